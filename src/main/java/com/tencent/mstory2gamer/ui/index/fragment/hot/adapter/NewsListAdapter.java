/*
 * Binds a mixed news list where each item's news_type selects one of five layouts: a default
 * article row, a community row that binds nothing, a large image, a title banner and a horizontal
 * strip of recommended pictures. getItemViewType passes the type through, onCreateViewHolder
 * inflates the matching layout, the ViewHolder looks up only that layout's views, and onBindView
 * fills them by switching on the same value. The picture strip reloads its data from GameDataModel
 * on each bind and, after a login check, opens either a web page or a profile screen when tapped.
 */
package com.tencent.mstory2gamer.ui.index.fragment.hot.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.GameAreaModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.NewsModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.ui.adapter.MeinvPagerAdapter;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.DateUtils;

import java.util.List;

public class NewsListAdapter extends BaseRvAdapter<NewsModel, NewsListAdapter.ViewHolder> {

    /**
     * These values are compared directly with NewsModel.news_type, because getItemViewType returns
     * that field unchanged.
     */
    public static final int default_type = 0;//默认
    public static final int community_type = 1;//社区
    public static final int img_type = 2;//大图
    public static final int title_type = 3;//标题
    public static final int meinv_type = 4;//美女推荐


    /**
     * Image shown by every title_type row; it stays 0 until setTitleRes is called.
     */
    private int titleRes;

    public NewsListAdapter(Context context, List<? extends NewsModel> data) {
        super(context, data);
    }


    @Override
    public int getItemViewType(int position) {
        NewsModel model = mData.get(position);
        return model.news_type;
    }


