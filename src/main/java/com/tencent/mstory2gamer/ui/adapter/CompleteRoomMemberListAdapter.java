/*
 * Binds members of a completed room to rows showing a 1-based rank, an avatar loaded from the game
 * user URL, and the nickname. A description combines a job name, translated from the job code by
 * keyword, with the level. Obtained items go into a GameGetItemPager, or a placeholder text when
 * there are none. Tapping the avatar passes that row's member to the closure set through
 * setCompleteRoomMemberModelClosure.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CompleteRoomMemberModel;
import com.tencent.mstory2gamer.api.model.GameGetItemModel;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.view.GameGetItemPager;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class CompleteRoomMemberListAdapter extends BaseGameAdapter<CompleteRoomMemberModel> {
	/**
	 * May be null; it is checked at tap time, so it can be set after the rows are bound.
	 */
	private Closure<CompleteRoomMemberModel> completeRoomMemberModelClosure;

	public CompleteRoomMemberListAdapter(Context context, List<CompleteRoomMemberModel> list) {
		super(context, list);
	}


	/**
	 * 是否包含key
	 *
	 * @param value 值
	 * @param key   关键字
	 * @return 返回是否包含
	 */
	private boolean inexofKey(final String value, final String key) {

		// Compares in lower case, so matching ignores case; a null value gives false, while the
		// key must not be null.
		return (value != null && StringUtils
				.indexOf(value.toLowerCase(), key.toLowerCase()) >= 0);
	}
	/**
	 * Returns the name for the first keyword contained in the job code, or an empty string when
	 * none matches. Because matching is by substring, order decides: "job_sharpranger" contains
	 * "ranger" as well but returns 神射手 from the earlier SharpRanger check.
	 */
	private String getJob(String vJobv) {

		String dress = "";

		// advanced jobs contain the base job name, so they are checked first
		if (inexofKey(vJobv, "SaintKnight")) {
			dress = "圣堂武士";

		} else if (inexofKey(vJobv, "Knight")) {
			dress = "骑士";
		} else if (inexofKey(vJobv, "BloodyBerserker")) {
			dress = "嗜血战士";

		} else if (inexofKey(vJobv, "Berserker")) {
			dress = "狂战士";
		} else if (inexofKey(vJobv, "MagicalWizard")) {
			dress = "大魔导师";

		} else if (inexofKey(vJobv, "Wizard")) {
			dress = "法师";
		} else if (inexofKey(vJobv, "Priest")) {
			dress = "牧师";
		} else if (inexofKey(vJobv, "SharpRanger")) {
			dress = "神射手";

		} else if (inexofKey(vJobv, "Ranger")) {
			dress = "弓箭";
		} else if (inexofKey(vJobv, "HyperHeavyGunner")) {
			dress = "毁灭重炮";

		} else if (inexofKey(vJobv, "HeavyGunner")) {
			dress = "重炮手";
		} else if (inexofKey(vJobv, "PhantomThief")) {
			dress = "幻影豪侠";

		} else if (inexofKey(vJobv, "Thief")) {
			dress = "侠盗";
		} else if (inexofKey(vJobv, "ShadowAssassin")) {
			dress = "幽冥使者";

		} else if (inexofKey(vJobv, "Assassin")) {
			dress = "刺客";
		} else if (inexofKey(vJobv, "ArcaneRuneBlader")) {
			dress = "符文剑神";

		} else if (inexofKey(vJobv, "RuneBlader")) {
			dress = "符文剑士";
		} else if (inexofKey(vJobv, "UltimateStriker")) {
			dress = "拳皇";

		} else if (inexofKey(vJobv, "Striker")) {
			dress = "街霸";
		} else if (inexofKey(vJobv, "MysticSoulBinder")) {
			dress = "灵魂束缚者";

		} else if (inexofKey(vJobv, "SoulBinder")) {
			dress = "启灵师";
		}
		// Empty when no keyword matched.
		return dress;
	}

	@Override
	public View getView(final int arg0, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.complete_room_member_list_item, null);
		}

		final CircleImageView photo_view = ViewHolder.get(convertView,
				R.id.photo_view);
		GameGetItemPager game_get_viewpager = ViewHolder.get(convertView,
				R.id.game_get_viewpager);

		TextView text_name = ViewHolder.get(convertView,
				R.id.text_name);
		TextView text_num = ViewHolder.get(convertView,
				R.id.text_num);
		TextView text_des = ViewHolder.get(convertView,
				R.id.text_des);

		TextView text_no_get = ViewHolder.get(convertView,
				R.id.text_no_get);

		final CompleteRoomMemberModel mCompleteUserInfoVo = (CompleteRoomMemberModel) getItem(arg0);


		// The rank is the position plus one, so the first row shows 1.
		text_num.setText((arg0+1)+"");
		VImageLoader.displayImage(
				DeviceUtils.getGameUserUrl(mCompleteUserInfoVo.getvHeaderUrl()),
				photo_view,R.mipmap.game_default_icon);

		text_name.setText(mCompleteUserInfoVo.getvNickName());
		// The job part is empty when the member has no job code; for example, job "Priest" at
		// level 40 gives "牧师| LV.40", and no job at level 40 gives "| LV.40".
		text_des.setText((StringUtils.isNotEmpty( mCompleteUserInfoVo.getvJobv())?getJob( mCompleteUserInfoVo.getvJobv()):"")+"| LV." + mCompleteUserInfoVo.getiLevel());

		List<GameGetItemModel> mlist = mCompleteUserInfoVo.getvGetItem();
		// The pager is shown and given the list only when it is non-empty; otherwise only the
		// placeholder text shows.
		if ( mlist!=null && mlist.size() > 0) {
			game_get_viewpager.setVisibility(View.VISIBLE);
			game_get_viewpager.setGameGetItemModel(mlist);
			text_no_get.setVisibility(View.GONE);
		} else {
			game_get_viewpager.setVisibility(View.GONE);
			text_no_get.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on each bind and captures this row's member, so a recycled row
		// reports the member it now shows.
		photo_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CompleteRoomMemberListAdapter.this.completeRoomMemberModelClosure!=null){
					CompleteRoomMemberListAdapter.this.completeRoomMemberModelClosure.execute(mCompleteUserInfoVo);
				}
			}
		});

		return convertView;
	}

	/**
	 * Only delegates to the base adapter.
	 */
	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	public void setCompleteRoomMemberModelClosure(Closure<CompleteRoomMemberModel> completeRoomMemberModelClosure) {
		this.completeRoomMemberModelClosure = completeRoomMemberModelClosure;
	}
}
