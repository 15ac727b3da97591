/*
 * Shows a swipeable pager of user-submitted photos passed in through the launching intent. Under
 * the current photo it shows the like count, the comment count and the comment list, and it sends
 * likes and comments through UserCenterPresenter, whose results come back through the contract
 * callbacks implemented here. Long-pressing a photo opens a dialog to save it or relay it to
 * chosen friends, and tapping a photo opens a full-screen preview. There is also a share dialog
 * for WeChat, QQ, QZone and Weibo. All per-photo work goes through getCurrentModel, which reads
 * the shared currentIndex; onPageSelected updates that index before setupAllData reloads the
 * counts and comments.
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
import com.tencent.mstory2gamer.api.model.PhotoComment;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UgcModel;
import com.tencent.mstory2gamer.api.usercenter.data.CommentResult;
import com.tencent.mstory2gamer.presenter.im.presenter.TimPresenter;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.PhotoCommentAdapter;
import com.tencent.mstory2gamer.ui.adapter.PhotosViewPageAdapter;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.view.VListView;
import com.tencent.mstory2gamer.ui.view.dialog.AlbumFunctionDialog;
import com.tencent.mstory2gamer.ui.view.dialog.BaseDialog;
import com.tencent.mstory2gamer.ui.view.dialog.PhotoSelectDialog;
import com.tencent.mstory2gamer.ui.view.dialog.ShareDialog;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.ImageUtils;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.open.utils.ThreadManager;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 同萌会图片详情页
 * */
public class UgcDetailActivity extends BaseGameActivity implements ViewPager.OnPageChangeListener,e.a ,UserCenterContract.AlbumViewApp{

    /**
     * Created lazily in initData over photoComments. That same list instance is cleared and
     * refilled in place, so notifyDataSetChanged is enough to refresh the view.
     */
    private PhotoCommentAdapter photoCommentAdapter;
    private List<PhotoComment> photoComments = new ArrayList<>();

    private RoleModel roleModel;

    /**
     * Photos from the "key_ugc_model" extra. initView finishes the activity when this is null or
     * empty, so later code can assume it has at least one element.
     */
    private List<UgcModel> ugcModelList;

    private TextView zanText;
    private TextView pingLunText;

    private ImageView findMore;

    private VListView mLv;

    private TextView mBtnOk;

    private EditText mEtComment;

    private UserCenterPresenter mUserCenterPresenter;

    private UserCenterContract.Presenter mPresenter;

    public PhotoSelectDialog mPhotoSelectDialog;


    private ViewPager imageViewPager;

    /**
     * Index into ugcModelList that getCurrentModel uses. It starts from the "index" extra, where
     * the default -1 makes initView finish, and onPageSelected keeps it in step with the pager.
     */
    private int currentIndex=0;


    private AlbumFunctionDialog mAlbumFunctionDialog;
    /**
     * Full-screen overlay, hidden in initView. A photo click shows it; a tap on it, or any key
     * press while it is visible, hides it again.
     */
    private PhotoView prevImage;


    private f mWeiboShareAPI = null;
    private Tencent mTencent;

    /**
     * Request code for ChooseFriendsActivity in the relay flow; onActivityResult matches results
     * against it.
     */
    private static final int RELAY_MESSAGE=500;

    /**
     * One listener shared by the QQ share, the QZone share and Tencent.onActivityResultData.
     */
    private IUiListener qZoneShareListener;
    private IWXAPI iwxapi;

