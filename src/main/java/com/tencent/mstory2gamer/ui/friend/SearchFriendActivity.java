/*
 * Friend search screen. The search button sends the trimmed keyword to the presenter,
 * onSuccessKeyList refills the shown list, and tapping a row opens that player's profile.
 * FriendPresenter is created in onCreate and stored through setPresenter.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.presenter.friend.FriendContract;
import com.tencent.mstory2gamer.presenter.friend.FriendPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.RoleAdapter;
import com.tencent.mstory2gamer.ui.view.ClearEditText;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseGameActivity implements FriendContract.ViewSearch
{
	private FriendContract.Presenter mPresenter;

	private RoleAdapter mAdapter;
	private TextView mBtnSearch;
	private ClearEditText mEtClear;

	private List<RoleModel> mRoleModels = new ArrayList<>();

	private ListView mListView;

	@Override
	public int getLayout_id() {
		return R.layout.activity_search_friend;
	}

	@Override
	protected void initView() {
		initTopTitle("搜索");
		mTv_right.setText("个性搜索");
		// The "个性搜索" right button is hidden here. onRightTvClick opens the search-list screen with
		// a null argument.
		mTv_right.setVisibility(View.GONE);
		mListView = (ListView) getView(R.id.mLv);
		mBtnSearch = (TextView) getView(R.id.mBtnSearch);
		mEtClear = (ClearEditText) getView(R.id.mEtClear);
		mBtnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed, so spaces-only input counts as empty and shows a prompt
				// instead of searching. Searches request offset 0 and a count of 100.
				String key=mEtClear.getText().toString().trim();
				if(StringUtils.isNotEmpty(key))
					mPresenter.friendSearchKey(key,0,100);
				else
					ToastHelper.showDefaultToast("请输入内容");
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows without an id are ignored. isFriendShip is forced to false on the tapped
				// model before it is passed to the profile screen.
				RoleModel item = (RoleModel) parent.getAdapter().getItem(position);
				if (item!=null&& StringUtils.isNotEmpty(item.id))
				{
					item.isFriendShip=false;
					goOtherInfoIndexActivity(item);
				}
			}
		});


	}

	@Override
	protected void initData() {
		mAdapter = new RoleAdapter(this, mRoleModels);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new FriendPresenter(this);
	}

	@Override
	public void getError(ErrorItem errorItem) {
		handleErrorAction(errorItem);
	}

	@Override
	protected void onRightTvClick() {
		super.onRightTvClick();
		goSearchFriendListActivity(null);
	}

	@Override
	public void setPresenter(FriendContract.Presenter presenter) {
		// Rejects a null presenter, so later calls on mPresenter cannot hit a null field.
		mPresenter = BeanUtils.checkNotNull(presenter);
	}

	@Override
	public void onSuccessList(List<RoleModel> roleModels) {

	}

	@Override
	public void onSuccessKeyList(FriendResult result)
	{
		// Clears and refills the same list object given to the adapter, then notifies it so the
		// ListView redraws. A previous result is replaced, not appended to.
		mRoleModels.clear();
		mRoleModels.addAll(result.data);
		mAdapter.notifyDataSetChanged();
	}
}
