/*
 * Contract for an article page: its presenter posts comments, praises the article and fetches the
 * comment count, and its view receives each result.
 */
package com.tencent.mstory2gamer.presenter.article;

import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

public interface ArticleContract {

    interface View extends BaseView<Presenter>{
        void praiseSuccess();
        void commentSuccess();
        void showNumberOfComments(int number);
    }

    interface Presenter extends BasePresenter{
        void comment(String targetId,String content);
        void praise(String articleId);
        void fetchNumberOfComments(String targetId);
    }
}
