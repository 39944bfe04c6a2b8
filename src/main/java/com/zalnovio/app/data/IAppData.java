package com.zalnovio.app.data;

import com.zalnovio.app.pages.data.IPageData;

import org.json.JSONObject;

/**
 * Application data parsed from JSON, plus the app id that is set separately through setAppId.
 * Configuration reads getAppId from here through Injector.
 */
public interface IAppData {
	
	/**
	 * Brand name and link shown by the app. showBrandLinks decides whether the link is displayed.
	 */
	public interface IBrand {
		
		/**
		 * @return 
		 * true if links to brand's link should be displayed<br>
		 * false otherwise
		 */
		boolean showBrandLinks();
		
		/**
		 * @return brand name
		 */
		String getBrandName();
		
		/**
		 * @return brand's link
		 */
		String getBrandLink();
	}
	
	/**
	 * 
	 * @param pageIdx pages index
	 * @return {@link IPageData} for the requested page 
	 */
	IPageData getPageData(int pageIdx);
	
	/**
	 * 
	 * @param uniqueId unique page id
	 * @return {@link IPageData} for the requested page
	 */
	IPageData getPageData(String uniqueId);
	
	/**
	 * 
	 * @param appDataJson Json object with the application data in it
	 */
	void setData(JSONObject appDataJson);
	
	/**
	 * 
	 * @return Array of the application pages
	 */
	IPageData[] getPages();
	
	/**
	 * 
	 * @return true in case RTL ordering should be used. <br>
	 * false otherwise.
	 */
	boolean isRtl();
	
	/**
	 * 
	 * @param appId sets the application Id
	 */
	void setAppId(String appId);
	
	/**
	 * 
	 * @return the application id
	 */
	String getAppId();
		
	/**
	 * 
	 * @return Application label (title)
	 */
	String getApplicationLabel();
	
	/**
	 * 
	 * @return Application icon
	 */
	String getApplicationIcon();
	
	/**
	 * 
	 * @return Application link
	 */
	String getApplicationLink();
	
	/**
	 * 
	 * @return Application Background layout image
	 */
	String getBackgroundImage();

	/**
	 * 
	 * @return Application brand, or null if none is set
	 */
	IBrand getApplicationBrand();
}
