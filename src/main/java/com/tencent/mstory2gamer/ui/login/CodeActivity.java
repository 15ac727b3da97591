/*
 * Screen whose layout id is 0 and whose two initialization hooks do nothing.
 */
package com.tencent.mstory2gamer.ui.login;

import com.tencent.mstory2gamer.ui.BaseGameActivity;

public class CodeActivity extends BaseGameActivity {

    @Override
    public int getLayout_id() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

}
