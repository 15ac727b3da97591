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

import okhttp3.aa;
import okhttp3.e;
import okhttp3.f;
import okhttp3.l;
import okhttp3.p;
import okhttp3.s;
import okhttp3.t;
import okhttp3.u;
import okhttp3.w;
import okhttp3.y;
import okhttp3.z;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the shared static okHttpClient. Every instance, SSL or not, sends through whichever client
 * the latest constructor call built.
 */
public class OkhttpHelper
{
	private static OkhttpHelper mInstance = null;
	private static OkhttpHelper mInstanceSSL = null;
	private static final String    TAG         = "OkhttpHelper";
	private static final String    BASE_URL    = SDKConfig.getBaseUrl();
	private static final Logger    logger      = Logger.getLogger(OkhttpHelper.class.getName());
	/**
	 * Static and reassigned by each constructor, so it stays null until the first constructor call
	 * succeeds.
	 */
	public static w okHttpClient = null;

	private static class LoggingInterceptor implements s {
		@Override
		public aa intercept(s.a chain) throws IOException {
			// Elapsed time is logged in milliseconds: 1,500,000 ns gives "1.5ms". Both log lines
			// are written only when SDKConfig.DEBUG is set.
			long t1 = System.nanoTime();
			y request = chain.a();
			if (SDKConfig.DEBUG)
			logger.info(String.format("Sending request %s on %s%n%s",
					request.a(), chain.b(), request.c()));
			aa response = chain.a(request);
			long t2 = System.nanoTime();
			if (SDKConfig.DEBUG)
			logger.info(String.format("Received response for %s in %.1fms%n%s",
					request.a(), (t2 - t1) / 1e6d, response.g()));
			return response;
		}
	}

	public class AddCookiesInterceptor implements s {

