/*
 * Reports a failed consume to the activity with the purchase's item id and the message; successful
 * consumes are ignored.
 */
package com.dorrovik.moto.billing;

class DefaultPurchaseListener implements PurchaseListener {
    
    final PurchaseActivity activity;

    DefaultPurchaseListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        if (result.isFailure()) {
            activity.onConsumeError(purchase.getSku(), result.getMessage());
        }
    }
}
