/*
 * Posts a user's comment on an article and fetches an article's comment total, reporting each
 * outcome to the bound view. comment builds a cookie from the stored client uin and a login key,
 * preferring skey and falling back to lskey. It then sends a form through the RxJava article API
 * and maps the response code to commentSuccess or getError. fetchNumberOfComments asks for a
 * single comment, because only the total in the response is used. The view is bound in the
 * constructor, and every callback reads it.
 */
package com.tencent.mstory2gamer.presenter.article;

import com.tencent.mstory2gamer.api.Constants;
import com.tencent.mstory2gamer.api.RetrofitHelper;
import com.tencent.mstory2gamer.api.article.ArticleResp;
import com.tencent.mstory2gamer.api.article.CommentArticleDataResp;
import com.tencent.mstory2gamer.api.article.CommentsDataResp;
import com.tencent.mstory2gamer.utils.TransformUtils;
import com.tencent.mstory2gamer.utils.helper.GTKUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ArticlePresenter implements ArticleContract.Presenter {
    private ArticleContract.View mView;
    private static final String TAG = "ArticlePresenter";

    /**
     * Registers itself with the view straight away, so the view can call back into this presenter
     * as soon as construction ends.
     */
    public ArticlePresenter(ArticleContract.View view) {
        mView = view;
        mView.setPresenter(this);

    }

    @Override
    public void start() {

    }

    @Override
    public void praise(String id) {

    }

    @Override
    public void comment(String id, String comment) {
        //提交表单
        String skey = SDKConfig.getString("skey");
        // isSkey records which key was picked, so getCookie names the cookie field to match it.
        boolean isSkey = true;
        if (StringUtils.isEmpty(skey)) {
            //尝试使用lskey
            skey = SDKConfig.getString("lskey");
            isSkey = false;
        }
        String cookie = getCookie(getUin(), skey, isSkey);
        Map<String, String> params = new HashMap<>();
        params.put("_method", "put");
        params.put("targetid", id);
        // Hashes the same key string that goes into the cookie, whether that is skey or lskey.
        params.put("g_tk", "" + GTKUtils.hash(skey));
        params.put("content", comment);
        params.put("code", "0");
        params.put("source", Constants.SOURCE);
        params.put("logintype", "0");
        // subscribe on the io scheduler, observe on the main thread
        RetrofitHelper.getInstance()
                .getArticleRxApi(2)
                .putComment(cookie, params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArticleResp<CommentArticleDataResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here and become error code 1 with a
                        // fixed message. A response that arrives with a nonzero code is handled in
                        // onNext instead.
                        e.printStackTrace();
                        mView.getError(
                                new ErrorItem(1, "\u8bc4\u8bba\u5931\u8d25"));
                    }

                    @Override
                    public void onNext(ArticleResp<CommentArticleDataResp> data) {
                        // Error code 0 means success. Any other code goes to the view unchanged as
                        // the ErrorItem code.
                        if (0 == data.getErrCode()) {
                            //评论成功
                            mView.commentSuccess();

                        } else {
                            mView.getError(
                                    new ErrorItem(data.getErrCode(), "\u53d1\u8868\u5931\u8d25"));
                        }
                    }
                });
    }

    @Override
    public void fetchNumberOfComments(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("targetid", articleId);
        // Only one comment is requested, since the caller reads just getTotal from the response.
        params.put("pageflag", "1");
        params.put("reqnum", "1");
        params.put("delflag", "1");
        params.put("source", Constants.SOURCE);
        RetrofitHelper.getInstance()
                .getArticleRxApi(1)
                .getArticleComment(articleId, params)
                .compose(TransformUtils.<ArticleResp<CommentsDataResp>>applySchedulers())
                .subscribe(new Subscriber<ArticleResp<CommentsDataResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed and the view gets no call, so the count it
                        // shows stays as it was.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ArticleResp<CommentsDataResp> data) {
                        if (0 == data.getErrCode()) {
                            // Assumes getData is non-null whenever the error code is 0.
                            mView.showNumberOfComments(data.getData().getTotal());
                        }
                    }
                });
    }

    /**
     * Builds "skey=<key>;uin=<padded uin>" or the same string with "lskey=". The uin is
     * left-padded with zeros to ten characters and prefixed with "o": uin "12345" gives count 5
     * and "o0000012345". A uin of ten or more characters gets no padding, because count is zero or
     * negative and the loop does not run.
     */
    public String getCookie(String uin, String skey, boolean isSkey) {
        String realUin = "";
        if (StringUtils.isNotEmpty(uin)) {
            String u_uin = "o";
            int count = 10 - uin.length();
            for (int i = 0; i < count; i++) {
                u_uin += "0";
            }
            u_uin += uin;
            realUin = u_uin;
        } else {
            // An empty uin reports error 1014 to the view but still returns a cookie whose uin
            // part is empty, so comment goes on to send the request.
            mView.getError(new ErrorItem(1014, "\u662f\u5426\u767b\u5f55?"));
        }

        String token;
        if (isSkey) {
            token = "skey=" + skey + ";uin=" + realUin;
        } else {
            token = "lskey=" + skey + ";uin=" + realUin;
        }
        return token;
    }

    public String getUin() {
        // Read from SDKConfig on every call. It may be empty, a case that getCookie reports to the
        // view.
        String uin = SDKConfig.getString("clientuin");
        return uin;
    }
}
