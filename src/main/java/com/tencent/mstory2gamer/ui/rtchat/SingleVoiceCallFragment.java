/*
 * Runs the screen for placing an outgoing one-to-one voice call. On create it checks the login,
 * starts a SingleVoiceCallPresenter, and asks it to create a voice room unless the model says one
 * exists. Presenter callbacks end the call when the invite is not acknowledged or the peer
 * declines to go on mic. starTimer starts the shared GlobalTimer, and showTime prints its ticks
 * while the fragment is started. The mute and speaker toggles and the popup handoff in onDestroy
 * work as on the incoming screen, but record type 1 and the role model.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.presenter.rtchat.SingleVoiceCallContracts;
import com.tencent.mstory2gamer.presenter.rtchat.SingleVoiceCallPresenter;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.mstory2gamer.utils.ViewFinder;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拨打语音通话界面
 */

public class SingleVoiceCallFragment extends Fragment implements SingleVoiceCallContracts.View {
    private static final String TAG = "SingleVoiceCallFragment";
    /**
     * Key used by newInstance and onCreate to pass the RTModel through the fragment arguments.
     */
    private static final String ARGS_RT_MODEL = "args_rt_model";
    private CircleImageView ivPortrait;
    private TextView tvNickName;
    private ImageView tvStart;
    /**
     * The default constructor starts mute as false, and speakerphone starts true. Both may be
     * replaced by the model's saved SpeakerModel in onCreate.
     */
    private AtomicBoolean isMute = new AtomicBoolean();
    private AtomicBoolean isLoud = new AtomicBoolean(true);
    private SingleVoiceCallContracts.Presenter mPresenter;
    private TextView tvInviteState;
    private RTModel mode;
    private TextView tvUpOrDown;
    private TextView tvState;
    private TextView tvLoud;
    private TextView tvMute;
    private ImageView ivOver;
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");

    /**
     * The accept button and invite text are hidden because the caller has nothing to accept. The
     * portrait and nickname come from the role model, so mode must already be set by onCreate.
     */
    private void initView(View rootView) {
        //初始化控件
        tvState = ViewFinder.find(rootView, R.id.tv_chat_send_state);
        tvLoud = ViewFinder.find(rootView, R.id.tv_chat_loud);
        tvMute = ViewFinder.find(rootView, R.id.tv_chat_mute);
        ivOver = ViewFinder.find(rootView, R.id.iv_call_over);
        tvStart = ViewFinder.find(rootView, R.id.iv_call_start);
        tvStart.setVisibility(View.GONE);
        tvInviteState = ViewFinder.find(rootView, R.id.tv_invite);
        tvInviteState.setVisibility(View.GONE);
        ivPortrait = ViewFinder.find(rootView, R.id.chat_voice_call_ic);
        tvNickName = ViewFinder.find(rootView, R.id.chat_tv_nick_name);
        tvUpOrDown = ViewFinder.find(rootView, R.id.tv_chat_up_or_down);
        tvUpOrDown.setVisibility(View.GONE);
        Glide.with(getActivity())
                .load(mode.getRoleModel().icon)
                .into(ivPortrait);
        tvNickName.setText(mode.getRoleModel().nickName);
        updateSpeakerUI();
    }

