/*
 * Keeps process-wide SDK settings in static state: the application Context, a base URL, an HTTP
 * listener, and typed access to the default SharedPreferences. initConfig must store a Context
 * before any preference read or write. Reads go straight to SharedPreferences, while every write
 * goes through setValue, which picks the typed put from the value's runtime class. Loading the
 * class also creates the storage directories named in SystemConstants, and classes such as
 * ACCESSTOKEN use the SystemConstants keys to persist their values here.
 */
package com.tencent.sdk.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.tencent.sdk.utils.log.VLog;

import java.io.File;

public class SDKConfig {
    private static final String TAG = "SDKConfig";
    /**
     * Set by initConfig; every preference method depends on it.
     */
    public static Context mContext;
    private static com.tencent.sdk.net.asy.IRequestHelperListener httpListener = null;
    private static String BASE_URL = "";
    public static String SPILT = "  ";
    public static boolean DEBUG = false;
    public interface SystemConstants{
        String CER_KEY = "-----BEGIN CERTIFICATE-----\nMIICKzCCAZQCCQD5Kg0PlQVuRDANBgkqhkiG9w0BAQUFADBaMQswCQYDVQQGEwJYWDEVMBMGA1UE\nBwwMRGVmYXVsdCBDaXR5MRwwGgYDVQQKDBNEZWZhdWx0IENvbXBhbnkgTHRkMRYwFAYDVQQDDA1t\nLnp5aWd1YW4uY29tMB4XDTE3MDExNjE1Mjk1MFoXDTI3MDExNDE1Mjk1MFowWjELMAkGA1UEBhMC\nWFgxFTATBgNVBAcMDERlZmF1bHQgQ2l0eTEcMBoGA1UECgwTRGVmYXVsdCBDb21wYW55IEx0ZDEW\nMBQGA1UEAwwNbS56eWlndWFuLmNvbTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAqDie+pg4\n8g1OCAbDxx8WqzF8N+F2x0LWSBX8WyBcjror6OoSxpeYwSrdMAkXIbcN0A9tKp+3bGJBxcm7+xP0\nyDH3jMG7v2XuMdywh0/vIZ3E2O4SyigmqmZ8rZKDVsKvFDegmHgDrSQ7Vn2omJFy4PceUqeHTJT1\nmC3rCrEqCw8CAwEAATANBgkqhkiG9w0BAQUFAAOBgQArC1YHEOFDJeytIa8pSazVgdiRlguHSROU\niGAOiA02BQl5gr5GFnygYMufXfRV0Fw2SGjCYrdndnYIajtTo54D38H6HjFyI9bb870oE6jbisQp\nkJAzMcOo0fmRFXeYT4hVSpLGPIK+jwSrC48Vp87z/d4/hsxkbGpZx3Xw9GgzHw==\n-----END CERTIFICATE-----";
        String SCREEN_WIDTH ="screen_width_key";

