/*
 * Hosts a web page inside a WebView and links it to native screens, file pickers and share
 * targets. initView reads the intent extras, binds the views and sets up the WebView and the share
 * SDKs. initData depends on those fields: it builds the URL, may set a token cookie, loads the
 * page and wires the buttons. Page scripts call back through three JavaScript bridges, and share
 * results go back to the page through loadShareJs. The fields webview_title, share_content,
 * url_load_finish and share_image are written by page callbacks and read by the share paths.
 * Upload requests wait in a callback field until onActivityResult answers them.
 */
package com.tencent.mstory2gamer.ui.webview;

import android.annotation.SuppressLint;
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
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tencent.mstory2gamer.api.QQApiProtocol;
import com.tencent.mstory2gamer.api.calendar.CalendarEventManagerImpl;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.WebShareModel;
import com.tencent.mstory2gamer.presenter.game.GameSelectBallManager;
import com.tencent.mstory2gamer.presenter.im.presenter.TimPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.entity.JsCall;
import com.tencent.mstory2gamer.ui.usercenter.AlbumWallActivity;
import com.tencent.mstory2gamer.ui.view.ShareWxGameManager;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.ShareDialog;
import com.tencent.mstory2gamer.ui.webview.webshare.ShareInfo;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.ImageUtils;
import com.tencent.mstory2gamer.utils.KeyboardChangeListener;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.WebViewUtil;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.open.utils.ThreadManager;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ACCESSTOKEN;
import com.tencent.sdk.net.asy.Param;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.log.VLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web功能界面
 */

public class WebViewActivity extends BaseGameActivity implements e.a, KeyboardChangeListener.KeyBoardListener{
    /**
     * Request code for the friend picker opened from the image long-press menu. When its result
     * comes back, the saved image URL in ImageUrlSave is downloaded and relayed to the chosen
     * friends.
     */
    private static final int    RELAY_MESSAGE             = 500;

    //===============微信分享==========================================
    /** 微信分享具体工具 */
    private IWXAPI              iwxapi;

    //========================微信分享===========================================

    //============================qq分享================================================

    private Tencent             mTencent;
    /**
     * One listener serves both QQ and QZone shares and is also handed to
     * Tencent.onActivityResultData. onComplete and onError report the outcome to the page, while
     * onCancel only logs.
     */
    private IUiListener         qZoneShareListener;

    /**
     * Starts as BASE_URL. initData then either appends the encoded login parameters or replaces
     * the whole value with real_url. BASE_URL is a static constant, so it is already set when this
     * instance initializer runs, even though it is declared below.
     */
    private String              load_url                  = BASE_URL;
    /**
     * Ends with '&', so the output of appendUrl, which has no leading separator, can be joined to
     * it directly.
     */
    private static final String BASE_URL                  = "https://ssl.ptlogin2.qq.com/jump?keyindex=19&daid=8&";

    /**
     * Set in onCreate. The JavaScript bridges use it to start activities and to reach the calendar
     * and game managers.
     */
    private Context             mContext;
    private WebView             mWebView;
    private ImageView           mTvClose, mIvShare;
    private ImageView           mIvReresh;
    /**
     * Taken from the key_url_shop extra. When true, initData sets the access-token cookie before
     * the first load.
     */
    private boolean             isShop                    = false;
    /**
     * Gates the close, refresh, back-arrow and system back actions. It starts true and is set true
     * again in onPageFinished.
     */
    private boolean             canReturn                 = true;
    /**
     * Taken from the key_login extra, default true. When true, the page is loaded through BASE_URL
     * with clientuin, clientkey, u1 and the game fields added.
     */
    private boolean             NEED_LOGINSTATES          = true;
    /**
     * Taken from the key_WEBVIEW extra. When false, initWebView is skipped, so no settings,
     * bridges, clients or context menu are installed, but initData still calls loadUrl.
     */
    private boolean             useWebView                = true;
    /**
     * When true, onPageFinished also passes ShareWxGameManager.getImageBase() to the page's
     * appSetImageSrc.
     */
    private boolean             useShareWxType            = false;
    /**
     * When false, both file-chooser paths decline, and the WebView gets no upload callback
     * answered.
     */
    private boolean             canCamera                 = true;
    /**
     * When true, loginData adds a version2 parameter built as "V" plus the app version name.
     */
    private boolean             setVersion                = false;
    /**
     * 增加分享指定聊天
     */
    private String              ImageUrlSave;
    /**
     * Opens the article comment screen through goArticleCommentActivity.
     */
    private TextView            mTvAppraise;
    private TextView            mTvLikes;                  //增加赞 功能控件

