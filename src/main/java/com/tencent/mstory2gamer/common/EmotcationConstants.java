package com.tencent.mstory2gamer.common;

import com.tencent.mstory2gamer.R;

/**
 * The system emoticons: the symbol a face stands for in text ("/" and its name) and its image, at
 * the same index (the index a face element carries).
 */
public class EmotcationConstants {

    public static final String[] SYS_EMOTICON_SYMBOL = {
            "/微笑", "/撇嘴", "/发呆", "/得意", "/流泪", "/害羞",
            "/闭嘴", "/大哭", "/尴尬", "/发怒", "/调皮", "/呲牙"
    };

    public static final int[] STATIC_SYS_EMOTCATION_RESOURCE = {
            R.drawable.face_weixiao, R.drawable.face_piezui, R.drawable.face_fadai, R.drawable.face_deyi,
            R.drawable.face_liulei, R.drawable.face_haixiu, R.drawable.face_bizui, R.drawable.face_daku,
            R.drawable.face_ganga, R.drawable.face_fanu, R.drawable.face_tiaopi, R.drawable.face_ciya
    };

    private EmotcationConstants() {
    }
}
