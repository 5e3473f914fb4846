/*
 * Callback told when consuming a purchase finishes, with its result.
 */
package com.dorrovik.moto.billing;

public interface PurchaseListener {
    
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
