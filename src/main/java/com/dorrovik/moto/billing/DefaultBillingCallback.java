/*
 * Routes a finished purchase to the activity. A failure goes to its error handler with the item id
 * and the message; a success hands over the purchase itself.
 */
package com.dorrovik.moto.billing;

class DefaultBillingCallback implements BillingCallback {
    
    final PurchaseActivity activity;

    DefaultBillingCallback(PurchaseActivity activity) {
        this.activity = activity;
    }

    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            activity.onPurchaseError(purchase.getSku(), result.getMessage());
        } else {
            activity.onPurchase(purchase);
        }
    }
}
