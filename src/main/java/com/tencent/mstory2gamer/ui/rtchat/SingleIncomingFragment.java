/*
 * Runs the screen for answering an incoming one-to-one voice call. The screen starts from the
 * RTModel passed in its arguments and drives a SingleVoiceIncomingPresenter that joins or refuses
 * the room. The mute and speaker toggles act on the ILiveSDK audio controller and are kept in two
 * flags that updateSpeakerUI mirrors into icons. A shared GlobalTimer posts elapsed time over
 * EventBus while the fragment is started. On destroy, if the call is still live, the state is
 * written back to BaseApplication so a floating popup can take over.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.presenter.rtchat.SingleVoiceIncomingContracts;
import com.tencent.mstory2gamer.presenter.rtchat.SingleVoiceIncomingPresenter;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.mstory2gamer.utils.ViewFinder;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SingleIncomingFragment extends Fragment implements SingleVoiceIncomingContracts.View {
    /**
     * Bundle key under which newInstance stores the RTModel and onCreate reads it back.
     */
    public static final String ARGS_RT_MODEL = "args_rt_model";
    private static final String TAG = "SingleIncomingFragment";
    private CircleImageView ivPortrait;
    private ImageView ivCallStart;
    private TextView tvNickName;
    private TextView tvTime;
    private TextView tvMember;
    private RecyclerView mRecycleView;
    private ImageView ivCallOver;
    private TextView tvMute;
    private TextView tvLoud;
    private TextView tvUpOrDown;
    private TextView tvInvite;
    private RTModel mRTModel;
    /**
     * Mute starts off and speakerphone starts on. onCreate overwrites both when the model carries
     * a saved SpeakerModel, so a call reopened from the popup keeps its toggles.
     */
    private AtomicBoolean isMute = new AtomicBoolean(false);
    private AtomicBoolean isLoud = new AtomicBoolean(true);
    private SingleVoiceIncomingContracts.Presenter mPresenter;
    private long startTime;
    private Timer mTimer;
    /**
     * Shared by every tick. handTime sets it to UTC so the elapsed milliseconds are not shifted by
     * the local offset.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");

    private void initListeners() {
        ivCallOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                over();
            }
        });
        // Accepting hides the button at once so it cannot be tapped twice. It also marks the model
        // as having a room, which over() later clears.
        ivCallStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //接听加入语音房
                ivCallStart.setVisibility(View.GONE);
                mPresenter.joinRoom();
                mRTModel.setCreatedRoom(true);
            }
        });
        tvMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting turns the audio controller's speaker off, and unmuting turns it back on.
                // The flag is flipped before updateSpeakerUI so the icon matches the new state.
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
                // Switches the audio output mode between 1 (flag on) and 0 (flag off), then
                // redraws the icon from the updated flag.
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
    }

    /**
     * Must run after onCreate, because the host portrait and nickname come from mRTModel. The
     * member counter and the up/down control are always hidden on this screen.
     */
    private void initView(View rootView) {
        ivPortrait = ViewFinder.find(rootView, R.id.chat_voice_call_ic);
        tvNickName = ViewFinder.find(rootView, R.id.chat_tv_nick_name);
        tvMember = ViewFinder.find(rootView, R.id.tv_member);
        mRecycleView = ViewFinder.find(rootView, R.id.chat_incoming_members);
        ivCallOver = ViewFinder.find(rootView, R.id.iv_call_over);
        ivCallStart = ViewFinder.find(rootView, R.id.iv_call_start);
        tvTime = ViewFinder.find(rootView, R.id.tv_time);
        tvMute = ViewFinder.find(rootView, R.id.tv_chat_mute);
        tvLoud = ViewFinder.find(rootView, R.id.tv_chat_loud);
        tvInvite = ViewFinder.find(rootView, R.id.tv_invite);
        tvUpOrDown = ViewFinder.find(rootView, R.id.tv_chat_up_or_down);
        tvUpOrDown.setVisibility(View.GONE);
        tvMember.setVisibility(View.GONE);
        Glide.with(getActivity())
                .load(mRTModel.getrTSingleVoiceModel().getHostPortrait())
                .into(ivPortrait);
        tvNickName.setText(mRTModel.getrTSingleVoiceModel().getHostNickName());
        updateSpeakerUI();
    }

    /**
     * The only way shown to build this fragment with its model. onCreate reads the argument
     * without a null check, so other construction paths fail there.
     */
    public static SingleIncomingFragment newInstance(RTModel mode) {
        Bundle args = new Bundle();
        SingleIncomingFragment fragment = new SingleIncomingFragment();
        args.putSerializable(ARGS_RT_MODEL, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks one of two icons per toggle from the current flags. Bounds are set explicitly because
     * setCompoundDrawables draws a drawable at its existing bounds, which would otherwise be
     * empty. getActivity() must be non-null, so call this only while attached.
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
    public void getError(ErrorItem errorItem) {

    }
    /**
     * Delivered on the main thread, so touching tvTime is allowed. A delta of 75000 ms formats as
     * "01:15". Because the pattern has no hour field, 3675000 ms also shows "01:15".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handTime(GlobalTimer.Time time) {
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        tvTime.setText(mSimpleDateFormat.format(new Date(time.getDeltaTime())));
    }
    @Override
    public void joinResult(boolean isSuccess) {
        // On success the invite text gives way to a timer reset to 00:00, and the shared
        // GlobalTimer starts. On failure the call is ended through over().
        if (isSuccess) {
            tvInvite.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("00:00");
            GlobalTimer.getInstance(EventBus.getDefault()).startTimer();
        } else {
            over();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Throws if the fragment was created without arguments.
        mRTModel = (RTModel) getArguments().getSerializable(ARGS_RT_MODEL);
        // the presenter hands itself back through setPresenter
        new SingleVoiceIncomingPresenter(this, mRTModel.getrTSingleVoiceModel());
        // mPresenter is only non-null here because the constructor above calls setPresenter. Keep
        // the two statements in this order.
        mPresenter.start();
        if (mRTModel.getSpeakerModel() != null) {
            isMute.set(mRTModel.getSpeakerModel().isMute());
            isLoud.set(mRTModel.getSpeakerModel().isLoud());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_rt_incoming, container, false);
        initView(rootView);
        initListeners();
        // Reopening a call that already has a room and a nonzero roomId skips the answer step. The
        // timer is shown straight away instead.
        if (mRTModel.isCreatedRoom() && ILiveState.roomId != 0) {
            ivCallStart.setVisibility(View.GONE);
            tvInvite.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //这里的状态要记录好当前通话的状态
        mPresenter.destroy();
        //调用记录这趟通话的状态还要记录当前的晨值选中状态，这样悬浮窗才能知道这个节目显示什么状态
        if (ILiveState.phoneState > 256) {
            // Snapshots the call for the floating window: whether a room id is set, type 2, the
            // same voice model, and the current toggles. It is stored on the application before
            // showPopView, so the popup can read it.
            RTModel mode = new RTModel();
            mode.setCreatedRoom(ILiveState.roomId != 0 ? true : false);
            mode.setType(2);
            mode.setrTSingleVoiceModel(mRTModel.getrTSingleVoiceModel());
            mode.setSpeakerModel(new RTModel.SpeakerModel(isMute.get(), isLoud.get()));
            BaseApplication.getInstance().setRTModel(mode);
            GlobalPopWindowHelper.getInstance().showPopView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so timer ticks reach handTime only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void over() {
        // Refuses or leaves through the presenter and clears the room flag. isAdded() guards
        // getActivity(), which can be null after detach, for example when joinResult fails late.
        mPresenter.refuse();
        mRTModel.setCreatedRoom(false);
        //Activity如果现在可用就结束Activity
        if (isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(SingleVoiceIncomingContracts.Presenter presenter) {
        mPresenter = presenter;
    }
}
