package com.tencent.mstory2gamer.api.index.data;

import com.tencent.mstory2gamer.api.model.NewsModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class NewsResult extends CommonResult {
    /**
     * The tab the news were asked for; set by the presenter.
     */
    public String type;
    public List<NewsModel> data;
}
