/*
 * Wraps a billing response code and a message. A code of zero counts as success, and any other
 * code counts as failure.
 */
package com.dorrovik.moto.billing;

public class BillingResult {
    
    int response;
    String message;

    public BillingResult(int response, String message){
        this.response = response;
        this.message = message;
    }

    public String getMessage(){
        return message;
    }

    public boolean isSuccess(){
        return response == 0;
    }

    public boolean isFailure(){
        return !isSuccess();
    }
}
