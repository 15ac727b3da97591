// Stand-in for the Weibo SDK's share API (its obfuscated name): c() registers, a() / b() check the Weibo app, a(Activity, h) shares, a(Intent, e.a) reads the answer.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface f {
    boolean c();

    boolean a();

    int b();

    boolean a(Activity activity, h request);

    boolean a(Intent intent, e.a handler);
}
