/*
 * Face culling choices for RenderState, which defaults to Off.
 */
package com.telterel.render;

public enum CullMode {
    Off,
    Front,
    Back,
    FrontAndBack
}
