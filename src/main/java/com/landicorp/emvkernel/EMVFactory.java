/*
 * Hands out one shared EmvKernelEngine, created on the first getDefault call with double-checked
 * locking so that concurrent first calls build only one engine.
 */
package com.landicorp.emvkernel;

import android.content.Context;

import com.landicorp.emvkernel.engine.EmvKernelEngine;

public class EMVFactory {
    /**
     * volatile makes the fully built engine visible to threads that read the field without taking
     * the lock.
     */
    private static volatile EMVEngine sEngine=null;

    public static void init(Context context) {

    }

    public static EMVEngine getDefault(){
        if(sEngine==null){
            synchronized (EMVFactory.class) {
                if (sEngine == null) {
                    sEngine = new EmvKernelEngine();
                }
            }
        }
        return sEngine;
    }
}
