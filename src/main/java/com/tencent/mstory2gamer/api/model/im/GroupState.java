package com.tencent.mstory2gamer.api.model.im;

/**
 * A group's new state, sent to its members as a custom message.
 */
public class GroupState {
    private int state;

    public GroupState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
