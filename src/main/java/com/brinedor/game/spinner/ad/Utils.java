/*
 * Detects whether a Facebook app is installed by looking up either of two package names.
 */
package com.brinedor.game.spinner.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Utils {

    public static boolean isFaceBookInstalled(Context mContext) {
        PackageInfo info = null;
        try {
            info = mContext.getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            try {

                // This lookup is tried only when the first package is missing. If both fail, info
                // stays null and the method returns false.
                info = mContext.getPackageManager().getPackageInfo("com.facebook.android", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e1) {
            }
        }

        if (info == null) {
            return false;
        } else {
            return true;
        }
    }
}
