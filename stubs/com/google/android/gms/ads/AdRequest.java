/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It fetches and shows no
 * ads: a request only lists the test devices it was built with.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** What an AdView is asked to load. */
public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	final List<String> testDevices;

	private AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	/** Gathers the test devices of a request. */
	public static final class Builder {
		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		/**
		 * Carries only test devices; the real builder also takes keywords and targeting.
		 */
		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(testDevices));
		}
	}
}
