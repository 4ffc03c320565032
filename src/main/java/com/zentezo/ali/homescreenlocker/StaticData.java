/*
 * Holds one keyguard lock in static fields: disableKeyGuard gets it from KeyguardManager and
 * disables the keyguard, and enableKeyGuard re-enables it and clears both fields.
 */
package com.zentezo.ali.homescreenlocker;

import android.app.KeyguardManager;
import android.content.Context;

public class StaticData {

    private static KeyguardManager.KeyguardLock kl;
    private static KeyguardManager km;

    public static void disableKeyGuard(Context context) {

           // UNLOCK !
           km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
           kl = km.newKeyguardLock("MyKeyguardLock");
           kl.disableKeyguard();
           
    }

    /**
     * Must follow disableKeyGuard, because kl is null before the first disable and after each
     * enable.
     */
    public static void enableKeyGuard() {
           kl.reenableKeyguard();
           kl = null;
           km = null;
    }
}
