/*
 * Collects player progress, purchase and retention events and sends them to Adjust and to the
 * Facebook app-events logger, keeping its counters in one private SharedPreferences file. The
 * constructor fills an in-memory table that maps event names to Adjust tokens and a repeat type,
 * restores the saved counters, then counts the launch. Game code reports each action to of_track
 * with a numeric type: of_track sends one generic CUSTOMER_ALL event with every parameter to
 * Facebook, then builds Adjust event names from the type, level, coin count or item name.
 * of_track_adjust looks each name up in the table and sends it, drops names that are not listed,
 * and sends repeat-type-1 names at most once by keeping a persisted comma-delimited list. onResume
 * updates the consecutive-day and days-since-first-day counts and reports them. of_track and
 * of_track_adjust send nothing until of_need_record_set_true has switched recording on.
 */
package org.cocos2dx.help.plugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.Date;

import org.cocos2dx.cpp.AppActivity;

/**
 * One instance is built per activity and owns the event table and the restored counters; the pub_*
 * fields below are static, so every instance shares them.
 */
public class PubAdjustNew {

    /**
     * Static snapshot of the level and the item counts, written by each of_track call that gets
     * past the recording switch. of_verify reads them back because a verified purchase arrives
     * with only a product id, so its report carries the counts from the last tracked action.
     */
    public  static  int pub_level = 0;
    public  static  int pub_left_coin = 0;
    public  static  int pub_left_life = 0;
    public  static  int pub_left_beforelineline = 0;
    public  static  int pub_left_beforebombbomb = 0;
    public  static  int pub_left_beforesame = 0;
    public  static  int pub_left_hammer = 0;
    public  static  int pub_left_bomb = 0;
    public  static  int pub_left_same = 0;

    /**
     * Event table filled by of_init_data and searched in order by of_get_by_id, so it must be
     * filled before any tracking call; it is never changed afterwards.
     */
    ArrayList<PubAdjustEvent> list_events = new ArrayList<PubAdjustEvent>();
    /**
     * Name of the private SharedPreferences file used by of_read, of_save and
     * of_need_record_set_true.
     */
    public String is_file_saved = "pub_adjust_new_info_saved" ;

    /**
     * Sent as the PAGE parameter of every CUSTOMER_ALL event; of_set_page replaces it, and it is
     * not saved, so each new instance starts again from the default value.
     */
    String is_page = "home";
    /**
     * Launch count, raised once per instance by onCreate and persisted; of_track treats a value of
     * exactly 1 as the first launch.
     */
    public long il_start_times_oncreate = 0 ;
    /**
     * Incremented on every onResume and persisted, but nothing in this class reads it back.
     */
    public long il_start_times_onresume = 0 ;
    /**
     * Day number of the first resume, in the year*10000 + month*100 + day form that of_get_date
     * parses. Any value below 10000, including the 0 default, means the first day is not set yet.
     */
    public long il_date_first = 0 ;
    /**
     * Day number of the most recent resume, compared with yesterday's number to decide whether the
     * login streak goes on.
     */
    public long il_date_last = 0 ;
    /**
     * Length of the current run of consecutive days with at least one resume; it is 1 on the first
     * day of a new run.
     */
    public long il_date_continue = 0 ;
    /**
     * Calendar days from the first day up to the latest resume day, counting both ends, so the
     * first day itself gives 1.
     */
    public long il_date_total = 0 ;
    /**
     * Comma-delimited list of the repeat-type-1 event names already sent, in the form ",a,,b,", so
     * a search for ",name," never matches a name that only shares a prefix with it.
     */
    public String is_adjust_events_all_once = "";
    /**
     * Running count of continues bought with coins (types 110 to 119); each new count is turned
     * into an n_buy_goon_count_N event.
     */
    public long il_goon_coin_times_total = 0;
    /**
     * Wall-clock seconds of the first launch. of_read fills it with the current time when nothing
     * is stored, and the constructor's save keeps that value from then on.
     */
    public long il_first_start_second = 0 ;
    /**
     * Running total of the prices of verified purchases, in the price units of of_get_price; any
     * value above zero makes of_read call DreamPub.of_noad_set on each start.
     */
    public float if_money_all = 0 ;
    /**
     * Running counts of tool uses (type 301) and coin tool purchases (type 302), turned into
     * n_use_toolN and n_buy_toolN events.
     */
    public long ii_count_usetool = 0 ;
    public long ii_count_buytool = 0 ;
    /**
     * Incremented nowhere in this class; it is only loaded and saved.
     */
    public long ii_count_goon = 0 ;
    /**
     * versionCode of the package when it was first saved; 0 until of_save manages to read it, and
     * never overwritten after that.
     */
    public long ii_versioncode_first = 0 ;

    /**
     * Recording switch: 2, the default in of_read, blocks of_track and of_track_adjust, and
     * of_need_record_set_true sets it to 1. of_save never writes it, so only
     * of_need_record_set_true persists it.
     */
    long il_need_record = 2 ;


    /**
     * Made in the constructor from the activity; it is used directly by onResume and onPause and
     * by of_track_facebook_all, and none of these calls pass through the recording switch except
     * the last one, which is reached through of_track.
     */
    AppEventsLogger facebook_logger ;

    Activity _activity;

    /** Sets up the event table, restores saved counters and counts this start. */
    public PubAdjustNew(Activity act){

        _activity = act;

        facebook_logger = AppEventsLogger.newLogger(_activity);

        of_init_data();

        // of_read must come before onCreate, so that the launch count is raised from its stored
        // value and the save inside onCreate writes the restored counters back, not the field
        // defaults of zero.
        of_read();

        onCreate();

        return;

    }

    /**
     * Counts this launch and saves at once, so the count that gates the first-launch events in
     * of_track is on disk even if the process is killed before onPause. The constructor calls it,
     * so any further call counts the same launch again.
     */
    public  void  onCreate(){

        il_start_times_oncreate ++ ;

        of_save();

        return ;
    }

    /**
     * Sends a customer_onresume event to Facebook on every resume, whatever the recording switch
     * says, then brings the day counters up to date and reports them through of_track_adjust,
     * which is blocked while recording is off. The counters are still updated and saved while it
     * is off.
     */
    public  void onResume(){

        il_start_times_onresume ++ ;
        facebook_logger.logEvent("customer_onresume");
        Log.d ("ori_ad_facebook", "facebook_logger.logEvent(\"customer_onresume\");");
        // update continue and total


        long ll_today = DreamPub.of_get_today_number () ;
        long ll_yesterday = DreamPub.of_get_yesterday_number();

        // Last resume yesterday: the streak grows by one, so a streak of 2 becomes 3 and the day
        // moves to today.
        if(ll_yesterday == il_date_last){
            il_date_continue ++;
            il_date_last = ll_today ;
        }else{
            // If the last resume was earlier than yesterday, the streak restarts at 1. A second
            // resume on the same day changes nothing, so the streak events below repeat the same
            // name, which the once-only rule then drops. On a fresh install the last day is 0,
            // which matches neither day, so the streak starts at 1.
            if(ll_today != il_date_last){
                il_date_continue = 1 ;
                il_date_last = ll_today ;
            }
        }

        // begin date ,total count
        if(il_date_first < 10000){

            // The first resume fixes the first day; later resumes on that same day keep a total of
            // 1 through the branch below.
            il_date_first = ll_today ;
            il_date_total = 1 ;
        }else{
            // When the first day is today, the stored total is kept and not recalculated.
            if(il_date_first != ll_today){

                Date ld_today = of_get_date((int) ll_today) ;
                Date ld_first = of_get_date((int)  il_date_first);
                long ll_t1 = ld_today.getTime() / 1000 ;
                long ll_t2 = ld_first.getTime() / 1000 ;

                // Example: a first day two days before today gives 172800 / 86400 + 1 = 3. Both
                // Dates are local midnight from of_get_date, so a daylight-saving change between
                // them makes the span an hour off whole days, and it is rounded.
                il_date_total = Math.round((ll_t1 - ll_t2) / 86400.0) + 1 ;
            }
        }

        // Builds names such as n_login_continue_3d for a three-day streak and n_when_7d for the
        // seventh day since the first. Only the values listed in of_init_data exist (streaks 2 to
        // 10, totals 5, 7, 15, 30, 50, 70 and 90), and all of them are repeat type 1, so each goes
        // out at most once.
        String ls_continue = "n_login_continue_" + il_date_continue + "d" ;
        String ls_total = "n_when_" + il_date_total + "d" ;

        of_track_adjust(ls_continue) ;
        of_track_adjust(ls_total) ;

        // players on their third day or later
        if(il_date_total >= 3 ){
            // Checked again on every resume from the third day on, but n_than_3d is once-only, so
            // it is sent a single time.
            of_track_adjust("n_than_3d");
        }



        Log.d ("ori_ad_facebook",  "onResume : il_date_total = " + il_date_total + ", il_date_continue = " + il_date_continue
                + ", il_date_first = " + il_date_first + " , il_date_last = " + il_date_last

                + ", ll_today = " + ll_today + ", ll_yesterday =" + ll_yesterday);

        // Saves the new day counters, plus any once-only names recorded above, before the call
        // below goes into game code.
        of_save();

        // Compares the stored first-day number with a fixed day number and runs on every resume
        // that passes. No flag in this class records that it has already run.
        if(il_date_first <= 20180723){
            AppActivity.buyItemOk("pub_error_award_string_63");
        }

        return ;
    }

