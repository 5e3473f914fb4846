package com.telterel.render;

/**
 * RenderState uses Keep for all front and back stencil operations.
 */
public enum StencilOp {
    Keep,
    Zero,
    Replace,
    Increment,
    IncrementWrap,
    Decrement,
    DecrementWrap,
    Invert
}
