/*
 * Builds news list rows in one of three layouts, chosen by each item's news_type. getItemViewType
 * and getViewTypeCount tell the list how many layouts exist and which one a position uses, so a
 * recycled row only comes back for a position with the same layout. getView then inflates that
 * layout if needed and binds data to it. The default layout gets title, release time, cover and a
 * badge icon, the image layout gets only the cover, and the community layout gets nothing.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.NewsModel;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.StringUtils;

import java.util.List;

public class NewsAdapter extends BaseGameAdapter<NewsModel> {

    /**
     * These constants are the news_type values that getView switches on, and they must stay within
     * 0 to MAX_TYPE - 1.
     */
    public static final int default_type = 0;//比如默认的类型
    public static final int community_type = 1;
    public static final int img_type = 2;
    private int MAX_TYPE = 3;//类型数量

    public NewsAdapter(Context context, List<NewsModel> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's news_type is returned unchanged, so the list framework needs it to be 0, 1 or
        // 2 to match the count of 3 below.
        return mData.get(position).news_type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        NewsModel model = (NewsModel) getItem(position);
        TextView mTvTitle = null;
        TextView mTvTime = null;
        ImageView mIv = null;
        ImageView mIvCover = null;
        ImageView mItType = null;
        switch (type) {
            case default_type:
                // Inflating only on null is enough because the list only hands back a convertView
                // that was built for the same view type.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_news_default, null);
                }
                mTvTitle = ViewHolder.get(convertView, R.id.mTvTitle);
                mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
                mIvCover = ViewHolder.get(convertView, R.id.mIvCover);
                mItType = ViewHolder.get(convertView, R.id.mIvType);

                mTvTitle.setText(model.title);
                mTvTime.setText(model.release_time);
                VImageLoader.displayImage(model.cover_url, mIvCover);
                // Every path sets the badge visibility explicitly, since a recycled row may still
                // show the badge of the item it held before.
                if (StringUtils.isEmpty(model.newsModel_type)) {
                    mItType.setVisibility(View.GONE);
                } else {
                    // Each listed code string picks its own badge image, and any other non-empty
                    // code hides the badge; for example "7" shows img_news_gl, while "5" falls to
                    // default and hides it.
                    switch (model.newsModel_type) {
                        case "8":
                            mItType.setVisibility(View.VISIBLE);
                            mItType.setImageResource(R.mipmap.img_news_sp);
                            break;

                        case "7":
                            mItType.setVisibility(View.VISIBLE);
                            mItType.setImageResource(R.mipmap.img_news_gl);
                            break;

                        case "2":
                            mItType.setVisibility(View.VISIBLE);
                            mItType.setImageResource(R.mipmap.img_new_gf);
                            break;

                        case "9":
                            mItType.setVisibility(View.VISIBLE);
                            mItType.setImageResource(R.mipmap.img_news_mt);
                            break;

                        case "4":
                            mItType.setVisibility(View.VISIBLE);
                            mItType.setImageResource(R.mipmap.icon_activity);
                            break;

                        default:
                            mItType.setVisibility(View.GONE);
                            break;

                    }
                }

                break;

            case community_type:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_news_community, null);
                }
                // This layout is inflated, but no fields of the model are bound to it.
                break;

            case img_type:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_news_img, null);
                }
                mIv = ViewHolder.get(convertView, R.id.mIv);
                VImageLoader.displayImage(model.cover_url, mIv);
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return MAX_TYPE;
    }

}
