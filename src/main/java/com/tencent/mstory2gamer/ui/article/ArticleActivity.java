/*
 * Hosts a WebView that shows one article or web page, optionally wrapping its address in a login
 * jump URL built from stored credentials and game role fields, and lets the user comment, like,
 * share and claim a red-packet reward around it. initView reads the launch extras and wires the
 * views and share SDKs, then initData builds and loads the address and attaches the click
 * handlers, and onResume asks the presenter for the comment count. Pages talk back through three
 * JavaScript bridges, which can open profiles, chats, calendar entries or the share dialog, or
 * return a clothing result to the caller. Share outcomes from QQ, Weibo and a share broadcast all
 * end in loadShareJs, which reports them to the page, while onActivityResult finishes friend
 * relays and file-chooser uploads.
 */
package com.tencent.mstory2gamer.ui.article;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.c_2;
import com.sina.weibo.sdk.api.share.e;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.h;
import com.sina.weibo.sdk.api.share.l;
import com.sina.weibo.sdk.utils.i;
import com.tencent.TIMConversationType;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mstory2gamer.Manifest;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.calendar.CalendarEventManagerImpl;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.GameAreaModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.TLogModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.WebShareModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.presenter.article.ArticleContract;
import com.tencent.mstory2gamer.presenter.article.ArticlePresenter;
import com.tencent.mstory2gamer.presenter.game.GameFootballManager;
import com.tencent.mstory2gamer.presenter.game.GameSelectBallManager;
import com.tencent.mstory2gamer.presenter.im.presenter.TimPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.entity.JsCall;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.usercenter.AlbumWallActivity;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.NewsPopRedDialog;
import com.tencent.mstory2gamer.ui.view.dialog.ShareDialog;
import com.tencent.mstory2gamer.ui.webview.webshare.ShareInfo;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.ImageUtils;
import com.tencent.mstory2gamer.utils.KeyboardChangeListener;
import com.tencent.mstory2gamer.utils.SoftInputUtil;
import com.tencent.mstory2gamer.utils.WebViewUtil;
import com.tencent.open.utils.ThreadManager;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ACCESSTOKEN;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleActivity extends BaseGameActivity implements e.a, ArticleContract.View ,
        KeyboardChangeListener.KeyBoardListener{
    private WebView mWebView;
    /**
     * Starts as the login jump prefix ending in '&', so initData can append the query string
     * directly; when no login state is needed initData replaces it with real_url.
     */
    private String load_url = "https://ssl.ptlogin2.qq.com/jump?keyindex=19&daid=8&";
    /**
     * Target page address from the key_url extra; it is also the u1 parameter of the jump URL and
     * the fallback link for friend relays when no page has finished loading.
     */
    private String real_url;
    /**
     * When true, initData writes the access token into a cookie for load_url before the first
     * load.
     */
    private boolean isShop = false;
    /**
     * Gates the close, refresh, back arrow and system back actions; onPageFinished sets it to true
     * again after each load.
     */
    private boolean canReturn = true;
    /**
     * Chooses in initData between the wrapped jump URL (true) and the raw real_url (false).
     */
    private boolean NEED_LOGINSTATES = true;
    /**
     * When false, initWebView is skipped and the WebView keeps its layout defaults.
     */
    private boolean useWebView = true;
    /**
     * Controls whether the comment bar is shown at all.
     */
    private boolean canComment;

    private ImageView mTvClose;
    private ImageView mIvReresh;
    private ImageView mIvShare;
    private TextView mTvComment;
    private TextView mTvLikes;
    private EditText mEtComment;
    private TextView mBtnOk;
    private LinearLayout layout_show;
    private RelativeLayout layout_comment;

    private KeyboardChangeListener mKeyboardChangeListener;

    /**
     * Article id sent with praise, comment and comment-count requests and passed to the comments
     * screen.
     */
    private String articleIds;

    private ArticleContract.Presenter mPresenter;

    /*webActivity*/
    private String webview_title = "详情";
    /**
     * Share summary, filled from the page's Description meta tag by the local_obj bridge or from a
     * page share call.
     */
    private String share_content;
    /**
     * Image address taken from the page source by the local_obj bridge; used only in the relayed
     * web message.
     */
    private String share_image = "";
    private static final String BASE_URL = "https://ssl.ptlogin2.qq.com/jump?keyindex=19&daid=8&";

    /**
     * Image address remembered from the last long press on an image, read later by the save and
     * send-to-friend actions.
     */
    private String ImageUrlSave;
    private ShareDialog mShareDialog;
    /**
     * Request code for sending a long-pressed image to chosen friends.
     */
    private static final int RELAY_MESSAGE = 500;
    /**
     * Id derived from real_url by StringUtils.getLastString and sent with both red-packet
     * requests.
     */
    private String redPopId;
    private ImageView redPopView;
    /**
     * Address of the last finished page load, or a link supplied by the page; every share route
     * sends it as the target link.
     */
    private String url_load_finish;
    /**
     * When false, both file-chooser entry points decline to open the picker.
     */
    private boolean canCamera = true;

    /**
     * Red-packet configuration found under news_redbag; its id is sent with the claim and shown in
     * the result dialog.
     */
    private GameAreaModel areaModel;
    private NewsPopRedDialog newsPopRedDialog;

    /**
     * Builds the dialog and its callback only once and reuses it on later calls; each share route
     * sets TabhostActivity.SHARE_CALLBACK_WEB_TYPE to 3 before starting, and id 6 or any other id
     * does nothing.
     */
    private void ShowShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
            mShareDialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onCancel(int id) {

                }

                @Override
                public void onConfirm(int id, Object resultStr) {
                    switch (id) {
                        case 1:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 3;
                            shareWeixin(true);
                            break;
                        case 2:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 3;
                            shareWeixin(false);
                            break;
                        case 3:
                            // The Weibo route runs only when this check on mWeiboShareAPI passes;
                            // otherwise a hint toast is shown, and the branch on 10351 only
                            // changes what is logged.
                            if (mWeiboShareAPI.a()) {
                                int supportApi = mWeiboShareAPI.b();
                                if (supportApi >= 10351) {
                                    VLog.e(TAG,">=10351");
                                } else {
                                    VLog.e(TAG, "<10351");
                                }
                                TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 3;
                                sendMessage();
                            } else {
                                Toast.makeText(ArticleActivity.this, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 3;
                            shareQQ();
                            break;
                        case 5:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 3;
                            shareQZ();
                            break;
                        case 7:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 3;
                            // Opens the friend picker in relay mode; the chosen friends come back
                            // in onActivityResult under RELAY_SHARE_MESSAGE, where the page is
                            // sent as a web message.
                            Intent intent = new Intent(ArticleActivity.this, ChooseFriendsActivity.class);
                            intent.putExtra("relay_chat", true);
                            // 转发网页给好友
                            startActivityForResult(intent, RELAY_SHARE_MESSAGE);
                            break;
                        default:

                            break;
                    }
                }
            });
        }

        mShareDialog.show();
    }

    private f mWeiboShareAPI = null;

    /*微信*/
    private IWXAPI iwxapi; //微信api接口

    //腾讯
    private Tencent mTencent;
    private IUiListener qZoneShareListener;
    /**
     * Receives the share result broadcast registered in onCreate and forwards its success flag,
     * false when the extra is missing, to the page.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final boolean success = intent.getBooleanExtra("success", false);
            loadShareJs(success);

        }
    };

    private void doShareToQQ(Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // QQ分享要在主线程做
                if (null != mTencent) {
                    mTencent.shareToQQ(ArticleActivity.this, params, qZoneShareListener);
                }
            }
        });

    }

    private void doShareToQzone(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // QQ空间分享要在主线程做
                if (null != mTencent) {
                    mTencent.shareToQzone(ArticleActivity.this, params, qZoneShareListener);
                }
            }
        });
    }

    /**
     * Sends title, summary and link with req_type 1 and an empty image list, so the post carries
     * no image address from this screen.
     */
    private void shareQZ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);//类型
        params.putString("title", webview_title);//标题
        params.putString("summary", share_content);//摘要
        ArrayList<String> imgs = new ArrayList<>();
        params.putStringArrayList("imageUrl", imgs);//图片
        params.putString("targetUrl", url_load_finish);//内容地址
        doShareToQzone(params);
    }


    /**
     * Sends title, link and summary only; the result reaches qZoneShareListener, which
     * onActivityResult also feeds through Tencent.onActivityResultData.
     */
    private void shareQQ() {
        Bundle params = new Bundle();
        params.putString("title", webview_title);// 标题
        params.putString("targetUrl", url_load_finish);// 内容地址
        params.putString("summary", share_content);// 分享的消息摘要，最多40个字
        doShareToQQ(params);
    }

    /**
     * method 初始化腾讯相关api
     */
    private void initQQ() {
        // Creates the QQ API object and the single listener used for both QQ and QQ zone shares;
        // only errors and completions are reported to the page, a cancel is just logged.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        qZoneShareListener = new IUiListener() {
            @Override
            public void onCancel() {
                VLog.d(TAG, "分享取消");
            }

            @Override
            public void onError(UiError e) {
                VLog.d(TAG, "分享失败");
                loadShareJs(false);
            }

            @Override
            public void onComplete(Object response) {
                VLog.d(TAG, "分享成功");
                loadShareJs(true);
            }
        };
    }

    /*initweixin 初始化微信*/
    private void initWeixin() {
        // Creates the WeChat API once per activity but registers the app key on every call.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, getWxAppKey());
        }
        iwxapi.registerApp(getWxAppKey());
    }

    /**
     * 微信
     *
     * @param flag
     */
    private void shareWeixin(boolean flag) {//true:分享给朋友  false：分享给朋友圈
        // Stops with a toast when the WeChat client is missing, so no request is built.
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(this, "请先安装微信应用客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        final WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url_load_finish;

        final WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = webview_title;
        message.title = share_content;//摘要
        message.description = share_content;

        // The icon is decoded and compressed off the UI thread, and the request is sent from
        // onPostExecute on the UI thread; flag picks the chat scene when true and the timeline
        // scene when false.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share2);
                message.setThumbImage(ActivityUtils.compressImage(bmp));

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = message;
                if (flag) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                VLog.e(TAG, "分享URL:" + webpageObject.webpageUrl);
                iwxapi.sendReq(req);
            }
        }.execute();

    }

    private String buildTransaction(final String type) {
        // Makes a transaction id from the type and the current millisecond count, for example
        // "webpage" followed by those digits, or only the digits when type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the Weibo web-page message in two steps: title and summary are set now, the
     * compressed icon is attached in the background, and the link and message are set and sent on
     * the UI thread after it.
     */
    private void sendMessage() {
        com.sina.weibo.sdk.api.a weiboMessage = new com.sina.weibo.sdk.api.a();
        final WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = i.a();
        mediaObject.d = webview_title;
        mediaObject.e = share_content;

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share2);
                mediaObject.a(ActivityUtils.compressImage(bmp));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mediaObject.a = url_load_finish;
                weiboMessage.c = mediaObject;

                h multiMessage = new h();
                multiMessage.a = String.valueOf(System.currentTimeMillis());
                multiMessage.b = weiboMessage;

                mWeiboShareAPI.a(ArticleActivity.this, multiMessage);
            }
        }.execute();
    }

    /**
     * Case 0 and case 2 report success and failure to the page through loadShareJs; case 1 and any
     * other value are only logged or ignored.
     */
    @Override
    public void onResponse(c_2 c2) {
        switch (c2.b) {
            case 0:
                VLog.e(TAG, "分享成功");
                loadShareJs(true);
                break;
            case 1:
                VLog.e(TAG, "分享取消");
                break;
            case 2:
                VLog.e(TAG, "分享失败" + c2.c);
                loadShareJs(false);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before any Weibo share or onNewIntent call, since both use mWeiboShareAPI; initView
     * calls it on every start.
     */
    private void initWeiboShare() {
        mWeiboShareAPI = l.a(this, "YOUR_WEIBO_APP_KEY");//微博分享
        mWeiboShareAPI.c();
    }


    /**
     * Serializes title, content, link and a result of 1 for success or 0 otherwise with Gson and
     * calls the page's appShareResult with that JSON inside single quotes.
     */
    public void loadShareJs(boolean flag) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(webview_title);
        shareInfo.setContent(share_content);
        shareInfo.setLink(url_load_finish);//link
        int ret = 0;
        if (flag) {
            ret = 1;
        }
        shareInfo.setResult(ret);

        Gson gson = new Gson();
        String json = gson.toJson(shareInfo);

        mWebView.loadUrl("javascript:appShareResult('" + json + "')");
    }

    @Override
    public int getLayout_id() {
        return R.layout.act_article_detail;
    }

    @Override
    protected void initView() {
        // Extras are read inside a try so a bad intent leaves the field defaults in place;
        // redPopId is derived from real_url here, so a missing key_url reaches getLastString as
        // null.
        try {
            articleIds = getIntent().getStringExtra("key_article_id");
            real_url = getIntent().getStringExtra("key_url");
            webview_title = getIntent().getStringExtra("key_news_title");
            canComment = getIntent().getBooleanExtra("key_can_comment", false);
            isShop = getIntent().getBooleanExtra("key_url_shop", false);
            NEED_LOGINSTATES = getIntent().getBooleanExtra("key_login", true);
            useWebView = getIntent().getBooleanExtra("key_WEBVIEW", true);
            redPopId = StringUtils.getLastString(real_url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTv_title = (TextView) getView(R.id.tilte_text);
        mIv_left = (ImageView) getView(R.id.left_arrow_img);
        // The bar always shows the fixed title text; webview_title is kept only for sharing and
        // logging.
        mTv_title.setText("详情");

        mWebView = (WebView) getView(R.id.mWebView);
        redPopView = (ImageView) getView(R.id.red_pop);
        mTvClose = (ImageView) getView(R.id.mTv_close);
        mIvShare = (ImageView) getView(R.id.mIvShare);
        mIvReresh = (ImageView) getView(R.id.mIvRefresh);
        mTvComment = (TextView) getView(R.id.tv_comment);
        mTvLikes = (TextView) getView(R.id.mTvLikes);
        mEtComment = (EditText) getView(R.id.mEtComment);
        layout_show = (LinearLayout) getView(R.id.layout_show);
        mBtnOk = (TextView) getView(R.id.mBtnOk);
        layout_comment = (RelativeLayout) getView(R.id.layout_comment);
        if (canComment) {
            layout_comment.setVisibility(View.VISIBLE);
        } else {
            layout_comment.setVisibility(View.GONE);
        }
        // The WebView must be configured before initData loads a URL, and the share SDKs must
        // exist before the share dialog can be used.
        if (useWebView) {
            initWebView();
        }
        initWeiboShare();
        initWeixin();
        initQQ();
        checkRedPop();
    }

    /**
     * Picks the icon by whether the ball game is open, then shows the red-packet button only when
     * a news_redbag config exists and the server reports this user may still claim the prize for
     * redPopId.
     */
    private void checkRedPop() {
        if (GameFootballManager.getInstance().ballGameOpen()) {
            redPopView.setImageResource(R.mipmap.ic_news_ball_pop);
        } else {
            redPopView.setImageResource(R.mipmap.ic_red_money);
        }

        areaModel = GameDataModel.getInstance().findNewsPopRed("news_redbag");
        if (areaModel != null) {
            QQGameInfoHelper.qualifiedReceivePrize(UserModel.getInstance().qq, redPopId, new Closure<Boolean>() {
                @Override
                public void execute(Boolean flag) {
                    if (flag) {
                        redPopView.setVisibility(View.VISIBLE);
                        initRedPop();
                    } else {
                        redPopView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            redPopView.setVisibility(View.GONE);
        }

    }

    /**
     * Shakes the button endlessly, since a repeat count of -1 means infinite, until a claim
     * succeeds.
     */
    private void initRedPop() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_shake);
        animation.setFillAfter(true);
        animation.setRepeatCount(-1);
        redPopView.startAnimation(animation);
        redPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are disabled while the claim request is in flight so one tap sends one
                // claim; a failure turns clicks back on, and a success hides the button and shows
                // the result dialog.
                redPopView.setClickable(false);
                QQGameInfoHelper.receivePrize(UserModel.getInstance().qq, redPopId, webview_title, areaModel.getId(), new Closure<Boolean>() {
                    @Override
                    public void execute(Boolean flag) {
                        if (flag) {
                            redPopView.clearAnimation();
                            redPopView.setVisibility(View.GONE);
                            popDialog(areaModel.getId());
                        } else {
                            ToastHelper.showDefaultToast("领取失败！");
                            redPopView.setClickable(true);
                        }
                    }
                });

            }
        });
    }

    /**
     * The dialog and its description are created once, so a later call keeps the first
     * description; the callback is set again on every call and its confirm opens the event page
     * and closes the dialog.
     */
    private void popDialog(String content) {
        if (newsPopRedDialog == null) {
            newsPopRedDialog = new NewsPopRedDialog(this);
            newsPopRedDialog.setTvDesc(content);
        }
        if (!newsPopRedDialog.isShowing()) {
            newsPopRedDialog.show();
        }
        newsPopRedDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onCancel(int id) {

            }

            @Override
            public void onConfirm(int id, Object resultStr) {
                goWebViewActivity("http://events.example/cp/newshb/m.htm");
                newsPopRedDialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on initView having read the extras and found the views; with login state the jump
        // prefix gets clientuin, clientkey, u1 and the role fields appended, otherwise the page
        // loads directly.
        if (NEED_LOGINSTATES) {
            load_url += appendUrl(testData(real_url));
        } else {
            load_url = real_url;
        }
        // The token cookie is written before loadUrl so the first request to the shop page already
        // carries it.
        if (isShop) {
            VLog.e(TAG, "商城");
            syncCookie(this, load_url, ACCESSTOKEN.getInstance().getToken());
        }

        mWebView.loadUrl(load_url);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canReturn) {
                    finish();
                }

            }
        });
        mIvReresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canReturn) {
                    mWebView.reload();
                }
            }
        });

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowShareDialog();

            }
        });

        // The top-left arrow walks back through WebView history first and closes the screen only
        // when there is none left.
        mIv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canReturn) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });

        mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArticleActivity.this.getApplicationContext(), ArticleCommentsActivity.class);
                intent.putExtra("key_article_id", articleIds);
                startActivity(intent);
            }
        });

        mTvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.praise(articleIds);
            }
        });


        // An empty stored clientuin sends the user to the login screen instead of posting;
        // otherwise the trimmed text must pass check before the presenter posts it.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(SDKConfig.getString("clientuin"))) {
                    Intent intent = new Intent(ArticleActivity.this.getApplicationContext(), LoginNewActivity.class);
                    intent.putExtra("key_login_act", 1);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "您还没登录，请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    if (check()) {
                        mPresenter.comment(articleIds, mEtComment.getText().toString().trim());
                    }
                }
            }
        });

    }

    /**
     * Rejects a comment that is empty after trimming, with a toast.
     */
    private boolean check() {
        String comment = mEtComment.getText().toString().trim();
        if (StringUtils.isEmpty(comment)) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void praiseSuccess() {

    }

    /**
     * Clears and hides the input and adds one to the shown count when it is a plain number; a
     * formatted count such as "1.2k+" fails to parse and stays unchanged until the next fetch.
     */
    @Override
    public void commentSuccess() {
        mEtComment.setText("");
        Toast.makeText(this, "评论成功!", Toast.LENGTH_SHORT).show();
        SoftInputUtil.hideSoftInput(this, mEtComment.getWindowToken());
        String commentNum = mTvComment.getText().toString().trim();
        try {
            int num = Integer.parseInt(commentNum);
            mTvComment.setText(String.valueOf(num + 1));
        } catch (NumberFormatException e) {
        }

    }

    /*构造登录跳转参数*/
    private RequestParams testData(String url) {
        // Builds the jump parameters: the stored clientuin and clientkey, the target page as u1,
        // then the user and role fields from gameDate.
        RequestParams requestParams = new RequestParams();
        String clientuin = SDKConfig.getString("clientuin");
        String clientkey = SDKConfig.getString("clientkey");
        requestParams.put("clientuin", clientuin);
        requestParams.put("clientkey", clientkey);
        requestParams.put("u1", url);
        requestParams = gameDate(requestParams);
        return requestParams;
    }

    /*附加用户及角色信息*/
    private RequestParams gameDate(RequestParams params) {
        // Every key is always added, with empty strings when there is no user or when the binding
        // is missing or has a null id, so the query keeps the same shape.
        if (params == null) {
            params = new RequestParams();
        }
        UserModel userModel = UserModel.getInstance();
        String qq = "";
        String roleLevel = "";
        String roleJob = "";
        String areaId = "";
        String roleId = "";
        String roleName = "";
        if (userModel != null) {
            qq = userModel.qq;
            BindingData bindingData = userModel.mBindingData;
            if (bindingData != null && bindingData.id != null) {
                roleLevel = bindingData.role_level;
                roleJob = bindingData.role_job;
                areaId = bindingData.area_id;
                roleId = bindingData.id;
                roleName = bindingData.role;
            }
        }
        params.put("QQ", qq);
        params.put("roleLevel", roleLevel);
        params.put("roleJob", roleJob);
        params.put("areaId", areaId);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        return params;
    }


    /**
     * Returns the query string made by RequestParams.toString, which initData appends after the
     * prefix's trailing '&'.
     */
    private String appendUrl(RequestParams params) {
        String url = null;
        url = params.toString();
        return url;
    }

    /**
     * Exposed to pages as javacalljs, so a page that finishes a clothing purchase can hand its
     * result JSON back to the app.
     */
    class AndroidJavascript {
        /**
         * method
         * //结算完成返回App 通知已完成;
         * function clothingInfo(jObject)
         * //jObject body,参数  iRet 0成功
         */
        @JavascriptInterface
        public void clothingInfo(String sJson) {
            parseJson(sJson);
        }
    }

    /**
     * method 解析服装数据
     *
     * @param json
     */
    private void parseJson(String json) {
        // Only iRet 0 or -1 act. With 0, an iImageid of "0" closes with RESULT_OK and an empty
        // intent; any other id is stored with its icon and name in the user's Facemodel, created
        // if empty, and returned as key_face_model. With -1 the login screen opens and this one
        // closes. A missing key throws JSONException and is only logged.
        try {
            JSONObject jObject = new JSONObject(json);
            int iRet = jObject.getInt("iRet");
            if (iRet == 0) {
                JSONObject jObjectData = jObject.getJSONObject("jData");
                if (jObjectData != null) {
                    JSONObject jsData = jObjectData.getJSONObject("data");
                    String iImageid = jsData.getString("iImageid");//服装id
                    if ("0".equals(iImageid)) {//拿不到服装信息
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        String sImagePath = jsData.getString("sImagePath");//图标Url
                        String sInfo = jsData.getString("sInfo");//服装名称
                        if (BeanUtils.isEmpty(UserModel.getInstance().mFacemodel)) {
                            Facemodel mFacemodel = new Facemodel();
                            UserModel.getInstance().mFacemodel = mFacemodel;
                        }
                        UserModel.getInstance().mFacemodel.face_icon = sImagePath;
                        UserModel.getInstance().mFacemodel.face_name = sInfo;
                        UserModel.getInstance().mFacemodel.iImageid = iImageid;

                        VLog.e(TAG, "face_name=" + UserModel.getInstance().mFacemodel.face_name);
                        Intent intent = new Intent();
                        intent.putExtra("key_face_model", UserModel.getInstance().mFacemodel);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }


            } else if (iRet == -1) {
                goLoginActivity();
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposed to pages as NativeInterface; its single call method receives a JSON command whose
     * action number selects what the app does.
     */
    class NativeAndroidJavascript {
        /**
         * 处理网页发来的调用
         *
         * @param sJson
         */
        @JavascriptInterface
        public void call(String sJson) {
            // Bridge calls arrive off the UI thread, so the share dialog is posted with
            // runOnUiThread; action 1 opens a profile, 2 shares, 3 adds a calendar event, 4 opens
            // the album wall, 5 opens a private chat and 10 starts the ball check, and other
            // actions or unparsable JSON do nothing.
            Gson gson = new Gson();
            JsCall jsCall = gson.fromJson(sJson, JsCall.class);
            if (jsCall != null && jsCall.getAction() == 1) {// 查看好友资料
                JsCall.Params params = jsCall.getParams();
                String qq = params.getQq();
                if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(qq)) {
                    // The page passes the uin in encrypted form; the decrypted value becomes id
                    // and qq, and the encrypted value is kept as iFriendSecretUin for the next
                    // screen.
                    String uin = Aes4Utils.decryptUIN(qq);
                    if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(uin)) {
                        Intent intent = new Intent(ArticleActivity.this, OtherInfoIndexActivity.class);
                        RoleModel roleModel = new RoleModel();
                        roleModel.id = uin;
                        roleModel.qq = uin;
                        roleModel.iFriendSecretUin = qq;
                        intent.putExtra("role_key", roleModel);
                        startActivity(intent);
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 2) {// 分享
                JsCall.Params params = jsCall.getParams();
                if (params != null) {
                    String title = params.getTitle();
                    String content = params.getContent();
                    String link = params.getLink();
                    // Without a link nothing changes; empty title or content keep the current
                    // values, while the link always replaces url_load_finish.
                    if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(link)) {
                        if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(title)) {
                            webview_title = title;
                        }
                        if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(content)) {
                            share_content = content;
                        }
                        url_load_finish = link;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShowShareDialog();
                            }
                        });
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 3) {// 添加日历事件
                JsCall.Params params = jsCall.getParams();
                if (params != null) {
                    try {
                        // Title and content arrive URL-encoded and are decoded as UTF-8; time is
                        // passed on unchanged.
                        String title = URLDecoder.decode(params.getTitle(), "UTF-8");
                        String content = URLDecoder.decode(params.getContent(), "UTF-8");
                        String time = params.getTime();

                        CalendarEventManagerImpl.getCalendarEventManager(ArticleActivity.this)
                                .addCalendarEvent(title, content, time);
                    } catch (UnsupportedEncodingException exception) {
                        exception.printStackTrace();
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 4) {// 相册墙
                Intent intent = new Intent(ArticleActivity.this, AlbumWallActivity.class);
                startActivity(intent);
            } else if (jsCall != null && jsCall.getAction() == 5) {// 私聊
                JsCall.Params params = jsCall.getParams();
                // Same decryption as action 1; the decrypted uin also stands in as the nickname,
                // and the chat opens as a one-to-one conversation.
                String qq = params.getQq();
                if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(qq)) {
                    String uin = Aes4Utils.decryptUIN(qq);
                    if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(uin)) {
                        Intent intent = new Intent(ArticleActivity.this, ChatActivity.class);
                        RoleModel roleModel = new RoleModel();
                        roleModel.id = uin;
                        roleModel.qq = uin;
                        roleModel.nickName = uin;
                        roleModel.iFriendSecretUin = qq;
                        intent.putExtra("role_key", roleModel);
                        intent.putExtra("type", TIMConversationType.C2C);
                        startActivity(intent);
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 10) {
                GameSelectBallManager.getInstance(ArticleActivity.this).checkBall();
            }
        }
    }

    /**
     * Exposed as local_obj; onPageFinished injects script that passes the Description meta content
     * here after each load.
     */
    final class InJavaScriptLocalObj {
        // 接收页面 Description 内容
        @JavascriptInterface
        public void showSource(String html) {
            // Both share fields are overwritten on every call, so they always reflect the latest
            // page that reported a description.
            share_image = WebViewUtil.getSubImage(html);
            share_content = WebViewUtil.getSubContent(html);
        }
    }

    /**
     * Applies display, storage and JavaScript settings, registers the three bridges, and installs
     * the clients that track the finished URL and handle dialogs, geolocation and file choosers.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        /*业务*/
        mWebView.setVisibility(View.VISIBLE);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // On API 21 and later, mixed mode lets https pages load http resources.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//https中无法加载http资源
        }
        // Registered only on API 17 and later, where methods marked @JavascriptInterface are
        // exposed; on older releases no bridge is registered, so pages there cannot call the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(new AndroidJavascript(), "javacalljs");
            mWebView.addJavascriptInterface(new NativeAndroidJavascript(), "NativeInterface");
            mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        } else {
            AndroidJavascript jsInterface = new AndroidJavascript();
            NativeAndroidJavascript nativeInterface = new NativeAndroidJavascript();
        }
        //防止js被搜索到
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // These are the JS API framework provide to the extend application
            // of
            // WebView.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }


        mWebView.setBackgroundColor(0);
        // 设置水平滚动条不显示 垂直滚动条也不显示
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setAllowFileAccess(true);//webview 是否可以访问文件
        mWebView.getSettings().setJavaScriptEnabled(true);// 这行执行之后 alert才有效果
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setBlockNetworkLoads(false);
        /*自定义userAgent 信息  */
        WebViewUtil.addUserAgentSuffix(mWebView);
        // 启用数据库
        mWebView.getSettings().setDatabaseEnabled(true);
        // The private database directory is also used as the geolocation database path below.
        String dir = mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setAllowFileAccess(true);// loadData loadDataWithBaseURL 无法加载htmlData 与权限相关
        mWebView.getSettings().setAppCacheEnabled(true);
        // 启用地理定位
        mWebView.getSettings().setGeolocationEnabled(true);
        // 设置定位的数据库路径
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Text autosizing is used from API 19, with normal layout below that.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The script reads the first element named Description, so pages without one send
                // nothing to local_obj and the share fields keep their old values.
                view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByName('Description')[0].content);");
                super.onPageFinished(view, url);
                VLog.e(TAG, "onPageFinished 加载URL:" + url);
                canReturn = true;
                // Recording the finished URL here means shares send the page the user actually
                // reached, not the jump URL.
                url_load_finish = url;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                VLog.e(TAG, "shouldOverrideUrlLoading 加载URL:" + url);
                boolean result = false;
                if (url.startsWith("weixin://")) { // 微信
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    result = true;
                } else if (url.startsWith("mqqapi://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    result = true;
                }
                return result;
            }
        });

        mWebView.setWebChromeClient(new MyWebChromeClient());
        registerForContextMenu(mWebView);

    }

    /**
     * Request codes that tell onActivityResult which chooser callback to answer: the single-Uri
     * one or the Uri-array one.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER5_RESULTCODE = 2;

    /**
     * Pending chooser callbacks; each must be answered once and is then cleared, so a new chooser
     * can open.
     */
    private ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mUploadMsgFive;
    WebChromeClient.FileChooserParams mFileChooserParams;
    /**
     * Path of the photo file the last camera intent was told to write, checked when the camera
     * returns no data.
     */
    String mCameraFilePath;

    /**
     * Handles storage quota, geolocation, alerts, titles and file choosers for the page.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
            // Any page over its database quota is given 5 * 1024 * 1024 = 5242880 bytes.
            quotaUpdater.updateQuota(5 * 1024 * 1024);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin /*传入的是当前页*/, GeolocationPermissions.Callback callback) {
            VLog.e(TAG, "要获取位置！！！");
            // Location is granted to every origin without asking, then the device providers are
            // checked.
            callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            /*判断GPS是否开启*/
            testGeolocationOK();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            // The dialog cannot be cancelled, so the page stays blocked until OK confirms the
            // result; returning true tells the WebView the alert was handled here.
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(ArticleActivity.this).setTitle("提示").setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            mAlertDialog.setCancelable(false);
            mAlertDialog.create();
            mAlertDialog.show();

            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            VLog.e(TAG, "title=" + view.getTitle());

            //统计相关
            UserModel userModel = UserModel.getInstance();
            // Logs a BrowseInformation event with the share title and the user's qq, or null when
            // there is no user, every time a title arrives.
            TLogModel tLogModel = new TLogModel("BrowseInformation", webview_title, userModel == null ? null : userModel.qq);
            QQGameInfoHelper.tlog(tLogModel);
        }

        // For Android  > 4.1.1
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The older chooser hooks are not overrides in newer APIs; all of them end in the
            // two-argument form, which stores the callback and opens the chooser.
            openFileChooser(uploadMsg, acceptType);
        }

        // For Android > 3.0
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (canCamera) {
                mUploadMessage = uploadMsg;
                startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULTCODE);
            }
        }

        // For Android < 3.0
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        /**
         * 打开图库
         *
         * @param valueCallback
         * @param fileChooserParams
         * @return boolean
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            VLog.d(TAG, "onShowFileChooser");
            // Returning true keeps the callback for onActivityResult; returning false when the
            // camera is disabled lets the WebView treat the request as declined.
            if (canCamera) {
                mUploadMsgFive = valueCallback;
                mFileChooserParams = fileChooserParams;
                startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER5_RESULTCODE);
                return true;
            }


            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void testGeolocationOK() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean enabled = gps && network;

        if (!enabled) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * The chooser offers the camera intent as an initial choice and uses a GET_CONTENT image
     * picker as its main intent.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Intent createDefaultOpenableIntent() {
        // Create and return a chooser with the default OPENABLE
        // image action and the camera.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片");
        return chooser;
    }


    /**
     * 创建拍照 Intent，照片保存到 DCIM/mxd-browser-photos 下
     *
     * @return The intent used to take a photo.
     */
    private Intent createCameraIntent() {
        // Each call creates the DCIM subfolder if needed and a new file name from the current
        // millisecond count, and stores that path for onActivityResult.
        Intent cam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "mxd-browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + (System.currentTimeMillis() + ".jpg");
        cam.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cam;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the request-code checks so QQ share results always reach qZoneShareListener.
        if (null != mTencent) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);

        }

        if (requestCode == RELAY_MESSAGE) {
            if (resultCode == RESULT_OK) {
                final List chooseItems;
                try {
                    // The picker returns chosen friends under identify; a cast or read failure,
                    // including null data, ends handling here.
                    chooseItems = (List) data.getSerializableExtra("identify");

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The long-pressed image is first downloaded to a local path, and the relay
                // happens in the callback once the path is known.
                if (null != chooseItems && ImageUrlSave != null) {
                    ImageUtils.saveImageFromHttp(SDKConfig.mContext, ImageUrlSave, new Closure<String>() {
                        @Override
                        public void execute(String path) {
                            TimPresenter.relayImageMessage(chooseItems, path);
                        }
                    });
                }

            }
        } else if (requestCode == RELAY_SHARE_MESSAGE) {
            if (resultCode == RESULT_OK) {
                final List chooseItems;
                try {
                    chooseItems = (List) data.getSerializableExtra("identify");

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null != chooseItems) {
                    // The relayed message uses the last finished URL, falling back to real_url
                    // when that is empty.
                    WebShareModel webShareModel = new WebShareModel(webview_title, share_content, StringUtils.isEmpty(url_load_finish) ? real_url : url_load_finish, share_image);
                    TimPresenter.relayWebCustomMessage(chooseItems, webShareModel);
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null != mUploadMessage) {
                // A cancel or missing data yields null. For example, the camera returns RESULT_OK
                // with null data, so the saved photo path is used if the file exists and is
                // announced to the media scanner; a gallery pick returns its Uri through
                // data.getData().
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result == null && data == null && resultCode == RESULT_OK) {
                    File cameraFile = new File(mCameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        // Broadcast to the media scanner that we have a new photo
                        // so it will be added into the gallery for the user.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                }
                // Always answers the pending callback, null included, and then clears it.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER5_RESULTCODE && mUploadMsgFive != null) {
            // Same camera fallback as above, but the answer is an array of one Uri, which may be a
            // null element when the photo file is missing.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result == null && data == null && resultCode == RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
                mUploadMsgFive.onReceiveValue(new Uri[]{result});
                mUploadMsgFive = null;
            } else {
                // With data present or a cancel, the platform parseResult builds the array on API
                // 21 and later.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    mUploadMsgFive.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    mUploadMsgFive = null;
                }
            }
        }

    }

    /**
     * Answers any pending chooser callback with null and clears it, ending the WebView's waiting
     * request.
     */
    private void reSet() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadMsgFive != null) {
            mUploadMsgFive.onReceiveValue(null);
            mUploadMsgFive = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While canReturn is false the back key does nothing; otherwise history goes back before
        // the screen closes.
        if (!canReturn) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * method 将登录 token 写入 cookie
     *
     * @param context
     * @param url
     * @param sTokenKey
     */
    private void syncCookie(Context context, String url, String sTokenKey) {
        // Existing cookies for the URL trigger removal of all session and stored cookies, not only
        // this site's; then MXD2_UTOKEN is set to the token for the URL and synced, and any
        // exception is only logged.
        try {
            String newCookieStr = null;
            VLog.d(TAG, "webView.syncCookie");
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String oldCookieStr = cookieManager.getCookie(url);
            if (null != oldCookieStr) {
                VLog.d(TAG, " webView.syncCookieOutter.oldCookie");
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }
            //首页登录为  MXD2_UTOKEN
            String cookies = ""; //根据需求添加cookies信息
            cookieManager.setCookie(url, cookies + String.format("MXD2_UTOKEN=%s", sTokenKey));
            CookieSyncManager.getInstance().sync();


            newCookieStr = cookieManager.getCookie(url);
            if (null != newCookieStr) {
                VLog.d(TAG, "webView.syncCookie.newCookie");
                VLog.d(TAG, "webView.syncCookie.newCookie");
            }
        } catch (Exception e) {
            VLog.e(TAG, "webView.syncCookie failed" + e.toString());
        }
    }

    /**
     * Uses the callback-based removal on API 21 and later and the older synchronous calls below
     * that.
     */
    private void removeCookie() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    VLog.e(TAG, "value=" + aBoolean);
                }
            });
            CookieManager.getInstance().removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    VLog.e(TAG, "value=" + aBoolean);
                }
            });
        } else {
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();

        }
    }

    /**
     * Called from onDestroy; clears form data, history and cache including disk files, stops the
     * keyboard listener and removes cookies before destroying the WebView and dropping the
     * reference.
     */
    private void clean() {
        mWebView.setVisibility(View.GONE);
        mWebView.clearFormData();//清除自动完成填充的表单数据

        //清除浏览历史
        mWebView.clearHistory();

        //清除缓存，true的话连图片都清除掉
        mWebView.clearCache(true);
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.destroy();
        }
        mWebView.removeAllViews();
        removeCookie();
        if (mWebView != null) {
            try {
                mWebView.destroy();
                mWebView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // With the keyboard up, the send button replaces the row of comment and like actions; when
        // it hides, the row returns.
        if (isShow) {
            mBtnOk.setVisibility(View.VISIBLE);
            layout_show.setVisibility(View.GONE);


        } else {
            mBtnOk.setVisibility(View.GONE);
            layout_show.setVisibility(View.VISIBLE);//评论
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a valid uin and key the user is logged out, and neither the presenter, the
        // keyboard listener nor the share receiver is set up.
        if (!checkUinKey()) {
            goLogOut(true);
        } else {
            VLog.e(TAG, "onCreate");
            // mPresenter is filled only through setPresenter, which is why onResume checks it for
            // null.
            new ArticlePresenter(this);
            mKeyboardChangeListener = new KeyboardChangeListener(this);
            mKeyboardChangeListener.setKeyBoardListener(this);
            if (savedInstanceState != null && mWeiboShareAPI!=null) {
                mWeiboShareAPI.a(getIntent(), this);
            }
            // The share result broadcast is accepted only from senders holding the app's BROADCAST
            // permission.
            registerReceiver(broadcastReceiver, new IntentFilter("broad_cast_share_weixinarti"), Manifest.permission.BROADCAST, null);
        }
    }

    /**
     * A non-numeric error code counts as 0 and keeps the server message; codes 20, 12, 8 and 13
     * replace it with local text for a deleted comment, posting too often, an expired login and
     * comments being blocked.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        String errorMessage = errorItem.getErrorMessage();
        int errorCode = 0;
        try {
            errorCode = Integer.parseInt(errorItem.getErrorCode());
        } catch (NumberFormatException e) {
        }
        switch (errorCode) {
            case 20:
                errorMessage = "该评论已经被删除";
                break;
            case 12:
                errorMessage = "不能太频繁呐~";
                break;
            case 8:
                errorMessage = "好久没登陆了，请重新登录";
                break;
            case 13:
                errorMessage = "禁止评论";
                break;
            default:

                break;
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.a(intent, this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        WebView webView = (WebView) v;
        WebView.HitTestResult result = webView.getHitTestResult();
        webView.capturePicture();
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE ||
                type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            ImageUrlSave = result.getExtra();
            menu.add(0, 1, 0, getString(R.string.chat_save));
            menu.add(0, 2, 0, getString(R.string.chat_send_friend));
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item 1 saves the remembered image; item 2 opens the friend picker whose result is
        // handled under RELAY_MESSAGE.
        switch (item.getItemId()) {
            case 1:
                saveImage(ImageUrlSave);
                break;
            case 2:
                Intent intent = new Intent(this, ChooseFriendsActivity.class);
                intent.putExtra("relay_chat", true);
                startActivityForResult(intent, RELAY_MESSAGE);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void saveImage(String url) {
        ImageUtils.saveImageFromHttp(SDKConfig.mContext, url);
    }


    @Override
    public void setPresenter(ArticleContract.Presenter presenter) {
        mPresenter = presenter;

    }

    /**
     * Shows counts below 1000 as is and larger ones in thousands.
     */
    @Override
    public void showNumberOfComments(int number) {
        mTvComment.setText(parseCommentsNumber(number));
    }


    @Override
    protected void onResume() {
        // Runs on every resume so the count refreshes after the user returns from the comments
        // screen.
        super.onResume();
        if (mPresenter != null) {
            mPresenter.start();

            mPresenter.fetchNumberOfComments(articleIds);
        }
    }


    /**
     * For example, 999 gives "999", while 1234 gives 1.234 and is shown as "1.2k+".
     */
    private String parseCommentsNumber(int number) {
        if (number < 1000) {
            return String.valueOf(number);
        } else {
            double numberd = (double) number;

            double result = numberd / 1000;
            return String.format("%.1fk+", result);
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy; the try covers unregistering a receiver
        // that was never registered when onCreate took the logout path, which throws
        // IllegalArgumentException.
        clean();
        super.onDestroy();
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
