/*
 * Declares a Retrofit service for article comments: reading the timeline and hot comments,
 * posting, replying, reporting and liking. Retrofit builds the implementation, and each method
 * returns an RxJava Observable that makes the HTTP call when subscribed. Every call except the
 * report parses its body into an ArticleResp wrapper.
 */
package com.tencent.mstory2gamer.api;

import com.tencent.mstory2gamer.api.article.ArticleResp;
import com.tencent.mstory2gamer.api.article.CommentArticleDataResp;
import com.tencent.mstory2gamer.api.article.CommentsDataResp;
import com.tencent.mstory2gamer.api.article.HotCommentsDataResp;
import com.tencent.mstory2gamer.api.article.PraiseCommentDataResp;
import com.tencent.mstory2gamer.api.article.ReplyCommentResp;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 文章相关接口
 */
public interface ArticleApi {

    /**
     * The article id fills the targetid path segment, and each entry of options becomes one query
     * parameter.
     */
    @GET("article/{targetid}/comment/timeline")
    Observable<ArticleResp<CommentsDataResp>> getArticleComment(@Path("targetid") String articleId, @QueryMap Map<String, String> options);

    // 参数名称	类型	必选	描述
    // -targetid	string	是	对应文档id
    @GET("article/{targetid}/hotcomment")
    Observable<ArticleResp<HotCommentsDataResp>> getArticleHotComment(@Path("targetid") String articleId
            , @Query("reqnum") int reqnum
            , @Query("source") String source);

    /**
     * FormUrlEncoded is needed for FieldMap to send the fields as a form body; the token goes out
     * unchanged as the Cookie header value.
     */
    @FormUrlEncoded
    @POST("article/comment/")
    Observable<ArticleResp<CommentArticleDataResp>> putComment(@Header("Cookie") String token, @FieldMap Map<String, String> fields);

    /**
     * Returns the raw ResponseBody with no parsing, and the report path ends in a fixed 0.
     */
    @FormUrlEncoded
    @POST("report/comment/0")
    Observable<ResponseBody> informComment(@Header("Cookie") String token, @FieldMap Map<String, String> fields);


    /**
     * The comment being answered goes into the path, while the reply text and other data travel in
     * the form fields.
     */
    @FormUrlEncoded
    @POST("article/comment/to/{commentid}")
    Observable<ArticleResp<ReplyCommentResp>> replyComment(@Path("commentid") String commentId, @Header("Cookie") String token, @FieldMap Map<String, String> fields);

    /**
     * Takes the token before commentId, the reverse of the order in replyComment.
     */
    @FormUrlEncoded
    @POST("article/comment/up/to/{commentid}")
    Observable<ArticleResp<PraiseCommentDataResp>> praiseComment(@Header("Cookie") String token, @Path("commentid") String commentId, @FieldMap Map<String, String> fields);

}
