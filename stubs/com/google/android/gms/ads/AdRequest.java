// Stand-in for the ad SDK's ad request: it keeps the network extras that the app puts in it; no ad service is asked.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;

public class AdRequest {
	private final HashMap<Class<?>, Bundle> extras;

	private AdRequest(Builder b) {
		extras = b.extras;
	}

	public Bundle getNetworkExtrasBundle(Class<?> adapter) {
		return extras.get(adapter);
	}

	public static class Builder {
		private final HashMap<Class<?>, Bundle> extras = new HashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
			extras.put(adapter, networkExtras);
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean tag) {
			// a stand-in serves no ads, so it has nothing to tag
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
