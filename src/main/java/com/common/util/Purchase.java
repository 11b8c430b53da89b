/*
 * Parses one purchase JSON and keeps it together with its signature. The unparsed text is kept
 * too, since the signature covers that exact string.
 */
package com.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as Google Play gives it: the purchase JSON and its signature.
 */
public class Purchase {

    String mOrderId;
    String mSku;
    String mToken;
    String mDeveloperPayload;
    String mOriginalJson;
    String mSignature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        // Malformed JSON throws JSONException. optString turns absent fields into empty strings,
        // not null.
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mToken = o.optString("purchaseToken");
        mDeveloperPayload = o.optString("developerPayload");
        mSignature = signature;
    }

    public String getOrderId() { return mOrderId; }
    public String getSku() { return mSku; }
    public String getToken() { return mToken; }
    public String getDeveloperPayload() { return mDeveloperPayload; }
    public String getOriginalJson() { return mOriginalJson; }
    public String getSignature() { return mSignature; }
}
