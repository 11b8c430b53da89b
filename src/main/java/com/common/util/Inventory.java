package com.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases that the account owns, as one inventory query found them.
 */
public class Inventory {

    List<Purchase> mPurchases = new ArrayList<Purchase>();

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(mPurchases);
    }

    void addPurchase(Purchase p) {
        mPurchases.add(p);
    }
}