        String REQUEST_TIME = "times";
        String ERROR_NET_GAME = "error_net_game";
        String SHEQU_QQ  = "sq_qq";
        String DASHEN_QQ = "dashen_qq";
        String DIY_QQ    = "diy_qq";
        String BEAUTY_QQ    = "beauty_qq";
        String TOKEN  ="token";
        String UID ="uid";
        /**
         * Evaluated once, when SystemConstants is initialized; the paths below are all built from
         * it, so changing ROOT moves them all.
         */
        String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()+"/mxd2";
        String IMG = ROOT+"/img";
        String FILE = ROOT+"/file";
        String VIDEO = ROOT+"/video";
        String HIDE_IMAGE = ROOT+"/.img";
        String HIDE_FILE  = ROOT+"/.file";
        String GIF = ROOT+"/.gif";
        String STKEY = "clientkey";
        String UIN = "clientuin";
        String PSKEY ="p_skey";
        String SKEY ="skey";
        String PUIN ="p_uin";
    }
    static{

        // Runs when SDKConfig is first loaded, before initConfig can be called; mkdirs also
        // creates missing parents such as ROOT, and directories that already exist are left alone.
        if(!new File(SystemConstants.IMG).exists()){
            new File(SystemConstants.IMG).mkdirs();
        }
        if(!new File(SystemConstants.FILE).exists()){
            new File(SystemConstants.FILE).mkdirs();
        }
        if(!new File(SystemConstants.VIDEO).exists()){
            new File(SystemConstants.VIDEO).mkdirs();
        }
        if(!new File(SystemConstants.HIDE_IMAGE).exists()){
            new File(SystemConstants.HIDE_IMAGE).mkdirs();
        }
        if(!new File(SystemConstants.HIDE_FILE).exists()){
            new File(SystemConstants.HIDE_FILE).mkdirs();
        }
        if(!new File(SystemConstants.GIF).exists()){
            new File(SystemConstants.GIF).mkdirs();
        }
    }
    /**
     * Removes every key in the default preferences, including token, uid and screen width, not
     * only SDK keys; unlike setValue, it throws NullPointerException when no Context is set.
     */
    public static void cleanAllSPvalue(){
        if (mContext == null) {
            throw new NullPointerException("mContext  不能为空");
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        // commit writes synchronously before returning.
        edit.commit();
    }

    public static String getBaseUrl(){
        return BASE_URL;
    }
    /**
     * A missing key reads as false; the other one-argument getters fall back to zero, and
     * getString falls back to an empty string.
     */
    public static boolean getBoolean(String key){

        return getBoolean(key,false);
    }
    /**
     * Unlike the writers, the readers do no Context check, so initConfig must have run first.
     */
    public static boolean getBoolean(String key,boolean def) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(key, def);

    }
    public static Context getContext(){
        return mContext;
    }
    public static  float getFloat(String key){

        return getFloat(key,0);
    }
    public static  float getFloat(String key,float def){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getFloat(key,def);
    }
    public static com.tencent.sdk.net.asy.IRequestHelperListener getHttpListener(){
        return httpListener;
    }
    public static  int getInt(String key){
        return getInt(key,0);

    }
    public static  int getInt(String key,int def) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getInt(key, def);

    }
    public static  long getLong(String key) {

        return getLong(key,0);

    }
    public static  long getLong(String key, long def) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getLong(key, def);

    }
    /**
     * Returns 720 until setScreenWidth has stored a value.
     */
    public static int getScreenWidth(){
        return getInt(SystemConstants.SCREEN_WIDTH,720);
    }
    public static  String getString(String key){

        return getString(key,"");
    }
    public static  String getString(String key,String def) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getString(key, def);
    }

    /**
     * Only the first non-null Context is kept and later calls are ignored; a null argument leaves
     * the slot open for the next call.
     */
    public static void initConfig(Context context){
        if (SDKConfig.mContext == null) {
            SDKConfig.mContext = context;
        }
    }
    /**
     * Passing null makes setValue remove the key instead of storing anything.
     */
    public static void removeSPValue(String key) {

        setValue(key,null);
    }
    public static void setBaseUrl(String baseUrl){
        BASE_URL = baseUrl;
    }
    public static void setHttpListener(com.tencent.sdk.net.asy.IRequestHelperListener httpListener) {
        SDKConfig.httpListener = httpListener;
    }

    public static void setSPValue(String key, Object val) {

        setValue(key,val);
    }
    public static void setScreenWidth(int screenWidth) {
        setSPValue(SystemConstants.SCREEN_WIDTH,screenWidth);
    }
    /**
     * Example: setScreenWidth(1080) autoboxes to Integer and reaches putInt. A value of any other
     * class, such as a Double, matches no branch, so nothing is stored, yet commit still runs.
     */
    private static void setValue(String key, Object val) {
        try {


            // This throw lands in the catch below, so a missing Context is only logged and callers
            // of the setters never see an exception.
            if (mContext == null) {
                throw new NullPointerException("mContext  不能为空");
            }
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor edit = sp.edit();
            if (val == null) {
                edit.remove(key);
            } else {
                if (val instanceof String) {
                    edit.putString(key, val.toString());
                } else if (val instanceof Integer) {
                    edit.putInt(key, (int) val);
                } else if (val instanceof Long) {
                    edit.putLong(key, (long) val);
                } else if (val instanceof Float) {
                    edit.putFloat(key, (float) val);
                } else if (val instanceof Boolean) {
                    edit.putBoolean(key, (boolean) val);
                }
            }
            edit.commit();
        }catch (Exception e){
            VLog.e(TAG,"setValue error:"+e);
        }
    }
}
