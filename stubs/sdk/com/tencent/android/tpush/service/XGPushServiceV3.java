// Stand-in for the XG push SDK's service: a push is handed in as an intent with the extras title, content, custom_content (and msg_id).
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.android.tpush.XGPushManager;

public class XGPushServiceV3 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String custom = intent.getStringExtra("custom_content");
            int id = intent.getIntExtra("msg_id", (title + "\n" + content).hashCode());
            XGPushManager.onPush(getApplicationContext(), id, title, content, custom);
        }
        return START_STICKY;
    }
}
