/*
 * Lists the users in a like relation with the current user, loaded through the presenter with the
 * type from getLikeType, and passes a tapped row to the hosting listener. onCreateView inflates
 * the layout, binds the adapter to the shared mData list, and then requests data. mPresenter is
 * assigned only in setPresenter, because the presenter built in onCreate is not kept here, so
 * setPresenter must have run before onCreateView. Subclasses change only the type and the title.
 */
package com.tencent.mstory2gamer.ui.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.message.data.LikeResult;
import com.tencent.mstory2gamer.api.model.LikeModel;
import com.tencent.mstory2gamer.presenter.message.MessageContract;
import com.tencent.mstory2gamer.presenter.message.MessagePresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.LikeAdapter;
import com.tencent.mstory2gamer.ui.usercenter.LikeListActivity;
import com.tencent.sdk.base.model.ErrorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁赞过我：accessrecord type 1，点击条目打开对方主页
 */
public class LikeMeFragment extends BaseGameFragment implements MessageContract.ViewLikeMsg {
    private MessageContract.Presenter mPresenter;
    private ListView mListView;
    private LikeAdapter mAdapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place and the adapter sees the new
     * rows without being rebuilt.
     */
    private List<LikeModel> mData = new ArrayList<>();

    public static LikeMeFragment newInstance() {
        return new LikeMeFragment();
    }

    /**
     * LikeListApi.type：1为谁对我点过赞，2为我对谁点过赞
     */
    protected int getLikeType() {
        return 1;
    }

    @Override
    public String getFragmentTitle() {
        return "赞过我的";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MessagePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_like_list, container, false);
        // initView runs before initData so the adapter already exists when a result arrives and
        // onSuccessLikeMessage notifies it.
        initView("");
        initData();
        return mRootView;
    }

    @Override
    protected void initView(String data) {
        mListView = getView(R.id.mLv);
        mAdapter = new LikeAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Passes the tapped LikeModel with ACTION_MSG_OTHER; nothing happens when no
                    // listener is attached.
                    mListener.onFragmentInteraction(mData.get(position), LikeListActivity.ACTION_MSG_OTHER);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Throws NullPointerException if setPresenter has not been called yet.
        mPresenter.LikeMessage(getLikeType());
    }

    @Override
    public void onSuccessLikeMessage(LikeResult result) {
        // Replaces the rows rather than appending them, so a repeated request leaves no duplicate
        // entries.
        mData.clear();
        mData.addAll(result.data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unhandled by this fragment.
        return false;
    }
}
