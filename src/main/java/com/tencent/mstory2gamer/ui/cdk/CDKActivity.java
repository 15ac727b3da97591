package com.tencent.mstory2gamer.ui.cdk;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.utils.WebViewUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.ui.BaseActivity;
import com.tencent.sdk.net.asy.Param;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.log.VLog;

import java.net.URLEncoder;
import java.util.Vector;

public class CDKActivity extends BaseActivity {

	/**
	 * initData sends this as the u1 query parameter, so it is the page address carried by the jump
	 * request.
	 */
	public static final String REAL_URL = "http://mxd2.qq.com/cp/a20160310cdk/index.shtml";
	/**
	 * Ends with '&', so the query from appendUrl, which has no leading separator, is appended
	 * directly.
	 */
	private static final String BASE_URL = "https://ssl.ptlogin2.qq.com/jump?keyindex=19&daid=8&";
	private static final String TAG = "CDKActivity";
	private WebView mWebView;
	private TextView mTitleText;
	private ImageView mIv_left;
	private ImageView mIvRefresh;


	@Override
	protected void onCreate(Bundle arg0) {
		// initView must run before initData, because initData loads into the mWebView field that
		// initView assigns.
		super.onCreate(arg0);
		setContentView(R.layout.act_cdk);
		initView();
		initData();
	}


	/**
	 * Joins the pairs in vector order as key=value separated by '&', URL-encoding only the values
	 * as UTF-8; a null value becomes an empty value, and an empty vector (as BeanUtils.isEmpty
	 * judges it) gives "". Example: [(a, "x y"), (b, null)] gives "a=x+y&b=".
	 */
	private String appendUrl(Vector<Param> paramVector) {
		StringBuffer paramStr = new StringBuffer();
		if (!BeanUtils.isEmpty(paramVector)) {
			String key;
			String value;
			for (int i = 0; i < paramVector.size(); i++) {
				key = paramVector.get(i).key;
				value = paramVector.get(i).value;
				try {
					// The '&' prefix depends only on the index, so if encoding one pair throws,
					// just that pair is left out and the others keep their separators.
					paramStr.append((i != 0 ? "&" : "") + key + "=" + URLEncoder.encode( value == null ? "" : value.toString(),"UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return paramStr.toString();
	}

	private void initData() {
		StringBuffer url = new StringBuffer();
		url.append(BASE_URL);
		// If the intent has no "cdk" extra, the value is null and appendUrl sends it as "Cdk=".
		url.append(appendUrl(loginData(REAL_URL, getIntent().getStringExtra("cdk"))));
		mWebView.loadUrl(url.toString());
	}

	private void initView() {

		mTitleText = (TextView) findViewById(R.id.tilte_text);
		mIv_left = (ImageView) findViewById(R.id.left_arrow_img);
		mIvRefresh = (ImageView) findViewById(R.id.mIvRefresh);
		mWebView = (WebView) findViewById(R.id.mWebView);
		initWebView();

		mIv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});

		mIvRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reloads whatever page the WebView is showing now, which may no longer be the
				// jump address built in initData.
				mWebView.reload();
			}
		});

	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView() {
		mWebView.setVisibility(View.VISIBLE);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		// Below KitKat these three named JavaScript objects are removed from the WebView before
		// any page loads.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
		}

		// On Lollipop and later, compatibility mode lets the https jump page and the http target
		// page load some mixed content.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// A fully transparent background lets the layout behind the WebView show through.
		mWebView.setBackgroundColor(0x00000000);

		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);

		mWebView.getSettings().setAllowFileAccess(true);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setBlockNetworkImage(true);

		mWebView.getSettings().setBlockNetworkImage(false);
		mWebView.getSettings().setBlockNetworkLoads(false);

		mWebView.getSettings().setDatabaseEnabled(true);
		// getDir creates the private "database" directory if needed; its path is used below as the
		// geolocation database path.
		String dbPath = mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		WebViewUtil.addUserAgentSuffix(mWebView);
		
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.getSettings().setGeolocationDatabasePath(dbPath);
		mWebView.getSettings().setDomStorageEnabled(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		else
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

				// The dialog has no buttons and is only dismissed by cancelling it.
				new AlertDialog.Builder(CDKActivity.this)
						.setMessage(message)
						.setCancelable(true)
						.create()
						.show();
				// The alert is confirmed right away, so page script resumes without waiting for
				// the dialog; returning true stops the WebView from showing its own alert.
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				// The page script stays blocked until one branch resolves the result: the positive
				// button confirms it (true to the page) and cancelling the dialog cancels it
				// (false).
				new AlertDialog.Builder(CDKActivity.this)
						.setTitle("温馨提示")
						.setMessage(message)
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								result.confirm();
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								result.cancel();
							}
						})
						.create().show();
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
				// Returning false lets the WebView show its default prompt dialog.
				return false;
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {

			/**
			 * 页面加载完毕
			 */
			@Override
			public void onPageFinished(WebView webView, String url) {
				// After each page load, runs script that passes the content of the first element
				// named Description to window.local_obj.showSource.
				webView.loadUrl("javascript:window.local_obj.showSource(document.getElementsByName('Description')[0].content);");
				super.onPageFinished(webView, url);
				// the query may carry the login key, so only the part before it is logged
				String loggedUrl = url == null ? null : url.split("\\?", 2)[0];
				VLog.e(TAG, "onPageFinished 加载URL:" + loggedUrl);
			}

			@Override
			public void onPageStarted(WebView webView, String paramString, Bitmap paramBitmap) {
				super.onPageStarted(webView, paramString, paramBitmap);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				boolean ret = true ;
				if (url.startsWith("weixin://")) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					try {
						// When no app handles the scheme, the exception is only printed and the
						// method still returns true, so nothing opens.
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				} else if (url.startsWith("mqqapi://")) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}else {
					ret = false ;
				}
				return ret;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}
		});
	}



	/**
	 * Order matters only for the query text: clientuin, clientkey, Cdk and then u1, which
	 * appendUrl keeps; the first two come from SDKConfig.
	 */
	private Vector<Param> loginData(String u1, String cdk) {
		Vector<Param> params = new Vector<Param>();
		params.add(new Param("clientuin", SDKConfig.getString("clientuin")));
		params.add(new Param("clientkey", SDKConfig.getString("clientkey")));
		params.add(new Param("Cdk", cdk));
		params.add(new Param("u1", u1));
		return params;
	}

}
