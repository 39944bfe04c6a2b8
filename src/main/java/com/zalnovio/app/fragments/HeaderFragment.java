/*
 * Inflates the header layout and keeps references to its home and refresh buttons, so that other
 * code can hide either one later by setting it to GONE.
 */
package com.zalnovio.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovio.app.R;

/**
 * The header above the web view, with a home button and a refresh button.
 */
public class HeaderFragment extends Fragment {

	/** Kept after the view is destroyed, so the buttons can still be removed then. */
	private View mHomeButton;
	private View mRefreshButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.header, container, false);
		mHomeButton = view.findViewById(R.id.home_button);
		mRefreshButton = view.findViewById(R.id.refresh_button);
		return view;
	}

	public void removeHomeButton() {
		removeButton(mHomeButton);
	}

	public void removeRefreshButton() {
		removeButton(mRefreshButton);
	}

	/**
	 * This only sets GONE, so the button stays in the hierarchy and could be shown again with
	 * VISIBLE. Repeated calls change nothing more.
	 */
	private static void removeButton(View button) {
		// null until the view is created
		if (button != null) {
			button.setVisibility(View.GONE);
		}
	}
}
