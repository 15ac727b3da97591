/*
 * Binds completed rooms to rows showing the room name, an icon from CompleteRoomIcon keyed by that
 * name, and the event time. The room's obtained items appear as a strip of small image views, one
 * per item, up to five. Each view gets a background coloured by the item's type and an icon loaded
 * from a URL built from the item id. When there are no items, a placeholder text is shown instead
 * of the strip.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CompleteRoomIcon;
import com.tencent.mstory2gamer.api.model.CompleteRoomModel;
import com.tencent.mstory2gamer.api.model.GameGetItemModel;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.DateUtils;

import java.util.List;

public class CompleteRoomListAdapter extends BaseGameAdapter<CompleteRoomModel> {

	public CompleteRoomListAdapter(Context context, List<CompleteRoomModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.complete_room_list_item, null);
		}

		ImageView photo_view = ViewHolder.get(convertView,
				R.id.photo_view);
		TextView text_name = ViewHolder.get(convertView,
				R.id.text_name);
		TextView mTvTime = ViewHolder.get(convertView,
				R.id.mTvTime);
		LinearLayout layout_get = ViewHolder.get(convertView,
				R.id.layout_get);
		TextView text_no_get = ViewHolder.get(convertView,
				R.id.text_no_get);


		CompleteRoomModel wrapper = (CompleteRoomModel) getItem(arg0);
		text_name.setText(wrapper.getvRoomName());

		CompleteRoomIcon item = CompleteRoomIcon
				.getItem(wrapper.getvRoomName());
		// With no matching icon, the background is cleared so a recycled row drops its old one.
		if (item != null) {
			photo_view.setBackgroundResource(item.getRes());
		} else {
			photo_view.setBackgroundResource(0);
		}



		// The strip is rebuilt on every bind because the row may be recycled with another room's
		// item views still attached.
		layout_get.removeAllViews();
		layout_get.removeAllViewsInLayout();
		List<GameGetItemModel> mlist = wrapper.getvGetItem();
		if (mlist != null && mlist.size() > 0) {
			text_no_get.setVisibility(View.GONE);
			layout_get.setVisibility(View.VISIBLE);

			// The loop walks the whole list, but only the first five items produce views.
			for (int i = 0; i < mlist.size(); i++) {

				// show at most five items
				if (i < 5) {
					GameGetItemModel model = mlist.get(i);

					ImageView view = new ImageView(mContext);
					// Each item view is a square sized by DeviceUtils.getPx for 30, with padding
					// from getPx for 2 on all sides.
					int px = DeviceUtils.getPx(mContext, 30);
					int padding = DeviceUtils.getPx(mContext, 2);
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							px, px);

					view.setLayoutParams(p);
					view.setPadding(padding, padding, padding, padding);

					// Stays 0 when the type string fails to parse, which gives the default
					// background; for example "3" gives blue and "abc" gives the default.
					int type = 0;

					try {
						type = Integer.parseInt(model.getiItemType());

					} catch (Exception e) {

						e.printStackTrace();

					}
					// background colour by item quality
					if(type<=1){
						view	.setBackgroundResource(R.mipmap.ic_default_get_item);
					}else if(type == 2){
						view	.setBackgroundResource(R.drawable.equip_coclor_green);
					}else if(type == 3){
						view	.setBackgroundResource(R.drawable.equip_coclor_blue);
					}else if(type == 4){
						view	.setBackgroundResource(R.drawable.equip_coclor_purple);
					}else if(type >= 5){
						view	.setBackgroundResource(R.drawable.equip_coclor_yellow);
					}


					// The view is attached before its icon load is requested.
					layout_get.addView(view);

					VImageLoader.displayImage( "http://static.example/images/item_icon/"
							+ model.getiItemId() + ".png", view,
							R.color.transparent);

				}



			}

		} else {
			text_no_get.setVisibility(View.VISIBLE);

			layout_get.setVisibility(View.GONE);
		}

		// The time is formatted by DateUtils.showShortTime from the event time.
		mTvTime.setText(DateUtils.showShortTime(wrapper.getDtEventTime()));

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