    public static SingleVoiceCallFragment newInstance(RTModel model) {
        Bundle args = new Bundle();
        SingleVoiceCallFragment fragment = new SingleVoiceCallFragment();
        args.putSerializable(ARGS_RT_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    private void setListeners() {
        tvMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the incoming screen: muting disables the controller's speaker,
                // and the icon is redrawn from the flipped flag.
                if (isMute.get()) {
                    ILiveSDK.getInstance().getAvAudioCtrl().enableSpeaker(true);
                    isMute.set(false);
                    ToastUtil.showToast(SDKConfig.mContext, "关闭静音");
                } else {
                    ILiveSDK.getInstance().getAvAudioCtrl().enableSpeaker(false);
                    isMute.set(true);
                    ToastUtil.showToast(SDKConfig.mContext, "开启静音");
                }
                updateSpeakerUI();
            }
        });
        tvLoud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and sets audio output mode 0 when turning off or 1 when turning
                // on. updateSpeakerUI then shows the matching icon.
                if (isLoud.get()) {
                    isLoud.set(false);
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                    ToastUtil.showToast(SDKConfig.mContext, "关闭免提");
                } else {
                    isLoud.set(true);
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                    ToastUtil.showToast(SDKConfig.getContext(), "开启免提");
                }
                updateSpeakerUI();
            }
        });
        ivOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                over();
            }
        });
    }

    /**
     * Bounds are set before setCompoundDrawables, because that method uses the drawable's current
     * bounds. Needs an attached activity for getResources().
     */
    private void updateSpeakerUI() {
        if (isMute.get()) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.chat_mute);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvMute.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.chat_no_mute);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvMute.setCompoundDrawables(null, drawable, null, null);
        }
        if (isLoud.get()) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.chat_loud_enable);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvLoud.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.chat_loud_disable);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvLoud.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void createVoiceRoomResult() {
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void inviteFriendResult(RTSingleVoiceModel model) {
        // An invite that is not acknowledged as joined shows the server's message and ends the
        // call. An acknowledged one leaves the screen waiting.
        if (!model.isAckJoined()) {
            ToastUtil.showToast(getActivity(), model.getAckMsg());
            over();
        }
    }

    @Override
    public void inviteFriendUpMem(boolean upMicFlag) {
        // Only a refusal is handled here: the toast reports that the other side declined to go on
        // mic, and the call ends.
        if (!upMicFlag) {
            ToastUtil.showToast(SDKConfig.getContext(), "对方拒绝上麦");
            over();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = (RTModel) getArguments().getSerializable(ARGS_RT_MODEL);
        // the presenter hands itself back through setPresenter
        new SingleVoiceCallPresenter(mode.getRoleModel(), this);
        // A logged-in user with a non-null qq is required. Otherwise the user is told to check the
        // login and the activity is finished without starting the presenter.
        if (UserModel.getInstance().isLogin && UserModel.getInstance().qq != null) {
            mPresenter.start();
            // A model restored from the popup already has a room, so a second room is not created.
            // A new call creates one and marks the model, so a later restore skips it.
            if (!mode.isCreatedRoom()) {
                mPresenter.createVoiceRoom();
                mode.setCreatedRoom(true);
            }
            if (mode.getSpeakerModel() != null) {
                isMute.set(mode.getSpeakerModel().isMute());
                isLoud.set(mode.getSpeakerModel().isLoud());
            }
        } else {
            ToastUtil.showToast(getActivity(), "请检查是否登录");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Full-screen is requested here, when the view is built, rather than in onCreate as on the
        // incoming screen.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View rootView = inflater.inflate(R.layout.fg_send_voice_chat, container, false);
        initView(rootView);
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        //调用记录这趟通话的状态还要记录当前的晨值选中状态，这样悬浮窗才能知道这个节目显示什么状态
        if (ILiveState.phoneState > 256) {
            // Hands the live call to the floating window. It always records a created room, type
            // 1, the callee's role model and the current toggle flags, and stores them on the
            // application before the popup is shown.
            RTModel mod = new RTModel();
            mod.setCreatedRoom(true);
            mod.setType(1);
            mod.setRoleModel(mode.getRoleModel());
            mod.setSpeakerModel(new RTModel.SpeakerModel(isMute.get(), isLoud.get()));
            BaseApplication.getInstance().setRTModel(mod);
            GlobalPopWindowHelper.getInstance().showPopView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so showTime only gets ticks while visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void over() {
        // Leaves the room through the presenter first. The activity is then finished only if the
        // fragment is still attached, because getActivity() would otherwise be null.
        mPresenter.quiteRoom();
        if (isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(SingleVoiceCallContracts.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Called on the main thread for each GlobalTimer tick and writes mm:ss in UTC into the state
     * label. For example, 125000 ms shows "02:05".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTime(GlobalTimer.Time time) {
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        tvState.setText(mSimpleDateFormat.format(new Date(time.getDeltaTime())));
    }

    @Override
    public void starTimer() {
        tvState.setText("00:00");
        GlobalTimer.getInstance(EventBus.getDefault()).startTimer();
    }


}
