/*
 * Stand-in for Cordova 2.x, which no package registry serves: only the members this app calls.
 */
package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A native service that the page calls through its web view. It is created with its default
 * constructor and given {@link #cordova} before its first call.
 */
public abstract class CordovaPlugin {

	/**
	 * Only this field is set. Cordova's plugin also receives its web view through initialize,
	 * which this stub lacks.
	 */
	public CordovaInterface cordova;

	/**
	 * Runs one action that the page asked for.
	 * 
	 * @return true if the action is handled by this plugin, false otherwise
	 */
	public abstract boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException;
}
