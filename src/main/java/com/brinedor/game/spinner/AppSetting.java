/*
 * Stores the chosen spinner as an int in the private SharedPreferences file named by APPSETTING.
 * selectSpinner writes it and getSelectedSpinner reads it, through the shared putInt and getInt
 * helpers.
 */
package com.brinedor.game.spinner;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetting {

    private static final String SELECT_SPINNER = "SELECT_SPINNER";

    private static final String APPSETTING = "APPSETTING";

    public static int getSelectedSpinner(Context context ){
        return getInt(context, SELECT_SPINNER);
    }

    public static void selectSpinner(Context context, int type) {
        putInt(context, SELECT_SPINNER, type);
    }


    private static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(APPSETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putInt(key, value);
        // apply() writes asynchronously, so getInt in this process sees the value at once but the
        // disk write finishes later.
        edt.apply();
    }

    private static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(APPSETTING,
                Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored yet.
        return sp.getInt(key, 0);
    }

}
