/*
 * Fixed catalogue of gem products, each with an item id, a gem count and a price in cents. find
 * scans the array in order and returns the first reward whose name equals the id, or null for an
 * unknown id.
 */
package com.dorrovik.moto.core;

import com.dorrovik.moto.reward.Reward;

public final class ChargeCatalog {
    
    // in-app products: sku, gems, price in cents
    private static final Reward[] gems = {
        new Reward("gem_10", 10, 99),
        new Reward("gem_55", 55, 499),
        new Reward("gem_120", 120, 999),
        new Reward("gem_250", 250, 1999),
    };

    public static Reward find(String itemId) {
        for (int i = 0; i < gems.length; i++) {
            if (gems[i].getName().equals(itemId)) {
                return gems[i];
            }
        }
        return null;
    }

    public static Reward[] gems() {
        return gems;
    }
}