    public  void  onPause(){

        // Saves before sending the Facebook event, so the counters are on disk even if the logging
        // call fails.
        of_save();
        facebook_logger.logEvent("customer_onpause");
        Log.d ("ori_ad_facebook", "facebook_logger.logEvent(\"customer_onpause\");");
        return ;
    }
    /**
     * Turns recording on and keeps it on. A missing key is read as 0 here, unlike the default of 2
     * in of_read, so the first call stores 1 and commits at once; later calls read the stored 1
     * and leave it as it is.
     */
    public void of_need_record_set_true (){

        SharedPreferences sh = _activity.getSharedPreferences(is_file_saved, Activity.MODE_PRIVATE) ;
        il_need_record = sh.getLong("il_need_record", 0);

        if(il_need_record == 0 ){

            il_need_record = 1 ;

            SharedPreferences.Editor shedit = sh.edit();
            shedit.putLong("il_need_record", il_need_record) ;
            shedit.commit() ;
        }

        return ;
    }

    /**
     * Restores every persisted counter, with each field reset to its key's default when nothing is
     * stored. With no stored value the recording switch is 2, so a fresh install records nothing
     * until of_need_record_set_true is called.
     */
    public  void of_read(){

        SharedPreferences sh = _activity.getSharedPreferences(is_file_saved, Activity.MODE_PRIVATE) ;
        il_need_record = sh.getLong("il_need_record", 2);
        il_start_times_oncreate = sh.getLong("il_start_times_oncreate", 0) ;
        il_start_times_onresume = sh.getLong("il_start_times_onresume", 0) ;
        il_date_continue = sh.getLong("il_date_continue", 0) ;
        il_date_total = sh.getLong("il_date_total", 0) ;
        il_date_first = sh.getLong("il_date_first", 0) ;
        il_date_last = sh.getLong("il_date_last", 0) ;
        il_goon_coin_times_total = sh.getLong("il_goon_coin_times_total", 0) ;
        is_adjust_events_all_once = sh.getString("is_adjust_events_all_once", "") ;
        il_first_start_second = sh.getLong("il_first_start_second", 0);

        // First run: uses the current time as the first-launch second. The save in onCreate right
        // after this persists it, so later starts read the stored value.
        if(il_first_start_second <= 0){
            il_first_start_second = DreamPub.of_get_current_time_seconds() ;
        }
        if_money_all = sh.getFloat("if_money_all", 0);
        ii_count_buytool = sh.getLong("ii_count_buytool", 0 ) ;
        ii_count_usetool = sh.getLong("ii_count_usetool", 0 ) ;
        ii_count_goon = sh.getLong("ii_count_goon", 0 ) ;
        ii_versioncode_first = sh.getLong("ii_versioncode_first", 0 ) ;

        // Any recorded spend above zero calls DreamPub.of_noad_set during start-up, on every
        // start.
        if(if_money_all > 0 ){
            DreamPub.of_noad_set();
        }

        return  ;
    }

    /**
     * Writes all counters except the recording switch in one editor and commits synchronously, so
     * callers may rely on the values being on disk when it returns. It is called often: from
     * onCreate, onResume and onPause, whenever a once-only event is first recorded, and after
     * every priced purchase.
     */
    public void of_save (){

        SharedPreferences sh = _activity.getSharedPreferences(is_file_saved, Activity.MODE_PRIVATE ) ;

        SharedPreferences.Editor shedit = sh.edit() ;

        shedit.putLong("il_start_times_oncreate", il_start_times_oncreate ) ;
        shedit.putLong("il_start_times_onresume", il_start_times_onresume ) ;
        shedit.putLong("il_first_start_second", il_first_start_second ) ;
        shedit.putLong("il_date_continue", il_date_continue ) ;
        shedit.putLong("il_date_total", il_date_total ) ;
        shedit.putLong("il_date_first", il_date_first ) ;
        shedit.putLong("il_date_last", il_date_last ) ;
        shedit.putLong("il_goon_coin_times_total", il_goon_coin_times_total ) ;
        shedit.putString("is_adjust_events_all_once", is_adjust_events_all_once) ;
        shedit.putFloat("if_money_all", if_money_all) ;
        shedit.putLong("ii_count_buytool", ii_count_buytool ) ;
        shedit.putLong("ii_count_goon", ii_count_goon ) ;
        shedit.putLong("ii_count_usetool", ii_count_usetool ) ;

        // The first-install version is read only while it is still unset; if the package lookup
        // throws, the trace is printed, the other values are still committed, and the next save
        // tries again.
        if(ii_versioncode_first < 1){
            try {
                PackageInfo pi=_activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
                ii_versioncode_first = pi.versionCode;
                shedit.putLong("ii_versioncode_first", ii_versioncode_first) ;
            }catch (Exception e){
                e.printStackTrace() ;
            }

        }

        // commit runs on the calling thread and returns only when the write is done.
        shedit.commit() ;

        return ;
    }

    /**
     * Reports a purchase that passed Google Play's signature check as type 405, with the level and
     * counts from the last tracked snapshot.
     */
    public void of_verify(String orderId, String sku, String token, String developerPayload) {

        // Reports the purchase through of_track with the SKU as the name and zeros for moves used,
        // coins used or gained and tool amount. The type-405 branch uses the SKU to find the
        // purchase name and price; orderId, token and developerPayload are not sent.
        of_track(405, pub_level, 0, pub_left_coin, pub_left_life, 0, 0, 0,
                pub_left_beforelineline, pub_left_beforebombbomb, pub_left_beforesame,
                pub_left_hammer, pub_left_bomb, pub_left_same, sku);

        return ;
    }

    /**
     * Sets the PAGE value for the following CUSTOMER_ALL events; it takes effect only on later
     * of_track calls.
     */
    public void of_set_page(String as_page) {

        is_page = as_page ;

        return ;
    }

    /**
     * Splits a day number in year*10000 + month*100 + day form into its parts and builds a Date at
     * local midnight with the deprecated constructor, which takes the year minus 1900 and a month
     * counted from 0. Any value below 10000 gives the current moment instead.
     */
    public Date of_get_date(int d1) {
        Date date ;
        int	ll_day, ll_month, ll_year,ll_temp1;

        if(d1 < 10000) {
            date = new Date() ;

        }else{

            // Integer division and remainder split the number: year = d1 / 10000, then month = (d1
            // % 10000) / 100 and day = d1 % 100.
            ll_year  = d1 / 10000 ;

            ll_temp1 = d1 % 10000 ;
            ll_month =  ll_temp1 / 100 ;

            ll_day	 =  ll_temp1 % 100;

            // This constructor is lenient, so an out-of-range month or day rolls over into the
            // next month or year and does not throw.
            date = new Date(ll_year - 1900, ll_month - 1, ll_day);

        }

        return date;
    }

