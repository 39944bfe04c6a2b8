/*
 * Sets up the app at launch. It puts the shared IAppData in place from the app_id string and the
 * app_data.json asset, then adds the header and web fragments. The start page is handed over
 * later, in onPostCreate. The data is filled before the fragment transaction is even built, so
 * anything that reads IAppData through Injector once the fragments run sees it already set.
 */
package com.zalnovio.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnovio.app.core.Injector;
import com.zalnovio.app.data.IAppData;
import com.zalnovio.app.fragments.AppWebViewFragment;
import com.zalnovio.app.fragments.HeaderFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start: a header above the web view. Fills the application data from the shipped
 * assets before the page is loaded.
 */
public class ConduitFragAct extends FragmentActivity {

	private static final String APP_DATA_ASSET = "app_data.json";
	private static final String START_URL = "file:///android_asset/www/index.html";

	private HeaderFragment mHeaderFrag;
	private AppWebViewFragment mWebViewFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Injector keeps this object for the whole process, so every later inject(IAppData.class)
		// gets the same instance filled here.
		IAppData appData = Injector.getInstance().inject(IAppData.class);
		appData.setAppId(getString(R.string.app_id));
		// readAppData throws IllegalStateException on a missing or malformed asset, so startup
		// fails rather than running with no data.
		appData.setData(readAppData());

		mHeaderFrag = new HeaderFragment();
		mWebViewFrag = new AppWebViewFragment();
		// commit() runs the transaction asynchronously, so neither fragment has a view yet when
		// onCreate returns.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.header_container, mHeaderFrag)
				.add(R.id.content_container, mWebViewFrag)
				.commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The web fragment's view is created once the activity has started.
		mWebViewFrag.setArgUrl(START_URL);
	}

	public HeaderFragment getHeaderFrag() {
		return mHeaderFrag;
	}

	private JSONObject readAppData() {
		try (InputStream in = getAssets().open(APP_DATA_ASSET)) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token. An empty asset makes next() throw NoSuchElementException, which
			// is not one of the caught types.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Can't read " + APP_DATA_ASSET, e);
		}
	}
}
