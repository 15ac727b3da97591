/*
 * Presenter shared by several screens: each constructor binds one view, and each request method
 * builds an API object, fills its fields, calls exec, and hands finished results to the view field
 * bound for that screen. Only the field set by the chosen constructor is non-null, so callers
 * should only use the methods whose callbacks target that view. The game-area path chains three
 * steps: getGameArea downloads XML, parseAreaData turns it into models off the main thread, and
 * the check methods then compare per-entry versions and download files before initialising
 * AuthQQModel. splash keeps the next ad fetch time and image URLs in shared preferences between
 * launches.
 */
package com.tencent.mstory2gamer.presenter.syscfg;

import android.os.AsyncTask;
import android.util.Xml;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.tencent.mstory2gamer.api.address.AreaListApi;
import com.tencent.mstory2gamer.api.address.data.AreaResult;
import com.tencent.mstory2gamer.api.advertising.AdvertisingApi;
import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.mstory2gamer.api.model.AuthQQModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.GameAreaModel;
import com.tencent.mstory2gamer.api.model.GameBallModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.sys.FeedBackApi;
import com.tencent.mstory2gamer.api.sys.SoftVersionApi;
import com.tencent.mstory2gamer.api.sys.VfCodeApi;
import com.tencent.mstory2gamer.api.sys.data.VersionResult;
import com.tencent.mstory2gamer.api.sys.data.VfCodeResult;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.mstory2gamer.presenter.game.GameFootballManager;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.ImageUtils;
import com.tencent.mstory2gamer.utils.im.FileUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.net.asy.HttpUtil;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.ActivityUtils;
import com.tencent.sdk.utils.FileUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.log.VLog;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/** 系统管理 */
public class SysCfgPresenter implements SysCfgContract.Presenter{

    /**
     * Log tag used by the VLog calls in splash.
     */
    private static final String TAG = "SysCfgPresenter";

    /**
     * Each view field is assigned only by its own constructor and is never reassigned, so one
     * presenter instance serves exactly one screen.
     */
    private SysCfgContract.ViewBidingPhone mViewBidingPhone;

    private SysCfgContract.ViewFeedBack mViewFeedBack;

    private SysCfgContract.ViewIndex mViewIndex;

    private SysCfgContract.ViewSystemInit mViewSystemInit;

    private SysCfgContract.ViewAddress mViewAddress;

    /**
     * Every constructor stores its view and then calls setPresenter, so the view holds this
     * instance before any request method can run.
     */
    public SysCfgPresenter(SysCfgContract.ViewAddress view) {
        this.mViewAddress = view;
        mViewAddress.setPresenter(this);
    }

    public SysCfgPresenter(SysCfgContract.ViewBidingPhone view) {
        this.mViewBidingPhone = view;
        mViewBidingPhone.setPresenter(this);
    }

    public SysCfgPresenter(SysCfgContract.ViewFeedBack view) {
        this.mViewFeedBack = view;
        mViewFeedBack.setPresenter(this);
    }

    public SysCfgPresenter(SysCfgContract.ViewIndex view) {
        this.mViewIndex = view;
        mViewIndex.setPresenter(this);
    }

    public SysCfgPresenter(SysCfgContract.ViewSystemInit view) {
        this.mViewSystemInit = view;
        mViewSystemInit.setPresenter(this);
    }

    /**
     * Returns a fixed false without consulting UserModel or any stored state.
     */
    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void showNewImage(String imageUrl) {

    }

    @Override
    public void start() {

    }

