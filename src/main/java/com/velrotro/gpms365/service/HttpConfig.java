/*
 * Holds the API domain in one static field shared by every caller; it starts as an empty string
 * until set.
 */
package com.velrotro.gpms365.service;

public class HttpConfig {

	private static String mApiDomain = "";

	public static String getApiDomain() {
		return mApiDomain;
	}

	public static void setApiDomain(String apiDomain) {
		mApiDomain = apiDomain;
	}
}