    @Override
    public int getLayout_id() {
        return R.layout.activity_album_detail;
    }


    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    protected void initData() {
        // A second call reuses the existing adapter instead of replacing it, so it stays bound to
        // the same photoComments list.
        if(photoCommentAdapter==null) {
            photoCommentAdapter = new PhotoCommentAdapter(this, photoComments);
        }
        // When initView finished early, the views stay null. Each block below is then skipped, and
        // initData only creates the adapter.
        if(mLv!=null) {
            mLv.setAdapter(photoCommentAdapter);
        }

        if(zanText!=null){
            zanText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Likes are sent only when the audit status equals "1". Any other value,
                    // including null, shows the pending-review toast instead.
                    if(StringUtils.equals(getCurrentModel().getiAuditStatus(),"1")) {
                        mUserCenterPresenter.zanUgc(getCurrentModel().getmPhotoModel().pic_Id);
                    }else {
                        ToastHelper.showDefaultToast("抱歉，该作品暂未通过审核，请耐心等待。");
                    }
                }
            });
        }
        if(mBtnOk!=null){
            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.equals(getCurrentModel().getiAuditStatus(),"1")) {
                        // Empty input is not sent, but the field is still cleared and the keyboard
                        // hidden.
                        String content = mEtComment.getText().toString();
                        if (StringUtils.isNotEmpty(content)) {
                            mUserCenterPresenter.commentUgc(getCurrentModel().getmPhotoModel().pic_Id, content);
                        }
                        mEtComment.setText("");
                        DeviceUtils.hideKeyBoard(UgcDetailActivity.this, mEtComment);
                    }else {
                        ToastHelper.showDefaultToast("抱歉，该作品暂未通过审核，请耐心等待。");
                    }
                }
            });

        }

        // initeViewPage ends in setupAllData, which needs mUserCenterPresenter. That presenter
        // exists whenever initView got far enough to find the pager.
        if(imageViewPager!=null) {
            initeViewPage();
        }
    }


    /**
     * Binds the title bar views: mTv_title and mIv_left are not declared in this class, findMore
     * is. The back arrow finishes the activity, and the find-more icon opens a fixed page through
     * goWebViewActivity.
     */
    protected void initTop(String titleString) {
        mTv_title = (TextView) findViewById(R.id.tilte_text);
        mIv_left = (ImageView) findViewById(R.id.mIvLeft);
        findMore = (ImageView) findViewById(R.id.image_find_more);
        mTv_title.setText(titleString);


        mIv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        findMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebViewActivity("http://app.example/event/page.shtml");
            }
        });

    }


    @Override
    protected void initView() {
        try {
            // A wrong extra type throws here. The catch leaves the field null, and the check below
            // then finishes the activity.
            ugcModelList = (List<UgcModel>) getIntent().getSerializableExtra("key_ugc_model");
            currentIndex = getIntent().getIntExtra("index",-1);
            roleModel = (RoleModel) getIntent().getSerializableExtra("key_model");
        }catch (Exception e){
            e.printStackTrace();
        }
        // For example, a launch without "index" gives -1 and finishes. The return skips every view
        // lookup, so those fields stay null.
        if(roleModel==null ||ugcModelList==null|| ugcModelList.size()==0||currentIndex<0){
            finish();
            return;
        }
        // The presenter is built with this activity as its view. Its results arrive in getError,
        // onSuccessComment, onSuccessZan and onCommentList below.
        mUserCenterPresenter = new UserCenterPresenter(this);

        initTop("同萌会");
        imageViewPager = (ViewPager)getView(R.id.mViewPager);
        zanText = (TextView)getView(R.id.mTvLikeNumber);
        pingLunText = (TextView)getView(R.id.mTvCommentNumber);
        mEtComment = (EditText)getView(R.id.mEtComment);
        mBtnOk = (TextView)getView(R.id.mBtnOk);
        mLv = (VListView)getView(R.id.mLv);
        prevImage = (PhotoView)getView(R.id.image_prev);
        prevImage.setVisibility(View.GONE);
        prevImage.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                prevImage.setVisibility(View.GONE);
            }
        });

        // The share clients are set up only after the intent data passed validation.
        initWeiboShare();
        initWeixin();
        initQQ();
    }

    //微信分享注册
    private void initWeixin() {
        // The API object is created once per activity, but registerApp runs on every call.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, getWxAppKey());
        }
        // 将该app注册到微信
        iwxapi.registerApp(getWxAppKey());
    }


    private String buildTransaction(final String type) {
        // Transaction ids are the type followed by the current milliseconds, for example "img"
        // plus 12345 gives "img12345". A null type gives just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享到QQ
     */
    private void shareQQ() {

        Bundle params = new Bundle();
        // The photo's url becomes the share target; the summary is left empty.
        params.putInt("req_type", 1);
        params.putString("title", "来自《冒险岛2》社区app");
        params.putString("targetUrl", getCurrentModel().getmPhotoModel().url);
        params.putString("summary", "");
        doShareToQQ(params);

    }
    /**
     * 分享到QQ操作
     */
    private void doShareToQQ(final Bundle params) {
        // 在主线程执行QQ分享
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                // If mTencent is null the share is silently skipped.
                if (null != mTencent) {
                    mTencent.shareToQQ(UgcDetailActivity.this, params, qZoneShareListener);
                }
            }
        });

    }
    /**
     * 分享到QQ空间
     */
    private void shareQZ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "来自《冒险岛2》社区app");// 标题
        params.putString("summary", "");// 摘要
        // An empty image list is passed, so only the title and targetUrl describe the share.
        params.putStringArrayList("imageUrl", new ArrayList<String>());// 图片地址
        params.putString("targetUrl", getCurrentModel().getmPhotoModel().url);// 跳转地址
        doShareToQzone(params);
    }


    /**
     * 分享到QZone操作
     */
    private void doShareToQzone(final Bundle params) {
        // 在主线程执行QZone分享
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.shareToQzone(UgcDetailActivity.this, params, qZoneShareListener);
                }
            }
        });

    }


    private void initQQ() {
        // The instance is built on the application context rather than this activity.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // Every outcome is only logged; the user gets no on-screen feedback.
        qZoneShareListener = new IUiListener() {
            @Override
            public void onCancel() {
                VLog.d(TAG,"分享取消");
            }

            @Override
            public void onComplete(Object o) {
                VLog.d(TAG,"分享成功");

            }

            @Override
            public void onError(UiError uiError) {
                VLog.d(TAG,"分享失败");

            }
        };
    }

    private void showShareDialog() {
        // The dialog and its callback are created only once. Later calls just show the same dialog
        // again.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(UgcDetailActivity.this);
            mShareDialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onCancel(int flag) {

                }

                @Override
                public void onConfirm(int flag, Object entity) {
                    // Flags map as follows: 1 is a WeChat chat, 2 the WeChat timeline, 3 Weibo, 4
                    // QQ and 5 QZone. Any other flag does nothing.
                    switch (flag) {
                        case 1:
                            shareWeixin(true);
                            break;
                        case 2:
                            shareWeixin(false);
                            break;
                        case 3:
                            // sendWeibo runs only when mWeiboShareAPI.a() returns true; otherwise
                            // a toast appears. Comparing b() with 10351 only chooses which line is
                            // logged, and both branches then send.
                            if (mWeiboShareAPI.a()) {
                                int supportApi = mWeiboShareAPI.b();
                                if (supportApi >= 10351) {
                                    VLog.e(TAG, ">=10351");
                                } else {
                                    VLog.e(TAG, "<10351");
                                }
                                sendWeibo();
                            } else {
                                Toast.makeText(UgcDetailActivity.this, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 4:
                            shareQQ();
                            break;
                        case 5:
                            shareQZ();
                            break;

                    }
                }
            });
        }
        mShareDialog.show();
    }

    private ShareDialog mShareDialog;

    /**
     * 分享到微信
     */
    private void shareWeixin(final boolean weichat) {
        // The install check runs before the image download, so no bitmap is fetched when WeChat is
        // missing.
        if(!iwxapi.isWXAppInstalled()){
            Toast.makeText(this,"请先安装微信应用客户端",Toast.LENGTH_SHORT).show();
            return;
        }

        // Glide loads the current photo's url asynchronously. The message is built and sent only
        // in onResourceReady, so nothing is sent if loading never succeeds.
        Glide.with(this).load(getCurrentModel().getmPhotoModel().url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap logoBitmap = resource;
                if(logoBitmap!=null){
                    WXImageObject imageObject =new WXImageObject(logoBitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject=imageObject;

                    //设置分享标题
                    msg.title = "来自《冒险岛2》社区app";
                    //生成适用于微信分享消息的缩略图
                    Bitmap thumb = Bitmap.createScaledBitmap(logoBitmap, 120, 120, true);
                    msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
                    SendMessageToWX.Req request = new SendMessageToWX.Req();
                    request.transaction = buildTransaction("img");
                    request.message = msg;
                    // true sends to a single chat (WXSceneSession) and false to the timeline
                    // (WXSceneTimeline).
                    if(weichat){
                        request.scene =SendMessageToWX.Req.WXSceneSession;
                    }else {
                        request.scene =SendMessageToWX.Req.WXSceneTimeline;;
                    }
                    iwxapi.sendReq(request);
                }
            }
        });

    }


    private void initWeiboShare() {
        mWeiboShareAPI = l.a(this,"YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.c();
    }

    /**
     * Old comments are cleared first, so the previous photo's comments never show while a new
     * request is pending. The counts come straight from the model's strings.
     */
    private void setupAllData(){
        // 仅审核通过的作品加载评论
        clearComments();
        if(StringUtils.equals(getCurrentModel().getiAuditStatus(),"1")) {
            mUserCenterPresenter.getUgcComments(getCurrentModel().getmPhotoModel().pic_Id);
        }
        zanText.setText(getCurrentModel().getLikeNumber());
        pingLunText.setText(getCurrentModel().getCommentNumber());

    }

    private void initeViewPage() {


        // A long press opens the save/relay dialog and a click opens the preview. The final 0 is
        // passed through to the adapter unchanged.
        PhotosViewPageAdapter photosViewPageAdapter = new PhotosViewPageAdapter(this,ugcModelList, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showAlbumFunctionDialog();
                return true;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevImage.setVisibility(View.VISIBLE);
                // The preview loads the url of getCurrentModel, not of the clicked view, so it
                // depends on currentIndex matching the visible page. It shows a black placeholder
                // with no animation.
                Glide.with(UgcDetailActivity.this).load(getCurrentModel().getmPhotoModel().url)
                        .placeholder(new ColorDrawable(getResources().getColor(R.color.black)))
                        .dontAnimate()
                        .into(prevImage);
            }
        },0);
        // The listener is registered before setCurrentItem, so a non-zero start index may already
        // reach onPageSelected. The explicit setupAllData afterwards also covers index 0, where no
        // page change is reported.
        imageViewPager.addOnPageChangeListener(this);
        imageViewPager.setAdapter(photosViewPageAdapter);
        imageViewPager.setCurrentItem(currentIndex);
        setupAllData();

    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index must be updated before setupAllData, because everything it loads is read
        // through getCurrentModel.
        currentIndex = position;
        setupAllData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private UgcModel getCurrentModel() {
        // An index at or beyond the list size throws IndexOutOfBoundsException; initView rejects
        // only negative values.
        return ugcModelList.get(currentIndex);
    }




    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    public void onSuccessComment(CommonResult commonResult) {
        // After a successful comment the whole list is fetched again. onCommentList then sets the
        // comment count from the list size.
        if(commonResult.isOkApi){
            ToastHelper.showDefaultToast("评论成功!");
            mUserCenterPresenter.getUgcComments(getCurrentModel().getmPhotoModel().pic_Id);
        }else {
            handleErrorAction(commonResult.errorItem);
        }
    }

    @Override
    public void onSuccessDelPhoto(CommonResult commonResult) {

    }

    @Override
    public void onSuccessZan(CommonResult commonResult) {
        if(commonResult.isOkApi){
            // The shown count is the model's like number plus one; the model itself is not
            // changed. For example, "12" shows "13", and an unparsable value falls back to 0 and
            // shows "1".
            if(StringUtils.isNotEmpty(commonResult.args1Str)) {
                int number= 0;
                try {
                    number = Integer.parseInt(getCurrentModel().getLikeNumber());
                }catch (Exception e){
                    e.printStackTrace();
                }
                zanText.setText(""+(++number));
            }
        }else {
            handleErrorAction(commonResult.errorItem);
        }
    }

    @Override
    public void onCommentList(CommentResult commentResult) {
        // A reply for a photo already swiped away from is dropped.
        if(commentResult!=null && !StringUtils.equals(commentResult.args1Str, getCurrentModel().getmPhotoModel().pic_Id)){
            return;
        }
        if(commentResult!=null && commentResult.isOkApi){
            // An empty or missing list leaves photoComments untouched; setupAllData has already
            // emptied it for a newly selected photo. The count then shows the list size, for
            // example 3 comments gives "3".
            if (BeanUtils.isNotEmpty(commentResult.getPhotoComments())) {
                photoComments.clear();
                photoComments.addAll(commentResult.getPhotoComments());
            }
            photoCommentAdapter.notifyDataSetChanged();
            pingLunText.setText(""+photoComments.size());
        }else if(commentResult!=null){
            handleErrorAction(commentResult.errorItem);
        }

    }

    /**
     * Called from setupAllData on every page change. The null check covers any call made before
     * initData has created the adapter.
     */
    private void clearComments(){
        photoComments.clear();
        if(photoCommentAdapter!=null) {
            photoCommentAdapter.notifyDataSetChanged();
        }
    }

    private void dismiss(){
        if(mAlbumFunctionDialog!=null){
            mAlbumFunctionDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed when the activity is destroyed, so neither remains on screen
        // once the activity is gone.
        super.onDestroy();
        dismiss();
        if(mShareDialog!=null){
            mShareDialog.dismiss();
        }
    }

    private void showAlbumFunctionDialog() {
        // The dialog is created once with the arguments 0 and 2, but its callback is set again on
        // every show.
        if(mAlbumFunctionDialog==null) {
            mAlbumFunctionDialog = new AlbumFunctionDialog(this, 0,2);
        }
        mAlbumFunctionDialog.show();
        mAlbumFunctionDialog.setCallback(new BaseDialog.IDialogCallback() {
            @Override
            public void onCancel(int flag) {
            }

            @Override
            public void onConfirm(int index, Object entity) {
                // Choice 0 saves the photo and closes the dialog. Choice 3 opens friend selection
                // and leaves the dialog open, and other choices are ignored.
                if(index==0){
                    ImageUtils.saveImageFromHttp(SDKConfig.mContext,getCurrentModel().getmPhotoModel().url);
                    dismiss();
                }else if(index==3){
                    Intent intent = new Intent(UgcDetailActivity.this, ChooseFriendsActivity.class);
                    intent.putExtra("relay_chat",true);
                    startActivityForResult(intent, RELAY_MESSAGE);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the QQ SDK first, whatever its code, so QQ and QZone outcomes reach
        // qZoneShareListener.
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
        }
        // Only RESULT_OK results are handled below; cancelled pickers do nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case RELAY_MESSAGE:
                    List chosenItems;
                    try {
                        // A null data intent throws here. The catch turns that into null, so no
                        // relay happens.
                        chosenItems = (List) data.getSerializableExtra("identify");
                    } catch (Exception e) {
                        e.printStackTrace();
                        chosenItems = null;
                    }
                    final List items = chosenItems;
                    if(items!=null){
                        // The current photo is downloaded to a file first, and TimPresenter then
                        // relays that file path to the chosen items.
                        final String imageUrl = getCurrentModel().getmPhotoModel().url;
                        if(imageUrl!=null) {
                            ImageUtils.saveImageFromHttp(SDKConfig.mContext, imageUrl, new Closure<String>() {
                                @Override
                                public void execute(String filepath) {
                                    TimPresenter.relayImageMessage(items,filepath);
                                }
                            });
                        }
                    }
                    break;
                // Both picker cases depend on mPhotoSelectDialog, a public field this class never
                // assigns, having been set before these results arrive.
                case ImageSelectHelper.REQUEST_CAMERA:
                    mPhotoSelectDialog.getData(requestCode, resultCode, data);
                    break;
                case ImageSelectHelper.REQUEST_GALLERY:
                    mPhotoSelectDialog.getData(requestCode, resultCode, data);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.c_2 baseResponse) {
        // baseResponse.b selects the log line: 0 logs success, 1 cancel, and 2 failure with
        // baseResponse.c appended. Other values log nothing.
        switch (baseResponse.b) {
            case 0:
                VLog.e(TAG,"分享成功");

                break;
            case 1:
                VLog.e(TAG,"分享取消");
                break;
            case 2:
                VLog.e(TAG,"分享失败" + baseResponse.c);

                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从微博分享返回当前应用时，接收微博客户端返回的数据
        mWeiboShareAPI.a(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent is handed to mWeiboShareAPI only when restoring from saved state,
        // and only if that object already exists at this point.
        if (savedInstanceState != null && mWeiboShareAPI != null) {
            mWeiboShareAPI.a(getIntent(), this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the preview is visible, any key, including back, just hides it and consumes the
        // event.
        if(prevImage!=null && prevImage.getVisibility()==View.VISIBLE){
            prevImage.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 分享到微博
     */
    private void sendWeibo() {
        // 1. 初始化微博的分享消息
        final com.sina.weibo.sdk.api.a weiboMessage = new com.sina.weibo.sdk.api.a();
        final WebpageObject mediaObject = new WebpageObject();
        mediaObject.c=i.a();
        mediaObject.d="来自《冒险岛2》社区app";
        mediaObject.e="";
        // Decoding and compressing the bundled share icon runs on a background thread. Building
        // and sending the request happen in onPostExecute on the main thread.
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                // The thumbnail is a fixed app drawable, not the shared photo itself.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share2);
                mediaObject.a(ActivityUtils.compressImage(bitmap));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The photo url is read when the background work finishes, so it belongs to
                // whatever page is current at that moment.
                mediaObject.a=getCurrentModel().getmPhotoModel().url;
                weiboMessage.c = mediaObject;
                // 2. 初始化从第三方到微博的消息请求
                h request = new h();
                // The request id is the current time in milliseconds as a string.
                request.a = String.valueOf(System.currentTimeMillis());
                request.b = weiboMessage;
                mWeiboShareAPI.a(UgcDetailActivity.this, request);
            }
        }.execute();

    }


}
