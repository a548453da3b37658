/*
 * Robolectric tests for SignatureChecker.checkSignature on the test application's package: a
 * planted signature should make it queue a main-looper task 2 to 6 seconds ahead, and untouched
 * package info should queue nothing.
 */
package com.cylano.integrity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the signature check on the test application's package.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foreignSignatureSchedulesExit() {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("0a1b")};
        SignatureChecker.checkSignature(context);
        // The queued task has not run yet, so its scheduled time minus the current uptime gives
        // the delay that was requested.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void unreadableSignatureChecksNothing() {
        // Package info is left untouched here, and an idle main looper afterwards means no task
        // was queued.
        SignatureChecker.checkSignature(context);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
