/*
 * Shows a mixed history of fishing records and sales of user-made items, each row with an icon, a
 * description and a short time. Each FishAndUgcModel carries a type flag and one of two record
 * objects, and getView picks its branch from both. Taps on the icon go to an optional closure with
 * the whole entry.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.FishAndUgcModel;
import com.tencent.mstory2gamer.api.model.FishModel;
import com.tencent.mstory2gamer.api.model.FishRecordModel;
import com.tencent.mstory2gamer.api.model.UGCSellRecordModel;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.DateUtils;

import java.util.List;

public class FishAndUgcListAdapter extends BaseGameAdapter<FishAndUgcModel> {
    /**
     * Receives the tapped entry; while it is null, taps are ignored.
     */
    private Closure<FishAndUgcModel> fishAndUgcModelClosure;

    public FishAndUgcListAdapter(Context mContext, List<FishAndUgcModel> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.fish_and_ugc_list_item, null);
        }

        ImageView photo = (ImageView) ViewHolder.get(view, R.id.photo_view);
        TextView name = (TextView) ViewHolder.get(view, R.id.text_name);
        TextView time = (TextView) ViewHolder.get(view, R.id.mTvTime);
        final FishAndUgcModel message = getItem(i);
        final FishRecordModel fishRecordModel = message.getFishRecordModel();
        final UGCSellRecordModel ugcSellRecordModel = message.getUgcSellRecordModel();
        // Type 0 needs a fish record. Its icon is looked up by item name, and the text is a fixed
        // prefix followed by the name, the amount and a fixed suffix.
        if(message.getType() == 0 && fishRecordModel != null ) {
            String vFishIcon = FishModel.getFishIcon(fishRecordModel.getvItemName());
            VImageLoader.displayImage(vFishIcon, photo, R.color.transparent);
            name.setText("钓到" + fishRecordModel.getvItemName() + fishRecordModel.getiItemAmount() + "个");
            time.setText(DateUtils.showShortTime(fishRecordModel.getDtEventTime()));
        } else if(message.getType() == 1 && ugcSellRecordModel != null) {
            VImageLoader.displayImage(DeviceUtils.getGameUserUrl(ugcSellRecordModel.getvHeaderUrl()), photo, R.color.transparent);
            name.setText("购买" + (StringUtils.equals("", ugcSellRecordModel.getvItemName()) ? "购买了1件商品" : ugcSellRecordModel.getvItemName()) + "1件");
            time.setText(DateUtils.showShortTime(ugcSellRecordModel.getDtEventTime()));
        } else {
            photo.setImageResource(R.color.transparent);
            name.setText("");
            time.setText("");
        }
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(null != fishAndUgcModelClosure) {
                   fishAndUgcModelClosure.execute(message);
               }
            }
        });
        return view;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setFishAndUgcModelClosure(Closure<FishAndUgcModel> fishAndUgcModelClosure) {
        this.fishAndUgcModelClosure = fishAndUgcModelClosure;
    }
}
