/*
 * Receives LiveModel events from an EventBus and turns each numeric type code into a call on one
 * LiveStatusChangeListener, reading the argument from the event's Bundle. The member-status and
 * message promulgators post types 1 to 7, 17 and 18; types 8, 9 and 16 carry serialized voice
 * models. Events are delivered only between register and unregister, and both calls check
 * isRegistered first, so repeating either one does nothing more.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 事件调度器
 */
public final class EventDispatcher {
    private EventBus mEventBus;
    /**
     * May be null; every case checks it first, so an event is then consumed and dropped.
     */
    private LiveStatusChangeListener liveChangeListener;

    public EventDispatcher(EventBus eventBus, LiveStatusChangeListener liveChangeListener) {
        mEventBus = eventBus;
        this.liveChangeListener = liveChangeListener;
    }

    /**
     * Without a threadMode, EventBus calls this on the posting thread. Codes the switch does not
     * list, such as 10 to 15, pass through without any action. Types 1 and 2 read a String array
     * under "update_list_key". Types 3 to 7, 17 and 18 read one id under "identifier". Types 8, 9
     * and 16 cast a Serializable entry to the model type the listener expects, so an entry of
     * another type throws ClassCastException.
     */
    @Subscribe
    public void handleEvent(LiveModel model) {

        switch (model.getType()) {
            case 1:
                if (liveChangeListener != null) {
                    liveChangeListener.memAddRoom(model.getBundle().getStringArray("update_list_key"));
                }
                break;

            case 2:
                if (liveChangeListener != null) {
                    liveChangeListener.memQuiteRoom(model.getBundle().getStringArray("update_list_key"));
                }
                break;

            case 3:
                if (liveChangeListener != null) {
                    liveChangeListener.memAgreeUp(model.getBundle().getString("identifier"));
                }

                break;
            case 4:
                if (liveChangeListener != null) {
                    liveChangeListener.memDisAgreeUp(model.getBundle().getString("identifier"));
                }
                break;
            case 5:
                if (liveChangeListener != null) {
                    liveChangeListener.memCustomQuiteRoom(model.getBundle().getString("identifier"));
                }
                break;


            case 6:
                if (liveChangeListener != null) {
                    liveChangeListener.invite(model.getBundle().getString("identifier"));
                }
                break;


            case 7:
                if (liveChangeListener != null) {
                    liveChangeListener.inviteClose(model.getBundle().getString("identifier"));
                }
                break;


            case 8:
                if (liveChangeListener != null) {
                    // Example: an event of type 8 with an RTSingleVoiceModel under
                    // "rt_single_ack_model" reaches singleVoiceAck; if that key is missing, Bundle
                    // returns null and null is passed on.
                    liveChangeListener.singleVoiceAck((RTSingleVoiceModel) model.getBundle().getSerializable(
                            "rt_single_ack_model"));
                }
                break;
            case 9:
                if (liveChangeListener != null) {
                    RTGroupVoiceAckModel model_ = (RTGroupVoiceAckModel) model.getBundle().getSerializable(
                            "group_voice_ack");
                    liveChangeListener.groupVoiceAck(model_);
                }
                break;
            case 16:
                if (liveChangeListener != null) {
                    RTGroupVoiceModel model_ = (RTGroupVoiceModel) model.getBundle().getSerializable(
                            "group_voice_model");
                    liveChangeListener.groupVoiceAddMember(model_);
                }
                break;

            case 17:
                if (liveChangeListener != null) {
                    liveChangeListener.memAgreeDown(model.getBundle().getString("identifier"));
                }

                break;


            case 18:
                if (liveChangeListener != null) {
                    liveChangeListener.memDisAgreeDown(model.getBundle().getString("identifier"));
                }
                break;
        }
    }


    /**
     * Registers only when isRegistered(this) is false. unregister checks the same isRegistered(this)
     * the other way round.
     */
    public void register() {
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }


    /**
     * Acts only while registered, so a second call, or a call before register, does nothing.
     */
    public void unregister() {
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

}
