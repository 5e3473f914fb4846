/*
 * Blend modes a RenderState can select; Alpha is its field default.
 */
package com.telterel.render;

public enum BlendMode {
    Off,
    Additive,
    PremultAlpha,
    AlphaAdditive,
    Color,
    Alpha,
    Modulate,
    ModulateX2    
}
