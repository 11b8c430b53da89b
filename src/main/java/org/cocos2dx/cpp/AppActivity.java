package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.common.util.PubGooglePay;

import org.cocos2dx.help.plugin.DreamPub;
import org.cocos2dx.help.plugin.PubAdjustNew;

/**
 * The app's start. It creates the analytics and billing plug-ins and hands them the lifecycle.
 * The C++ game is not in this repo: buyItemOk and buyItemFail log what it would be told.
 */
public class AppActivity extends Activity {

    static final String TAG = "AppActivity";

    /** Reached by the game over JNI, like DreamPub._adjust. */
    public static PubGooglePay _google_pay = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DreamPub._adjust = new PubAdjustNew(this);
        _google_pay = new PubGooglePay(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        DreamPub._adjust.onResume();
        _google_pay.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        DreamPub._adjust.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!_google_pay.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        _google_pay.onDestroy();

        super.onDestroy();
    }

    public static void buyItemOk(String as_id) {
        Log.d(TAG, "buyItemOk: " + as_id);
    }

    public static void buyItemFail() {
        Log.d(TAG, "buyItemFail");
    }
}
