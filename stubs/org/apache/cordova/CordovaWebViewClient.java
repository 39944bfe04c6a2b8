/*
 * Stand-in for Cordova 2.x, which no package registry serves: only the members this app calls.
 */
package org.apache.cordova;

import android.webkit.WebViewClient;

import org.apache.cordova.api.CordovaInterface;

/**
 * The web view's client. It hands its CordovaInterface to the web view, for the plugins.
 */
public class CordovaWebViewClient extends WebViewClient {

	public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
		// Unlike Cordova's client, this stub overrides no WebViewClient callback, so URL loading
		// keeps WebView's defaults.
		view.mCordova = cordova;
	}
}
