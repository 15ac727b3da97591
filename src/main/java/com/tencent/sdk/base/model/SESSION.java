/*
 * Exposes a session id and uid as public fields of one shared instance that getInstance creates
 * lazily.
 */
package com.tencent.sdk.base.model;

public class SESSION {
    private static SESSION instance = null;
    public String sid;
    public String uid;
    public SESSION() {

    }
    public static SESSION getInstance(){
        if(instance == null){
            instance = new SESSION();
        }
        return instance;
    }

}