    @Override
    public void onBindView(ViewHolder holder, int position) {

        NewsModel model = mData.get(position);
        // viewType is the model's news_type, e.g. a model with news_type 2 binds only iv_img from
        // cover_url.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case community_type:
                //社区
                break;
            case default_type:
                holder.tvTitle.setText(model.title);
                // A non-empty release_time is formatted by DateUtils.showTime; otherwise the raw
                // create_time string is shown as it is.
                holder.tvReadCount.setText("阅读数:" + model.readCount);

                if(com.tencent.sdk.utils.StringUtils.isNotEmpty(model.release_time)){
                    holder.tvTime.setText(DateUtils.showTime(model.release_time));
                }else
                    holder.tvTime.setText(model.create_time);

                VImageLoader.displayImage(model.cover_url, holder.ivConver);
                // The badge is set visible in each matching case because a recycled holder may
                // still be GONE from an earlier row; an empty newsModel_type, or any value other
                // than "9", "2", "8", "7" and "4", hides it.
                if(com.tencent.sdk.utils.StringUtils.isEmpty(model.newsModel_type)){
                    holder.ivType.setVisibility(View.GONE);
                }else{
                    switch (model.newsModel_type){
                        case "9":
                            holder.ivType.setVisibility(View.VISIBLE);
                            holder.ivType.setImageResource(R.mipmap.img_news_mt);
                            break;
                        case "2":
                            holder.ivType.setVisibility(View.VISIBLE);
                            holder.ivType.setImageResource(R.mipmap.img_new_gf);
                            break;
                        case "8":
                            holder.ivType.setVisibility(View.VISIBLE);
                            holder.ivType.setImageResource(R.mipmap.img_news_sp);
                            break;
                        case "7":
                            holder.ivType.setVisibility(View.VISIBLE);
                            holder.ivType.setImageResource(R.mipmap.img_news_gl);
                            break;
                        case "4":
                            holder.ivType.setVisibility(View.VISIBLE);
                            holder.ivType.setImageResource(R.mipmap.icon_activity);
                            break;
                        default:
                            holder.ivType.setVisibility(View.GONE);
                            break;
                    }
                }


                break;
            case img_type:
                //大图
                VImageLoader.displayImage(model.cover_url, holder.iv_img);
                break;
            case title_type:
                //标题
                holder.iv_title.setImageResource(titleRes);
                break;
            case meinv_type:
                //美图
                setupData(holder.mvRecyclerView);
                break;
        }
    }

    /**
     * 拿到推荐美图
     */
    private void setupData(RecyclerView rv) {

        // A new horizontal LinearLayoutManager and adapter are set on every call, and the strip
        // starts hidden so a row with no picture data shows nothing.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);
        rv.setVisibility(View.GONE);

        List<GameAreaModel> pager_datas = GameDataModel.getInstance().findMvData();

        // The strip is shown only when findMvData returns a non-null, non-empty list.
        if (pager_datas != null && pager_datas.size() >0)   {
            rv.setVisibility(View.VISIBLE);
            final MeinvPagerAdapter meinvPagerAdapter = new MeinvPagerAdapter(mContext,pager_datas);
            rv.setAdapter(meinvPagerAdapter);
            meinvPagerAdapter.setOnItemClickListener(new OnRvItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // A logged-out user is sent to the login screen and the tapped item is not
                    // opened.
                    if (!UserModel.getInstance().isLogin) {
                        Intent intent_login = new Intent(mContext, LoginNewActivity.class);
                        mContext.startActivity(intent_login);
                    }else
                    {

                        GameAreaModel areaModel = (GameAreaModel) meinvPagerAdapter.getData().get(position);

                        if(areaModel != null){

                            // A non-empty link wins and opens WebViewActivity with the URL under
                            // "key_url"; otherwise a non-empty name opens OtherInfoIndexActivity;
                            // with neither, the tap does nothing.
                            if(StringUtils.isNotEmpty(areaModel.getLink())){

                                Intent intent_web = new Intent(mContext, WebViewActivity.class);
                                intent_web.putExtra("key_url", areaModel.getLink()) ;
                                mContext.startActivity(intent_web);

                            }else if(StringUtils.isNotEmpty(areaModel.getName())){

                                Intent intent = new Intent(mContext, OtherInfoIndexActivity.class);
                                // The name fills both id and qq, its form from Aes4Utils.encryptQQ
                                // fills iFriendSecretUin, and type_friend is set to 2 before the
                                // role is passed under "role_key".
                                RoleModel roleModel = new RoleModel();
                                roleModel.id = areaModel.getName();
                                roleModel.qq = areaModel.getName();
                                roleModel.iFriendSecretUin = Aes4Utils.encryptQQ(areaModel.getName());
                                roleModel.type_friend = 2;
                                intent.putExtra("role_key", roleModel);
                                mContext.startActivity(intent);


                            }

                        }
                    }

                }
            });
        }else
            rv.setVisibility(View.GONE);
    }

    @Override
    public NewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // A viewType outside the five constants leaves v null, and RecyclerView.ViewHolder rejects
        // a null itemView with an IllegalArgumentException.
        switch (viewType) {
            case default_type:
                v = mLayoutInflater.inflate(R.layout.item_news_default, parent, false);
                break;
            case community_type:
                v = mLayoutInflater.inflate(R.layout.item_news_community, parent, false);
                break;
            case img_type:
                v = mLayoutInflater.inflate(R.layout.item_news_img, parent, false);
                break;
            case title_type:
                v = mLayoutInflater.inflate(R.layout.fg_news_title, parent, false);
                break;
            case meinv_type:
                v = mLayoutInflater.inflate(R.layout.news_popu_meinv_recyclerview, parent, false);
                break;

        }
        return new NewsListAdapter.ViewHolder(v, viewType);
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Holds the views of one layout only; the fields for other types stay null, so onBindView may
     * read only the fields that match the viewType it switches on.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //默认
        private TextView tvTitle;
        private TextView tvReadCount;
        private TextView tvTime;
        private ImageView ivConver;
        private ImageView ivType;
        //大图
        private ImageView iv_img;
        //标题
        private ImageView iv_title;

        private RecyclerView mvRecyclerView;

        /**
         * Looks up no views, so every field stays null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case default_type:
                    tvTitle = (TextView) itemView.findViewById(R.id.mTvTitle);
                    tvReadCount = (TextView) itemView.findViewById(R.id.read_count);
                    tvTime = (TextView) itemView.findViewById(R.id.mTvTime);
                    ivConver = (ImageView) itemView.findViewById(R.id.mIvCover);
                    ivType = (ImageView) itemView.findViewById(R.id.mIvType);
                    break;
                // The community layout needs no lookups, matching onBindView, which binds nothing
                // for this type.
                case community_type:

                    break;
                case title_type:
                    iv_title = (ImageView) itemView.findViewById(R.id.mIvTitle);
                    break;
                case img_type:
                    iv_img = (ImageView) itemView.findViewById(R.id.mIv);
                    break;
                case meinv_type:
                    mvRecyclerView = (RecyclerView) itemView.findViewById(R.id.mv_recyclerview);
                    break;

            }
        }
    }


}
