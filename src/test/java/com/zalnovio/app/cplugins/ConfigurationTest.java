/*
 * Calls the Configuration plugin through the same JavaScript bridge the page uses. exec invokes
 * the web view's interface, runs the main looper so the posted answer loads, and returns that
 * javascript: URL. getConfiguration checks that the answer is a success for cb1 and parses the
 * JSON object inside it. The tests then check its fields, the wide-screen layout, a null app id
 * and an unknown action.
 */
package com.zalnovio.app.cplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnovio.app.ConduitFragAct;
import com.zalnovio.app.ConduitFragActTest;
import com.zalnovio.app.R;
import com.zalnovio.app.core.Injector;
import com.zalnovio.app.data.IAppData;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Configuration plugin, called as the start page calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	private ConduitFragAct mActivity;

	@Before
	public void start() {
		// Each test starts a fresh activity, and its onCreate sets the app id again. The null set
		// in appIdIsLeftOutWhileNull therefore doesn't carry into other tests.
		mActivity = ConduitFragActTest.start();
	}

	/** @return the page call that answers action */
	private String exec(String action) {
		CordovaWebView webView = ConduitFragActTest.webViewOf(mActivity);
		((CordovaWebView) shadowOf(webView).getJavascriptInterface(CordovaWebView.JS_INTERFACE))
				.exec("Configuration", action, "cb1", "[]");
		// CallbackContext posts its loadUrl to the web view, so the looper must be idled first.
		// Otherwise the last loaded URL would still be the start page.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(webView).getLastLoadedUrl();
	}

	private JSONObject getConfiguration() throws Exception {
		String url = exec("getConfiguration");
		// A success answer looks like javascript:cordovaCallback("cb1",true,{...}). Cutting the
		// prefix and the final parenthesis leaves the object; for example ...true,{"A":1}) gives
		// {"A":1}.
		String prefix = "javascript:cordovaCallback(\"cb1\",true,";
		// The URL is passed as the failure message, so an error answer shows its text in the test
		// report.
		assertTrue(url, url.startsWith(prefix));
		return new JSONObject(url.substring(prefix.length(), url.length() - 1));
	}

	@Test
	public void reportsTheConfiguration() throws Exception {
		JSONObject configuration = getConfiguration();

		assertEquals(mActivity.getString(R.string.app_id), configuration.getString("APP_ID"));
		assertEquals(mActivity.getString(R.string.app_version), configuration.getString("APP_VERSION"));
		// These fixed values hold for the default Robolectric device and configuration. The
		// sw600dp test below shows that LAYOUT follows the screen width.
		assertEquals(2, configuration.getInt("DEVICE"));
		assertEquals(0, configuration.getInt("DEVICE_VARIANT"));
		assertEquals(1, configuration.getInt("PLATFORM"));
		assertEquals(0, configuration.getInt("LAYOUT"));
		assertEquals(35, configuration.getInt("OS_VERSION"));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void wideScreenReportsWideLayout() throws Exception {
		// The sw600dp qualifier gives a smallest screen width of 600dp, which turns LAYOUT from 0
		// to 1.
		assertEquals(1, getConfiguration().getInt("LAYOUT"));
	}

	@Test
	public void appIdIsLeftOutWhileNull() throws Exception {
		// The plugin is first created by the exec call below, after this change. The assertion
		// shows a null id leaves the key out rather than writing it as null.
		Injector.getInstance().inject(IAppData.class).setAppId(null);

		assertFalse(getConfiguration().has("APP_ID"));
	}

	@Test
	public void unhandledActionGetsAnError() {
		// With no plugin for the action, or execute returning false, the web view answers cb1 with
		// false and an error message.
		assertTrue(exec("getOther").startsWith("javascript:cordovaCallback(\"cb1\",false,"));
	}
}