    /**
     * Entry point for game actions: TYPE chooses the kind of action and as_name names the item,
     * dialog, function or product. While recording is off it returns before doing anything.
     * Otherwise it updates the static snapshot, sends one CUSTOMER_ALL event to Facebook, then
     * checks the TYPE blocks below one after another, so several Adjust names may go out for one
     * call.
     */
    public void of_track(int TYPE,
                         int LEVEL,
                         int MOVE_USED,
                         int LEFT_COIN,
                         int LEFT_LIFE,
                         int COIN_USED,
                         int COIN_GET,
                         int TOOL_AMOUNT,
                         int LEFT_BEFORELINELINE,
                         int LEFT_BEFOREBOMBBOMB,
                         int LEFT_BEFORESAME,
                         int LEFT_HAMMER,
                         int LEFT_BOMB,
                         int LEFT_SAME,
                          String as_name) {


        // The switch is checked before anything else, so the snapshot, the Facebook events and the
        // counters below stay unchanged while recording is off.
        if(il_need_record == 2 ){
            return ;
        }

        String   ls_adjust_name;

        //record some

        pub_level = LEVEL;
        // The static snapshot is replaced on every recorded call, including type-405 calls made by
        // of_verify, which write back the values they read from it along with the level.
        pub_left_coin = LEFT_COIN;
        pub_left_life = LEFT_LIFE;
        pub_left_beforelineline = LEFT_BEFORELINELINE;
        pub_left_beforebombbomb = LEFT_BEFOREBOMBBOMB;
        pub_left_beforesame = LEFT_BEFORESAME;
        pub_left_hammer = LEFT_HAMMER;
        pub_left_bomb  = LEFT_BOMB;
        pub_left_same = LEFT_SAME;


        // Unknown types map to "none"; the name is used only as the TYPE_NAME parameter.
        String  ls_type_name = of_get_type_name(TYPE) ;


        // The value to sum is always 1.0 here, so the Facebook event counts actions, not money.
        of_track_facebook_all(TYPE,
                ls_type_name,
                LEVEL,
                MOVE_USED,
                LEFT_COIN,
                LEFT_LIFE,
                COIN_USED,
                COIN_GET,
                TOOL_AMOUNT,
                LEFT_BEFORELINELINE,
                LEFT_BEFOREBOMBBOMB,
                LEFT_BEFORESAME,
                LEFT_HAMMER,
                LEFT_BOMB,
                LEFT_SAME,
                as_name,
                is_page,
                1.0
        );
        // adjust all

        if(TYPE == 101 && il_start_times_oncreate == 1){
            // First-launch level starts are sent only while the stored launch count is exactly 1,
            // and only levels 1 to 5 have table entries. Starting level 1 on the first launch
            // sends both n_first_start_1 and, through the block below, n_start_1.
            ls_adjust_name = "n_first_start_" + LEVEL  ;
            of_track_adjust(ls_adjust_name);
        }




        // Every level start builds n_start_<level>, but only the listed levels resolve, and each
        // is once-only.
        if(TYPE == 101){

            ls_adjust_name = "n_start_" + LEVEL  ;

            of_track_adjust(ls_adjust_name);

        }

        // adjust first pass
        if(TYPE == 102  && il_start_times_oncreate == 1){
            // Like the first-start case: it needs launch count 1, and only levels 1 to 5 are
            // listed.
            ls_adjust_name = "n_first_pass_" + LEVEL  ;
            of_track_adjust(ls_adjust_name);
        }

        // Level passed: sends n_pass_<level>, then one coin-bucket name. The bucket names exist
        // only for levels 30, 60, 90, 120, 150 and 200, so other levels build names that are not
        // found.
        if(TYPE == 102 ){
            ls_adjust_name = "n_pass_" + LEVEL  ;
            of_track_adjust(ls_adjust_name);

            //n_coin_left_100_when_30,n_coin_left_300_when_30,n_coin_left_500_when_30,n_coin_left_than500_when_30,n_coin_left_100_when_60,n_coin_left_300_when_60,n_coin_left_500_when_60,n_coin_left_than500_when_60,n_coin_left_100_when_90,n_coin_left_300_when_90,n_coin_left_500_when_90,n_coin_left_than500_when_90,n_coin_left_100_when_120,n_coin_left_300_when_120,n_coin_left_500_when_120,n_coin_left_than500_when_120,n_coin_left_100_when_150,n_coin_left_300_when_150,n_coin_left_500_when_150,n_coin_left_than500_when_150,n_coin_left_100_when_200,n_coin_left_300_when_200,n_coin_left_500_when_200,n_coin_left_than500_when_200
            ls_adjust_name = "";
            // Buckets: over 500 is "than500", up to 100 is "100", 101 to 300 is "300", and 301 to
            // 500 is "500". For example, 250 coins left at level 30 gives n_coin_left_300_when_30.
            if(LEFT_COIN > 500){
                ls_adjust_name = "n_coin_left_than500_when_" + LEVEL;
            }else if(LEFT_COIN <= 100){
                ls_adjust_name = "n_coin_left_100_when_" + LEVEL;
            } else if(LEFT_COIN <= 300){
                ls_adjust_name = "n_coin_left_300_when_" + LEVEL;
            } else if(LEFT_COIN <= 500){
                ls_adjust_name = "n_coin_left_500_when_" + LEVEL;
            }

            // Each bucket name is once-only, so for each listed level only the first pass is
            // reported.
            if(ls_adjust_name.length() > 1)
                of_track_adjust(ls_adjust_name);

        }

        // continue bought with coins
        if(TYPE >= 110 && TYPE <= 119){

            // The count goes up for every type from 110 to 119, even though of_get_type_name names
            // only 110 to 115. It is persisted by the next of_save, not here.
            il_goon_coin_times_total ++;

            // Count names exist for 3, 5, 7 and 15 and are once-only; n_buy_goon is repeat type 2
            // and is sent on every continue.
            ls_adjust_name = "n_buy_goon_count_" + il_goon_coin_times_total;

            of_track_adjust(ls_adjust_name);
            of_track_adjust("n_buy_goon");
        }

        // event all begin
        if(TYPE == 401){
            // Dialog, click and buy names are built from as_name, so "buycoin" gives
            // n_buycoin_dialog; a name missing from the table sends nothing.
            ls_adjust_name = "n_" + as_name + "_dialog";
            of_track_adjust(ls_adjust_name);
        }

        if(TYPE == 402){
            // Repeat type 2 in the table, so each click sends again.
            ls_adjust_name = "n_" + as_name + "_click";
            of_track_adjust(ls_adjust_name);
        }

        if(TYPE == 403){
            // The type-403 buy events are sent as plain events, with no revenue attached.
            ls_adjust_name = "n_" + as_name + "_buy";
            of_track_adjust(ls_adjust_name);
        }

        // Verified purchase, reached from of_verify: it reports a first-day payment, the
        // purchase's own verify name, and the spend thresholds.
        if(TYPE == 405){

            // payment within the first day
            long ll_current = DreamPub.of_get_current_time_seconds();

            // Measured in elapsed seconds from the first launch, not in calendar days, so a
            // purchase 23 hours after the first launch counts even if it falls on the next date.
            if(ll_current - il_first_start_second < 86400){

                ls_adjust_name = "n_firstday_pay";
                of_track_adjust(ls_adjust_name);

            }



            // An unknown product id gives "", which builds n__verify; that name is not in the
            // table, so nothing is sent.
            String ls_buyname = of_get_buyname_by_goodid(as_name) ;

            // For example, a coin200 product id maps to buy0199 and sends n_buy0199_verify.
            ls_adjust_name = "n_" + ls_buyname + "_verify";
            Log.d (" XXXXX ori_ad_facebook" , "XXXXX of_track（405）: goodid = " + as_name) ;
            Log.d (" XXXXX ori_ad_facebook" , "XXXXX of_track（405）: ls_adjust_name = " + ls_adjust_name) ;
            of_track_adjust(ls_adjust_name);

            // sum up the money spent
            float lf_price   = (float) of_get_price(as_name);

            // Unknown product ids are priced 0, so they leave the total unchanged and skip the
            // threshold events.
            if(lf_price > 0){

                if_money_all += lf_price ;
                of_save();


                // The total is truncated, and every listed value up to it is sent, each once:
                // 1.99 + 9.99 = 11.98 sends n_money_all_2, n_money_all_4 and n_money_all_9.
                int li_all = (int) if_money_all ;
                // The loop tries every whole value from 1 up to the total, but only the ten listed
                // thresholds resolve, and they are once-only, so later purchases send only the
                // thresholds newly crossed.
                for(int li_money = 1; li_money <= li_all; li_money++){
                    ls_adjust_name = "n_money_all_" + li_money;
                    of_track_adjust(ls_adjust_name);
                }
            }
        }

        // Builds n_buy_<name>_stay5s from as_name; as with every built name, it is sent only if
        // that exact name, ignoring case, is in the table.
        if(TYPE == 406){
            ls_adjust_name = "n_buy_" + as_name + "_stay5s";
            of_track_adjust(ls_adjust_name);
        }

        // Same as type 406 with the _stay10s suffix.
        if(TYPE == 407){
            ls_adjust_name = "n_buy_" + as_name + "_stay10s";
            of_track_adjust(ls_adjust_name);
        }
        // event all end

        // use tool begin

        if(TYPE == 301){
            // Sends the per-tool name, such as n_use_hammer (repeat type 2), then the running-use
            // name. The count is persisted by the next of_save.
            ls_adjust_name = "n_use_" + as_name  ;
            of_track_adjust(ls_adjust_name);

            ii_count_usetool ++ ;

            // No underscore goes before the count, so the fifth use gives n_use_tool5; only 5, 10,
            // 15 and 20 are listed, and each is once-only.
            ls_adjust_name = "n_use_tool" + ii_count_usetool  ;
            of_track_adjust(ls_adjust_name);

        }

        if(TYPE == 302){
            // A coin purchase of the tool named by as_name, such as n_buy_hammer, sent every time.
            ls_adjust_name = "n_buy_" + as_name  ;
            of_track_adjust(ls_adjust_name);

            ii_count_buytool ++ ;

            // Running-purchase names n_buy_tool1, 3, 5, 7 and 9 are listed; other counts build
            // names that are not found.
            ls_adjust_name = "n_buy_tool" + ii_count_buytool  ;
            of_track_adjust(ls_adjust_name);

        }

        // Type 201 passes as_name through unchanged as the Adjust name, so callers send listed
        // events such as n_video_all directly.
        if(TYPE == 201){
            ls_adjust_name = as_name  ;
            of_track_adjust(ls_adjust_name);
        }


        return;
    }

