/*
 * Holds the application description parsed from one JSON object: icon, label, link, EULA url, an
 * optional brand, background image, right-to-left flag, header type and content, and an array of
 * page data. setData reads these fields and then builds the page array through PagesRegistery, one
 * entry per JSON element. The getters return whatever the last setData call stored. The app id is
 * kept apart and is set only through setAppId. getPageData and getPages need setData to have run
 * first, because mPagesArray is null until then.
 */
package com.zalnovio.app.data;

import com.zalnovio.app.PagesRegistery;
import com.zalnovio.app.pages.data.IPageData;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataImpl implements IAppData {
	/**
	 * JSON keys read by setData; the nested keys apply inside appSettings.brand, appLayout,
	 * appLayout.meta and header.
	 */
	private final static String NAME_KEY = "name";

	private static final String APP_SETTINGS_KEY = "appSettings";
	private static final String BRAND_KEY = "brand";
	private static final String SHOW_APP_LINKS_KEY = "showAppLinks";
	private static final String LINK_KEY = "link";

	private static final String APP_LINK_KEY = "appLink";
	private static final String APP_LABEL_KEY = "appLabel";
	private static final String APP_ICON_KEY = "appIcon";

	private static final String APP_LAYOUT_KEY = "appLayout";
	private static final String BG_IMG_KEY = "backgroundImage";
	private static final String APP_LAYOUT_META_KEY = "meta";
	private static final String IS_RTL_KEY = "isRtl";

	
	private static final String HEADER_KEY = "header";
	private static final String HEADER_TYPE_KEY = "type";
	private static final String HEADER_CONTENT_KEY = "content";
	private static final String HEADER_IMAGE_URL_KEY = "imageUrl";
	
	private static final String PAGES_KEY= "pages";
	
	/**
	 * Values of header.type; a missing type is read as HEADER_TYPE_TEXT.
	 */
	public static final int HEADER_TYPE_TEXT = 0;
	public static final int HEADER_TYPE_IMAGE = 1; 
	public static final int HEADER_TYPE_TEXT_IMAGE =  2;
	
	private static final String EULA_URL_KEY = "eulaUrl";
	
	private IPageData[] mPagesArray;
	
	private String mEulaUrl;
	private String mAppIcon;
	private String mAppLabel;
	private String mAppLink;
	private String mBackgroundImage;
	private IBrand mAppBrand;
	private String mAppId;
	private boolean mIsRtl;
	
	private int mHeaderType;

	private String mHeaderImgUrl; 
	private String mHeaderText;
	
	/**
	 * The private constructor means no other class can create an instance with new.
	 */
	private AppDataImpl() {
		
	}
	
	@Override
	public IPageData getPageData(int index) {
		// There is no bounds check, so an index outside 0..length-1 throws
		// ArrayIndexOutOfBoundsException. A slot may also hold null when its JSON entry was not an
		// object.
		return mPagesArray[index];
	}

	@Override
	public IPageData getPageData(String uniqueId) {
		IPageData res = null;
		// A null id returns null without scanning. Null slots are skipped. With duplicate ids, the
		// first matching page wins.
		if (uniqueId != null) {
			for (IPageData page : mPagesArray) {
				if (page != null && uniqueId.equals(page.getId())) {
					res = page;
					break;
				}
			}
		}

		return res;
	}

	
	/**
	 * JSONObject.isNull is true both for a missing key and for an explicit JSON null, so both
	 * cases return defValue instead of whatever optString would make of a null value.
	 */
	private static String getStringFromJSON(JSONObject jsonObject, String key,String defValue) {

		String result = defValue;
		
		if (!jsonObject.isNull(key)) {
			 result = jsonObject.optString(key, defValue);
		}
		
		return result;
		
	}
	
	/*************************************
	 * IAppData Interface
	 ************************************/
	
	@Override
	public void setData(JSONObject appDataJson) {
	
		mEulaUrl = appDataJson.optString(EULA_URL_KEY, "");
		mAppIcon = getStringFromJSON(appDataJson,APP_ICON_KEY,"");
		mAppLabel = getStringFromJSON(appDataJson, APP_LABEL_KEY, "");
		mAppLink = getStringFromJSON(appDataJson, APP_LINK_KEY, "");
		
		JSONObject appSettingsJson = appDataJson.optJSONObject(APP_SETTINGS_KEY);
		// The brand is reset first, so a later setData without a brand clears any earlier one and
		// getApplicationBrand then returns null.
		mAppBrand = null;
		if (appSettingsJson != null) {
			JSONObject appBrand = appSettingsJson.optJSONObject(BRAND_KEY);	
			if (appBrand != null) {
				
				mAppBrand = new ApplicationBrand(getStringFromJSON(appBrand, NAME_KEY, ""),
						getStringFromJSON(appBrand, LINK_KEY, ""),
						appBrand.optBoolean(SHOW_APP_LINKS_KEY, false));
			}
		}
		
		JSONObject appLayoutJson = appDataJson.optJSONObject(APP_LAYOUT_KEY);
		// These defaults apply when appLayout or meta is missing, and they also clear values left
		// by an earlier call.
		mBackgroundImage = "";
		mIsRtl = false;
		if(appLayoutJson != null) {
			mBackgroundImage = appLayoutJson.optString(BG_IMG_KEY, "");
			JSONObject metaObj = appLayoutJson.optJSONObject(APP_LAYOUT_META_KEY);
			
			if (metaObj != null) {
				mIsRtl = metaObj.optBoolean(IS_RTL_KEY, false);
			}
		}
		
		
		JSONObject headerJson = appDataJson.optJSONObject(HEADER_KEY);
		// A missing header or type means a text header. Unknown types fall to the default branch
		// and set neither header field.
		if (headerJson == null) {
			headerJson = new JSONObject();
		}
		// Example: {"type":2,"content":"Hi","imageUrl":"h.png"} sets the text to "Hi" and the
		// image url to "h.png", while type 1 puts content into the image url instead.
		mHeaderType = headerJson.optInt(HEADER_TYPE_KEY,HEADER_TYPE_TEXT);
		switch(mHeaderType) {
			case HEADER_TYPE_TEXT:
				mHeaderText = headerJson.optString(HEADER_CONTENT_KEY,"");
				break;
			case HEADER_TYPE_IMAGE: 
				mHeaderImgUrl =  headerJson.optString(HEADER_CONTENT_KEY,""); 
				break;
			case HEADER_TYPE_TEXT_IMAGE: 
				mHeaderText = headerJson.optString(HEADER_CONTENT_KEY,"");
				mHeaderImgUrl =  headerJson.optString(HEADER_IMAGE_URL_KEY,""); 
				break;		
			default: 
				break; // Do nothing
		}
		
		JSONArray pagesJsonArr = appDataJson.optJSONArray(PAGES_KEY);
		setPages(pagesJsonArr);
	}

	@Override
	public IPageData[] getPages() {
		
		return mPagesArray;
	}

	@Override
	public boolean isRtl() {
		return mIsRtl;
	}

	@Override
	public void setAppId(String appId) {
		mAppId = appId;
	}
	
	@Override
	public String getAppId() {
		return mAppId;
	}

	@Override
	public String getApplicationLabel() {
		return mAppLabel;
	}

	@Override
	public String getApplicationIcon() {
		return mAppIcon;
	}

	@Override
	public String getApplicationLink() {
		return mAppLink;
	}

	@Override
	public String getBackgroundImage() {
		return mBackgroundImage;
	}
	
	@Override
	public IBrand getApplicationBrand() {
		return mAppBrand;
	}
	
	private void setPages(JSONArray pagesJsonArr) {
		// A missing pages array gives an empty array rather than null, so getPages returns an
		// array after any setData call.
		final int pageArrLen = pagesJsonArr == null ? 0 : pagesJsonArr.length();
		// Array length equals the JSON array length, or 0 when it is missing. Non-object entries
		// leave null slots, so each index matches its position in the source array.
		mPagesArray = new IPageData[pageArrLen];
		
		for (int i = 0; i < pageArrLen; i++) {
			
			 // Example: a pages array of [{...}, 5, {...}] gives a length-3 array whose slot 1
			 // stays null.
			 JSONObject pageJson = pagesJsonArr.optJSONObject(i);
			 if (pageJson != null) {
				 mPagesArray[i] =  PagesRegistery.getInstance().createPageData(pageJson);				
				 
			 }
			
		}
	}

	/**
	 * Brand values are fixed at construction since there are no setters; showBrandLinks is false
	 * when showAppLinks is missing.
	 */
	private static class ApplicationBrand implements IBrand {


		
		private String mAppLink;
		private String mAppName;
		private boolean mShowAppLink;

		public ApplicationBrand (String name, String appLink, boolean showAppLink){
			mAppLink = appLink;
			
			mAppName = name;
			mShowAppLink = showAppLink;
		}


		@Override
		public boolean showBrandLinks() {
			return mShowAppLink;
		}

		@Override
		public String getBrandName() {
			
			return mAppName;
		}


		@Override
		public String getBrandLink() {
			return mAppLink;
		}
		
	}
}
