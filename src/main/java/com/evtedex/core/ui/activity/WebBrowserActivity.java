/*
 * Shows a web page, an image URL or a passed HTML fragment in a bridge-enabled WebView, and links
 * page links and JavaScript calls to native screens. onCreate reads the title, url and text
 * extras, builds the WebView and its clients, registers the bridge handlers and then loads content
 * through loadData. shouldOverrideUrlLoading routes links: bridge messages, dialing, login and
 * register, PDF links that are downloaded and opened in a PDF viewer, and app-host links loaded
 * with a token header and synced cookies. Download callbacks reach the UI through handler, and the
 * pdfName and downloadId fields tie a started download to the later open or pause.
 */
package com.evtedex.core.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.evtedex.core.R;
import com.evtedex.core.RFApplication;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.mode.ShareInfo;
import com.evtedex.core.storage.AppConfig;
import com.evtedex.core.utils.KeyboardHeightWatcher;
import com.evtedex.core.utils.KeyboardUtils;
import com.evtedex.core.utils.UrlUtils;
import com.evtedex.core.widget.ToastUtils;
import com.evtedex.core.widget.dialog.ShareDialog;
import com.evtedex.core.widget.dialog.ShareDialog2;
import com.evtedex.product.ui.activity.ProductDetailsActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.Message;
import com.golshadi.majid.report.listener.DownloadManagerListener;
import com.golshadi.majid.core.DownloadManagerPro;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class WebBrowserActivity extends BackActivity implements DownloadManagerListener {
	public static final String WEB_BROWSER_TAG = WebBrowserActivity.class.getSimpleName();
	// 标题
	private String title;
	// 页面
	protected BridgeWebView webView;
	private String url;
	private String htmlText;

	// 设置
	private WebSettings webSettings;
	private ProgressBar webProgressBar;
	// 下载
	private DownloadManagerPro downloadManager;

	private int downloadId;

	private String pdfName;

	private Handler handler = new Handler();

	// Set by each loadData so the first page that finishes afterwards clears the back history,
	// making that page the start of back navigation.
	private boolean clearHistoryPending;

	// Filled from JSON by the openShareWithData bridge call and passed to the share dialog; it
	// stays null until that call arrives.
	private ShareInfo shareInfo;
	@Override
	public String getPageName() {
		return title != null ? title : "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so title and url are already set when the base
		// setup runs. initViews must come before registerBridgeHandlers and loadData because both
		// use webView.
		loadIntentExtras();
		super.onCreate(savedInstanceState);
		initViews(savedInstanceState);
		registerBridgeHandlers();
		loadData();
		setupUi();
	}

	//销毁
	@Override
	protected void onDestroy() {
		getDownloadManager().dispose();
		super.onDestroy();
	}

	//后退操作
	@Override
	public void onBackPressed() {
		// Back steps through web history only while the network is available; otherwise the
		// activity closes normally.
		if (webView.canGoBack() && isNetworkAvailable()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void loadIntentExtras() {
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		htmlText = getIntent().getStringExtra("text");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webbrowser);

        //键盘状态监听,当键盘变化回调一次
		KeyboardHeightWatcher watcher = KeyboardHeightWatcher.create(this);
		watcher.setListener(new KeyboardHeightWatcher.KeyboardVisibilityListener() {
			@Override
			public void onKeyboardHidden() {
				//键盘消失时 webview上移
				webView.scrollTo(0, 0);
			}
		});

		webProgressBar = (ProgressBar) findViewById(R.id.pb_web);
		webView = (BridgeWebView) findViewById(R.id.webview);

        // 不注册处理
		webView.setDefaultHandler(new DefaultHandler());
		
		final TextView tv = new TextView(this);
		tv.setText("关闭   ");
		tv.setTextColor(getResources().getColor(R.color.common_text_light_black));
		addRightBtn(tv);
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                //隐藏软键盘
				KeyboardUtils.hideKeyboard(WebBrowserActivity.this);
				finish();
			}
		});
		// 设置wenview相关类
		final WebViewClient webViewClient = new WebViewClient() {
			@Override
			public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
				return super.shouldInterceptRequest(view, url);
			}
            /**
             * 加载一个链接
             */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// chaincar域名 同步cookie
				if (UrlUtils.isAppHostUrl(url)) {
					// Cookies are synced with the URL exactly as received, before it is decoded.
					syncCookies(WebBrowserActivity.this, url);
				}

				boolean superStart = true;
				String link = url;
				// The decoded form is used only for the matching below, while link keeps the raw
				// URL for loading and downloading. If decoding fails, url stays raw.
				try {
					url = URLDecoder.decode(url, "UTF-8");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
				}
				if (url.startsWith("yy://return/")) {
					webView.handlerReturnData(url);
				} else if (url.startsWith("yy://")) {
					webView.flushMessageQueue();
				} else if (url.startsWith("tel:")) {
					try {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						Log.w(WEB_BROWSER_TAG, "Dial is not valid");
						ToastUtils.show(WebBrowserActivity.this, "");
					}
				} else if (url.contains("#carlogin")) {
					// Login and register open the same activity with login 0 or 1. Their request
					// codes 50000 and 60000 make onActivityResult reload the content.
					Intent intent = new Intent(WebBrowserActivity.this, LoginRegisterActivity.class);
					intent.putExtra("login", 0);
					startActivityForResult(intent, 50000);
				} else if (url.contains("#carregister")) {
					Intent intent = new Intent(WebBrowserActivity.this, LoginRegisterActivity.class);
					intent.putExtra("login", 1);
					startActivityForResult(intent, 60000);
				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					// A decoded http(s) URL containing .pdf anywhere is downloaded only if a file
					// name can be cut from it; otherwise the raw link loads as a normal page.
					String fileName = url.toLowerCase().contains(".pdf") ? pdfFileName(url) : null;
					if (fileName != null) {
						pdfName = fileName;
						startPdfDownload(pdfName, link);
					} else {
						loadUrlWithHeaders(view, link);
					}
				} else {
					superStart = super.shouldOverrideUrlLoading(view, url);
				}
				// true tells the WebView not to load the URL itself; only the last branch uses the
				// default decision.
				return superStart;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs once per loadData, and the flag is cleared first so pages opened afterwards
				// keep their history.
				if (clearHistoryPending) {
					clearHistoryPending = false;
					view.clearHistory();
				}
				// After each page finishes, the bridge script is injected. Messages queued before
				// the page was ready are then dispatched once, and the queue is dropped.
				if (webView.getToLoadJs() != null) {
					BridgeUtil.webViewLoadLocalJs(view, webView.getToLoadJs());
				}

				if (webView.getStartupMessage() != null) {
					for (Message message : webView.getStartupMessage()) {
						webView.dispatchMessage(message);
					}
					webView.setStartupMessage(null);
				}
			}

			@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On an error the history is cleared and a blank page replaces the error page, so
				// back does not return to it.
				view.clearHistory();
				view.loadDataWithBaseURL(null,"","text/html","utf-8",null);
			}
		};
		// 设置wenview相关类2
		final WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden, and any lower value shows it again, so the bar comes
				// back for the next load.
				if(newProgress == 100) {
					webProgressBar.setVisibility(View.GONE);
				} else {
					if(webProgressBar.getVisibility() == View.GONE)
						webProgressBar.setVisibility(View.VISIBLE);
					webProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		};

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);

		webSettings = webView.getSettings();

        //不走缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);

		createLoadingDialog().setCancelable(true);
		// Cancelling the loading dialog pauses the current download, and OnDownloadPaused then
		// deletes that task.
		createLoadingDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				getDownloadManager().pauseDownload(downloadId);
			}
		});
	}

    /**
     * 界面显示从别的界面回来 需要刷新
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These request codes match the login and register links and the goLogin handler. Any
		// result, even a cancel, reloads the content.
		if(requestCode == 50000 || requestCode == 60000) {
			reloadContent();
		}
	}
	
	@Override
	public void setupUi() {
		setTitle(title);
	}

	@Override
	public void loadData() {
		clearHistoryPending = true;
		// Image URLs ending in .jpg or .png are wrapped in a small HTML page that scales the image
		// to the screen width, and other http(s) URLs load directly. htmlText is used only when
		// url is null or is not http(s).
		if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
			if(url.endsWith(".jpg") || url.endsWith(".png")) {
				// NARROW_COLUMNS is applied only on API 8 through 18.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				}
				StringBuffer sb = new StringBuffer("<center><img src=\"" + url+"\"/></center>");
				String head = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>" +
						"<style>img{max-width:100%; height:auto;display:block}body{padding:0px;margin:0px}</style>" +
						"</head>";
				String foot = sb +"</html>";
				String content = head + foot;
				webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
			} else {
				String pageUrl = url;
				// This one page gets the signed-in user's id appended; with no user it loads
				// unchanged.
				if(url.contains("/w/pages/newMoneyWay.html?channel=app") && UserSession.getCurrentUser() != null) {
					pageUrl +=  "&userId=" + UserSession.getCurrentUser().getUserId();
				}
				loadUrlWithHeaders(webView, pageUrl);
			}
		} else if (htmlText != null) {
			// The fragment is wrapped with a viewport and a rule making images full width. With a
			// null base URL the content loads as about:blank.
			String content = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><style>img{width:100%;height:auto;}</style></head>" + htmlText + "</html>";
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	//页面开始显示后调用
	protected void registerBridgeHandlers() {
		// Each name is what the page calls from JavaScript, and data is the JSON string it passes.
		// None of these handlers ever answers through callback.
		webView.registerHandler("goLogin", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction callback) {
				Intent intent = new Intent(WebBrowserActivity.this, LoginRegisterActivity.class);
				intent.putExtra("login", 0);
				startActivityForResult(intent, 50000);
			}
		});
		
		webView.registerHandler("goProductsPage", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callback) {
				try {
					JSONObject json = new JSONObject(data);
					// getString throws when type is missing, which lands in the catch and opens
					// nothing; an empty type is ignored too.
					String biaodiType = json.getString("type");
					if(!TextUtils.isEmpty(biaodiType)) {
						Intent intent = new Intent(WebBrowserActivity.this, MainActivity.class);
						intent.putExtra("show_tab", "com.rfwealth.products");
						intent.putExtra("biaodiType", biaodiType);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		//JS 调用android分享方法,(调用现在的方法不生成分享的图标)
		webView.registerHandler("shareActivity", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction callback) {
				Dialog shareDialog = createShareDialog();
				shareDialog.show();
			}
		});

		webView.registerHandler("openShareWithData", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction callback) {
				Gson gson = new Gson();
				// Storing shareInfo and showing the share icon means a later tap on that icon
				// opens ShareDialog with this data through onRightClick.
				shareInfo = gson.fromJson(data, ShareInfo.class);
				setRightImage(true, R.mipmap.icon_share);
			}
		});

		// Here can be called by H5 intercept product details
		webView.registerHandler("goProductDetail", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction callback) {
				try {
					JSONObject json = new JSONObject(data);
					String bid = json.getString("bid");
					if(!TextUtils.isEmpty(bid)){
						openProductDetail(bid);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void openProductDetail(String bidId) {
		Intent intent = new Intent(this, ProductDetailsActivity.class);
		intent.putExtra("bidId", bidId);
		startActivity(intent);
	}

	protected void onLoadComplete() {
	}

	@Override
	public void onRightClick() {
		super.onRightClick();
		showShareDialog();
	}

	private void showShareDialog() {
		ShareDialog mShareDialog = new ShareDialog(WebBrowserActivity.this, shareInfo, R.style.YesOrNoDialog);
		Window window = mShareDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		mShareDialog.show();
	}

	protected void shareOrLogin() {
		// Without a signed-in user this only reloads the content.
		if (UserSession.getCurrentUser() != null) {
			Dialog shareDialog = createShareDialog();
			shareDialog.show();
		} else {
			reloadContent();
		}
	}

	protected void onDataReady() {
	}

	protected void onPageStart() {
	}

	// ++++++++++++++++++++PDF下载++++++++++++++++++++++++++++++++
	private DownloadManagerPro getDownloadManager() {
		// Created on first use. onDestroy also calls this, so if no download ever ran, a manager
		// is built there only to be disposed.
		if (downloadManager == null) {
			downloadManager = new DownloadManagerPro(this);
			downloadManager.init(AppConfig.getDownloadFolder(), 5, this);
		}
		return downloadManager;
	}

	@Override
	public void OnDownloadRebuildStart(long taskId) {
	}

	@Override
	public void OnDownloadRebuildFinished(long taskId) {
	}

	@Override
	public void onDownloadProcess(long taskId, double progress, long downloadedLenght) {
	}

	@Override
	public void OnDownloadStarted(long taskId) {
		// Download callbacks are posted through handler, which was created with the activity on
		// the main thread, so loading UI and toasts are only touched there.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showLoading();
			}
		});

	}

	@Override
	public void OnDownloadCompleted(long taskId) {
	}

	@Override
	public void OnDownloadPaused(long taskId) {
		// Reached after the loading dialog is cancelled; the task is deleted with true passed as
		// the second argument.
		getDownloadManager().delete((int) taskId, true);
	}

	@Override
	public void connectionLost(long taskId) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				hideLoading();
				ToastUtils.show(WebBrowserActivity.this, "连接失败，请稍后重试");
			}
		});
	}

	// 下载完成后打开PDF
	@Override
	public void OnDownloadFinished(long taskId) {
		// One second after completion, the file URI is rebuilt from the download prefix, pdfName
		// and .pdf, so pdfName must still hold this download's name. A later PDF link overwrites
		// it.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				hideLoading();
				Uri uri = Uri.parse(AppConfig.getDownloadUriPrefix() + pdfName + ".pdf");
				Intent intent = new Intent(WebBrowserActivity.this, MuPDFActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
			}
		}, 1000);
	}

	@Override
	public void fileError(long taskId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				ToastUtils.show(WebBrowserActivity.this, "读取文件异常");
			}
		});
	}

	private static String pdfFileName(String url) {
		int start = url.lastIndexOf('/') + 1;
		int end = url.lastIndexOf('.');
		if (end < start) {
			return null;
		}
		String name = url.substring(start, end);
		// A name holding a backslash or NUL, or made only of dots such as .., is rejected so it
		// cannot shape an odd download path.
		if (name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0
				|| (!name.isEmpty() && name.replace(".", "").isEmpty())) {
			return null;
		}
		return name;
	}

	private void startPdfDownload(String fileName, String fileUrl) {
		DownloadManagerPro downloadManager = getDownloadManager();
		try {
			// The returned id is kept so that cancelling the loading dialog can pause this task;
			// an IOException is only printed.
			downloadId = downloadManager.addTask(fileName, fileUrl, true, true);
			downloadManager.startDownload(downloadId);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// More --->Share
	private Dialog createShareDialog() {
		Dialog mDialog = new ShareDialog2(this, R.style.YesOrNoDialog);
		Window window = mDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		return mDialog;
	}

	// ++++++++++++++++++++PDF下载结束++++++++++++++++++++++++++++++++

	private void reloadContent() {
		loadData();
	}
	

	public void loadUrlWithHeaders(WebView view, String url) {
		// App-host URLs get a fresh cookie sync plus the access token and cookie as request
		// headers; other URLs load with no extra headers.
		if (UrlUtils.isAppHostUrl(url)) {
			syncCookies(this, url);
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("chaincaraccesstoken", RFApplication.getInstance().getToken());
			extraHeaders.put("Cookie", RFApplication.getInstance().getCookie());
			view.loadUrl(url, extraHeaders);
		} else {
			view.loadUrl(url);
		}
	}

	private void syncCookies(Context context, String url) {
		try {
			// Building a URL first makes a malformed string throw, and the catch then leaves all
			// cookies unchanged.
			URL _url = new URL(url);
            // createInstance must run before CookieSyncManager.getInstance, which is used to sync
            // at the end on older platforms.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            	// 异步清除，清除完成后再设置一次，以免清除晚于下面的设置而删掉会话cookie
            	CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            		@Override
            		public void onReceiveValue(Boolean removed) {
            			CookieManager.getInstance().setCookie(url, RFApplication.getInstance().getCookie() + ";path=/");
            		}
            	});
			} else {
				CookieManager.getInstance().removeAllCookie();
			}

            // The cookie is also set right away, so it is there for the load that follows even
            // before the asynchronous clear completes.
            cookieManager.setCookie(url, RFApplication.getInstance().getCookie() + ";path=/");
            CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
	}
}
