/*
 * An immutable IPageData holding the id it was built with, which may be null.
 */
package com.zalnovio.app.pages.data;

/**
 * A page that keeps its id.
 */
public class PageDataImpl implements IPageData {

	private final String mId;

	public PageDataImpl(String id) {
		mId = id;
	}

	@Override
	public String getId() {
		return mId;
	}
}
