package com.tencent.sdk.base.model;

import okhttp3.aa;
import okhttp3.e;
import okhttp3.y;

import org.json.JSONObject;

/**
 * A mutable result holder whose fields are all public and start empty.
 */
public class CommonResult {
     public e call;
     public y request;
     public aa response;
     public String args1Str;
     public String args2Str;
     public ErrorItem errorItem;
     public boolean argsbool;
     public boolean isOkApi;
     public JSONObject jsonObject;

}
