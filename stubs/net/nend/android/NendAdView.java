// Stand-in for nend's banner view: there is no ad server here, so every load fails and the
// listener hears onFailedToReceiveAd.
package net.nend.android;

import android.content.Context;
import android.view.View;

public class NendAdView extends View {

	public enum NendError {
		FAILED_AD_REQUEST("No ad server is reachable.");

		private final String message;

		NendError(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

	private NendAdListener listener;
	private NendError nendError;

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
	}

	public void setListener(NendAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		nendError = NendError.FAILED_AD_REQUEST;
		if (listener != null) {
			listener.onFailedToReceiveAd(this);
		}
	}

	public NendError getNendError() {
		return nendError;
	}
}
