/*
 * Holds the in-app purchase setup: store public keys, coin pack amounts, coin SKU names and
 * payment request values. `init` fills `STORE_KEYS_MAP` and registers every coin SKU with
 * OpenIAB's `SkuManager` for two store names. Each SKU maps to the app package name, a dot and the
 * SKU. Call `init` once, before any code reads `STORE_KEYS_MAP` or asks `SkuManager` for a store
 * SKU, because the map stays null until then.
 */
package com.talnodex.games.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.SkuManager;

public final class InAppConfig {
	
    /**
     * Keyed by the store name passed to `mapSku`, with that store's public key as the value; each
     * `init` call replaces it with a new map.
     */
    public static Map<String, String> STORE_KEYS_MAP;
    
    /**
     * Public keys of the stores, used to validate in-app purchases.
     */
    public static final String GOOGLE_PLAY_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
    public static final String APTOIDE_PUBLIC_KEY = "YOUR_APTOIDE_PUBLIC_KEY";

    /**
     * Shared, mutable static state that starts empty, so every caller sees and overwrites the same
     * value.
     */
    public static String mCurrentlyBuyingSku = "";

    /**
     * Coin counts per pack, paired by number with COIN1 to COIN5 (for example COIN3 with 750);
     * they are not final, so they can be changed while the app runs.
     */
    public static int ADD_Coin1 = 100;
    public static int ADD_Coin2 = 250;
    public static int ADD_Coin3 = 750;
    public static int ADD_Coin4 = 2000;
    public static int ADD_Coin5 = 5000;

    public static final String COIN_SUFFIX = "coin";
    public static final String COIN1 = "coin1";
    public static final String COIN2 = "coin2";
    public static final String COIN3 = "coin3";
    public static final String COIN4 = "coin4";
    public static final String COIN5 = "coin5";


    public static final int FORTUMO_REQUEST_CODE = 1239;
    public static final String FORTUMO_SERVICE_ID = "YOUR_FORTUMO_SERVICE_ID";
    public static final String FORTUMO_APP_SECRET = "YOUR_FORTUMO_APP_SECRET";

    /**
     * Fills the map of store public keys for Google Play and Aptoide and maps
     * the coin SKUs to the package-prefixed SKUs of each store.
     *
     * @param mContext
     */

    public static void init(Context mContext) {

        STORE_KEYS_MAP = new HashMap<String, String>();

        String publicBase64StringGP = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
        STORE_KEYS_MAP.put("com.google.play", publicBase64StringGP);

        String publicBase64StringAP = "YOUR_APTOIDE_PUBLIC_KEY";
        STORE_KEYS_MAP.put("cm.aptoide.pt", publicBase64StringAP);

        // Each `mapSku` call returns the manager, which lets the calls chain; with package name
        // "a.b", COIN1 maps to the store SKU "a.b.coin1".
        SkuManager.getInstance().mapSku(COIN1, "com.google.play", mContext.getApplicationContext().getPackageName()+"."+COIN1)
                .mapSku(COIN2, "com.google.play", mContext.getApplicationContext().getPackageName()+"."+COIN2)
                .mapSku(COIN3, "com.google.play", mContext.getApplicationContext().getPackageName()+"."+COIN3)
                .mapSku(COIN4, "com.google.play", mContext.getApplicationContext().getPackageName()+"."+COIN4)
                .mapSku(COIN5, "com.google.play", mContext.getApplicationContext().getPackageName()+"."+COIN5);

        // The second store gets the same package-prefixed SKU strings, so a coin pack must carry
        // the same id in both stores.
        SkuManager.getInstance().mapSku(COIN1, "cm.aptoide.pt", mContext.getApplicationContext().getPackageName()+"."+COIN1)
                .mapSku(COIN2, "cm.aptoide.pt", mContext.getApplicationContext().getPackageName()+"."+COIN2)
                .mapSku(COIN3, "cm.aptoide.pt", mContext.getApplicationContext().getPackageName()+"."+COIN3)
                .mapSku(COIN4, "cm.aptoide.pt", mContext.getApplicationContext().getPackageName()+"."+COIN4)
                .mapSku(COIN5, "cm.aptoide.pt", mContext.getApplicationContext().getPackageName()+"."+COIN5);

    }

    /**
     * The class holds only static members, so it is never instantiated.
     */
    private InAppConfig() {
    	// Private constructor.
    }
}
