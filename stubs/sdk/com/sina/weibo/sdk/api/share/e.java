// Stand-in for the Weibo SDK's handler types (their obfuscated names): e.a hears a share's response.
package com.sina.weibo.sdk.api.share;

public interface e {
    interface a {
        void onResponse(c_2 response);
    }
}
