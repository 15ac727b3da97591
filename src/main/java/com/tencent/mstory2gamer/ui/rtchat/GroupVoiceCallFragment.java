/*
 * Runs the screen for an ongoing group voice call: a three-column grid of members, mute and
 * hands-free toggles, an elapsed-time label, and buttons to hang up, leave, add members or move a
 * selected member on or off the mic. onCreate reads the RTModel from the arguments and builds the
 * presenter, onCreateView builds the views and then wires the listeners, and the presenter calls
 * back through the GroupVoiceCallContracts.View methods. Elapsed time arrives as GlobalTimer.Time
 * events on the default EventBus only between onStart and onStop. When the fragment is destroyed
 * with ILiveState.phoneState above 256, the call's state is saved to BaseApplication and a
 * floating window is shown, and RTChatActivity can rebuild this screen from that saved model.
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

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.presenter.rtchat.GroupVoiceCallContracts;
import com.tencent.mstory2gamer.presenter.rtchat.GroupVoiceCallPresenter;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.rtchat.adapter.GroupVoiceCallRvAdapter;
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;
import com.tencent.mstory2gamer.ui.view.DividerGridItemDecoration;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.mstory2gamer.utils.ViewFinder;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupVoiceCallFragment extends Fragment implements GroupVoiceCallContracts.View
{

    public static final String ARGS_RT_MODEL = "args_rt_model";

    private static final String TAG = "GroupVoiceCallFragment";
    private GroupVoiceCallContracts.Presenter mPresenter;
    private ImageView ivOver;
    private ImageView ivUp;
    private RecyclerView friendRecycleView;
    private TextView tvMute;
    private TextView tvLoud;
    private TextView tvState;
    private ImageView ivStart;
    private TextView tvUpOrDown;
    private ImageView ivAddMember;

    /**
     * Mute starts off and hands-free starts on; onCreate replaces both with the saved SpeakerModel
     * when the model has one, before initView draws them.
     */
    private AtomicBoolean isMute = new AtomicBoolean(false);
    private AtomicBoolean isLoud = new AtomicBoolean(true);
    private GroupVoiceCallRvAdapter mAdapter;

    private RTModel mRTModel;
    /**
     * Shared by every time update; showTime sets it to UTC before each format.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");


    /**
     * 设置监听事件
     */
    private void initListener()
    {

        // Muting turns the speaker off through the SDK, and unmuting turns it back on; the flag is
        // flipped to match, and updateSpeakerUI then redraws both icons from the flags.
        tvMute.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isMute.get())
                {
                    ILiveSDK.getInstance().getAvAudioCtrl().enableSpeaker(true);
                    isMute.set(false);
                    ToastUtil.showToast(SDKConfig.mContext, "关闭静音");
                } else
                {
                    ILiveSDK.getInstance().getAvAudioCtrl().enableSpeaker(false);
                    isMute.set(true);
                    ToastUtil.showToast(SDKConfig.mContext, "开启静音");
                }
                updateSpeakerUI();
            }
        });
        tvLoud.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isLoud.get())
                {
                    isLoud.set(false);
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                    ToastUtil.showToast(SDKConfig.mContext, "关闭免提");

                } else
                {
                    isLoud.set(true);
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                    ToastUtil.showToast(SDKConfig.getContext(), "开启免提");
                }
                updateSpeakerUI();
            }
        });

        ivOver.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                over();
            }
        });


        ivUp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Leaving this way does not call quiteRoom, so the room can stay open; onDestroy
                // then decides whether to show the floating window.
                getActivity().onBackPressed();
            }
        });

        ivAddMember.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startAddMemberFragment();
            }
        });

        // Tapping a selected member deselects it, and tapping any other member goes through
        // selectImFriend. The up/down button is then set from the member that getSelectedImFriend
        // returns.
        mAdapter.setOnItemClickListener(new BaseRvAdapter.OnRvItemClickListener()
        {
            @Override
            public void onItemClick(int pos)
            {
                if (mAdapter.getData().get(pos).isSelected())
                {
                    mAdapter.getData().get(pos).setSelected(false);
                } else
                {
                    mAdapter.selectImFriend(pos);
                }
                mAdapter.notifyDataSetChanged();
                ImFriend friend = mAdapter.getSelectedImFriend();
                if (friend != null)
                {
                    // Status 1 offers the down-mic action and status 2 the up-mic action. Status 0
                    // and 3 hide the button, and any other value returns and leaves the button as
                    // it was.
                    switch (friend.getMemStats())
                    {
                        case 0:
                            tvUpOrDown.setVisibility(View.GONE);
                            break;
                        case 1:
                            tvUpOrDown.setVisibility(View.VISIBLE);
                            tvUpOrDown.setText("下麦");
                            Drawable drawableTop = getActivity().getResources().getDrawable(R.drawable.down_member);
                            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
                            tvUpOrDown.setCompoundDrawables(null, drawableTop, null, null);
                            return;
                        case 2:
                            tvUpOrDown.setVisibility(View.VISIBLE);
                            tvUpOrDown.setText("上麦");
                            Drawable drawableUp = getActivity().getResources().getDrawable(R.drawable.up_member);
                            drawableUp.setBounds(0, 0, drawableUp.getIntrinsicWidth(), drawableUp.getIntrinsicHeight());
                            tvUpOrDown.setCompoundDrawables(null, drawableUp, null, null);
                            return;
                        case 3:
                            tvUpOrDown.setVisibility(View.GONE);
                            break;
                        default:
                            return;
                    }
                    tvUpOrDown.setVisibility(View.GONE);
                } else
                {
                    tvUpOrDown.setVisibility(View.GONE);
                }

            }
        });

        tvUpOrDown.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Status 1 sends a down-mic message and status 2 an up-mic message. Either way the
                // member is set to 3 first, and status 3 hides the button on later taps, so the
                // same request is not sent twice. Then the selection is cleared whatever the
                // status was.
                ImFriend friend = mAdapter.getSelectedImFriend();
                if (friend != null)
                {
                    switch (friend.getMemStats())
                    {
                        case 1:
                            friend.setMemStats(3);
                            mPresenter.sendDownMemberMsg(friend);
                            break;
                        case 2:
                            friend.setMemStats(3);
                            mPresenter.sendUpMemberMsg(friend);
                            break;
                        default:
                            break;
                    }
                    mAdapter.clearSelected();
                    tvUpOrDown.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 启动一个选择成员界面
     */
    private void startAddMemberFragment()
    {
        // add rather than replace keeps this call screen under the picker, and the back stack
        // entry lets Back return to it. The cast needs the adapter's list to be an ArrayList, or
        // it throws ClassCastException.
        getFragmentManager().beginTransaction().add(android.R.id.content,
                AddMemberFragment.newInstance(
                        mRTModel.getGroupId(),
                        (ArrayList<ImFriend>) mAdapter.getData(),
                        mRTModel.getAllImFriends(),
                        new OnSelectedFriendListener())).addToBackStack("添加成员").commit();
    }

    /**
     * 启动timer
     */
    @Override
    public void startTimer()
    {
        // Shows zero at once, before the first timer event arrives.
        tvState.setText("00:00");
        GlobalTimer.getInstance(EventBus.getDefault()).startTimer();
    }

    /**
     * 接收的时间变化
     *
     * @param time
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTime(GlobalTimer.Time time)
    {
        // Date is measured from the epoch in UTC. Formatting in the local zone would add the zone
        // offset, which moves the minutes in zones with half-hour offsets. For example, 75000 ms
        // of elapsed time formats as 01:15.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        tvState.setText(mSimpleDateFormat.format(new Date(time.getDeltaTime())));
    }

    /**
     * 更新免提UI
     */
    private void updateSpeakerUI()
    {
        // Each icon needs explicit bounds because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws nothing without them.
        if (isMute.get())
        {
            Drawable drawableTop = getActivity().getResources().getDrawable(R.drawable.chat_mute);
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
            tvMute.setCompoundDrawables(null, drawableTop, null, null);
        } else
        {
            Drawable drawableTop = getActivity().getResources().getDrawable(R.drawable.chat_no_mute);
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
            tvMute.setCompoundDrawables(null, drawableTop, null, null);
        }

        if (isLoud.get())
        {
            Drawable drawableTop = getActivity().getResources().getDrawable(R.drawable.chat_loud_enable);
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
            tvLoud.setCompoundDrawables(null, drawableTop, null, null);
        } else
        {
            Drawable drawableTop = getActivity().getResources().getDrawable(R.drawable.chat_loud_disable);
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
            tvLoud.setCompoundDrawables(null, drawableTop, null, null);
        }
    }

    /**
     * 初始化 View
     */
    private void initView(View view)
    {
        tvState = ViewFinder.find(view, R.id.tv_chat_send_state);
        tvLoud = ViewFinder.find(view, R.id.tv_chat_loud);
        tvMute = ViewFinder.find(view, R.id.tv_chat_mute);
        ivOver = ViewFinder.find(view, R.id.iv_call_over);
        ivUp = ViewFinder.find(view, R.id.iv_up_arrow);
        ivStart = ViewFinder.find(view, R.id.iv_call_start);
        ivAddMember = ViewFinder.find(view, R.id.iv_add_member);
        friendRecycleView = ViewFinder.find(view, R.id.recycle_view);
        tvUpOrDown = ViewFinder.find(view, R.id.tv_chat_up_or_down);

        friendRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        friendRecycleView.addItemDecoration(new DividerGridItemDecoration(getResources().getDrawable(R.drawable.two_dp_line_22242b_shape)));

        // initView must run before initListener, because the listeners reach mAdapter. The adapter
        // is built from the model's current member list.
        mAdapter = new GroupVoiceCallRvAdapter(getActivity(), mRTModel.getImFriends());
        friendRecycleView.setAdapter(mAdapter);

        ivStart.setVisibility(View.GONE);
        tvUpOrDown.setVisibility(View.GONE);
        ivAddMember.setVisibility(View.VISIBLE);

        updateSpeakerUI();
    }

    /**
     * The model travels through the arguments Bundle, so RTModel must be Serializable and onCreate
     * reads it back under the same key.
     */
    public static GroupVoiceCallFragment newInstance(RTModel model)
    {
        Bundle bundle = new Bundle();
        GroupVoiceCallFragment fragment = new GroupVoiceCallFragment();
        bundle.putSerializable(ARGS_RT_MODEL, model);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setPresenter(GroupVoiceCallContracts.Presenter presenter)
    {
        mPresenter = presenter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //全屏模式
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // mRTModel has to be set here, before onCreateView, because initView reads its member
        // list.
        mRTModel = (RTModel) getArguments().getSerializable(ARGS_RT_MODEL);
        // mPresenter is assigned only in setPresenter, and the start() call below needs it to be
        // set by the time this constructor returns.
        new GroupVoiceCallPresenter(this, mRTModel);
        mPresenter.start();

        // A model rebuilt in onDestroy has createdRoom set, so reopening the call does not create
        // a second room.
        if (!mRTModel.isCreatedRoom())
        {
            mPresenter.createVoiceRoom();
        }
        if (mRTModel.getSpeakerModel() != null)
        {
            isMute.set(mRTModel.getSpeakerModel().isMute());
            isLoud.set(mRTModel.getSpeakerModel().isLoud());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fg_send_group_voice_chat, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void over()
    {
        // The null check lets over() run before any presenter is set. isAdded guards getActivity,
        // which is null once the fragment is detached.
        if (mPresenter != null)
        {
            mPresenter.quiteRoom();
        }
        if (this.isAdded())
        {
            getActivity().finish();
        }
    }

    @Override
    public void getError(ErrorItem error)
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mPresenter.destroy();
        // Saves a type 3 model with createdRoom set, the same member lists and group, and the
        // current mute and hands-free flags. RTChatActivity reads it back when started with
        // INTENT_KEY_IS_USER_GLOBAL, routes type 3 back to this fragment, and skips room creation.
        if (ILiveState.phoneState > 256)
        {
            RTModel model = new RTModel();
            model.setCreatedRoom(true);
            model.setType(3);
            model.setAllImFriends(mRTModel.getAllImFriends());
            model.setImFriends(mRTModel.getImFriends());
            model.setGroupId(mRTModel.getGroupId());
            model.setSpeakerModel(new RTModel.SpeakerModel(isMute.get(), isLoud.get()));
            BaseApplication.getInstance().setRTModel(model);
            GlobalPopWindowHelper.getInstance().showPopView();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration is paired with the unregister in onStop, so showTime gets events only while
        // the fragment is started. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void friendsUpdate()
    {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void inviteFriendUpMember(String identifier, boolean upMember)
    {
        // Finds the first member whose identifier matches, and a null identifier matches none.
        // Only an up-mic result changes that member to status 1 and redraws its cell. A false
        // result just ends the search.
        for (int i = 0; i < mAdapter.getData().size(); i++)
        {
            if (identifier != null && identifier.equals(mAdapter.getData().get(i).getIdentifier()))
            {
                if (upMember)
                {
                    mAdapter.getData().get(i).setMemStats(1);
                    mAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * 邀请成员的反馈信息
     *
     * @param ack
     */
    @Override
    public void inviteFriendResult(RTGroupVoiceAckModel ack)
    {
        // A toast shows only for a member who did not join; joins pass silently.
        if (!ack.isJoined())
        {
            ToastUtil.showToast(getActivity(), ((RTGroupVoiceAckModel) ack).getAckMsg());
        }
    }

    /**
     * Called back by AddMemberFragment with the chosen friends. They are appended to both the full
     * friend list and the call's member list before the presenter sends invitations, and the grid
     * is then redrawn from the adapter's data.
     */
    public class OnSelectedFriendListener implements AddMemberFragment.OnSelectedFriendsListener
    {
        @Override
        public void onSelected(List<ImFriend> selectedFriends)
        {
            mRTModel.getAllImFriends().addAll(selectedFriends);
            mRTModel.getImFriends().addAll(selectedFriends);
            mPresenter.inviteFriends();
            mAdapter.notifyDataSetChanged();
        }
    }
}
