/*
 * Abstract base for the app's fragments that adds a shared title bar and helpers on top of
 * BaseFragment. A subclass calls initTopTitle once its view exists; this binds the common title
 * bar and routes its four click targets to overridable hooks, and the left icon goes back by
 * default. Navigation helpers start the login screen or the web view with a url extra.
 * handleErrorAction passes errors up to the host through mListener. BaseGameFragmentActivity uses
 * the tag from getFragmentTag to add and look up fragments.
 */
package com.tencent.mstory2gamer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.ui.BaseFragment;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.log.VLog;
import com.tencent.stat.StatService;

/***
 * baseFragment 界面; 跳转登录及网页界面;
 * 初始化TopTitle,并寄存报错的事件,按钮点击统计或Log 输出
 ***/
public abstract class BaseGameFragment extends BaseFragment {

    /**
     * Bound only by initTopTitle; until that runs these stay null.
     */
    protected  ImageView mIv_left,mIv_right,mIv_title;

    protected  TextView mTv_left,mTv_right, mTv_title;

    protected LinearLayout titleLayout;

    protected RelativeLayout common_top_layout;

    protected static final int RELAY_SHARE_MESSAGE = 600;

    /**
     * Copies TAG at construction; a later setFragmentTag changes TAG but leaves title, and so
     * getFragmentTitle, unchanged.
     */
    public String title = TAG;

    /**
     * Stored for the host to set and read back; nothing in this class draws or changes it.
     */
    private ImageView tabPoint;

    public boolean showIcon;

    public void setTabPoint(ImageView tabPoint) {
        this.tabPoint = tabPoint;
    }

    public ImageView getTabPoint() {
        return tabPoint;
    }

    public boolean showIcon(){
        return showIcon;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VLog.e(TAG,"onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VLog.e(TAG,"onDestroyView");
    }

    protected void goLoginActivity(){
        Intent intent = new Intent(mContext,LoginNewActivity.class);
        startActivity(intent);
    }

    protected void goWebViewActivity(String url){
        Intent intent = new Intent(mContext,WebViewActivity.class);
        intent.putExtra("key_url",url);
        startActivity(intent);
    }

    /**
     * Only requestCode 2 sets key_show_share to false; for any other code the extra is absent, so
     * WebViewActivity uses its own default. The same requestCode comes back to this fragment's
     * onActivityResult.
     */
    protected void goWebViewActivity(String url,int requestCode){
        Intent intent = new Intent(mContext,WebViewActivity.class);
        intent.putExtra("key_url",url);
        if(2 == requestCode){
            intent.putExtra("key_show_share", false);
        }
        startActivityForResult(intent,requestCode);
    }

    protected void goWebViewActivity(String url, boolean showShare){
        Intent intent = new Intent(mContext,WebViewActivity.class);
        intent.putExtra("key_url",url);
        intent.putExtra("key_show_share", showShare);
        startActivity(intent);
    }

    /**
     * Reads through getActivity(), so call only while the fragment is attached; once detached,
     * getActivity() is null.
     */
    public String getWxAppKey(){
        return getActivity().getResources().getString(R.string.wx_app_key);
    }

    public String getWxAppSecret(){
        return getActivity().getResources().getString(R.string.wx_app_secret);
    }

    /**
     * activity统一的action处理
     *
     * @param errorItem 错误信息
     */
    protected void handleErrorAction(ErrorItem errorItem) {
        // Sends command -1, which a BaseGameFragmentActivity host matches to its ERROR_ITEM case
        // and handles there; empty items, or a missing listener, are dropped without notice.
        if (!BeanUtils.isEmpty(errorItem) && mListener != null) {
            mListener.onFragmentInteraction(errorItem, -1);
        }
    }

    /**
     * 初始化顶部标题栏
     * @param title
     */
    protected void initTopTitle(String title){
        common_top_layout = (RelativeLayout) getView(R.id.common_top_layout);
        mTv_title = (TextView) getView(R.id.tilte_text);
        titleLayout = (LinearLayout) getView(R.id.title_layout);
        mIv_left = (ImageView) getView(R.id.left_arrow_img);
        mIv_right = (ImageView) getView(R.id.right_layout);
        mTv_left = (TextView) getView(R.id.left_back_tv);
        mTv_right = (TextView) getView(R.id.send_text);
        mIv_title = (ImageView) getView(R.id.title_image);
        // A null or empty title keeps whatever text the layout already has.
        if(!BeanUtils.isEmpty(title)){
            mTv_title.setText(title);
        }
        // Each listener only calls a hook, so subclasses change behavior by overriding the hook;
        // if initTopTitle is never called, the hooks never fire.
        mIv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftIvClick();
            }
        });
        mIv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightIvClick();
            }
        });
        mTv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftTvClick();
            }
        });
        mTv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightTvClick();
            }
        });
    }

    /**
     * 相应右侧文字点击事件
     */
    protected void onRightTvClick() {
        // 实现类可覆盖实现
    }

    /**
     * 相应左侧文字点击事件
     */
    protected void onLeftTvClick() {
        // 实现类可覆盖实现
    }

    /**
     * 相应右侧图标点击事件
     */
    protected void onRightIvClick() {
        // 实现类可覆盖实现
    }

    /**
     * 相应左侧图标点击事件
     */
    protected void onLeftIvClick() {
        // By default the left arrow acts as back; override this to change that.
        onBackPressed();
    }

    public void mtaClickRecord(String key){
        // Release builds send key to StatService as a custom event with value "OK"; debug builds
        // only log it, so no click from a debug build reaches the statistics.
        if(!SDKConfig.DEBUG){
            StatService.trackCustomEvent(mContext,key, "OK");
        }else{
            VLog.e(TAG, "按钮点击:" + key);
        }
    }

    public String getFragmentTag(){
        return TAG;
    }

    /**
     * BaseGameFragmentActivity uses this tag as the add tag and back-stack name, so set it before
     * the fragment is added.
     */
    public void setFragmentTag(String tag){
        TAG = tag;
    }

    public String getFragmentTitle() {
        return title;
    }

}
