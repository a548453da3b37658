package com.cylano.integrity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/**
 * Detects if the app is signed with the correct signature, otherwise close the app after a random delay.
 */
public class SignatureChecker {

    public static void checkSignature(Context context) {
        Signature[] signatures = null;
        try {
            signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
            //Ignore this exception - signatures stay null and no check is made
        }

        if (signatures != null && signatures[0] != null) {
            String signature = signatures[0].toCharsString();
            if (signature != null) {
                int legit = Integer.valueOf("1064545897").intValue(); //hash code of the expected signature
                // Only the String hash of the first signature's char form is compared with the
                // expected value.
                if (signature.hashCode() != legit) {
                    // The main looper lets this run from a thread that has no looper of its own.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // nextInt(5) yields 0 to 4, so the delay is 2 to 6 seconds; a draw of 3 posts
                    // 5000 ms.
                    int waitTime = new Random().nextInt(5);
                    waitTime += 2;//2 seconds minimum
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, waitTime * 1000);
                }
            }
        }
    }
}
