/*
 * Command-line driver that takes the API domain from its first argument, starts a version check,
 * and prints which callback fired with its argument. The printed lines are what
 * AppVersionModelTest captures and compares.
 */
package com.velrotro.gpms365;

import com.velrotro.gpms365.model.AppVersionModel;
import com.velrotro.gpms365.service.HttpConfig;

/** The library's caller: checks this app's version against the API domain in args[0]. */
public class VersionCheckExample {

	public static void main(String[] args) {
		// The domain is set first because the check reads the shared static domain; running with
		// no argument throws ArrayIndexOutOfBoundsException.
		HttpConfig.setApiDomain(args[0]);
		AppVersionModel.checkoutAppVersion(new AppVersionModel.Callback() {
			@Override
			public boolean callNewVersionCheck() {
				return true;
			}

			@Override
			public void onSuccess(String newestVersion) {
				System.out.println("onSuccess " + newestVersion);
			}

			@Override
			public void onUpgrade(String url) {
				System.out.println("onUpgrade " + url);
			}

			@Override
			public void onWebMaintenance() {
				System.out.println("onWebMaintenance");
			}

			@Override
			public void onError(String newestVersion) {
				System.out.println("onError " + newestVersion);
			}
		});
	}
}
