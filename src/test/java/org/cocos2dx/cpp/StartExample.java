package org.cocos2dx.cpp;

import com.common.util.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as a device would, with the billing stand-in where Google Play's service is, and prints its log. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Host.bindBilling();
        Host.start();
        System.out.println("billing setup finished: " + AppActivity._google_pay.is_setup_finish
                + ", ready: " + AppActivity._google_pay.is_ready);
    }
}
