/*
 * Runnable that first reports an offline purchase to the activity with its item id, payload and
 * signature, and only then asks the activity to consume that purchase.
 */
package com.dorrovik.moto.billing;

class PurchaseRunnable implements Runnable {
    
    final PurchaseOfflineActivity activity;
    final Purchase purchase;

    PurchaseRunnable(PurchaseOfflineActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    public void run() {
        activity.onOfflinePurchase(purchase.getSku(), purchase.getDeveloperPayload(), purchase.getSignature());
        activity.consume(purchase);
    }
}
