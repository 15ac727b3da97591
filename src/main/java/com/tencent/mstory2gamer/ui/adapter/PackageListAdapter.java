/*
 * Shows a pack's items as list rows, each with the item name, a count suffix when there is more
 * than one, and an icon loaded by item id.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.PackageItem;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class PackageListAdapter extends BaseGameAdapter<PackageItem> {


    public PackageListAdapter(Context context, List<PackageItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.package_info_list_item, null);
        }
        ImageView mIvPic = ViewHolder.get(convertView, R.id.photo_view);
        TextView mTvItemName = ViewHolder.get(convertView, R.id.text_name);
        TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);

        final PackageItem packageItem = (PackageItem)getItem(position);
        // The count is appended only above one, so an item with mount 3 shows its name followed by
        // "x3", while one with mount 1 shows the bare name.
        String s = packageItem.getMount() > 1 ?
                packageItem.getvItemName() + "x" + packageItem.getMount() : packageItem.getvItemName();
        mTvItemName.setText(s);
        // The icon address is built by appending the item id and ".png" to a fixed path, and
        // R.color.transparent is passed along with it to the loader.
        VImageLoader.displayImage("http://img.example/images/mxd2/cp/a20170904hs_icon/" + packageItem.getiItemId() + ".png", mIvPic, R.color.transparent);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }
}
