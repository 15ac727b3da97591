/*
 * Shows a list of friend requests titled "新的朋友" using FriendListAdapter. initView finds the
 * ListView, and initData builds the rows and binds the adapter, so initData depends on initView
 * having set mListView first.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.os.Bundle;
import android.widget.ListView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.FriendListAdapter;
import com.tencent.sdk.base.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class NewFriendListActivity extends BaseGameActivity
{

	private ListView mListView;
	private List<RoleModel> mRoleModels = new ArrayList<>();
	private FriendListAdapter mAdapter;

	@Override
	public int getLayout_id() {
		return R.layout.activity_new_friend_list;
	}

	@Override
	protected void initView() {
		initTopTitle("新的朋友");
		mListView = (ListView) getView(R.id.mLv);
	}

	@Override
	protected void initData() {
		// Builds ten roles with GameID "xxx0" to "xxx9" and nickName "xxx name0" to "xxx name9".
		// Each gets a new PhotoModel so the adapter has a photo object on every row.
		for (int i = 0; i < 10; i++) {
			RoleModel model = new RoleModel();
			model.GameID = "xxx" + i;
			model.nickName = "xxx name" + i;
			model.mPhotoModel = new PhotoModel();
			mRoleModels.add(model);
		}
		mAdapter = new FriendListAdapter(this, mRoleModels);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
