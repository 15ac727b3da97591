/*
 * Builds and sends HTTP requests with OkHttp, against SDKConfig's base URL unless the caller
 * passes a full URL. The public AsyGet, AsyPost and postJson overloads fill in defaults, assemble
 * a Request with query or form parameters, a cancel tag and headers, then hand it on. Most
 * requests go to AsynewCallResult, which enqueues them and reports through ResultCallback; uploads
 * go to _CallFileResult, which blocks. The constructor must have built a client before any request
 * is sent. Results reach callers as a CommonResult with jsonObject, request or response filled in.
 */
package com.tencent.sdk.net.asy;

import android.content.Context;

import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.ResponseDataType.RequestType;
import com.tencent.sdk.net.asy.ResponseDataType.ResponseType;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the shared static okHttpClient. Every instance, SSL or not, sends through whichever client
 * the latest getInstance or constructor call set.
 */
public class OkhttpHelper
{
	/**
	 * getInstance caches one helper and one client per type. A client field stays null until a
	 * constructor call for that type has actually replaced okHttpClient.
	 */
	private static OkhttpHelper mInstance = null;
	private static OkhttpHelper mInstanceSSL = null;
	private static OkHttpClient mClient = null;
	private static OkHttpClient mClientSSL = null;
	private static final String    TAG         = "OkhttpHelper";
	/**
	 * Used only by LoggingInterceptor, and only while SDKConfig.DEBUG is on.
	 */
	private static final Logger    logger      = Logger.getLogger(OkhttpHelper.class.getName());
	/**
	 * Static and set by each constructor and getInstance call, so it stays null until the first
	 * constructor call succeeds.
	 */
	public static OkHttpClient okHttpClient = null;

	/**
	 * Times each call around chain.proceed even when logging is off. Elapsed nanoseconds divided
	 * by 1e6 give milliseconds, so 250,000,000 ns prints as 250.0ms.
	 */
	private static class LoggingInterceptor implements Interceptor {
		@Override
		public Response intercept(Interceptor.Chain chain) throws IOException {
			long t1 = System.nanoTime();
			Request request = chain.request();
			if (SDKConfig.DEBUG)
			logger.info(String.format("Sending request %s on %s%n%s",
					request.url(), chain.connection(), request.headers()));
			Response response = chain.proceed(request);
			long t2 = System.nanoTime();
			if (SDKConfig.DEBUG)
			logger.info(String.format("Received response for %s in %.1fms%n%s",
					request.url(), (t2 - t1) / 1e6d, response.headers()));
			return response;
		}
	}

	/**
	 * An inner, non-static class, so creating it needs an OkhttpHelper instance. header() replaces
	 * any Cookie header already on the request instead of adding a second one.
	 */
	public class AddCookiesInterceptor implements Interceptor {

		@Override
		public Response intercept(Interceptor.Chain chain) throws IOException {
			Request request = chain.request();
			Request requesst = request.newBuilder().header("Cookie","add cookies here").build();
			return chain.proceed(requesst);
		}
	}

