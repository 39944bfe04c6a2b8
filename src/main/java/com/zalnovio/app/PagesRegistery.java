/*
 * A singleton that turns one page object of the application data into an IPageData carrying only
 * that page's id.
 */
package com.zalnovio.app;

import com.zalnovio.app.pages.data.IPageData;
import com.zalnovio.app.pages.data.PageDataImpl;

import org.json.JSONObject;

/**
 * Builds the data of the application's pages.
 */
public class PagesRegistery {

	private static final String PAGE_ID_KEY = "id";

	private static final PagesRegistery sInstance = new PagesRegistery();

	private PagesRegistery() {
	}

	public static PagesRegistery getInstance() {
		return sInstance;
	}

	/**
	 * @param pageJson one page object of the application data
	 * @return the page's {@link IPageData}
	 */
	public IPageData createPageData(JSONObject pageJson) {
		// A page object without an id key gives a page whose getId() is null rather than an
		// exception. For example, {"title":"x"} gives an id of null.
		return new PageDataImpl(pageJson.optString(PAGE_ID_KEY, null));
	}
}
