/*
 * Checked exception that carries only an optional detail message.
 */
package com.dorrovik.moto.billing;

public class BillingException extends Exception {
    
    public BillingException() {
    }

    public BillingException(String message) {
        super(message);
    }

}
