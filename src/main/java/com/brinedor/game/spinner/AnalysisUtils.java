/*
 * Sends named custom events to Fabric Answers, either bare or with one string attribute. Any
 * exception thrown while building or sending an event is caught, so an analytics call never throws
 * into its caller. The two logEvent methods send only after Fabric has been initialized, which
 * App.onCreate does at startup. endEvent sends without that check.
 */
package com.brinedor.game.spinner;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class AnalysisUtils {

    /**
     * Adds the attribute only when both its name and value are non-null, using obj.toString();
     * otherwise the event is sent with no attributes. Any exception is caught and dropped without
     * output.
     */
    public static void logEvent(String eventName, String paramsName, Object obj) {
        try {
            final Map<String, String> kvMap = new HashMap<>();
            kvMap.put(paramsName, String.valueOf(obj));

            //fabric
            if (Fabric.isInitialized()) {
                CustomEvent event = new CustomEvent(eventName);
                if (paramsName != null && obj != null) {
                    event.putCustomAttribute(paramsName, obj.toString());
                }
                Answers.getInstance().logCustom(event);
            }

        } catch (Exception e) {
        }
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    /**
     * Sends an event with no attributes; a failure is printed and not rethrown.
     */
    public static void logEvent(String eventName) {
        try {
            //fabric
            if (Fabric.isInitialized()) {
                CustomEvent event = new CustomEvent(eventName);
                Answers.getInstance().logCustom(event);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same attribute rule as the three-argument logEvent, but calls Answers without a
     * Fabric.isInitialized() check; any exception is printed.
     */
    public static void endEvent(String eventName, String paramsName, Object obj) {
        try {
            final Map<String, String> kvMap = new HashMap<>();
            kvMap.put(paramsName, String.valueOf(obj));

            //fabric
            CustomEvent event = new CustomEvent(eventName);
            if (paramsName != null && obj != null) {
                event.putCustomAttribute(paramsName, obj.toString());
            }
            Answers.getInstance().logCustom(event);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
