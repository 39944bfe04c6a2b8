/*
 * Stand-in for Cordova 2.x, which no package registry serves: only the members this app calls.
 */
package org.apache.cordova.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * What a web view's host offers the web view and its plugins.
 */
public interface CordovaInterface {

	/**
	 * @return the activity that shows the web view
	 */
	Activity getActivity();

	/**
	 * @deprecated use {@link #getActivity()}
	 */
	@Deprecated
	Context getContext();

	/**
	 * @return an answer to a message sent from a plugin, or null
	 */
	Object onMessage(String id, Object data);

	/**
	 * Sets the plugin that gets the next activity result.
	 */
	void setActivityResultCallback(CordovaPlugin plugin);

	/**
	 * Starts an activity whose result goes to command.
	 */
	void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

	/**
	 * @deprecated loads are not cancelled
	 */
	@Deprecated
	void cancelLoadUrl();

	/**
	 * @return the pool that plugins run their background work in
	 */
	ExecutorService getThreadPool();
}
