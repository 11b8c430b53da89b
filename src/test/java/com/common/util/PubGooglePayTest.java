/*
 * Robolectric tests that drive AppActivity and its PubGooglePay against the billing service
 * registered by Host. They check what the game is told through the AppActivity log tag. Some tests
 * go through the purchase screen, calling of_buy and then feeding back the service's screen
 * result. Others call PubGooglePay's listener fields by reflection with hand-built purchases,
 * which passes by IabHelper's signature check. setUp resets the static DreamPub.ib_noad so a value
 * left by an earlier test cannot decide an assertion.
 */
package com.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.BillingServiceStandIn;

import java.lang.reflect.Field;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PubGooglePayTest {

    static final String GIFT = "g7_cpba1705002.gift.0999";
    static final String VIP = "g7_cpba1705002.vip_2.0799";

    BillingServiceStandIn service;

    @Before
    public void setUp() {
        DreamPub.ib_noad = false;
    }

    /**
     * Holds the fields Purchase reads, and the token also forms the orderId: ("x", "t1") gives
     * orderId "GPA.t1".
     */
    static String purchaseJson(String sku, String token) {
        return "{\"orderId\":\"GPA." + token + "\",\"packageName\":\"org.cocos2dx.cpp\",\"productId\":\"" + sku
                + "\",\"purchaseState\":0,\"developerPayload\":\"\",\"purchaseToken\":\"" + token + "\"}";
    }

    /** Signed with a key of the test's own, not the app's. */
    static String signedByOtherKey(String data) throws Exception {
        // A fresh key pair on each call, so the signature is well formed but never matches the
        // app's key, and verifyPurchase returns false.
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        sig.update(data.getBytes());
        return Base64.encodeToString(sig.sign(), Base64.NO_WRAP);
    }

    static List<String> game() {
        return Host.log("AppActivity");
    }

    /**
     * Reads the service's state directly, to see what is still owned after consumes.
     */
    List<String> owned(String type) throws Exception {
        return service.getPurchases(3, "org.cocos2dx.cpp", type, null).getStringArrayList(IabHelper.RESPONSE_INAPP_PURCHASE_DATA_LIST);
    }

    static Object listener(String name) throws Exception {
        // getDeclaredField with setAccessible reads the field whatever its access.
        Field f = PubGooglePay.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(AppActivity._google_pay);
    }

    /** The purchase screen gives back what the stand-in answers. */
    void answerScreen(ActivityController<AppActivity> app) throws Exception {
        ShadowActivity screen = shadowOf(app.get());
        // Uses the request code of the last startIntentSenderForResult, so the result matches the
        // helper's stored code.
        screen.callOnActivityResult(screen.getLastIntentSenderRequest().requestCode, service.screenResultCode(), service.screenResultData());
        Host.settle();
    }

    @Test
    public void setupSucceedsAndRestoresNothingUnverified() throws Exception {
        service = Host.bindBilling();
        String data = purchaseJson(GIFT, "t1");
        service.own("inapp", data, signedByOtherKey(data));
        Host.start();

        assertTrue(AppActivity._google_pay.is_ready);
        assertTrue(game().isEmpty());
        assertEquals(1, owned("inapp").size());
    }

    @Test
    public void withoutTheServiceSetupFailsAndBuyingFails() throws Exception {
        Host.start();

        assertTrue(AppActivity._google_pay.is_setup_finish);
        assertFalse(AppActivity._google_pay.is_ready);
        assertTrue(AppActivity._google_pay.is_setup_result, AppActivity._google_pay.is_setup_result.contains("unavailable"));
        AppActivity._google_pay.of_buy(GIFT);
        assertEquals(List.of("buyItemFail"), game());
    }

    @Test
    public void aBuyCancelledWronglySignedOrBeforeSetupFails() throws Exception {
        // The activity is only created and the looper not run, so setup has not finished and the
        // first buy fails.
        service = Host.bindBilling();
        Robolectric.buildActivity(AppActivity.class).create();
        AppActivity._google_pay.of_buy(GIFT);
        assertEquals(List.of("buyItemFail"), game());

        ActivityController<AppActivity> app = Host.start();
        AppActivity._google_pay.of_buy(GIFT);
        ShadowActivity.IntentSenderRequest request = shadowOf(app.get()).getLastIntentSenderRequest();
        assertEquals(PubGooglePay.RC_REQUEST, request.requestCode);
        Intent screen = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(GIFT, screen.getStringExtra("sku"));
        assertEquals("inapp", screen.getStringExtra("type"));
        // The screen answers with the service's default result, which the game sees as a failure.
        answerScreen(app);
        assertEquals(List.of("buyItemFail", "buyItemFail"), game());

        String data = purchaseJson(GIFT, "t2");
        service.answerBuy(data, signedByOtherKey(data));
        AppActivity._google_pay.of_buy(GIFT);
        answerScreen(app);
        assertEquals(List.of("buyItemFail", "buyItemFail", "buyItemFail"), game());
        // The failure comes from verifyPurchase, whose error is logged under the IabHelper tag.
        assertTrue(Host.log("IabHelper").toString().contains("Signature check failed"));
        assertFalse(DreamPub.ib_noad);

        shadowOf(app.get()).clearNextStartedActivities();
        // A VIP SKU is bought as a subscription.
        AppActivity._google_pay.of_buy(VIP);
        assertEquals("subs", shadowOf(app.get()).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void theScreenAnswersAnErrorOrAnotherRequest() throws Exception {
        service = Host.bindBilling();
        ActivityController<AppActivity> app = Host.start();
        // No buy is pending, so the result is not billing's and false comes back.
        assertFalse(AppActivity._google_pay.onActivityResult(PubGooglePay.RC_REQUEST, Activity.RESULT_OK, null));

        AppActivity._google_pay.of_buy(GIFT);
        // While a buy is pending, another request code is still refused. An error code from the
        // screen then ends in a failure.
        assertFalse(AppActivity._google_pay.onActivityResult(7, Activity.RESULT_OK, null));
        shadowOf(app.get()).callOnActivityResult(PubGooglePay.RC_REQUEST, Activity.RESULT_OK, new Intent().putExtra(IabHelper.RESPONSE_CODE, 6));
        assertEquals(List.of("buyItemFail"), game());
    }

    @Test
    public void aGoodPurchaseIsReportedAndConsumedButAVipIsNot() throws Exception {
        service = Host.bindBilling();
        Host.start();
        DreamPub._adjust.of_need_record_set_true();
        String data = purchaseJson(GIFT, "t3");
        service.own("inapp", data, "sig");
        String vip = purchaseJson(VIP, "t4");
        service.own("subs", vip, "sig");
        IabHelper.OnIabPurchaseFinishedListener purchased = (IabHelper.OnIabPurchaseFinishedListener) listener("listener_purchase");

        purchased.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(data, "sig"));
        Host.settle();
        purchased.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(vip, "sig"));
        Host.settle();

        assertEquals(List.of("buyItemOk: " + GIFT, "buyItemOk: " + VIP), game());
        assertTrue(DreamPub.ib_noad);
        assertTrue(Host.log("XXXXX ori_ad_facebook").contains("XXXXX of_track_adjust:n_buydiscount2_verify"));
        assertTrue(Host.log("GameAnalytics").toString(), Host.log("GameAnalytics").get(0).startsWith("business event: USD 999 MONEY " + GIFT + " BUY"));
        assertTrue(owned("inapp").isEmpty());
        assertEquals(List.of(vip), owned("subs"));
    }

    @Test
    public void restoreReportsAndConsumesOwnedItems() throws Exception {
        service = Host.bindBilling();
        Host.start();
        String data = purchaseJson(GIFT, "t5");
        service.own("inapp", data, "sig");
        Inventory inv = new Inventory();
        inv.addPurchase(new Purchase(data, "sig"));
        inv.addPurchase(new Purchase(purchaseJson(VIP, "t6"), "sig"));

        ((IabHelper.QueryInventoryFinishedListener) listener("listener_query")).onQueryInventoryFinished(new IabResult(0, "ok"), inv);
        Host.settle();

        assertEquals(List.of("buyItemOk: " + GIFT), game());
        assertTrue(owned("inapp").isEmpty());
    }

    @Test
    public void resumeReportsTheVipLevel() throws Exception {
        service = Host.bindBilling();
        ActivityController<AppActivity> app = Host.start();
        app.pause().resume();
        Host.settle();
        assertEquals(List.of("buyItemOk: vipcancel"), game());
        assertFalse(DreamPub.ib_noad);

        final Inventory inv = new Inventory();
        inv.addPurchase(new Purchase(purchaseJson(VIP, "t7"), "sig"));
        final List<Boolean> onMainThread = new ArrayList<Boolean>();
        IabHelper helper = new IabHelper(app.get(), "key") {
            @Override
            public Inventory queryInventory() {
                onMainThread.add(Looper.getMainLooper().isCurrentThread());
                return inv;
            }
        };
        // This helper never binds, so the setup flag is set directly.
        helper.mSetupDone = true;
        AppActivity._google_pay.mHelper = helper;
        app.pause().resume();
        Host.settle();
        assertEquals(List.of(false), onMainThread);
        assertEquals(List.of("buyItemOk: vipcancel", "buyItemOk: query_vip2"), game());
        assertTrue(DreamPub.ib_noad);
    }

    @Test
    public void oneOperationAtATime() throws Exception {
        service = Host.bindBilling();
        Host.start();
        IabHelper helper = AppActivity._google_pay.mHelper;
        Purchase p = new Purchase(purchaseJson(GIFT, "t8"), "sig");
        helper.consumeAsync(p, (consumed, result) -> { });
        try {
            helper.consumeAsync(p, (consumed, result) -> { });
            fail();
        } catch (IabHelper.IabAsyncInProgressException expected) {
        }
        try {
            helper.dispose();
            fail();
        } catch (IabHelper.IabAsyncInProgressException expected) {
        }
        Host.settle();
    }

    @Test
    public void destroyDisposesAndUnbinds() throws Exception {
        service = Host.bindBilling();
        ActivityController<AppActivity> app = Host.start();
        app.pause().stop().destroy();

        assertNull(AppActivity._google_pay.mHelper);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
