/*
 * Shows a web page opened through a jump URL that carries stored client credentials and the bound
 * game role as encoded query parameters. After each page load, script sends the page's Description
 * meta content through the local_obj bridge to set the share image and text. The chrome client
 * sets the title, and the finished URL becomes the share link. A share dialog hands these to the
 * WeChat, QQ and Weibo SDKs or to in-app friends, and results return to the page's appShareResult
 * through loadShareJs. The NativeInterface bridge lets page script open profiles, chats, the album
 * wall, a calendar event or the share dialog.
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
import com.tencent.mstory2gamer.api.model.TLogModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.WebShareModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 游戏tab主页   活动
 */
public class CommunityFragment extends BaseGameFragment implements e.a {

    /**
     * Request code for the Uri[] upload callback from onShowFileChooser. onActivityResult tells
     * the four result kinds apart by request code, so this value must differ from the single-Uri
     * code below and from the relay codes.
     */
    private static final int FILECHOOSER5_RESULTCODE = 2;
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * initData appends the encoded parameter string directly after this prefix, which is why it
     * ends with an ampersand.
     */
    private static final String BASE_URL = "https://ssl.ptlogin2.qq.com/jump?keyindex=19&daid=8&";

    private ImageView mIvShare;
    private ImageView mIvReresh;
    private WebView mWebView;

    /**
     * Set in onCreate by casting mContext, so the host must be a TabhostActivity or a
     * ClassCastException is thrown.
     */
    private TabhostActivity mTabhostActivity;
    /**
     * Replaced in initData by the full start URL; reloadWebView loads this same value to return to
     * the start page.
     */
    private String load_url = BASE_URL;

    private Tencent mTencent;
    /**
     * A single listener serves both QQ and Qzone shares and the forwarded activity results, so
     * either result reaches loadShareJs.
     */
    private IUiListener qZoneShareListener;
    private IWXAPI iwxapi;
    private f mWeiboShareAPI = null;
    /**
     * When true, the page is opened through BASE_URL with login parameters; when false, real_url
     * is loaded directly.
     */
    private boolean NEED_LOGINSTATES = true;
    /**
     * Target page; loginData passes it as the u1 parameter, so the jump URL leads here.
     */
    private String real_url = "http://mxd2.qq.com/events_m.shtml?ADTAG=app.menu.event";//正式与测试
    /**
     * Rewritten each time createCameraIntent builds a chooser; onActivityResult reads it when the
     * result arrives without a data intent.
     */
    private String mCameraFilePath;
    private static final int RELAY_MESSAGE = 500;
    /**
     * Image URL from the last long-press on an image. It is kept in a field because the menu
     * choice, and for relays the friend picker result, arrive later.
     */
    private String ImageUrlSave;
    /**
     * Share title: seeded by initView, overwritten by every onReceivedTitle and by JS action 2
     * when it carries a title.
     */
    private String webview_title = "";
    /**
     * Pending upload callback for the Uri[] chooser; it is answered once and then cleared so the
     * next chooser can be served.
     */
    private ValueCallback<Uri[]> mUploadMsgFive;
    private WebChromeClient.FileChooserParams mFileChooserParams;
    private boolean canCamera = true;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Share link for every share path: set by onPageFinished and overridden by JS action 2.
     */
    private String url_load_finish;
    private String share_image = "";
    /**
     * Stays null until page meta content or JS action 2 supplies text.
     */
    private String share_content;

    /**
     * Set by reloadWebView and consumed by the next onPageFinished, which clears history instead
     * of updating the back arrow.
     */
    private boolean goWebMainPage = false;
    /**
     * Built lazily on first use and reused afterwards, so its callback is attached only once.
     */
    private ShareDialog mShareDialog;

