// Stand-in for the ad SDK's ad request: it keeps what the app puts in it; no ad service is asked.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;

public class AdRequest {
	private final HashMap<Class<?>, Bundle> extras;
	public final boolean childDirected;

	private AdRequest(Builder b) {
		extras = b.extras;
		childDirected = b.childDirected;
	}

	public Bundle getNetworkExtrasBundle(Class<?> adapter) {
		return extras.get(adapter);
	}

	public static class Builder {
		private final HashMap<Class<?>, Bundle> extras = new HashMap<>();
		private boolean childDirected;

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
			extras.put(adapter, networkExtras);
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean tag) {
			childDirected = tag;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