		@Override
		public aa intercept(s.a chain) throws IOException {
			y request = chain.a();
			y requesst = request.f().b("Cookie","add cookies here").a();
			return chain.a(requesst);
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
					// Loading with null gives an empty store. MX509TrustManager then falls back to
					// the platform default trust store, and getSSLSocketFactory gets no
					// certificates to add.
					KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
					localKeyStore.load(null, null);
					// The SSL client passes 20-second values to a() and c() where the plain one
					// passes 10. Both pass 30 to b().
					okHttpClient = new w.a().a(new LoggingInterceptor()).a(20, TimeUnit.SECONDS)
							.c(20, TimeUnit.SECONDS).b(30, TimeUnit.SECONDS)
							.a(getSSLSocketFactory(localKeyStore), new MX509TrustManager(localKeyStore)).a();
		    	}else{
					okHttpClient = new w.a().a(new LoggingInterceptor()).a(10, TimeUnit.SECONDS)
							.c(10, TimeUnit.SECONDS).b(30, TimeUnit.SECONDS).a();
		    	}
			}
			catch (Exception e)
			{
				// If building fails, okHttpClient keeps its previous value, or stays null on the
				// first call.
				e.printStackTrace();
			}
	}

	/***
	 * 每次都新建实例，同时重建共享的 okHttpClient
	 *
	 * @param useSSL 是否使用SSL
	 * @return
	 */
	public synchronized static OkhttpHelper getInstance(boolean useSSL){
		// A new instance is built on every call, and its constructor replaces the shared client. A
		// plain call after an SSL one therefore switches all instances to the plain client.
		if(useSSL){
			mInstanceSSL = new OkhttpHelper(useSSL);
			return mInstanceSSL;
		}else{
			mInstance = new OkhttpHelper(useSSL);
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
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			// Certificates get the aliases "0", "1", ... in argument order. With no streams, as
			// from the constructor, the store stays as passed in.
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
			SSLContext sslContext = SSLContext.getInstance("TLS");

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			TrustManager[] trustManagers = new TrustManager[1];
			// The SSLContext trusts only this MX509TrustManager, so an empty store yields platform
			// default trust.
			trustManagers[0] = new MX509TrustManager(keyStore);
			sslContext.init(null, trustManagers, new SecureRandom());
			sslSocketFactory = sslContext.getSocketFactory();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// Null if any step above threw.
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
		// An empty path returns BASE_URL itself. Otherwise the path is appended as given, with no
		// separator added.
		if (BeanUtils.isEmpty(paramUrl))
		    return BASE_URL;
		return   BASE_URL + paramUrl;
	}

	private e AsynewCallResult (y request, ResultCallback resultCallback)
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
	private e AsynewCallResult (y request, final ResponseType responseType, final ResultCallback resultCallback)
	{
		// onStart receives the call before the response callback is registered on it.
		e call = okHttpClient.a(request);
		if(resultCallback != null)
		    resultCallback.onStart(call);
		
		call.a(new f()
		{
			@Override
			public void onFailure (e call, IOException e)
			{
				CommonResult commonResult = new CommonResult();
				commonResult.request = call.a();
				if (ResponseType.JSON == responseType)
				{
					try
					{
						commonResult.jsonObject = new JSONObject(e.getMessage());
					}
					catch (JSONException jsonException)
					{
						jsonException.printStackTrace();
						if (resultCallback != null)
						{
							resultCallback.onFailure(commonResult);
						}
					}
				}
				else if(ResponseType.CONTENT == responseType){}
				if (resultCallback != null)
				{
					resultCallback.onFailure(commonResult);
				}
			}
			
			@Override
			public void onResponse (e call, aa response) throws IOException
			{
				CommonResult commonResult = new CommonResult();
				commonResult.response = response;
				String content = response.h().f();// body的string,这个只能调用一次，所以需要缓存
				if (ResponseType.JSON == responseType)
				{
					try
					{
						commonResult.jsonObject = new JSONObject(content);
					}
					catch (JSONException jsonException)
					{
                        VLog.e(TAG,"返回异常数据:\n"+content);
						if(resultCallback!= null){
							resultCallback.onFailure(commonResult);
						}
						jsonException.printStackTrace();
					}
				}
				else if (ResponseType.CONTENT == responseType)
				{
					if (StringUtils.isNotEmpty(content))
					{
						// CONTENT keeps the text from the first '[' to the last ']' inclusive and
						// wraps it, so "cb([1,2])" becomes {"Result":[1,2]}.
						int start = content.indexOf("[");
						int end = content.lastIndexOf("]");
						content = content.subSequence(start, end+1).toString();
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
				// Reached for every response whether or not parsing succeeded, so callbacks must
				// check jsonObject for null.
				if (resultCallback != null)
				{
					resultCallback.onSuccessed(commonResult);
				}
			}
		});
		return call;
	}

    /**
     * tag must be non-null, since equals is called on it. Matching calls in both lists returned by
     * s() get c().
     */
    public void cancelTag(Object tag)
	{
		for (e call : okHttpClient.s().b())
		{
			if (tag.equals(call.a().e()))
			{
				call.c();
			}
		}
		for (e call : okHttpClient.s().c())
		{
			if (tag.equals(call.a().e()))
			{
				call.c();
			}
		}
	}
	
	private String cookieHeader (List<l> cookies) {
		StringBuilder cookieHeader = new StringBuilder();
		for (int i = 0, size = cookies.size(); i < size; i++) {
			if (i > 0) {
				cookieHeader.append("; ");
			}
			l cookie = cookies.get(i);
			cookieHeader.append(cookie.a()+"@"+cookie.f()).append('=').append(cookie.b());
		}
		return cookieHeader.toString();
	}

	/**
	 * Requires okHttpClient to be set first, otherwise x() is called on null.
	 */
	public static void main (String... args){
		CookieManager cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		okHttpClient.x().a(new t(cookieManager));
	}

	public static l createPersistentCookie(String name,String value,String domain){
		// Expiry is now plus 86400000 ms, which is 24 hours. Path "/" covers every path on the
		// domain.
		l c = new l.a()
				.c(domain)
				.e("/")
				.a(name)
				.b(value)
				.a(System.currentTimeMillis() + 86400000L)
				.b()
				.a()
				.c();

		return c;
	}


	/***
	 * 同步执行文件请求
	 *
	 * @param request 请求
	 * @return
	 */
	private e _CallFileResult (y request, ResultCallback resultCallback)
	{
		VLog.e(TAG, "AsynewCallResult 请求url="+ request.a().toString());
		// The 10-minute values apply only to this derived client. The field okHttpClient is not
		// reassigned.
		w client = okHttpClient.x().a(10, TimeUnit.MINUTES)
				.b(10, TimeUnit.MINUTES)
				.c(10, TimeUnit.MINUTES).a();
		e call = client.a(request);
		aa response = null;
		try
		{
			response = call.b();
		}
		catch (IOException e)
		{
				e.printStackTrace();
		}
		// An IOException leaves response null, so the callback gets onFailure carrying the request
		// instead of a response.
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
		return call;
	}

	/***
	 * 阻塞请求
	 *
	 * @param request 请求
	 * @return
	 */
	private e _CallResult (y request, ResultCallback resultCallback)
	{
		VLog.e(TAG, "AsynewCallResult 请求url="+ request.a().toString());
		e call = null;
		try
		{
			call = okHttpClient.a(request);
			aa response = call.b();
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
	public e AsyPost (String url, Object tagObj, RequestType requestType, Vector<Param> parmsVector,
			Vector<File> files, Vector<Param> hearderVector, ResultCallback resultCallback)
	{
		return AsyPost(false,url,tagObj,requestType,parmsVector,files,hearderVector,resultCallback);
	}

	/***
	 * 异步网络Post操作
	 *
	 * @param url
	 */
	public e AsyPost (String url, Object tagObj, Vector<Param> parameters, ResultCallback resultCallback)
	{
		return AsyPost(false,url,tagObj,null,parameters,null,null,resultCallback);
	}


	/***
	 * 文件上传下载请求
	 *
	 * @param url
	 * @param isFullUrl url为完整的url
	 * @return
	 */
	public e AsyPost (boolean isFullUrl,String url, Object tagObj, RequestType requestType, Vector<Param> parmsVector,
			Vector<File> files, Vector<Param> hearderVector, ResultCallback resultCallback)
	{
		// 拼接post
		y.a builder = new y.a();
		// With isFullUrl false, getAbsoluteUrl prefixes the url with BASE_URL.
		if(isFullUrl){
			builder.a(url);
		}else {
			builder.a(getAbsoluteUrl(url));
		}
		/**上传文件 */
			if (RequestType.UPLOAD == requestType)
			{
				// Uploads need at least one file, and only the first is sent. Parameters move into
				// the query string via buildpostRequestUrl.
				if (BeanUtils.isEmpty(files))
					throw new NullPointerException("上传文件不能为空");
					File file = files.firstElement();
					builder.a(buildpostRequestUrl(url, parmsVector)).a(z.a(u.a("application/octet-stream"), file)).a();
				/** 下载文件 */
			}
			else if (RequestType.DOWNLOAD == requestType)
			{
				ToastHelper.showDefaultToast("功能待完善");
			}
			else
			{
				builder.a(buildPostRequest(parmsVector));
				if(SDKConfig.DEBUG)
					VLog.e("完整url:" +buildpostRequestUrl(url, parmsVector));
			}
		//请求tag
		builder.a(tagObj);
		//添java头部参数
		if (!BeanUtils.isEmpty(hearderVector))
		{
			for (Param param : hearderVector)
			{
				// String.valueOf turns a null header value into the text "null".
				builder.a(param.key, String.valueOf(param.value));
			}
		}
		
		y request = builder.a();
		//文件上传在本地同步执行
		if (RequestType.UPLOAD == requestType)
		{
			// Uploads go through _CallFileResult, which waits for the response before returning.
			// Every other type goes through AsynewCallResult.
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
	private p buildPostRequest (Vector<Param> parameters)
	{
		// A null or empty vector yields an empty form body.
		if (BeanUtils.isEmpty(parameters))
			parameters = new Vector<Param>();
		p.a formEncodingBuilder = new p.a();
		StringBuffer p = new StringBuffer();
		p.append("[");
		for (int i = 0; i < parameters.size(); i++)
		{
			String key = parameters.get(i).key;
			String value = parameters.get(i).value;
			//参数值为 null 处理
			String newValue = value == null ? "" : value.toString();
			// Null values are sent as empty strings. The log line reads like "[a=1,b=,]".
			formEncodingBuilder.a(key, newValue);
			p.append(key + "=" + newValue + ",");
		}
		VLog.e(TAG, "传的参数：" + p.append("]").toString());
		return formEncodingBuilder.a();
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
		StringBuffer sb = new StringBuffer();
		if (!BeanUtils.isEmpty(parameters))
		{
			for (int i = 0; i < parameters.size(); i++)
			{
				String key = parameters.get(i).key;
				String value = parameters.get(i).value;
				try
				{
					// Only values are URL-encoded as UTF-8, and keys go in unchanged: "a b"
					// becomes "a+b". A pair whose encoding throws is left out.
					sb.append((i == 0 ? "" : "&") + key + "=" + URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// The query is appended to BASE_URL + url through BeanUtils.urlAppend.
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
	public e AsyGet (
					 String url,
					 Object tagObj,
					 Vector<Param> parmsVector,
					 final ResultCallback resultCallback)
	{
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
	public e AsyGet (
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
	public e AsyGet (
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
	public e AsyGet (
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
	public e AsyGet (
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
		y.a builder = new y.a();
		/**下载文件*/
		if (RequestType.DOWNLOAD == requestType)
		{
		}
		// Parameters go into the query string, encoded the same way as in buildpostRequestUrl.
		builder.a(buildGetRequestUrl(isFullUrl, url, parmsVector));
		builder.a(tagObj);
		// 添java头部参数
		if (!BeanUtils.isEmpty(headerVector))
		{
			for (Param param : headerVector)
			{
				builder.a(param.key, String.valueOf(param.value));
			}
		}
		y request = builder.a();
		// The body is parsed according to responseType, which is JSON when a shorter overload is
		// used.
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
					sb.append((i == 0 ? "" : "&") + key + "=" + URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// A full URL is used as given. Otherwise BASE_URL is prefixed.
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
	public aa uploadImage (String url, File file) throws IOException
	{
		u MEDIA_TYPE_JPG = u.a("image/jpg");
		// The url is used as given, without BASE_URL, and the file is sent as "image/jpg". An
		// IOException propagates to the caller.
		y request = new y.a().a(url).a(z.a(MEDIA_TYPE_JPG, file)).a();
		return okHttpClient.a(request).b();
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
	public e postJson (String url, Object tagObj, RequestType requestType  ,String  interFace,final ResultCallback resultCallback)
	{
		// 拼接post
		y.a builder = new y.a();
		builder.a(getAbsoluteUrl(url));
		if (RequestType.UPLOAD == requestType)
		{

		}
		else if (RequestType.DOWNLOAD == requestType)
		{
			ToastHelper.showDefaultToast("功能待完善");
		}
		else
		{
			p.a formEncodingBuilder = new p.a();
			// "InterFace" is the only form field sent. The url always gets the BASE_URL prefix.
			formEncodingBuilder.a("InterFace", interFace);
			
			builder.a(formEncodingBuilder.a());
		}
		
		builder.a(tagObj);
		
		y request = builder.a();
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
			okHttpClient.x().a(sslContext.getSocketFactory());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
