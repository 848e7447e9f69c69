// Stand-in for the InMobi SDK's entry point: no ad service is rebuilt here.
package com.inmobi.commons;

import android.content.Context;

public final class InMobi {

	private InMobi() {
	}

	public static void initialize(Context context, String appId) {
	}
}
