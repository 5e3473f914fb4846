/*
 * Mirrors the OpenGL ES 1.x settings GlRenderer toggles, letting it compare before issuing GL
 * calls, and holds its color and scissor stacks. reset makes GL calls that put the context in a
 * known state and sets each field to match.
 */
package com.telterel.k.node;

import com.telterel.math.Color;
import com.telterel.mesh.Mesh;

import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GlState {

    public int boundElementBuffer;
    public int boundArrayBuffer;
    public boolean vertexArrayEnabled;
    public boolean texCoordArrayEnabled;
    public boolean colorArrayEnabled;
    public boolean normalArrayEnabled;
    public int boundTexture;
    public boolean scissorEnabled;
    public Color color;
    public Mesh currentMesh;
    public Stack colorStack;
    public Stack scissorStack;

    /**
     * Leaves the buffer ids and boundTexture at 0 without any GL call; the mirror only reflects
     * the context after reset.
     */
    public GlState() {
        this.normalArrayEnabled = false;
        this.colorArrayEnabled = false;
        this.texCoordArrayEnabled = false;
        this.vertexArrayEnabled = false;
        this.color = new Color();
        this.currentMesh = null;
        this.colorStack = new Stack();
        this.scissorStack = new Stack();
        this.scissorEnabled = false;
    }

    /**
     * Each GL call is paired with the field it sets so the mirror stays accurate. The color
     * stack's bottom entry is this.color itself, refilled in place from Color.DEFAULT; the scissor
     * stack is emptied and the test disabled.
     */
    public void reset(GL10 gl) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
                GL10.GL_MODULATE);

        this.texCoordArrayEnabled = true;

        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        this.boundTexture = 0;

        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        this.colorArrayEnabled = false;

        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        this.normalArrayEnabled = false;

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        this.vertexArrayEnabled = true;

        ((GL11) gl).glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
        this.boundArrayBuffer = 0;

        ((GL11) gl).glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
        this.boundElementBuffer = 0;

        this.color.set(Color.DEFAULT);
        gl.glColor4f(this.color.red, this.color.green, this.color.blue,
                this.color.alpha);

        this.colorStack.clear();
        this.colorStack.push(this.color);

        this.scissorStack.clear();
        this.scissorEnabled = false;

        gl.glDisable(GL10.GL_SCISSOR_TEST);
        this.currentMesh = null;
    }

}
