/*
 * Runs VersionCheckExample end to end against a MockWebServer and captures standard output to see
 * which callback fired. In the queued replies, the Android entry (mobileOsType 1) carries the
 * version being tested. The tests expect 1.9.293 to give onSuccess and 1.9.300 to give onUpgrade.
 */
package com.velrotro.gpms365.model;

import static org.junit.Assert.assertEquals;

import com.velrotro.gpms365.VersionCheckExample;
import com.velrotro.gpms365.service.HttpConfig;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;

public class AppVersionModelTest {

	/**
	 * As a rule, the server starts fresh before each test and shuts down after it, so queued
	 * replies stay within one test.
	 */
	@Rule public final MockWebServer mServer = new MockWebServer();
	/**
	 * One buffer collects every check in a test, so each later check's output is appended after
	 * the earlier ones.
	 */
	private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

	private String check(String domain) {
		System.setOut(new PrintStream(mOut));
		VersionCheckExample.main(new String[] {domain});
		return mOut.toString();
	}

	/**
	 * The iOS entry is listed first, so only choosing the Android entry, not the first entry,
	 * yields the expected callbacks.
	 */
	private void answer(String code, String androidVersion) {
		mServer.enqueue(new MockResponse().setBody("{\"code\":\"" + code + "\",\"data\":["
				+ "{\"version\":\"9.0\",\"mobileOsType\":2,\"downloadUrl\":\"ios\"},"
				+ "{\"version\":\"" + androidVersion + "\",\"mobileOsType\":1,\"downloadUrl\":\"apk\"}]}"));
	}

	@Test
	public void newerAndroidVersionAsksForUpgrade() throws Exception {
		answer("common.success", "1.9.300");
		assertEquals("onUpgrade apk\n", check(mServer.url("/").toString()));
		// Confirms the request path is the domain plus the service's app/version path.
		assertEquals("/app/version", mServer.takeRequest().getPath());
	}

	@Test
	public void sameVersionOtherCodeAndFailureReportTheirCallback() {
		answer("common.success", "1.9.293");
		// A maintenance code wins over a newer version: the expected output is onWebMaintenance,
		// not onUpgrade.
		answer("common.maintenance", "1.9.300");
		mServer.enqueue(new MockResponse().setResponseCode(500));
		String domain = mServer.url("/").toString();
		check(domain);
		check(domain);
		// Because the buffer is never cleared, the third check returns all three lines, in reply
		// order.
		assertEquals("onSuccess 1.9.293\nonWebMaintenance\nonError 1.9.293\n", check(domain));
	}

	@Test
	public void emptyDomainRetriesAfterFiveSeconds() {
		final TestScheduler scheduler = new TestScheduler();
		// Swapping in a TestScheduler lets the test move virtual time, so the five-second retry
		// runs without waiting.
		RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
			@Override
			public Scheduler apply(Scheduler s) {
				return scheduler;
			}
		});
		answer("common.success", "1.9.293");
		// An empty domain sends no request; the domain set afterward is what the retry picks up.
		check("");
		HttpConfig.setApiDomain(mServer.url("/").toString());
		scheduler.advanceTimeBy(4, TimeUnit.SECONDS);
		assertEquals(0, mServer.getRequestCount());
		scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
		assertEquals("onSuccess 1.9.293\n", mOut.toString());
		// Restores the default scheduler handlers so later tests run on real time.
		RxJavaPlugins.reset();
	}
}
