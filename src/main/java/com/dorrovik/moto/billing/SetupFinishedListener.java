/*
 * Handles the end of billing setup. It records on the activity whether billing is supported and
 * tells the activity. If billing is supported and the item list is not null, it redelivers each
 * listed item that the billing client still returns as a purchase. Finally it signals that the
 * activity is ready.
 */
package com.dorrovik.moto.billing;

import java.util.ArrayList;

class SetupFinishedListener {
    
    final PurchaseActivity activity;

    SetupFinishedListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    void onSetupFinished(BillingResult result) {
        activity.billingSupported = result.isSuccess();
        activity.onBillingSupported(activity.billingSupported);
        ArrayList skus = activity.getSkus();
        if (activity.billingSupported && skus != null) {
            // deliver the items bought but not yet consumed
            for (int i = 0; i < skus.size(); i++) {
                Purchase p = activity.billingClient.getPurchase((String) skus.get(i));
                if (p != null) {
                    activity.onPurchase(p);
                }
            }
        }
        // Runs in every case, even when billing is unsupported or the item list is null.
        activity.onReady();
    }
}
