/*
 * Shows a CordovaWebView inside a support fragment and acts as its CordovaInterface, supplying the
 * activity as context and a cached thread pool. onCreateView builds a fresh web view each time.
 * setArgUrl, onPause and onDestroy act on that view, so they need onCreateView to have run first.
 * The web view client drops a repeated tap on the same link within 500 ms. When destroyed or
 * hidden, the fragment removes buttons from the host activity's header fragment, which requires
 * that activity to be a ConduitFragAct.
 */
package com.zalnovio.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalnovio.app.ConduitFragAct;
import com.zalnovio.app.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;

public class AppWebViewFragment extends Fragment implements  CordovaInterface {

	
	private CordovaWebView mCordovaWebView;

	
	/**
	 * In a cached pool, threads are created on demand and reused; this pool is the one
	 * getThreadPool hands out.
	 */
	private final ExecutorService mThreadPool = Executors.newCachedThreadPool();

	

	public void setArgUrl(String url) {
		mCordovaWebView.loadUrl(url);
	}
	

	/**
	 * Called to have the fragment instantiate its user interface view.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// When the view is created again for the same fragment instance, the previous web view is
		// destroyed before it is replaced.
		if (mCordovaWebView != null) {
			mCordovaWebView.destroy();
		}
		
		mCordovaWebView = (CordovaWebView) inflater.inflate(R.layout.cordova_webview,container,false);
		mCordovaWebView.bindButton(true);
		mCordovaWebView.setBackgroundColor(Color.TRANSPARENT);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        // Software rendering is requested only from API 11 upward, where setLayerType exists.
	        mCordovaWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	    }

		mCordovaWebView.setWebViewClient(new CordovaWebViewClient(this,mCordovaWebView){
			
			private long mPrevPressedTime = 0;
			private String mPrevPressedLink = null;
			
			// Ignores a repeated tap on the same link within 500 ms
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean res = false;
				
				long pressedTime = System.currentTimeMillis();
				
				// Example: a tap at 1000 ms and the same url (case ignored) at 1300 ms gives 300 <
				// 500, so true is returned and the load is skipped. The stored time updates only
				// on accepted taps, so a further tap at 1600 ms is measured from 1000 and passes.
				if (url.equalsIgnoreCase(mPrevPressedLink) && 
						(pressedTime - mPrevPressedTime) < 500) {
					res = true;
				}
				else {
					
					mPrevPressedTime = pressedTime;
					mPrevPressedLink = url;
					res = super.shouldOverrideUrlLoading(view, url);
				}
				
				return res;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		
		return mCordovaWebView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mCordovaWebView.handlePause(true);
	}
	
	@SuppressWarnings("deprecation")
	@Deprecated
	@Override
	public Context getContext() {
		return this.getActivity();
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}


	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
	}
	
	@Override
	@Deprecated
	public void cancelLoadUrl() {
		// NOOP
	}
	
	@Override
	public ExecutorService getThreadPool() {
		return mThreadPool;
	}
	
	@Override
	public void onDestroy() {
		// This cast assumes the host activity is a ConduitFragAct; any other activity throws
		// ClassCastException here.
		HeaderFragment headerFrag = ((ConduitFragAct)getActivity()).getHeaderFrag();
		if ( headerFrag != null) {
			headerFrag.removeHomeButton();
		}
		mCordovaWebView.handleDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only hiding removes the refresh button; becoming visible again adds nothing back here.
		if (hidden) {			
			FragmentActivity activity = getActivity();
			if (activity != null) {
				HeaderFragment headerFrag = ((ConduitFragAct)activity).getHeaderFrag();
				if ( headerFrag != null) {
					headerFrag.removeRefreshButton();
				}
			}
		}
	}
	
}
