/*
 * Shows two lists of comments, one for hot comments and one for new ones, each backed by its own
 * LeaveMessageAdapter over a list that starts empty.
 */
package com.tencent.mstory2gamer.ui.comment;

import android.os.Bundle;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.LeaveMessageAdapter;
import com.tencent.mstory2gamer.ui.view.VListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章评论
 */
public class ArticleCommentActivity extends BaseGameActivity{

	private VListView mLvHot;
	private VListView mLvNew;
	private List<CommentModel> mHotData = new ArrayList<CommentModel>();
	private List<CommentModel> mNewData = new ArrayList<CommentModel>();
	private LeaveMessageAdapter mHotAdapter;
	private LeaveMessageAdapter mNewAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public int getLayout_id() {
		return R.layout.activity_article_comment;
	}
	
	/**
	 * The null checks create each adapter once, so a repeat call reuses the same adapters and
	 * lists; mLvHot and mLvNew must already be set by initView.
	 */
	@Override
	protected void initData() {
		
		//热门
		if(mHotAdapter == null){
			mHotAdapter =new LeaveMessageAdapter(this, mHotData);
		}
		mLvHot.setAdapter(mHotAdapter);
		
		//最新
		if(mNewAdapter == null){
			mNewAdapter = new LeaveMessageAdapter(this, mNewData);
		}
		mLvNew.setAdapter(mNewAdapter);
		
	}
	
	@Override
	protected void initView() {
		initTopTitle("评论");
		// Both list views are found here; initData attaches the adapters to them later.
		mLvHot = (VListView)getView(R.id.mLvHot);
		mLvNew = (VListView)getView(R.id.mLvNew);
	}

}
