/*
 * Declares the Retrofit endpoint that fetches app version info from the relative path app/version
 * as an RxJava Observable.
 */
package com.velrotro.gpms365.service;

import com.velrotro.gpms365.core.version.CheckAppVersionResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface AppVersionService {

	@GET("app/version")
	Observable<CheckAppVersionResponse> checkAppVersion();
}
