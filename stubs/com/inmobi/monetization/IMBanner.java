// Stand-in for the InMobi banner view, placed by a layout: no ad service is rebuilt here, so it
// shows nothing.
package com.inmobi.monetization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IMBanner extends View {

	public IMBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAppId(String appId) {
	}

	public void setAdSize(int adSize) {
	}

	// There is no ad server here: the request is taken and no ad comes back.
	public void loadBanner() {
	}
}
