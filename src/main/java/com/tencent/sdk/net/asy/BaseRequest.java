/*
 * Base for one HTTP call: the subclass supplies the URL, fills requestParam in buildParams,
 * creates the result object and parses its payload. exec sends the parameters as a JSON body with
 * the access token added. exec(boolean) sends them as query or form pairs by GET or POST, with a
 * Referer header. Either way, the OkhttpHelper callback or the offline check reaches doCallBack,
 * which builds and parses the result on the calling thread and posts it to a main-looper handler.
 * That handler gives the event to the IReturnCallback and then releases the request for any event
 * but START.
 */
package com.tencent.sdk.net.asy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ACCESSTOKEN;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.net.asy.IReturnCallback.ResponseEvent;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.NetworkUtils;
import com.tencent.sdk.utils.log.VLog;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<T extends CommonResult> {
    public static final int RESULT_API = 1;
    protected String TAG = getClass().getSimpleName();
    protected Call call;
    protected ResponseDataType.RequestType requestType = ResponseDataType.RequestType.CDATA;
    protected ResponseDataType.ResponseType mResponseType = ResponseDataType.ResponseType.JSON;
    protected Map<String, Object> requestParam = new HashMap();
    /**
     * Header pairs rebuilt by buildRequestParam(boolean) and passed only to the calls made by
     * exec(boolean).
     */
    public Vector<Param> paramVector_header = new Vector();
    /**
     * Flat key/value copy of requestParam, reused by buildRequestUrl to log the full request URL
     * on success or failure.
     */
    private Vector<Param> paramVector = new Vector();
    protected Map<String, File> requestFile = new HashMap();
    protected Method requestMethod;
    protected Handler mHandler;
    protected Object invoker;
    protected IReturnCallback<T> mTIReturnCallback;
    /**
     * Set by exec(boolean); when true, a successful reply goes straight to parseData instead of
     * through the Status/Return envelope check in parseSuccess.
     */
    protected boolean mThirdApi;

    public BaseRequest(Object invoker, IReturnCallback<T> callback) {
        // Requests default to POST; subclasses change requestMethod before exec(boolean) to send a
        // GET.
        this.requestMethod = BaseRequest.Method.POST;
        // delivers results to the callback on the main thread
        this.mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        MessageModel module = (MessageModel) msg.obj;
                        // The callback runs on the main thread, and release runs after it, so the
                        // callback sees the result before the call is cancelled and the parameters
                        // cleared.
                        BaseRequest.this.mTIReturnCallback.onReturn(BaseRequest.this.invoker, module.event, module.result);
                        if (ResponseEvent.START != module.event) {
                            BaseRequest.this.release();
                        }
                    default:
                }
            }
        };
        this.invoker = invoker;
        this.mTIReturnCallback = callback;
    }

    private JSONObject buildRequestParam() throws JSONException {
        // Clearing first keeps a re-executed request from sending the previous run's pairs twice.
        this.paramVector.clear();
        JSONObject jsonRquestParam = new JSONObject();
        if (!BeanUtils.isEmpty(this.requestParam)) {
            Iterator iterator = this.requestParam.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, Object> entry = (Entry) iterator.next();
                jsonRquestParam.put((String) entry.getKey(), entry.getValue());
                // Null values stay null here and become empty strings later in buildRequestUrl.
                this.paramVector.add(new Param((String) entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString()));
            }
        }

        return jsonRquestParam;
    }

    private void buildRequestParam(boolean thirdApi) {
        this.paramVector.clear();
        // This overload calls buildParams itself, so exec(boolean) must not call it too.
        this.buildParams();
        Param param;
        if (!BeanUtils.isEmpty(this.requestParam)) {
            for (Iterator iterator = this.requestParam.entrySet().iterator(); iterator.hasNext(); this.paramVector.add(param)) {
                Entry<String, Object> entry = (Entry) iterator.next();
                param = new Param((String) entry.getKey(), entry.getValue().toString());
            }
        }

        this.paramVector_header.clear();
        // Headers are rebuilt on each call, leaving only the Referer header.
        param = new Param("Referer", "http://game.example/appclient");
        this.paramVector_header.add(param);
    }

    /**
     * Rebuilds the query for logging: pairs are joined with & and URL-encoded as UTF-8, e.g. a=1
     * and b="x y" give "a=1&b=x+y", which BeanUtils.urlAppend attaches to url. A pair whose
     * encoding throws is skipped.
     */
    private String buildRequestUrl(String url, Vector<Param> paramlist) {
        StringBuffer params = new StringBuffer();
        if (!BeanUtils.isEmpty(paramlist)) {
            int len = paramlist.size();

            for (int i = 0; i < len; ++i) {
                String key = ((Param) paramlist.get(i)).key;
                Object value = ((Param) paramlist.get(i)).value;

                try {
                    params.append((i != 0 ? "&" : "") + key + "=" + URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return BeanUtils.urlAppend(url, params.toString());
    }

    /**
     * Runs on whatever thread delivered the network result; parsing happens there, and only the
     * finished result is handed to the main thread.
     */
    private void doCallBack(ResponseEvent event, JSONObject jasonStr) {
        T resultObj = null;

        try {
            if (event != ResponseEvent.START) {
                // START carries no result object; every other event gets a fresh one from the
                // subclass.
                resultObj = this.getResultObj();
            }

            if (event == ResponseEvent.SUCCESS) {
                VLog.e(this.TAG, "请求成功 开始解析数据:");
                if (this.mThirdApi) {
                    // Third-party replies have no envelope, so the whole body is parsed as data
                    // and marked successful.
                    resultObj.isOkApi = true;
                    this.parseData(resultObj, jasonStr);
                } else {
                    ((CommonResult) resultObj).jsonObject = jasonStr;
                    this.parseSuccess(resultObj);
                }
            }

            if (event == ResponseEvent.ERROR) {
                VLog.e(this.TAG, "请求失败:");
                this.parseError(resultObj, jasonStr);
            }

            if (event == ResponseEvent.CANCEL) {
                VLog.e(this.TAG, "请求取消");
                // A cancel is reported as error code 001 through the normal error path.
                resultObj.errorItem = new ErrorItem("001", "中断取消");
                this.parseError(resultObj, jasonStr);
            }
        } catch (Exception ex) {
            // Parsing failures are only printed; the message below is still sent, so the callback
            // may get a result that is only partly filled.
            ex.printStackTrace();
        }

        Message msg = this.mHandler.obtainMessage();
        msg.what = 1;
        MessageModel module = new MessageModel();
        module.event = event;
        module.result = resultObj;
        msg.obj = module;
        this.mHandler.sendMessage(msg);
    }

    protected abstract void buildParams();

    /**
     * JSON-body path: buildParams fills requestParam, which becomes the body together with an
     * Access_Token object. The helper here is obtained with argument true, while exec(boolean)
     * passes false.
     */
    public void exec() {
        if (NetworkUtils.checkConnection(SDKConfig.mContext)) {
            this.buildParams();
            JSONObject jsonobject = null;

            try {
                jsonobject = this.buildRequestParam();
                jsonobject.put("Access_Token", ACCESSTOKEN.getInstance().toJson());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            this.call = OkhttpHelper.getInstance(true).postJson(this.getUrl(), this.invoker, this.requestType, jsonobject.toString(), new ResultCallback() {
                public void onStart(Call request) {

                }

                public void onSuccessed(CommonResult result) {
                    BaseRequest.this.doCallBack(ResponseEvent.SUCCESS, result.jsonObject);
                }

                public void onFailure(CommonResult result) {
                    BaseRequest.this.doCallBack(ResponseEvent.ERROR, result.jsonObject);
                }
            });
        } else {
            // Offline path: no call is made, and the error_net_game key makes parseError report
            // code 444 instead of 404.
            JSONObject jerror = new JSONObject();

            try {
                jerror.put("error_net_game", "无效网络");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            this.doCallBack(ResponseEvent.ERROR, jerror);
        }

    }

    /**
     * Form path: apiv is stored first so that doCallBack knows how to parse the reply.
     */
    public void exec(boolean apiv) {
        this.mThirdApi = apiv;
        if (NetworkUtils.checkConnection(SDKConfig.mContext)) {
            this.buildRequestParam(apiv);
            VLog.e(this.TAG, "开始请求数据 》。。\n");
            // GET sends paramVector as query pairs along with the response type; POST sends the
            // pairs as form fields with no file map.
            if (BaseRequest.Method.GET == this.requestMethod) {
                this.call = OkhttpHelper.getInstance(false).AsyGet(true, this.getUrl(), this.invoker, this.requestType, this.mResponseType, this.paramVector, this.paramVector_header, new ResultCallback() {
                    public void onStart(Call request) {

                    }

                    public void onSuccessed(CommonResult result) {
                        BaseRequest.this.doCallBack(ResponseEvent.SUCCESS, result.jsonObject);
                    }

                    public void onFailure(CommonResult result) {
                        BaseRequest.this.doCallBack(ResponseEvent.ERROR, result.jsonObject);
                    }
                });
            } else {
                this.call = OkhttpHelper.getInstance(false).AsyPost(true, this.getUrl(), this.invoker, this.requestType, this.paramVector, null, this.paramVector_header, new ResultCallback() {
                    public void onStart(Call request) {

                    }

                    public void onSuccessed(CommonResult result) {
                        BaseRequest.this.doCallBack(ResponseEvent.SUCCESS, result.jsonObject);
                    }

                    public void onFailure(CommonResult result) {
                        BaseRequest.this.doCallBack(ResponseEvent.ERROR, result.jsonObject);
                    }
                });
            }
        } else {
            JSONObject jerror = new JSONObject();

            try {
                jerror.put("error_net_game", "无效网络");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            this.doCallBack(ResponseEvent.ERROR, jerror);
        }

    }

    protected abstract T getResultObj();

    protected abstract String getUrl();

    protected abstract void parseData(T result, JSONObject data);

    /**
     * Default error handling: logs the request URL (empty when no call was made) and t.jsonObject.
     * It then sets error 404, or 444 for the offline marker, marks the result failed and tells the
     * global HTTP listener.
     */
    protected void parseError(T t, JSONObject jsonobject) {
        VLog.w(this.TAG, "######################网络请求失败-日志打印开始############################################\n");
        String reqURI = this.call != null ? this.buildRequestUrl(this.call.request().url().toString(), this.paramVector) : "";
        VLog.e(this.TAG, "网络请求URL:" + reqURI + "\n 服务器返回数据:" + t.jsonObject);
        VLog.w(this.TAG, "\n######################网络请求失败-日志打印结束############################################");
        ErrorItem error = new ErrorItem("404", "网络请求失败");
        if (jsonobject != null && jsonobject.has("error_net_game")) {
            error.setErrorCode("444");
        }

        t.errorItem = error;
        t.isOkApi = false;
        SDKConfig.getHttpListener().onParseResponseEnd(error);
    }

    /**
     * Expects {"Status":{"Succeed":..,"Error_Code":..,"Error_Cesc":..},"Return":{..}}. A Succeed
     * of 1 passes Return to parseData. Any other value turns Error_Code and Error_Cesc into the
     * result's ErrorItem, e.g. Succeed 0 with Error_Code 12 gives code "12".
     */
    protected void parseSuccess(T t) throws IOException {
        VLog.w(this.TAG, "######################网络请求成功开始解析数据-日志打印开始############################################\n");
        String reqURI = this.buildRequestUrl(this.call.request().url().toString(), this.paramVector);
        VLog.e(this.TAG, "网络请求成功URL:" + reqURI + "\n 服务器返回数据:" + t.jsonObject.toString());
        VLog.w(this.TAG, "\n######################网络请求成功开始解析数据-日志打印结束############################################");
        if (BeanUtils.isNotEmpty(t)) {
            JSONObject jsonobject = t.jsonObject;

            try {
                JSONObject status = jsonobject.getJSONObject("Status");
                int succeed = status.getInt("Succeed");
                if (1 == succeed) {
                    t.isOkApi = true;
                    JSONObject ret = jsonobject.getJSONObject("Return");
                    this.parseData(t, ret);
                } else {
                    t.isOkApi = false;
                    String code = status.getInt("Error_Code") + "";
                    String msg = status.getString("Error_Cesc");
                    ErrorItem error = new ErrorItem(code, msg);
                    t.errorItem = error;
                    SDKConfig.getHttpListener().onParseResponseEnd(error);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                // A body without the expected envelope falls back to the generic error, so the
                // callback still sees a failed result.
                this.parseError(t, jsonobject);
            }
        }

    }

    /**
     * Also called by the main-thread handler after each callback except START. It clears the
     * parameters, cancels the call if it was executed, and drops results not yet delivered.
     */
    public void release() {
        this.requestParam.clear();
        if (!BeanUtils.isEmpty(this.call) && this.call.isExecuted()) {
            this.call.cancel();
        }

        this.mHandler.removeMessages(1);
    }

    /**
     * HTTP verb chosen by exec(boolean); only GET is compared against, so any other value is sent
     * as POST.
     */
    public static enum Method {
        GET(1),
        POST(2);

        final int nativeInt;

        private Method(int rawCode) {
            this.nativeInt = rawCode;
        }
    }

    /**
     * Carries the event and its result together through the handler message, since a Message has
     * one obj slot.
     */
    class MessageModel {
        public ResponseEvent event;
        public T result;
    }
}
