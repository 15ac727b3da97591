/*
 * Shows one news category in a pull-to-refresh list, where subclasses choose the category through
 * getType(). onCreateView builds the views, attaches the refresh listener and asks the presenter
 * for news using the topic id from converType() and the category name. onSuccessNews replaces the
 * adapter's list and then asks for read counts, which later fill in each item's readCount. Tapping
 * an item records statistics and opens the article screen. mPresenter must be set through
 * setPresenter before onCreateView runs, because that method uses it straight away.
 */
package com.tencent.mstory2gamer.ui.index.fragment.hot;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.index.data.NewsResult;
import com.tencent.mstory2gamer.api.model.NewsModel;
import com.tencent.mstory2gamer.api.model.ReadCountModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.presenter.index.IndexContract;
import com.tencent.mstory2gamer.presenter.index.IndexPresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.index.fragment.entity.FetchBanner;
import com.tencent.mstory2gamer.ui.index.fragment.hot.adapter.NewsListAdapter;
import com.tencent.mstory2gamer.ui.view.LineDecoration;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.KeyAndValue;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseNewsFragment extends BaseGameFragment implements IndexContract.ViewNews {

    private static final String TAG = BaseNewsFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private SpringView mSpringView;
    private NewsListAdapter mNewsListAdapter;
    /**
     * Created in onCreate; in this class it is used only by goTopAndRefresh.
     */
    private IndexPresenter mIndexPresenter;
    /**
     * Injected through setPresenter and used for the first load and for pull-to-refresh.
     */
    private IndexContract.Presenter mPresenter;

    /**
     * 获取具体类别
     */
    protected abstract String getType();

    @Override
    protected void initData() {
        // Only the refresh callback does work; refreshing reloads the same category that the first
        // load used.
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onLoadmore() {

            }

            @Override
            public void onRefresh() {
                //要更新热点内容的时候，就去更新顶部那条热点
                EventBus.getDefault().post(new FetchBanner());
                mPresenter.news(converType(), getType());
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void initView(String title) {
        // initView must run before initData, because initData adds the listener to mSpringView,
        // which is assigned here.
        mSpringView = getView(R.id.spring_view);
        mRecyclerView = getView(R.id.recycler_view);
        mSpringView.setHeader(new d(getContext(), R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // The adapter owns a mutable list that onSuccessNews clears and refills in place, so it is
        // never replaced.
        mNewsListAdapter = new NewsListAdapter(getContext(), new ArrayList<NewsModel>());
        mNewsListAdapter.setTitleRes(R.mipmap.img_newinfo);
        mRecyclerView.setAdapter(mNewsListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.addItemDecoration(new LineDecoration(LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.ten_dp_gray_lie_shape)));
        mNewsListAdapter.setOnItemClickListener(new BaseRvAdapter.OnRvItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks are ignored until mListener is set. Any exception, such as a stale
                // position or a null title rejected by Properties, is caught and printed so the
                // tap does nothing.
                if (mListener != null) {
                    try {
                        // The position indexes the adapter list, which for the "最新" category
                        // includes the header placeholder at index 0.
                        NewsModel item = mNewsListAdapter.getData().get(position);
                        if (2 == item.news_type) {
                            mtaClickRecord("hot_middle_ad");
                        }
                        mtaUploadArticle(item);
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.tencent.mstory2gamer",
                                "com.tencent.mstory2gamer.ui.article.ArticleActivity"));
                        // Comments are enabled only when iCmtType is exactly 1.
                        intent.putExtra("key_can_comment", item.iCmtType== 1? true:false);
                        intent.putExtra("key_news_title", item.title);
                        intent.putExtra("key_article_id", item.iCmtAticleId);
                        intent.putExtra("key_url", item.link_url);
                        startActivity(intent);
                        //热点上报
                        QQGameInfoHelper.newsCount(item.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fg_news, container, false);
        initView("");
        initData();
        mPresenter.news(converType(), getType());
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can be called before the view exists, so the null check stops a crash before
        // initView has created the adapter.
        if (isVisibleToUser && mNewsListAdapter != null) {
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndexPresenter = new IndexPresenter(this);
    }

    @Override
    public void setPresenter(IndexContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccessNews(NewsResult data) {
        if (isVisible()) {
            mSpringView.a();
        }
        // Results for other categories are dropped, so a response whose type does not match this
        // fragment's getType() leaves the list unchanged. A null data list is ignored in the same
        // way.
        if (getType().equals(data.type)) {
            if (data.data != null) {
                mNewsListAdapter.getData().clear();
                mNewsListAdapter.getData().addAll(data.data);
                // Read counts are requested for the server items only, before the header
                // placeholder is inserted.
                getNewSReadCount(data.data);
                if (StringUtils.equals("最新", getType())) {
                    // header item at the top of the "latest" list
                    NewsModel news = new NewsModel();
                    // news_type 4 marks a placeholder with no other fields set. It is inserted
                    // after the read-count request so it is not sent as an id.
                    news.news_type = 4;
                    mNewsListAdapter.getData().add(0, news);
                }
                if (mNewsListAdapter != null && isVisible()) {
                    mNewsListAdapter.notifyDataSetChanged();
                }
                switch (data.type){
                    case "1":
                        break;
                    case "9":
                        if (BeanUtils.isNotEmpty(data.data)){
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void goTopAndRefresh() {
        // Needs the view to exist and the fragment to be shown. Scrolling happens first, so the
        // user sees the top while the new list loads.
        if (isVisible() && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mIndexPresenter.news(converType(), getType());
        }
    }

    @Override
    public void getError(ErrorItem item) {

    }

    /**
     * Linear search that returns the value of the first pair whose key matches, or 0 when none
     * does. For example, with [("a",5),("b",3)], key "b" gives 3 and key "c" gives 0.
     */
    private int contains(String key, List<KeyAndValue<String, Integer>> list) {
        for (KeyAndValue<String, Integer> item : list) {
            if (StringUtils.equals(item.getT(), key)) {
                return item.getO();
            }
        }
        return 0;
    }

    /**
     * A null or empty list sends no request.
     */
    private void getNewSReadCount(List<NewsModel> news) {
        if (news == null || news.size() == 0) {
            return;
        }
        ReadCountModel model = new ReadCountModel();
        for (int i = 0; i < news.size(); i++) {
            model.addId(news.get(i).id);
        }
        // The callback may arrive after the list has been refreshed, so it updates whatever the
        // adapter holds at that moment rather than the list passed in. Items that have no count in
        // the reply get 0.
        QQGameInfoHelper.newsGetCount(model, new Closure<List<KeyAndValue<String, Integer>>>() {
            @Override
            public void execute(List<KeyAndValue<String, Integer>> o) {
                // An empty or null reply leaves every existing readCount as it is.
                if (o == null || o.size() <= 0) {
                    return;
                }
                // Each lookup scans the whole reply, so this costs items × reply size.
                for (int i = 0; i < mNewsListAdapter.getData().size(); i++) {
                    NewsModel newsModel = mNewsListAdapter.getData().get(i);
                    newsModel.readCount = contains(newsModel.id, o);
                }
                if (mNewsListAdapter != null && isVisible()) {
                    mNewsListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Maps the category name to the topic id sent to the server, and also sets the adapter's title
     * image when the adapter exists. For example, "攻略" gives "7" and img_glzx. A name that is not
     * listed falls back to "1" and leaves the title image unchanged.
     */
    protected String converType() {
        String topic_id = "1";
        switch (getType()) {
            case "最新":
                topic_id = "1";
                if (mNewsListAdapter != null) {
                    mNewsListAdapter.setTitleRes(R.mipmap.img_newinfo);
                }
                break;
            case "攻略":
                topic_id = "7";
                if (mNewsListAdapter != null) {
                    mNewsListAdapter.setTitleRes(R.mipmap.img_glzx);
                }
                break;
            case "活动":
                topic_id = "4";
                if (mNewsListAdapter != null) {
                    mNewsListAdapter.setTitleRes(R.mipmap.img_rmhd);
                }
                break;
            case "美图":
                topic_id = "9";
                if (mNewsListAdapter != null) {
                    mNewsListAdapter.setTitleRes(R.mipmap.img_mtxs);
                }
                break;
            case "官方":
                topic_id = "2";
                if (mNewsListAdapter != null) {
                    mNewsListAdapter.setTitleRes(R.mipmap.img_gfxw);
                }
                break;
            case "视频":
                topic_id = "8";
                if (mNewsListAdapter != null) {
                    mNewsListAdapter.setTitleRes(R.mipmap.img_jcsp);
                }
                break;
        }
        return topic_id;
    }

    private void mtaUploadArticle(NewsModel articleItem) {
        // report the clicked article title to MTA in release builds only
        if (!SDKConfig.DEBUG) {
            // The title is the only property sent with the "news_list" event.
            Properties properties = new Properties();
            properties.put("title", articleItem.title);
            StatService.trackCustomKVEvent(mContext, "news_list", properties);
        }
    }
}