	/**
	 * @param useSSL 是否使用SSL
	 */
	public OkhttpHelper (boolean useSSL)
	{
	    	try
			{
		    	if(useSSL){//使用https协议
					// Loading with a null stream and password gives an empty store.
					// MX509TrustManager then falls back to the platform's default CA certificates,
					// and so does the factory from getSSLSocketFactory.
					KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
					localKeyStore.load(null, null);
					// The SSL client uses 20-second connect and write timeouts where the plain one
					// uses 10. Both read for 30.
					okHttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).connectTimeout(20, TimeUnit.SECONDS)
							.writeTimeout(20, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
							.sslSocketFactory(getSSLSocketFactory(localKeyStore), new MX509TrustManager(localKeyStore)).build();
		    	}else{
					okHttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).connectTimeout(10, TimeUnit.SECONDS)
							.writeTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
		    	}
			}
			catch (Exception e)
			{
				// When building fails, okHttpClient keeps whatever client it held before, and
				// getInstance notices this by comparing references.
				e.printStackTrace();
			}
	}

	/***
	 * 每种类型只新建一次实例并复用，同时切换共享的 okHttpClient
	 *
	 * @param useSSL 是否使用SSL
	 * @return
	 */
	public synchronized static OkhttpHelper getInstance(boolean useSSL){
		// An instance and its client are built once per type and reused, and each call makes that
		// type's client the shared one. A plain call after an SSL one therefore switches all
		// instances to the plain client.
		if(useSSL){
			if(mClientSSL == null){
				// previous lets the check below tell whether the constructor really replaced the
				// client. Each successful build assigns a brand-new client, so a changed reference
				// means success. After a failure mClientSSL stays null and the next call tries
				// again.
				OkHttpClient previous = okHttpClient;
				mInstanceSSL = new OkhttpHelper(useSSL);
				if(okHttpClient != previous) mClientSSL = okHttpClient;
			}else{
				okHttpClient = mClientSSL;
			}
			return mInstanceSSL;
		}else{
			if(mClient == null){
				// Same pattern as the SSL branch, for the plain client.
				OkHttpClient previous = okHttpClient;
				mInstance = new OkhttpHelper(useSSL);
				if(okHttpClient != previous) mClient = okHttpClient;
			}else{
				okHttpClient = mClient;
			}
			return mInstance;
		}
	}

	/***
	 * 获得所有的 https 类型
	 *
	 * @param keyStore
	 * @param certificates
	 * @return
	 */
	private static SSLSocketFactory getSSLSocketFactory(KeyStore keyStore,
			InputStream... certificates) {
		SSLSocketFactory sslSocketFactory = null;
		try
		{
			// Each stream is parsed as one X.509 certificate and stored under its position as
			// alias, "0", "1" and so on. With no streams, as the constructor calls it, the store
			// is left as given.
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			int index = 0;
			InputStream[] streams = certificates;
			int count = streams.length;
			for (int k = 0; k < count; k++)
			{
				InputStream inputStream = streams[k];
				int nextIndex = index + 1;
				keyStore.setCertificateEntry(Integer.toString(index),
						certificateFactory.generateCertificate(inputStream));
				if (inputStream != null)
					try
					{
						inputStream.close();
					}
					catch (IOException ignored)
					{
					}
				index = nextIndex;
			}
			// The returned factory makes its trust decisions through MX509TrustManager over the
			// same store, so an empty store means the platform defaults.
			SSLContext sslContext = SSLContext.getInstance("TLS");

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			TrustManager[] trustManagers = new TrustManager[1];
			trustManagers[0] = new MX509TrustManager(keyStore);
			sslContext.init(null, trustManagers, new SecureRandom());
			sslSocketFactory = sslContext.getSocketFactory();
		}
		catch (Exception exception)
		{
			// Any failure is printed and leaves the result null.
			exception.printStackTrace();
		}
		return sslSocketFactory;
	}

	/**
	 * 根据 assets 中的证书获得 SSLSocketFactory
	 *
	 * @param context
	 * @param assets 证书文件名
	 * @return
	 */
	@SuppressWarnings("unused")
	private static SSLSocketFactory getSSLSocketFactory(Context context, String assets)
	{
		SSLSocketFactory sslSocketFactory = null;
		// The asset name doubles as the certificate alias, and only that one certificate is
		// trusted because the store holds nothing else. If the asset cannot be opened or parsed,
		// the silent catch below returns null.
		if (context == null)
			throw new NullPointerException("context == null");
		InputStream inputStream;
		try
		{
			inputStream = context.getResources().getAssets().open(assets);
		}
		catch (IOException exception)
		{
			exception.printStackTrace();
			inputStream = null;
		}
		try
		{
			Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			keyStore.setCertificateEntry(assets, certificate);
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
			sslSocketFactory = sslContext.getSocketFactory();
		}
		catch (Exception exception)
		{
		}
		return sslSocketFactory;
	}

	private String getAbsoluteUrl (String paramUrl)
	{
		String BASE_URL = SDKConfig.getBaseUrl();
		if (BeanUtils.isEmpty(paramUrl))
		    return BASE_URL;
		return   BASE_URL + paramUrl;
	}

	/**
	 * Defaults to parsing the body as JSON.
	 */
	private Call AsynewCallResult (Request request, ResultCallback resultCallback)
	{
		return AsynewCallResult(request, ResponseType.JSON, resultCallback);
	}

	/***
	 * 后台异步最终执行
	 *
	 * @param request 请求
	 * @param resultCallback 回调
	 * @return
	 */
	private Call AsynewCallResult (Request request, final ResponseType responseType, final ResultCallback resultCallback)
	{
		// onStart runs on the caller's thread before enqueue, so it sees the call before any
		// result. The Callback methods below run later on OkHttp's dispatcher threads.
		Call call = okHttpClient.newCall(request);
		if(resultCallback != null)
		    resultCallback.onStart(call);
		
		call.enqueue(new Callback()
		{
			@Override
			public void onFailure (Call call, IOException e)
			{
				// jsonObject is filled only if the exception message itself parses as JSON.
				// Otherwise only request is set, and response stays null.
				CommonResult commonResult = new CommonResult();
				commonResult.request = call.request();
				if (ResponseType.JSON == responseType)
				{
					try
					{
						commonResult.jsonObject = new JSONObject(e.getMessage());
					}
					catch (JSONException jsonException)
					{
						jsonException.printStackTrace();
					}
				}
				else if(ResponseType.CONTENT == responseType){}
				if (resultCallback != null)
				{
					resultCallback.onFailure(commonResult);
				}
			}
			
			@Override
			public void onResponse (Call call, Response response) throws IOException
			{
				CommonResult commonResult = new CommonResult();
				commonResult.response = response;
				// commonResult.response still holds the Response, but its body is consumed here,
				// so callbacks must use content-derived fields rather than reading the body again.
				String content = response.body().string();// body的string,这个只能调用一次，所以需要缓存
				// Only JSON and CONTENT are parsed. XML and FILE reach onSuccessed with jsonObject
				// null.
				if (ResponseType.JSON == responseType)
				{
					try
					{
						// If the body is not a JSON object, onFailure gets the response with
						// jsonObject null, and onSuccessed is not called.
						commonResult.jsonObject = new JSONObject(content);
					}
					catch (JSONException jsonException)
					{
                        VLog.e(TAG,"返回异常数据:\n"+content);
						if(resultCallback!= null){
							resultCallback.onFailure(commonResult);
						}
						jsonException.printStackTrace();
						return;
					}
				}
				else if (ResponseType.CONTENT == responseType)
				{
					if (StringUtils.isNotEmpty(content))
					{
						// Keeps the span from the first '[' to the last ']': "cb([1,2]);" becomes
						// "[1,2]" and is wrapped as {"Result":[1,2]}. Without such a pair, content
						// becomes empty, JSONArray throws, and jsonObject stays null.
						int start = content.indexOf("[");
						int end = content.lastIndexOf("]");
						content = (start >= 0 && end > start) ? content.subSequence(start, end+1).toString() : "";
						VLog.e(TAG,"最后获取json数据:"+content);
						JSONObject jsonObject = new JSONObject();
						try
						{
							jsonObject.put("Result", new JSONArray(content));
							commonResult.jsonObject = jsonObject;
						}
						catch (JSONException e1)
						{
							e1.printStackTrace();
						}
					}
				}
				// Reached for every response except a JSON one that did not parse; CONTENT
				// callbacks must check jsonObject for null.
				if (resultCallback != null)
				{
					resultCallback.onSuccessed(commonResult);
				}
			}
		});
		return call;
	}

    /**
     * tag must be non-null, since equals is called on it. Matching queued and running calls of the
     * dispatcher are cancelled.
     */
    public void cancelTag(Object tag)
	{
		for (Call call : okHttpClient.dispatcher().queuedCalls())
		{
			if (tag.equals(call.request().tag()))
			{
				call.cancel();
			}
		}
		for (Call call : okHttpClient.dispatcher().runningCalls())
		{
			if (tag.equals(call.request().tag()))
			{
				call.cancel();
			}
		}
	}
	
	private String cookieHeader (List<Cookie> cookies) {
		StringBuilder cookieHeader = new StringBuilder();
		for (int i = 0, size = cookies.size(); i < size; i++) {
			if (i > 0) {
				cookieHeader.append("; ");
			}
			Cookie cookie = cookies.get(i);
			cookieHeader.append(cookie.name()+"@"+cookie.domain()).append('=').append(cookie.value());
		}
		return cookieHeader.toString();
	}

	/**
	 * Requires okHttpClient to be set first, otherwise newBuilder() is called on null.
	 */
	public static void main (String... args){
		CookieManager cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		okHttpClient.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager));
	}

	public static Cookie createPersistentCookie(String name,String value,String domain){
		// Expires 86,400,000 ms, or one day, after creation. secure limits it to HTTPS, httpOnly
		// hides it from scripts, and path "/" covers the whole domain.
		Cookie c = new Cookie.Builder()
				.domain(domain)
				.path("/")
				.name(name)
				.value(value)
				.expiresAt(System.currentTimeMillis() + 86400000L)
				.httpOnly()
				.secure()
				.build();

		return c;
	}


	/***
	 * 同步执行文件请求
	 *
	 * @param request 请求
	 * @return
	 */
	private Call _CallFileResult (Request request, ResultCallback resultCallback)
	{
		VLog.e(TAG, "AsynewCallResult 请求url="+ request.url().toString());
		// Derives a client with 10-minute timeouts that keeps the shared client's interceptors and
		// SSL settings, leaving okHttpClient itself unchanged.
		OkHttpClient client = okHttpClient.newBuilder().connectTimeout(10, TimeUnit.MINUTES)
				.readTimeout(10, TimeUnit.MINUTES)
				.writeTimeout(10, TimeUnit.MINUTES).build();
		Call call = client.newCall(request);
		Response response = null;
		try
		{
			// Blocks the calling thread until the whole exchange completes.
			response = call.execute();
		}
		catch (IOException e)
		{
				e.printStackTrace();
		}
		if(resultCallback != null){
			CommonResult commonResult = new CommonResult();
			// Any response, including an HTTP error status, counts as success. Only an IOException
			// leads to onFailure, with the request set. onStart is never called on this path.
			if(response != null){
				commonResult.response = response;
				resultCallback.onSuccessed(commonResult);
			}else{
				commonResult.request = request;
				resultCallback.onFailure(commonResult);
			}
		}
		return call;
	}

	/***
	 * 阻塞请求
	 *
	 * @param request 请求
	 * @return
	 */
	private Call _CallResult (Request request, ResultCallback resultCallback)
	{
		VLog.e(TAG, "AsynewCallResult 请求url="+ request.url().toString());
		Call call = null;
		try
		{
			// On IOException no callback fires and null is returned, so callers must check the
			// returned call for null.
			call = okHttpClient.newCall(request);
			Response response = call.execute();
			if(resultCallback != null){
				CommonResult commonResult = new CommonResult();
				if(response != null){
					commonResult.response = response;
					resultCallback.onSuccessed(commonResult);
				}else{
					commonResult.request = request;
					resultCallback.onFailure(commonResult);
				}
			}

		}
		catch (IOException e)
		{
				e.printStackTrace();
				call = null;
		}
		return call;
	}

	/***
	 * 文件上传下载请求
	 *
	 * @param url
	 * @return
	 */
	public Call AsyPost (String url, Object tagObj, RequestType requestType, Vector<Param> parmsVector,
			Vector<File> files, Vector<Param> hearderVector, ResultCallback resultCallback)
	{
		// Delegates with isFullUrl false, so url is a path under the base URL.
		return AsyPost(false,url,tagObj,requestType,parmsVector,files,hearderVector,resultCallback);
	}

	/***
	 * 异步网络Post操作
	 *
	 * @param url
	 */
	public Call AsyPost (String url, Object tagObj, Vector<Param> parameters, ResultCallback resultCallback)
	{
		// A plain form post with no request type, files or headers.
		return AsyPost(false,url,tagObj,null,parameters,null,null,resultCallback);
	}


	/***
	 * 文件上传下载请求
	 *
	 * @param url
	 * @param isFullUrl url为完整的url
	 * @return
	 */
	public Call AsyPost (boolean isFullUrl,String url, Object tagObj, RequestType requestType, Vector<Param> parmsVector,
			Vector<File> files, Vector<Param> hearderVector, ResultCallback resultCallback)
	{
		// 拼接post
		Request.Builder builder = new Request.Builder();
		if(isFullUrl){
			builder.url(url);
		}else {
			builder.url(getAbsoluteUrl(url));
		}
		/**上传文件 */
			if (RequestType.UPLOAD == requestType)
			{
				// Uploads need at least one file, and only the first is sent. Parameters move into
				// the query string via buildGetRequestUrl, which prefixes BASE_URL unless isFullUrl.
				if (BeanUtils.isEmpty(files))
					throw new NullPointerException("上传文件不能为空");
					File file = files.firstElement();
					// The Request built on this line is not kept; the builder itself holds the URL
					// and the octet-stream body set here.
					builder.url(buildGetRequestUrl(isFullUrl, url, parmsVector)).post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
				/** 下载文件 */
			}
			else if (RequestType.DOWNLOAD == requestType)
			{
				// DOWNLOAD only shows a toast and sets no body, so the request built below goes
				// out as a GET to the URL without parameters.
				ToastHelper.showDefaultToast("功能待完善");
			}
			else
			{
				// A null requestType and CDATA both land here and send the parameters as a form
				// body.
				builder.post(buildPostRequest(parmsVector));
				// The query-string URL is only logged, and it always carries the base URL whatever
				// isFullUrl says.
				if(SDKConfig.DEBUG)
					VLog.e("完整url:" +buildpostRequestUrl(url, parmsVector));
			}
		//请求tag
		builder.tag(tagObj);
		//添java头部参数
		if (!BeanUtils.isEmpty(hearderVector))
		{
			for (Param param : hearderVector)
			{
				// addHeader keeps repeated keys as separate headers instead of replacing earlier
				// ones, and a null value is sent as the text "null".
				builder.addHeader(param.key, String.valueOf(param.value));
			}
		}
		
		Request request = builder.build();
		//文件上传在本地同步执行
		if (RequestType.UPLOAD == requestType)
		{
			// Uploads run synchronously on the caller's thread, while every other type is
			// enqueued.
			return _CallFileResult(request, resultCallback);
		} else {
			return AsynewCallResult(request, resultCallback);
		}
	}

	/***
	 * post 拼接参数
	 * 
	 * @param parameters
	 * @return
	 */
	private FormBody buildPostRequest (Vector<Param> parameters)
	{
		// A null or empty list yields an empty form body.
		if (BeanUtils.isEmpty(parameters))
			parameters = new Vector<Param>();
		FormBody.Builder formEncodingBuilder = new FormBody.Builder();
		StringBuffer p = new StringBuffer();
		p.append("[");
		for (int i = 0; i < parameters.size(); i++)
		{
			String key = parameters.get(i).key;
			String value = parameters.get(i).value;
			//参数值为 null 处理
			String newValue = value == null ? "" : value.toString();
			// A null value is posted as an empty string, so (name, null) sends "name=".
			formEncodingBuilder.add(key, newValue);
			p.append(key + "=" + newValue + ",");
		}
		// Logs every pair followed by a comma, for example "[a=1,b=2,]".
		VLog.e(TAG, "传的参数：" + p.append("]").toString());
		return formEncodingBuilder.build();
	}

	/***
	 * 获取 post url完整路径
	 * 
	 * @param url
	 * @param parameters
	 * @return
	 */
	protected String buildpostRequestUrl (String url, Vector<Param> parameters)
	{
		// Values are URL-encoded as UTF-8 but keys are not, so a value "a b" becomes "a+b", and a
		// null value is sent as an empty one.
		StringBuffer sb = new StringBuffer();
		if (!BeanUtils.isEmpty(parameters))
		{
			for (int i = 0; i < parameters.size(); i++)
			{
				String key = parameters.get(i).key;
				String value = parameters.get(i).value;
				try
				{
					sb.append((i == 0 ? "" : "&") + key + "=" + URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// Unlike buildGetRequestUrl, this always prefixes the base URL.
		return BeanUtils.urlAppend(getAbsoluteUrl(url), sb.toString());
	}

	/***
	 * 异步网络get操作操作
	 *
	 * @param url
	 * @param tagObj 取消标志
	 * @param parmsVector 参数
	 * @return
	 */
	public Call AsyGet (
					 String url,
					 Object tagObj,
					 Vector<Param> parmsVector,
					 final ResultCallback resultCallback)
	{
		// Through the overloads below, the defaults become: no headers, isFullUrl false, no
		// request type, and JSON parsing.
		return AsyGet(url, tagObj, parmsVector, null, resultCallback);
	}


	/*** 异步网络get操作操作
	 * @param url 请求地址
	 * @param tagObj 取消标志
	 * @param parmsVector 参数
	 * @param headerVector java头部
	 * @param resultCallback 回调
	 * @return
	 */
	public Call AsyGet (
			String url,
			Object tagObj,
			Vector<Param> parmsVector,
			Vector<Param> headerVector,
			final ResultCallback resultCallback
	){
		return AsyGet(false,url,tagObj,parmsVector,headerVector,resultCallback);
	}

	/***
	 * @param isFullUrl 是http全路劲 , true ：不需要拼接主路径,false:需要拼接主路径
	 * @param url 请求地址
	 * @param tagObj 取消标志
	 * @param parmsVector 参数
	 * @param headerVector java头部
	 * @param resultCallback 回调
	 */
	public Call AsyGet (
			boolean isFullUrl,
			String url,
			Object tagObj,
			Vector<Param> parmsVector,
			Vector<Param> headerVector,
			final ResultCallback resultCallback
	){
		return AsyGet(isFullUrl,url,tagObj,null,parmsVector,headerVector,resultCallback);
	}

	/***
	 *
	 * @param isFullUrl 是http全路劲 , true ：不需要拼接主路径,false:需要拼接主路径
	 * @param url 请求地址
	 * @param tagObj 取消标志
	 * @param parmsVector 参数
	 * @param headerVector java头部
	 * @param requestType 请求方式
	 * @param resultCallback 回调
	 * @return
	 */
	public Call AsyGet (
			boolean isFullUrl,
			String url,
			Object tagObj,
			RequestType requestType,
			Vector<Param> parmsVector,
			Vector<Param> headerVector,
			final ResultCallback resultCallback
	){
		return AsyGet(isFullUrl,url,tagObj,requestType,ResponseType.JSON,parmsVector,headerVector,resultCallback);
	}

	/***
	 *
	 * @param isFullUrl 是http全路劲 , true ：不需要拼接主路径,false:需要拼接主路径
	 * @param url 请求地址
	 * @param tagObj 取消标志
	 * @param parmsVector 参数
	 * @param headerVector java头部
	 * @param requestType 请求方式
	 * @param responseType 响应类型
	 * @param resultCallback 回调
	 * @return
	 */
	public Call AsyGet (
					 boolean isFullUrl,
					 String url,
					 Object tagObj,
					 RequestType requestType,
				     ResponseType responseType,
					 Vector<Param> parmsVector,
					 Vector<Param> headerVector,
					 final ResultCallback resultCallback)
	{
		// 拼接get
		Request.Builder builder = new Request.Builder();
		/**下载文件*/
		if (RequestType.DOWNLOAD == requestType)
		{
		}
		// Every request type is sent as a GET with the parameters in the query string; requestType
		// changes nothing here.
		builder.url(buildGetRequestUrl(isFullUrl, url, parmsVector));
		builder.tag(tagObj);
		// 添java头部参数
		if (!BeanUtils.isEmpty(headerVector))
		{
			for (Param param : headerVector)
			{
				builder.addHeader(param.key, String.valueOf(param.value));
			}
		}
		Request request = builder.build();
		// responseType decides how AsynewCallResult turns the body into jsonObject.
		return AsynewCallResult(request,responseType,resultCallback);
	}

	protected String buildGetRequestUrl (boolean isFullUrl, String url, Vector<Param> parameters)
	{
		StringBuffer sb = new StringBuffer();
		if (!BeanUtils.isEmpty(parameters))
		{
			for (int i = 0; i < parameters.size(); i++)
			{
				String key = parameters.get(i).key;
				String value = parameters.get(i).value;
				try
				{
					// For example, parameters (id, 7) and (q, "a b") give "id=7&q=a+b", which
					// BeanUtils.urlAppend then joins to the URL.
					sb.append((i == 0 ? "" : "&") + key + "=" + URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// isFullUrl true leaves url untouched; false prefixes SDKConfig's base URL.
		if(!isFullUrl)
			url = getAbsoluteUrl(url);
		String    finalURL =  BeanUtils.urlAppend(url, sb.toString());
		VLog.e(TAG,"最终URL:"+finalURL);
		return finalURL;
	}

	/***
	 * 根据文件名确定文件类型
	 *
	 * @param fileName
	 * @return
	 */
	private String getMediaTypeType (String fileName)
	{
		// text/html ==> .html
		String fileNameMap = "application/octet-stream";
		// The lookup does not change the result: every file name yields application/octet-stream.
		String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(fileName);
		if (contentTypeFor != null)
		    return fileNameMap;
		return fileNameMap;
	}

	/**
	 * 上传文件
	 * 
	 * @param url 上传地址
	 * @param file 文件
	 * @throws IOException
	 */
	public Response uploadImage (String url, File file) throws IOException
	{
		MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
		// url is used as given, without the base URL.
		Request request = new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE_JPG, file)).build();
		// Blocks until done and lets an IOException propagate. The caller owns the returned
		// Response and must close it.
		return okHttpClient.newCall(request).execute();
	}

	/**
	 * form Params 参数 异步网络Post操作
	 *
	 * @param url
	 * @param tagObj tag
	 * @param requestType 请求type
	 * @param interFace form Params 参数
	 * @param resultCallback
	 */
	public Call postJson (String url, Object tagObj, RequestType requestType  ,String  interFace,final ResultCallback resultCallback)
	{
		// 拼接post
		Request.Builder builder = new Request.Builder();
		builder.url(getAbsoluteUrl(url));
		// UPLOAD sets no body here, so _CallFileResult below sends it as a GET.
		if (RequestType.UPLOAD == requestType)
		{

		}
		else if (RequestType.DOWNLOAD == requestType)
		{
			ToastHelper.showDefaultToast("功能待完善");
		}
		else
		{
			FormBody.Builder formEncodingBuilder = new FormBody.Builder();
			// The whole payload travels as a single form field named InterFace.
			formEncodingBuilder.add("InterFace", interFace);
			
			builder.post(formEncodingBuilder.build());
		}
		
		builder.tag(tagObj);
		
		Request request = builder.build();
		//文件上传在本地同步执行
		if (RequestType.UPLOAD == requestType)
		{
			return _CallFileResult(request, resultCallback);
		} else {
			return AsynewCallResult(request, resultCallback);
		}
		
	}
	
	/**
	 * 设置证书
	 * @param pCertificates
	 */
	private void setCertificates (InputStream... pCertificates)
	{
		try
		{
			// Trusts only the given certificates, aliased "0", "1" and so on, then swaps
			// okHttpClient for a copy that uses them. The copy serves every instance until the
			// next getInstance call restores a cached client.
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null);
			int index = 0;
			for (InputStream certificate : pCertificates)
			{
				String certificateAlias = Integer.toString(index++);
				keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
				
				try
				{
					if (certificate != null)
						certificate.close();
				}
				catch (IOException e)
				{
				}
			}
			
			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
			okHttpClient = okHttpClient.newBuilder().sslSocketFactory(sslContext.getSocketFactory()).build();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