    /**
     * Maps a numeric type to its label for Facebook parameters; any type not matched, including
     * 116 to 119 and 106 to 109, gives "none".
     */
    public String of_get_type_name(int ai_type){

        String as_type_name = ai_type == 101 ? "level_start" :
                ai_type == 102 ? "level_succ" :
                        ai_type == 103 ? "level_fail" :
                                ai_type == 104 ? "level_pause_exit" :
                                        ai_type == 105 ? "level_pause_retry" :
                                                ai_type == 110 ? "level_gooncoin_1" :
                                                        ai_type == 111 ? "level_gooncoin_2" :
                                                                ai_type == 112 ? "level_gooncoin_3" :
                                                                        ai_type == 113 ? "level_gooncoin_4" :
                                                                                ai_type == 114 ? "level_gooncoin_5" :
                                                                                        ai_type == 115 ? "level_gooncoin_6more" :
                                                                                                ai_type == 120 ? "level_goon_video" :
                                                                                                        ai_type == 121 ? "level_goon_free" :
                                                                                                                ai_type == 201 ? "function" :
                                                                                                                        ai_type == 301 ? "tool_use" :
                                                                                                                                ai_type == 302 ? "tool_coinbuy" :
                                                                                                                                        ai_type == 303 ? "tool_cashbuy" :
                                                                                                                                                ai_type == 304 ? "tool_award_free" :
                                                                                                                                                        ai_type == 305 ? "tool_award_spin" :
                                                                                                                                                                ai_type == 401 ? "coin_show" :
                                                                                                                                                                        ai_type == 402 ? "coin_click" :
                                                                                                                                                                                ai_type == 403 ? "coin_buysucc" :
                                                                                                                                                                                        ai_type == 404 ? "coin_award_free" :
                                                                                                                                                                                                ai_type == 405 ? "coin_buysucc_verify" :
                                                                                                                                                                                                        ai_type == 406 ? "coin_buysucc_stay5s" :
                                                                                                                                                                                                                ai_type == 407 ? "coin_buysucc_stay10s":"none";

        return  as_type_name ;

    }

    /**
     * Sends one Adjust event by table name: it does nothing while recording is off or when the
     * name is not listed. Repeat-type-1 names also need to be absent from the persisted once-list,
     * and they are added to it when sent; every other repeat type is sent on each call.
     */
    public  void of_track_adjust(String as_id){

        if(il_need_record == 2 ){
            return ;
        }

        // The lookup ignores case, so the list entry uses the table's spelling, not the caller's.
        PubAdjustEvent e1 = of_get_by_id(as_id) ;

        if(e1 == null){
            return;
        }

        // events of repeat type 1 are sent only once
        if(e1.repeat_type == 1){
            // Commas on both sides keep one name from matching inside another, so n_start_1 is not
            // found in ",n_start_10,".
            String ls_temp = "," + e1.name + "," ;
            int li_index = is_adjust_events_all_once.indexOf(ls_temp) ;
            if(li_index < 0){
                is_adjust_events_all_once += ls_temp;
                // The name is added to the list and saved before the event is handed to Adjust, so
                // a failure in between leaves it marked as sent and it is not sent twice.
                of_save();

                Log.d (" XXXXX ori_ad_facebook" ,  "XXXXX of_track_adjust: is_adjust_events_all_once = " + is_adjust_events_all_once) ;

            }else{
                return ;
            }
        }

        // The table token, not the readable name, is what goes to Adjust.
        AdjustEvent event = new AdjustEvent(e1.adjust_id);
        Adjust.trackEvent(event);


        Log.d ("XXXXX ori_ad_facebook",  "XXXXX of_track_adjust:" + as_id) ;

        return ;
    }

    /**
     * Linear search that ignores case and returns the first match, or null when nothing matches;
     * callers must handle null.
     */
    public PubAdjustEvent of_get_by_id(String as_id){

        PubAdjustEvent e1 = null ;

        for (int i = 0 ; i < list_events.size(); i ++){

            if(list_events.get(i).name.equalsIgnoreCase(as_id)){
                e1 = list_events.get(i) ;
                break;
            }
        }

        return e1 ;
    }

    /**
     * Sends CUSTOMER_ALL with every tracking field as a Bundle parameter, and for level starts
     * (type 101) also sends CT_START with the level, the day index, the first and current day
     * numbers, coins and function.
     */
    public void of_track_facebook_all( int TYPE, String TYPE_NAME,
                                       int LEVEL,  int MOVE_USED, int LEFT_COIN, int LEFT_LIFE, int COIN_USED, int COIN_GET,
                                       int TOOL_AMOUNT, int LEFT_BEFORELINELINE, int LEFT_BEFOREBOMBBOMB, int LEFT_BEFORESAME,
                                       int LEFT_HAMMER,int LEFT_BOMB,int LEFT_SAME,
                                       String FUNCTION, String PAGE, double valToSum) {

        Bundle params = new Bundle();
        params.putInt("TYPE", TYPE);
        params.putString("TYPE_NAME", TYPE_NAME);
        params.putInt("LEVEL", LEVEL);
        params.putInt("MOVE_USED", MOVE_USED);
        params.putInt("LEFT_COIN", LEFT_COIN);
        params.putInt("LEFT_LIFE", LEFT_LIFE);
        params.putInt("COIN_USED", COIN_USED);
        params.putInt("COIN_GET", COIN_GET);
        params.putInt("TOOL_AMOUNT", TOOL_AMOUNT);
        params.putInt("LEFT_BEFORELINELINE", LEFT_BEFORELINELINE);
        params.putInt("LEFT_BEFOREBOMBBOMB", LEFT_BEFOREBOMBBOMB);
        params.putInt("LEFT_BEFORESAME", LEFT_BEFORESAME);
        params.putInt("LEFT_HAMMER", LEFT_HAMMER);
        params.putInt("LEFT_BOMB", LEFT_BOMB);
        params.putInt("LEFT_SAME", LEFT_SAME);
        params.putString("FUNCTION", FUNCTION);
        params.putString("PAGE", PAGE);
        // The valToSum argument is not used; the value passed to the logger is the literal 1.0.
        facebook_logger.logEvent("CUSTOMER_ALL", 1.0, params);

        Log.d ("ori_ad_facebook", "of_track_facebook_all()" + TYPE + "," + TYPE_NAME + "," + params.toString());

        // 101 log : level,days
        if(TYPE == 101){

            // Seconds since the first launch; it is the only state this method reads besides the
            // first-day number.
            long ll_now = DreamPub.of_get_current_time_seconds() ;

            // Integer division counts whole elapsed days plus one, so 90000 seconds after the
            // first launch gives 1 + 1 = 2. This day index is based on elapsed time and can differ
            // from the calendar-day count kept by onResume.
            long ll_dis = 1 + (ll_now - il_first_start_second) /  86400 ;
            long ll_today = DreamPub.of_get_today_number()  ;

            Bundle params1 = new Bundle();
            params1.putInt("LEVEL", LEVEL);
            params1.putLong("DAY_INDEX", ll_dis);
            params1.putLong("DAY_FIRST", il_date_first);
            params1.putLong("DAY_TODAY", ll_today);
            params1.putInt("LEFT_COIN", LEFT_COIN);
            params1.putString("FUNCTION", FUNCTION);

            facebook_logger.logEvent("CT_START", 1.0, params1);
        }

        return ;
    }

