// Stand-in for the ad SDK's banner: a plain grey strip that keeps the last request it was given; it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * In this stub the banner extends plain View, while the ad SDK's AdView is a ViewGroup.
 */
public class AdView extends View {
	public AdRequest request;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	// no ad is loading or showing: nothing to pause or resume
	public void pause() {
	}

	public void resume() {
	}
}
