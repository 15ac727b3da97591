/*
 * Shows a swipeable pager of album photos handed in through the launching Intent, with like and
 * comment controls, a full-size preview, and actions to share, save, delete or relay the photo on
 * the current page. initView reads the extras and finishes when any is missing. It then binds the
 * views and sets up the Weibo, WeChat and QQ share clients; initData wires the like and comment
 * buttons and builds the pager. The shared state is currentIndex: onPageSelected moves it, and
 * every action and presenter callback reads its photo through getCurrentModel. Server replies
 * return through the AlbumViewApp callbacks, and relay, photo-pick and QQ results return through
 * onActivityResult.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.e;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.h;
import com.sina.weibo.sdk.api.share.l;
import com.sina.weibo.sdk.utils.i;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mstory2gamer.utils.helper.ImageSelectHelper;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.mstory2gamer.api.model.PhotoComment;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.data.CommentResult;
import com.tencent.mstory2gamer.presenter.im.presenter.TimPresenter;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.PhotoCommentAdapter;
import com.tencent.mstory2gamer.ui.adapter.PhotosViewPageAdapter;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.signed.ComplaintsActivity;
import com.tencent.mstory2gamer.ui.view.ShareWxGameManager;
import com.tencent.mstory2gamer.ui.view.VListView;
import com.tencent.mstory2gamer.ui.view.dialog.AlbumFunctionDialog;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.PhotoSelectDialog;
import com.tencent.mstory2gamer.ui.view.dialog.ShareDialog;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.ImageUtils;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.open.utils.ThreadManager;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumDetailActivity extends BaseGameActivity
        implements ViewPager.OnPageChangeListener, e.a, UserCenterContract.AlbumViewApp {
    /**
     * Request code for ChooseFriendsActivity; onActivityResult matches it to relay the current
     * photo to the friends picked there.
     */
    private static final int RELAY_MESSAGE = 500;
    private RoleModel roleModel;
    private List<AlbumModel> albumModelList;
    /**
     * Position in albumModelList of the photo on screen. It starts from the "index" extra, is then
     * set by onPageSelected, and is read by every getCurrentModel call.
     */
    private int currentIndex = 0;

    private ViewPager imageViewPager;

    private PhotoView prevImage;

    private TextView zanText;

    private TextView pingLunText;
    private EditText mEtComment;
    private TextView mBtnOk;
    private VListView mLv;
    private PhotoCommentAdapter photoCommentAdapter;

    /**
     * Backing list shared with photoCommentAdapter. It is only changed in place with clear and
     * addAll, so the adapter keeps seeing it after notifyDataSetChanged; reassigning the field
     * would detach it from the adapter.
     */
    private List<PhotoComment> photoComments = new ArrayList<>();
    private AlbumFunctionDialog mAlbumFunctionDialog;
    private ShareDialog mShareDialog;
    private Tencent mTencent;
    private ImageView mIvShare;

    private UserCenterPresenter mUserCenterPresenter;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI iwxapi;

    /**
     * Weibo share client, created in initWeibo from initView; the share dialog and onNewIntent
     * call methods on it.
     */
    private f mWeiboShareAPI = null;

    public PhotoSelectDialog mPhotoSelectDialog;
    private ImageView mIvReport;


    /**
     * Result listener for QQ and QZone shares, also handed to Tencent.onActivityResultData; every
     * outcome is only written to the log.
     */
    private IUiListener qZoneShareListener;
    private UserCenterContract.Presenter mPresenter;

    /**
     * 生成请求的唯一标识
     */
    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "img" at time 12345 gives
        // "img12345", and a null type gives just "12345". Two calls within the same millisecond
        // yield the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    private void clearComments() {
        // Emptying the list before a new fetch keeps the previous photo's comments from showing
        // while the request is pending. The null check covers a call made before initData has
        // created the adapter.
        photoComments.clear();
        if (photoCommentAdapter != null) {
            photoCommentAdapter.notifyDataSetChanged();
        }
    }

    private void dismiss() {
        if (mAlbumFunctionDialog != null) {
            mAlbumFunctionDialog.dismiss();
        }
    }

    private void doShareToQQ(final Bundle params) {
        // Posted to the main handler, so the share call runs on the UI thread wherever this is
        // invoked from, after the current message finishes.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // QQ分享要在主线程做
                if (null != mTencent) {
                    mTencent.shareToQQ(AlbumDetailActivity.this, params, qZoneShareListener);

                }
            }
        });

    }

    private void doShareToQzone(final Bundle params) {
        // Same main-thread posting as doShareToQQ, but for QZone, reporting to the same listener.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // QZone分享要在主线程做
                if (null != mTencent) {
                    mTencent.shareToQzone(AlbumDetailActivity.this, params,
                            qZoneShareListener);
                }
            }
        });

    }

    @Override
    public void getError(ErrorItem errorCode) {
        // Errors from the presenter go to the base activity's shared error handling.
        handleErrorAction(errorCode);
    }

    private AlbumModel getCurrentModel() {
        // Precondition: currentIndex must be within albumModelList. initView only rejects a
        // negative value, and every action, count display and callback here goes through this
        // method.
        return albumModelList.get(currentIndex);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_album_detail;
    }

    private void initQQ() {
        // QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        // One listener instance serves doShareToQQ, doShareToQzone and onActivityResult, so all QQ
        // share outcomes end up in the same three log lines.
        qZoneShareListener = new IUiListener() {
            @Override
            public void onError(UiError arg0) {
                VLog.d(TAG, "分享失败");

            }

            @Override
            public void onComplete(Object arg0) {
                VLog.d(TAG, "分享成功");
            }

            @Override
            public void onCancel() {
                VLog.d(TAG, "分享取消");
            }
        };
    }

    @Override
    protected void initData() {
        // The adapter is built once and reused if initData runs again, so it stays bound to the
        // same photoComments list.
        if (photoCommentAdapter == null) {
            photoCommentAdapter = new PhotoCommentAdapter(this, photoComments);
        }
        mLv.setAdapter(photoCommentAdapter);
        zanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes are sent only for photos whose iAuditStatus is "1"; any other value shows
                // a toast and sends nothing. The server reply arrives in onSuccessZan.
                if (StringUtils.equals(getCurrentModel().iAuditStatus, "1")) {
                    mUserCenterPresenter.zanPhotos(getCurrentModel().mPhotoModel.pic_Id);
                } else {
                    ToastHelper.showDefaultToast("抱歉，该图片暂未通过审核，请耐心等待。");

                }
            }
        });


        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments use the same approval gate. Empty text sends no request, but the field
                // is still cleared and the keyboard hidden.
                if (StringUtils.equals(getCurrentModel().iAuditStatus, "1")) {
                    String content = mEtComment.getText().toString();

                    if (StringUtils.isNotEmpty(content)) {
                        mUserCenterPresenter.commentPhotos(getCurrentModel().mPhotoModel.pic_Id, content);
                    }
                    mEtComment.setText("");

                    //隐藏键盘
                    DeviceUtils.hideKeyBoard(AlbumDetailActivity.this, mEtComment);
                } else {
                    ToastHelper.showDefaultToast("抱歉，该图片暂未通过审核，请耐心等待。");

                }
            }
        });

        // Runs last, because initeViewPage ends with setupAllData, which needs the adapter and
        // presenter to already exist.
        initeViewPage();
    }


    /**
     * Binds the title bar. It is called from initView only after roleModel is checked non-null,
     * because the right-hand icon and its action depend on roleModel.isMe.
     */
    protected void initTop(String title) {
        mTv_title = (TextView) this.findViewById(R.id.tilte_text);
        mIv_left = (ImageView) this.findViewById(R.id.mIvLeft);
        mIvReport = (ImageView) this.findViewById(R.id.mIvReport);
        mIvShare = (ImageView) this.findViewById(R.id.mIvShare);

        mTv_title.setText(title);

        mIv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For the user's own album the icon opens the photo picker to add a photo. For anyone
        // else's it opens ComplaintsActivity with the role id under "key_id".
        mIvReport.setImageResource(roleModel.isMe ? R.mipmap.ic_nav_add : R.mipmap.icon_report);
        mIvReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (roleModel.isMe) {
                    showPhotoSelect();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ComplaintsActivity.class);
                    intent.putExtra("key_id", roleModel.id);
                    startActivity(intent);

                }
            }
        });
        // The share icon opens the share dialog, which picks the target for the current photo.
        mIvShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

    }

    /**
     * Creates the Weibo client with the app key and registers the app with the Weibo client app.
     * It must run before showShareDialog or onNewIntent touch mWeiboShareAPI.
     */
    private void initWeibo() {
        // 创建微博 SDK 接口实例
        mWeiboShareAPI = l.a(this, "YOUR_WEIBO_APP_KEY");
        // 注册第三方应用到微博客户端中
        mWeiboShareAPI.c();
    }

    /**
     * The WeChat API object is created only once, but the app key is registered on every call.
     * shareWeixin relies on iwxapi being set here.
     */
    private void initWeixin() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, getWxAppKey());
        }
        iwxapi.registerApp(getWxAppKey());
    }

    private void initeViewPage() {
        // The pager adapter receives the whole list and two listeners. A long press opens the
        // album function dialog, and a tap shows the full-size preview in prevImage above the
        // pager.
        PhotosViewPageAdapter adapterPage = new PhotosViewPageAdapter(this, albumModelList, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showAlbumFunctionDialog();
                return true;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preview always loads the current page's photo, with a black placeholder and
                // no fade. A tap on the preview, set up in initView, or onKeyDown hides it again.
                prevImage.setVisibility(View.VISIBLE);
                // 加载大图预览，黑色占位
                Glide.with(AlbumDetailActivity.this).load(getCurrentModel().mPhotoModel.url)
                        .placeholder(new ColorDrawable(getResources().getColor(R.color.black))).dontAnimate().into(prevImage);

            }
        });
        // After the adapter and start page are set, setupAllData is called directly so the
        // starting photo's counts and comments load.
        imageViewPager.addOnPageChangeListener(this);
        imageViewPager.setAdapter(adapterPage);
        imageViewPager.setCurrentItem(currentIndex);
        setupAllData();
    }


    /**
     * Builds a web-page share for Weibo. A bundled drawable is decoded and compressed on a
     * background thread and handed to the web-page object. onPostExecute, back on the UI thread,
     * adds the photo url, wraps the object in a request tagged with the current time, and passes
     * it to mWeiboShareAPI.
     */
    private void sendWeibo() {
        // 1. 初始化微博的分享消息
        com.sina.weibo.sdk.api.a weiboMessage = new com.sina.weibo.sdk.api.a();

        WebpageObject webpageObject = new WebpageObject();
        webpageObject.c = i.a();
        webpageObject.d = "来自《冒险岛2》社区app";
        webpageObject.e = "";
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.icon_share2);
                webpageObject.a(ActivityUtils.compressImage(bitmap));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The url is read when the background work finishes, so it belongs to the page
                // that is current at that moment, not the one shown when share was tapped.
                webpageObject.a=getCurrentModel().mPhotoModel.url;
                weiboMessage.c = webpageObject;
                // 3. 初始化从第三方到微博的消息请求
                h request = new h();
                // 用transaction唯一标识一个请求
                request.a = String.valueOf(System.currentTimeMillis());
                request.b = weiboMessage;

                // 5. 发送请求消息到微博，唤起微博分享界面
                mWeiboShareAPI.a(AlbumDetailActivity.this, request);
            }
        }.execute();
    }

    /**
     * Resets the comment list and then requests comments only for approved photos; the reply lands
     * in onCommentList. The like and comment counts are shown at once from the model's stored
     * values.
     */
    private void setupAllData() {
        clearComments();

        if (StringUtils.equals(getCurrentModel().iAuditStatus, "1")) {
            mUserCenterPresenter.getPhotoComments(getCurrentModel().mPhotoModel.pic_Id);
        }
        zanText.setText(getCurrentModel().likeNumber);
        pingLunText.setText(getCurrentModel().commentNumber);
    }

    /**
     * QQ share with req_type 1, a fixed title, an empty summary and the photo url as the target
     * link, sent through doShareToQQ.
     */
    private void shareQQ() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "来自《冒险岛2》社区app");
        params.putString("targetUrl", getCurrentModel().mPhotoModel.url);
        params.putString("summary", "");// 选填
        doShareToQQ(params);
    }

    private void shareQZ() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "来自《冒险岛2》社区app");
        params.putString("summary", "");// 选填
        // The image list is left empty, so the QZone share carries only the title, an empty
        // summary and the photo url as its target.
        ArrayList<String> strIMG = new ArrayList<String>();

        params.putStringArrayList("imageUrl", strIMG);
        params.putString("targetUrl", getCurrentModel().mPhotoModel.url);
        doShareToQzone(params);

    }

    /**
     * True sends to a WeChat chat (WXSceneSession) and false to the timeline. Nothing is sent when
     * WeChat is missing. Otherwise Glide loads the photo as a bitmap, which becomes both the image
     * and, scaled to 120 by 120, the thumbnail.
     */
    private void shareWeixin(final boolean canShareFriend) {
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(AlbumDetailActivity.this, "请先安装微信应用客户端", Toast.LENGTH_SHORT).show();
        } else {
            // 以 Bitmap 形式加载图片
            Glide.with(this).load(getCurrentModel().mPhotoModel.url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A null bitmap sends nothing and gives no feedback.
                    if (resource != null) {
                        WXImageObject imgObj = new WXImageObject(resource);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        msg.title = "来自《冒险岛2》社区app";
                        //设置缩略图
                        Bitmap bitmap = Bitmap.createScaledBitmap(resource, 120, 120, true);
                        msg.thumbData = ImageUtils.bmpToByteArray(bitmap, true);
                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");//transaction字段用于唯一标识一个请求
                        req.message = msg;

                        if (canShareFriend) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }
                        // 调用api接口发送数据到微信
                        iwxapi.sendReq(req);
                    }
                }
            });
        }
    }

    /**
     * Runs only when hasWxUserModel is true. When ShareWxGameManager reports back, it opens
     * WebViewActivity on a page url built from the stored WeChat access token and the app key,
     * with the flags set below.
     */
    private void shareWxGme() {
        if (hasWxUserModel()) {
            ShareWxGameManager.getInstance(this).shareWXGame("https://thirdqq.qlogo.cn/g?b=sdk&k=1iccVAYOwDMXUuhHQtKv0AQ&s=140&t=1483366688", new Closure<String>() {
                @Override
                public void execute(String result) {
                    String url = "https://game.weixin.qq.com/cgi-bin/h5/static/circle/share_img.html?auth_type=2&from=1&access_token=" + UserModel.getInstance().wxModel.getAccess_token() + "&appid=" + getWxAppKey();
                    Intent i = new Intent(AlbumDetailActivity.this, WebViewActivity.class);
                    i.putExtra("key_url", url);
                    i.putExtra("key_url_share_wx", true);
                    i.putExtra("key_url_shop", false);
                    i.putExtra("key_WEBVIEW", true);
                    i.putExtra("key_login", false);
                    startActivity(i);

                }
            });
        }
    }


    /**
     * The dialog is built once, in mode 1 for the user's own album and 2 otherwise, but its
     * callback is replaced on every show. Position 0 saves the current photo, 1 deletes it with
     * the result going to onSuccessDelPhoto, and 3 opens the friend chooser for relaying; other
     * positions do nothing.
     */
    private void showAlbumFunctionDialog() {
        if (mAlbumFunctionDialog == null) {
            mAlbumFunctionDialog = new AlbumFunctionDialog(this, 0, roleModel.isMe ? 1 : 2);
        }

        mAlbumFunctionDialog.show();
        mAlbumFunctionDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onCancel(int position) {

            }

            @Override
            public void onConfirm(int position, Object object) {

                switch (position) {
                    case 0://保存相册
                        ImageUtils.saveImageFromHttp(SDKConfig.mContext, getCurrentModel().mPhotoModel.url);
                        // Only saving dismisses here. Deleting leaves the dialog up until
                        // onSuccessDelPhoto finishes the activity, and onDestroy dismisses it
                        // then.
                        dismiss();
                        break;
                    case 1://删除照片
                        mUserCenterPresenter.delPhoto(getCurrentModel().mPhotoModel.pic_Id);
                        break;
                    case 3://转发好友
                        Intent intent = new Intent(AlbumDetailActivity.this, ChooseFriendsActivity.class);
                        intent.putExtra("relay_chat", true);
                        AlbumDetailActivity.this.startActivityForResult(intent, RELAY_MESSAGE);
                        break;
                }

            }
        });

    }

    /**
     * Opens the photo picker. Camera and gallery results are routed back to this dialog by
     * onActivityResult, and onSuccess then uploads the file at sd_path as a photo read from
     * storage.
     */
    private void showPhotoSelect() {
        if (mPhotoSelectDialog == null) {
            mPhotoSelectDialog = new PhotoSelectDialog(AlbumDetailActivity.this);
        }
        mPhotoSelectDialog.show();

        mPhotoSelectDialog.setListener(new PhotoSelectDialog.SelectListener() {
            @Override
            public void onSuccess(PhotoModel photoModel) {
                photoModel.phototype = PhotoModel.PHOTOTYPE.SDCARD_PHOTO;
                {
                    mUserCenterPresenter.uploadPhoto(new File(photoModel.sd_path));
                }
            }
        });
    }

    /**
     * The dialog and its callback are created only on the first call. Positions: 1 WeChat chat, 2
     * WeChat timeline, 3 Weibo, 4 QQ, 5 QZone, 6 the WeChat game share.
     */
    private void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
            mShareDialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onCancel(int position) {

                }

                @Override
                public void onConfirm(int position, Object object) {

                    switch (position) {
                        case 1:
                            shareWeixin(true);
                            break;
                        case 2:
                            shareWeixin(false);
                            break;
                        case 3:

                            // When mWeiboShareAPI.a() is false, only the not-supported toast is
                            // shown. Otherwise the 10351 comparison only chooses a log line, and
                            // sendWeibo runs either way.
                            if (mWeiboShareAPI.a()) {

                                if (mWeiboShareAPI.b() >= 10351) {
                                    VLog.e(TAG, ">=10351");

                                } else {
                                    VLog.e(TAG, "<10351");
                                }
                                sendWeibo();
                            } else {
                                Toast.makeText(AlbumDetailActivity.this, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case 4:
                            shareQQ();
                            break;
                        case 5:
                            shareQZ();
                            break;
                        case 6:
                            shareWxGme();
                            break;
                    }
                }
            });
        }
        mShareDialog.show();
    }

    @Override
    protected void initView() {
        // Any failure while reading or casting the extras is only printed; the check below then
        // ends the activity because a field is still null.
        try {
            albumModelList = (List<AlbumModel>) getIntent().getSerializableExtra("key_album_model");
            // Defaults to -1 when "index" is absent, which makes the check below finish the
            // activity.
            currentIndex = getIntent().getIntExtra("index", -1);
            roleModel = (RoleModel) getIntent().getSerializableExtra("key_model");

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Finishing returns before any view is bound or the presenter is created, so nothing else
        // in this method runs for incomplete input.
        if (roleModel == null || albumModelList == null || albumModelList.size() == 0 || currentIndex < 0) {
            finish();
            return;
        }

        // The presenter is created before initTop and the button wiring, because their handlers
        // and setupAllData call it.
        mUserCenterPresenter = new UserCenterPresenter(this);
        initTop("相册详情");
        imageViewPager = (ViewPager) getView(R.id.mViewPager);
        zanText = (TextView) getView(R.id.mTvLikeNumber);
        pingLunText = (TextView) getView(R.id.mTvCommentNumber);
        mEtComment = (EditText) getView(R.id.mEtComment);
        mBtnOk = (TextView) getView(R.id.mBtnOk);
        mLv = (VListView) getView(R.id.mLv);
        prevImage = (PhotoView) getView(R.id.image_prev);
        // The preview starts hidden, and a tap anywhere on it hides it again.
        prevImage.setVisibility(View.GONE);
        prevImage.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {

                prevImage.setVisibility(View.GONE);
            }
        });


        //微博
        initWeibo();
        //微信
        initWeixin();
        //qq
        initQQ();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the QQ SDK first, whatever its code, so QQ and QZone share
        // outcomes reach qZoneShareListener.
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
        }
        // Only RESULT_OK results are handled; cancelled relays or photo picks are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case RELAY_MESSAGE:

                    List chooseItems = null;

                    // A missing or badly typed "identify" extra is printed and leaves chooseItems
                    // null, which skips the relay.
                    try {
                        chooseItems = (List) data.getSerializableExtra("identify");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (chooseItems != null && getCurrentModel().mPhotoModel.url != null) {
                        final List finalChooseItems = chooseItems;
                        // The photo is first downloaded to a file. The callback then relays that
                        // file path to the chosen items through TimPresenter.
                        ImageUtils.saveImageFromHttp(SDKConfig.mContext, getCurrentModel().mPhotoModel.url, new Closure<String>() {
                            @Override
                            public void execute(String imagefilepath) {

                                TimPresenter.relayImageMessage(finalChooseItems, imagefilepath);
                            }
                        });
                    }

                    break;
                // Camera and gallery results go back to mPhotoSelectDialog, which then calls the
                // onSuccess listener set in showPhotoSelect. Such results come only from that
                // dialog, so it already exists.
                case ImageSelectHelper.REQUEST_CAMERA:
                    mPhotoSelectDialog.getData(requestCode, resultCode, data);
                    break;
                case ImageSelectHelper.REQUEST_GALLERY:
                    mPhotoSelectDialog.getData(requestCode, resultCode, data);
                    break;
            }

        }

    }

    @Override
    public void onCommentList(CommentResult result) {


        // The list is replaced only when the new one is non-empty; an empty reply keeps what is
        // there, which after setupAllData is already empty. The comment count is taken from the
        // list size and overrides the model's commentNumber. A null result is ignored, and the
        // error text for a missing photo is swallowed without handling. A reply for a photo already
        // swiped away from is dropped.
        if (result != null && !StringUtils.equals(result.args1Str, getCurrentModel().mPhotoModel.pic_Id)) {
            // onPageSelected starts a new fetch on each swipe, so late replies for earlier pages
            // reach this method and must not overwrite the current page's list.
            return;
        }
        if (result != null && result.isOkApi) {
            if (BeanUtils.isNotEmpty(result.getPhotoComments())) {
                photoComments.clear();
                photoComments.addAll(result.getPhotoComments());
            }
            photoCommentAdapter.notifyDataSetChanged();
            pingLunText.setText(photoComments.size() + "");
        } else if (result != null) {
            if (!StringUtils.equals(result.errorItem.getErrorMessage(), "评论的作品不存在")) {
                handleErrorAction(result.errorItem);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A Weibo response is handled here on a restored state only if mWeiboShareAPI is already
        // set at this point. Later responses come through onNewIntent, and both routes end in
        // onResponse.
        if (savedInstanceState != null && mWeiboShareAPI != null) {
            mWeiboShareAPI.a(getIntent(), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both dialogs when the activity is destroyed so they do not outlive its window.
        dismiss();
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = true;
        // While the preview is visible, any key press, not only back, just hides it and is
        // consumed by returning true. Otherwise the key goes to the normal handling.
        if (prevImage != null && prevImage.getVisibility() == View.VISIBLE) {
            prevImage.setVisibility(View.GONE);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the returning intent to the Weibo client with this activity as the handler, so
        // the share outcome arrives in onResponse.
        mWeiboShareAPI.a(intent, this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is updated before setupAllData, so the reload and any later action use the
        // newly selected photo.
        currentIndex = position;
        setupAllData();
    }

    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.c_2 r) {
        //sina
        switch (r.b) {
            case 0:
                VLog.e(TAG, "分享成功");
                break;
            case 1:
                VLog.e(TAG, "分享取消");
                break;
            case 2:
                VLog.e(TAG, "分享失败" + r.c);
                break;
        }
    }


    @Override
    public void onSuccessComment(CommonResult result) {
        // On success the comments are fetched again, and onCommentList then refreshes both the
        // list and the displayed count.
        if (result.isOkApi) {
            ToastHelper.showDefaultToast("评论成功!");
            mUserCenterPresenter.getPhotoComments(getCurrentModel().mPhotoModel.pic_Id);
        } else {
            handleErrorAction(result.errorItem);
        }
    }

    @Override
    public void onSuccessDelPhoto(CommonResult result) {

        // On success the deleted AlbumModel is returned under "key_album_model" with RESULT_OK and
        // the screen closes.
        if (result.isOkApi) {
            Intent intent = new Intent();
            intent.putExtra("key_album_model", getCurrentModel());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            handleErrorAction(result.errorItem);
        }
    }

    @Override
    public void onSuccessZan(CommonResult result) {
        if (result.isOkApi) {
            // The shown count is the model's likeNumber plus one, so "12" becomes "13", and an
            // unparsable value counts as 0 and shows "1". Nothing changes when args1Str is empty.
            if (StringUtils.isNotEmpty(result.args1Str)) {
                int zanCount = 0;
                try {
                    zanCount = Integer.parseInt(getCurrentModel().likeNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                zanCount++;
                zanText.setText(zanCount + "");
            }
        } else {
            handleErrorAction(result.errorItem);
        }
    }


    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        // Stores the presenter handed in through the view contract; requests in this class go
        // through mUserCenterPresenter.
        mPresenter = presenter;
    }

}
