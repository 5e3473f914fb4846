/*
 * Holds the four strings of one purchase: item id, developer payload, token and signature. They
 * are set in the constructor and read through getters; the fields are package-private and not
 * final, so classes in this package can still change them.
 */
package com.dorrovik.moto.billing;

public class Purchase {
    
    String sku;
    String developerPayload;
    String token;
    String signature;

    public Purchase(String sku, String developerPayload, String token, String signature){
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.token = token;
        this.signature = signature;
    }

    public String getSku(){
        return sku;
    }

    public String getDeveloperPayload(){
        return developerPayload;
    }

    public String getToken(){
        return token;
    }

    public String getSignature(){
        return signature;
    }
}
