/*
 * Drives the incoming group voice call screen: it shows the host, the member grid and the mute,
 * loudspeaker and up/down buttons, and forwards join, refuse and status changes to a
 * GroupVoiceIncomingPresenter. The call model arrives as a serialized fragment argument, and the
 * presenter reports back through friendUpdate, joinResult and updateSelfStatus. After a successful
 * join the shared GlobalTimer posts elapsed time, which showTime receives while the fragment is
 * started. When the fragment is destroyed with ILiveState.phoneState above 256, its state is saved
 * into BaseApplication and GlobalPopWindowHelper takes over with a floating window.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.presenter.rtchat.GroupVoiceIncomingContracts;
import com.tencent.mstory2gamer.presenter.rtchat.GroupVoiceIncomingPresenter;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.rtchat.adapter.GroupVoiceIncomingRvAdapter;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.mstory2gamer.utils.ViewFinder;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupIncomingFragment extends Fragment implements GroupVoiceIncomingContracts.View {
    private static final String TAG = "GroupIncomingFragment";
    public static final String ARGS_RT_MODEL = "args_rt_model";
    private GroupVoiceIncomingContracts.Presenter mPresenter;
    private RTModel mRTModel;

    private ImageView ivCallOver;
    private ImageView ivCallStart;
    private TextView tvTime;
    private TextView tvInvite;
    private TextView tvNickName;
    private TextView tvMember;
    private RecyclerView mRecycleView;
    private CircleImageView ivPortrait;
    private TextView tvMute;
    private TextView tvLoud;
    private TextView tvUpOrDown;

    /**
     * Local mute and loudspeaker state; onCreate may seed them from a saved SpeakerModel, and
     * onDestroy copies them back out for the floating window.
     */
    private AtomicBoolean isMute = new AtomicBoolean(false);
    private AtomicBoolean isLoud = new AtomicBoolean(true);
    /**
     * Formats GlobalTimer's elapsed milliseconds as minutes:seconds; onCreate sets UTC so no zone
     * offset is added.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");

    private void initListeners() {
        ivCallOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                over();
            }
        });

        ivCallStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Hidden at once, so a second tap cannot ask the presenter to join again while
                // joining runs.
                ivCallStart.setVisibility(View.GONE);
                mPresenter.joinRoom();
            }
        });

        tvMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true isMute means sound is off, so tapping re-enables the speaker and clears
                // the flag; otherwise it disables the speaker and sets the flag. The icon is
                // redrawn from the flag afterwards.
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
            public void onClick(View view) {
                // Turning the loudspeaker off selects audio output mode 0 and turning it on
                // selects mode 1; the flag is flipped before the call either way.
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

        // tvMember and the 4-column grid are set up here only when the initial member list is
        // non-empty; friendUpdate sets the grid up for members reported later.
        if (!mRTModel.getGroupVoiceModel().getMembers().isEmpty()) {
            tvMember.setVisibility(View.VISIBLE);

            mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            mRecycleView.setAdapter(new GroupVoiceIncomingRvAdapter(getActivity(), mRTModel.getGroupVoiceModel().getMembers()));
        }
    }

    private void initView(View root) {
        ivPortrait = ViewFinder.find(root, R.id.chat_voice_call_ic);
        tvNickName = ViewFinder.find(root, R.id.chat_tv_nick_name);
        tvMember = ViewFinder.find(root, R.id.tv_member);
        mRecycleView = ViewFinder.find(root, R.id.chat_incoming_members);
        ivCallOver = ViewFinder.find(root, R.id.iv_call_over);
        ivCallStart = ViewFinder.find(root, R.id.iv_call_start);
        tvTime = ViewFinder.find(root, R.id.tv_time);
        tvMute = ViewFinder.find(root, R.id.tv_chat_mute);
        tvLoud = ViewFinder.find(root, R.id.tv_chat_loud);
        tvInvite = ViewFinder.find(root, R.id.tv_invite);
        tvUpOrDown = ViewFinder.find(root, R.id.tv_chat_up_or_down);

        // Hidden until initListeners finds a non-empty member list.
        tvMember.setVisibility(View.GONE);
        Glide.with(getActivity()).load(mRTModel.getGroupVoiceModel().getHostPortrait()).into(ivPortrait);
        tvNickName.setText(mRTModel.getGroupVoiceModel().getHostNickName());

        // Both button groups are drawn from state that onCreate has already loaded, since onCreate
        // runs before onCreateView.
        updateSpeakerUI();
        updateUpOrDownUI();

        tvUpOrDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 asks the presenter to move up and status 1 to move down; other values
                // do nothing. The button is refreshed later through updateSelfStatus.
                switch (mRTModel.getStatus()) {
                    case 2:
                        mPresenter.upToVideoMember();
                        break;
                    case 1:
                        mPresenter.downToNormal();
                        break;
                }
            }
        });
    }

    @Override
    public void friendUpdate(List<RTGroupVoiceModel.Member> members) {
        // Keeps an existing grid, set by initListeners or an earlier call, and swaps in a new
        // adapter for each member list reported.
        if (mRecycleView.getLayoutManager() == null)
            mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecycleView.setAdapter(new GroupVoiceIncomingRvAdapter(getActivity(), members));
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void joinResult(boolean flag) {
        // A true result starts the shared timer; because a running timer ignores a second start,
        // rejoining keeps counting from the first join. A false result ends the screen as a
        // refusal.
        if (flag) {
            GlobalTimer.getInstance(EventBus.getDefault()).startTimer();
        } else {
            over();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag applies to the whole host activity window, not only to this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mRTModel = (RTModel) getArguments().getSerializable(ARGS_RT_MODEL);
        // The new presenter is not stored here; mPresenter.start() on the next line needs it to
        // have been handed back through setPresenter already.
        new GroupVoiceIncomingPresenter(this, mRTModel.getGroupVoiceModel());
        mPresenter.start();

        // A model reopened from the floating window carries the speaker state saved by onDestroy;
        // a fresh call has none and keeps the defaults, sound on and loudspeaker on.
        RTModel.SpeakerModel speakerModel = mRTModel.getSpeakerModel();
        if (speakerModel != null) {
            isMute.set(speakerModel.isMute());
            isLoud.set(speakerModel.isLoud());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_rt_incoming, container, false);
        initView(root);
        initListeners();

        // When the model says the room was created and a room id is set, the answer button is
        // hidden so joining is not offered again.
        if (mRTModel.isCreatedRoom() && ILiveState.roomId != 0)
            ivCallStart.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Presenter cleanup runs before the state snapshot below.
        if (mPresenter != null)
            mPresenter.destroy();

        // Above 256, the call state is rebuilt into a new RTModel of type 4 with the current
        // status, mute and loudspeaker flags. It is stored in BaseApplication, where
        // GlobalPopWindowHelper's intent reads it when the floating window or notification reopens
        // the call screen.
        if (ILiveState.phoneState > 256) {
            RTModel rtModel = new RTModel();
            rtModel.setCreatedRoom(ILiveState.roomId != 0);
            rtModel.setType(4);
            rtModel.setGroupVoiceModel(mRTModel.getGroupVoiceModel());
            rtModel.setSpeakerModel(new RTModel.SpeakerModel(isMute.get(), isLoud.get()));
            rtModel.setStatus(mRTModel.getStatus());
            BaseApplication.getInstance().setRTModel(rtModel);

            GlobalPopWindowHelper.getInstance().showPopView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Time events are received only between onStart and onStop, so showTime never writes to a
        // stopped fragment's views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void over() {
        // The presenter is told to refuse first; the host activity is finished only while this
        // fragment is attached, since getActivity would otherwise be null.
        mPresenter.refuse();
        if (isAdded())
            getActivity().finish();
    }

    @Override
    public void setPresenter(GroupVoiceIncomingContracts.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Keeping the model in the arguments bundle lets onCreate read it again after the system
     * recreates the fragment.
     */
    public static GroupIncomingFragment newInstance(RTModel model) {
        Bundle bundle = new Bundle();
        GroupIncomingFragment fragment = new GroupIncomingFragment();
        bundle.putSerializable(ARGS_RT_MODEL, model);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTime(GlobalTimer.Time time) {
        // format receives the raw long, which SimpleDateFormat accepts as a Number of
        // milliseconds; for example, 125000 ms shows as 02:05.
        tvInvite.setText(mSimpleDateFormat.format(time.getDeltaTime()));
    }

    /**
     * setCompoundDrawables uses each drawable's bounds as given, so each is sized to its intrinsic
     * dimensions first; the icon sits above the label text.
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

    private void updateUpOrDownUI() {
        // Status 0 hides the button, 1 shows the down label and icon, and 2 shows the up ones; any
        // other value leaves the button as it was.
        switch (mRTModel.getStatus()) {
            case 0:
                tvUpOrDown.setVisibility(View.GONE);
                break;
            case 1:
                tvUpOrDown.setVisibility(View.VISIBLE);

                Drawable drawable1 = getResources().getDrawable(R.drawable.down_member);
                drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                tvUpOrDown.setCompoundDrawables(null, drawable1, null, null);
                tvUpOrDown.setText("下麦");
                break;
            case 2:
                tvUpOrDown.setVisibility(View.VISIBLE);
                Drawable drawable2 = getResources().getDrawable(R.drawable.up_member);
                drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                tvUpOrDown.setCompoundDrawables(null, drawable2, null, null);
                tvUpOrDown.setText("上麦");
                break;
        }
    }

    @Override
    public void updateSelfStatus(int status) {
        mRTModel.setStatus(status);
        updateUpOrDownUI();
    }
}
