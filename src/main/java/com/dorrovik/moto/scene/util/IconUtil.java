/*
 * Static helpers that give sprites and stateful buttons their texture regions from the shared
 * TextureManager.
 */
package com.dorrovik.moto.scene.util;

import com.telterel.k.node.NamedSprite;
import com.telterel.texture.TextureManager;
import com.telterel.texture.TextureRegion;
import com.telterel.window.StatefulButton;

public class IconUtil {

    
    public static void setTexture(NamedSprite nodeUtil ,String path){
        nodeUtil.setDrawableData(TextureManager.getInstance().getRegion(path));
    }
    
    /**
     * Parameters come happy first, but the normal picture goes into slot 1 and the happy one into
     * slot 2.
     */
    public static void setSlotImages(StatefulButton button ,TextureRegion happyPic ,TextureRegion normalPic){
        button.getSlot(1).setDrawableData(normalPic);
        button.getSlot(2).setDrawableData(happyPic);
    }
    
    
    public static void setSlotImagesByName(StatefulButton button ,String happyPic ,String normalPic){
        // Resolves both names through TextureManager and keeps the happy-then-normal order when
        // passing them on.
        setSlotImages(button, TextureManager.getInstance().getRegion(happyPic)
                , TextureManager.getInstance().getRegion(normalPic));
    }
}
