/*
 * Robolectric tests for SignatureChecker.checkSignature: one plants a foreign signature in the
 * shadow package manager and expects a main-looper task 2 to 6 seconds out, the other expects
 * nothing scheduled once the package can't be read.
 */
package com.lantetix.uayaz;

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

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Absolute uptime, in milliseconds, of the main looper's earliest pending task.
     */
    private long nextTaskTime() {
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
    }

    @Test
    public void foreignSignerExitsInTwoToSixSeconds() {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature("0a1b2c3d")};
        SignatureChecker.checkSignature(context);
        // Scheduled time minus current uptime gives the posted delay.
        long delay = nextTaskTime() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void unreadableSignatureSchedulesNothing() {
        SignatureChecker.checkSignature(context);
        shadowOf(context.getPackageManager()).removePackage(context.getPackageName());
        SignatureChecker.checkSignature(context);
        // A time of zero means the main looper holds no pending task.
        assertTrue(nextTaskTime() == 0);
    }
}
