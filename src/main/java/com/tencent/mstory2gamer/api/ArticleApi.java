package com.tencent.mstory2gamer.api;

import com.tencent.mstory2gamer.api.article.ArticleResp;
import com.tencent.mstory2gamer.api.article.CommentArticleDataResp;
import com.tencent.mstory2gamer.api.article.CommentsDataResp;
import com.tencent.mstory2gamer.api.article.HotCommentsDataResp;
import com.tencent.mstory2gamer.api.article.PraiseCommentDataResp;
import com.tencent.mstory2gamer.api.article.ReplyCommentResp;

import java.util.Map;

import okhttp3.ab;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.i;
import retrofit2.b.o;
import retrofit2.b.s;
import retrofit2.b.t;
import retrofit2.b.u;

import rx.b_2;

/**
 * 文章相关接口
 */
public interface ArticleApi {

    /**
     * The {targetid} placeholder and the "targetid" name on articleId must be spelled alike;
     * rename both or neither.
     */
    @f(a = "article/{targetid}/comment/timeline")
    b_2<ArticleResp<CommentsDataResp>> getArticleComment(@s(a = "targetid") String articleId, @u Map<String, String> options);

    // 参数名称	类型	必选	描述
    // -targetid	string	是	对应文档id
    @f(a = "article/{targetid}/hotcomment")
    b_2<ArticleResp<HotCommentsDataResp>> getArticleHotComment(@s(a = "targetid") String articleId
            , @t(a = "reqnum") int reqnum
            , @t(a = "source") String source);

    @e
    @o(a = "article/comment/")
    b_2<ArticleResp<CommentArticleDataResp>> putComment(@i(a = "Cookie") String token, @d Map<String, String> fields);

    /**
     * Returns no ArticleResp wrapper, unlike the other calls, and its path ends in a fixed 0
     * segment.
     */
    @e
    @o(a = "report/comment/0")
    b_2<ab> informComment(@i(a = "Cookie") String token, @u Map<String, String> fields);


    @e
    @o(a = "article/comment/to/{commentid}")
    b_2<ArticleResp<ReplyCommentResp>> replyComment(@s(a = "commentid") String commentId, @i(a = "Cookie") String token, @d Map<String, String> fields);

    /**
     * Token comes before commentId here, while replyComment takes commentId first; both are
     * Strings, so a swapped call still compiles.
     */
    @e
    @o(a = "article/comment/up/to/{commentid}")
    b_2<ArticleResp<PraiseCommentDataResp>> praiseComment(@i(a = "Cookie") String token, @s(a = "commentid") String commentId, @d Map<String, String> fields);

}
