package com.zalnovio.app.pages.data;

/**
 * Data of one application page.
 */
public interface IPageData {

	/**
	 * 
	 * @return the page's unique id
	 */
	String getId();
}
