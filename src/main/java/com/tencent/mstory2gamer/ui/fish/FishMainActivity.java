/*
 * Entry screen with two buttons, where the go-fish button opens GoFishingActivity and the other
 * button has a listener that does nothing.
 */
package com.tencent.mstory2gamer.ui.fish;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;

public class FishMainActivity extends BaseGameActivity{

	private Button goFishBtn;
	private Button myFishBtn;
	
	@Override
	public int getLayout_id() {
		return R.layout.fish_main_activity;
	}
	@Override
	protected void initData() {
		// Listeners are set here, so initView must already have assigned both button fields.
		goFishBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(FishMainActivity.this, GoFishingActivity.class));
			}
		});
		myFishBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
	}
	@Override
	protected void initView() {
		initTopTitle("许愿鱼");
		goFishBtn = (Button) getView(R.id.btn_go_fish);
		myFishBtn = (Button) getView(R.id.btn_my_fish);
	}
	
	
	
	
}
