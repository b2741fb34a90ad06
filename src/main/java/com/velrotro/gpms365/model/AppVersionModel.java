/*
 * Runs the app version check against the configured API domain and reports one of four outcomes to
 * a Callback. While the domain is still empty, checkoutAppVersion keeps a single five-second timer
 * that calls it again. Otherwise, if the callback agrees, it builds a Retrofit client with Gson
 * and RxJava2 adapters and maps the CheckAppVersionResponse to maintenance, upgrade or success. A
 * failed request goes to onError instead.
 */
package com.velrotro.gpms365.model;

import android.support.annotation.NonNull;

import com.velrotro.gpms365.core.version.CheckAppVersionResponse;
import com.velrotro.gpms365.service.AppVersionService;
import com.velrotro.gpms365.service.HttpConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class AppVersionModel {

	private static String TAG = "AppVersionModel";
	private static Disposable mCheckoutAppVersionDisposable;

	public static void checkoutAppVersion(@NonNull final Callback callback) {
		if (HttpConfig.getApiDomain().isEmpty()) {
			// API domain not set yet: retry after 5 seconds
			if (mCheckoutAppVersionDisposable == null) {
				mCheckoutAppVersionDisposable = Observable.timer(5, TimeUnit.SECONDS)
						.subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								// The field is cleared before the recursive call so that, if the
								// domain is still empty, that call can schedule a fresh timer.
								mCheckoutAppVersionDisposable = null;
								checkoutAppVersion(callback);
							}
						});
			}
			return;
		}

		// When this returns false, no request is made and no other callback method runs.
		if (callback.callNewVersionCheck()) {
			new Retrofit.Builder()
					.baseUrl(HttpConfig.getApiDomain())
					.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.build()
					.create(AppVersionService.class)
					.checkAppVersion()
					.subscribe(new Consumer<CheckAppVersionResponse>() {
						@Override
						public void accept(CheckAppVersionResponse response) throws Exception {
							if (!response.getStatus().equals("0000")) {
								callback.onWebMaintenance();
							} else if (response.isNeedUpdate()) {
								callback.onUpgrade(response.getApkUrl());
							} else {
								callback.onSuccess(getAppVersion());
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							callback.onError(getAppVersion());
						}
					});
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
