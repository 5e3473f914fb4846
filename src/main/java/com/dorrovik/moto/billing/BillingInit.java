/*
 * Initialisation hook for the purchase activity; its body is empty.
 */
package com.dorrovik.moto.billing;

class BillingInit {
    
    static void init(PurchaseActivity activity) {
    }
}
