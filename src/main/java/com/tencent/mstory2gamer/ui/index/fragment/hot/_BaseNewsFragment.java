/*
 * Shows one category of news in a pull-to-refresh, scrollable list, with the category label
 * supplied by the subclass through getType(). onCreate builds an IndexPresenter, then onCreateView
 * inflates the layout, wires views in initView, attaches the adapter and listeners in initData,
 * and asks the presenter given through setPresenter for the first load. converType turns the label
 * into the numeric code sent with each request and sets the header image as it goes. Results
 * arrive in onSuccessNews, which refills the one list shared with the adapter and redraws it when
 * the fragment is visible.
 */
package com.tencent.mstory2gamer.ui.index.fragment.hot;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.index.data.NewsResult;
import com.tencent.mstory2gamer.api.model.NewsModel;
import com.tencent.mstory2gamer.presenter.index.IndexContract;
import com.tencent.mstory2gamer.presenter.index.IndexPresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.NewsAdapter;
import com.tencent.mstory2gamer.ui.view.VListView;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.log.VLog;

import java.util.ArrayList;
import java.util.List;

public abstract class _BaseNewsFragment extends BaseGameFragment implements IndexContract.ViewNews {

    private VListView mLvInformation;

    private SpringView mSpringView;
    private NestedScrollView mNestedScrollView;
    private ImageView mIvTitle;
    private LinearLayout layout_like;
    private static final String TAG = "_BaseNewsFragment";

    private NewsAdapter mNewsAdapter_news;

    /**
     * The single list handed to the adapter in initData; onSuccessNews refills this same object
     * instead of assigning a new one, so the list given to the adapter is the one that gets
     * updated.
     */
    private List<NewsModel> mNewsModels_news = new ArrayList<>();
    private IndexPresenter mIndexPresenter;

    /**
     * Injected through setPresenter and used for the first load and for pull-to-refresh, so it
     * must be set before onCreateView runs.
     */
    private IndexContract.Presenter mPresenter;


    //获取类型
    protected String converType(){
        // Maps the label to a request code, e.g. "攻略" gives "7"; a label not in the switch keeps
        // the default "1". It also changes mIvTitle, and hides layout_like for "最新", so it needs
        // initView to have run first.
        String news_type = "1" ;
        switch (getType()){
            case "最新":
                news_type = "1" ;
                layout_like.setVisibility(View.GONE);
                mIvTitle.setImageResource(R.mipmap.img_newinfo);
                break;
            case "官方":
                news_type = "2" ;
                mIvTitle.setImageResource(R.mipmap.img_gfxw);
                break;
            case "活动":
                news_type = "4" ;
                mIvTitle.setImageResource(R.mipmap.img_rmhd);
                break;
            case "攻略":
                news_type = "7" ;
                mIvTitle.setImageResource(R.mipmap.img_glzx);
                break;
            case "视频":
                news_type = "8" ;
                mIvTitle.setImageResource(R.mipmap.img_jcsp);
                break;
            case "美图":
                news_type = "9" ;
                mIvTitle.setImageResource(R.mipmap.img_mtxs);
                break;
        }
        VLog.d(TAG,"当前Type"+getType()+"---"+ news_type);
        return news_type ;

    }

    @Override
    public void goTopAndRefresh() {
        // Does nothing while hidden or before the view exists; otherwise scrolls to y=1 and
        // reloads the current category through mIndexPresenter.
        if (isVisible() && mNestedScrollView != null) {
            mNestedScrollView.smoothScrollTo(0, 1);
            mIndexPresenter.news(converType(), getType());
        }
    }

    @Override
    public void onSuccessNews(NewsResult result) {
        System.currentTimeMillis();
        if (isVisible()) {
            mSpringView.a();
        }
        VLog.d(TAG, "result.type=" + result.type);
        // Only a result whose type equals this fragment's getType() value is applied; any other
        // result is dropped.
        if (getType().equals(result.type)) {
            VLog.d(TAG, "getType()" + getType());
            // Clear then addAll keeps the list object the adapter was built with; while hidden the
            // redraw is skipped and left to setUserVisibleHint.
            mNewsModels_news.clear();
            mNewsModels_news.addAll(result.data);
            if (mNewsAdapter_news != null && isVisible()) {
                mNewsAdapter_news.notifyDataSetChanged();
            }

            switch (result.type) {
                case "9":
                    //美图
                    if (BeanUtils.isNotEmpty(result.data)) {
                    }
                    break;
                case "1":
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        if (mNewsAdapter_news == null) {
            mNewsAdapter_news = new NewsAdapter(mContext, mNewsModels_news);
        }
        mLvInformation.setAdapter(mNewsAdapter_news);
        mLvInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // A model with news_type 2 is counted as a mid-page ad click; every clicked
                    // model is then passed to the listener with code 14, and clicks are ignored
                    // when no listener is attached.
                    NewsModel model = (NewsModel) parent.getAdapter().getItem(position);
                    //腾讯统计：首页中部广告点击次数
                    if(2 == model.news_type){
                        mtaClickRecord("hot_middle_ad");
                    }
                    mListener.onFragmentInteraction(model, 14);
                }
            }
        });
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                mPresenter.news(converType(), getType());
            }

            @Override
            public void onLoadmore() {

            }
        });
    }


    @Override
    protected void initView(String view) {
        mSpringView = (SpringView) getView(R.id.spring_view);
        mNestedScrollView = (NestedScrollView) getView(R.id.nested_scroll_view);
        View news_out_view = View.inflate(mContext, R.layout.fragment_new_content, null);
        mNestedScrollView.addView(news_out_view);
        mLvInformation = (VListView) news_out_view.findViewById(R.id.mLv);
        layout_like = (LinearLayout) news_out_view.findViewById(R.id.layout_like);
        mIvTitle = (ImageView) news_out_view.findViewById(R.id.mIvTitle);
        mSpringView.setHeader(new d(getContext(), R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView must fill the view fields before initData attaches the adapter
        // and listeners and before converType sets the title image; the first load then calls
        // mPresenter, which setPresenter must already have provided.
        mRootView = inflater.inflate(R.layout.fragment_new, container, false);
        initView("");
        initData();
        mPresenter.news(converType(), getType());
        return mRootView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void setPresenter(IndexContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 获取Type
     */
    protected abstract String getType();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Catches up on data delivered while hidden, since onSuccessNews skips the redraw then;
        // before initData the adapter is still null and nothing happens.
        if (isVisibleToUser) {
            if (mNewsAdapter_news != null)
                mNewsAdapter_news.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndexPresenter = new IndexPresenter(this);
    }
}
