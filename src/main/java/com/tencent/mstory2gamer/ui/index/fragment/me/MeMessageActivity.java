/*
 * Shows a role's profile header and its list of left messages on one screen, and lets the viewer
 * post a new message. initView reads the RoleModel passed under "role_key", builds the presenter
 * and registers a receiver. initData draws the header from that model, wires the list and the send
 * button, then requests fresh user info and the message list. The ViewMsg callbacks below take the
 * results and either redraw the header or refill the list. A "broad_cast_user_info" broadcast or a
 * pull on the SpringView re-requests user info, while a pull on the list re-requests messages.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.liaoinstan.springview.a.d;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.mstory2gamer.Manifest;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.message.data.MessageResult;
import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.LeaveMessageAdapter;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.Year;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言
 */
public class MeMessageActivity extends BaseGameActivity implements UserCenterContract.ViewMsg{
    private CircleImageView mIvUserPhoto;
    private TextView mTvNickName;
    private ImageView mIvSex;
    private TextView mTvHoby;
    private TextView mTvAddress;
    private TextView mTvConstellation;
    private TextView mTvZodiac;
    private TextView mTvSignature;
    private RefreshListView mLv;
    private SpringView mSpringView;
    private LeaveMessageAdapter mLeaveMessageAdapter;

    private RoleModel mRoleModel;
    private EditText mEtComment;
    private TextView mBtnOk;

    /**
     * Handed to the adapter in initData and refilled in place by onSuccessLeaveList; the reference
     * itself is never reassigned.
     */
    private List<CommentModel> mCommentModels= new ArrayList<>();
    /**
     * Set only through setPresenter, and used only to post a message and to reload the list after
     * a post succeeds.
     */
    private UserCenterContract.Presenter mPresenter;
    /**
     * Built in initView with this screen as its view; it serves the first loads, both
     * pull-to-refresh paths and the broadcast-driven reload.
     */
    private UserCenterPresenter mUserCenterPresenter;

    @Override
    public int getLayout_id() {
        return R.layout.me_message_activity;
    }

