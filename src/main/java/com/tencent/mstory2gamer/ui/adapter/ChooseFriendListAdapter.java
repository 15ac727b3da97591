/*
 * Backs a selectable list of RoleModel rows. roleModels supplies the rows and chooseList holds the
 * current selection, matched by id, which drives each row's checkbox. members holds those already
 * in the room, whom only an owner may deselect. setChooseList seeds the selection, setRoleModels
 * replaces the rows and refreshes, and toggleItem flips one entry and refreshes. How a row is
 * filled depends on type_friend, with separate layouts for 1, 2 and 5.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.RoomType;
import com.tencent.mstory2gamer.ui.index.fragment.friend.ChatRooms;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.image.VImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseFriendListAdapter extends BaseAdapter {


	/**
	 * Whether existing members may be deselected; set only by setChooseList.
	 */
	private boolean owner = false;
	private Context context;
	/**
	 * Rows shown; setRoleModels stores the caller's list as passed.
	 */
	private List<RoleModel> roleModels = new ArrayList<RoleModel>();
	/**
	 * Current selection; it starts empty and grows through setChooseList and toggleItem.
	 */
	private List<RoleModel> chooseList = new ArrayList<RoleModel>();
	/**
	 * Those already in the room, checked by id in toggleItem before a removal.
	 */
	private List<RoleModel> members = new ArrayList<RoleModel>();
	/**
	 * Controls the type badge for every row and the gender icon for type 1 rows; setShowGRole does
	 * not refresh, so the change shows on the next bind.
	 */
	private boolean showGRole = true;

	public ChooseFriendListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Linear scan by id, so a different instance with the same id counts as contained.
	 */
	private boolean containsChoose(List<RoleModel> roleList, String id) {

		for (RoleModel model : roleList) {
			if (StringUtils.equals(model.id, id)) {
				return true;
			}

		}
		return false;
	}

	public List<RoleModel> getChooseList() {
		return chooseList;
	}

	@Override
	public int getCount() {
		return roleModels.size();
	}

	@Override
	public Object getItem(int i) {
		return roleModels.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the item id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = View.inflate(context, R.layout.item_tv_im_friends, null);
		}
		RoleModel model = roleModels.get(i);

		ImageView itemImFriendIvGender = view.findViewById(R.id.im_friend_iv_gender);
		ImageView imageType = view.findViewById(R.id.image_type);
		CircleImageView itemImFriendIvPortrait = view.findViewById(R.id.im_friend_iv_portrait);
		TextView itemImFriendTvNickName = view.findViewById(R.id.im_friend_tv_nick_name);
		TextView itemImFriendTvSign = view.findViewById(R.id.im_friend_tv_game);
		TextView itemImFriendTvAddress = view.findViewById(R.id.im_friend_tv_address);
		CheckBox itemImFriendCheckBox = view.findViewById(R.id.im_friend_check_box);
		// The checkbox takes no clicks or focus, so the row itself gets the taps and the checked
		// state comes only from chooseList below.
		itemImFriendCheckBox.setClickable(false);
		itemImFriendCheckBox.setFocusable(false);

		itemImFriendTvNickName.setTextColor(context.getResources().getColor(R.color.c_272727));


		// Type 1 row. The address joins Local_name and area_name with SDKConfig.SPILT; with only
		// area_name set, the text starts with SPILT.
		if (1 == model.type_friend) {
			imageType.setImageResource(R.mipmap.ic_app_friend);
			itemImFriendIvGender.setImageResource(ActivityUtils.sexFormatImg(model.sex));
			itemImFriendIvGender.setVisibility(showGRole ? View.VISIBLE : View.GONE);
			VImageLoader.displayImage( model.icon, itemImFriendIvPortrait);
			itemImFriendTvNickName.setText(model.nickName);
			String address = "";
			if (com.tencent.sdk.utils.StringUtils.isNotEmpty(model.Local_name)) {
				address += model.Local_name;
			}
			if (com.tencent.sdk.utils.StringUtils.isNotEmpty(model.area_name)) {
				address += SDKConfig.SPILT + model.area_name;
			}
			itemImFriendTvAddress.setText(address);


			if (model.mBindingData != null && com.tencent.sdk.utils.StringUtils.isNotEmpty(model.mBindingData.role)) {
				itemImFriendTvSign.setText(model.mBindingData.role);
			} else {
				itemImFriendTvSign.setText("");
			}
			view.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else if (2 == model.type_friend) {
			imageType.setImageResource(R.mipmap.ic_g_friend);
			itemImFriendIvGender.setVisibility(View.GONE);
			if (model.mBindingData != null && StringUtils.isNotEmpty(model.mBindingData.icon)) {
				VImageLoader.displayImage( model.mBindingData.icon, itemImFriendIvPortrait);
			}
			if (model.mBindingData != null) {
				itemImFriendTvNickName.setText(model.mBindingData.role);
			} else {
				itemImFriendTvNickName.setText("");
			}

			itemImFriendTvSign.setText("");
			itemImFriendTvAddress.setText("");
			view.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else if (5 == model.type_friend) {
			imageType.setVisibility(View.GONE);
			itemImFriendIvGender.setVisibility(View.GONE);
			itemImFriendTvNickName.setText(model.nickName);
			itemImFriendTvSign.setText("");
			itemImFriendTvAddress.setText("");
			if (model.groupType == RoomType.GUILD_ROOM) {
				itemImFriendIvPortrait.setImageResource(R.mipmap.ic_guild_chatroom_cir);
			} else if (StringUtils.isNotEmpty(model.icon)) {
				VImageLoader.displayImage(model.icon , itemImFriendIvPortrait);

			} else {
				Integer resourse = ChatRooms.getInstance().getResource(model.id);
				itemImFriendIvPortrait.setImageResource(resourse != null ? resourse : R.mipmap.default_icon);
			}
			view.setBackgroundColor(context.getResources().getColor(
					StringUtils.isEmpty(model.groupState) || StringUtils.equals(model.groupState, "NORMAL") ? R.color.white : R.color.app_bg
			));
		} else {
			view.setBackgroundColor(context.getResources().getColor(R.color.white));
		}


		// Runs after every branch, so for type 5 the badge hidden above is shown again when
		// showGRole is true.
		imageType.setVisibility(showGRole ? View.VISIBLE : View.GONE);
		itemImFriendCheckBox.setChecked(containsChoose(chooseList, model.id));
		// The row carries its model as its tag, so code holding the view can read it.
		view.setTag(model);
		return view;
	}

	/**
	 * Adds members to the existing selection without clearing it, so a second call adds them
	 * again. It keeps the members list for later checks and does not refresh.
	 */
	public void setChooseList(boolean owner, List<RoleModel> members) {
		this.owner = owner;

		this.members = members;
		chooseList.addAll(members);
	}

	public void setRoleModels(List<RoleModel> roleModels) {
		this.roleModels = roleModels;
		notifyDataSetChanged();
	}

	public void setShowGRole(boolean showGRole) {
		this.showGRole = showGRole;
	}

	/**
	 * If the id is selected, it is removed unless the caller is not the owner and the entry is an
	 * existing member; otherwise the model is added. For example, a non-owner toggling a room
	 * member changes nothing but still refreshes.
	 */
	public void toggleItem(RoleModel model) {

		if (containsChoose(chooseList, model.id)) {
			// members already in the room can only be removed by the owner
			if (owner || !containsChoose(members, model.id)) {
				chooseList.remove(model);
				// This is the same list as chooseList, not a copy. The loop then removes every
				// remaining entry with this id, including duplicates added by setChooseList and
				// instances that remove(model) did not match.
				List<RoleModel> tempModels = chooseList;
				Iterator<RoleModel> iterator = tempModels.iterator();
				while (iterator.hasNext()) {
					RoleModel roleModel = iterator.next();
					if (StringUtils.equals(roleModel.id, model.id)) {
						iterator.remove();
					}
				}
			}
		} else {
			chooseList.add(model);
		}

		// Refreshes in every case, even when the selection did not change.
		notifyDataSetChanged();
	}
}
