/*
 * Abstract purchase activity that starts billing during onCreate and hands each purchase delivered
 * to onPurchase to the subclass's GL thread as a PurchaseRunnable. Subclasses supply
 * offline-purchase handling and the thread hop.
 */
package com.dorrovik.moto.billing;

import android.os.Bundle;

public abstract class PurchaseOfflineActivity extends PurchaseActivity {
    
    public PurchaseOfflineActivity(String key, int rc) {
        super(key, rc);
    }
    
    protected abstract void onOfflinePurchase(String sku, String payload, String signature);
    
    protected abstract void runOnGlThread(Runnable r);
    
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        initBilling();
    }
    
    @Override
    public void onPurchase(Purchase purchase) {
        runOnGlThread(new PurchaseRunnable(this, purchase));
    }
}
