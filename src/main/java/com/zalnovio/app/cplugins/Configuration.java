/*
 * Answers two Cordova actions from the web side with one JSON object describing the app and
 * device. The object holds the app id and version, fixed device and platform codes, a variant
 * found by probing for a class, the layout from the R.bool.isMultipane resource and the OS API
 * level. execute only routes the call, and onConfigurationChanged builds and sends the object with
 * help from getDeviceVariant. No state is kept between calls, so every value is recomputed each
 * time.
 */
package com.zalnovio.app.cplugins;

import android.os.Build;

import com.zalnovio.app.R;
import com.zalnovio.app.core.Injector;
import com.zalnovio.app.data.IAppData;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Configuration extends CordovaPlugin {
	
	/***********************************************
	 * Constants 
	 ***********************************************/
	

    public static final String PLATFORM = "PLATFORM";
    /**
     * These key names are the property names the web side reads, so renaming one changes the JSON
     * it receives.
     */
    public static final String APP_ID = "APP_ID";
    public static final String DEVICE_VARIANT = "DEVICE_VARIANT";
    public static final String DEVICE = "DEVICE";
    public static final String LAYOUT = "LAYOUT"; 
    public static final String OS_VERSION = "OS_VERSION";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String SERVICEMAP_URL = "SERVICEMAP_URL";
    
    /**
     * LAYOUT is WIDE_LAYOUT when the isMultipane resource is true for the current configuration,
     * and NARROW_LAYOUT otherwise.
     */
    public static final int NARROW_LAYOUT = 0;
    public static final int WIDE_LAYOUT = 1; 
    
    public static final int ANDROID_DEVICE = 2; // Not be mistaken with DEFAULT_VARIANT
    
    public static final int NATIVE_PLATFORM = 1;
    public static final int DEFAULT_VARIANT = 0;
    public static final int AMAZON_VARIANT = 1;
    
    private static final String ACTION_ON_CONFIGURATION_CHANGED = "onConfigurationChange";
    private static final String ACTION_GET_CONFIGURATION = "getConfiguration";


	
	/***********************************************
	 * CONSTRUCTORS
	 ***********************************************/
    
    public Configuration () { // Must have a default C'tor
    	
    }

	/***********************************************
	 * CPlugin related functions
	 ***********************************************/

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		boolean isActionSupported = false;
		
		// Both actions return the same payload, so a configuration change and a plain query are
		// answered alike.
		if (ACTION_ON_CONFIGURATION_CHANGED.equals(action)
				|| ACTION_GET_CONFIGURATION.equals(action)) { // Add any other action that should be handled here
			
			onConfigurationChanged(callbackContext);
			isActionSupported = true;
			
		}
		
		
		// Returning false for any other action tells Cordova this plugin does not handle it.
		return isActionSupported;
	}
	
	
	/***********************************************
	 * Configuration reporting
	 ***********************************************/
	
    private void onConfigurationChanged(CallbackContext callbackContext) {

		int layout;
		final JSONObject retVal = new JSONObject();
		// The resource is read on each call, so the value follows the configuration in force at
		// that moment.
		layout = cordova.getActivity().getResources().getBoolean(R.bool.isMultipane) ? WIDE_LAYOUT : NARROW_LAYOUT;	
		try {
			// APP_ID is left out entirely, rather than sent as null, when no id has been set on
			// the app data.
			if (Injector.getInstance().inject(IAppData.class).getAppId() != null) {
				retVal.put(APP_ID, Injector.getInstance().inject(IAppData.class).getAppId());
			}
			retVal.put(APP_VERSION, cordova.getActivity().getString(R.string.app_version));
			
			retVal.put(DEVICE, ANDROID_DEVICE);
			retVal.put(DEVICE_VARIANT, getDeviceVariant());
			retVal.put(PLATFORM, NATIVE_PLATFORM);
			retVal.put(LAYOUT, layout);
			retVal.put(OS_VERSION, Build.VERSION.SDK_INT);
		} catch (JSONException e) {
			callbackContext.error("JSON Exception");
		}
				
		// For example, on a multipane device at API level 19 with no app id and the probed class
		// absent, the result holds DEVICE 2, DEVICE_VARIANT 0, PLATFORM 1, LAYOUT 1 and OS_VERSION
		// 19, plus APP_VERSION.
		callbackContext.success(retVal);
   }
    
    /**
     * 
     * @return returns the device variant 
     */
    private int getDeviceVariant() {
    	int variant = DEFAULT_VARIANT;
    	    	
    	try { // We'll assume that we're running on the AMAZON device variant if Amazon's SDK is found.  
    		// Loading succeeds only if the named class is on the classpath, which makes the
    		// variant AMAZON_VARIANT (1); otherwise ClassNotFoundException leaves DEFAULT_VARIANT
    		// (0).
    		Class.forName("com.amazon.geo.maps.MapView"); // Amazons SDK include a class com.amazon.geo.maps.MapView so it will be used to assume we're on Amazon device 
    		variant = AMAZON_VARIANT;
    	} catch (ClassNotFoundException e) {  	
    	}
    	
    	return variant;
    }

}
