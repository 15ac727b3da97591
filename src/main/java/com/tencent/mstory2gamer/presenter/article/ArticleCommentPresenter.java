/*
 * Drives an article's comment screen over Retrofit and RxJava. loadComments fetches the hot list
 * and the first page of newest comments in parallel, and loadMore pages on with the lastId and
 * hasNext cursor that each response leaves behind. comment, replyComment and praiseComment build a
 * login cookie and a g_tk from the stored skey, or lskey when skey is empty. Praised comment ids
 * are kept in favoriteComments: start reads them and saveFavoriteData writes them. Both parsers
 * consult them, so start must run before any load or praise.
 */
package com.tencent.mstory2gamer.presenter.article;

import com.tencent.mstory2gamer.api.Constants;
import com.tencent.mstory2gamer.api.RetrofitHelper;
import com.tencent.mstory2gamer.api.article.ArticleResp;
import com.tencent.mstory2gamer.api.article.CommentArticleDataResp;
import com.tencent.mstory2gamer.api.article.CommentsDataResp;
import com.tencent.mstory2gamer.api.article.HotCommentsDataResp;
import com.tencent.mstory2gamer.api.article.PraiseCommentDataResp;
import com.tencent.mstory2gamer.api.article.ReplyCommentResp;
import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.mstory2gamer.utils.TransformUtils;
import com.tencent.mstory2gamer.utils.helper.GTKUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ArticleCommentPresenter implements ArticleCommentContract.Presenter {
    private static final String TAG = "ArticleCommentPresenter";
    private ArticleCommentContract.View mView;
    /**
     * Sent as reqnum on every page of newest comments.
     */
    private int pageSize = 10;//每页条目数
    /**
     * Paging cursor taken from the last page response and sent as lastid by loadMore.
     */
    private long lastId;//最新的id
    /**
     * Starts false, so a loadMore before the first page arrives returns an empty list.
     */
    private boolean hasNext;//是否有下一页
    /**
     * Null until start runs; every parse and praise passes it to FavoriteComments.
     */
    private FavoriteComments favoriteComments;
    /**
     * Number of initial requests still running; loadComments only acts while it is 0.
     */
    private int refreshCount = 0;

    public ArticleCommentPresenter(ArticleCommentContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    /**
     * 加载评论列表
     *
     * @param articleId
     */
    @Override
    public void loadComments(String articleId) {
        // Two increments match the two requests started, and each request decrements once in
        // onCompleted or onError. A second call while either is pending is ignored. The count goes
        // 0 to 2, then 1, then back to 0, after which a new load is allowed.
        if (refreshCount == 0) {
            loadHotComment(articleId);
            loadNewsComment(articleId);
            refreshCount++;
            refreshCount++;
        }
    }

    /**
     * 加载更多评论
     */
    @Override
    public void loadMore(String articleId) {
        // With no next page, the view still gets a showMore call, with an empty list.
        if (!hasNext) {
            mView.showMore(new ArrayList<CommentModel>());
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("targetid", articleId);
            // Continues from the cursor that the previous page stored.
            map.put("lastid", lastId + "");
            map.put("pageflag", "1");
            map.put("reqnum", String.valueOf(pageSize));
            map.put("delflag", "1");
            map.put("source", Constants.SOURCE);
            final List<CommentModel> commentModels = new ArrayList<>();
            RetrofitHelper.getInstance().getArticleRxApi(1).getArticleComment(articleId, map)
                    .compose(TransformUtils.applySchedulers()).subscribe(new Subscriber<ArticleResp<CommentsDataResp>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.getError(new ErrorItem(0, "最新评论获取失败"));
                    e.printStackTrace();
                }

                @Override
                public void onNext(ArticleResp<CommentsDataResp> resp) {
                    lastId = resp.getData().getLast();
                    hasNext = resp.getData().isHasnext();
                    if (resp.getErrCode() == 0) {
                        CommentsDataResp data = resp.getData();
                        // A page with retnum 0 still reaches showMore, with an empty list.
                        if (data.getRetnum() > 0) {
                            // The newest-comments header (icon type 2) is added only if none is
                            // found among the rows shown.
                            if (!isHaveNormalCommentICon()) {
                                CommentModel commentModel = new CommentModel();
                                commentModel.setIcon(true);
                                commentModel.setIconType(2);
                                commentModels.add(commentModel);
                            }
                            parseComments(data, commentModels);
                        }
                        mView.showMore(commentModels);
                    } else {
                        mView.getError(new ErrorItem(resp.getErrCode(), "最新评论获取失败"));
                    }
                }
            });
        }
    }


    /**
     * 点赞评论
     *
     * @param targetid
     * @param commnetId
     * @param pos
     */
    @Override
    public void praiseComment(final String targetid, final String commnetId, final int pos) {
        // skey is preferred; isSkey records which key was used, so the cookie names it correctly.
        boolean isSkey = true;
        String key = SDKConfig.getString("skey");
        if (StringUtils.isEmpty(key)) {
            key = SDKConfig.getString("lskey");
            isSkey = false;
        }
        String cookie = getCookie(getUin(), key, isSkey);
        Map<String, String> map = new HashMap<>();
        map.put("targetid", targetid);
        // The g_tk is hashed from the same key that goes into the cookie.
        map.put("g_tk", GTKUtils.hash(key) + "");
        map.put("commentid", commnetId);
        map.put("code", "0");
        map.put("source", Constants.SOURCE);
        map.put("logintype", "0");
        RetrofitHelper.getInstance().getArticleRxApi(2).praiseComment(cookie, commnetId, map).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArticleResp<PraiseCommentDataResp>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.getError(new ErrorItem(0, "点赞失败"));
            }

            @Override
            public void onNext(ArticleResp<PraiseCommentDataResp> resp) {
                if (resp.getErrCode() == 0) {
                    // Recording the praise locally lets later parses mark this comment as a
                    // favorite; it is written to storage only by saveFavoriteData.
                    FavoriteComments.addFavorite(favoriteComments, SDKConfig.getString("clientuin"), targetid, commnetId);
                    // pos is passed through unchanged, so the view can update the right row.
                    mView.praiseCommentSuccess(pos);
                } else {
                    mView.getError(new ErrorItem(resp.getErrCode(), "点赞失败"));
                }
            }
        });
    }

    /**
     * 回复评论
     *
     * @param targetId
     * @param commentId
     * @param content
     */
    @Override
    public void replyComment(String targetId, String commentId, String content) {
        boolean isSkey = true;
        String key = SDKConfig.getString("skey");
        if (StringUtils.isEmpty(key)) {
            key = SDKConfig.getString("lskey");
            isSkey = false;
        }
        String cookie = getCookie(getUin(), key, isSkey);
        Map<String, String> map = new HashMap<>();
        // Same parameters as comment, except that the comment id travels as a separate argument to
        // the API call.
        map.put("_method", "put");
        map.put("targetid", targetId);
        map.put("g_tk", GTKUtils.hash(key) + "");
        map.put("content", content);
        map.put("code", "0");
        map.put("source", Constants.SOURCE);
        map.put("logintype", "0");
        RetrofitHelper.getInstance().getArticleRxApi(2).replyComment(commentId, cookie, map).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArticleResp<ReplyCommentResp>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.getError(new ErrorItem(0, "发表失败"));
            }

            @Override
            public void onNext(ArticleResp<ReplyCommentResp> resp) {
                if (resp.getErrCode() == 0) {
                    // A successful reply is reported through the same commentSuccess callback as a
                    // new comment.
                    mView.commentSuccess();
                } else {
                    mView.getError(new ErrorItem(resp.getErrCode(), "发表失败"));
                }
            }
        });
    }

    @Override
    public void saveFavoriteData() {
        // The write runs on a new thread, so it does not block the caller.
        new Thread() {
            @Override
            public void run() {
                FavoriteComments.write(favoriteComments);
            }
        }.start();
    }

    @Override
    public void start() {
        // Loads the favorites before anything else; the parsers and praiseComment depend on this.
        favoriteComments = FavoriteComments.read();
    }

    /**
     * 评论文章
     *
     * @param targetId
     * @param content
     */
    @Override
    public void comment(String targetId, String content) {
        boolean isSkey = true;
        String key = SDKConfig.getString("skey");
        if (StringUtils.isEmpty(key)) {
            key = SDKConfig.getString("lskey");
            isSkey = false;
        }
        String cookie = getCookie(getUin(), key, isSkey);
        Map<String, String> map = new HashMap<>();
        map.put("_method", "put");
        map.put("targetid", targetId);
        map.put("g_tk", GTKUtils.hash(key) + "");
        map.put("content", content);
        map.put("code", "0");
        map.put("source", Constants.SOURCE);
        map.put("logintype", "0");
        RetrofitHelper.getInstance().getArticleRxApi(2).putComment(cookie, map).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArticleResp<CommentArticleDataResp>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.getError(new ErrorItem(0, "发表失败"));
            }

            @Override
            public void onNext(ArticleResp<CommentArticleDataResp> resp) {
                if (resp.getErrCode() == 0) {
                    mView.commentSuccess();
                } else {
                    mView.getError(new ErrorItem(resp.getErrCode(), "发表失败"));
                }
            }
        });

    }

    /**
     * Builds "skey=KEY;uin=o..." or "lskey=KEY;uin=o..." with the uin padded to ten digits. For
     * example, uin "12345" gets 10 - 5 = 5 zeros, giving "o0000012345". A uin of ten or more
     * digits gets no zeros. An empty uin reports error 1014 to the view, but the cookie is still
     * returned with an empty uin.
     */
    public String getCookie(String uin, String key, boolean flag) {
        String fixedUin = "";
        if (StringUtils.isNotEmpty(uin)) {
            fixedUin = "o";
            for (int i = 0; i < 10 - uin.length(); i++) fixedUin += "0";
            fixedUin += uin;
        } else {
            mView.getError(new ErrorItem(1014, "是否登录?"));
        }
        return flag ? ("skey=" + key + ";" + "uin=" + fixedUin) : ("lskey=" + key + ";" + "uin=" + fixedUin);
    }

    public String getUin() {
        // The same clientuin is used as the owner key for the favorite lookups.
        return SDKConfig.getString("clientuin");
    }


    /**
     * 展示评论最新图标，是否已经存在
     *
     * @return
     */
    public boolean isHaveNormalCommentICon() {
        // Scans every row for an icon row of type 2, stopping at the first match. loadMore uses it
        // so a second newest-comments header is not inserted.
        boolean b = false;
        List<CommentModel> data = mView.getCommentsData();
        // All rows shown are searched.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isIcon() && data.get(i).getIconType() == 2) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * 加载最新评论
     *
     * @param articleId
     */
    private void loadNewsComment(String articleId) {
        // First page of newest comments: lastid 0 starts from the top.
        final List<CommentModel> commentModels = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("lastid", "0");
        map.put("pageflag", "1");
        map.put("reqnum", String.valueOf(pageSize));
        map.put("delflag", "1");
        map.put("source", Constants.SOURCE);
        RetrofitHelper.getInstance().getArticleRxApi(1).getArticleComment(articleId, map).subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<ArticleResp<CommentsDataResp>, Integer>() {
                    @Override
                    public Integer call(ArticleResp<CommentsDataResp> commentDataResp) {
                        lastId = commentDataResp.getData().getLast();
                        hasNext = commentDataResp.getData().isHasnext();
                        CommentsDataResp data = commentDataResp.getData();
                        // The first page always gets the type 2 header when it has comments,
                        // because no earlier page can have added one.
                        if (data.getRetnum() > 0) {
                            CommentModel commentModel = new CommentModel();
                            commentModel.setIcon(true);
                            commentModel.setIconType(2);
                            commentModels.add(commentModel);
                            parseComments(data, commentModels);
                        }
                        return commentDataResp.getErrCode();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Rx delivers either onCompleted or onError, so refreshCount is
                        // decremented exactly once per request.
                        refreshCount--;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        refreshCount--;
                        mView.getError(new ErrorItem(0, "最新评论获取失败"));
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // A non-zero code means the rows built in map are dropped and an error is
                        // shown instead.
                        if (integer == 0) {
                            mView.showMore(commentModels);
                        } else {
                            mView.getError(new ErrorItem(integer, "最新评论获取失败"));
                        }

                    }
                });
    }

    /**
     * 解析评论，共用实体类
     *
     * @param data
     * @param commentModels
     */
    private void parseComments(CommentsDataResp data, List<CommentModel> commentModels) {
        // Turns each comment in the response into a non-icon row, in response order. The favorite
        // flag is looked up by clientuin, article id and comment id.
        for (int i = 0; i < data.getCommentid().size(); i++) {
            CommentsDataResp.CommentidBean bean = data.getCommentid().get(i);
            CommentModel commentModel = new CommentModel();
            commentModel.setIcon(false);
            commentModel.setLike_number(bean.getUp());
            commentModel.setContent(bean.getContent());
            commentModel.setTime(bean.getTimeDifference());
            commentModel.setNickeName(bean.getUserinfo().getNick());
            commentModel.setUserId(bean.getUserinfo().getUserid());
            commentModel.setIcon_user(bean.getUserinfo().getHead());
            commentModel.setArticleId(data.getTargetid());
            boolean bFavorite = FavoriteComments.isFavorite(favoriteComments, SDKConfig.getString("clientuin"), data.getTargetid(), bean.getId());
            commentModel.setFavorite(bFavorite);
            commentModel.setCommentId(bean.getId());
            commentModels.add(commentModel);
        }
    }


    private void loadHotComment(String articleId) {
        final List<CommentModel> commentModels = new ArrayList<>();
        // Hot comments are fetched as one list of up to 20 with no paging. Their header is icon
        // type 1, and the result goes to showHotComments instead of showMore.
        RetrofitHelper.getInstance().getArticleRxApi(1).getArticleHotComment(articleId, 20, Constants.SOURCE).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArticleResp<HotCommentsDataResp>>() {
            @Override
            public void onCompleted() {
                refreshCount--;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                refreshCount--;
                mView.getError(new ErrorItem(0, "置顶评论获取失败"));
            }

            @Override
            public void onNext(ArticleResp<HotCommentsDataResp> resp) {
                if (resp.getErrCode() == 0) {
                    HotCommentsDataResp data = resp.getData();
                    if (data.getRetnum() > 0) {
                        CommentModel commentModel = new CommentModel();
                        commentModel.setIcon(true);
                        commentModel.setIconType(1);
                        commentModels.add(commentModel);
                        parseHotComments(data, commentModels);
                    }
                    mView.showHotComments(commentModels);
                } else {
                    mView.getError(new ErrorItem(resp.getErrCode(), "置顶评论获取失败"));
                }
            }
        });
    }

    /**
     * Mirrors parseComments for hot comments, with the article keyed by rootid for both the row
     * and the favorite lookup.
     */
    private void parseHotComments(HotCommentsDataResp data, List<CommentModel> commentModels) {
        for (int i = 0; i < data.getCommentid().size(); i++) {
            HotCommentsDataResp.CommentidBean bean = data.getCommentid().get(i);
            CommentModel commentModel = new CommentModel();
            commentModel.setIcon(false);
            commentModel.setLike_number(bean.getUp());
            commentModel.setContent(bean.getContent());
            commentModel.setTime(bean.getTimeDifference());
            commentModel.setNickeName(bean.getUserinfo().getNick());
            commentModel.setUserId(bean.getUserinfo().getUserid());
            commentModel.setIcon_user(bean.getUserinfo().getHead());
            commentModel.setArticleId(data.getRootid());//此处hotcomment没有articleid
            boolean bFavorite = FavoriteComments.isFavorite(favoriteComments, SDKConfig.getString("clientuin"), data.getRootid(), bean.getId());
            commentModel.setFavorite(bFavorite);
            commentModel.setCommentId(bean.getId());
            commentModels.add(commentModel);
        }
    }
}
