package org.onepf.oms;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for OpenIAB's SkuManager (the open in-app billing library, served by no registry
 * here): keeps the mapping of the app's SKUs to each store's SKUs, and nothing more.
 */
public class SkuManager {

    private static final SkuManager INSTANCE = new SkuManager();

    private final Map<String, Map<String, String>> storeSkus = new HashMap<String, Map<String, String>>();

    public static SkuManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null or empty arguments are stored here unchecked, unlike OpenIAB, which throws on them.
     */
    public SkuManager mapSku(String sku, String storeName, String storeSku) {
        Map<String, String> skus = storeSkus.get(storeName);
        if (skus == null) {
            skus = new HashMap<String, String>();
            storeSkus.put(storeName, skus);
        }
        skus.put(sku, storeSku);
        return this;
    }
}
