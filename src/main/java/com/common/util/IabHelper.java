/*
 * Wraps the version 3 billing service in a small state machine. startSetup binds the service, and
 * once it connects, checks in-app and subscription support before setting mSetupDone, which every
 * later operation requires. Purchases, inventory queries and consumes share one async slot held
 * through flagStartAsync and flagEndAsync, so starting a second operation, or calling dispose
 * while one runs, throws IabAsyncInProgressException. Queries and consumes make their blocking
 * service calls on a new thread and hand the result to the main looper through finishAsync. A
 * purchase keeps the slot until the host activity passes the screen's result to
 * handleActivityResult. Purchase JSON is kept only after verifyPurchase checks it against the key
 * given to the constructor.
 */
package com.common.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Google Play In-app Billing v3 for PubGooglePay. It binds the billing service, queries owned
 * purchases, runs the purchase screen and consumes purchases, one asynchronous operation at a time.
 * Every purchase must pass the signature check against the app's public key.
 */
public class IabHelper {

    /**
     * Zero, one and three are codes the service returns. The negative codes are made only here,
     * for failures on the client side such as a RemoteException, a malformed bundle, a bad
     * signature or an intent that could not be sent.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

    /**
     * Passed unchanged as the itemType argument of the service calls, and chosen between by
     * queryInventory.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * Keys looked up in the bundles the service returns and in the extras of the purchase screen's
     * result intent.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    static final String TAG = "IabHelper";

    /**
     * mSetupDone is set only after the in-app support check succeeds, and dispose clears it. Once
     * mDisposed is true, a late connection callback and any report still queued in finishAsync are
     * dropped.
     */
    boolean mDebugLog = false;
    boolean mSetupDone = false;
    boolean mDisposed = false;
    boolean mSubscriptionsSupported = false;
    /**
     * Written only inside the synchronized flagStartAsync and flagEndAsync. dispose and the test
     * host read them without the lock.
     */
    boolean mAsyncInProgress = false;
    String mAsyncOperation = "";

    Context mContext;
    String mSignatureBase64;
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    /**
     * Bound to the main looper, so finishAsync reports on the main thread whichever thread did the
     * work.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only after a buy intent has been obtained. handleActivityResult matches the request code
     * against them, then clears the listener.
     */
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * The application context is kept rather than the caller's, and bindService and unbindService
     * both go through it.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    /** Thrown when an asynchronous operation is asked for while another is under way. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /** A failed inventory query, with its result. */
    static class IabException extends Exception {
        IabResult mResult;

        IabException(int response, String message) {
            super(message);
            // The exception message stays plain, but IabResult appends the code: (-1002, "X")
            // gives getMessage "X" and a result message "X (response: -1002)".
            mResult = new IabResult(response, message);
        }
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Reports only through the listener. If bindService fails it reports at once, on the caller's
     * thread. Otherwise it reports later, from onServiceConnected on the main thread. A second
     * call after a successful setup throws.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");

        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after dispose is ignored, and the listener is never
                // called for it.
                if (mDisposed) return;
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
                    return;
                }
                String packageName = mContext.getPackageName();
                try {
                    // In-app support under API version 3 is required. Any non-OK code ends setup
                    // with that code and leaves mSetupDone false.
                    int response = mService.isBillingSupported(3, packageName, ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    // Subscription support is optional. A non-OK answer only leaves the flag
                    // false, and queryInventory then skips subscriptions.
                    mSubscriptionsSupported = mService.isBillingSupported(3, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
                    // Set before the success callback, so the listener can start an operation
                    // right away.
                    mSetupDone = true;
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                    return;
                }
                logDebug("Setup successful.");
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package limits the bind to com.android.vending.
        serviceIntent.setPackage("com.android.vending");
        // A false return means no connection callback will follow, so the listener hears
        // BILLING_UNAVAILABLE here.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Refuses while the async slot is held. mSetupDone is cleared first, so checkSetupDone blocks
     * further calls, and mDisposed makes pending callbacks no-ops.
     */
    public void dispose() throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't dispose because an async operation (" + mAsyncOperation + ") is in progress.");
        }
        logDebug("Disposing.");
        mSetupDone = false;
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mDisposed = true;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * Claims the async slot before calling the service. Each failure path frees the slot and
     * reports a null purchase. On success the slot stays held until handleActivityResult. The
     * developer payload is always an empty string.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");

        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, itemType, "");
            // A bundle without RESPONSE_CODE counts as OK here.
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored before the screen starts, since handleActivityResult matches against them.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The result comes to act's onActivityResult, which has to forward it to
            // handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /** Takes the purchase screen's answer. Returns false when the request code is not billing's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false and changes nothing for another request code, or when no purchase is
        // pending, for example after a first result has already cleared the listener.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;

        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The listener is cleared and the slot freed before any callback, so the callback may
        // start a new operation.
        mPurchaseListener = null;
        flagEndAsync();

