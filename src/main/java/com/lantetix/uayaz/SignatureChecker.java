/*
 * Checks at runtime whether the hash of the app's first signing certificate equals a fixed value
 * and, when it differs, schedules the process to exit on the main thread.
 */
package com.lantetix.uayaz;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {

    // Exits the app after a random delay of 2-6 seconds when the signing certificate's hash is not the expected one
    public static void checkSignature(final Context context) {
        Signature[] packageSignatures = null;
        // Any lookup failure is swallowed and leaves the array null, so the check returns without
        // scheduling an exit.
        try {
            packageSignatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignored) {
        }

        if (packageSignatures == null || packageSignatures[0] == null) return;
        // Only the first signature is compared, as its hex character string.
        String currentAppSignature = packageSignatures[0].toCharsString();
        if (currentAppSignature == null) return;
        int appSignatureChars = currentAppSignature.hashCode();
        int originalSignature = Integer.valueOf("386333006");
        if (appSignatureChars != originalSignature) {
            // Posting to the main looper runs the exit on the main thread whichever thread called
            // this.
            final Handler handler = new Handler(Looper.getMainLooper());
            final Random number = new Random();
            // nextInt(5) yields 0 to 4, so a roll of 3 gives 5 and a 5000 ms delay.
            int terminateTime = number.nextInt(5) + 2;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, (terminateTime * 1000));
        }
    }

}