    /**
     * Shown only while the soft keyboard is up; see onKeyboardChange.
     */
    private TextView            mBtnOk;                   // 键盘上的确定按钮
    /**
     * The like and comment row; onKeyboardChange hides it while the keyboard shows.
     */
    private LinearLayout        layout_show;              //评论，赞layout
    /**
     * Its visibility follows canComment when initView runs.
     */
    private RelativeLayout      layout_comment;           //底部评论区域

    private KeyboardChangeListener mKeyboardChangeListener;

    /**
     * Created and registered in initWeiboShare. It is used by share-dialog option 3 and to handle
     * incoming intents in onNewIntent and onCreate.
     */
    private f            mWeiboShareAPI            = null;
    /**
     * Title used by every share path. onReceivedTitle overwrites it with the page title, and a
     * non-empty JavaScript share title overwrites it too.
     */
    private String              webview_title             = "详情";
    /**
     * The last URL reported by onPageFinished, or the link from a JavaScript share action. It is
     * the target URL of every external share.
     */
    private String              url_load_finish;
    /**
     * The raw key_url extra. It is either loaded directly or URL-encoded into the u1 parameter.
     */
    private String              real_url;
    /**
     * Filled from the page description by local_obj.showSource, or from the content of a
     * JavaScript share action. Whichever writes last wins.
     */
    private String              share_content;                                                            //分享的详情
    /**
     * Filled by local_obj.showSource. Only the chat-relay share in onActivityResult reads it.
     */
    private String              share_image               = "";
    //********图片上传相关
    private final static int    FILECHOOSER_RESULTCODE    = 1;
    /**
     * Request code for the Uri-array upload callback used by onShowFileChooser.
     */
    private final static int    FILECHOOSER5_RESULTCODE   = 2;
    /**
     * Pending single-Uri upload callback. onActivityResult answers it once and then clears it, so
     * a later chooser request starts fresh.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri-array upload callback, set by onShowFileChooser and cleared after it is
     * answered.
     */
    ValueCallback<Uri[]>       mUploadMsgFive;
    /**
     * Set as a side effect of createCameraIntent each time a chooser is built. onActivityResult
     * checks this file when the result carries no data, which is what a camera capture with
     * EXTRA_OUTPUT returns.
     */
    String                     mCameraFilePath;
    WebChromeClient.FileChooserParams  mFileChooserParams;
    /**
     * Decides whether layout_comment is visible when initView runs.
     */
    boolean                    canComment;
    /**
     * Taken from the key_new_is extra.
     */
    boolean                    isNewsModel;
    private ShareDialog mShareDialog;
    /**
     * Builds the dialog and its callback only on the first call, then reuses them. The chosen
     * viewID selects the target: 1 is a WeChat chat, 2 is the timeline, 3 is Weibo, 4 is QQ, 5 is
     * QZone and 7 is an in-app chat relay. Any other id, such as 6, does nothing. External targets
     * set TabhostActivity.SHARE_CALLBACK_WEB_TYPE to 4, and the chat relay sets it to 3, before
     * starting.
     */
    private void ShowShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);

            mShareDialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onCancel(int viewID) {
                    mtaClickRecord("share_cancel");
                }

                @Override
                public void onConfirm(int viewID, Object data) {
                    switch (viewID) {

                        case 1:
                            mtaClickRecord("share_wechat1");
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 4;
                            shareWeixin(true);
                            break;

                        case 2:
                            mtaClickRecord("share_wechat2");
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 4;
                            shareWeixin(false);
                            break;

                        case 3:
                            mtaClickRecord("share_weibo");
                            // When this check on mWeiboShareAPI fails, only a toast is shown and
                            // nothing is sent. Both sides of the version comparison below only
                            // log.
                            if (mWeiboShareAPI.a()) {
                                int supportApi = mWeiboShareAPI.b();
                                if (supportApi >= 10351) {
                                    VLog.e(TAG, ">=10351");
                                } else {
                                    VLog.e(TAG, "<10351");
                                }

                                TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 4;
                                sendMessage();
                            } else {
                                Toast.makeText(WebViewActivity.this, R.string.weibosdk_demo_not_support_api_hint,
                                    Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case 4:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 4;
                            mtaClickRecord("share_QQ1");
                            shareQQ();
                            break;
                        case 5:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 4;
                            mtaClickRecord("share_QQ2");
                            shareQZ();
                            break;

                        case 7: //分享到聊天
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 3;
                            // The relay_chat flag opens the friend picker for relaying. Its result
                            // comes back under RELAY_SHARE_MESSAGE and is sent as a web custom
                            // message in onActivityResult.
                            Intent intent = new Intent(WebViewActivity.this, ChooseFriendsActivity.class);
                            intent.putExtra("relay_chat", true);
                            startActivityForResult(intent, RELAY_SHARE_MESSAGE);
                            break;
                    }
                }
            });
        }
        mShareDialog.show();
    }

    /**
     * 拼接URL参数
     */
    private String appendUrl(Vector<Param> params) {
        StringBuffer sb = new StringBuffer();
        if (!BeanUtils.isEmpty(params)) {
            for (int i = 0; i < params.size(); i++) {
                String key = params.get(i).key;
                String value = params.get(i).value;
                try {
                    sb.append((i != 0 ? "&" : "") + key + "=" + URLEncoder.encode((value == null ? "" : value.toString()), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();

    }

    /**
     * 游戏传值给H5
     */
    private Vector<Param> gameDate(Vector<Param> params) {
        String qq = "", roleLevel = "", roleJob = "", areaId = "", roleId = "", roleName = "";

        if (params == null) {
            params = new Vector<>();
        }

        UserModel userModel = UserModel.getInstance();
        if (userModel != null) {
            qq = userModel.qq;

            BindingData mBindingData = userModel.mBindingData;
            if (mBindingData != null) {
                if (mBindingData.id != null) {

                    roleLevel = mBindingData.role_level;
                    roleJob = mBindingData.role_job;
                    areaId = mBindingData.area_id;
                    roleId = mBindingData.id;
                    roleName = mBindingData.role;
                }
            }
        }

        params.add(new Param("QQ", qq));
        params.add(new Param("roleLevel", roleLevel));

        params.add(new Param("roleJob", roleJob));
        params.add(new Param("areaId", areaId));
        params.add(new Param("roleId", roleId));
        params.add(new Param("roleName", roleName));

        return params;
    }

    /**
     * Builds the login query in this fixed order: clientuin, clientkey, u1 (the target URL), an
     * optional version2 and then the six game fields. For example, with version name 1.2 and
     * setVersion on, version2 is "V1.2".
     */
    private Vector<Param> loginData(String s) {
        Vector<Param> params = new Vector<Param>();
        params.add(new Param("clientuin", SDKConfig.getString("clientuin")));
        params.add(new Param("clientkey", SDKConfig.getString("clientkey")));
        params.add(new Param("u1", s));

        if (setVersion) {
            String newVersion = "V" + DeviceUtils.getVersionName(this);
            params.add(new Param("version2", newVersion));
        }
        return gameDate(params);
    }

    /**
     * 解析头像选择结果
     */
    private void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int iRet = object.getInt("iRet");
            if (iRet == 0) {
                JSONObject jData = object.getJSONObject("jData");
                if (jData != null) {
                    JSONObject data = jData.getJSONObject("data");
                    String imageId = data.getString("iImageid");
                    if ("0".equals(imageId)) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        String imagePath = data.getString("sImagePath");
                        String info = data.getString("sInfo");
                        if (BeanUtils.isEmpty(UserModel.getInstance().mFacemodel)) {
                            Facemodel facemodel = new Facemodel();
                            UserModel.getInstance().mFacemodel = facemodel;
                        }
                        UserModel.getInstance().mFacemodel.face_icon = imagePath;
                        UserModel.getInstance().mFacemodel.face_name = info;
                        UserModel.getInstance().mFacemodel.iImageid = imageId;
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
     * 微信分享
     * @param qq
     */
    private void shareWeixin(final boolean qq) {
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(this, "请先安装微信应用客户端", Toast.LENGTH_SHORT).show();
        }else {
            final WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url_load_finish;

            final WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.title = webview_title;
            message.title = share_content;
            message.description = share_content;
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share2);
                    Bitmap bmp = ActivityUtils.compressImage(bitmap);
                    message.setThumbImage(bmp);

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is "webpage" followed by the current milliseconds, for
                    // example "webpage1234".
                    req.transaction = buildTransaction("webpage");
                    req.message = message;

                    if (qq) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    VLog.e(TAG, "分享URL:" + webpageObject.webpageUrl);
                    iwxapi.sendReq(req);
                }
            }.execute();
        }
    }

    //======================================================微信分享部分=========================

    /**
     * 微博分享
     */
    private void sendMessage() {
        final com.sina.weibo.sdk.api.a weiboMessage = new com.sina.weibo.sdk.api.a();
        final WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = i.a();
        mediaObject.d = webview_title;
        mediaObject.e = share_content;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share2);
                mediaObject.a(ActivityUtils.compressImage(bitmap));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mediaObject.a = url_load_finish;
                weiboMessage.c = mediaObject;
                h request = new h();
                request.a = String.valueOf(System.currentTimeMillis());
                request.b = weiboMessage;
                mWeiboShareAPI.a(WebViewActivity.this, request);
            }
        }.execute();
    }

    //======================================================qq分享部分=========================
    /**
     * QQ分享
     */
    private void shareQQ() {
        Bundle params = new Bundle();
        params.putString("title", webview_title);
        params.putString("targetUrl", url_load_finish);
        params.putString("summary", share_content);
        doShareToQQ(params);
    }

    /**
     * qzone分享
     */
    private void shareQZ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", webview_title);
        params.putString("summary",share_content);
        ArrayList<String> imageUrls = new ArrayList<String>();
        params.putStringArrayList("imageUrl",imageUrls);
        params.putString("targetUrl",url_load_finish);
        doShareToQzone(params);
    }

    /**
     * A null mTencent skips the share silently. The outcome reaches qZoneShareListener, which
     * onActivityResult also feeds.
     */
    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQQ(WebViewActivity.this, params, qZoneShareListener);
                }
            }
        });
    }

    /**
     * Same path as doShareToQQ, but calls shareToQzone.
     */
    private void doShareToQzone(final Bundle params) {
        // QZone分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQzone(WebViewActivity.this, params, qZoneShareListener);
                }
            }
        });
    }
    //======================================================qq分享部分=========================

    public int getLayout_id() {
        return R.layout.content_web_view;
    }

    /**
     * Reads all extras inside one try block, so a failure partway keeps the values read so far and
     * the defaults for the rest. The title becomes "游戏小悦" only for the two QQApiProtocol URLs. The
     * share icon is hidden when key_show_share is false. The WebView is set up before the three
     * share SDKs are initialised.
     */
    protected void initView() {
        boolean showToolbar = false;

        try {
            real_url = this.getIntent().getStringExtra("key_url");
            isShop = getIntent().getBooleanExtra("key_url_shop", false);
            NEED_LOGINSTATES = getIntent().getBooleanExtra("key_login", true);
            useWebView = getIntent().getBooleanExtra("key_WEBVIEW", true);
            isNewsModel = getIntent().getBooleanExtra("key_new_is", false);
            setVersion = getIntent().getBooleanExtra("key_set_version", false);
            useShareWxType = getIntent().getBooleanExtra("key_url_share_wx", false);
            showToolbar = getIntent().getBooleanExtra("key_show_share", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        VLog.e(TAG, "要加载的URL：" + real_url);

        mTv_title = (TextView) getView(R.id.tilte_text);
        mIv_left = (ImageView) getView(R.id.left_arrow_img);

        if (StringUtils.equals(real_url, QQApiProtocol.MIE_MIE) ||
            StringUtils.equals(real_url, QQApiProtocol.XIAO_YUE)) {
            mTv_title.setText("游戏小悦");
        } else {
            mTv_title.setText("详情");
        }

        mWebView = (WebView) getView(R.id.mWebView);

        mTvClose = (ImageView) getView(R.id.mTv_close);
        mIvShare = (ImageView) getView(R.id.mIvShare);

        // 工具栏不显示，默认为显示
        if (showToolbar == false) {
            mIvShare.setVisibility(View.GONE);
        } else {
            mIvShare.setVisibility(View.VISIBLE);
        }

        mIvReresh = (ImageView) getView(R.id.mIvRefresh);
        mTvAppraise = (TextView) getView(R.id.tv_comment);
        mTvLikes = (TextView) getView(R.id.mTvLikes);
        layout_show = (LinearLayout) getView(R.id.layout_show);
        mBtnOk = (TextView) getView(R.id.mBtnOk);
        layout_comment = (RelativeLayout) getView(R.id.layout_comment);
        if (canComment) {
            layout_comment.setVisibility(View.VISIBLE);
        } else {
            layout_comment.setVisibility(View.GONE);
        }
        // Skipping initWebView leaves the WebView with layout defaults, and initData still loads
        // into it.
        if (useWebView) {
            initWebView();
        }

        // 微博相关控件初始化
        initWeiboShare();

        // 微信相关控件相关
        initWeixin();

        // QQ相关控件相关
        initQQ();

    }

    /**
     * 微博分享相关
     */
    private void initWeiboShare() {
        // 获取微博分享的接口
        mWeiboShareAPI = l.a(this, "YOUR_WEIBO_APP_KEY");

        // 注册到微博客户端
        mWeiboShareAPI.c();
    }

    /**
     * 微信分享相关初始化一次就可以了
     */
    private void initWeixin() {
        // The API object is created only once. registerApp runs on every call with the same key
        // from getWxAppKey.
        if(iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, getWxAppKey());
        }
        iwxapi.registerApp(getWxAppKey());
    }

    /**
     * Qq初始化
     */
    private void initQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        qZoneShareListener = new IUiListener() {

            @Override
            public void onCancel() {
                VLog.d(TAG, "分享取消");
            }

            @Override
            public void onError(UiError arg0) {
                loadShareJs(false);
                VLog.d(TAG, "分享失败");
            }

            @Override
            public void onComplete(Object arg0) {
                VLog.d(TAG, "分享成功");
                loadShareJs(true);
            }
        };
    }


    @Override
    protected void initData() {
        VLog.e(TAG, "NEED_LOGINSTATES=" + NEED_LOGINSTATES);
        if (NEED_LOGINSTATES) {
            load_url += appendUrl(loginData(real_url));
        } else {
            load_url = real_url;
        }
        VLog.e(TAG, "isShop=" + isShop);
        if (isShop) {
            VLog.e(TAG, "商城");
            // The cookie must be set before loadUrl below so that the first request already
            // carries the token.
            syncCookie(this, load_url, ACCESSTOKEN.getInstance().getToken());
        }

        mWebView.loadUrl(load_url);

        mTvClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (canReturn) {
                    finish();
                }
            }
        });

        mIvReresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canReturn) {
                    mWebView.reload();
                }
            }
        });

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mtaClickRecord("share");
                ShowShareDialog();
            }
        });

        // The back arrow walks the WebView history first and finishes only when there is no
        // history left. canReturn gates it.
        mIv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtaClickRecord("back");
                if (canReturn) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
        mTvAppraise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goArticleCommentActivity("");
            }
        });
        mTvLikes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

    }

    /**
     * 将分享结果告知JS
     * @param success
     */
    public void loadShareJs(boolean success) {
        ShareInfo info = new ShareInfo();
        info.setTitle(webview_title);
        info.setContent(share_content);
        info.setLink(url_load_finish);
        info.setResult(success ? 1 : 0);

        com.google.gson.Gson gson = new com.google.gson.Gson();

        String shareData = gson.toJson(info);
        mWebView.loadUrl("javascript:appShareResult('" + shareData + "')");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        if (null != mTencent) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
        }

        if (requestCode == RELAY_MESSAGE) {
            if (resultCode == RESULT_OK) {
                List chooseItems = null;
                try {
                    // When data is null, this line throws a NullPointerException that the catch
                    // absorbs. chooseItems then stays null and nothing is relayed.
                    chooseItems = (List) data.getSerializableExtra("identify");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (chooseItems != null && ImageUrlSave != null) {
                    final List finalChooseItems = chooseItems;
                    //下载保存图片
                    ImageUtils.saveImageFromHttp(SDKConfig.mContext, ImageUrlSave, new Closure<String>() {
                        @Override
                        public void execute(String path) {
                            TimPresenter.relayImageMessage(finalChooseItems, path);
                        }
                    });
                }
            }
        } else if (requestCode == RELAY_SHARE_MESSAGE && resultCode == RESULT_OK) {
            List chooseItems = null;
            try {
                chooseItems = (List) data.getSerializableExtra("identify");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (chooseItems != null) {
                // The link falls back to real_url when no page has finished loading and no
                // JavaScript share has set url_load_finish.
                TimPresenter.relayWebCustomMessage(chooseItems, new WebShareModel(webview_title, share_content, StringUtils.isEmpty(url_load_finish) ? real_url : url_load_finish, share_image));
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A canceled pick gives null, which tells the page the upload was abandoned.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // A camera capture written to EXTRA_OUTPUT comes back OK with null data. In that case
            // the file at mCameraFilePath is used if it exists, and a media-scan broadcast makes
            // it visible to the gallery.
            if (result == null && data == null && resultCode == RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Scan file
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                    sendBroadcast(scanIntent);
                }
            }
            mUploadMessage.onReceiveValue(result);
            // Clearing the field lets the next openFileChooser call install a new callback.
            mUploadMessage = null;
        } else if (requestCode != FILECHOOSER5_RESULTCODE || null == mUploadMsgFive) {
        } else {
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The camera case wraps the single file Uri in a one-element array.
            if (result == null && data == null && resultCode == RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Scan file
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                    sendBroadcast(scanIntent);
                }
                Uri[] uriArr = new Uri[1];
                uriArr[0] = result;
                mUploadMsgFive.onReceiveValue(uriArr);
                mUploadMsgFive = null;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // FileChooserParams.parseResult turns the chooser's result code and data into the
                // Uri array passed back to the page.
                mUploadMsgFive.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mUploadMsgFive = null;
            }
        }


    }

    /**
     * Uses the same history-first logic as the back arrow. While canReturn is false, back presses
     * are ignored.
     */
    public void onBackPressed() {
        if (canReturn) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Answers any pending upload callbacks with null and clears them, which ends the page's upload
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

    /**
     * JS映射类
     */
    class AndroidJavascript {

       /**
         * 获得点击图片列表
         */
        @JavascriptInterface
        public void clothingInfo(String param) {
            // Exposed to pages as NativeInterface and javacalljs. It passes the page's avatar JSON
            // to parseJson.
            parseJson(param);
        }

        /**
         * Parses the page's JSON into a JsCall with Gson and dispatches on its action. 1 opens a
         * profile, 5 opens a chat, 10 calls checkBall, 2 opens the share dialog, 3 adds a calendar
         * event and 4 opens the album wall. Any other action is ignored. The method runs on the
         * WebView bridge thread.
         */
        @JavascriptInterface
        public void call(String param) {
            JsCall obj = new com.google.gson.Gson().fromJson(param, JsCall.class);

            if (obj != null) {
                if (obj.getAction() == 1) {
                    String qq = obj.getParams().getQq();
                    if (StringUtils.isNotEmpty(qq)) {
                        // The qq parameter is decrypted with Aes4Utils.decryptUIN. An empty result
                        // opens nothing. The encrypted value is kept as iFriendSecretUin next to
                        // the decrypted uin.
                        String uin = Aes4Utils.decryptUIN(qq);
                        if (StringUtils.isNotEmpty(uin)) {
                            //跳转到好友信息界面
                            Intent intent = new Intent(mContext, OtherInfoIndexActivity.class);
                            RoleModel model = new RoleModel();
                            model.id = uin;
                            model.qq = uin;
                            model.iFriendSecretUin = qq;
                            intent.putExtra("role_key", model);
                            startActivity(intent);
                        }
                    }
                } else if (obj.getAction() == 5) {
                    String qq = obj.getParams().getQq();
                    if (StringUtils.isNotEmpty(qq)) {
                        String uin = Aes4Utils.decryptUIN(qq);
                        if (StringUtils.isNotEmpty(uin)) {
                            //跳转到好友聊天界面
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            RoleModel model = new RoleModel();
                            model.id = uin;
                            model.qq = uin;
                            model.nickName = uin;
                            model.iFriendSecretUin = qq;
                            intent.putExtra("role_key", model);
                            // Opens a one-to-one (C2C) conversation with the decrypted uin, which
                            // also serves as the nickname.
                            intent.putExtra("type", TIMConversationType.C2C);
                            startActivity(intent);
                        }
                    }
                } else if (obj.getAction() == 10) {
                    //跳转到选人截图游戏
                    GameSelectBallManager.getInstance(mContext).checkBall();
                } else if (obj.getAction() == 2) {
                    //分享
                    JsCall.Params params = obj.getParams();
                    if (params != null) {
                        String title = params.getTitle();
                        String content = params.getContent();
                        String link = params.getLink();

                        // A share needs a non-empty link. An empty title or content keeps the
                        // earlier value. For example, {title:"", content:"abc", link:"L"} keeps
                        // the old title, sets the content to "abc" and sets url_load_finish to
                        // "L".
                        if (StringUtils.isNotEmpty(link)) {
                            if (StringUtils.isNotEmpty(title)) {
                                webview_title = title;
                            }
                            if (StringUtils.isNotEmpty(content)) {
                                share_content = content;
                            }
                            url_load_finish = link;
                            // The dialog touches views, so it is posted to the UI thread from the
                            // bridge thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShowShareDialog();
                                }
                            });
                        }
                    }
                } else if (obj.getAction() == 3) {
                    //日历
                    JsCall.Params params = obj.getParams();
                    if (params != null) {
                        try {
                            // Title and content arrive URL-encoded and are decoded as UTF-8. The
                            // time is passed to the calendar manager unchanged.
                            String title = URLDecoder.decode(params.getTitle(), "UTF-8");
                            String content = URLDecoder.decode(params.getContent(), "UTF-8");
                            String time = params.getTime();

                            CalendarEventManagerImpl.getCalendarEventManager(mContext).addCalendarEvent(title, content, time);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (obj.getAction() == 4) {
                    //相册墙
                    Intent intent = new Intent(mContext, AlbumWallActivity.class);
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Registered as local_obj. onPageFinished calls showSource with the content of the page's
     * first element named Description. WebViewUtil takes the share image and share content from
     * that text and overwrites share_content on every page finish. When the page has no such
     * element, the injected script throws and this method is not called.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            share_image = WebViewUtil.getSubImage(html);
            share_content = WebViewUtil.getSubContent(html);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (broadcastReceiver != null) {
                this.unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        clean();
    }

    //put cookie
    private void syncCookie(Context context, String url, String mFromArray) {
        try {
            VLog.d(TAG, "webView.syncCookie.url=" + Uri.parse(url).getHost());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                VLog.d(TAG, " webView.syncCookieOutter.oldCookie");
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }

            cookieManager.setCookie(url, "" + String.format("MXD2_UTOKEN=%s", mFromArray));
            CookieSyncManager.getInstance().sync();

            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                VLog.d(TAG, "webView.syncCookie.newCookie");
                VLog.d(TAG, "webView.syncCookie.newCookie");
            }
        } catch (Exception e) {
            VLog.e(TAG, "webView.syncCookie failed" + e.toString());
        }
    }

    /**
     * A null type gives the milliseconds alone, and "webpage" gives "webpage" followed by the
     * milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Backs context-menu item 1: downloads the long-pressed image URL to storage through
     * ImageUtils.
     */
    private void saveImage(String url) {
        //下载保存图片
        ImageUtils.saveImageFromHttp(SDKConfig.mContext, url);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        mWebView.setVisibility(View.VISIBLE);

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //support zoom
        mWebView.getSettings().setSupportZoom(true);
        // if setUseWideViewPort is false can't use scroll expand img
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (android.os.Build.VERSION.SDK_INT >= 17) {
            mWebView.addJavascriptInterface(new AndroidJavascript(), "NativeInterface");
            mWebView.addJavascriptInterface(new AndroidJavascript(), "javacalljs");
            mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        } else {
            new AndroidJavascript();
        }
        if (Build.VERSION.SDK_INT < 19) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");

        }
        //去掉滚动条
        mWebView.setBackgroundColor(0);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setBlockNetworkLoads(false);
        WebViewUtil.addUserAgentSuffix(mWebView);
        mWebView.getSettings().setDatabaseEnabled(true);
        // A private app directory named database, used below as the geolocation database path.
        String dir = mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
        });

        mWebView.setWebViewClient(new WebViewClient() {

            // After each page loads, the page description is pulled into share fields through
            // local_obj. The final URL is recorded for sharing, and canReturn is set true.
            public void onPageFinished(WebView view, String url) {
                view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByName('Description')[0]" +
                    ".content);");
                if (useShareWxType) {
                    view.loadUrl("javascript:appSetImageSrc('" + ShareWxGameManager.getImageBase() + "')");
                }
                super.onPageFinished(view, url);
                VLog.e(TAG, "onPageFinished 加载URL:" + url);
                canReturn = true;
                url_load_finish = url;
            }

           
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = true;
                boolean cat = (url.startsWith("weixin://") || url.startsWith("wtloginmqq://"));
                if (cat) {
                    // 启动微信
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("mqqapi://")) {
                    // 消息互通跳转
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ret = false;
                }
                return ret;
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // This replaces the empty WebChromeClient set above, so MyWebChromeClient handles alerts,
        // titles, quotas, geolocation and file choosing.
        mWebView.setWebChromeClient(new MyWebChromeClient());
        registerForContextMenu(mWebView);
    }

    /**
     * 创建拍摄获取图片Intent
     *
     * @return
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "mxd-browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    /**
     * 创建选择图片Intent
     *
     * @param cameraIntent
     * @return
     */
    private Intent createChooserIntent(Intent... cameraIntent) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");
        return chooserIntent;
    }

    /**
     * 创建默认的图片选择intent
     *
     * @return
     */
    private Intent createDefaultOpenableIntent() {
        // Create and return a chooser with the default OPENABLE
        // actions including the camera.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        return chooserIntent;
    }

    /*
    长按事件
  */
    @SuppressLint("NewApi")
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        WebView webView = (WebView) v;
        webView.capturePicture();// 截屏
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {


            ImageUrlSave = result.getExtra();
            // 设置长按菜单的点击效果

            menu.add(0, 1, 0, getString(R.string.chat_save));
            menu.add(0, 2, 0, getString(R.string.chat_send_friend));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                saveImage(ImageUrlSave);
                break;
            case 2:
                Intent intent = new Intent(WebViewActivity.this, ChooseFriendsActivity.class);
                intent.putExtra("relay_chat", true);
                startActivityForResult(intent, RELAY_MESSAGE);
                break;
        }
        return super.onContextItemSelected(item);
    }


    /**
     * Hides the WebView and clears its form data, history, cache and child views. It then clears
     * every cookie and destroys the view, and nulling the field drops the reference.
     */
    private void clean() {
        mWebView.setVisibility(View.GONE);
        mWebView.clearFormData();
        mWebView.clearHistory();
        mWebView.clearCache(true);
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

    @SuppressLint("NewApi")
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
     * Receives broad_cast_share_weixinweb broadcasts and forwards the success extra to the page. A
     * missing extra counts as failure.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra("success", false);
            loadShareJs(success);
        }
    };

    /**
     * Opens the system location settings unless both the GPS and the network providers are
     * enabled.
     */
    private void testGeolocationOK() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled || !isNetEnabled) {
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                            long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota,
                quotaUpdater);
            // Raises the database quota to 5 × 1024 × 1024 = 5,242,880 bytes.
            quotaUpdater.updateQuota(5 * 1024 * 1024);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            VLog.e(TAG, "要获取位置！！！");
            // Grants geolocation to every origin. The false flag means the grant is not
            // remembered, so the prompt runs again on later requests.
            callback.invoke(origin, true, false);

            super.onGeolocationPermissionsShowPrompt(origin, callback);
            testGeolocationOK();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the alert text in a dialog that cannot be canceled, so result.confirm from the
            // ok button is the only way the page script resumes. Returning true stops the
            // WebView's own alert.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(WebViewActivity.this).setTitle("提示")
                .setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            VLog.e(TAG, "title=" + view.getTitle());
            // Keeps the share title in step with the loaded page.
            webview_title = view.getTitle();
        }

        // For Android >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true promises an answer through mUploadMsgFive in onActivityResult.
            // Returning false, when canCamera is off, lets the WebView treat the request as
            // canceled.
            VLog.d(TAG, "onShowFileChooser");
            if (canCamera) {
                mUploadMsgFive = filePathCallback;
                mFileChooserParams = fileChooserParams;
                Intent intent = createDefaultOpenableIntent();
                startActivityForResult(intent, FILECHOOSER5_RESULTCODE);
                return true;
            } else {
                return false;
            }
        }

        //版本4.1
        /**
         * Callback method to upload variety of files
         * that don't have a definite MIME type.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // The openFileChooser overloads are not overrides. The acceptType and capture
            // arguments are ignored and every path opens the same image chooser.
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                    String acceptType) {
            if (canCamera) {
                mUploadMessage = valueCallback;
                Intent intent = createDefaultOpenableIntent();
                startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passes the new intent, with this activity as the e.a handler, to mWeiboShareAPI, so the
        // share result can arrive through onResponse.
        super.onNewIntent(intent);
        mWeiboShareAPI.a(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checks the login key first. On failure it logs out and returns before the keyboard
        // listener, the share intent handling and the receiver registration.
        super.onCreate(savedInstanceState);
        VLog.e(TAG, "onCreate");
        if (!checkUinKey()) {
            //检查登录状态
            goLogOut(true);
            this.finish();
            return;
        }
        mContext = this;

        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);

        if (savedInstanceState != null) {
            // 从第三方应用拉起微博客户端进行分享回传时，接收微博请求结果消息。
            if (mWeiboShareAPI != null) {
                mWeiboShareAPI.a(getIntent(), this);
            }
        }

        // The receiver is registered with Manifest.permission.BROADCAST, so only senders holding
        // that permission reach it.
        registerReceiver(broadcastReceiver, new IntentFilter("broad_cast_share_weixinweb"), Manifest.permission.BROADCAST, null);
    }


    @Override
    public void onResponse(c_2 baseResponse) {
        switch (baseResponse.b) {
        case 0:
            VLog.e(TAG, "分享成功");
            loadShareJs(true);
            break;
        case 1:
            VLog.e(TAG, "分享取消");
            break;
        case 2:
            VLog.e(TAG, "分享失败" + baseResponse.c);
            loadShareJs(false);
            break;
        }
    }

    @Override
    public void onKeyboardChange(boolean isKeyboardShowing, int keyboardHeight) {
        if (isKeyboardShowing) {
            mBtnOk.setVisibility(View.VISIBLE);
            layout_show.setVisibility(View.GONE);
        } else {
            mBtnOk.setVisibility(View.GONE);
            layout_show.setVisibility(View.VISIBLE);
        }
    }
}