        // Checked before data is touched, so a cancel with null data still reports code 1.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
            return true;
        }
        // RESULT_OK with extras RESPONSE_CODE 6 gives response 6 and "Problem purchasing item.".
        // Null data gives -1002.
        int response = data == null ? IABHELPER_BAD_RESPONSE : getResponseCode(data.getExtras());
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
            return true;
        }

        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        if (purchaseData == null || dataSignature == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchaseData or dataSignature"), null);
            return true;
        }
        // The signature is checked before parsing. A mismatch reports -1003 and no purchase.
        if (!verifyPurchase(purchaseData, dataSignature)) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase(purchaseData, dataSignature);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            return true;
        }
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    /** Owned in-app items and subscriptions that pass the signature check. */
    public Inventory queryInventory() throws IabException {
        // Blocks on service calls, which is why queryInventoryAsync runs it on a worker thread.
        // Any failure throws, and the purchases already gathered are dropped.
        checkSetupDone("queryInventory");
        Inventory inv = new Inventory();
        queryPurchases(inv, ITEM_TYPE_INAPP);
        // Asked for only when setup found subscription support.
        if (mSubscriptionsSupported) {
            queryPurchases(inv, ITEM_TYPE_SUBS);
        }
        return inv;
    }

    /**
     * Starts with an OK result. If the query fails, the exception's result replaces it and the
     * inventory passed on stays null.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            public void run() {
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                Inventory inv = null;
                try {
                    inv = queryInventory();
                } catch (IabException e) {
                    result = e.mResult;
                }
                final IabResult queryResult = result;
                final Inventory queryInv = inv;
                // Posted to the main looper, where the slot is freed before the listener runs.
                finishAsync(new Runnable() {
                    public void run() {
                        listener.onQueryInventoryFinished(queryResult, queryInv);
                    }
                });
            }
        }).start();
    }

    /**
     * Consumes by the purchase token. The SKU appears only in the result message.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("consume");
        flagStartAsync("consume");
        new Thread(new Runnable() {
            public void run() {
                IabResult result;
                try {
                    int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
                    result = response == BILLING_RESPONSE_RESULT_OK
                            ? new IabResult(response, "Successful consume of sku " + purchase.getSku())
                            : new IabResult(response, "Error consuming sku " + purchase.getSku());
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase.getOriginalJson());
                }
                final IabResult consumeResult = result;
                finishAsync(new Runnable() {
                    public void run() {
                        listener.onConsumeFinished(purchase, consumeResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Adds the verified purchases of one item type to inv, or throws an IabException carrying the
     * code.
     */
    void queryPurchases(Inventory inv, String itemType) throws IabException {
        Bundle ownedItems;
        try {
            ownedItems = mService.getPurchases(3, mContext.getPackageName(), itemType, null);
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        }
        // A missing code counts as OK.
        int response = getResponseCode(ownedItems);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            throw new IabException(response, "Error refreshing inventory (querying owned items).");
        }
        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
        // If either list is missing, the call fails with -1002.
        if (purchaseDataList == null || signatureList == null) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
        }
        // The two lists are paired by index. An entry with a bad signature is logged and skipped,
        // but a JSON parse failure aborts the whole query. With three entries and the second badly
        // signed, inv gains two.
        for (int i = 0; i < purchaseDataList.size(); ++i) {
            String purchaseData = purchaseDataList.get(i);
            String signature = signatureList.get(i);
            if (!verifyPurchase(purchaseData, signature)) {
                logError("Purchase signature verification failed. Not adding item.");
                continue;
            }
            try {
                inv.addPurchase(new Purchase(purchaseData, signature));
            } catch (JSONException e) {
                throw new IabException(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
            }
        }
    }

    /** SHA1withRSA over the purchase JSON, against the app's base64 public key. */
    boolean verifyPurchase(String signedData, String signature) {
        try {
            // The key is rebuilt on every call. Any exception, such as bad base64, a bad key or a
            // malformed signature, is logged and returns false, so every purchase is rejected
            // instead of an error being thrown.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            logError("Signature check failed: " + e);
            return false;
        }
    }

    int getResponseCode(Bundle b) {
        // A null bundle or a missing key gives 0. Otherwise any Number is narrowed with intValue,
        // so a Long 6 gives 6.
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        return o == null ? BILLING_RESPONSE_RESULT_OK : ((Number) o).intValue();
    }

    /**
     * Throws unchecked, so callers that are not set up fail with IllegalStateException rather than
     * a billing result.
     */
    void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Synchronized so the test and the claim happen as one step across threads.
     */
    synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    /**
     * Does not check whether an operation was running, so a second call changes nothing.
     */
    synchronized void flagEndAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    /** Ends the operation on the main thread, then reports it there unless the helper was disposed. */
    void finishAsync(final Runnable report) {
        // flagEndAsync runs even after dispose, so the slot is always freed. The report follows,
        // so it may start another operation.
        mHandler.post(new Runnable() {
            public void run() {
                flagEndAsync();
                if (!mDisposed) report.run();
            }
        });
    }

    void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }

    void logError(String msg) {
        // Logged whatever mDebugLog is set to. The tests look for these messages under the
        // IabHelper tag.
        Log.e(TAG, "In-app billing error: " + msg);
    }
}
