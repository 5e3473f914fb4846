/*
 * Bundle of fixed-function drawing settings: point sprites, wireframe, culling, depth test and
 * write, color write, blending, alpha test, polygon offset and front/back stencil. Each
 * non-stencil setting is paired with an apply flag that starts true; the setters shown set that
 * flag to true along with the value. All fields are primitives or enum constants, so copy's
 * field-by-field clone yields an independent state.
 */
package com.telterel.render;

public class RenderState implements Cloneable {
    /**
     * Shared preset instances; they are mutable, so changing a field on one changes it for every
     * user.
     */
    public static final RenderState DEFAULT = new RenderState();
    /**
     * Differs from DEFAULT only in depthTest being false.
     */
    public static final RenderState NO_DEPTH_TEST = new RenderState();
    /**
     * Same values as DEFAULT but with every apply flag cleared in the static block below.
     */
    public static final RenderState MINIMAL = new RenderState();

    boolean pointSprite = false;
    boolean applyPointSprite = true;

    boolean wireframe = false;
    boolean applyWireframe = true;

    CullMode cullMode = CullMode.Off;
    boolean applyCullMode = true;

    boolean depthWrite = true;
    boolean applyDepthWrite = true;

    boolean depthTest = true;
    boolean applyDepthTest = true;

    boolean colorWrite = true;
    boolean applyColorWrite = true;

    BlendMode blendMode = BlendMode.Alpha;
    boolean applyBlendMode = true;

    boolean alphaTest = false;
    boolean applyAlphaTest = true;

    float alphaFallOff = 0.0f;
    boolean applyAlphaFallOff = true;

    /**
     * Factor and units are governed together with offsetEnabled by the single applyPolyOffset
     * flag.
     */
    float offsetFactor = 0.0f;
    float offsetUnits = 0.0f;
    boolean offsetEnabled = false;
    boolean applyPolyOffset = true;

    /**
     * The stencil settings have no apply flags.
     */
    boolean stencilEnabled = false;
    boolean stencilTwoSided = false;

    // front
    StencilOp stencilFailOp = StencilOp.Keep;
    StencilOp stencilZFailOp = StencilOp.Keep;
    StencilOp stencilPassOp = StencilOp.Keep;

    // back
    StencilOp backStencilFailOp = StencilOp.Keep;
    StencilOp backStencilZFailOp = StencilOp.Keep;
    StencilOp backStencilPassOp = StencilOp.Keep;

    CompareFunc stencilFunc = CompareFunc.Always;
    CompareFunc backStencilFunc = CompareFunc.Always;

    static {
        // Sets cullMode to its existing default, so depthTest is the only field that differs from
        // DEFAULT.
        NO_DEPTH_TEST.cullMode = CullMode.Off;
        NO_DEPTH_TEST.depthTest = false;

        MINIMAL.applyPointSprite = false;
        MINIMAL.applyWireframe = false;
        MINIMAL.applyCullMode = false;
        MINIMAL.applyDepthWrite = false;
        MINIMAL.applyDepthTest = false;
        MINIMAL.applyColorWrite = false;
        MINIMAL.applyBlendMode = false;
        MINIMAL.applyAlphaTest = false;
        MINIMAL.applyAlphaFallOff = false;

        MINIMAL.applyPolyOffset = false;
    }

    public RenderState copy() {
        try {
            // A shallow clone is enough because every field is a primitive or an enum constant.
            RenderState copy = (RenderState)super.clone();
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * Setting a value also turns its apply flag back on, so a copy of MINIMAL given setBlendMode
     * applies blending again.
     */
    public void setBlendMode(BlendMode blend) {
        this.applyBlendMode = true;
        this.blendMode = blend;
    }

    public void setCullMode(CullMode cullMode) {
        this.applyCullMode = true;
        this.cullMode = cullMode;
    }

    /**
     * The same holds here: a copy of NO_DEPTH_TEST can get depth testing back through this setter.
     */
    public void setDepthTest(boolean test) {
        applyDepthTest = true;
        this.depthTest = test;
    }

    public void setDepthWrite(boolean write) {
        applyDepthWrite = true;
        this.depthWrite = write;
    }

    /**
     * Getters report stored values only; the apply flags are package-private and have no getters.
     */
    public boolean isStencilEnabled() {
        return stencilEnabled;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public boolean isPointSprite() {
        return pointSprite;
    }

    public boolean isAlphaTest() {
        return alphaTest;
    }

    public CullMode getCullMode() {
        return cullMode;
    }

    public boolean isDepthTest() {
        return depthTest;
    }

    public boolean isDepthWrite() {
        return depthWrite;
    }

    public boolean isWireframe() {
        return wireframe;
    }

    public boolean isColorWrite() {
        return colorWrite;
    }

    public float getOffsetFactor() {
        return offsetFactor;
    }

    public float getOffsetUnits() {
        return offsetUnits;
    }

    public boolean isOffsetEnabled() {
        return offsetEnabled;
    }

    public float getAlphaFallOff() {
        return alphaFallOff;
    }

    /**
     * Lists every value and apply flag except the stencil settings, one per line.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("RenderState[");
        buf.append("\npointSprite=").append(pointSprite);
        buf.append("\napplyPointSprite=").append(applyPointSprite);

        buf.append("\nwireframe=").append(wireframe);
        buf.append("\napplyWireFrame=").append(applyWireframe);

        buf.append("\ncullMode=").append(cullMode);
        buf.append("\napplyCullMode=").append(applyCullMode);

        buf.append("\ndepthWrite=").append(depthWrite);
        buf.append("\napplyDepthWrite=").append(applyDepthWrite);

        buf.append("\ndepthTest=").append(depthTest);
        buf.append("\napplyDepthTest=").append(applyDepthTest);

        buf.append("\ncolorWrite=").append(colorWrite);
        buf.append("\napplyColorWrite=").append(applyColorWrite);

        buf.append("\nblendMode=").append(blendMode);
        buf.append("\napplyBlendMode=").append(applyBlendMode);

        buf.append("\nalphaTest=").append(alphaTest);
        buf.append("\napplyAlphaTest=").append(applyAlphaTest);

        buf.append("\nalphaFallOff=").append(alphaFallOff);
        buf.append("\napplyAlphaFallOff=").append(applyAlphaFallOff);

        buf.append("\noffsetEnabled=").append(offsetEnabled);
        buf.append("\napplyPolyOffset=").append(applyPolyOffset);
        buf.append("\noffsetFactor=").append(offsetFactor);
        buf.append("\noffsetUnits=").append(offsetUnits);

        buf.append("\n]");

        return buf.toString();
    }

    public Object clone() {
        return copy();
    }
}
