/*
 * Base for the app's fragments that runs subclass hooks at fixed lifecycle points. onCreate calls
 * readArguments and builds a shared loading dialog, and onActivityCreated calls initData. onResume
 * and onPause send page start and end analytics under getPageName. Subclasses also get helpers to
 * show or hide the dialog, load images with ImageLoader and open a URL in WebBrowserActivity.
 */
package com.evtedex.core.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.evtedex.core.ui.activity.WebBrowserActivity;
import com.evtedex.core.widget.dialog.NewProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment  {
    protected Context context;
    public static final String TAG = BaseFragment.class.getSimpleName();
    public abstract String getPageName();
    public abstract void readArguments(Bundle bundle);
    public abstract void initViews();
    public abstract void initData();
    
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives the saved-state bundle, not the fragment's arguments; that bundle is null on a
        // first creation.
        readArguments(savedInstanceState);
        // context must be set before initDialog, which builds the dialog from it.
        context = getActivity();
        initDialog();
    }

    public void initDialog(){
    	// Built only once, and made non-cancelable so the back key cannot dismiss it.
    	if(loadingDialog == null) {
    		loadingDialog = NewProgressDialog.create(context);
        	loadingDialog.setCancelable(false);
    	}
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        initData();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	MobclickAgent.onPageStart(getPageName());
    }
    
    @Override
    public void onPause() {
    	super.onPause();

    	MobclickAgent.onPageEnd(getPageName());
    }
    
    public void showLoading() {
    	if(loadingDialog != null && !loadingDialog.isShowing()) {
    		loadingDialog.show();
    	}
    }
    
    public void hideLoading() {
    	if(loadingDialog != null && loadingDialog.isShowing()) {
    		loadingDialog.dismiss();
    	}
    }

    public void dismissLoadingDelayed(long delayTime) {
    	if(loadingDialog != null && loadingDialog.isShowing()) {
    		// The Handler binds to the calling thread's Looper, so this must be called on a Looper
    		// thread such as the main one. A dismiss is scheduled after delayTime milliseconds
    		// only if the dialog was showing at the time of the call.
    		new Handler().postDelayed(new Runnable() {
  			  @Override
  			  public void run() {
  				loadingDialog.dismiss();
  			  }
  			}, delayTime);
    	}
    }
    
    public void loadImage(String url, ImageView imageview) {
    	ImageLoader.getInstance().displayImage(url, imageview);
    }
    
    public void openWebPage(String url, String title) {
    	Intent intent = new Intent(context,WebBrowserActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
    }
}
