/*
 * Stand-in for the GameAnalytics SDK, which no registry here serves. A business event is logged
 * under the tag GameAnalytics.
 */
package com.gameanalytics.sdk;

import android.util.Log;

public class GameAnalytics {

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
                                                    String cartType, String receipt, String store, String signature) {
        Log.d("GameAnalytics", "business event: " + currency + " " + amount + " " + itemType + " " + itemId
                + " " + cartType + " " + store + " receipt " + receipt + " signature " + signature);
    }
}
