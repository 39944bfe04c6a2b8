/*
 * Robolectric tests that start ConduitFragAct the way the launcher does and check the header
 * buttons, the loaded start page and the shared app data. start and webViewOf are public static so
 * the other test classes reuse them.
 */
package com.zalnovio.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovio.app.core.Injector;
import com.zalnovio.app.data.IAppData;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ConduitFragActTest {

	/** Starts the activity that the launcher starts. */
	public static ConduitFragAct start() {
		// The intent is resolved from the manifest's launcher entry, so this fails if
		// ConduitFragAct stops being the launcher activity.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalnovio.app");
		// setup() runs create, start, postCreate, resume and visible, so onPostCreate has already
		// handed the start URL to the web fragment.
		return Robolectric.buildActivity(ConduitFragAct.class, intent).setup().get();
	}

	/** The web fragment's view is a wrapper around the web view. */
	public static CordovaWebView webViewOf(ConduitFragAct activity) {
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.content_container);
		// Reaches the web view by position: the fragment's root is the container's first child,
		// and the CordovaWebView is that root's first child. Any layout change that moves it
		// breaks these casts.
		return (CordovaWebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void startShowsHeaderAndStartPageAndFillsAppData() {
		ConduitFragAct activity = start();

		assertEquals(ConduitFragAct.class.getName(), activity.getIntent().getComponent().getClassName());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.home_button).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_button).getVisibility());
		// Robolectric's shadow records the last loadUrl call, which here is the START_URL set in
		// onPostCreate.
		assertEquals("file:///android_asset/www/index.html",
				shadowOf(webViewOf(activity)).getLastLoadedUrl());

		// This is the same instance onCreate filled, because Injector caches it for the process.
		IAppData appData = Injector.getInstance().inject(IAppData.class);
		assertEquals(activity.getString(R.string.app_id), appData.getAppId());
		assertEquals("Zalnovio", appData.getApplicationLabel());
		assertEquals("Zalnovio", appData.getApplicationBrand().getBrandName());
		// These values come from the shipped app_data.json: two pages, with the second (index 1)
		// having the id about.
		assertEquals(2, appData.getPages().length);
		assertEquals("about", appData.getPageData(1).getId());
	}
}
