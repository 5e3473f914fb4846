/*
 * Turns a material script into Material objects. loadMaterial reads the handle's resource through
 * ScriptParser into a Section tree. parseMaterial then walks each section named material, applying
 * its flat properties and building one Pass per pass child. Each pass gets one TextureStage per
 * texture_unit child, whose textures are looked up by name through TextureManager and whose scale
 * is parsed from one or two numbers. Every top-level child of the script is parsed and handed to
 * MaterialRegistry in script order, and the class keeps no state besides its lazily created single
 * instance.
 */
package com.telterel.binding.material;

import com.telterel.binding.ResourceHandle;
import com.telterel.render.Material;
import com.telterel.render.MaterialRegistry;
import com.telterel.render.Pass;
import com.telterel.render.TextureStage;
import com.telterel.resource.Resource;
import com.telterel.parser.Property;
import com.telterel.parser.ScriptParser;
import com.telterel.parser.Section;
import com.telterel.texture.TextureManager;

import java.io.IOException;

public class MaterialLoader {

    private static MaterialLoader instance;

    private MaterialLoader() {

    }

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static MaterialLoader getInstance() {
        if (instance == null) {
            instance = new MaterialLoader();
        }

        return instance;
    }

    /**
     * Returns null for any section whose name is not material. Otherwise the section's value is
     * passed to the Material constructor and properties are applied in order, so a repeated key
     * calls its setter again.
     */
    private Material parseMaterial(final Section section) {
        Material material = null;

        if (section.name.equals("material")) {
            material = new Material(section.value);
            Property property;

            for (int index = 0; index < section.properties.size(); index++) {
                property = (Property) section.properties.get(index);

                // Unknown property names fall through every branch and are ignored;
                // Integer.valueOf throws NumberFormatException for a value such as 2.5, which
                // aborts the whole load.
                if (property.name.equals("queue_id")) {
                    material.setPriority(Integer.valueOf(property.value)
                            .intValue());
                } else if (property.name.equals("transparent")) {
                    // Here and below, Boolean.valueOf yields true only for the text true in any
                    // letter case; yes or 1 give false.
                    material.setBlended(Boolean.valueOf(property.value)
                            .booleanValue());
                } else if (property.name.equals("depth_write")) {
                    material.setDepthWrite(Boolean.valueOf(property.value)
                            .booleanValue());
                } else if (property.name.equals("depth_func")) {
                    // depth_func is not applied
                } else if (property.name.equals("depth_test")) {
                    material.setDepthTest(Boolean.valueOf(property.value)
                            .booleanValue());
                }
            }

            Section child;

            // Only children named pass are used, and their passes are added in script order.
            for (int index = 0; index < section.children.size(); index++) {
                child = (Section) section.children.get(index);
                if (child.name.equals("pass")) {
                    final Pass pass = new Pass();
                    parsePass(child, pass);
                    material.addPass(pass);
                }
            }
        }

        return material;
    }

    private void parsePass(final Section section, final Pass pass) {
        Section child;

        for (int index = 0; index < section.children.size(); index++) {
            child = (Section) section.children.get(index);
            if (child.name.equals("texture_unit")) {
                final TextureStage stage = new TextureStage();
                parseTextureUnit(child, stage);
                pass.addStage(stage);
            }
        }
    }

    /**
     * texture_frames children are handled before the unit's own properties, so frame textures are
     * added to the stage ahead of any plain texture entry.
     */
    private void parseTextureUnit(final Section section, final TextureStage stage) {
        Section child;

        for (int index = 0; index < section.children.size(); index++) {
            child = (Section) section.children.get(index);
            if (child.name.equals("texture_frames")) {
                // is multitexture material
                Property property;

                for (int k = 0; k < child.properties.size(); k++) {
                    property = (Property) child.properties.get(k);
                    if (property.name.equals("texture")) {
                        // Only the part before the first dot becomes the region name: fire.png
                        // gives fire, and a.b.png gives a.
                        final String[] img = property.value.split("\\.");

                        // add texture resource
                        stage.addTexture(TextureManager.getInstance().requireRegion(img[0]));
                    }
                }
            }
        }

        Property property;

        for (int index = 0; index < section.properties.size(); index++) {
            property = (Property) section.properties.get(index);
            // A plain texture value is passed whole, extension included, unlike the frame entries
            // above.
            if (property.name.equals("texture")) {
                // is simple material
                stage.addTexture(TextureManager.getInstance().requireRegion(property.value));
            }else if (property.name.equals("scale")) {
                // Values are split on whitespace: scale 2 3 sets (2, 3), while scale 2 sets (2,
                // 2).
                final String[] values = property.value.split("\\s+");
                if (values.length > 1) {
                    stage.setScale(Float.valueOf(values[0]), Float.valueOf(values[1]));
                } else {
                    final float scale = Float.valueOf(values[0]);
                    stage.setScale(scale, scale);
                }
            }
        }
    }

    /**
     * Parses the resource afresh on every call, so each call registers its materials again.
     */
    public Material loadMaterial(final ResourceHandle handle) {
        final Resource resource = handle.resource;
        Section root = null;
        try {
            root = ScriptParser.getInstance().parse(resource.openStream());
        } catch (IOException e) {
            // Read failures are rethrown as an unchecked Error wrapping the IOException.
            throw new Error(e);
        }

        Section child;

        Material material;
        // Whatever parseMaterial returns for each top-level section, including null for sections
        // not named material, is registered in order.
        for (int index = 0; index < root.children.size(); index++) {
            child = (Section) root.children.get(index);
            material = parseMaterial(child);
            MaterialRegistry.getInstance().register(material);
        }
        // The result comes from parsing the root section itself, so it is a Material only when the
        // root is named material and null otherwise.
        return parseMaterial(root);
    }
}
