/*
 * Forwards each live-call event to the performer singleton that matches the kind of call now in
 * progress. Every method reads the application-wide RTModel and returns without effect when it is
 * null. Otherwise it picks by the model's type code: 1 goes to SingleVoiceCallPerformer, 2 to
 * SingleVoiceIncomingPerformer, 3 to GroupVoiceCallPerformer and 4 to GroupVoiceIncomingPerformer.
 * Any other value, such as 5 or the default 0 of a fresh RTModel, matches no branch, and the event
 * is dropped. The performer is chosen at event time, so changing the RTModel type mid-call
 * reroutes later events.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.app.BaseApplication;

public class LiveStatusChangeDelegator implements LiveStatusChangeListener {
    /**
     * Passes the identifier array through unchanged, including null or empty arrays.
     * SingleVoiceCallPerformer returns early on those, so any such check is left to the chosen
     * performer.
     */
    @Override
    public void memAddRoom(String[] identifiers) {
        // getRTModel is called again in every method rather than cached, so each event sees
        // whatever model the application holds at that moment.
        if (BaseApplication.getInstance().getRTModel() != null) {
            // Example: an outgoing one-to-one call stores type 1, which fails the test for 2 and
            // matches the next one, so SingleVoiceCallPerformer.memAddRoom runs. The first
            // getInstance call also creates that singleton.
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().memAddRoom(identifiers);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().memAddRoom(identifiers);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().memAddRoom(identifiers);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().memAddRoom(identifiers);
            }
        }
    }

    /**
     * For the caller role, the performer ends the call when the other party's id is among the
     * leavers. The array reaches it exactly as received here.
     */
    @Override
    public void memQuiteRoom(String[] identifiers) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().memQuiteRoom(identifiers);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().memQuiteRoom(identifiers);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().memQuiteRoom(identifiers);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().memQuiteRoom(identifiers);
            }
        }
    }

    /**
     * Forwards a member's agreement to go on mic. The single-call caller only marks the global
     * phone state as calling and does not look at which identifier agreed.
     */
    @Override
    public void memAgreeUp(String identifier) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            // The order of the if-else tests does not matter: the four constants are distinct, so
            // at most one branch runs per event.
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().memAgreeUp(identifier);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().memAgreeUp(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().memAgreeUp(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().memAgreeUp(identifier);
            }
        }
    }

    /**
     * Forwards a refusal to go on mic. For type 1 the receiving method is empty, so the event has
     * no effect on an outgoing one-to-one call.
     */
    @Override
    public void memDisAgreeUp(String identifier) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().memDisAgreeUp(identifier);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().memDisAgreeUp(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().memDisAgreeUp(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().memDisAgreeUp(identifier);
            }
        }
    }

    /**
     * Forwards an explicit hang-up by one member. The caller role compares the identifier with the
     * other party's id before tearing the call down.
     */
    @Override
    public void memCustomQuiteRoom(String identifier) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().memCustomQuiteRoom(identifier);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().memCustomQuiteRoom(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().memCustomQuiteRoom(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().memCustomQuiteRoom(identifier);
            }
        }
    }

    /**
     * Forwarded even for one-to-one calls, where SingleVoiceCallPerformer does nothing with
     * invitations.
     */
    @Override
    public void invite(String identifier) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().invite(identifier);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().invite(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().invite(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().invite(identifier);
            }
        }
    }

    /**
     * Same routing as invite; for type 1 the target method is empty as well.
     */
    @Override
    public void inviteClose(String identifier) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().inviteClose(identifier);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().inviteClose(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().inviteClose(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().inviteClose(identifier);
            }
        }
    }

    /**
     * One-to-one call records are routed by the current call type, so they also reach the group
     * performers when a group call is active.
     */
    @Override
    public void singleVoiceAck(RTSingleVoiceModel singleVoice) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().singleVoiceAck(singleVoice);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().singleVoiceAck(singleVoice);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().singleVoiceAck(singleVoice);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().singleVoiceAck(singleVoice);
            }
        }
    }

    /**
     * Group call records reach the single-call performers too. SingleVoiceCallPerformer ignores
     * them.
     */
    @Override
    public void groupVoiceAck(RTGroupVoiceAckModel groupVoiceAck) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().groupVoiceAck(groupVoiceAck);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().groupVoiceAck(groupVoiceAck);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().groupVoiceAck(groupVoiceAck);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().groupVoiceAck(groupVoiceAck);
            }
        }
    }

    /**
     * The added-member model goes to whichever performer the type selects. A type of 5 routes
     * nowhere, so the model is dropped here.
     */
    @Override
    public void groupVoiceAddMember(RTGroupVoiceModel groupVoice) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().groupVoiceAddMember(groupVoice);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().groupVoiceAddMember(groupVoice);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().groupVoiceAddMember(groupVoice);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().groupVoiceAddMember(groupVoice);
            }
        }
    }

    /**
     * Routes a member leaving the mic by the same four-way type check. The outgoing single-call
     * performer leaves this method empty.
     */
    @Override
    public void memAgreeDown(String identifier) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().memAgreeDown(identifier);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().memAgreeDown(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().memAgreeDown(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().memAgreeDown(identifier);
            }
        }
    }

    /**
     * The last of the twelve forwarders. A failed mic release is routed the same way and is
     * dropped when the RTModel is missing or its type is outside 1 to 4.
     */
    @Override
    public void memDisAgreeDown(String identifier) {
        if (BaseApplication.getInstance().getRTModel() != null) {
            int type = BaseApplication.getInstance().getRTModel().getType();
            if (type == RTModel.INTENT_KEY_SINGLE_INCOMING_VOICE_CALL) {
                SingleVoiceIncomingPerformer.getInstance().memDisAgreeDown(identifier);
            } else if (type == RTModel.INTENT_KEY_SINGLE_SEND_VOICE_CALL) {
                SingleVoiceCallPerformer.getInstance().memDisAgreeDown(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_SEND_VOICE_CALL) {
                GroupVoiceCallPerformer.getInstance().memDisAgreeDown(identifier);
            } else if (type == RTModel.INTENT_KEY_GROUP_INCOMING_VOICE_CALL) {
                GroupVoiceIncomingPerformer.getInstance().memDisAgreeDown(identifier);
            }
        }
    }
}
