/*
 * Hosts a web page in a WebView and connects it to native app features: the page's address,
 * sharing, image saving and relaying to friends, and file picking. initData builds the first
 * address: loginData gathers account values, gameDate adds six role fields, and appendUrl turns
 * them into a query string that is appended to BASE_URL. Each finished page runs a script that
 * calls back into InJavaScriptLocalObj, which fills share_image_url and share_content.
 * onReceivedTitle sets webview_title and onPageFinished sets url_load_finish; the share methods
 * and the friend relay read these four fields when they run. Share outcomes arrive through
 * qZoneShareListener, onResponse or broadcastReceiver, and each passes into loadShareJs, which
 * reports back to the page. initView must run before initData, because initData uses mWebView and
 * mIvShare.
 */
package com.tencent.mstory2gamer.ui.index.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a;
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
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.WebShareModel;
import com.tencent.mstory2gamer.presenter.game.GameSelectBallManager;
import com.tencent.mstory2gamer.presenter.im.presenter.TimPresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.entity.JsCall;
import com.tencent.mstory2gamer.ui.usercenter.AlbumWallActivity;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.ShareDialog;
import com.tencent.mstory2gamer.ui.webview.webshare.ShareInfo;
import com.tencent.mstory2gamer.ui.webview.webshare.WebShareUtils;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.ImageUtils;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.WebViewUtil;
import com.tencent.open.utils.ThreadManager;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.net.asy.Param;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.ToastHelper;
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

/**
 * 发现
 * <p/>
 */
public class MoreFragment extends BaseGameFragment implements e.a {

    /**
     * Prefix for the login jump. appendUrl's output is concatenated right after it, so the
     * trailing "&" is what separates the existing query from the first appended pair.
     */
    private static final String BASE_URL = "https://ssl.ptlogin2.qq.com/jump?keyindex=19&daid=8&";

    /**
     * Request code for the single-Uri upload callback (mUploadMessage). FILECHOOSER5_RESULTCODE
     * below is the code for the Uri-array callback (mUploadMsgFive). onActivityResult uses these
     * two codes to decide which callback to answer.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    private static final int FILECHOOSER5_RESULTCODE = 2;

    /**
     * Request code for the friend picker opened from the long-press image menu. Its result relays
     * the image at ImageUrlSave.
     */
    private static final int RELAY_MESSAGE = 500;

    private WebView mWebView;
    /**
     * Cast from mContext in onCreate, so this fragment can only be attached to a TabhostActivity;
     * any other host throws ClassCastException there.
     */
    private TabhostActivity mTabhostActivity;
    //要加载的URL
    private String load_url = BASE_URL;

    //web分享相关，分享URL，分享图片，分享内容
    private String url_load_finish;
    /**
     * Filled by showSource after a page finishes. The only reader is the friend-relay branch of
     * onActivityResult, which passes it into WebShareModel.
     */
    private String share_image_url;
    /**
     * Written by showSource after each page load, and overwritten by JS action 2 when that action
     * supplies non-empty content. Every share target uses it as the description. It stays null
     * until some page has filled it.
     */
    private String share_content;
    /**
     * Visibility is driven by showShareBtn, which runs on every navigation request and again on
     * every page finish.
     */
    private ImageView mIvShare;

    // 刷新
    private ImageView mIvReresh;
    //保存相册的url
    private String ImageUrlSave;


    private WebChromeClient.FileChooserParams mFileChooserParams;

    // 相机文件路径
    private String mCameraFilePath;

    // 上传消息(<5.0)
    private ValueCallback<Uri> mUploadMessage;

    // 上传消息(>5.0)
    private ValueCallback<Uri[]> mUploadMsgFive;

    //微信分享
    private IWXAPI iwxapi;

    //QQ分享
    private Tencent mTencent;
    /**
     * One listener object is shared by QQ shares, QZone shares and onQQActivityResult. Completion
     * and error both reach the page through loadShareJs; cancel only logs, so the page gets no
     * call for it.
     */
    private IUiListener qZoneShareListener;
    //微博分享
    private f mWeiboShareAPI = null;
    //分享弹窗界面
    private ShareDialog mShareDialog;

    //是否要使用登录数据
    private boolean NEED_LOGINSTATES = true;

    //加载的真实地址
    private String real_url = "http://game.example/app/event/all.shtml";


    /**
     * Tag under which the host identifies this fragment.
     */
    @Override
    public String getFragmentTag() {
        return "fragment_area";
    }

