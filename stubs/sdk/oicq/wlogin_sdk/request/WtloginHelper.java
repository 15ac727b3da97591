// Stand-in for the WT login SDK's helper: quick login through the QQ app, answered as the QQ app would with tickets derived from its account.
package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class WtloginHelper {
    /** The request code the QQ app answers quick login with. */
    static final int REQUEST_QUICK_LOGIN = 1201;
    private static final String EXTRA_UIN = "quicklogin_uin";
    private static final long TICKET_LIFE_SECONDS = 30L * 24 * 3600;
    // accounts signed in here, with their tickets
    private static final Map<String, WUserSigInfo> SIGNED_IN = new HashMap<>();

    public static class QuickLoginParam {
        public long appid;
        public int sigMap;
        public WUserSigInfo userSigInfo = new WUserSigInfo();
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private WtloginListener mListener;
    public WtloginHelper(Context context) {
    }

    /** The QR code image type: no QR login is offered here, so it is not used. */
    public void SetImgType(int type) {
    }

    public void SetListener(WtloginListener listener) {
        mListener = listener;
    }

    /**
     * Opens the QQ app, which answers the activity's onActivityResult(1201, RESULT_OK, …) with the account it is signed
     * in with: the system property stub.qq, else 10000.
     */
    public int quickLogin(final Activity activity, long appid, long subAppid, String appVer, QuickLoginParam param) {
        final Intent data = new Intent();
        data.putExtra(EXTRA_UIN, System.getProperty("stub.qq", "10000"));
        mMain.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_QUICK_LOGIN, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }

    /** Reads the QQ app's answer and tells the listener, with tickets for each type in param.sigMap. */
    public int onQuickLoginActivityResultData(final QuickLoginParam param, Intent data) {
        final String uin = data == null ? null : data.getStringExtra(EXTRA_UIN);
        final int ret;
        if (uin == null || uin.isEmpty()) {
            ret = -1;
        } else {
            long now = System.currentTimeMillis() / 1000;
            for (int bit = 1; bit != 0; bit <<= 1) {
                if ((param.sigMap & bit) != 0) {
                    param.userSigInfo.mTickets.put(bit, ticket(uin, param.appid, bit, now, param.userSigInfo));
                }
            }
            SIGNED_IN.put(uin, param.userSigInfo);
            ret = 0;
        }
        if (util.LOGCAT_OUT) {
            Log.d("wlogin", "quick login " + uin + " ret " + ret);
        }
        final WtloginListener listener = mListener;
        if (listener != null) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQuickLogin(uin == null ? "" : uin, param, ret, new ErrMsg());
                }
            });
        }
        return ret;
    }

    private static Ticket ticket(String uin, long appid, int type, long now, WUserSigInfo info) {
        Ticket t = new Ticket();
        String seed = uin + ":" + appid + ":" + type + ":" + now;
        String sig = digest(seed);
        t._sig = (type == 4096 ? "@" + sig.substring(0, 9) : sig).getBytes(StandardCharsets.US_ASCII);
        t._sig_key = digest("key:" + seed).substring(0, 16).getBytes(StandardCharsets.US_ASCII);
        t._create_time = now;
        t._expire_time = now + TICKET_LIFE_SECONDS;
        if (type == 0x100000) {
            for (String domain : info._domains) {
                t._pskey_map.put(domain, digest(domain + ":" + seed).substring(0, 44).getBytes(StandardCharsets.US_ASCII));
            }
        }
        return t;
    }

    private static String digest(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return util.buf_to_string(d);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void ClearUserLoginData(String account, long appid) {
        SIGNED_IN.remove(account);
    }

    /** The account's number; the QQ app passes no nick or face here, so the nick is the number. */
    public boolean GetBasicUserInfo(String account, WloginSimpleInfo info) {
        if (!SIGNED_IN.containsKey(account)) {
            return false;
        }
        info._uin = Long.parseLong(account);
        info._nick = account.getBytes(StandardCharsets.UTF_8);
        info._img_url = new byte[0];
        return true;
    }

    public static byte[] GetTicketSig(WUserSigInfo info, int type) {
        Ticket t = info.mTickets.get(type);
        return t == null ? null : t._sig;
    }

    public static byte[] GetTicketSigKey(WUserSigInfo info, int type) {
        Ticket t = info.mTickets.get(type);
        return t == null ? null : t._sig_key;
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo info, int type) {
        return info.mTickets.get(type);
    }
}
