package com.evtedex.core.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.evtedex.core.R;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.storage.AppConfig;
import com.evtedex.core.ui.activity.LoginRegisterActivity;
import com.evtedex.core.ui.activity.MainActivity;
import com.evtedex.core.ui.activity.WebBrowserActivity;
import com.evtedex.core.widget.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.Message;
import com.golshadi.majid.report.listener.DownloadManagerListener;
import com.golshadi.majid.core.DownloadManagerPro;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 内部浏览器
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class WebBrowserFragment extends BaseFragment implements DownloadManagerListener {

	public static final String TAG = WebBrowserActivity.class.getSimpleName();

    // Download callbacks post their UI work through this handler, and onDestroy drops every
    // pending runnable on it.
    private Handler handler = new Handler();
	protected BridgeWebView webView;
	private WebSettings webSettings;

	private ProgressBar progressBar;
	// Set by loadContent and consumed once in onPageFinished, so history is cleared only after the
	// first page finishes loading.
	private boolean clearHistoryPending;

	private String title, url, htmlContent;

    private String pdfFileName;
    private DownloadManagerPro downloadManager;
    // Holds the id of the most recently added task; each new download overwrites it.
    private int downloadId;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_webbrowser, container, false);
		// Order matters: url must be read before loadContent uses it, and initViews must assign
		// webSettings before loadContent may change its layout algorithm.
		readArguments();
		initViews(view);
		registerJsHandlers();
		loadContent();
		return view;
	}

	@Override
	public void onDestroy() {
		// Removing pending runnables stops the delayed PDF-open from starting an activity after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		if (downloadManager != null) {
			downloadManager.dispose();
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void initViews(View v) {
        // 加载进度条视图
		progressBar = (ProgressBar) v.findViewById(R.id.pb_web);
        // Web显示视图
        webView = (BridgeWebView) v.findViewById(R.id.webview);
        // 设置默认处理类
        webView.setDefaultHandler(new DefaultHandler());

        WebViewClient client = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Defaults to true so the tel: and http(s) branches report the navigation as
				// handled.
				boolean result = true;
				String decode;
				try {
					// Checks run on the decoded form; if decoding fails the raw url is used. Loads
					// and downloads always use the original url.
					decode = URLDecoder.decode(url, "UTF-8");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    decode = url;
				}
				// yy://return/
				if (decode.startsWith("yy://return/")) {
					webView.handlerReturnData(decode);
					result = true;
				}
				// yy://
				else if (decode.startsWith("yy://")) {
					webView.flushMessageQueue();
					return true;
				}
                // 电话协议
                else if (decode.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(decode));
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Log.w(TAG, "Dial is not valid");
                    }
                }
                // http 或 https协议
                else if (decode.startsWith("http:") || decode.startsWith("https:")) {
                    // 重新定位到PDF类文章
                    if (decode.toLowerCase().contains(".pdf") && decode.lastIndexOf(".") > decode.lastIndexOf("/")) {
                        // 文件名
                        pdfFileName = decode.substring(decode.lastIndexOf("/") + 1, decode.lastIndexOf("."));
                        downloadPdf(pdfFileName, url);
                    } else {
                        // Loading the link in this same view keeps it inside the in-app browser.
                        view.loadUrl(url);
                    }
				} else {
					// Other schemes fall through to the default WebViewClient decision.
					result = super.shouldOverrideUrlLoading(view, decode);
				}
				return result;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (clearHistoryPending) {
					clearHistoryPending = false;
					view.clearHistory();
				}
				// The bridge script is injected first, then the messages queued before the page
				// was ready are dispatched. The queue is then set to null so each queued message
				// is dispatched only once.
				if (webView.getToLoadJs() != null) {
					BridgeUtil.webViewLoadLocalJs(view, webView.getToLoadJs());
				}


                // 分发页面加载前缓存的消息
				List<Message> startupMessageQueue = webView.getStartupMessage();
				if (startupMessageQueue != null) {
					for (Message m : startupMessageQueue) {
						webView.dispatchMessage(m);
					}
					webView.setStartupMessage(null);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On a load error, history is cleared and an empty page replaces the failed one.
				view.clearHistory();
				view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			}
		};


        /**
         * js 对话框全局拦截
         */
		WebChromeClient webchromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 and reappears with the new value for any lower progress, so
				// it shows again when a new page starts.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

            /**
             * 提示框拦截
             */
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		};

		webView.setWebViewClient(client);
		webView.setWebChromeClient(webchromeClient);

		webSettings = webView.getSettings();
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 开启 DOM Storage
		webSettings.setDomStorageEnabled(true);

	}

	public void loadContent() {
        // 清楚为访问历史
        // 这里我们默认一进该页面就是对html可见的第一个页面。因此要清楚可能存在的其他页面
        clearHistoryPending = true;
		if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
			if (url.endsWith(".jpg") || url.endsWith(".png")) {
				// A single-column layout is applied only on API levels from FROYO up to, but not
				// including, KITKAT.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				}
				String imgTag = "<center><img src=\"" + url + "\"/></center>";
				String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><style>img{max-width:100%; height:auto;display:block}body{padding:0px;margin:0px}</style></head>"
						+ imgTag + "</html>";
				webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			}
			else {
                // 判断链接是否为newMoneyWay页面，且用户已登录
                if (url.contains("/w/pages/newMoneyWay.html?channel=app") && UserSession.getCurrentUser() != null) {
                    String userID = UserSession.getCurrentUser().getUserId();
                    url = url + "&userId=" + userID;
                }
				webView.loadUrl(url);
			}
		} else {
			// For a non-http(s) url, htmlContent is loaded if set; otherwise nothing loads.
			if (htmlContent != null) {
				webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
			}
		}
	}

    /**
     * 提前注册js事件接口回调，供js调用Android Java方法
     */
	protected void registerJsHandlers() {
        // 这里需注册js接口
        webView.registerHandler("goLogin", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// The data and callback from the page are ignored; this only opens the
				// login/register screen with the "login" extra set to 0.
				Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
				intent.putExtra("login", 0);
				startActivity(intent);
			}
		});

        // 跳回首页的产品页
        webView.registerHandler("goProductsPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("show_tab", "com.rfwealth.products");
                startActivity(intent);
            }
        });
	}

    /**
     * 获取下载管理者
     */
    private DownloadManagerPro getDownloadManager() {
        if (downloadManager == null) {
            // Created on first use and initialised with the download folder and this fragment as
            // listener, so every download reports back to the callbacks below.
            downloadManager = new DownloadManagerPro(getActivity());
            // 为管理者添加观察者
            downloadManager.init(AppConfig.getDownloadFolder(), 5, this);
        }
        return downloadManager;
    }


    /**
     * 下载PDF文件
     */
    private void downloadPdf(String fileName, String url) {
        DownloadManagerPro manager = getDownloadManager();
        try {
            // A failure to add or start the task is only printed; no loading indicator or message
            // is shown.
            downloadId = manager.addTask(fileName, url, true, true);
            manager.startDownload(downloadId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void readArguments() {
        url = getArguments().getString("url");
    }



    @Override
    public void OnDownloadStarted(long taskId) {
        // Only the loading indicator is shown here, posted through the handler like the other
        // download callbacks' UI work.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
    }

    @Override
    public void OnDownloadPaused(long taskId) {
        // A paused task is deleted rather than kept for resuming.
        getDownloadManager().delete((int) taskId, true);
    }

    @Override
    public void onDownloadProcess(long taskId, double percent, long downloadedLength) {

    }

    @Override
    public void OnDownloadFinished(long taskId) {
        // Opens the file after a 1,000 ms delay. The URI joins the download prefix, the current
        // pdfFileName and ".pdf", so the name "report" gives the prefix followed by "report.pdf".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                Uri uri = Uri.parse(AppConfig.getDownloadUriPrefix() + pdfFileName + ".pdf");
                Intent intent = new Intent(getActivity(),MuPDFActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            }
        }, 1000);
    }

    @Override
    public void OnDownloadRebuildStart(long taskId) {

    }

    @Override
    public void OnDownloadRebuildFinished(long taskId) {

    }

    @Override
    public void OnDownloadCompleted(long taskId) {

    }

    @Override
    public void connectionLost(long taskId) {
        // Clears the loading indicator and tells the user the connection failed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtils.show(getActivity(), "连接失败，请稍后重试");
            }
        });
    }

    @Override
    public void fileError(long taskId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtils.show(getActivity(), "读取文件异常");
            }
        });
    }
}
