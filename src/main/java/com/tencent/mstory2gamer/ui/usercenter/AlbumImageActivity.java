/*
 * Shows one album photo in a dialog-style screen with the owner's role name, region and like
 * count. It also offers buttons to add the owner as a friend, chat, or like the photo. onCreate
 * takes the photo model from the "role_key" extra and finishes at once if it is missing; otherwise
 * initView binds the widgets and initData builds a RoleModel from the decrypted owner id. initData
 * then fires a profile request. Its callback fills in the name and region, attaches the chat and
 * photo-tap listeners, and starts a second region lookup. That one RoleModel is shared by all
 * these steps and is what the chat and profile screens receive.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.friend.data.OtherInfoResult;
import com.tencent.mstory2gamer.api.model.AlbumOnlineModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.ToastHelper;

import java.util.List;

/**
 * 用户相册图片弹框
 */

public class AlbumImageActivity extends Activity {


    private Button addFriend;
    private Button sendMsg;
    private TextView nameView;
    private TextView localView;
    private TextView zanTextView;
    private ImageView imageShow;
    private ImageView zanView;
    /**
     * Built in initData from the photo's encrypted owner id, then filled in by the profile
     * callback, and passed whole to the chat and profile screens.
     */
    private RoleModel mRoleModel;
    private LinearLayout btnLayout;
    /**
     * An alias of this Activity, used by listeners to start the chat and profile screens.
     */
    private Context context;
    private AlbumOnlineModel albumOnlineModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.album_image_dialog);
        context = this;
        // A missing extra or a failed cast leaves the model null, and the check below handles
        // that.
        try {
            albumOnlineModel = (AlbumOnlineModel) getIntent().getSerializableExtra("role_key");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every later step reads the model, so without it the screen closes before any view setup
        // or request.
        if(albumOnlineModel == null){
            finish();
        }else{
            initView();
            initData();
        }
    }

    private void initData() {
        // The plain QQ number is recovered from the encrypted id. It is used as id, qq and the
        // friend-cache key, while the encrypted form is kept in iFriendSecretUin.
        String qq = Aes4Utils.decryptUIN(albumOnlineModel.getOpendId());
        this.mRoleModel = new RoleModel();
        this.mRoleModel.iFriendSecretUin = albumOnlineModel.getOpendId();
        this.mRoleModel.id = qq;
        this.mRoleModel.qq = qq;
        this.mRoleModel.type_friend = 1;
        // When the photo belongs to the logged-in user, isMe is true and the whole button row is
        // hidden.
        this.mRoleModel.isMe = StringUtils.equals(UserModel.getInstance().id, qq);
        // Friendship is judged by whether the local friendship cache has a profile for this
        // number; a hit hides the add-friend button.
        this.mRoleModel.isFriendShip = FriendshipManagerPresenter.getFriendsProfileByid(qq) != null;
        this.btnLayout.setVisibility(mRoleModel.isMe ? View.GONE: View.VISIBLE);
        addFriend.setVisibility(this.mRoleModel.isFriendShip ? View.GONE:View.VISIBLE);
        loaderImageBitmap();
        // The like count is shown only when non-empty; otherwise the layout's own text stays.
        if(StringUtils.isNotEmpty(albumOnlineModel.getiPhotoZanCount())){
            zanTextView.setText(albumOnlineModel.getiPhotoZanCount());
        }

        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a friend request with a fixed source tag and greeting. The callback only
                // shows a toast and does not change the button's visibility.
                FriendshipManagerPresenter.addFriend(qq, "", "AddSource_Type_Android",
                        "加我为好友吧!", new TIMValueCallBack<List<TIMFriendResult>>(){

                            @Override
                            public void onError(int i, String s) {
                                // Error code 6011 gets its own message, and any other error code
                                // gets the generic failure toast.
                                if(i == 6011){
                                    ToastHelper.showDefaultToast("对方版本太低");
                                }else{
                                    ToastHelper.showDefaultToast("申请失败!");
                                }
                            }

                            @Override
                            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                                ToastHelper.showDefaultToast("申请成功！");
                            }
                        });
            }
        });

        // 请求接口填充值
        setupRoleModel();

        // Each tap sends a like for this photo id. The shown count is not updated afterwards.
        zanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQGameInfoHelper.zanPhoto(albumOnlineModel.getiPhotoId(), new IReturnCallback<CommonResult>() {
                    @Override
                    public void onReturn(Object o, ResponseEvent responseEvent, CommonResult commonResult) {
                        // Success requires both a finished response and isOkApi; anything else
                        // shows the failure toast.
                        if(ResponseEvent.isFinish(responseEvent) && commonResult.isOkApi){
                            ToastHelper.showDefaultToast("点赞成功!");
                        }else{
                            ToastHelper.showDefaultToast("点赞失败!");
                        }
                    }
                });
            }
        });

    }

    private void initView() {
        this.addFriend = (Button) findViewById(R.id.btn_add_friend);
        this.sendMsg = (Button) findViewById(R.id.btn_chat);
        this.nameView = (TextView) findViewById(R.id.text_name);
        this.localView = (TextView) findViewById(R.id.text_local);
        this.zanTextView = (TextView) findViewById(R.id.zan_num);
        this.imageShow = (ImageView) findViewById(R.id.image_show);
        this.zanView = (ImageView) findViewById(R.id.image_zan);
        this.btnLayout = (LinearLayout)findViewById(R.id.layout_btn);
    }

    /**
     * 设置图片
     */
    private void loaderImageBitmap() {
        // 网络加载图片
        VImageLoader.displayImage(null, albumOnlineModel.getUrl(),
                imageShow, 0, null);
    }

    /**
     * 设置监听
     */
    private void setupListener(){

        // Opens a one-to-one (C2C) chat with the shared RoleModel of the photo owner.
        this.sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到聊天界面
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("role_key", mRoleModel);
                intent.putExtra("type", TIMConversationType.C2C);
                context.startActivity(intent);
            }
        });

        // Tapping the image closes this screen. When decryption yields a non-empty number, it also
        // opens the owner's profile page.
        this.imageShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is called first, and the following startActivity still runs, because
                // finish only schedules the close.
                AlbumImageActivity.this.finish();
                if(StringUtils.isNotEmpty(Aes4Utils.decryptUIN(albumOnlineModel.getOpendId()))){
                    Intent intent = new Intent(AlbumImageActivity.this.context, OtherInfoIndexActivity.class);
                    intent.putExtra("role_key", mRoleModel);
                    AlbumImageActivity.this.startActivity(intent);
                }
            }
        });

    }

    /**
     * 加载地区数据
     */
    private void setupLocal(){

        // Looks up the region by QQ number. It overwrites the region text only when args1Str is
        // non-empty, so it can replace the text set from the profile.
        QQGameInfoHelper.getLocationByQq(mRoleModel.id, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object o, ResponseEvent responseEvent, CommonResult commonResult) {
                if(ResponseEvent.isFinish(responseEvent)){
                    if(StringUtils.isNotEmpty(commonResult.args1Str)){
                        localView.setText(commonResult.args1Str);
                    }
                }
            }
        });

    }

    /**
     * 请求个人信息
     */
    private void setupRoleModel(){

        // 设置参数
        RoleModel roleModel = new RoleModel();
        // This separate request model carries only the encrypted id and isMe=false. The results
        // are copied into the shared mRoleModel, not into this one.
        roleModel.iFriendSecretUin = this.albumOnlineModel.getOpendId();
        roleModel.isMe = false;

        QQGameInfoHelper.gameFriendInfo(roleModel, new IReturnCallback<OtherInfoResult>() {
            @Override
            public void onReturn(Object o, ResponseEvent responseEvent, OtherInfoResult otherInfoResult) {

                // Results are applied only when the response has finished, the API reports success
                // and a role model came back.
                if(ResponseEvent.isFinish(responseEvent)){
                    if (otherInfoResult.isOkApi && otherInfoResult.mRoleModel != null) {
                        // 绑定角色信息
                        BindingData mBindingData = otherInfoResult.mRoleModel.mBindingData;
                        if (mBindingData != null) {
                            mRoleModel.mBindingData = mBindingData;
                            // 设置角色名称
                            nameView.setText(mBindingData.role);
                            mRoleModel.nickName = mBindingData.role;
                            mRoleModel.icon = mBindingData.icon;
                            // 显示地区
                            String local = mBindingData.area;

                            // When the binding has no area name but has an area id, the name is
                            // looked up in the game data under "server". If both are missing, the
                            // region text is set to whatever empty value remains.
                            if (StringUtils.isEmpty(local) && StringUtils.isNotEmpty(mBindingData.area_id)) {
                                local = GameDataModel.getInstance().findGameDataName(mBindingData.area_id, "server");
                            }

                            localView.setText(local);

                        }
                    }

                }

                // 完成后设置监听
                AlbumImageActivity.this.setupListener();
                AlbumImageActivity.this.setupLocal();

            }
        });
    }
}
