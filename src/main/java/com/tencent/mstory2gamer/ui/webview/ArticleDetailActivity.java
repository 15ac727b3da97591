package com.tencent.mstory2gamer.ui.webview;

import android.os.Bundle;

import com.tencent.mstory2gamer.ui.article.ArticleActivity;
import com.tencent.mstory2gamer.utils.StringUtils;

/**
 * 文章详情 opened by article id and URL (BaseGameActivity.goArticleDetailActivity): the article
 * page, with its comments when an id is given.
 */
public class ArticleDetailActivity extends ArticleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("key_can_comment", StringUtils.isNotEmpty(getIntent().getStringExtra("key_article_id")));
        super.onCreate(savedInstanceState);
    }
}