    /**
     * Fills the event table: each entry holds the readable name that of_track builds, the Adjust
     * token, the repeat type (1 means once only, 2 means every time), a price and a note. The
     * constructor calls it once; a second call would add duplicate entries, and the lookup would
     * still return the first of each.
     */
    public void of_init_data(){

        // First-launch level milestones, all repeat type 1, used only while the launch count is 1.
        list_events.add(new PubAdjustEvent("n_first_start_1", "my7dfn",1, 0, "玩家在第1次启动游戏进入第1关时标记"));
        list_events.add(new PubAdjustEvent("n_first_pass_1", "mbm07j",1, 0, "玩家在第1次启动游戏完成第1关时标记"));

        list_events.add(new PubAdjustEvent("n_first_start_2", "bcw2kg",1, 0, "玩家在第1次启动游戏进入第2关时标记"));
        list_events.add(new PubAdjustEvent("n_first_pass_2", "vvgdnn",1, 0, "玩家在第1次启动游戏完成第2关时标记"));

        list_events.add(new PubAdjustEvent("n_first_start_3", "sq0u0v",1, 0, "玩家在第1次启动游戏进入第3关时标记"));
        list_events.add(new PubAdjustEvent("n_first_pass_3", "lws6mm",1, 0, "玩家在第1次启动游戏完成第3关时标记"));

        list_events.add(new PubAdjustEvent("n_first_start_4", "tf8dkd",1, 0, "玩家在第1次启动游戏进入第4关时标记"));
        list_events.add(new PubAdjustEvent("n_first_pass_4", "gpslb7",1, 0, "玩家在第1次启动游戏完成第4关时标记"));

        list_events.add(new PubAdjustEvent("n_first_start_5", "w5zfwl",1, 0, "玩家在第1次启动游戏进入第5关时标记"));
        list_events.add(new PubAdjustEvent("n_first_pass_5", "7a6rav",1, 0, "玩家在第1次启动游戏完成第5关时标记"));

        list_events.add(new PubAdjustEvent("n_start_10", "ywwti6",1, 0, "玩家进入第10关时标记"));
        list_events.add(new PubAdjustEvent("n_pass_10", "t8c2q9",1, 0, "玩家完成第10关时标记"));

        list_events.add(new PubAdjustEvent("n_start_15", "mep942", 1, 0, "玩家进入第15关时标记"));
        list_events.add(new PubAdjustEvent("n_pass_15", "ki5ate",1, 0, "玩家完成第15关时标记"));

        list_events.add(new PubAdjustEvent("n_start_20", "km1jyg",1, 0, "玩家进入第20关时标记"));
        list_events.add(new PubAdjustEvent("n_pass_20", "18eokh",1, 0, "玩家完成第20关时标记"));

        list_events.add(new PubAdjustEvent("n_start_30", "wwd4be",1, 0, "玩家进入第30关时标记"));
        list_events.add(new PubAdjustEvent("n_pass_30", "b96x45",1, 0, "玩家完成第30关时标记"));

        list_events.add(new PubAdjustEvent("n_start_50", "tjzrc4",1, 0, "玩家进入第30关时标记"));
        list_events.add(new PubAdjustEvent("n_pass_50", "7y6dth",1, 0, "玩家完成第30关时标记"));

        list_events.add(new PubAdjustEvent("n_start_70", "xdjg5z",1, 0, "玩家进入第70关时标记"));

        list_events.add(new PubAdjustEvent("n_start_90", "ngtrgd",1, 0, "玩家进入第90关时标记"));
        list_events.add(new PubAdjustEvent("n_start_110","piftwx", 1, 0, "玩家进入第110关时标记"));
        list_events.add(new PubAdjustEvent("n_start_130", "qjcaq6",1, 0, "玩家进入第130关时标记"));
        list_events.add(new PubAdjustEvent("n_start_150", "ye01wg", 1, 0, "玩家进入第150关时标记"));
        list_events.add(new PubAdjustEvent("n_start_170", "52m6ze",1, 0, "玩家进入第170关时标记"));
        list_events.add(new PubAdjustEvent("n_start_190", "6ox66u",1, 0, "玩家进入第190关时标记"));
        list_events.add(new PubAdjustEvent("n_start_210","9rm36h", 1, 0, "玩家进入第210关时标记"));
        list_events.add(new PubAdjustEvent("n_start_230" ,"5fzran",1, 0, "玩家进入第230关时标记"));
        list_events.add(new PubAdjustEvent("n_start_250" ,"m8lh40",1, 0, "玩家进入第250关时标记"));
        list_events.add(new PubAdjustEvent("n_start_270" ,"fyumt7",1, 0, "玩家进入第270关时标记"));
        list_events.add(new PubAdjustEvent("n_start_290" ,"fhuehv",1, 0, "玩家进入第290关时标记"));


        // Further start and pass milestones for single levels; all repeat type 1.
        list_events.add(new PubAdjustEvent("n_start_31", "m9t1cw", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_31", "tpzce4", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_51", "79s6oy", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_51", "uxrmt1", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_71", "xkxhcx", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_71", "v3tnxc", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_94", "le6olc", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_94", "hf7o3r", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_121", "vha89w", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_121", "6xypd7", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_161", "y96wo3", 1, 0,"0"));
        list_events.add(new PubAdjustEvent("n_pass_161", "vvic6i", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_252", "yuvamy", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_252", "vy661t", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_1", "9xq6ve", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_1", "d9zyb1", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_2", "ch78so", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_2", "et4j2j", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_3", "nklk89", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_3", "806s23", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_4", "fci5c1", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_4", "6zz346", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_5", "wt9ooq", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_5", "67r331", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_6", "gftbcr", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_6", "g25pvj", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_7", "tcmdwy", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_7", "6ys8do", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_8", "7fiqvw", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_8", "ygsr9v", 1,0, "0"));

        list_events.add(new PubAdjustEvent("n_start_9", "3dw47p", 1,0, "0"));
        list_events.add(new PubAdjustEvent("n_pass_9", "lv79i5", 1,0, "0"));

        // Coin-bucket milestones for each listed level, one of the four buckets per level, picked
        // in the type-102 branch of of_track.
        list_events.add(new PubAdjustEvent("n_coin_left_100_when_30", "7vt4h9",1, 0, "玩家完成第30关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_300_when_30", "jxy78x",1, 0, "玩家完成第30关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_500_when_30", "3zbutm",1, 0, "玩家完成第30关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_than500_when_30", "ucocis",1, 0, "玩家完成第30关时判断玩家的金币数，满足条件时标记"));

        list_events.add(new PubAdjustEvent("n_coin_left_100_when_60", "w8v1u6",1, 0, "玩家完成第60关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_300_when_60", "z4xboj",1, 0, "玩家完成第60关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_500_when_60", "oq9zfk",1, 0, "玩家完成第60关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_than500_when_60", "2amrnc",1, 0, "玩家完成第60关时判断玩家的金币数，满足条件时标记"));

        list_events.add(new PubAdjustEvent("n_coin_left_100_when_90", "kzxq8o",1, 0, "玩家完成第90关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_300_when_90", "r1r5f0",1, 0, "玩家完成第90关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_500_when_90", "ou7ngl",1, 0, "玩家完成第90关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_than500_when_90", "2yee6p",1, 0, "玩家完成第90关时判断玩家的金币数，满足条件时标记"));

        list_events.add(new PubAdjustEvent("n_coin_left_100_when_120", "89dhle",1, 0, "玩家完成第120关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_300_when_120", "llp2lo",1, 0, "玩家完成第120关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_500_when_120", "yk0tu3",1, 0, "玩家完成第120关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_than500_when_120", "anuktn",1, 0, "玩家完成第120关时判断玩家的金币数，满足条件时标记"));

        list_events.add(new PubAdjustEvent("n_coin_left_100_when_150", "7w76hq",1, 0, "玩家完成第150关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_300_when_150" ,"3fotfv",1, 0, "玩家完成第150关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_500_when_150", "25cgkc",1, 0, "玩家完成第150关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_than500_when_150", "387oh3", 1,0, "玩家完成第150关时判断玩家的金币数，满足条件时标记"));

        list_events.add(new PubAdjustEvent("n_coin_left_100_when_200", "lak3kd",1, 0, "玩家完成第200关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_300_when_200", "am8zcy",1, 0, "玩家完成第200关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_500_when_200", "n4vc68",1, 0, "玩家完成第200关时判断玩家的金币数，满足条件时标记"));
        list_events.add(new PubAdjustEvent("n_coin_left_than500_when_200", "38n1gh",1, 0, "玩家完成第200关时判断玩家的金币数，满足条件时标记"));

        // Per-item coin purchases, repeat type 2, built as n_buy_<name> by type 302.
        list_events.add(new PubAdjustEvent("n_buy_hammer", "k9vvmu",2, 0, "玩家成功消耗金币购买锤子道具时标记"));
        list_events.add(new PubAdjustEvent("n_buy_bomb", "wzo15n",2, 0, "玩家成功消耗金币购买十字道具时标记"));
        list_events.add(new PubAdjustEvent("n_buy_same", "pelqgz",2, 0, "玩家成功消耗金币购买彩球道具时标记"));

        list_events.add(new PubAdjustEvent("n_buy_beforelineline", "c49j09",2, 0, "0"));
        list_events.add(new PubAdjustEvent("n_buy_beforebombbomb", "tsengd",2, 0, "0"));
        list_events.add(new PubAdjustEvent("n_buy_beforesame", "qjvoj9",2, 0, "0"));

        // Running tool-purchase counts that resolve; any other count builds a name that is not
        // found.
        list_events.add(new PubAdjustEvent("n_buy_tool1", "w49amg",1, 0, "用户累计购买道具1次时标记"));
        list_events.add(new PubAdjustEvent("n_buy_tool3", "nme0mn",1, 0, "用户累计购买道具3次时标记"));
        list_events.add(new PubAdjustEvent("n_buy_tool5", "v6zw0o",1, 0, "用户累计购买道具5次时标记"));
        list_events.add(new PubAdjustEvent("n_buy_tool7", "yimqxu",1, 0, "用户累计购买道具7次时标记"));
        list_events.add(new PubAdjustEvent("n_buy_tool9", "4qrusk",1, 0, "用户累计购买道具9次时标记"));

        list_events.add(new PubAdjustEvent("n_buy_goon", "1phq42",2, 0, "玩家成功消耗金币购买+5步复活时标记"));
        list_events.add(new PubAdjustEvent("n_buy_goon_count_3", "6kfnj4",1, 0, "金币购买+5步复活=3次时标记"));
        list_events.add(new PubAdjustEvent("n_buy_goon_count_5", "mw3uti",1, 0, "金币购买+5步复活=5次时标记"));
        list_events.add(new PubAdjustEvent("n_buy_goon_count_7", "qinnhr",1, 0, "金币购买+5步复活=7次时标记"));
        list_events.add(new PubAdjustEvent("n_buy_goon_count_15", "e7iow0",1, 0, "金币购买+5步复活=15次时标记"));


        list_events.add(new PubAdjustEvent("n_use_hammer", "ljhoe9",2, 0, "使用道具"));
        list_events.add(new PubAdjustEvent("n_use_bomb", "ho49p6",2, 0,  "使用道具"));
        list_events.add(new PubAdjustEvent("n_use_same", "rmq2oj",2, 0, "使用道具"));

        list_events.add(new PubAdjustEvent("n_use_beforelineline", "fyb83p",2, 0, "使用道具"));
        list_events.add(new PubAdjustEvent("n_use_beforebombbomb", "dycfft",2, 0, "使用道具"));
        list_events.add(new PubAdjustEvent("n_use_beforesame", "trvjqb",2, 0, "使用道具"));

        list_events.add(new PubAdjustEvent("n_use_tool5", "b755wa",1, 0, "用户累计使用道具5次时标记"));
        list_events.add(new PubAdjustEvent("n_use_tool10", "nynxg4",1, 0, "用户累计使用道具10次时标记"));
        list_events.add(new PubAdjustEvent("n_use_tool15", "okzw6r",1, 0, "用户累计使用道具15次时标记"));
        list_events.add(new PubAdjustEvent("n_use_tool20", "ekfdlf",1, 0, "用户累计使用道具20次时标记"));

        // This entry has no suffix, and of_track never builds the plain name; the numbered
        // thresholds below are what the type-405 loop sends.
        list_events.add(new PubAdjustEvent("n_money_all", "4ff46n",2, 0, "总的内购金额"));

        list_events.add(new PubAdjustEvent("n_money_all_2", "33rxl0",1, 0, "用户累计付费金额>2$时标记"));
        list_events.add(new PubAdjustEvent("n_money_all_4", "x3lowo",1, 0, "用户累计付费金额>4$时标记"));
        list_events.add(new PubAdjustEvent("n_money_all_9", "btm2w8",1, 0, "用户累计付费金额>9$时标记"));
        list_events.add(new PubAdjustEvent("n_money_all_19", "i7h88b",1, 0, "用户累计付费金额>19$时标记"));
        list_events.add(new PubAdjustEvent("n_money_all_29", "cd62k1",1, 0, "用户累计付费金额>29$时标记"));
        list_events.add(new PubAdjustEvent("n_money_all_49", "cfb8f6",1, 0, "用户累计付费金额>49$时标记"));
        list_events.add(new PubAdjustEvent("n_money_all_99", "y7ybrt",1, 0, "用户累计付费金额>99$时标记"));
        list_events.add(new PubAdjustEvent("n_money_all_149", "3adl0z",1, 0, "用户累计付费金额>149$时标记"));
        list_events.add(new PubAdjustEvent("n_money_all_199", "ma8tnp",1, 0, "用户累计付费金额>199$时标记"));
        list_events.add(new PubAdjustEvent("n_money_all_299", "roir2g",1, 0, "用户累计付费金额>299$时标记"));

        list_events.add(new PubAdjustEvent("n_buycoin_dialog", "p5qswz",2, 0, "买金币的窗口被显示"));
        list_events.add(new PubAdjustEvent("n_buycoin_dialog_stay5s", "dvlyq3",2, 0, "买金币的窗口被显示超5秒"));
        list_events.add(new PubAdjustEvent("n_buycoin_dialog_stay10s", "bipq8l",2, 0, "买金币的窗口被显示超10秒"));

        list_events.add(new PubAdjustEvent("n_buyrole_dialog", "9g9bq8",2, 0, "买角色的窗口被显示"));
        list_events.add(new PubAdjustEvent("n_buyrole_dialog_stay5s", "1wbi4g",2, 0, "买角色的窗口被显示超5秒"));
        list_events.add(new PubAdjustEvent("n_buyrole_dialog_stay10s", "otef4z",2, 0, "买角色的窗口被显示超10秒"));

        list_events.add(new PubAdjustEvent("n_buy0099_click", "1qyqrm",2, 0, "金币商店100金币点击时标记，无论是否购买成功"));
        // Buy entries carry a price in their fourth argument, but the money total comes from
        // of_get_price by product id, not from this field.
        list_events.add(new PubAdjustEvent("n_buy0099_buy", "ts1vse",2, 0.99, "金币商店100金币购买成功时标记"));
        list_events.add(new PubAdjustEvent("n_buy0099_verify", "u5kxk0",2, 0, "该内购点被验证后"));

        list_events.add(new PubAdjustEvent("n_buy0499_click", "gpxugo",2, 0, "金币商店525金币点击时标记，无论是否购买成功"));
        list_events.add(new PubAdjustEvent("n_buy0499_buy", "qy4frk",2, 4.99, "金币商店525金币购买成功时标记"));
        list_events.add(new PubAdjustEvent("n_buy0499_verify", "pxfe40",2, 0, "该内购点被验证后"));

        list_events.add(new PubAdjustEvent("n_buy0999_click", "2iula4",2, 0, "金币商店1100金币点击时标记，无论是否购买成功"));
        list_events.add(new PubAdjustEvent("n_buy0999_buy", "g4ua42",2, 9.99, "金币商店1100金币购买成功时标记"));
        list_events.add(new PubAdjustEvent("n_buy0999_verify", "6j03io",2, 0, "该内购点被验证后"));

        list_events.add(new PubAdjustEvent("n_buy1999_click", "bq0ivc",2, 0, "金币商店2400金币点击时标记，无论是否购买成功"));
        list_events.add(new PubAdjustEvent("n_buy1999_buy", "t66vic",2, 19.99, "金币商店2400金币购买成功时标记"));
        list_events.add(new PubAdjustEvent("n_buy1999_verify", "73vbxg",2, 0, "该内购点被验证后"));

        list_events.add(new PubAdjustEvent("n_buy3999_click", "qbsyko",2, 0, "金币商店5200金币点击时标记，无论是否购买成功"));
        list_events.add(new PubAdjustEvent("n_buy3999_buy", "qx7w12",2, 39.99, "金币商店5200金币购买成功时标记"));
        list_events.add(new PubAdjustEvent("n_buy3999_verify", "huegnd",2, 0, "该内购点被验证后"));

        list_events.add(new PubAdjustEvent("n_buy9999_click", "nshzdo",2, 0, "金币商店14000金币点击时标记，无论是否购买成功"));
        list_events.add(new PubAdjustEvent("n_buy9999_buy", "hed8i3",2, 99.99, "金币商店14000金币购买成功时标记"));
        list_events.add(new PubAdjustEvent("n_buy9999_verify", "ogvn8f",2, 0, "该内购点被验证后"));

        list_events.add(new PubAdjustEvent("n_buydiscount1_dialog", "of0z5d",2, 0, "大礼包0.99弹窗时标记，只计算弹窗的，不标记金币商店的"));
        list_events.add(new PubAdjustEvent("n_buydiscount1_click", "2vcaii",2, 0, "大礼包0.99点击时标记，只计算弹窗的，不标记金币商店的（单次弹窗内触发只标记1次）"));
        list_events.add(new PubAdjustEvent("n_buydiscount1_buy", "z3mwu6",2, 0.99, "大礼包0.99购买时标记，只计算弹窗的，不标记金币商店的"));
        list_events.add(new PubAdjustEvent("n_buydiscount1_verify", "7kbzm6",2, 0, "该内购点被验证后"));
        list_events.add(new PubAdjustEvent("n_buydiscount1_stay5s" ,"qeedo0",2, 0, "在相应的弹窗上停达到5秒"));
        list_events.add(new PubAdjustEvent("n_buydiscount1_stay10s", "ni6t38" ,2,0, "在相应的弹窗上停达到10秒"));

        list_events.add(new PubAdjustEvent("n_buydiscount2_dialog", "x9kqkw",2, 0, "大礼包9.99弹窗时标记，只计算弹窗的，不标记金币商店的（单次弹窗内触发只标记1次）"));
        list_events.add(new PubAdjustEvent("n_buydiscount2_click", "8ioez4",2, 0, "大礼包9.99点击时标记，只计算弹窗的，不标记金币商店的"));
        list_events.add(new PubAdjustEvent("n_buydiscount2_buy", "mzztsn",2, 9.99, "大礼包9.99购买时标记，只计算弹窗的，不标记金币商店的（单次弹窗内触发只标记1次）"));
        list_events.add(new PubAdjustEvent("n_buydiscount2_verify", "3c0u2q",2, 0, "该内购点被验证后"));
        list_events.add(new PubAdjustEvent("n_buydiscount2_stay5s","f3l1pc" ,2, 0, "在相应的弹窗上停达到5秒"));
        list_events.add(new PubAdjustEvent("n_buydiscount2_stay10s", "2y94ko",2, 0, "在相应的弹窗上停达到10秒"));

        list_events.add(new PubAdjustEvent("n_buydiscount3_dialog", "u04di2",2, 0, "大礼包49.99弹窗时标记，只计算弹窗的，不标记金币商店的"));
        list_events.add(new PubAdjustEvent("n_buydiscount3_click", "1j4t67",2, 0, "大礼包49.99点击时标记，只计算弹窗的，不标记金币商店的（单次弹窗内触发只标记1次）"));
        list_events.add(new PubAdjustEvent("n_buydiscount3_buy", "u37u6y",2, 49.99, "大礼包49.99购买时标记，只计算弹窗的，不标记金币商店的"));
        list_events.add(new PubAdjustEvent("n_buydiscount3_verify", "fx9b84",2, 0, "该内购点被验证后"));
        list_events.add(new PubAdjustEvent("n_buydiscount3_stay5s", "gsn57o",2, 0, "在相应的弹窗上停达到5秒"));
        list_events.add(new PubAdjustEvent("n_buydiscount3_stay10s", "65mr2i" ,2,0, "在相应的弹窗上停达到10秒"));

        list_events.add(new PubAdjustEvent("n_buynoad_click", "n12062",2, 0, "玩家在设置界面点击NO ADS按钮时标记（单次弹窗内触发只标记1次）"));
        list_events.add(new PubAdjustEvent("n_buynoad_buy", "t5clcv",2, 0.99, "玩家成功购买NO ADS时标记"));
        list_events.add(new PubAdjustEvent("n_buynoad_dialog", "gtfp0d",2, 0, "NO ADS界面弹窗时标记"));
        list_events.add(new PubAdjustEvent("n_buynoad_verify", "ip1w9p",2, 0, "该内购点被验证后"));
        list_events.add(new PubAdjustEvent("n_buynoad_stay5s", "2pbxm9",2, 0, "在相应的弹窗上停达到5秒"));
        list_events.add(new PubAdjustEvent("n_buynoad_stay10s", "17s66s",2, 0, "在相应的弹窗上停达到10秒"));

        list_events.add(new PubAdjustEvent("n_buyvip1_dialog","gox606",2, 0, "弹窗"));
        list_events.add(new PubAdjustEvent("n_buyvip1_click", "k5lvz2",2, 0, "被购买点击"));
        list_events.add(new PubAdjustEvent("n_buyvip1_buy", "t8k88v",2, 0, "被购买成功但未验证"));
        list_events.add(new PubAdjustEvent("n_buyvip1_verify", "67e8v4",2, 0, "购买被验证"));
        list_events.add(new PubAdjustEvent("n_buyvip1_stay5s", "iucrjm" ,2, 0, "弹窗上停留超过5秒"));
        list_events.add(new PubAdjustEvent("n_buyvip1_stay10s", "blda16",2, 0, "弹窗上停留超过10秒"));

        list_events.add(new PubAdjustEvent("n_buyvip2_dialog", "4kehu1",2, 0, "弹窗"));
        list_events.add(new PubAdjustEvent("n_buyvip2_click", "hxpdmm",2, 0, "被购买点击"));
        list_events.add(new PubAdjustEvent("n_buyvip2_buy", "ivoifc",2,0, "被购买成功但未验证"));
        list_events.add(new PubAdjustEvent("n_buyvip2_verify", "ixxjxp",2, 0, "购买被验证"));
        list_events.add(new PubAdjustEvent("n_buyvip2_stay5s" , "t1xrap" ,2, 0, "弹窗上停留超过5秒"));
        list_events.add(new PubAdjustEvent("n_buyvip2_stay10s", "e14tse",2, 0, "弹窗上停留超过10秒"));

        list_events.add(new PubAdjustEvent("n_buyvip4_dialog", "vbcaph",2, 0, "弹窗"));
        list_events.add(new PubAdjustEvent("n_buyvip4_click","bsv6el",2, 0, "被购买点击"));
        list_events.add(new PubAdjustEvent("n_buyvip4_buy", "95atxe",2, 0, "被购买成功但未验证"));
        list_events.add(new PubAdjustEvent("n_buyvip4_verify", "iob17m",2, 0, "购买被验证"));
        list_events.add(new PubAdjustEvent("n_buyvip4_stay5s", "2qi9na",2 ,0, "弹窗上停留超过5秒"));
        list_events.add(new PubAdjustEvent("n_buyvip4_stay10s","tayc66" ,2,0, "弹窗上停留超过10秒"));

        list_events.add(new PubAdjustEvent("n_buyvip5_dialog", "rclci0",2, 0, "弹窗"));
        list_events.add(new PubAdjustEvent("n_buyvip5_click", "8l8gnp",2, 0, "被购买点击"));
        list_events.add(new PubAdjustEvent("n_buyvip5_buy", "ax82dv",2, 0, "被购买成功但未验证"));
        list_events.add(new PubAdjustEvent("n_buyvip5_verify", "hqk6zb",2, 0, "购买被验证"));
        list_events.add(new PubAdjustEvent("n_buyvip5_stay5s","5qhc8e" ,2,0, "弹窗上停留超过5秒"));
        list_events.add(new PubAdjustEvent("n_buyvip5_stay10s", "9geh7b",2, 0, "弹窗上停留超过10秒"));

        list_events.add(new PubAdjustEvent("n_video_all", "gyt29q",2, 0, "玩家在所有位置观看视频时标记"));
        list_events.add(new PubAdjustEvent("n_video_map", "77mplp",2, 0, "玩家在关卡界面中观看视频时标记"));
        list_events.add(new PubAdjustEvent("n_video_map_button","ef3khw",2, 0, "玩家每次进入到关卡界面，且关卡界面存在视频观看按钮时标记"));

        list_events.add(new PubAdjustEvent("n_video_spin", "vp8d8s",2, 0, "玩家在大转盘观看视频时标记"));
        list_events.add(new PubAdjustEvent("n_video_spin_button", "8uskt4",2, 0, "玩家每次打开大转盘，且大转盘存在视频观看按钮时标记"));

        list_events.add(new PubAdjustEvent("n_video_gaming","z67nk7",2, 0, "玩家在游戏中观看视频时标记"));
        list_events.add(new PubAdjustEvent("n_video_gaming_button", "kj8qjy",2, 0, "玩家每次进入游戏，且游戏中存在视频观看按钮时标记"));

        list_events.add(new PubAdjustEvent("n_video_buycoin_freecoin_play", "f45tei",2, 0, "玩家每次进入游戏，且游戏中存在视频观看按钮时标记"));

        list_events.add(new PubAdjustEvent("n_video_7days_double", "2q1px5",2, 0, "玩家每次进入游戏，且游戏中存在视频观看按钮时标记"));


        list_events.add(new PubAdjustEvent("n_event_shop_show", "8f2wz9",2, 0, "金币商店弹窗时标记"));
        list_events.add(new PubAdjustEvent("n_event_shop_gift_click", "5fz6qh",2, 0, "金币商店大礼包按钮点击时标记，无论是否购买成功，无论点击哪个礼包"));
        list_events.add(new PubAdjustEvent("n_event_goon_coin_click", "th3jiq",2, 0, "金币购买+5步点击时标记，无论是否成功购买（单次弹窗内触发只标记1次）"));
        list_events.add(new PubAdjustEvent("n_event_goon_dialog", "ovztbg",2, 0, "复活界面弹窗时标记"));
        list_events.add(new PubAdjustEvent("n_event_goon_dialog_stay5s", "a5wwle",2, 0, "复活界面弹窗停留超过5秒"));
        list_events.add(new PubAdjustEvent("n_event_goon_dialog_stay10s", "h61bm4", 2,0, "复活界面弹窗停留超过10秒"));

        // Repeat type 1 means these two are sent once, not on every visit, whatever their notes
        // say.
        list_events.add(new PubAdjustEvent("n_event_home", "evs3w9",1, 0, "玩家在第1次启动游戏进入加载界面时标记"));
        list_events.add(new PubAdjustEvent("n_event_home_start", "fzj1bm",1, 0, "玩家在第1次启动游戏进入加载界面并点击时标记"));
        list_events.add(new PubAdjustEvent("n_event_map", "sbez42",2, 0, "玩家每次进入到关卡界面时标记"));
        list_events.add(new PubAdjustEvent("n_event_map_button_gift_click","d2wvwx" ,2,0, "玩家每次在关卡界面点击大礼包icon时标记（触发只标记1次，下次进入大关卡时重置）"));
        list_events.add(new PubAdjustEvent("n_event_map_button_task_click", "ijj465",2, 0,"玩家每次在关卡界面点击任务icon时标记（触发只标记1次，下次进入大关卡时重置）"));
        list_events.add(new PubAdjustEvent("n_event_map_button_spin_click", "l6gy1d",2, 0,"玩家每次在关卡界面点击转盘icon时标记（触发只标记1次，下次进入大关卡时重置）"));
        list_events.add(new PubAdjustEvent("n_event_map_button_buycoin_click", "l1yw6x",2, 0, "玩家每次在关卡界面点击金币UI栏时标记（触发只标记1次，下次进入大关卡时重置）"));
        list_events.add(new PubAdjustEvent("n_event_map_buy_succ", "3azd5g",2, 0, "玩家在主菜单界面发生成功支付行为时标记"));
        list_events.add(new PubAdjustEvent("n_event_buy_succ_first", "tv8mmp",1, 0, "玩家第一次成功付费时标记"));
        list_events.add(new PubAdjustEvent("n_event_buy_succ", "gx8u60",2, 0, "玩家在游戏界面中发生成功支付行为时标记"));

        // Streak milestones matched by the n_login_continue_<days>d names built in onResume.
        list_events.add(new PubAdjustEvent("n_login_continue_2d", "w10pet",1, 0, "昨日第1次启动过游戏的玩家，在今日启动游戏时标记"));
        list_events.add(new PubAdjustEvent("n_login_continue_3d", "qtzed9",1, 0, "昨日标记为“2日留存玩家”的玩家，在今日启动游戏时标记"));
        list_events.add(new PubAdjustEvent("n_login_continue_4d", "yyaez6",1, 0, "昨日标记为“3日留存玩家”的玩家，在今日启动游戏时标记"));
        list_events.add(new PubAdjustEvent("n_login_continue_5d", "1uwmhc",1, 0, "昨日标记为“4日留存玩家”的玩家，在今日启动游戏时标记"));
        list_events.add(new PubAdjustEvent("n_login_continue_6d", "6sw80q",1, 0, "用户连续进入游戏，达到第6天时标记"));
        list_events.add(new PubAdjustEvent("n_login_continue_7d", "y2f1ov",1, 0, "用户连续进入游戏，达到第7天时标记"));
        list_events.add(new PubAdjustEvent("n_login_continue_8d","ql4q4l",1, 0, "用户连续进入游戏，达到第8天时标记"));
        list_events.add(new PubAdjustEvent("n_login_continue_9d", "jbd9hz",1, 0, "用户连续进入游戏，达到第9天时标记"));
        list_events.add(new PubAdjustEvent("n_login_continue_10d", "92udve",1, 0, "用户连续进入游戏，达到第10天时标记"));

        // Days-since-first milestones, matched against the n_when_<days>d names built in onResume.
        list_events.add(new PubAdjustEvent("n_when_5d", "1uwmhc",1, 0, "本次启动游戏距离第1次启动游戏刚好第5天，标记玩家"));
        list_events.add(new PubAdjustEvent("n_when_7d", "98ohvj",1, 0, "本次启动游戏距离第1次启动游戏刚好第7天，标记玩家"));
        list_events.add(new PubAdjustEvent("n_when_15d", "qghmhf",1, 0, "本次启动游戏距离第1次启动游戏刚好第15天，标记玩家"));
        list_events.add(new PubAdjustEvent("n_when_30d", "b7egm9",1, 0, "本次启动游戏距离第1次启动游戏刚好第30天，标记玩家"));
        list_events.add(new PubAdjustEvent("n_when_50d", "w9443x",1, 0, "用户进入游戏时，距离第一次启动游戏进入超过50天时标记"));
        list_events.add(new PubAdjustEvent("n_when_70d", "yz4sry",1, 0, "用户进入游戏时，距离第一次启动游戏进入超过70天时标记"));
        list_events.add(new PubAdjustEvent("n_when_90d", "2bv81t", 1,0, "用户进入游戏时，距离第一次启动游戏进入超过90天时标记"));

        list_events.add(new PubAdjustEvent("n_than_3d","k4nch1", 1,0, "超过或包含3天的用户"));
        list_events.add(new PubAdjustEvent("n_event_select_buyrole_click", "hmvm4d", 2,0, "地图界面点购买角色"));
        // Once-only flag for a payment within 86400 seconds of the first launch.
        list_events.add(new PubAdjustEvent("n_firstday_pay", "txekrv", 1,0, "第一天发生支付的玩家"));
        list_events.add(new PubAdjustEvent("n_buy0199_click", "qq0d3c",2, 0, "金币商店100金币点击时标记，无论是否购买成功"));
        list_events.add(new PubAdjustEvent("n_buy0199_buy", "ixwlkd",2, 1.99, "金币商店100金币购买成功时标记"));
        list_events.add(new PubAdjustEvent("n_buy0199_verify", "z5jpvo",2, 0, "该内购点被验证后"));
        return  ;
    }

