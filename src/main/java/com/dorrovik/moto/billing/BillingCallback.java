/*
 * Callback that receives the outcome of a purchase together with the purchased item.
 */
package com.dorrovik.moto.billing;

public interface BillingCallback {
    
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
