/*
 * Single shared, lazily created table mapping material names to Material objects.
 */
package com.telterel.render;

import java.util.HashMap;

public class MaterialRegistry {
    private HashMap materials = new HashMap();
    private static MaterialRegistry instance;

    private MaterialRegistry() {

    }

    public static MaterialRegistry getInstance() {
        if (instance == null) {
            instance = new MaterialRegistry();
        }

        return instance;
    }

    /**
     * Returns null for a name that was never registered.
     */
    public Material getMaterial(String materialName) {
        return (Material) materials.get(materialName);
    }

    public void register(Material material) {
        // Keyed by getName at registration time; registering another material with the same name
        // replaces the earlier one.
        materials.put(material.getName(), material);
    }

}
