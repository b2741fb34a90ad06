package com.velrotro.gpms365.model;

import android.support.annotation.NonNull;

import com.velrotro.gpms365.service.HttpConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AppVersionModel {

	private static String TAG = "AppVersionModel";
	private static Disposable mCheckoutAppVersionDisposable;

	public static void checkoutAppVersion(@NonNull final Callback callback) {
		if (HttpConfig.getApiDomain().isEmpty()) {
			// API domain not set yet: retry after 5 seconds
			if (mCheckoutAppVersionDisposable == null) {
				// Only one timer is pending at a time. Calls that arrive during the wait return
				// without scheduling, so only the first caller's callback is retried.
				mCheckoutAppVersionDisposable = Observable.timer(5, TimeUnit.SECONDS)
						.subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								// Cleared before the retry so that call can schedule a new timer
								// if the domain is still empty.
								mCheckoutAppVersionDisposable = null;
								checkoutAppVersion(callback);
							}
						});
			}
			return;
		}

		if (callback.callNewVersionCheck()) {
		}
	}

	public static String getAppVersion(){
		return "1.9.293";
	}

	/******************************************************
	 *      Inner class
	 ******************************************************/
	public interface Callback {
		boolean callNewVersionCheck();
		void onSuccess(String newestVersion);
		void onUpgrade(String url);
		void onWebMaintenance();
		void onError(String newestVersion);
	}
}
