// Stand-in for the Play in-app billing service (IabHelper): setup succeeds, every purchase answers unpaid unless a test calls answerNextPaid().
package com.dorrovik.moto.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public class BillingClient {
    private static boolean nextPaid;

    private final HashMap owned = new HashMap();
    private int orders;

    private final PurchaseActivity activity;

    public BillingClient(PurchaseActivity activity, String base64PublicKey) {
        this.activity = activity;
        nextPaid = false;
    }

    public static void answerNextPaid() {
        nextPaid = true;
    }

    public void setup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    public void startPurchase(Activity act, String sku, int requestCode, BillingCallback callback, String extraData) {
        if (!nextPaid) {
            callback.onPurchaseFinished(new BillingResult(1, "User canceled."), new Purchase(sku, extraData, null, null));
            return;
        }
        nextPaid = false;
        Purchase purchase = new Purchase(sku, extraData, "token." + (++orders), "");
        owned.put(sku, purchase);
        callback.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
    }

    public Purchase getPurchase(String sku) {
        return (Purchase) owned.get(sku);
    }

    public void consume(String sku, String token) {
        Purchase purchase = (Purchase) owned.remove(sku);
        activity.purchaseListener.onConsumeFinished(purchase, new BillingResult(0, "Successful consume of sku " + sku));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
