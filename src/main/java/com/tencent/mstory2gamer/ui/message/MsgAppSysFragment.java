/*
 * Lists system messages in a list with load-more turned off. onCreateView inflates the layout,
 * then initView finds the list and initData attaches an adapter built over the data list. Tapping
 * an item forwards its object to the host listener as event type 0, which MessageActivity treats
 * as a message-detail request. No code in this class adds entries to data.
 */
package com.tencent.mstory2gamer.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.MessageModel;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.MsgSysAdapter;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MsgAppSysFragment extends BaseGameFragment {

    private String mParam1;
    private String mParam2;
    private RefreshListView mRefreshListView;
    private MsgSysAdapter mAdapter;

    private List<MessageModel> data = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MsgAppSysFragment.
     */
    public static MsgAppSysFragment newInstance() {
        MsgAppSysFragment fragment = new MsgAppSysFragment();
        return fragment;
    }

    public MsgAppSysFragment() {
    }

    //系统消息

    @Override
    public String getFragmentTag() {
        return "系统消息";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_app_sys_msg, container, false);
        // initView must run before initData, because initData uses mRefreshListView, which only
        // initView assigns.
        initView(getFragmentTag());
        initData();
        return mRootView;
    }

    @Override
    protected void initView(String title) {
        mRefreshListView = (RefreshListView) getView(R.id.mLv);
    }

    @Override
    protected void initData() {
        // Load-more paging is disabled, so onLoadMore-style paging never starts from this list.
        mRefreshListView.setPullLoadEnable(false);
        mAdapter = new MsgSysAdapter(mContext, data);
        mRefreshListView.setAdapter(mAdapter);
        mAdapter.setGoCallBack(new BaseGameAdapter.OnGoCallBack() {
            @Override
            public void onGo(int position, Object object) {
                // The value 0 must match MessageActivity.ACTION_MSG_DETAIL, and the object passed
                // on is whatever item the adapter reports for the tapped row.
                mListener.onFragmentInteraction(object, 0);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
