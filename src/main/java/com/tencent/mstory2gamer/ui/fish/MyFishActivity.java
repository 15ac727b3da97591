/*
 * Declares a BaseGameActivity whose layout id is 0 and whose initData and initView hooks are
 * empty, so it adds no behaviour beyond its base class.
 */
package com.tencent.mstory2gamer.ui.fish;

import com.tencent.mstory2gamer.ui.BaseGameActivity;

public class MyFishActivity extends BaseGameActivity{

	/* (non-Javadoc)
	 * @see com.tencent.mstory2gamer.ui.BaseGameActivity#getLayout_id()
	 */
	@Override
	public int getLayout_id() {
		
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.tencent.mstory2gamer.ui.BaseGameActivity#initData()
	 */
	@Override
	protected void initData() {
		
		
	}

	/* (non-Javadoc)
	 * @see com.tencent.mstory2gamer.ui.BaseGameActivity#initView()
	 */
	@Override
	protected void initView() {
		
		
	}
	
}
