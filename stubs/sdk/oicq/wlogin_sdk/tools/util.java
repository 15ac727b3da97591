// Stand-in for the WT login SDK's utilities: log switch, kick check, bytes as hex.
package oicq.wlogin_sdk.tools;

public class util {
    public static boolean LOGCAT_OUT;

    /** 15 (tickets expired) and 16 (A2 no longer valid) mean the account must sign in again. */
    public static boolean shouldKick(int errCode) {
        return errCode == 15 || errCode == 16;
    }

    public static String buf_to_string(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
