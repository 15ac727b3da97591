/*
 * Binds chat room groups to list rows, reusing a recycled row or inflating item_chat_room and
 * fetching its child views through ViewHolder.get. Each row shows the group name and an icon
 * chosen by room type, face URL or a per-group resource. It also shows a notice and a time split
 * out of the name of the GameAreaModel found under the group's name. The row background reflects
 * the group's state.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMGroupDetailInfo;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ChatRoomGroup;
import com.tencent.mstory2gamer.api.model.GameAreaModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.RoomType;
import com.tencent.mstory2gamer.ui.index.fragment.friend.ChatRooms;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.view.circularavatar.CircularImageView;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class ChatRoomListAdapter extends BaseGameAdapter<ChatRoomGroup> {

	public ChatRoomListAdapter(Context context, List<ChatRoomGroup> list) {
		super(context, list);
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_chat_room, null);
		}

		CircleImageView mIvIcon = ViewHolder.get(convertView,
				R.id.mIvIcon);
		CircularImageView group_icon = ViewHolder.get(convertView,
				R.id.group_icon);
		ImageView image_point = ViewHolder.get(convertView,
				R.id.image_point);

		TextView mTvNickName = ViewHolder.get(convertView,
				R.id.mTvNickName);
		TextView text_des = ViewHolder.get(convertView,
				R.id.text_des);
		TextView mTvTime = ViewHolder.get(convertView,
				R.id.mTvTime);

		TextView mTvGongGao = ViewHolder.get(convertView,
				R.id.mTvGongGao);


		ChatRoomGroup wrapper = (ChatRoomGroup) getItem(arg0);


		TIMGroupDetailInfo info = wrapper.getGroupDetailInfo();

		// With no detail info, the name, icon, notice and time views are not set, so a recycled
		// row still shows what it last held; only the description and background below are set for
		// every row.
		if (info != null) {
			mTvNickName.setText(info.getGroupName());

			// Icon precedence: guild rooms always get the fixed guild image, then a non-empty face
			// URL is loaded, then the resource ChatRooms holds for the group id, and the default
			// icon when that lookup gives null.
			if (wrapper.getRoomType() == RoomType.GUILD_ROOM) {
				mIvIcon.setImageResource(R.mipmap.ic_guild_chatroom_cir);
			} else if (StringUtils.isNotEmpty(info.getFaceUrl())) {
				VImageLoader.displayImage( info.getFaceUrl(), mIvIcon);
			} else {

				Integer resourse = ChatRooms.getInstance().getResource(info.getGroupId());
				mIvIcon.setImageResource(resourse != null ? resourse : R.mipmap.default_icon);
			}


			// The notice lookup is keyed by the group name, not the group id.
			final GameAreaModel model = GameDataModel.getInstance().findChatVideo(info.getGroupName());

			if (model != null && StringUtils.isNotEmpty(model.getName())) {
				// For example, a name stored as Raid\n20:00 with a literal backslash gives the
				// notice "Raid" and the time "20:00".
				try {
					// the name holds the notice and the time, separated by a literal "\n"
					String[] str = model.getName().split("\\\\n");

					// A name without the separator gives one element: it fills the notice and the
					// time view is cleared.
					if (str.length > 0) {
						mTvGongGao.setText(str[0]);
					}
					if (str.length > 1) {
						mTvTime.setText(str[1]);

					} else {
						mTvTime.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				// No matching model, or one with an empty name, clears both the time and notice
				// views.
				mTvTime.setText("");
				mTvGongGao.setText("");
			}

		}

		// The description is cleared on every bind, whatever the group.
		text_des.setText("");


		// Only a state equal to "NORMAL" gets a white background; every other state gets the chat
		// background colour.
		convertView.setBackgroundColor(
				mContext.getResources().getColor(
						StringUtils.equals(wrapper.getState(), "NORMAL") ? R.color.white : R.color.chat_bg));

		return convertView;
	}

	/**
	 * Only delegates to the base adapter.
	 */
	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}


}
