package com.tencent.mstory2gamer.ui.webview;

import com.tencent.mstory2gamer.utils.StringUtils;

/**
 * A web page without the share button, under the title given by key_webview_title.
 */
public class NoShareWebViewActivity extends WebViewActivity {

    @Override
    protected void initView() {
        getIntent().putExtra("key_show_share", false);
        super.initView();
        String title = getIntent().getStringExtra("key_webview_title");
        if (StringUtils.isNotEmpty(title)) {
            mTv_title.setText(title);
        }
    }
}
