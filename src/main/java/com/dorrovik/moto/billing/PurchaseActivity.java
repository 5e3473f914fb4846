/*
 * Abstract base activity that ties a BillingClient to the activity lifecycle and reports purchase
 * outcomes through subclass hooks. The constructor stores the public key and request code and
 * registers the instance with BillingHelper. initBilling then builds the client and starts its
 * setup with a SetupFinishedListener. purchase starts a flow on the client while billingSupported
 * holds, and otherwise shows a help dialog; results come back through onActivityResult, which
 * gives the client the first chance. initBilling must run before purchase or consume, since
 * billingClient stays null until then, and onDestroy disposes of it.
 */
package com.dorrovik.moto.billing;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telterel.BaseActivity;
import com.regame.crazymoto.R;

import java.util.ArrayList;
import java.util.Locale;

public abstract class PurchaseActivity
        extends BaseActivity {
    
    PurchaseListener purchaseListener = new DefaultPurchaseListener(this);
    private BillingCallback billingCallback = new DefaultBillingCallback(this);
    boolean billingSupported = true;
    private final String publicKey;
    private final int requestCode;
    BillingClient billingClient;

    public PurchaseActivity(String key, int rc){
        publicKey = key;
        requestCode = rc;
        BillingHelper.register(this);
    }
    
    /**
     * Replaces the placeholders with the default locale's lowercase language and country codes, so
     * under an en_US locale "help/%lang%-%region%" becomes "help/en-us". Strings without either
     * placeholder come back unchanged.
     */
    private String localize(String s){
        if(s.contains("%lang%") || s.contains("%region%")){
            Locale locale = Locale.getDefault();
            s = s.replace("%lang%", locale.getLanguage().toLowerCase()).replace("%region%", locale.getCountry().toLowerCase());
        }
        return s;
    }
    
    protected abstract void onPurchase(Purchase purchase);
    
    protected abstract void onPurchaseError(String sku, String error);
    
    protected abstract void onBillingSupported(boolean tmp);
    
    protected abstract ArrayList getSkus();
    
    protected void consume(Purchase p) {
        billingClient.consume(p.getSku(), p.getToken());
    }
    
    protected void onConsumeError(String sku, String error) {}
    
    protected void onReady() {}
    
    public void purchase(String sku, String data) {
        // Any exception from the client, including a null client before initBilling, is swallowed,
        // so a failed start calls no hook from here.
        try {
            if (billingSupported) {
                billingClient.startPurchase(this, sku, requestCode, billingCallback, data);
            } else {
                showBillingNotSupported();
            }
        } catch (Exception exception) {
        }
    }
    
    protected void initBilling() {
        BillingInit.init(this);
        billingClient = new BillingClient(this, publicKey);
        billingClient.setup(new SetupFinishedListener(this));
    }
    
    void showBillingNotSupported() {
        Uri uri = Uri.parse(localize(getString(R.string.help_url)));
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(this);
        b.setTitle(R.string.billing_not_supported_title);
        b.setMessage(R.string.billing_not_supported_message);
        b.setCancelable(false);
        b.setPositiveButton(android.R.string.ok, null);
        b.setNegativeButton(R.string.learn_more, new OpenHelpListener(this, uri));
        b.create().show();
    }
    
    @Override
    protected void onActivityResult(int RC, int RCC, Intent intent) {
        // When the client handled the result, or no client exists, super is not called.
        if (billingClient != null && !billingClient.handleActivityResult(RC, RCC, intent)) {
            super.onActivityResult(RC, RCC, intent);
        }
    }
    
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
    }
    
    @Override
    protected void onDestroy() {
        if (billingClient != null) {
            billingClient.dispose();
            billingClient = null;
        }
        super.onDestroy();
    }
}
