/*
 * Screen whose only behavior is naming its layout resource; the view setup, data setup and
 * onCreate overrides add nothing beyond the base class.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.os.Bundle;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;

public class FriendInfoActivity extends BaseGameActivity
{

	@Override
	public int getLayout_id() {
		return R.layout.activity_friend_info;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
