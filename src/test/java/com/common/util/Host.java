/*
 * Test support that gives a billing service binder for the intent IabHelper binds, runs
 * AppActivity through create, start and resume, and pumps the main looper until the helper's async
 * slot is free. Query and consume results from worker threads are then delivered before assertions
 * run.
 */
package com.common.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.BillingServiceStandIn;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part: Google Play's billing service where the app binds it, and the running app. */
public class Host {

    public static BillingServiceStandIn bindBilling() {
        Application app = RuntimeEnvironment.getApplication();
        BillingServiceStandIn service = new BillingServiceStandIn(app);
        // Without this registration, setup reports the service as unavailable, as
        // withoutTheServiceSetupFailsAndBuyingFails expects.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), service);
        return service;
    }

    public static ActivityController<AppActivity> start() throws InterruptedException {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        settle();
        return app;
    }

    /** Runs the main looper until billing has no operation under way. */
    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // At most 500 rounds of 10 ms, about five seconds. After that it returns quietly, even if
        // the slot is still held.
        for (int i = 0; i < 500 && busy(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean busy() {
        // Reads the flag directly, without the helper's lock, and counts a missing helper as idle.
        IabHelper helper = AppActivity._google_pay == null ? null : AppActivity._google_pay.mHelper;
        return helper != null && helper.mAsyncInProgress;
    }

    /** The messages logged under a tag, oldest first. */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
