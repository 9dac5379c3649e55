package org.valrimex.btautoconnect.log;

import c.e.a.b_2;

public class DebugLog {

	public static void logDebug(final String text){
		b_2.d(text);
	}
}
