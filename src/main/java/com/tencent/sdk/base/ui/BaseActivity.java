/*
 * Gives activities a lazily created message Handler whose messages go to the overridable
 * handleStateMessage, plus helpers that post to it. onCreate registers the activity as its own
 * UICallback and creates the handler. onDestroy unregisters it, drops every pending message and
 * runnable, and discards the handler, so any send after that builds a fresh one.
 */
package com.tencent.sdk.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.tencent.sdk.base.model.UIData;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements UICallback {
    private List<UICallback> mUICallbacks;
    protected String TAG;
    /**
     * Created on the first getHandler call; the no-argument Handler binds to the calling thread's
     * looper, which is the main thread when onCreate triggers it.
     */
    private Handler mhanlder;

    public BaseActivity() {
        this.TAG = this.getClass().getSimpleName();
    }

    public void OnDataResponse(int resultCode, UIData resultData) {
    }

    public void addUICallback(UICallback uiUICallback) {
        if (this.mUICallbacks == null) {
            this.mUICallbacks = new ArrayList();
        }

        this.mUICallbacks.add(uiUICallback);
    }

    public Handler getHandler() {
        if (this.mhanlder == null) {
            this.mhanlder = new Handler() {
                public void handleMessage(Message msg) {
                    BaseActivity.this.handleStateMessage(msg);
                }
            };
        }

        return this.mhanlder;
    }

    /**
     * Empty hook; subclasses override it to react to messages sent through the send helpers below.
     */
    protected void handleStateMessage(Message msg) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addUICallback(this);
        this.getHandler();
    }

    protected void onDestroy() {
        super.onDestroy();
        this.removeUICallback(this);
        this.getHandler().removeCallbacksAndMessages(null);
        // Nulling lets a later getHandler build a new handler instead of reusing the cleared one.
        this.mhanlder = null;
    }

    public void removeUICallback(UICallback uiUICallback) {
        if (this.mUICallbacks != null) {
            this.mUICallbacks.remove(uiUICallback);
        }

    }

    public void sendEmptyMessage(int what) {
        this.getHandler().sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delay) {
        this.getHandler().sendEmptyMessageDelayed(what, delay);
    }

    public void sendMessage(int what, Object obj) {
        // A fresh Message is built here rather than taken from the pool.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        this.getHandler().sendMessage(msg);
    }

    public void sendMessage(Message msg) {
        this.getHandler().sendMessage(msg);
    }
}
