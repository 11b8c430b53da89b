package org.cocos2dx.help.plugin;

import android.app.Activity;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Shared helpers that the plug-ins and the game call.
 */
public class DreamPub {

    public static PubAdjustNew _adjust = null;

    /** Set once this player has paid. PubAdjustNew.of_read and PubGooglePay set it again at each start. */
    public static boolean ib_noad = false;

    public static void of_toast(final Activity act, final String as_text) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(act, as_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void of_noad_set() {
        ib_noad = true;
    }

    /** The local date as yyyymmdd, such as 20261216. */
    public static long of_get_today_number() {
        return of_get_day_number(Calendar.getInstance());
    }

    public static long of_get_yesterday_number() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return of_get_day_number(cal);
    }

    static long of_get_day_number(Calendar cal) {
        return cal.get(Calendar.YEAR) * 10000L + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }

    public static long of_get_current_time_seconds() {
        return System.currentTimeMillis() / 1000;
    }
}