    /**
     * Binds the header, share, refresh and WebView views and configures the WebView. It must run
     * before initData, which dereferences mWebView and mIvShare. webview_title starts as the tab
     * title and is replaced by the page title once onReceivedTitle fires.
     */
    @Override
    protected void initView(String ttile) {
        initTopTitle(ttile);
        webview_title = ttile;
        mIvShare = (ImageView) getView(R.id.mIvShare);
        mIvShare.setVisibility(View.GONE);
        mIvReresh = (ImageView) getView(R.id.mIvRefresh);
        mWebView = (WebView) getView(R.id.mWebView);
        //加载web界面
        initWebView();
        // The back arrow starts hidden because there is no history yet. onPageFinished later shows
        // or hides it according to canGoBack.
        mIv_left.setVisibility(View.INVISIBLE);
    }

    //分享标题
    private String webview_title = "";

    /**
     * Gate checked by both file-chooser paths. When it is false, onShowFileChooser returns false
     * and the openFileChooser overloads do nothing.
     */
    private boolean canCamera = true;


    /**
     * With NEED_LOGINSTATES set, the query becomes clientuin=…&clientkey=…&u1=…&QQ=…&roleLevel=…
     * and so on. real_url travels as the u1 value and is percent-encoded, so its own ":", "/", "?"
     * and "&" characters do not break up the outer query. With the flag cleared, real_url is
     * loaded directly.
     */
    @Override
    protected void initData() {
        if (NEED_LOGINSTATES) {
            load_url = BASE_URL + appendUrl(loginData(real_url));
        } else {
            load_url = real_url;
        }

        // load_url is kept in a field because reloadWebView loads this same address again later.
        mWebView.loadUrl(load_url);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享信息，在webview加载结束获取
                ShowShareDialog();
            }
        });

        // reload() repeats whatever page is currently shown and keeps its history. This differs
        // from reloadWebView, which goes back to load_url and clears history.
        mIvReresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.reload();
            }
        });
    }

    /**
     * 生命周期定义
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three share APIs are prepared here, before any view exists. The receiver registered
        // below is paired with the unregister in onDestroy, and it is registered with a
        // permission, so only senders holding that permission can deliver to it.
        mTabhostActivity = (TabhostActivity) mContext;

        //分享初始化：微博分享,微信分享,QQ分享
        initWeiboShare();
        initWeixin();
        initQQ();
        //从微博分享完成后，返回的处理
        if (savedInstanceState != null && mWeiboShareAPI != null) {
            // Runs only when the fragment is being recreated and the Weibo API object exists. The
            // activity's intent is handed over together with this fragment, whose onResponse
            // handles share outcomes.
            mWeiboShareAPI.a(mTabhostActivity.getIntent(), this);
        }
        //接收微信分享的广播地址
        mContext.registerReceiver(broadcastReceiver, new IntentFilter("broad_cast_share_weixinmore"), Manifest.permission.BROADCAST, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page load starts during view creation, because initData is called here right after
        // initView. A recreated view therefore loads load_url again.
        mRootView = inflater.inflate(R.layout.fragment_advisory,
                container, false);
        initView("发现");
        initData();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch keeps a missing registration from crashing destroy.
        try {
            if (broadcastReceiver != null)
                mContext.unregisterReceiver(broadcastReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildTransaction(final String type) {
        // Makes a transaction id for WeChat requests by appending the current milliseconds to the
        // type. For example, "webpage" with 12345 ms gives "webpage12345"; a null type yields just
        // "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * QQ 分享功能实现
     */
    private void doShareToQQ(final Bundle params) {
        // Posting to the main handler makes the SDK call run on the UI thread whoever calls this.
        // The null check skips the share if mTencent was never created.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQQ((Activity) mContext, params, qZoneShareListener);
                }
            }
        });
    }

    /**
     * 分享到QQ空间
     */
    private void doShareToQzone(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQzone((Activity) mContext, params, qZoneShareListener);
                }
            }
        });
    }

    /**
     * 微信分享
     *
     * @param weichat true为好友会话，false为朋友圈
     */
    private void shareWeixin(final boolean weichat) {
        // Title, description and link are read now, when the share starts. The thumbnail is
        // decoded and compressed in doInBackground, off the UI thread, and the request is sent
        // from onPostExecute back on the main thread.
        final WXWebpageObject webpagePageObject = new WXWebpageObject();
        webpagePageObject.webpageUrl = url_load_finish;
        final WXMediaMessage message = new WXMediaMessage(webpagePageObject);
        message.title = webview_title;
        message.description = share_content;


        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share2);
                message.setThumbImage(ActivityUtils.compressImage(bitmap));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = message;
                // true sends to a chat session and false posts to the timeline; the two values map
                // onto SendMessageToWX.Req scene constants.
                if (weichat) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                VLog.e(TAG, "分享URL:" + webpagePageObject.webpageUrl);
                iwxapi.sendReq(req);
            }
        }.execute();
    }

    private void shareQZ() {
        // QZone share: the image list is put in empty, so only title, summary and target link
        // carry content. The post to the main thread happens in doShareToQzone.
        final Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 1);
        params.putString("title", webview_title);//必填
        params.putString("summary", share_content);//选填
        ArrayList<String> imageUrls = new ArrayList<String>();
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("targetUrl", url_load_finish);//必填
        doShareToQzone(params);
    }

    private void shareQQ() {
        // QQ share needs only title, link and summary; these are read from the fields at the
        // moment of the call.
        final Bundle params = new Bundle();
        params.putString("title", webview_title);//必填
        params.putString("targetUrl", url_load_finish);//必填
        params.putString("summary", share_content);//选填

        doShareToQQ(params);
    }

    private void sendMessage() {
        // Weibo share follows the same pattern as shareWeixin: the thumbnail is built in the
        // background and the request is sent in onPostExecute. Unlike shareWeixin, url_load_finish
        // is read in onPostExecute, so a link changed while the thumbnail was being built is the
        // one shared. The request id is the current milliseconds as a string.
        final a weiboMessage = new a();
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
                mWeiboShareAPI.a((Activity) mContext, request);
            }
        }.execute();
    }

    /**
     * 拼装登录态参数
     *
     * @param realUrl 登录后跳转的真实地址
     * @return 参数列表
     */
    protected Vector<Param> loginData(String realUrl) {
        // Order of parameters: clientuin and clientkey from SDKConfig, then u1 holding the target
        // address, then the six game fields appended by gameDate.
        Vector<Param> params = new Vector<Param>();
        params.add(new Param("clientuin", SDKConfig
                .getString("clientuin")));
        params.add(new Param("clientkey", SDKConfig
                .getString("clientkey")));
        params.add(new Param("u1", realUrl));

        return gameDate(params);
    }

    private Vector<Param> gameDate(Vector<Param> params) {
        // A null vector is replaced, so this method always returns a vector with the six game
        // pairs appended. Each value defaults to "" when there is no user or no binding. Role
        // fields are copied only when the binding has a non-null id. userInfo.qq can still be
        // null; appendUrl turns a null value into "".
        if (params == null)
            params = new Vector<Param>();
        // 与游戏相关的数据 ，防止数据为空指针问题
        UserModel userInfo = UserModel.getInstance();
        String qq = "";
        String level = "";
        String jobName = "";
        String areaName = "";
        String roleId = "";
        String roleName = "";
        if (userInfo != null) {
            qq = userInfo.qq;
            BindingData bindingData = userInfo.mBindingData;
            if (bindingData != null && bindingData.id != null) {
                level = bindingData.role_level;
                jobName = bindingData.role_job;
                areaName = bindingData.area_id;
                roleId = bindingData.id;
                roleName = bindingData.role;
            }
        }
        // qq
        params.add(new Param("QQ", qq));
        // 等级
        params.add(new Param("roleLevel", level));
        // 职业
        params.add(new Param("roleJob", jobName));
        // 区ID
        params.add(new Param("areaId", areaName));
        // 角色id
        params.add(new Param("roleId", roleId));
        // 角色名
        params.add(new Param("roleName", roleName));
        return params;
    }

    /**
     * 该函数的功能：将传入的键值对参数拼接成url的查询字符串并返回。
     * <p/>
     * 传入的参数格式为：params.add(new Param("cmd_type", "action"));
     */
    protected String appendUrl(Vector<Param> params) {
        // Joins key=value pairs with "&". Values are URL-encoded as UTF-8 and keys are left as
        // they are. For example, [("a","x y"),("b",null)] gives "a=x+y&b=", because URLEncoder
        // writes a space as "+". When BeanUtils.isEmpty reports the vector as empty, the result is
        // "".
        StringBuilder requestUrl = new StringBuilder();
        if (!BeanUtils.isEmpty(params)) {
            for (int i = 0; i < params.size(); i++) {
                String key = params.get(i).key;
                String value = params.get(i).value;
                try {
                    requestUrl.append((i != 0 ? "&" : "") + key + "="
                            + URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return requestUrl.toString();
    }

    /**
     * Registers two bridges: "NativeInterface" for action calls and "local_obj" for the source
     * callback that the onPageFinished script uses. Below API 17 the bridge object is created but
     * not attached. On those versions the page cannot reach either name, so share_content is never
     * filled from the page.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        mWebView.setVisibility(View.VISIBLE);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);// 可任意比例缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 绑定能返回js调用java的类
        if (Build.VERSION.SDK_INT >= 17) {
            mWebView.addJavascriptInterface(new AndroidJavascript(),
                    "NativeInterface");
            mWebView.addJavascriptInterface(new InJavaScriptLocalObj(),
                    "local_obj");
        } else {
            new AndroidJavascript();
        }

        // 低版本系统移除系统注入的js接口
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19 the platform registers these three interface names itself; they are
            // removed so that only the two bridges above are exposed.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        mWebView.setBackgroundColor(0);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBlockNetworkImage(true);
        // 允许加载图片
        mWebView.getSettings().setBlockNetworkImage(false);
        // 允许访问网络
        mWebView.getSettings().setBlockNetworkLoads(false);

        WebViewUtil.addUserAgentSuffix(mWebView);

        //开启数据库功能
        mWebView.getSettings().setDatabaseEnabled(true);
        // 定位数据库路径
        String appCacheDir = mWebView.getContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        // 缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以访问文件
        mWebView.getSettings().setAllowFileAccess(true);
        // 关闭应用缓存
        mWebView.getSettings().setAppCacheEnabled(false);
        // 设置定位的数据库路径
        mWebView.getSettings().setGeolocationEnabled(true);
        // Geolocation data is stored in the app-private "database" directory obtained just above.
        mWebView.getSettings().setGeolocationDatabasePath(appCacheDir);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 19) {
            // TEXT_AUTOSIZING is only available from API 19; older versions fall back to NORMAL.
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reads the content attribute of the first element named "Description" and passes
                // it to local_obj.showSource. On a page without that element, the script throws
                // inside the page and showSource is not called, so share_content and
                // share_image_url keep their previous values.
                view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByName('Description')[0].content);");
                super.onPageFinished(view, url);
                //判断是否显示分享按钮
                showShareBtn(url);
                // The finished URL becomes the default share link. JS action 2 can replace it
                // until the next page finishes.
                url_load_finish = url;
                // Set by reloadWebView. Clearing history after the main page finishes means Back
                // cannot return to pages seen before the reload. The flag is reset so that later
                // loads update the arrow from canGoBack again.
                if (goWebMainPage) {
                    goWebMainPage = false;
                    mIv_left.setVisibility(View.INVISIBLE);
                    mWebView.clearHistory();//清楚历史记录，这样就无法后退了
                } else {
                    mIv_left.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showShareBtn(url);
                boolean result = true;
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("mqqapi://")) { //唤起QQ
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = false;
                }
                //result=false才会加载界面,true为重写界面
                return result;
            }
        });

        // The chrome client handles the page title, alerts, file choosers, geolocation prompts and
        // database quota.
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // 支持长按Web页面
        registerForContextMenu(mWebView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Items are added only when the long-press hits an image or an image link; other hit types
        // add nothing. ImageUrlSave captures the image address now, because both
        // onContextItemSelected and the friend-picker result read it later.
        super.onCreateContextMenu(menu, v, menuInfo);
        final WebView webView = (WebView) v;
        WebView.HitTestResult result = webView.getHitTestResult();
        webView.capturePicture();
        int type = result.getType();
        if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                || type == WebView.HitTestResult.IMAGE_TYPE) {
            // 保存图片url
            ImageUrlSave = result.getExtra();
            // 添加长按图片菜单项
            menu.add(0, Menu.FIRST, 0, getString(R.string.chat_save));
            // Menu.FIRST is 1, so the two items have ids 1 (save) and 2 (send to friend). These
            // are the values switched on in onContextItemSelected.
            menu.add(0, 2, 0, getString(R.string.chat_send_friend));
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Id 2 opens the friend picker in relay mode; its result arrives in onActivityResult under
        // RELAY_MESSAGE, where the image is downloaded and relayed. Both branches still return
        // super's result.
        switch (item.getItemId()) {
            case Menu.FIRST:
                // 保存图片
                saveImage(ImageUrlSave);
                break;
            case 2:
                Intent intent = new Intent(mContext, ChooseFriendsActivity.class);
                intent.putExtra("relay_chat", true);
                startActivityForResult(intent, RELAY_MESSAGE);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 保存图片
     */
    private void saveImage(String ImageUrlSave) {

        // Downloads through the application-wide SDKConfig.mContext rather than the fragment's own
        // context.
        ImageUtils.saveImageFromHttp(SDKConfig.mContext, ImageUrlSave);
    }


    /**
     * 微信分享SDK初始化
     */
    private void initWeixin() {

        //初始化分享API
        if (iwxapi == null) {
            // The API object is created only once, but registerApp runs on every call.
            iwxapi = WXAPIFactory.createWXAPI(mContext, getWxAppKey());
        }
        iwxapi.registerApp(getWxAppKey());
        if (!iwxapi.isWXAppInstalled()) {
        }
    }

    /**
     * 初始化QQ分享
     */
    private void initQQ() {
        // A new instance and a new listener are made on every onCreate. The listener replaces any
        // earlier one used by doShareToQQ, doShareToQzone and onQQActivityResult.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext
                .getApplicationContext());
        qZoneShareListener = new IUiListener() {
            @Override
            public void onCancel() {
                VLog.d(TAG, "分享取消");
            }

            @Override
            public void onComplete(Object response) {
                VLog.d(TAG, "分享成功");
                ToastHelper.showDefaultToast("分享成功");
                // A successful share shows a toast and reports result 1 to the page; onError below
                // reports 0.
                loadShareJs(true);
            }

            @Override
            public void onError(UiError error) {
                VLog.d(TAG, "分享失败");
                loadShareJs(false);
            }
        };
    }

    /**
     * 微博分享初始化
     */
    private void initWeiboShare() {
        // Runs in onCreate before the recreation branch hands an intent to mWeiboShareAPI, so the
        // object exists by then.
        mWeiboShareAPI = l.a(mContext, "YOUR_WEIBO_APP_KEY");
        //注册
        mWeiboShareAPI.c();
    }

    /**
     * 微博分享结果回调
     */
    @Override
    public void onResponse(c_2 response) {
        // Codes 0 and 2 reach the page through loadShareJs as success and failure; on 2,
        // response.c is logged. Code 1 only logs, so a cancelled share triggers no page call, the
        // same as the QQ listener's onCancel.
        switch (response.b) {
            case 0:
                VLog.e(TAG, "分享成功");
                loadShareJs(true);
                break;
            case 1:
                VLog.e(TAG, "分享取消");
                break;
            case 2:
                VLog.e(TAG, "分享失败" + response.c);
                loadShareJs(false);
                break;
            default:
                break;
        }
    }

    /**
     * 启动分享流程
     */
    protected void ShowShareDialog() {

        // The dialog and its callback are built once and reused. Before each share,
        // TabhostActivity.SHARE_CALLBACK_WEB_TYPE is set: 2 for the app share targets and 3 for
        // relaying to a friend. Dialog types not listed here, such as 6, fall to default and do
        // nothing.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(mContext);
            mShareDialog.setCallback(new BaseDialog.IDialogCallback() {

                @Override
                public void onConfirm(int type, Object data) {
                    switch (type) {

                        case 1:
                            // 微信好友
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 2;
                            shareWeixin(true);
                            break;
                        case 2:
                            // 微信朋友圈
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 2;
                            shareWeixin(false);
                            break;
                        case 3:
                            // 微博
                            if (mWeiboShareAPI.a()) {
                                int supportApi = mWeiboShareAPI.b();
                                if (supportApi >= 10351) {
                                    VLog.e(TAG, ">=10351");
                                } else {
                                    VLog.e(TAG, "<10351");
                                }

                                TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 2;
                                sendMessage();
                            } else {
                                Toast.makeText(mContext, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4:
                            // QQ
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 2;
                            shareQQ();
                            break;
                        case 5:
                            // QZone
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 2;
                            shareQZ();
                            break;
                        case 7:
                            //转发给好友
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 3;
                            Intent intent = new Intent(mContext, ChooseFriendsActivity.class);
                            intent.putExtra("relay_chat", true);
                            startActivityForResult(intent, RELAY_SHARE_MESSAGE);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel(int type) {
                }
            });

        }

        mShareDialog.show();

    }

    @Override
    public boolean onBackPressed() {
        // 网页可后退时后退
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Four request codes are handled: image relay, web-share relay, the single-Uri upload, and
        // the Uri-array upload.
        if (requestCode == RELAY_MESSAGE) {
            if (resultCode == Activity.RESULT_OK) {

                final List chooseItems = (List) intent.getSerializableExtra("identify");

                // Both the picked friends and the long-pressed image address are required. The
                // image is downloaded first, and the relay runs inside the callback with the local
                // file path.
                if (chooseItems != null && ImageUrlSave != null) {
                    ImageUtils.saveImageFromHttp(SDKConfig.mContext, ImageUrlSave, new Closure<String>() {
                        @Override
                        public void execute(String filePath) {
                            TimPresenter.relayImageMessage(chooseItems, filePath);
                        }
                    });
                }

            }
        } else if (requestCode == RELAY_SHARE_MESSAGE) {
            if (resultCode == Activity.RESULT_OK) {
                List serializableExtra = null;
                // A cast failure is caught and leaves the list null, so nothing is relayed.
                try {
                    serializableExtra = (List) intent.getSerializableExtra("identify");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (serializableExtra != null) {
                    TimPresenter.relayWebCustomMessage(serializableExtra, new WebShareModel(webview_title, share_content, url_load_finish, share_image_url));
                }
            }

        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // No pending single-Uri callback means the result has nowhere to go. A result code
            // other than OK, or a missing intent, leaves result null.
            if (null == mUploadMessage) {
                return;
            }
            Uri result = null;

            if (intent == null || resultCode != Activity.RESULT_OK) {
            } else {
                result = intent.getData();
            }

            // OK with no data intent is the camera case: the photo was written to mCameraFilePath
            // through EXTRA_OUTPUT. If the file exists, its Uri is returned and the media scanner
            // is told about it.
            if (result == null && intent == null
                    && resultCode == Activity.RESULT_OK) {
                // mCameraFilePath is set by createCameraIntent, which runs every time the chooser
                // is built.
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    mContext.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            // The callback is answered every time, with null when nothing was picked, and then
            // cleared so the next chooser can store a fresh one.
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER5_RESULTCODE) {
            if (null == mUploadMsgFive) {
                return;
            } else {

                // Same camera detection as the single-Uri branch, but the answer must be a Uri
                // array.
                Uri result = null;

                if (intent == null || resultCode != Activity.RESULT_OK) {

                } else {
                    result = intent.getData();
                }

                if (result == null && intent == null
                        && resultCode == Activity.RESULT_OK) {
                    File cameraFile = new File(mCameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        // Broadcast to the media scanner that we have a new
                        // photo
                        // so it will be added into the gallery for the user.
                        mContext.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));

                    }
                    // The camera branch wraps one Uri in a one-element array. If the photo file is
                    // missing, that element is null.
                    Uri[] dataTmp = new Uri[1];
                    dataTmp[0] = result;
                    mUploadMsgFive.onReceiveValue(dataTmp);
                    mUploadMsgFive = null;
                } else {
                    // parseResult exists from API 21 only. It turns the returned intent into a Uri
                    // array and gives null for a cancelled pick.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mUploadMsgFive.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        mUploadMsgFive = null;
                    }
                }
            }

        }
    }

    /**
     * Public so that the host activity can forward new intents; this fragment is passed as the
     * listener whose onResponse gets the outcome.
     */
    public void onWeiboNewIntent(Intent intent) {
        mWeiboShareAPI.a(intent, this);
    }

    /**
     * QQ分享返回数据处理
     */
    public void onQQActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the SDK with the shared listener. For request code 10100
        // with one of the three listed result codes, handleResultData is also called with the same
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                qZoneShareListener);
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, qZoneShareListener);
            }
        }
    }

    /**
     * 重新加载首页地址
     */
    public void reloadWebView() {
        // Public entry for going back to the first page. It does nothing before the view exists.
        // Setting goWebMainPage makes the next onPageFinished clear history and hide the back
        // arrow.
        if (mWebView != null) {
            //重新加载主页面，加载完成后清除历史记录
            goWebMainPage = true;
            mWebView.loadUrl(load_url);
        }

    }

    /**
     * Set only by reloadWebView and reset by the first onPageFinished after it.
     */
    private boolean goWebMainPage = false;

    /**
     * Exposed to pages as "NativeInterface". call() receives JSON that Gson parses into a JsCall
     * holding an action number and params. Methods of a JavascriptInterface run on the WebView's
     * bridge thread, not the UI thread, which is why action 2 posts its dialog to mWebView.
     */
    class AndroidJavascript {

        @JavascriptInterface
        public void call(String paramsJson) {
            // Gson returns null for null or empty input, and every branch below first checks
            // jsCall != null.
            JsCall jsCall = new com.google.gson.Gson().fromJson(paramsJson, JsCall.class);
            // Action 1 decrypts the qq param with Aes4Utils.decryptUIN. A non-empty result opens
            // OtherInfoIndexActivity with a RoleModel whose id and qq are the decrypted value and
            // whose iFriendSecretUin is the original value.
            if (jsCall != null && jsCall.getAction() == 1) {
                String qq = jsCall.getParams().getQq();
                if (StringUtils.isNotEmpty(qq)) {
                    String bareUin = Aes4Utils.decryptUIN(qq);
                    if (StringUtils.isNotEmpty(bareUin)) {
                        Intent intent = new Intent(getActivity(), OtherInfoIndexActivity.class);
                        RoleModel roleModel = new RoleModel();
                        roleModel.id = bareUin;
                        roleModel.qq = bareUin;
                        roleModel.iFriendSecretUin = qq;
                        intent.putExtra("role_key", roleModel);
                        startActivity(intent);
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 5) {
                //打开个人聊天组件
                String qq = jsCall.getParams().getQq();
                if (StringUtils.isNotEmpty(qq)) {
                    String bareUin = Aes4Utils.decryptUIN(qq);
                    if (StringUtils.isNotEmpty(bareUin)) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        RoleModel roleModel = new RoleModel();
                        roleModel.id = bareUin;
                        roleModel.qq = bareUin;
                        roleModel.nickName = bareUin;
                        roleModel.iFriendSecretUin = qq;
                        intent.putExtra("role_key", roleModel);
                        intent.putExtra("type", TIMConversationType.C2C);
                        startActivity(intent);
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 6) {
                // Actions 6, 7, 8 and 9 forward codes 23, 24, 20 and 25 to mListener with an empty
                // string, and do nothing when no listener is attached.
                if (mListener != null)
                    mListener.onFragmentInteraction("", 23);
            } else if (jsCall != null && jsCall.getAction() == 7) {
                if (mListener != null) {
                    mListener.onFragmentInteraction("", 24);
                }
            } else if (jsCall != null && jsCall.getAction() == 8) {
                if (mListener != null) {
                    mListener.onFragmentInteraction("", 20);
                }
            } else if (jsCall != null && jsCall.getAction() == 10) {
                //开启悬浮球
                GameSelectBallManager.getInstance(getActivity()).checkBall();
            } else if (jsCall != null && jsCall.getAction() == 9) {
                if (mListener != null) {
                    mListener.onFragmentInteraction("", 25);
                }
            } else if (jsCall != null && jsCall.getAction() == 2) {
                // Action 2 requires a non-empty link. Title and content replace the current values
                // only when non-empty. For example, link "L" with an empty title sets
                // url_load_finish to "L" and keeps webview_title. The dialog is posted because
                // this method runs off the UI thread.
                JsCall.Params p = jsCall.getParams();
                if (p != null) {
                    String title = p.getTitle();
                    String content = p.getContent();
                    String link = p.getLink();
                    if (StringUtils.isNotEmpty(link)) {
                        if (StringUtils.isNotEmpty(title)) {
                            webview_title = title;
                        }
                        if (StringUtils.isNotEmpty(content)) {
                            share_content = content;
                        }
                        url_load_finish = link;

                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                ShowShareDialog();
                            }
                        });
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 3) {
                // Action 3 URL-decodes title and content, so "a%20b" and "a+b" both become "a b".
                // time is passed to the calendar manager unchanged.
                JsCall.Params p = jsCall.getParams();
                if (p != null) {
                    try {
                        String title = URLDecoder.decode(p.getTitle(), "UTF-8");
                        String content = URLDecoder.decode(p.getContent(), "UTF-8");
                        String time = p.getTime();
                        CalendarEventManagerImpl.getCalendarEventManager(mContext).addCalendarEvent(title, content, time);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 4) {
                //跳转相册
                Intent intent = new Intent(mContext, AlbumWallActivity.class);
                // Action 4 opens the album wall with no extras.
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void clothingInfo(String paramsJson) {
        }
    }

    /**
     * Exposed as "local_obj". It is called from the onPageFinished script with the Description
     * content, and it writes both share fields on the bridge thread; the share methods read them
     * later on the UI thread.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            //获取图片
            share_image_url = WebViewUtil.getSubImage(html);
            //获取内容
            share_content = WebViewUtil.getSubContent(html);
        }
    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            VLog.e(TAG, "要获取位置！！！");
            callback.invoke(origin, true, false); // 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Uses view.getTitle() rather than the title argument. It updates both the header and
            // the share title, and JS action 2 can override the share title until the next title
            // arrives.
            mTv_title.setText(view.getTitle());

            webview_title = view.getTitle();
        }

        // alert警告框
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Returning true tells the WebView that the app shows the alert itself. The dialog
            // cannot be cancelled, so result.confirm() runs only through the ok button, and the
            // page's alert call stays blocked until then.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext)
                    .setTitle("提示").setMessage(message)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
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
        public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            VLog.d(TAG, "onShowFileChooser");
            // Keeps the Uri-array callback for onActivityResult and returns true to claim the
            // request. Returning false when canCamera is off leaves the request unhandled.
            if (canCamera) {
                mUploadMsgFive = filePathCallback;
                mFileChooserParams = fileChooserParams;
                startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER5_RESULTCODE);

                return true;
            }
            return false;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (canCamera) {
                mUploadMessage = uploadMsg;
                startActivityForResult(createDefaultOpenableIntent(),
                        FILECHOOSER_RESULTCODE);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            openFileChooser(uploadMsg);
        }

        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier, long quota,
                                            long estimatedDatabaseSize, long totalQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {

            // The quota is raised to 5 × 1024 × 1024 = 5,242,880 bytes, whatever size was
            // requested.
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
                    estimatedDatabaseSize, totalQuota, quotaUpdater);
            // 支持5M大小的数据库
            quotaUpdater.updateQuota(5 * 1024 * 1024);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    /**
     * 创建一个打开文件的Intent
     *
     * @return 当前条件下可用的Intent.
     */
    private Intent createDefaultOpenableIntent() {
        // 图片选择器，附带相机拍照
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The picker is limited to images. It goes into EXTRA_INTENT, while the camera intent is
        // offered as an extra initial choice. Because createCameraIntent runs here, each time the
        // chooser opens a new camera path is stored, even if the user then picks from the gallery.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        return chooser;
    }

    /**
     * 创建一个Chooser Intent
     *
     * @param intents 可用的Intent
     * @return Intent
     */
    private Intent createChooserIntent(Intent... intents) {
        // The varargs become the EXTRA_INITIAL_INTENTS array, shown next to the apps that match
        // EXTRA_INTENT under the title "选择图片".
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片");
        return chooser;
    }

    /**
     * 创建相机的Intent
     */
    private Intent createCameraIntent() {
        // The photo target is DCIM/mxd-browser-photos/<millis>.jpg; for example, 12345 ms gives
        // ".../mxd-browser-photos/12345.jpg". That path is kept in mCameraFilePath so that
        // onActivityResult can find the photo when the camera returns no data intent.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath()
                + File.separator + "mxd-browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    /**
     * Reports a share outcome to the page. The current title, content and link are sent, with
     * result 1 for success and 0 for failure. It is called by the QQ listener, the Weibo
     * onResponse and the WeChat broadcast receiver.
     */
    public void loadShareJs(boolean result) {
        ShareInfo info = new ShareInfo();
        info.setTitle(webview_title);
        info.setContent(share_content);
        info.setLink(url_load_finish);
        info.setResult(result ? 1 : 0);
        // The JSON is escaped before being placed inside single quotes. Backslashes are doubled
        // first, so the backslashes added for quotes are not doubled again: a\b becomes a\\b, and
        // it's becomes it\'s.
        String jsonStr = new com.google.gson.Gson().toJson(info);
        // 转义后放入js单引号字符串
        String escaped = jsonStr.replace("\\", "\\\\").replace("'", "\\'");
        mWebView.loadUrl("javascript:appShareResult('" + escaped + "')");
    }


    /**
     * 接收微信分享结果的广播
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "success" extra counts as failure, because the default is false. The
            // receiver only hears the action registered in onCreate.
            boolean success = intent.getBooleanExtra("success", false);
            loadShareJs(success);

        }
    };

    /**
     * 是否显示分享按钮
     *
     * @param url
     */
    private void showShareBtn(String url) {
        // The share icon is shown only for URLs that WebShareUtils lists. Checking both on the
        // navigation request and on page finish keeps the icon matched to redirect targets.
        mIvShare.setVisibility(WebShareUtils.getInstance().contains(url) ? View.VISIBLE : View.GONE);
    }
}
