/*
 * Pairs the view and presenter for an article's comment list. The presenter loads hot and newest
 * comments, pages through more, and posts comments, replies and praises. It calls back into the
 * view with the results.
 */
package com.tencent.mstory2gamer.presenter.article;

import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

import java.util.List;

public interface ArticleCommentContract {
    interface View extends BaseView<Presenter>{
        void commentSuccess();
        void commentToCommentSuccess();
        void praiseCommentSuccess(int pos);
        void showHotComments(List<CommentModel> commentModels);
        void showMore(List<CommentModel> commentModels);
        /**
         * The presenter reads the rows currently shown, so it can tell whether the newest-comments
         * header is already there.
         */
        List<CommentModel> getCommentsData();
    }

    interface Presenter extends BasePresenter{
        void loadComments(String articleId);
        void loadMore(String articleId);
        void saveFavoriteData();
        void comment(String targetId,String content);
        void praiseComment(String targetid,String commnetId,int pos);
        void replyComment(String targetid, String commentId, String content);
    }
}
