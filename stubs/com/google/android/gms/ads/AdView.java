// Stand-in for the AdMob banner view: no ad service is rebuilt here, so it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	// There is no ad server here: the request is taken and no ad comes back.
	public void loadAd(AdRequest adRequest) {
	}
}
