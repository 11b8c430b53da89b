package org.cocos2dx.help.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.common.util.Host;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PubAdjustNewTest {

    /**
     * The tracker keeps its launch counts, dates, money total and once-only list in this file, so
     * tests seed it before a start and assert on it afterwards.
     */
    static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pub_adjust_new_info_saved", Activity.MODE_PRIVATE);
    }

    /** The local date offset days from today, as yyyymmdd. */
    static long day(int offset) {
        // Calendar.add rolls over into the month and year, so on the first of a month day(-1)
        // gives the previous month's last day, e.g. 20180801 becomes 20180731.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        // Uppercase MM is the month (lowercase would be minutes), and parsing to long lets the
        // result compare directly with the getLong values stored in preferences.
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(cal.getTime()));
    }

    /** The names that PubAdjustNew handed to Adjust, oldest first. */
    static List<String> adjustSent() {
        List<String> names = new ArrayList<String>();
        // Lines under that tag that lack the prefix are skipped, and the prefix is cut off,
        // leaving just the Adjust event name in logging order.
        for (String msg : Host.log("XXXXX ori_ad_facebook")) {
            if (msg.startsWith("XXXXX of_track_adjust:")) names.add(msg.substring("XXXXX of_track_adjust:".length()));
        }
        return names;
    }

    static List<String> facebook() {
        return Host.log("AppEventsLogger");
    }

    static void track(int type, int level, int leftCoin, String name) {
        // The fixed arguments show up in Facebook parameters as MOVE_USED=3, LEFT_LIFE=5,
        // LEFT_BEFORELINELINE=1 and LEFT_SAME=6, while leftCoin becomes LEFT_COIN and name becomes
        // FUNCTION.
        DreamPub._adjust.of_track(type, level, 3, leftCoin, 5, 0, 0, 0, 1, 2, 3, 4, 5, 6, name);
    }

    /** Starts the app with tracking on. */
    static ActivityController<AppActivity> startTracking() throws InterruptedException {
        // commit writes synchronously, so the gate is already stored when Host.start creates the
        // activity and the tracker reads it.
        saved().edit().putLong("il_need_record", 1).commit();
        return Host.start();
    }

    @Test
    public void startCountsLaunchesAndKeepsTheFirstVersion() throws Exception {
        Host.start();
        assertEquals(1, saved().getLong("il_start_times_oncreate", 0));
        assertEquals(1, saved().getLong("ii_versioncode_first", 0));
        assertTrue(saved().getLong("il_first_start_second", 0) > 0);

        Host.start();
        assertEquals(2, saved().getLong("il_start_times_oncreate", 0));
    }

    @Test
    public void resumeAndPauseLogTheLifecycleAndStartTheDays() throws Exception {
        ActivityController<AppActivity> app = Host.start();
        app.pause();

        assertEquals(day(0), saved().getLong("il_date_first", 0));
        assertEquals(1, saved().getLong("il_date_continue", 0));
        assertEquals(1, saved().getLong("il_date_total", 0));
        assertTrue(facebook().contains("customer_onresume"));
        assertTrue(facebook().contains("customer_onpause"));
        assertFalse(Host.log("AppActivity").contains("buyItemOk: pub_error_award_string_63"));
    }

    @Test
    public void yesterdayExtendsTheStreakAndTheTotalCountsCalendarDays() throws Exception {
        // First seen two days ago, last seen yesterday, streak 2. Starting today is expected to
        // make the streak 3 and the total 3, counting calendar days from il_date_first to today
        // inclusive, which sends n_login_continue_3d and n_than_3d.
        saved().edit().putLong("il_date_first", day(-2)).putLong("il_date_last", day(-1))
                .putLong("il_date_continue", 2).commit();
        ActivityController<AppActivity> app = startTracking();

        assertEquals(3, saved().getLong("il_date_continue", 0));
        assertEquals(3, saved().getLong("il_date_total", 0));
        assertEquals(List.of("n_login_continue_3d", "n_than_3d"), adjustSent());
        assertTrue(Host.log("Adjust").toString(), Host.log("Adjust").stream().noneMatch(m -> m.contains("Malformed")));

        // the same day again changes nothing, and once-only events stay sent
        app.pause().resume();
        assertEquals(3, saved().getLong("il_date_continue", 0));
        assertEquals(List.of("n_login_continue_3d", "n_than_3d"), adjustSent());
        assertTrue(saved().getString("is_adjust_events_all_once", "").contains(",n_than_3d,"));
    }

    @Test
    public void aGapRestartsTheStreak() throws Exception {
        // The last visit was two days ago, so yesterday was skipped and the streak resets to 1.
        // The total still counts from six days ago to today inclusive, which gives 7 and sends
        // n_when_7d.
        saved().edit().putLong("il_date_first", day(-6)).putLong("il_date_last", day(-2))
                .putLong("il_date_continue", 4).commit();
        startTracking();

        assertEquals(1, saved().getLong("il_date_continue", 0));
        assertEquals(7, saved().getLong("il_date_total", 0));
        assertEquals(List.of("n_when_7d", "n_than_3d"), adjustSent());
    }

    @Test
    public void aFirstDayBeforeTheCutoffGetsTheAward() throws Exception {
        // An early first day is expected to grant the award that AppActivity logs as
        // pub_error_award_string_63, while a first day of today does not, as the lifecycle test
        // checks.
        saved().edit().putLong("il_date_first", 20180723).putLong("il_date_last", 20180723).commit();
        Host.start();

        assertTrue(Host.log("AppActivity").contains("buyItemOk: pub_error_award_string_63"));
    }

    @Test
    public void nothingIsTrackedUntilTheGateOpensAndItStaysOpen() throws Exception {
        // il_need_record is not seeded, so the gate is closed and both of_track and
        // of_track_adjust must send nothing.
        Host.start();
        track(101, 10, 100, "play");
        DreamPub._adjust.of_track_adjust("n_event_map");
        assertTrue(adjustSent().isEmpty());
        assertFalse(facebook().toString().contains("CUSTOMER_ALL"));

        DreamPub._adjust.of_need_record_set_true();
        track(101, 10, 100, "play");
        assertTrue(facebook().toString().contains("CUSTOMER_ALL"));
        assertEquals(List.of("n_start_10"), adjustSent());

        // After a fresh start, tracking is expected to stay on without seeding the gate again.
        Host.start();
        DreamPub._adjust.of_track_adjust("n_event_map");
        assertEquals(List.of("n_start_10", "n_event_map"), adjustSent());
    }

    @Test
    public void levelEventsSendTheFacebookParametersAndFirstLaunchNamesOnce() throws Exception {
        startTracking();
        DreamPub._adjust.of_set_page("map");
        track(101, 1, 120, "play");

        String sent = facebook().toString();
        assertTrue(sent, sent.contains("CUSTOMER_ALL 1.0"));
        for (String param : new String[] {"TYPE=101", "TYPE_NAME=level_start", "LEVEL=1", "MOVE_USED=3", "LEFT_COIN=120",
                "LEFT_LIFE=5", "LEFT_BEFORELINELINE=1", "LEFT_SAME=6", "FUNCTION=play", "PAGE=map"}) {
            assertTrue(param, sent.contains(param));
        }
        assertTrue(sent, sent.contains("CT_START 1.0") && sent.contains("DAY_INDEX=1") && sent.contains("DAY_TODAY=" + day(0)));
        track(102, 1, 120, "play");
        // On the first launch, each level event sends its first-launch name before the plain one.
        assertEquals(List.of("n_first_start_1", "n_start_1", "n_first_pass_1", "n_pass_1"), adjustSent());

        // a later launch sends no first-launch names, and nothing once-only again
        Host.start();
        // The level 1 names were sent once already and are not repeated, while the new level 2
        // names still go out.
        track(101, 1, 120, "play");
        track(101, 2, 120, "play");
        track(102, 2, 120, "play");
        assertEquals(List.of("n_first_start_1", "n_start_1", "n_first_pass_1", "n_pass_1", "n_start_2", "n_pass_2"), adjustSent());
    }

    @Test
    public void passingALevelSendsTheCoinBucket() throws Exception {
        startTracking();
        // Coins left at a pass fall into buckets: -5 goes to 100, 250 to 300, 500 to 500, and 501
        // to than500. Each name carries the level, and only level 30 also sends n_pass_30.
        track(102, 30, -5, "");
        track(102, 60, 250, "");
        track(102, 90, 500, "");
        track(102, 120, 501, "");

        assertEquals(List.of("n_pass_30", "n_coin_left_100_when_30", "n_coin_left_300_when_60", "n_coin_left_500_when_90",
                "n_coin_left_than500_when_120"), adjustSent());
    }

    @Test
    public void goonCountsToolCountsAndFunctions() throws Exception {
        startTracking();
        // Types 110, 119 and 113 each count as a continue purchase. On the third,
        // n_buy_goon_count_3 is sent before that call's n_buy_goon.
        track(110, 5, 0, "");
        track(119, 5, 0, "");
        track(113, 5, 0, "");
        track(301, 5, 0, "hammer");
        track(302, 5, 0, "bomb");
        track(201, 5, 0, "n_event_map");

        assertEquals(List.of("n_buy_goon", "n_buy_goon", "n_buy_goon_count_3", "n_buy_goon", "n_use_hammer",
                "n_buy_bomb", "n_buy_tool1", "n_event_map"), adjustSent());
        // Together with the earlier hammer use this makes five uses of type 301, which is expected
        // to send n_use_tool5.
        for (int i = 0; i < 4; i++) track(301, 5, 0, "same");
        assertTrue(adjustSent().contains("n_use_tool5"));
    }

    @Test
    public void shopEventsAndAVerifiedPurchaseAddToTheMoneyTotal() throws Exception {
        startTracking();
        track(401, 8, 50, "buydiscount2");
        track(402, 8, 50, "buydiscount2");
        track(403, 8, 50, "buydiscount2");
        assertEquals(List.of("n_buydiscount2_dialog", "n_buydiscount2_click", "n_buydiscount2_buy"), adjustSent());
        track(101, 8, 50, "play");
        // Clearing the log lets the Facebook and Adjust checks below see only what of_verify
        // sends.
        ShadowLog.clear();

        // The verified purchase reuses the level and coins from the last tracked event and the
        // shop name from the shop events. The total of 9.99 passes 2, 4 and 9 in one step, so all
        // three money names are sent in rising order.
        DreamPub._adjust.of_verify("GPA.1", "g7_cpba1705002.gift.0999", "token", "");

        String sent = facebook().toString();
        assertTrue(sent, sent.contains("TYPE=405") && sent.contains("LEVEL=8") && sent.contains("LEFT_COIN=50")
                && sent.contains("LEFT_SAME=6") && sent.contains("COIN_GET=0") && sent.contains("FUNCTION=g7_cpba1705002.gift.0999"));
        assertEquals(List.of("n_firstday_pay", "n_buydiscount2_verify", "n_money_all_2", "n_money_all_4", "n_money_all_9"), adjustSent());
        assertEquals(9.99f, saved().getFloat("if_money_all", 0), 0.001);
        assertTrue(Host.log("Adjust").toString(), Host.log("Adjust").stream().noneMatch(m -> m.contains("Malformed")));
    }

    @Test
    public void datesAreLocalYyyymmdd() {
        // Both helpers must agree with Calendar in local time, as yyyymmdd numbers.
        assertEquals(day(0), DreamPub.of_get_today_number());
        assertEquals(day(-1), DreamPub.of_get_yesterday_number());
    }
}
