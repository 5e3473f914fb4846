/*
 * Forwards a purchase request for an item id to the registered purchase activity, on that
 * activity's UI thread, with an empty second argument.
 */
package com.dorrovik.moto.billing;

public class BillingHelper {
    
    private static PurchaseActivity activity;

    /**
     * Must be called before purchase, because purchase reads this static field.
     */
    static void register(PurchaseActivity a) {
        activity = a;
    }

    public static void purchase(final String sku) {
        // The local copy means the runnable uses the activity that was registered when purchase
        // was called.
        final PurchaseActivity a = activity;
        a.runOnUiThread(new Runnable() {
            public void run() {
                a.purchase(sku, "");
            }
        });
    }
}
