/*
 * Checked exception that wraps a BillingResult, built either from one directly or from a response
 * code and message. The result's message becomes the exception message, and getResult hands the
 * whole result to the catcher.
 */
package com.dorrovik.moto.billing;

public class BillingResultException extends Exception {
    
    BillingResult result;

    public BillingResultException(int responseCode, String message){
        this(new BillingResult(responseCode, message));
    }

    public BillingResultException(int responseCode, String message, Exception cause){
        this(new BillingResult(responseCode, message), cause);
    }

    public BillingResultException(BillingResult result){
        // The cause is null here, so getCause() yields null.
        this(result, null);
    }

    public BillingResultException(BillingResult result, Exception cause){
        // The message is read from result, so a null result throws a NullPointerException here.
        super(result.getMessage(), cause);
        this.result = result;
    }

    public BillingResult getResult(){
        return result;
    }
}
