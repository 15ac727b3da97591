/*
 * Mutable holder that bundles one OkHttp call with its request, response, parsed JSON body, error
 * and loose extra arguments.
 */
package com.tencent.sdk.base.model;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CommonResult {
     public Call call;
     public Request request;
     public Response response;
     public String args1Str;
     public String args2Str;
     public ErrorItem errorItem;
     public boolean argsbool;
     public boolean isOkApi;
     public JSONObject jsonObject;

}
