/*
 * Stand-in for Cordova 2.x, which no package registry serves: only the members this app calls.
 */
package org.apache.cordova.api;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

/**
 * Hands the outcome of one call back to the page, as a call of its function
 * cordovaCallback(callbackId, success, message).
 */
public class CallbackContext {

	private final String mCallbackId;
	private final CordovaWebView mWebView;

	public CallbackContext(String callbackId, CordovaWebView webView) {
		mCallbackId = callbackId;
		mWebView = webView;
	}

	public void success(JSONObject message) {
		sendResult(true, message.toString());
	}

	public void error(String message) {
		sendResult(false, JSONObject.quote(message));
	}

	/**
	 * Cordova's CallbackContext hands a PluginResult to the web view instead. This stub loads a
	 * javascript: URL.
	 */
	private void sendResult(boolean success, String message) {
		final String url = "javascript:cordovaCallback(" + JSONObject.quote(mCallbackId) + ","
				+ success + "," + message + ")";
		// Called from the JavaScript bridge's thread: the page is reached on the web view's own.
		mWebView.post(() -> mWebView.loadUrl(url));
	}
}
