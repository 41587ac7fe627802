/*
 * Tests under Robolectric that SignatureGuard.checkSignature schedules a delayed main-looper task
 * when the package's signatures are replaced, and schedules none otherwise.
 */
package com.dalveza.jutp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {

	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Runs the check, then reads the uptime in milliseconds when the next main-looper task is due;
	 * zero means nothing was scheduled.
	 */
	long exitAt() {
		SignatureGuard.checkSignature(context);
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
	}

	@Test
	public void foreignSignatureExits() {
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.signatures = new Signature[] { new Signature("abcd") };
		// Subtracting the current uptime turns the absolute due time into a delay.
		long at = exitAt() - SystemClock.uptimeMillis();
		assertTrue(at >= 2000 && at <= 6000);
	}

	@Test
	public void noSignatureNoExit() {
		// With the package info left unchanged, no task should be pending.
		assertEquals(0, exitAt());
	}
}
