/*
 * Stand-in for Google Play's billing service, which is not here. It supports billing and answers
 * unpaid: it owns nothing, and its purchase screen answers cancelled. Only a test's own call may
 * give it an owned purchase (own) or have a buy answered with purchase data (answerBuy). It
 * consumes by token what it owns.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingServiceStandIn extends IInAppBillingService.Stub {

    private final Context mContext;
    /** Owned purchases by token: item type, sku, purchase data, signature. */
    private final Map<String, String[]> mOwned = new LinkedHashMap<String, String[]>();
    private String mBuyData;
    private String mBuySignature;

    public BillingServiceStandIn(Context context) {
        mContext = context;
    }

    public void own(String type, String purchaseData, String signature) throws JSONException {
        JSONObject o = new JSONObject(purchaseData);
        mOwned.put(o.getString("purchaseToken"), new String[] {type, o.getString("productId"), purchaseData, signature});
    }

    public void answerBuy(String purchaseData, String signature) {
        mBuyData = purchaseData;
        mBuySignature = signature;
    }

    /** What the purchase screen gives back as its result code. */
    public int screenResultCode() {
        return mBuyData == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
    }

    /** What the purchase screen gives back as its data. */
    public Intent screenResultData() {
        if (mBuyData == null) return null;
        return new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", mBuyData)
                .putExtra("INAPP_DATA_SIGNATURE", mBuySignature);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku).putExtra("type", type);
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return b;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String[] p : mOwned.values()) {
            if (p[0].equals(type)) {
                skus.add(p[1]);
                data.add(p[2]);
                signatures.add(p[3]);
            }
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return mOwned.remove(purchaseToken) != null ? 0 : 8;
    }
}
