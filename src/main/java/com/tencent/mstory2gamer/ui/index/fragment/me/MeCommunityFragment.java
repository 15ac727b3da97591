/*
 * Shows a role's community profile: profile fields, a horizontal photo album strip and a
 * horizontal strip of user content, plus add-friend and chat buttons for other users. The role
 * arrives serialized in the arguments. onCreateView and pull-to-refresh send presenter requests,
 * and their callbacks (onSuccessUserInfo, onSuccessAlum, onSuccessUgc, onSuccessAddress,
 * onDeviceType) refill the views. photoList and ugcList are the same list objects the adapters
 * hold, so callbacks change them in place and then notify the adapter. Entries flagged isdefault
 * are placeholder tiles: an add tile for the owner, a no-photo tile for others, and fallback
 * content tiles.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.mstory2gamer.api.model.GameAreaModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UgcModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.data.AlbumModelResult;
import com.tencent.mstory2gamer.api.usercenter.data.UgcModelResult;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.RecyclerPhotoAdapter;
import com.tencent.mstory2gamer.ui.adapter.RecyclerUgcAdapter;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.location.LocationPreferences;
import com.tencent.mstory2gamer.ui.usercenter.AlbumDetailActivity;
import com.tencent.mstory2gamer.ui.usercenter.UgcDetailActivity;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.view.dialog.PhotoSelectDialog;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.Year;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeCommunityFragment extends BaseGameFragment implements UserCenterContract.ViewApp {
    private ProgressDialog mProgressDialog;
    private UserCenterContract.Presenter mPresenter;
    private UserCenterPresenter mUserCenterPresenter;
    private TextView btnUserinfo;
    private SpringView mSpringView;
    private RecyclerView recyclerView;
    private List<AlbumModel> photoList = new ArrayList<>();
    private RecyclerPhotoAdapter photoAdapter;
    private TextView mTvAddress;//位置
    private TextView mTvConstellation;//星座
    private TextView mTvZodiac;//生肖
    private TextView mTvHoby;//爱好
    private TextView mTvScoreValues;//积分
    private TextView mTvNickName;//昵称
    private CircleImageView mIvUserPhoto;
    private ImageView mIvSex;
    private RoleModel mRoleModel;
    private static final int MAX_PHOTO_NUMBER = 5;
    /**
     * Created lazily on the first showPhotoSelect call and reused afterwards.
     */
    public PhotoSelectDialog mPhotoSelectDialog;
    private ImageView imageAlbum;
    private RecyclerView recyclerViewUgc;

    private RecyclerUgcAdapter recyclerUgcAdapter;
    private List<UgcModel> ugcList = new ArrayList<>();
    private ImageView osView;//设备系统
    private TextView userTitleNick;//头部昵称

    /**
     * initUserInfo writes the nickname here only when this is non-null. A view set after a user
     * info callback shows the name only from the next callback on.
     */
    public void setUserTitleNick(TextView userTitleNick) {
        this.userTitleNick = userTitleNick;
    }

    /**
     * The role is stored under "role_key". onCreate reads it back from that key, and the chat
     * intent reuses the same key.
     */
    public static MeCommunityFragment newInstance(RoleModel roleModel) {
        MeCommunityFragment fragment = new MeCommunityFragment();
        Bundle args = new Bundle();
        args.putSerializable("role_key", roleModel);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with this fragment as its view, so request results come back through the onSuccess
        // and getError callbacks below.
        mUserCenterPresenter = new UserCenterPresenter(this);
        // mRoleModel is read without null checks everywhere below, so the fragment must be created
        // through newInstance with a role.
        if (getArguments() != null) {
            mRoleModel = (RoleModel) getArguments().getSerializable("role_key");
        }
        if (mRoleModel.isMe) {
            //绑定微信
            mPresenter.bindMyWeiXinByQQ(mRoleModel.id);
        }
    }

    @Override
    public String getFragmentTitle() {
        return "社区";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the views and adapters that
        // initView looks up.
        mRootView = inflater.inflate(R.layout.fragment_me_community, container, false);
        initView("");
        initData();
        VLog.d(TAG, "onResume");
        // For the owner, null is passed instead of the id to the photo and content requests. The
        // user info request gets the isMe flag and the id.
        mUserCenterPresenter.getUserInfo(mRoleModel.isMe, mRoleModel.id);
        mUserCenterPresenter.getPhotos(mRoleModel.isMe ? null : mRoleModel.id);
        mUserCenterPresenter.getUgcList(mRoleModel.isMe ? null : mRoleModel.id);
        // Location and device type are fetched only for other users. For the owner, initUserInfo
        // reads the address from LocationPreferences and initData fixes the Android icon.
        if (!mRoleModel.isMe) {
            mUserCenterPresenter.getLocationByQq(mRoleModel.id);
            //调用接口
            mUserCenterPresenter.getDevice(mRoleModel.id);
        }

        return mRootView;
    }


    @Override
    protected void initData() {
        // Fills the views from the role passed in the arguments. onSuccessUserInfo runs this again
        // with the fetched model.
        initUserInfo(mRoleModel);
        btnUserinfo.setVisibility(mRoleModel.isMe ? View.VISIBLE : View.GONE);
        btnUserinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only for the owner. A tap forwards the codes 0 and 6 to
                // the host listener.
                mListener.onFragmentInteraction(0, 6);

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The owner's strip starts with only the add tile, so it can be tapped before the photos
        // load.
        if (mRoleModel.isMe) {
            photoList.clear();
            addDefaultPhoto();
            osView.setVisibility(View.VISIBLE);
            osView.setImageResource(R.mipmap.ic_game_android);
        }
        //没有UGC的时候显示邀请画面
        ugcList.clear();
        // Placeholder content tiles show until onSuccessUgc replaces them.
        addUgcNoPicture();
        // The adapter is created once and keeps its reference to photoList across view
        // re-creation, so the list must be changed in place, never reassigned.
        if (photoAdapter == null) {
            photoAdapter = new RecyclerPhotoAdapter(mContext, photoList);
        }
        recyclerView.setAdapter(photoAdapter);

        LinearLayoutManager linearLayoutManagerUgc = new LinearLayoutManager(mContext);
        linearLayoutManagerUgc.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewUgc.setLayoutManager(linearLayoutManagerUgc);
        if (recyclerUgcAdapter == null) {
            recyclerUgcAdapter = new RecyclerUgcAdapter(mContext, ugcList);
        }
        recyclerViewUgc.setAdapter(recyclerUgcAdapter);

        photoAdapter.setListener(new RecyclerPhotoAdapter.RecycleOnItemClick() {
            @Override
            public void checkClick(int type, Object headModel, int position) {
                switch (type) {
                    case 0://点击这里跳转到相册
                        Intent intent = new Intent(mContext, AlbumDetailActivity.class);
                        // getAlbumList drops placeholder tiles. Placeholders are only ever
                        // appended at the end, so positions still line up. For example, an owner
                        // with photos [p0,p1,p2,add] who taps p1 gets position 1, and the filtered
                        // list [p0,p1,p2] has p1 at index 1.
                        intent.putExtra("key_album_model", (Serializable) getAlbumList(photoList));
                        intent.putExtra("index", position);
                        intent.putExtra("key_model", mRoleModel);
                        // Request code 3 makes onActivityResult reload the photos.
                        startActivityForResult(intent, 3);
                        break;
                    case 1://显示照片选择Dialog
                        showPhotoSelect();
                        break;
                    default:
                        break;
                }
            }
        });

        recyclerUgcAdapter.setListener(new RecyclerUgcAdapter.RecycleOnItemClick() {
            @Override
            public void checkClick(int type, Object data, int position) {
                if (type == 0) {
                    Intent intent = new Intent(mContext, UgcDetailActivity.class);
                    // The whole ugcList is passed, including any placeholder tiles. Request code 4
                    // triggers a content reload on return.
                    intent.putExtra("key_ugc_model", (Serializable) ugcList);
                    intent.putExtra("index", position);
                    intent.putExtra("key_model", mRoleModel);
                    startActivityForResult(intent, 4);
                } else if (type == 1) {
                    // For type 1, data carries a link string. A null or empty link falls back to a
                    // fixed default page.
                    String url = null;
                    if (data != null) {
                        url = (String) data;
                    }
                    //跳转到webView
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("key_url", StringUtils.isEmpty(url) ? "http://game.example/app/event/index.shtml" : url);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * 关联
     */
    @Override
    protected void initView(String pagetitle) {
        mSpringView = (SpringView) getView(R.id.spring_view);
        osView = (ImageView) getView(R.id.image_os);
        recyclerView = (RecyclerView) getView(R.id.recylerview);
        recyclerViewUgc = (RecyclerView) getView(R.id.recylerview_ugc);
        mTvAddress = (TextView) getView(R.id.mTvAddress);
        mTvConstellation = (TextView) getView(R.id.mTvConstellation);
        mTvZodiac = (TextView) getView(R.id.mTvZodiac);
        mTvHoby = (TextView) getView(R.id.mTvHoby);
        mTvScoreValues = (TextView) getView(R.id.mTvScoreValues);
        mTvNickName = (TextView) getView(R.id.mTvNickName);
        mIvSex = (ImageView) getView(R.id.mIvSex);
        mIvUserPhoto = (CircleImageView) getView(R.id.mIvUserPhoto);
        btnUserinfo = (TextView) getView(R.id.btnUserinfo);
        imageAlbum = (ImageView) getView(R.id.image_album);

        // Pull-to-refresh header with a progress drawable and an arrow drawable. FOLLOW is the
        // header movement type.
        mSpringView.setHeader(new d(getActivity(), R.drawable.progress_small, R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                // Refresh repeats the onCreateView requests except location. The header closes
                // only when onSuccessUserInfo or getError calls mSpringView.a().
                if (!mRoleModel.isMe) {
                    mUserCenterPresenter.getDevice(mRoleModel.id);
                }
                mUserCenterPresenter.getPhotos(mRoleModel.isMe ? null : mRoleModel.id);
                mUserCenterPresenter.getUserInfo(mRoleModel.isMe, mRoleModel.id);
                mUserCenterPresenter.getUgcList(mRoleModel.isMe ? null : mRoleModel.id);
            }

            @Override
            public void onLoadmore() {
            }
        });


        final LinearLayout layoutBtn = (LinearLayout) getView(R.id.layout_btn);
        final Button btnAddFriend = (Button) getView(R.id.btn_add_friend);
        Button btnChat = (Button) getView(R.id.btn_chat);

        // The button row is hidden when the role's id equals the logged-in user's id.
        layoutBtn.setVisibility(com.tencent.mstory2gamer.utils.StringUtils.equals(UserModel.getInstance().id, mRoleModel.id) ? View.GONE : View.VISIBLE);
        // Friendship is taken from the local friend profile lookup (non-null means friend). It is
        // computed only when the view is built.
        mRoleModel.isFriendShip = FriendshipManagerPresenter.getFriendsProfileByid(mRoleModel.id) != null;
        btnAddFriend.setVisibility(mRoleModel.isFriendShip ? View.GONE : View.VISIBLE);
        btnChat.setVisibility(View.VISIBLE);

        btnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mRoleModel.isFriendShip) {
                    // Sends a friend request with a source tag and a greeting text. The outcome
                    // arrives through the callback.
                    FriendshipManagerPresenter.addFriend(mRoleModel.id, "", "AddSource_Type_Android", "加我为好友吧!", new TIMValueCallBack<List<TIMFriendResult>>() {

                        @Override
                        public void onError(int code, String desc) {
                            // Error code 6011 gets its own toast saying the other side's version
                            // is too low. Every other code gets a generic failure toast.
                            if (code == 6011) {
                                ToastHelper.showDefaultToast("对方版本太低");
                            } else {
                                ToastHelper.showDefaultToast("申请失败!");
                            }
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            // isFriendShip is left unchanged here, so the add button stays
                            // visible. The host is notified with the codes 0 and 16.
                            ToastHelper.showDefaultToast("申请成功！");
                            if (mListener != null) {
                                mListener.onFragmentInteraction(0, 16);
                            }
                        }
                    });
                }
            }
        });

        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-to-one conversation with this role, passed under "role_key".
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("role_key", mRoleModel);
                intent.putExtra("type", TIMConversationType.C2C);
                startActivity(intent);
            }
        });
        /**
         * 处理对话框前置
         */
        createProgressDialog();
    }

    private void showPhotoSelect() {
        //选择照片的Dialog
        if (mPhotoSelectDialog == null) {
            mPhotoSelectDialog = new PhotoSelectDialog(mContext);
        }
        // The listener is set again on every show, replacing the previous one.
        mPhotoSelectDialog.show();
        mPhotoSelectDialog.setListener(new PhotoSelectDialog.SelectListener() {
            @Override
            public void onSuccess(PhotoModel photoModel) {
                //开始上传照片
                photoModel.phototype = PhotoModel.PHOTOTYPE.SDCARD_PHOTO;
                showProgressDialog();
                File file = new File(photoModel.sd_path);
                mUserCenterPresenter.uploadPhoto(file);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onSuccessAddress(String address) {
        // Ignored for the owner, whose address comes from LocationPreferences in initUserInfo. An
        // empty address shows a "no location yet" text.
        if (!mRoleModel.isMe) {
            mTvAddress.setText(StringUtils.isNotEmpty(address) ? address : "还没有位置信息");
        }
    }


    @Override
    public void onSuccessAlum(AlbumModelResult albumModelResult) {
        // On success the strip is rebuilt as server albums, then the add tile (owner only), then
        // the no-photo tile when the server list is empty (others only). With zero photos, the
        // owner sees [add] and another user's profile shows [noPic]. On failure the list is left
        // as it was.
        if (albumModelResult.isOkApi && albumModelResult.getAlbumModels() != null) {
            photoList.clear();
            photoList.addAll(albumModelResult.getAlbumModels());
            addDefaultPhoto();
            if (albumModelResult.getAlbumModels().size() == 0) {
                addNoPicPhoto();
            }
            photoAdapter.notifyDataSetChanged();
        } else {
            handleErrorAction(albumModelResult.errorItem);
        }
    }


    @Override
    public void onSuccessMedal(List<MedalModel> medalModels) {

    }


    @Override
    public void onSuccessUserInfo(UserInfoResult userInfoResult) {
        // Closes the refresh header.
        mSpringView.a();
        // The fetched model replaces mRoleModel. isMe, id and isFriendShip are copied over first,
        // so the values set from the arguments and the friend lookup are kept.
        RoleModel model = userInfoResult.mRoleModel;
        model.isMe = mRoleModel.isMe;
        model.id = mRoleModel.id;
        model.isFriendShip = mRoleModel.isFriendShip;
        mRoleModel = model;
        initUserInfo(mRoleModel);
    }

    @Override
    public void onUploadResult(CommonResult result) {
        // The dialog is closed whatever the outcome. On success the photos are fetched again and
        // arrive through onSuccessAlum.
        closeProgressDialog();
        if (result.isOkApi) {
            mUserCenterPresenter.getPhotos(mRoleModel.isMe ? null : mRoleModel.id);
        } else {
            handleErrorAction(result.errorItem);
        }
    }

    @Override
    public void onSuccessUgc(UgcModelResult ugcModelResult) {
        // An empty or failed result both fall back to the placeholder tiles, because
        // addUgcNoPicture only appends and so needs the clear before it.
        if (ugcModelResult.isOkApi && ugcModelResult.getUgcModels() != null) {
            ugcList.clear();
            ugcList.addAll(ugcModelResult.getUgcModels());
            if (ugcList.size() == 0) {
                addUgcNoPicture();
            }
            recyclerUgcAdapter.setUgcModels(ugcList);
        } else {
            //UGC获取失败的时候请显示默认的社区图
            ugcList.clear();
            addUgcNoPicture();
            recyclerUgcAdapter.setUgcModels(ugcList);
            handleErrorAction(ugcModelResult.errorItem);
        }
    }


    @Override
    public void getError(ErrorItem errorItem) {
        // Closes the refresh header for any failed request, so a failed refresh does not leave it
        // spinning.
        mSpringView.a();
        handleErrorAction(errorItem);
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs 1000 ms after the return and ignores resultCode. Request codes other
        // than 3 and 4 do nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (requestCode) {
                    case 3:
                        mUserCenterPresenter.getPhotos(mRoleModel.isMe ? null : mRoleModel.id);
                        break;
                    case 4:
                        //刷新UGC
                        mUserCenterPresenter.getUgcList(mRoleModel.isMe ? null : mRoleModel.id);
                        break;
                }
            }
        }, 1000);

    }

    @Override
    public void onDeviceType(String device) {
        // Only the exact strings "ANDROID" and "IOS" change the icon. Any other value leaves the
        // icon as it was.
        if (StringUtils.equals(device, "ANDROID")) {
            osView.setVisibility(View.VISIBLE);
            osView.setImageResource(R.mipmap.ic_game_android);
        } else if (StringUtils.equals(device, "IOS")) {
            osView.setVisibility(View.VISIBLE);
            osView.setImageResource(R.mipmap.ic_game_ios);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is not consumed here.
        return false;
    }

    private void initUserInfo(RoleModel model) {
        String locationAddress = LocationPreferences.getInstance(mContext).getLocationAddress();
        if (model.isMe) {
            // The stored location is shown only for the owner, and only when it is non-empty.
            if (StringUtils.isNotEmpty(locationAddress)) {
                mTvAddress.setText(locationAddress);
            }
        }
        String birthday = model.birthday;
        if (StringUtils.isNotEmpty(birthday)) {
            // The birthday is expected as year-month-day. For example, "1995-08-20" gives 1995 for
            // the zodiac year and month 8, day 20 for the constellation. A value with fewer than
            // three parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
            // NumberFormatException.
            String[] birthdays = birthday.split("-");
            String year = birthdays[0];
            String month = birthdays[1];
            String day = birthdays[2];
            String yearZodiap = Year.getYear(Integer.parseInt(year));
            String constellation = Year.getConstellation(Integer.parseInt(month), Integer.parseInt(day));
            mTvConstellation.setText(constellation);
            mTvZodiac.setText(yearZodiap);
        }
        mTvHoby.setText(model.hobby);
        // An empty score shows as "0".
        mTvScoreValues.setText(com.tencent.mstory2gamer.utils.StringUtils.isEmpty(model.integral) ? "0" : model.integral);
        mTvNickName.setText(model.nickName);
        if (userTitleNick != null) {
            userTitleNick.setText(model.nickName);
        }
        // ActivityUtils.sexFormatImg maps the sex value to a drawable resource.
        mIvSex.setImageResource(ActivityUtils.sexFormatImg(model.sex));
        VImageLoader.displayImage(model.icon, mIvUserPhoto);
    }


    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * 创建Dialog
     */
    private void createProgressDialog() {
        // A showing dialog is dismissed before it is replaced. When the fragment is not attached,
        // no new dialog is made and the old reference stays.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (getActivity() != null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("图片正在上传中...");
        }
    }

    /**
     * 开启
     */
    private void showProgressDialog() {
        // Does nothing when the dialog could not be created.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭
     */
    private void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //自己的相册末尾添加加号
    private void addDefaultPhoto() {
        // Owner only. Callers run this after adding the server albums, so the add tile always ends
        // the list.
        if (mRoleModel.isMe) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.isdefault = true;
            photoModel.phototype = PhotoModel.PHOTOTYPE.DRAWABLE_PHOTO;
            photoModel.drawable_id = R.mipmap.img_add_photo;
            AlbumModel albumModel = new AlbumModel();
            albumModel.mPhotoModel = photoModel;
            photoList.add(albumModel);
        }
    }

    private void addNoPicPhoto() {
        // Other users only. onSuccessAlum calls it when the server returned no photos.
        if (!mRoleModel.isMe) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.isdefault = true;
            photoModel.no_pic_show = true;
            photoModel.phototype = PhotoModel.PHOTOTYPE.DRAWABLE_PHOTO;
            photoModel.drawable_id = R.mipmap.ic_no_upload_pic;
            AlbumModel albumModel = new AlbumModel();
            albumModel.mPhotoModel = photoModel;
            photoList.add(albumModel);
        }
    }

    /**
     * 获取不是加号也不是无图标识的相册
     */
    private List<AlbumModel> getAlbumList(List<AlbumModel> albumModels) {
        List<AlbumModel> albumModelList = new ArrayList<>();
        if (albumModels != null) {
            for (int i = 0; i < albumModels.size(); i++) {
                AlbumModel albumModel = albumModels.get(i);
                if (!albumModel.mPhotoModel.isdefault && !albumModel.mPhotoModel.no_pic_show) {
                    albumModelList.add(albumModel);
                }
            }
        }
        return albumModelList;
    }


    private void addUgcNoPicture() {
        // Appends one placeholder tile for each default entry, carrying that entry's id in url and
        // its link. When there are no entries it appends a single tile with the fixed no-content
        // drawable. It never clears ugcList, so callers clear it first.
        List<GameAreaModel> gameAreaModels = GameDataModel.getInstance().findUgcDefalut();
        if (gameAreaModels.size() > 0) {
            for (int i = 0; i < gameAreaModels.size(); i++) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.isdefault = true;
                photoModel.no_pic_show = true;
                photoModel.phototype = PhotoModel.PHOTOTYPE.DRAWABLE_PHOTO;
                photoModel.url = gameAreaModels.get(i).getId();
                photoModel.link = gameAreaModels.get(i).getLink();
                UgcModel ugcModel = new UgcModel();
                ugcModel.setmPhotoModel(photoModel);
                ugcList.add(ugcModel);
            }
        } else {
            PhotoModel photoModel = new PhotoModel();
            photoModel.isdefault = true;
            photoModel.no_pic_show = true;
            photoModel.phototype = PhotoModel.PHOTOTYPE.DRAWABLE_PHOTO;
            photoModel.drawable_id = R.mipmap.bg_ugc_no_push;
            UgcModel ugcModel = new UgcModel();
            ugcModel.setmPhotoModel(photoModel);
            ugcList.add(ugcModel);
        }
    }
}
