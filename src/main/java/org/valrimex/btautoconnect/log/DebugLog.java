/*
 * Writes a text message to the Android debug log under the DebugLog tag.
 */
package org.valrimex.btautoconnect.log;

import android.util.Log;

public class DebugLog {

	public static void logDebug(final String text){
		Log.d("DebugLog", text);
	}
}
