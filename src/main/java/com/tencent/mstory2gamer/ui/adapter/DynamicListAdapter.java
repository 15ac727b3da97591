/*
 * Shows a feed of user activity entries, each with avatar, nickname, address, a text line built
 * from the entry's type, and an optional cover image sized from the screen width. setDynamicDatas
 * swaps in a new list and refreshes the view. setClosure registers the handler that receives a
 * cover URL when that image is tapped. The list starts empty, so the adapter reports no rows until
 * data is set.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.DynamicData;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends BaseAdapter {
    private Context context;
    private List<DynamicData> dynamicDatas = new ArrayList<>();
    /**
     * Window width in pixels, read once in the constructor and used to size the cover image.
     */
    private int with = 0;
    /**
     * Optional tap handler; while it is null, cover taps do nothing.
     */
    private Closure<String> closure;

    public DynamicListAdapter(Context context) {
        this.context = context;
        with = DeviceUtils.getWindowWidth(context);
    }

    @Override
    public int getCount() {
        return dynamicDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return dynamicDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final DynamicData dynamicData = dynamicDatas.get(i);
        if (view == null) {
            view = View.inflate(context, R.layout.dynamic_list_item, null);
        }
        CircleImageView photo = (CircleImageView) view.findViewById(R.id.photo_view);
        TextView nickName = (TextView) view.findViewById(R.id.mTvNickName);
        TextView address = (TextView) view.findViewById(R.id.tv_address);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        ImageView showImage = (ImageView) view.findViewById(R.id.showImage);
        // Falls back to the bundled default icon when the entry has no avatar URL, so a recycled
        // row does not keep the previous user's picture.
        if (StringUtils.isNotEmpty(dynamicData.getsUserUrl())) {
            VImageLoader.displayImage(dynamicData.getsUserUrl(), photo);
        } else {
            photo.setImageResource(R.mipmap.game_default_icon);
        }
        // Forces a square cover half the window width; for example, a 1080-pixel-wide window gives
        // a 540 by 540 image.
        showImage.setLayoutParams(new LinearLayout.LayoutParams(with / 2, with / 2));
        nickName.setText(dynamicData.getsNickName());
        address.setText(dynamicData.getAddress());
        // Types 1 and 2 pass the intro itself as the second argument of spannableStringBuild, and
        // types 3 and 4 pass a fixed label taken from the sentence. Every variant starts with the
        // operation time.
        if ("1".equals(dynamicData.getMessagetype()) || "2".equals(dynamicData.getMessagetype())) {
            content.setText(DeviceUtils.spannableStringBuild(dynamicData.getDtOptTime() + "  发布在同萌会的 " + dynamicData.getsIntro(), dynamicData.getsIntro()));
        } else if ("3".equals(dynamicData.getMessagetype())) {
            content.setText(DeviceUtils.spannableStringBuild(dynamicData.getDtOptTime() + "  发布了新签名：" + dynamicData.getsIntro(), "新签名"));
        } else if ("4".equals(dynamicData.getMessagetype())) {
            content.setText(DeviceUtils.spannableStringBuild(dynamicData.getDtOptTime() + "  发布了个人相册图片：" + dynamicData.getsIntro(), "个人相册图片"));
        }

        if (StringUtils.isNotEmpty(dynamicData.getsCoverUrl())) {


            VImageLoader.displayImage(dynamicData.getsCoverUrl(), showImage);
            showImage.setVisibility(View.VISIBLE);
        } else {
            showImage.setVisibility(View.GONE);
        }
        // The URL is checked again at click time, so the closure only ever receives a non-empty
        // URL.
        showImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closure != null && StringUtils.isNotEmpty(dynamicData.getsCoverUrl())) {
                    closure.execute(dynamicData.getsCoverUrl());
                }
            }
        });


        return view;
    }

    /**
     * Stores the given list reference, then asks attached views to redraw.
     */
    public void setDynamicDatas(List<DynamicData> dynamicDataList) {
        this.dynamicDatas = dynamicDataList;
        this.notifyDataSetChanged();
    }

    public void setClosure(Closure<String> closure) {
        this.closure = closure;
    }

}
