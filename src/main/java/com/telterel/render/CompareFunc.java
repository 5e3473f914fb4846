/*
 * Comparison functions for RenderState stencil tests, defaulting to Always.
 */
package com.telterel.render;

public enum CompareFunc {
    Never,
    Equal,
    Less,
    LessOrEqual,
    Greater,
    GreaterOrEqual,
    NotEqual,
    Always
}
