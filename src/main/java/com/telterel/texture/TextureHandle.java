/*
 * Marker subtype of Texture with no extra methods; TextureGroup implements it.
 */
package com.telterel.texture;

public interface TextureHandle extends Texture {

}