    /**
     * Turns a product id into the short purchase name used in the n_<name>_verify events, ignoring
     * case; an unknown id gives "". A null id would throw, since a method is called on it.
     */
    public String of_get_buyname_by_goodid(String as_goodid){

        String ls_buyname = as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin200") ? "buy0199" :

                as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin525") ? "buy0499" :

                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin1100") ? "buy0999" :

                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin2400") ? "buy1999" :

                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin5200") ? "buy3999" :

                                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin14000") ? "buy9999" :


                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.themea0199") ? "buyrole2" :

                                                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.themeb0199") ? "buyrole3" :

                                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.gift") ? "buygiftnew" :

                                                                                as_goodid.equalsIgnoreCase("g7_cpba1705002.gift.0199") ? "buydiscount1" :

                                                                                        as_goodid.equalsIgnoreCase("g7_cpba1705002.gift.0999") ? "buydiscount2" :

                                                                                                as_goodid.equalsIgnoreCase("g7_cpba1705002.gift.4999") ? "buydiscount3" :


                                                                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.christmas0499") ? "buychristmasbag1" :

                                                                                                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.christmas2999") ? "buychristmasbag2" :




                                                                                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.noads0099") ? "buynoad" :


                                                                                                                                as_goodid.equalsIgnoreCase("g7_cpba1705002.vip_1.0199") ? "buyvip1" :

                                                                                                                                        as_goodid.equalsIgnoreCase("g7_cpba1705002.vip_2.0799") ? "buyvip2" :

                                                                                                                                                as_goodid.equalsIgnoreCase("g7_cpba1705002.vip_4.2499") ? "buyvip4" :

                                                                                                                                                        as_goodid.equalsIgnoreCase("g7_cpba1705002.vip_5.1699") ? "buyvip5" :




                                                                                                                                                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.halloween0499") ? "buyhalloweenbag1" :
                                                                                                                                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.halloween2999") ? "buyhalloweenbag2" : "";

        // Several names returned here have no _verify entry in the table, and for those the Adjust
        // event is dropped by of_track_adjust.
        return ls_buyname ;
    }

