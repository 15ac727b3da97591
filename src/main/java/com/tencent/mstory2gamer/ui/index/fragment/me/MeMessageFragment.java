/*
 * Fragment form of the message screen: it shows a role's profile header and its left messages, and
 * lets the viewer post a message. newInstance stores the RoleModel under "role_key". onCreate
 * reads it back, builds the presenter and registers a receiver. onCreateView then inflates the
 * layout, binds the views, wires the listeners and fires the first user-info and message-list
 * requests. The ViewMsg callbacks redraw the header or refill the list, and a
 * "broad_cast_user_info" broadcast or a pull on the header re-requests user info.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.mstory2gamer.ui.BaseGameFragment;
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
public class MeMessageFragment extends BaseGameFragment implements UserCenterContract.ViewMsg{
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
     * Given to the adapter in initData and refilled in place by onSuccessLeaveList; never
     * reassigned.
     */
    private List<CommentModel> mCommentModels= new ArrayList<>();
    /**
     * Set only via setPresenter; it posts messages and reloads the list after a post.
     */
    private UserCenterContract.Presenter mPresenter;
    /**
     * Created in onCreate with this fragment as its view; it handles the first loads, both refresh
     * paths and the broadcast reload.
     */
    private UserCenterPresenter mUserCenterPresenter;

    /**
     * Stores the model under the same "role_key" that onCreate reads, so a fragment built here
     * always has its RoleModel.
     */
    public static MeMessageFragment newInstance(RoleModel mRoleModel) {
        MeMessageFragment newInstance = new MeMessageFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("role_key", mRoleModel);
        newInstance.setArguments(mBundle);
        return newInstance;
    }

    @Override
    public String getFragmentTitle() {
        return "留言";
    }

    @Override
    protected void initView(String currentGameId) {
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

        mSpringView.setHeader(new d(getActivity(),R.drawable.progress_small,R.drawable.arrow_down));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // A header pull reloads only the user info; load-more does nothing.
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
     * Runs before onCreateView, so the model and the presenter exist before any view code or
     * request uses them; mRoleModel stays null when no arguments were set.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mRoleModel = (RoleModel) getArguments().getSerializable("role_key");
        }
        mUserCenterPresenter = new UserCenterPresenter(this);
        // Registered on mContext with the app's BROADCAST permission, so only senders holding it
        // are delivered; onDestroy unregisters on the same mContext.
        mContext.registerReceiver(broadcastReceiver,new IntentFilter("broad_cast_user_info"), Manifest.permission.BROADCAST, null);

    }

    /**
     * Each broadcast reloads user info for the role read in onCreate.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            mUserCenterPresenter.getUserInfo(mRoleModel.isMe,mRoleModel.id);
        } };

    @Override
    protected void initData() {
        // Draws the header from the argument model before any fetched data arrives.
        initUserInfo(mRoleModel);

        // Reuses an adapter that already exists if initData runs again.
        if(mLeaveMessageAdapter==null){
            mLeaveMessageAdapter = new LeaveMessageAdapter(mContext,mCommentModels);
        }
        mLv.setAdapter(mLeaveMessageAdapter);
        mLv.setPullLoadEnable(false);
        mLv.setFooterDividersEnabled(true);
        // Stamps the time, starts the message reload and calls onFinish at once, without waiting
        // for the result.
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
                // Empty input posts nothing; the text is cleared only after onSuccessLeave.
                if(StringUtils.isNotEmpty(note)){
                    mPresenter.leaveMsg(mRoleModel.id,note);
                }
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView fills the view fields that initData uses, and the requests
        // come last because their callbacks touch the SpringView and the adapter.
        mRootView = inflater.inflate(R.layout.fragment_me_message,container,false);
        initView("");
        initData();
        mUserCenterPresenter.getUserInfo(mRoleModel.isMe,mRoleModel.id);
        mUserCenterPresenter.getLeaveMsg(mRoleModel.id);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(broadcastReceiver!=null){
            try {
                // An exception here, such as the one for a receiver that is not registered, is
                // only logged so that teardown goes on.
                mContext.unregisterReceiver(broadcastReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes any RoleModel into the header. Empty address or birthday leaves those views
     * unchanged, while the other fields are always overwritten.
     */
    private void initUserInfo(RoleModel roleModel){
        String address = roleModel.address;
        if(StringUtils.isNotEmpty(address)){
            mTvAddress.setText(address);
        }
        String birthday = roleModel.birthday;
        if(StringUtils.isNotEmpty(birthday)){
            // Expects year-month-day: "1990-05-21" yields "1990", "05" and "21", which parse to
            // 1990, 5 and 21.
            String[] split = birthday.split("-");
            String year = split[0];
            String month = split[1];
            String day = split[2];

            // Year-based text fills mTvZodiac, and month/day-based text fills mTvConstellation.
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
        // The span end equals the label length: "我的签名:" has 5 characters and "TA的签名:" has 6.
        if(roleModel.isMe ){
            mTvSignature.setText("我的签名:"+signature);
            ActivityUtils.setSpannableText(mTvSignature,0,5,mContext.getResources().getColor(R.color.c_4a52cc));
        }else {
            mTvSignature.setText("TA的签名:"+signature);
            ActivityUtils.setSpannableText(mTvSignature,0,6,mContext.getResources().getColor(R.color.c_4a52cc));
        }
    }

    /**
     * Uses mUserModel when present, else mRoleModel; with both null the header stays unchanged.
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
        // An empty result keeps the earlier messages, yet the adapter is notified either way.
        if(BeanUtils.isNotEmpty(result.mLeaveData)){
            mCommentModels.clear();
            mCommentModels.addAll(result.mLeaveData);
        }
        mLeaveMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the input and reloads the list through mPresenter so that the new message shows.
     */
    public void onSuccessLeave() {
        mSpringView.a();
        mEtComment.setText("");
        ToastHelper.showDefaultToast("留言成功");
        mPresenter.getLeaveMsg(mRoleModel.id);
    }

    /**
     * The error is passed to the base class's handleErrorAction.
     */
    public void getError(ErrorItem error) {
        mSpringView.a();
        handleErrorAction(error);
    }

    public void setPresenter(UserCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returns false for every back press.
     */
    @Override public boolean onBackPressed() {
        return false;
    }
}
