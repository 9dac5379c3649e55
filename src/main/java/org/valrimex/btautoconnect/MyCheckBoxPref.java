/*
 * Makes a checkbox preference's text wrap. After the standard binding, makeMultiline walks the
 * bound view tree recursively and turns off single-line mode and ellipsizing on each TextView it
 * finds.
 */
package org.valrimex.btautoconnect;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class MyCheckBoxPref extends CheckBoxPreference {

	public MyCheckBoxPref(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		makeMultiline(view);
	}
	
	protected void makeMultiline(final View v) {
		if (v instanceof ViewGroup) {
			final ViewGroup vg = (ViewGroup) v;
			final int nChildren = vg.getChildCount();
			for (int i = 0; i < nChildren; i++) {
				makeMultiline(vg.getChildAt(i)); // recursive call
			}
		} else if (v instanceof TextView) {
			final TextView tv = (TextView) v;
			tv.setSingleLine(false);
			tv.setEllipsize(null);
		}
	}
}