    @Override
    protected void initView() {
        // The caller must pass a RoleModel under "role_key"; every request in this screen reads
        // its isMe flag or id.
        mRoleModel = (RoleModel) getIntent().getSerializableExtra("role_key");
        mUserCenterPresenter = new UserCenterPresenter(this);
        // Only senders holding the app's own BROADCAST permission reach the receiver, and it is
        // unregistered in onDestroy.
        registerReceiver(broadcastReceiver,new IntentFilter("broad_cast_user_info"), Manifest.permission.BROADCAST, null);
        initTopTitle("留言");
        mSpringView = (SpringView) getView(R.id.spring_view);
        mLv= (RefreshListView) getView(R.id.mLv);

        mTvAddress = (TextView) getView(R.id.mTvAddress);
        mTvConstellation = (TextView) getView(R.id.mTvConstellation);
        mTvZodiac = (TextView) getView(R.id.mTvZodiac);
        mTvHoby = (TextView) getView(R.id.mTvHoby);
        mTvNickName = (TextView) getView(R.id.mTvNickName);
        mIvSex = (ImageView) getView(R.id.mIvSex);

        mIvUserPhoto = (CircleImageView) getView(R.id.mIvUserPhoto);
        mTvSignature = (TextView) getView(R.id.mTvSignature);
        mEtComment = (EditText) getView(R.id.mEtComment);
        mBtnOk = (TextView) getView(R.id.mBtnOk);

        mSpringView.setHeader(new d(this,R.drawable.progress_small,R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // Pulling the header re-requests only the user info; load-more does nothing.
        mSpringView.setListener(new SpringView.b() {
            @Override
            public void onRefresh() {
                mUserCenterPresenter.getUserInfo(mRoleModel.isMe,mRoleModel.id);
            }

            @Override
            public void onLoadmore() {}
        });

    }

    /**
     * Created when the activity is constructed, so it exists before initView registers it; each
     * broadcast reloads user info for the same role.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            mUserCenterPresenter.getUserInfo(mRoleModel.isMe,mRoleModel.id);
        } };

    @Override
    protected void initData() {
        // Draws the header at once from the intent's model, before any network result arrives.
        initUserInfo(mRoleModel);

        if(mLeaveMessageAdapter==null){
            mLeaveMessageAdapter = new LeaveMessageAdapter(this,mCommentModels);
        }
        mLv.setAdapter(mLeaveMessageAdapter);
        mLv.setPullLoadEnable(false);
        mLv.setFooterDividersEnabled(true);
        // Stamps the refresh time, starts the message reload and calls onFinish right away,
        // without waiting for onSuccessLeaveList.
        mLv.setXListViewListener(new RefreshListView.IXListViewListener(){
            public void onRefresh() {
                mLv.setRefreshTime(DateUtils.getNowTime());
                mUserCenterPresenter.getLeaveMsg(mRoleModel.id);
                mLv.onFinish();
            }

            public void onLoadMore() {}
        });

        mBtnOk.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                String note = mEtComment.getText().toString();
                // Empty input sends nothing; the field is cleared only in onSuccessLeave.
                if(StringUtils.isNotEmpty(note)){
                    mPresenter.leaveMsg(mRoleModel.id,note);
                }
            }
        });

        // Both first requests start after the views and listeners are set, because their callbacks
        // use the SpringView and the adapter.
        mUserCenterPresenter.getUserInfo(mRoleModel.isMe,mRoleModel.id);
        mUserCenterPresenter.getLeaveMsg(mRoleModel.id);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception from unregistering, such as the one thrown for a receiver that is not
        // registered, is only logged, so teardown continues.
        if(broadcastReceiver!=null){
            try {
                unregisterReceiver(broadcastReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the header from either the intent's model or a fetched one. The address, constellation
     * and zodiac views keep their old text when the field is empty, while hobby, nickname, sex
     * icon and avatar are always overwritten.
     */
    private void initUserInfo(RoleModel roleModel){
        String address = roleModel.address;
        if(StringUtils.isNotEmpty(address)){
            mTvAddress.setText(address);
        }
        String birthday = roleModel.birthday;
        if(StringUtils.isNotEmpty(birthday)){
            // Expects year-month-day: "1990-05-21" splits into "1990", "05" and "21", which
            // parseInt turns into 1990, 5 and 21.
            String[] split = birthday.split("-");
            String year = split[0];
            String month = split[1];
            String day = split[2];

            // Text derived from the year goes to mTvZodiac, and text derived from the month and
            // day goes to mTvConstellation.
            String astro = Year.getYear(Integer.parseInt(year));
            String mZodiac = Year.getConstellation(Integer.parseInt(month), Integer.parseInt(day));
            mTvConstellation.setText(mZodiac);
            mTvZodiac.setText(astro);
        }

        mTvHoby.setText(roleModel.hobby);
        mTvNickName.setText(roleModel.nickName);
        mIvSex.setImageResource(ActivityUtils.sexFormatImg(roleModel.sex));
        VImageLoader.displayImage(roleModel.icon, mIvUserPhoto);


        String signature = roleModel.signature;
        // The span end matches the label: "我的签名:" is 5 characters and "TA的签名:" is 6, so 0 to 5 or
        // 0 to 6 covers exactly the label.
        if(roleModel.isMe ){
            mTvSignature.setText("我的签名:"+signature);
            ActivityUtils.setSpannableText(mTvSignature,0,5,getResources().getColor(R.color.c_4a52cc));
        }else {
            mTvSignature.setText("TA的签名:"+signature);
            ActivityUtils.setSpannableText(mTvSignature,0,6,getResources().getColor(R.color.c_4a52cc));
        }
    }

    /**
     * Prefers mUserModel over mRoleModel; if both are null the header is left as it was.
     */
    public void onSuccessUserInfo(UserInfoResult result) {
        mSpringView.a();
        if(result.mUserModel!=null){
            initUserInfo(result.mUserModel);
        }else if(result.mRoleModel!=null){
            initUserInfo(result.mRoleModel);
        }
    }

    public void onSuccessLeaveList(MessageResult result) {
        mSpringView.a();
        // An empty result keeps the messages already shown rather than clearing them, but the
        // adapter is still notified.
        if(BeanUtils.isNotEmpty(result.mLeaveData)){
            mCommentModels.clear();
            mCommentModels.addAll(result.mLeaveData);
        }
        mLeaveMessageAdapter.notifyDataSetChanged();
    }

    /**
     * After a successful post, clears the input and reloads the list so that the new message
     * appears.
     */
    public void onSuccessLeave() {
        mSpringView.a();
        mEtComment.setText("");
        ToastHelper.showDefaultToast("留言成功");
        mPresenter.getLeaveMsg(mRoleModel.id);
    }

    /**
     * The error is handed to the base class's handleErrorAction.
     */
    public void getError(ErrorItem error) {
        mSpringView.a();
        handleErrorAction(error);
    }

    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
