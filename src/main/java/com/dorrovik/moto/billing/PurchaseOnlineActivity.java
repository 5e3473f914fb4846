/*
 * Abstract purchase activity built with a null key and request code zero.
 */
package com.dorrovik.moto.billing;

public abstract class PurchaseOnlineActivity extends PurchaseActivity {
    
    protected PurchaseOnlineActivity() {
        super(null, 0);
    }

}
