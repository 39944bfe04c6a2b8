/*
 * Stand-in for Cordova 2.x, which no package registry serves: only the members this app calls.
 */
package org.apache.cordova;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

/**
 * A web view whose page calls native plugins through the JavaScript interface "cordovaNative".
 * Plugins are registered in the app's res/xml/config.xml as
 * &lt;plugin name="service" value="class"/&gt;.
 */
public class CordovaWebView extends WebView {

	public static final String JS_INTERFACE = "cordovaNative";

	/** Set by {@link CordovaWebViewClient}; handed to each plugin. */
	CordovaInterface mCordova;

	private final Map<String, CordovaPlugin> mPlugins = new HashMap<String, CordovaPlugin>();
	private boolean mBindBackButton;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(this, JS_INTERFACE);
	}

	/**
	 * @param bind true to have the back key go back in the page history
	 */
	public void bindButton(boolean bind) {
		mBindBackButton = bind;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Here the back key goes back in history only while the button is bound. In Cordova,
		// binding instead sends the key to the page as a backbutton event, and the unbound key is
		// what goes back in history.
		if (mBindBackButton && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * @param keepRunning false to pause the JavaScript timers as well
	 */
	public void handlePause(boolean keepRunning) {
		onPause();
		if (!keepRunning) {
			pauseTimers();
		}
	}

	public void handleDestroy() {
		destroy();
	}

	/**
	 * Called by the page: runs action of the plugin registered as service, and answers through
	 * callbackId.
	 */
	@JavascriptInterface
	public void exec(String service, String action, String callbackId, String argsJson) {
		CallbackContext callbackContext = new CallbackContext(callbackId, this);
		try {
			CordovaPlugin plugin = getPlugin(service);
			if (plugin == null || !plugin.execute(action, new JSONArray(argsJson), callbackContext)) {
				callbackContext.error("Unsupported action " + service + "." + action);
			}
		} catch (Exception e) {
			callbackContext.error(e.toString());
		}
	}

	/**
	 * @return the plugin registered as service, created on its first call, or null
	 */
	private synchronized CordovaPlugin getPlugin(String service) throws Exception {
		CordovaPlugin plugin = mPlugins.get(service);
		int configId = 0;
		if (plugin == null) {
			configId = getResources().getIdentifier("config", "xml", getContext().getPackageName());
		}
		if (configId != 0) {
			XmlResourceParser parser = getResources().getXml(configId);
			while (plugin == null && parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && "plugin".equals(parser.getName())
						&& service.equals(parser.getAttributeValue(null, "name"))) {
					plugin = (CordovaPlugin) Class.forName(parser.getAttributeValue(null, "value"))
							.getDeclaredConstructor().newInstance();
					plugin.cordova = mCordova;
					mPlugins.put(service, plugin);
				}
			}
			parser.close();
		}
		return plugin;
	}
}