    /**
     * Configures settings, the two script bridges, the WebView and chrome clients and the
     * long-press menu. initView runs it before initData loads the first URL, so all hooks are in
     * place for that page.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {

        mWebView.setVisibility(View.VISIBLE);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // Compatibility mode lets a secure page load some insecure subresources such as images;
        // the setter exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The bridges are registered only from API 17. From that level, only methods marked
        // @JavascriptInterface are visible to page script. onPageFinished and the page call them
        // by these names.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(new AndroidJavascript(), "NativeInterface");
            mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        } else {
            new AndroidJavascript();
        }
        // Older system WebViews register these objects on their own; removing them leaves only
        // this fragment's bridges exposed to page script.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//小于
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Zero is a fully transparent color, so the layout behind the WebView shows through until
        // the page paints.
        mWebView.setBackgroundColor(0); // 设置背景色

        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
        mWebView.getSettings().setAllowFileAccess(true);

        // 设置支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置支持javascript 触发内部js跳转
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setBlockNetworkLoads(false);
        WebViewUtil.addUserAgentSuffix(mWebView);

        // 启用数据库
        mWebView.getSettings().setDatabaseEnabled(true);
        // 设置定位的数据库路径
        String dir = mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();

        // 缓存策略
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        // 启用地理定位
        mWebView.getSettings().setGeolocationEnabled(true);
        // 设置定位的数据库路径
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        // 开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        /** 使用自适应 */
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.KITKAT)
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        else
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Keeps the share link and back arrow in step with navigation and sends app-scheme links
        // out of the WebView.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reads the content attribute of the first element named Description and passes it
                // to showSource. If no such element exists, the script throws inside the page,
                // showSource is not called, and the previous share text and image remain.
                view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByName('Description')[0].content);");
                super.onPageFinished(view, url);
                // The last finished URL becomes the share link, so sharing while a page is still
                // loading sends the previous one.
                url_load_finish = url;
                // After reloadWebView, history is cleared once the reloaded page has finished,
                // which leaves it as the only entry; back arrow and back key then have nowhere to
                // go.
                if (goWebMainPage) {
                    goWebMainPage = false;
                    mIv_left.setVisibility(View.INVISIBLE);
                    mWebView.clearHistory();
                } else {
                    // Otherwise the arrow appears only when the WebView has history to go back to.
                    mIv_left.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("mqqapi://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Lets a long-press on the WebView reach onCreateContextMenu.
        registerForContextMenu(mWebView);

    }

    /**
     * Runs first in onCreate, because the saved-state branch there and Weibo sharing from the
     * dialog both use mWeiboShareAPI.
     */
    private void initWeiboShare() {
        // Weibo share
        mWeiboShareAPI = l.a(mContext, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.c();
    }

    /**
     * The API object is created once and kept across calls, while the app id is registered again
     * on every call.
     */
    private void initWeixin() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(mContext, getWxAppKey());
        }
        iwxapi.registerApp(getWxAppKey());
        if (!iwxapi.isWXAppInstalled()) {
        }
    }

    /**
     * Success shows a toast and reports 1 to the page, and an error reports 0. A cancel is only
     * logged, so the page hears nothing.
     */
    private void initQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
        qZoneShareListener = new IUiListener() {

            @Override
            public void onError(UiError arg0) {
                VLog.d(TAG, "分享失败");
                loadShareJs(false);
            }

            @Override
            public void onComplete(Object response) {
                VLog.d(TAG, "分享成功");
                ToastHelper.showDefaultToast("分享成功");
                loadShareJs(true);
            }

            @Override
            public void onCancel() {
                VLog.d(TAG, "分享取消");
            }
        };
    }

    /**
     * Called from onCreateView; the tab title serves as the share title until the page supplies
     * its own.
     */
    @Override
    protected void initView(String title) {
        initTopTitle(title);
        webview_title = title;
        mIvShare = (ImageView) getView(R.id.mIvShare);
        mIvReresh = (ImageView) getView(R.id.mIvRefresh);
        mWebView = (WebView) getView(R.id.mWebView);

        initWebView();

        // The back arrow stays hidden until a finished page has history.
        mIv_left.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds and loads the start URL and wires the two toolbar icons. With login state on, the URL
     * becomes BASE_URL followed by clientuin, clientkey, u1 and the six role pairs. real_url is
     * percent-encoded into u1, so its own query characters do not split the outer query.
     */
    @Override
    protected void initData() {
        if (NEED_LOGINSTATES) {
            load_url = BASE_URL + appendUrl(loginData(real_url));
        } else {
            load_url = real_url;
        }

        mWebView.loadUrl(load_url);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowShareDialog();
            }
        });
        mIvReresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page, not load_url, so navigation inside the site is kept.
                mWebView.reload();
            }
        });
    }

    /**
     * Joins pairs as key=value with ampersands between them. Values are URL-encoded as UTF-8 and
     * keys are used as given; a null value becomes empty, and a null or empty vector yields "".
     * For example, (a,"x y") and (b,null) give "a=x+y&b=".
     */
    protected String appendUrl(Vector<Param> params) {
        StringBuilder sb = new StringBuilder();
        if (!BeanUtils.isEmpty(params))
            for (int i = 0; i < params.size(); i++) {
                String key = params.get(i).key;
                String value = params.get(i).value;
                try {
                    sb.append((i == 0 ? "" : "&") + key + "=" + URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        return sb.toString();
    }

    /**
     * Turns a share-result broadcast into a page callback. A missing success extra counts as
     * failure, so the page receives result 0.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean success = intent.getBooleanExtra("success", false);
            loadShareJs(success);
        }
    };

    /**
     * Order matters: mContext is cast to the host first, and Weibo is set up before the branch
     * that reads mWeiboShareAPI. That branch hands the host intent over only when the fragment is
     * recreated from saved state. WeChat and QQ setup and the receiver follow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabhostActivity = (TabhostActivity) mContext;
        initWeiboShare();
        if (savedInstanceState != null && mWeiboShareAPI != null) {
            mWeiboShareAPI.a(mTabhostActivity.getIntent(), this);
        }
        initWeixin();
        initQQ();
        // Requiring the app's own BROADCAST permission means only senders holding it can deliver
        // share results. onDestroy undoes this registration.
        mContext.registerReceiver(broadcastReceiver,
                new IntentFilter("broad_cast_share_weixincomm"), Manifest.permission.BROADCAST, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData run on every view creation, so a recreated view loads the start
        // URL again.
        mRootView = inflater.inflate(R.layout.fragment_community, container, false);
        initView("活动");
        initData();
        return mRootView;
    }

    /**
     * Offers save and send-to-friend items only when the pressed spot is an image or an image
     * inside a link. getExtra then holds the image URL. Item ids 1 and 2 must match
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final WebView webView = (WebView) v;

        final WebView.HitTestResult result = webView.getHitTestResult();
        webView.capturePicture();

        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 获取图片的路径
            ImageUrlSave = result.getExtra();
            menu.add(0, 1, 0, getString(R.string.chat_save));
            menu.add(0, 2, 0, getString(R.string.chat_send_friend));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Id 1 saves the stored image. Id 2 opens the friend picker in relay mode, and the picked
        // friends return under RELAY_MESSAGE.
        switch (item.getItemId()) {
            case 1:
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
     * Uses the app-wide context held in SDKConfig rather than this fragment's context.
     */
    private void saveImage(String extra) {
        ImageUtils.saveImageFromHttp(SDKConfig.mContext, extra);
    }

    /**
     * Dispatches on request code: image relay, page share relay, and the single-Uri and Uri[]
     * upload choosers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The friends picked come back as the identify extra. The stored image is fetched again
        // through ImageUtils, and the relay starts only inside its callback, using the string that
        // callback receives.
        if (requestCode == RELAY_MESSAGE) {
            if (resultCode == Activity.RESULT_OK) {
                final List chooseItems = (List<String>) data.getSerializableExtra("identify");
                if (chooseItems != null) {
                    if (ImageUrlSave != null) {
                        String path = ImageUrlSave;
                        ImageUtils.saveImageFromHttp(SDKConfig.mContext, path, new Closure<String>() {
                            @Override
                            public void execute(String json) {
                                TimPresenter.relayImageMessage(chooseItems, json);
                            }
                        });
                    }
                }
            }
        } else if (requestCode == RELAY_SHARE_MESSAGE) {
            if (resultCode == Activity.RESULT_OK) {
                List chooseItems = null;
                if (data != null) {
                    try {
                        chooseItems = (List<String>) data.getSerializableExtra("identify");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (chooseItems != null) {
                    WebShareModel webShareModel = new WebShareModel(webview_title, share_content, url_load_finish, share_image);
                    TimPresenter.relayWebCustomMessage(chooseItems, webShareModel);
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // Without a pending callback there is nothing to answer, for example after a duplicate
            // result.
            if (null == mUploadMessage) {
                return;
            }
            // A picked file arrives as data.getData(). With the EXTRA_OUTPUT camera intent, the
            // photo comes back with no data intent, so the file at mCameraFilePath is used if it
            // exists and announced to the media scanner. Cancel gives RESULT_CANCELED and null,
            // which tells the page no file was chosen.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (result == null && data == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            mUploadMessage.onReceiveValue(result);
            // Cleared so the next openFileChooser is not answered with this result.
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER5_RESULTCODE) {
            if (null == mUploadMsgFive) {
                return;
            }
            // A camera result without data is wrapped as a one-element array; a picker or cancel
            // result goes through parseResult.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            Uri[] results = null;
            if (result == null && data == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
                results = new Uri[]{result};
                mUploadMsgFive.onReceiveValue(results);
                mUploadMsgFive = null;
            } else {
                // >= 5.0
                if (Build.VERSION.SDK_INT >= 21) {
                    mUploadMsgFive.onReceiveValue(WebChromeClient
                            .FileChooserParams.parseResult(resultCode, data));
                    mUploadMsgFive = null;
                }
            }
        }
    }

    /**
     * Back arrow steps back one page; onPageFinished controls when the arrow is visible.
     */
    @Override
    protected void onLeftIvClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * Builds the Qzone bundle from the current title, text and last finished link. The image list
     * stays empty, so share_image plays no part here.
     */
    private void shareQZ() {

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", webview_title);
        params.putString("summary", share_content);
        ArrayList<String> imageUrls = new ArrayList<String>();
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("targetUrl", url_load_finish);
        doShareToQzone(params);
    }

    private void shareQQ() {
        final Bundle params = new Bundle();
        params.putString("title", webview_title);//必填
        params.putString("targetUrl", url_load_finish);//必填
        params.putString("summary", share_content);//选填
        doShareToQQ(params);
    }

    /**
     * Posting to the main looper runs the SDK call on the UI thread after the current dialog
     * callback returns. A null mTencent skips the share silently.
     */
    private void doShareToQQ(final Bundle params) {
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
     * 微信好友和朋友圈分享
     *
     * @param wechat true表示微信好友  false 表示微信朋友圈
     */
    private void shareWeixin(final boolean wechat) {
        // The page object and message are final so the background and UI halves of the task fill
        // the same instances.
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url_load_finish;
        final WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = webview_title;
        message.description = share_content;
        // Decodes and compresses the share icon off the UI thread, then builds and sends the
        // request in onPostExecute on the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Bitmap thumb = null;
                thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share2);
                // 设置缩略图
                message.setThumbImage(ActivityUtils.compressImage(thumb));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = message;
                // true picks the chat session scene; false picks the timeline scene.
                if (wechat) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                VLog.e(TAG, "分享URL:" + webpage.webpageUrl);
                if (null != iwxapi) {
                    iwxapi.sendReq(req);
                }
            }
        }.execute();
    }

    /**
     * Prefixes the current milliseconds with the type, for example "webpage" and 123456 give
     * "webpage123456". A null type yields only the number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Each choice first sets the static TabhostActivity.SHARE_CALLBACK_WEB_TYPE, 1 for SDK shares
     * and 3 for the in-app relay. Types 1 and 2 go to WeChat chat and timeline, 4 and 5 to QQ and
     * Qzone, 3 to Weibo, and 7 to the friend picker. Any other type does nothing.
     */
    protected void ShowShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(mContext);
            mShareDialog.setCallback(new BaseDialog.IDialogCallback() {

                @Override
                public void onConfirm(int type, Object result) {
                    switch (type) {
                        case 2:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 1;
                            shareWeixin(false);// 朋友圈
                            break;
                        case 1:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 1;
                            shareWeixin(true);// 微信朋友
                            break;
                        case 4:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 1;
                            shareQQ();
                            break;
                        case 5:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 1;
                            shareQZ();
                            break;
                        case 3:
                            // 检查微博客户端环境是否正常
                            if (mWeiboShareAPI.a()) {
                                // 获得当前客户端支持的版本号
                                int supportApi = mWeiboShareAPI.b();
                                // The supported level only changes the log line; both sides go on
                                // to sendMessage.
                                if (supportApi >= 10351) {
                                    VLog.e(TAG, ">=10351");
                                } else {
                                    VLog.e(TAG, "<10351");
                                }
                                TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 1;
                                sendMessage();
                            } else {
                                // When the check fails, only a toast is shown and nothing is
                                // shared.
                                Toast.makeText(mContext, R.string.weibosdk_demo_not_support_api_hint,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                            break;
                        case 7:
                            TabhostActivity.SHARE_CALLBACK_WEB_TYPE = 3;
                            Intent intent = new Intent(mContext, ChooseFriendsActivity.class);
                            intent.putExtra("relay_chat", true);
                            // The picked friends come back under RELAY_SHARE_MESSAGE, where the
                            // page share is relayed.
                            startActivityForResult(intent, RELAY_SHARE_MESSAGE);
                            break;
                    }
                }

                @Override
                public void onCancel(int from) {
                }
            });
        }
        mShareDialog.show();

    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMessage() {
        // Title and text are captured at once. The icon is decoded and compressed in the
        // background, and the link is read only in onPostExecute, so a link changed meanwhile is
        // the one sent. The request is keyed by the current milliseconds.
        final a weiboMessage = new a();
        final WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = i.a();
        mediaObject.d = webview_title;
        mediaObject.e = share_content;

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share2);
                Bitmap bytes = ActivityUtils.compressImage(bitmap);
                mediaObject.a(bytes);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mediaObject.a = url_load_finish;
                weiboMessage.c = mediaObject;
                // 初始化从第三方到微博的消息请求
                h request = new h();
                // 用transaction唯一标识一个请求
                request.a = String.valueOf(System.currentTimeMillis());
                request.b = weiboMessage;
                mWeiboShareAPI.a((Activity) mContext, request);
            }
        }.execute();

    }

    /**
     * Code 0 reports success to the page and code 2 reports failure. Code 1 and any other value
     * are only logged or ignored, so the page is not told.
     */
    @Override
    public void onResponse(c_2 baseResp) {
        switch (baseResp.b) {
            case 0:
                VLog.e(TAG, "分享成功");
                loadShareJs(true);
                break;
            case 1:
                VLog.e(TAG, "分享取消");
                break;
            case 2:
                VLog.e(TAG, "分享失败" + baseResp.c);
                loadShareJs(false);
                break;
        }
    }

    /**
     * Same main-thread hand-off as doShareToQQ, with the shared listener receiving the result.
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
     * Bridge called by the script injected in onPageFinished. The argument is the meta content,
     * not the full page, and it sets both share image and share text.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            share_image = WebViewUtil.getSubImage(html);
            share_content = WebViewUtil.getSubContent(html);
        }
    }

    /**
     * Page-facing bridge. call parses a JSON command with Gson and dispatches on its action
     * number. Bridge methods run on the WebView's script thread, so the share dialog is posted to
     * the UI thread.
     */
    class AndroidJavascript {

        @JavascriptInterface
        public void call(String json) {
            // Gson yields null for an empty or "null" string; every branch checks for null, so
            // such input does nothing.
            JsCall jsCall = new com.google.gson.Gson().fromJson(json, JsCall.class);
            if (jsCall != null && jsCall.getAction() == 1) {
                JsCall.Params params = jsCall.getParams();
                // The page sends an encrypted number. The profile opens only when both it and the
                // decrypted value are non-empty. The plain value goes into id and qq, and the
                // encrypted one into iFriendSecretUin.
                String jsQQ = params.getQq();
                if (StringUtils.isNotEmpty(jsQQ)) {
                    String friendQQ = Aes4Utils.decryptUIN(jsQQ);
                    if (StringUtils.isNotEmpty(friendQQ)) {
                        Intent intent = new Intent(getActivity(), OtherInfoIndexActivity.class);
                        RoleModel roleModel = new RoleModel();
                        roleModel.id = friendQQ;
                        roleModel.qq = friendQQ;
                        roleModel.iFriendSecretUin = jsQQ;
                        intent.putExtra("role_key", roleModel);
                        startActivity(intent);
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 5) {
                JsCall.Params params = jsCall.getParams();
                String jsQQ = params.getQq();
                if (StringUtils.isNotEmpty(jsQQ)) {
                    String friendQQ = Aes4Utils.decryptUIN(jsQQ);
                    if (StringUtils.isNotEmpty(friendQQ)) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        RoleModel roleModel = new RoleModel();
                        roleModel.id = friendQQ;
                        roleModel.qq = friendQQ;
                        roleModel.nickName = friendQQ;
                        roleModel.iFriendSecretUin = jsQQ;
                        intent.putExtra("role_key", roleModel);
                        intent.putExtra("type", TIMConversationType.C2C);
                        startActivity(intent);
                    }
                }
            } else if (jsCall != null && jsCall.getAction() == 6) {
                if (null != mListener) {
                    mListener.onFragmentInteraction("", 23);
                }
            } else if (jsCall != null && jsCall.getAction() == 7) {
                if (null != mListener) {
                    mListener.onFragmentInteraction("", 24);
                }
            } else if (jsCall != null && jsCall.getAction() == 8) {
                if (null != mListener) {
                    mListener.onFragmentInteraction("", 20);
                }
            } else if (jsCall != null && jsCall.getAction() == 9) {
                if (null != mListener) {
                    mListener.onFragmentInteraction("", 25);
                }

            } else if (jsCall != null && jsCall.getAction() == 10) {
                GameSelectBallManager.getInstance(getActivity()).checkBall();
            } else if (jsCall != null && jsCall.getAction() == 2) {
                JsCall.Params params = jsCall.getParams();
                if (params != null) {
                    String title = params.getTitle();
                    String content = params.getContent();
                    String link = params.getLink();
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
                JsCall.Params params = jsCall.getParams();
                if (params != null) {
                    String title = params.getTitle();
                    String content = params.getContent();
                    String time = params.getTime();
                    CalendarEventManagerImpl.getCalendarEventManager(mContext)
                            .addCalendarEvent(title, content, time);
                }
            } else if (jsCall != null && jsCall.getAction() == 4) {
                Intent intent = new Intent(mContext, AlbumWallActivity.class);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void clothingInfo(String param) {
        }
    }

    // 加载分享出去后回调JS
    public void loadShareJs(boolean success) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(webview_title);
        shareInfo.setContent(share_content);
        shareInfo.setLink(url_load_finish);
        shareInfo.setResult(success ? 1 : 0);
        String json = new com.google.gson.Gson().toJson(shareInfo);
        String script = "appShareResult(" + new com.google.gson.Gson().toJson(json) + ")";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, null);
        } else {
            mWebView.loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }

    /**
     * Credentials and target come first, then gameDate appends the role pairs; appendUrl keeps
     * this order in the query.
     */
    protected Vector<Param> loginData(String real_url) {

        Vector<Param> params = new Vector<Param>();
        params.add(new Param("clientuin", SDKConfig.getString("clientuin")));
        params.add(new Param("clientkey", SDKConfig.getString("clientkey")));
        params.add(new Param("u1", real_url));
        params = gameDate(params);
        return params;
    }

    /**
     * Six role keys are always added. When there is no user, or the binding or its id is missing,
     * their values are empty strings; a null field left in the model becomes empty in appendUrl.
     */
    private Vector<Param> gameDate(Vector<Param> params) {
        if (params == null)
            params = new Vector<Param>();
        UserModel userModel = UserModel.getInstance();
        String QQ = "";
        String roleLevel = "";
        String roleJob = "";
        String AreaId = "";
        String id = "";
        String roleName = "";
        if (userModel != null) {

            QQ = userModel.qq;
            BindingData binddingData = userModel.mBindingData;

            if (binddingData != null && binddingData.id != null) {
                roleLevel = binddingData.role_level;
                roleJob = binddingData.role_job;
                AreaId = binddingData.area_id;
                id = binddingData.id;
                roleName = binddingData.role;
            }
        }
        params.add(new Param("QQ", QQ));
        params.add(new Param("roleLevel", roleLevel));
        params.add(new Param("roleJob", roleJob));
        params.add(new Param("areaId", AreaId));
        params.add(new Param("roleId", id));
        params.add(new Param("roleName", roleName));
        return params;
    }

    /**
     * Returns to the start URL and flags onPageFinished to clear history. It does nothing before
     * the view exists.
     */
    public void reloadWebView() {
        if (mWebView != null) {
            goWebMainPage = true;
            mWebView.loadUrl(load_url);
        }
    }

    /**
     * The host forwards new intents here, passing this fragment as the e.a handler.
     */
    public void onWeiboNewIntent(Intent intent) {
        mWeiboShareAPI.a(intent, this);
    }

    /**
     * The host forwards activity results so the QQ SDK can deliver share results to
     * qZoneShareListener. For request 10100 with one of the listed result codes, the data also
     * goes to handleResultData with the same listener.
     */
    public void onQQActivityResult(int requestCode, int resultCode, Intent data) {
        // 解决分享回调
        Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, qZoneShareListener);
            }
        }
    }

    /**
     * Consumes back presses while web history remains; false lets the host handle the key.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Shows page alerts as a native dialog that cannot be cancelled, so the page script stays
         * paused until OK confirms the JsResult. Returning true tells the WebView the alert is
         * handled.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage(message)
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

        /**
         * Each title received overwrites the share title, including one set by JS action 2, and
         * logs a BrowseEvent with that title and the user's QQ, or null when there is no user.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            VLog.e(TAG, "title=" + view.getTitle());
            webview_title = view.getTitle();

            UserModel userModel = UserModel.getInstance();

            QQGameInfoHelper.tlog(new TLogModel("BrowseEvent", webview_title,
                    userModel == null ? null : userModel.qq));

        }

        /**
         * Stores the callback and opens the image chooser. Returning true promises that
         * onActivityResult will answer it under FILECHOOSER5_RESULTCODE.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            VLog.d(TAG, "onShowFileChooser");
            if (canCamera) {
                mUploadMsgFive = filePathCallback;
                mFileChooserParams = fileChooserParams;
                startActivityForResult(
                        createDefaultOpenableIntent(), CommunityFragment.FILECHOOSER5_RESULTCODE);
                return true;
            }
            return false;
        }

        /**
         * Grants location to every origin without remembering it, so the prompt hook runs again on
         * later requests.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            VLog.e(TAG, "要获取位置！！！");
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * These openFileChooser overloads are not public WebChromeClient API. Older WebViews call
         * them by these exact signatures, so their names and parameters must stay unchanged. Each
         * variant funnels into the two-argument one and opens an image chooser whatever the accept
         * type.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            this.openFileChooser(uploadMsg, acceptType);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (canCamera) {
                mUploadMessage = uploadMsg;
                startActivityForResult(
                        createDefaultOpenableIntent(), CommunityFragment.FILECHOOSER_RESULTCODE);
            }

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.openFileChooser(uploadMsg, "");
        }

        /**
         * Sets the quota to a fixed 5 MiB (5,242,880 bytes), whatever size the page estimates.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
            int sy_5m = 1024 * 1024 * 5;
            quotaUpdater.updateQuota(sy_5m);
        }

    }

    /**
     * The chooser's main intent picks an openable image, and the camera is offered as an extra
     * option. Building the camera intent also resets mCameraFilePath, so each launch gets a fresh
     * file path.
     */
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
     * Photos go to a folder under the public DCIM directory, named by the current milliseconds,
     * for example 123456.jpg. With EXTRA_OUTPUT set, the camera writes there and onActivityResult
     * finds the file by this path.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "mxd-browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. An exception, such as the receiver already
        // being unregistered, is logged instead of crashing teardown.
        try {
            if (broadcastReceiver != null)
                mContext.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFragmentTag() {
        return "fragment_area";
    }

}
