/*
 * Robolectric tests of AppWebViewFragment inside a started ConduitFragAct. Its web view client
 * must drop a repeat tap on the same link within 500 ms. Hiding the fragment must hide only the
 * header's refresh button, and destroying the activity must hide the home button. Each test builds
 * its own activity.
 */
package com.zalnovio.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebViewClient;

import com.zalnovio.app.ConduitFragAct;
import com.zalnovio.app.ConduitFragActTest;
import com.zalnovio.app.R;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The web page's fragment, in a started ConduitFragAct.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWebViewFragmentTest {

	@Test
	public void repeatedTapOnSameLinkWithin500msIsIgnored() throws InterruptedException {
		CordovaWebView webView = ConduitFragActTest.webViewOf(ConduitFragActTest.start());
		// Robolectric's shadow returns the client the fragment installed with setWebViewClient.
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// false lets the web view load the URL, while true means the client consumed it.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://a.test/page"));
		// The same URL in other letter case, within 500 ms, counts as a repeat and is swallowed.
		assertTrue(client.shouldOverrideUrlLoading(webView, "HTTP://A.TEST/PAGE"));
		// A different URL is not a repeat, and it becomes the link that later taps are compared
		// with.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://b.test/page"));
		// Waits in real time. After 500 ms the same URL is no longer a repeat and loads.
		Thread.sleep(500);
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://b.test/page"));
	}

	@Test
	public void hidingTheWebFragmentRemovesTheRefreshButton() {
		ConduitFragAct activity = ConduitFragActTest.start();
		FragmentManager fragmentManager = activity.getSupportFragmentManager();

		fragmentManager.beginTransaction()
				.hide(fragmentManager.findFragmentById(R.id.content_container)).commit();
		// This applies the hide now rather than on a later looper pass, so the check below sees
		// its effect.
		fragmentManager.executePendingTransactions();

		assertEquals(View.GONE, activity.findViewById(R.id.refresh_button).getVisibility());
		// Only the refresh button goes; the home button stays visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.home_button).getVisibility());
	}

	@Test
	public void destroyingTheActivityRemovesTheHomeButton() {
		// The test keeps the controller so it can drive destroy. It is built without the launch
		// intent, since only the lifecycle matters here.
		ActivityController<ConduitFragAct> controller =
				Robolectric.buildActivity(ConduitFragAct.class).setup();
		// The button is captured before destroy, and its visibility is read through this reference
		// afterwards.
		View homeButton = controller.get().findViewById(R.id.home_button);

		controller.destroy();

		assertEquals(View.GONE, homeButton.getVisibility());
	}
}