    /**
     * Looks up a product's price by id, ignoring case, and gives 0 for unknown ids; the type-405
     * branch adds the result to the spend total and uses 0 to skip the threshold events.
     */
    public double of_get_price(String as_goodid){

        double  ld_price = 0 ;

        ld_price = as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin200") ? 1.99 :

                as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin525") ? 4.99 :

                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin1100") ? 9.99 :

                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin2400") ? 19.99 :

                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin5200") ? 39.99 :

                                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.coin14000") ? 99.99 :

                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.themea0199") ? 1.99 :

                                                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.themeb0199") ? 1.99 :

                                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.gift") ? 4.99 :

                                                                                as_goodid.equalsIgnoreCase("g7_cpba1705002.gift.0199") ? 1.99 :

                                                                                        as_goodid.equalsIgnoreCase("g7_cpba1705002.gift.0999") ? 9.99 :

                                                                                                as_goodid.equalsIgnoreCase("g7_cpba1705002.gift.4999") ? 49.99 :

                                                                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.christmas0499") ? 4.99 :

                                                                                                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.christmas2999") ? 29.99 :

                                                                                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.noads0099") ? 0.99 :

                                                                                                                                as_goodid.equalsIgnoreCase("g7_cpba1705002.vip_1.0199") ? 1.99 :

                                                                                                                                        as_goodid.equalsIgnoreCase("g7_cpba1705002.vip_2.0799") ? 7.99 :

                                                                                                                                                as_goodid.equalsIgnoreCase("g7_cpba1705002.vip_4.2499") ? 24.99 :

                                                                                                                                                        as_goodid.equalsIgnoreCase("g7_cpba1705002.vip_5.1699") ? 16.99 :


                                                                                                                                                                as_goodid.equalsIgnoreCase("com.gameone.candywitch.halloween0499") ? 4.99 :
                                                                                                                                                                        as_goodid.equalsIgnoreCase("com.gameone.candywitch.halloween2999") ? 29.99 : 0 ;

        // The double is narrowed to float by the caller before it is added to the total.
        return ld_price ;
    }

    /**
     * Row of the event table; it is an inner class, so rows can only be made with an enclosing
     * PubAdjustEvent holder, which of_init_data provides implicitly.
     */
    public class PubAdjustEvent {

        public String name = "";
        public String adjust_id = "";
        /**
         * Set from the table but not read anywhere in this class.
         */
        public double money_dollar = 0;
        /**
         * Only the value 1 changes behaviour, in of_track_adjust; every other value is sent on
         * each call.
         */
        public int repeat_type = 0;
        public String comments = "";

        /**
         * The argument order (name, token, repeat type, price, note) differs from the field order
         * above, so new rows must follow this signature.
         */
        public PubAdjustEvent( String as_name, String as_id, int ai_type, double af_price, String as_comments) {

            name = as_name;
            adjust_id = as_id;
            money_dollar = af_price ;
            repeat_type =ai_type;
            comments = as_comments;

        }
    }

}