    @Override
    public void checkAppVersion() {
        // Sends the installed version code to the version API; only a finished, successful reply
        // reaches mViewIndex, and failures are dropped without notifying the view.
        SoftVersionApi api = new SoftVersionApi(this, new IReturnCallback<VersionResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent event, VersionResult result) {
                // onReturn can receive events other than finish; only the finish event carries a
                // usable result, so all others are ignored.
                if(ResponseEvent.isFinish(event)){
                    if(result.isOkApi){
                        mViewIndex.onSuccessVersionCheck(result);
                    }
                }
            }
        });
        // Concatenating with an empty string turns the int into decimal text, e.g. version code 35
        // becomes "35".
        api.code = "" + ActivityUtils.getVersionCode(SDKConfig.mContext);
        api.source = "android";
        api.exec();
    }

    @Override
    public void getVersionInfo(int newVersionCode) {

    }

    @Override
    public void checkVfCode(String vn, String mobile) {
        // Uses the same VfCodeApi as getVfCode but with action "verify" and both the entered code
        // and mobile; success returns the phone number from the reply, not the argument.
        VfCodeApi api = new VfCodeApi(this, new IReturnCallback<VfCodeResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent event, VfCodeResult result) {
                if(ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mViewBidingPhone.onSuccessCheck(result.phoneNumber);
                    } else {
                        mViewBidingPhone.getError(result.errorItem);
                    }
                }
            }
        });
        api.action = "verify";
        api.mobile = mobile;
        api.vn = vn;
        api.exec();
    }

    @Override
    public void feedBack(String content) {
        // Submits the feedback text and reports either success or the server's error item to
        // mViewFeedBack.
        FeedBackApi api = new FeedBackApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent event, CommonResult result) {
                if(ResponseEvent.isFinish(event)){
                    if(result.isOkApi){
                        mViewFeedBack.onSuccessFeedBack();
                    }else{
                        mViewFeedBack.getError(result.errorItem);
                    }
                }
            }
        });
        api.content = content;
        api.exec();
    }

    @Override
    public void getVfCode(String code) {
        // Requests a verification code with action "getvn"; the code argument is sent as the
        // mobile field, and the view receives result.vfcode on success.
        VfCodeApi api = new VfCodeApi(this, new IReturnCallback<VfCodeResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent event, VfCodeResult result) {
                if(ResponseEvent.isFinish(event)){
                    if(result.isOkApi){
                        mViewBidingPhone.onSuccessGetVf(result.vfcode);
                    }else{
                        mViewBidingPhone.getError(result.errorItem);
                    }
                }
            }
        });
        api.action = "getvn";
        api.mobile = code;
        api.exec();
    }

    @Override
    public void splash(String type) {
        // SPLASH_TIME_2 holds a millisecond timestamp saved from a previous reply; 0 means none
        // has been saved yet.
        long showTime = SDKConfig.getLong("SPLASH_TIME_2");
        long currentTime = System.currentTimeMillis();
        final PhotoModel photoModel = new PhotoModel();
        // 是否已保存过展示时间
        boolean hasCached = false;
        // The image path is fixed, so each download replaces the previously saved ad image.
        photoModel.sd_path = SDKConfig.SystemConstants.IMG + "/adv_img";
        // 现在的时间大于设定的时间时再执行获取方法
        if (showTime == 0l || showTime < currentTime) {
            VLog.w(TAG, "需要从网络获取新的图片地址");
            // The reply arrives asynchronously, so anything saved here only affects later
            // launches; this launch shows whatever an earlier run saved.
            AdvertisingApi api = new AdvertisingApi(this, new IReturnCallback<AdvertisingResult>() {
                @Override
                public void onReturn(Object source, ResponseEvent event, AdvertisingResult result) {
                    if (ResponseEvent.isFinish(event)) {
                        if (result.isOkApi) {
                            AdvertisingModel advertisingModel = result.mAdvertisingModel;
                            if (advertisingModel != null) {
                                // dtime arrives in seconds; appending "000" scales it to
                                // milliseconds, e.g. "1500000000" becomes 1500000000000. A
                                // non-numeric dtime makes parseLong throw inside this callback.
                                if (StringUtils.isNotEmpty(advertisingModel.dtime)) {
                                    // 保存下次展示时间到SP中
                                    SDKConfig.setSPValue("SPLASH_TIME_2",
                                            Long.parseLong(advertisingModel.dtime + "000"));
                                }
                                // Screen width decides which image variant is downloaded.
                                int px = com.tencent.mstory2gamer.utils.ActivityUtils
                                        .getDisplayPixelWidth(SDKConfig.mContext);
                                // 缓存的連接地址
                                SDKConfig.setSPValue("KEY_ADV_LINK_URL", advertisingModel.link_url);
                                // Both variant URLs are stored whatever the current width, under
                                // their own keys.
                                SDKConfig.setSPValue("KEY_ANDROID_720_2", advertisingModel.android_720);
                                SDKConfig.setSPValue("KEY_ANDROID_1080_2", advertisingModel.android_1080);

                                VLog.e(TAG, "px=" + px + "网络获取成功，url=" + photoModel.url);
                                // Widths up to and including 720 take the 720 image, e.g. 720
                                // picks android_720 and 1080 picks android_1080.
                                if(px <= 720) {
                                    photoModel.url = advertisingModel.android_720;
                                }else{
                                    photoModel.url = advertisingModel.android_1080;
                                }

                                // Downloads the chosen image to the fixed adv_img path with no
                                // completion callback.
                                ImageUtils.saveImageFromHttp(SDKConfig.mContext, photoModel.url, photoModel.sd_path, false, null);
                            }
                        }
                    }
                }
            });
            api.type = type;
            api.exec();
        }
        // hasCached reflects only whether a time was ever stored, not whether it has expired or
        // whether a fetch was started.
        if (showTime != 0l){
            hasCached = true;
        }
        // Called synchronously, before any network reply, so the view never waits on the ad
        // request.
        mViewSystemInit.startAdvPager(hasCached);
    }

    @Override
    public boolean showGuidePage() {
        return false;
    }

    @Override
    public void loadArea(String parent_id, String type) {
        // The type argument is passed back alongside the result so the view can tell which request
        // a reply belongs to.
        AreaListApi api = new AreaListApi(this, new IReturnCallback<AreaResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent event, AreaResult result) {
                if(ResponseEvent.isFinish(event)){
                    if(result.isOkApi){
                        mViewAddress.onSuccessArea(result, type);

                    }else{
                        mViewAddress.getError(result.errorItem);
                    }
                }
            }
        });
        api.type = type;
        api.parent_id = parent_id;
        api.exec();
    }

    @Override
    public void localProvinces() {

    }

    @Override
    public void localCitys(String proId) {

    }

    @Override
    public void localArea(String cityId) {

    }

    @Override
    public void getGameArea() {
        // Both callbacks apply the same check, so a body is parsed only when the status is 200 and
        // bytes are present.
        HttpUtil.getClient().get("http://game-config.example/app/app-server.xml", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (i == 200 && bytes != null) {
                    parseAreaData(bytes);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200 && bytes != null) {
                    parseAreaData(bytes);
                }
            }
        });
    }

    /**
     * The "beauty_qq" entry's name holds a version number and its id is used as the download URL.
     * A download happens when the remote version is newer than the stored one or the local file is
     * missing; otherwise the existing file is used at once. E.g. stored 3 and name "4" downloads;
     * stored 3, name "3" and file present skips to inintBeauty.
     */
    private void checkBeautyQQ(){
        GameAreaModel areaModel = GameDataModel.getInstance().findChatVideo("beauty_qq");
        if(areaModel != null && StringUtils.isNotEmpty(areaModel.getId()) && StringUtils.isNotEmpty(areaModel.getName())){
            int version = 0;
            int remotrVersion = 0;
            // If the name isn't a number, remotrVersion stays 0, so a download then happens only
            // when the file is missing.
            try {
                version = SDKConfig.getInt("KEY_BEAUTY_VERSION", 0);
                remotrVersion = Integer.parseInt(areaModel.getName());
            }catch (Exception e){
                e.printStackTrace();
            }

            // Each entry key doubles as its file name under the FILE directory.
            String path = SDKConfig.SystemConstants.FILE +"/" + "beauty_qq";
            if(remotrVersion > version || !FileUtils.exists(path)){
                getQQByFile(areaModel.getId(), path, "KEY_BEAUTY_VERSION", remotrVersion, new Closure<String>() {
                    @Override
                    public void execute(String value) {
                        AuthQQModel.getInstance().inintBeauty();
                    }
                });
            }else{
                AuthQQModel.getInstance().inintBeauty();
            }
        }
    }

    /**
     * Same version-and-file check as checkBeautyQQ for the "diy_qq" entry, with its own preference
     * key, then inintDiy.
     */
    private void checkDIYQQ(){
        GameAreaModel areaModel = GameDataModel.getInstance().findChatVideo("diy_qq");
        if(areaModel != null && StringUtils.isNotEmpty(areaModel.getId()) && StringUtils.isNotEmpty(areaModel.getName())){
            int version = 0;
            int remotrVersion = 0;
            try {
                version = SDKConfig.getInt("KEY_DIY_VERSION", 0);
                remotrVersion = Integer.parseInt(areaModel.getName());
            }catch (Exception e){
                e.printStackTrace();
            }

            String path = SDKConfig.SystemConstants.FILE +"/" + "diy_qq";
            if(remotrVersion > version || !FileUtils.exists(path)){
                getQQByFile(areaModel.getId(), path, "KEY_DIY_VERSION", remotrVersion, new Closure<String>() {
                    @Override
                    public void execute(String value) {
                        AuthQQModel.getInstance().inintDiy();
                    }
                });
            }else{
                AuthQQModel.getInstance().inintDiy();
            }
        }
    }

    /**
     * Same version-and-file check for the "sq_qq" entry under KEY_SHEQU_VERSION, finishing with
     * inintShequ.
     */
    private void checkShequQQ(){
        GameAreaModel areaModel = GameDataModel.getInstance().findChatVideo("sq_qq");
        if(areaModel != null && StringUtils.isNotEmpty(areaModel.getId()) && StringUtils.isNotEmpty(areaModel.getName())){
            int version = 0;
            int remotrVersion = 0;
            try {
                version = SDKConfig.getInt("KEY_SHEQU_VERSION", 0);
                remotrVersion = Integer.parseInt(areaModel.getName());
            }catch (Exception e){
                e.printStackTrace();
            }

            String path = SDKConfig.SystemConstants.FILE +"/" + "sq_qq";
            if(remotrVersion > version || !FileUtils.exists(path)){
                getQQByFile(areaModel.getId(), path, "KEY_SHEQU_VERSION", remotrVersion, new Closure<String>() {
                    @Override
                    public void execute(String value) {
                        AuthQQModel.getInstance().inintShequ();
                    }
                });
            }else{
                AuthQQModel.getInstance().inintShequ();
            }
        }
    }

    /**
     * Same version-and-file check for the "dashen_qq" entry under KEY_DASHEN_VERSION, finishing
     * with inintDashen.
     */
    private void checkDashenQQ(){
        GameAreaModel areaModel = GameDataModel.getInstance().findChatVideo("dashen_qq");
        if(areaModel != null && StringUtils.isNotEmpty(areaModel.getId()) && StringUtils.isNotEmpty(areaModel.getName())){
            int version = 0;
            int remotrVersion = 0;
            try {
                version = SDKConfig.getInt("KEY_DASHEN_VERSION", 0);
                remotrVersion = Integer.parseInt(areaModel.getName());
            }catch (Exception e){
                e.printStackTrace();
            }

            String path = SDKConfig.SystemConstants.FILE +"/" + "dashen_qq";
            if(remotrVersion > version || !FileUtils.exists(path)){
                getQQByFile(areaModel.getId(), path, "KEY_DASHEN_VERSION", remotrVersion, new Closure<String>() {
                    @Override
                    public void execute(String value) {
                        AuthQQModel.getInstance().inintDashen();
                    }
                });
            }else{
                AuthQQModel.getInstance().inintDashen();
            }
        }
    }

    /**
     * Downloads url into filePath and, on success, records version under verison_key before
     * running the closure, whose argument is always null.
     */
    private void getQQByFile(String url, String filePath, String verison_key, int version, Closure<String> execute){
        File file = FileUtil.createNewFile(filePath);

        HttpUtil.getClient().get(url, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onSuccess(int i, Header[] headers, File file) {
                // The version is stored only after a successful download, so a failed download
                // leaves the old version and the next check retries it.
                SDKConfig.setSPValue(verison_key, version);
                execute.execute(null);
            }

            // On failure neither the version nor the closure runs, so the matching inint method is
            // not called on this pass.
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {

            }
        });
    }

    /**
     * Parses in doInBackground off the main thread; the list is kept in a field of the task so
     * onPostExecute, on the main thread, can publish it.
     */
    private void parseAreaData(final byte[] bytes) {
        new AsyncTask<Void, Void, Void>() {
            List<GameAreaModel> gameAreaModels = null;
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    XmlPullParser pullParser = Xml.newPullParser();
                    // The byte stream is decoded with the gb2312 charset.
                    pullParser.setInput(new ByteArrayInputStream(bytes), "gb2312");
                    // A fresh parser first reports START_DOCUMENT, which creates the list before
                    // any END_TAG can add to it.
                    int err = pullParser.getEventType();
                    GameAreaModel data = null;
                    while (err != XmlPullParser.END_DOCUMENT) {
                        switch (err) {
                            case XmlPullParser.START_TAG:
                                // A model exists only between a listitem start and end, so child
                                // tags outside any listitem are skipped while data is null.
                                if ("listitem".equals(pullParser.getName())) {
                                    data = new GameAreaModel();
                                } else if (data != null) {
                                    if ("quantity".equals(pullParser.getName())) {
                                        // Takes the first attribute by position, whatever its
                                        // name, as the type; the quantity text becomes the id.
                                        data.setType(pullParser.getAttributeValue(0));
                                        // nextText consumes the child's text and its end tag, so
                                        // that END_TAG never reaches the switch below.
                                        data.setId(pullParser.nextText());
                                    }

                                    if ("itemdescription".equals(pullParser.getName())) {
                                        data.setName(pullParser.nextText());
                                    }

                                    if ("itemimgurl".equals(pullParser.getName())) {
                                        data.setImageUrl(pullParser.nextText());
                                    }

                                    if ("itemimglink".equals(pullParser.getName())) {
                                        data.setLink(pullParser.nextText());
                                    }
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                // An item is added only when its listitem closes, so an item cut
                                // off by a parse error is never added.
                                if ("listitem".equals(pullParser.getName()) && data != null) {
                                    gameAreaModels.add(data);
                                    data = null;
                                }
                                break;
                            case XmlPullParser.START_DOCUMENT:
                                gameAreaModels = new ArrayList<GameAreaModel>();
                                break;
                        }
                        err = pullParser.next();
                    }
                }catch (Exception e){
                    // Any exception discards the whole list, so partial data never replaces what
                    // GameDataModel already holds.
                    e.printStackTrace();
                    gameAreaModels = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Models are stored and saved before the four checks run, because each check reads
                // its entry back through findChatVideo.
                if(gameAreaModels != null){
                    GameDataModel.getInstance().setGameAreaModels(gameAreaModels);
                    GameDataModel.getInstance().saveGameData();

                    checkBeautyQQ();
                    checkDashenQQ();
                    checkDIYQQ();
                    checkShequQQ();
                }
            }
        }.execute();
    }

    @Override
    public void gameBindRole(final Closure<BindingData> bind, final Closure<ErrorItem> errorItem) {
        // Successful binding data is stored on UserModel before the bind closure runs, so the
        // closure sees the updated model; either closure may be null and is then skipped.
        QQGameInfoHelper.getBindRole(new IReturnCallback<GameInfoResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent event, GameInfoResult result) {
                if(ResponseEvent.isFinish(event)){
                    if(result.isOkApi){
                        UserModel.getInstance().mBindingData = result.mBindingData;
                        if(bind != null){
                            bind.execute(result.mBindingData);
                        }
                    }else{
                        if(errorItem != null){
                            errorItem.execute(result.errorItem);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getGameBall() {
        // Same download-and-check pattern as getGameArea, but the body goes to parseBallData.
        HttpUtil.getClient().get("http://game-config.example/app/shijiebei.xml", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (i == 200 && bytes != null) {
                    parseBallData(bytes);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200 && bytes != null) {
                    parseBallData(bytes);
                }
            }
        });
    }

    /**
     * Mirrors parseAreaData with a different mapping: quantity gives type and name,
     * itemdescription gives team, and itemnumber gives id.
     */
    private void parseBallData(final byte[] bytes) {
        new AsyncTask<Void, Void, Void>() {
            List<GameBallModel> gameBallModels = null;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    XmlPullParser pullParser = Xml.newPullParser();
                    pullParser.setInput(new ByteArrayInputStream(bytes), "gb2312");
                    int err = pullParser.getEventType();
                    GameBallModel data = null;
                    while (err != XmlPullParser.END_DOCUMENT) {
                        switch (err) {
                            case XmlPullParser.START_TAG:
                                if ("listitem".equals(pullParser.getName())) {
                                    data = new GameBallModel();
                                } else if (data != null) {
                                    if ("quantity".equals(pullParser.getName())) {
                                        data.setType(pullParser.getAttributeValue(0));
                                        data.setName(pullParser.nextText());
                                    }

                                    if ("itemdescription".equals(pullParser.getName())) {
                                        data.setTeam(pullParser.nextText());
                                    }

                                    if ("itemnumber".equals(pullParser.getName())) {
                                        data.setId(pullParser.nextText());
                                    }
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if ("listitem".equals(pullParser.getName()) && data != null) {
                                    gameBallModels.add(data);
                                    data = null;
                                }
                                break;
                            case XmlPullParser.START_DOCUMENT:
                                gameBallModels = new ArrayList<GameBallModel>();
                                break;
                        }
                        err = pullParser.next();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    gameBallModels = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null list after a parse error leaves GameFootballManager's previous data
                // untouched; otherwise the new list is set and saved.
                if(gameBallModels != null){
                    GameFootballManager.getInstance().setGameBallModels(gameBallModels);
                    GameFootballManager.getInstance().saveData();
                }
            }
        }.execute();
    }

    @Override
    public void doActionIntent() {

    }
}
