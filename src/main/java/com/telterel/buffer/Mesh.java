/*
 * Groups a mesh's MeshBuffers and IndexBuffer with drawing settings such as primitive type, color,
 * line width, point size, depth test and wireframe, all read through getters. The has* queries
 * forward to the MeshBuffers, so they fail on a mesh built with null buffers. Separately, the
 * vertices and indices arrays feed buildSubmeshIndices, which maps each vertex to the places where
 * it is referenced.
 */
package com.telterel.buffer;

import com.telterel.gl.PrimitiveType;
import com.telterel.gl.ShadeMode;
import com.telterel.math.Color;
import com.telterel.math.MathPool;

import java.util.ArrayList;

public class Mesh {

    public long id;
    public String name;

    public MathPool[] vertices;
    public int[] indices;

    private PrimitiveType primitiveType = PrimitiveType.TRIANGLES;

    public boolean hidden = false;

    public boolean enabled = true;
    protected boolean active = true;

    private Color color = new Color();

    private ShadeMode shadeMode = ShadeMode.SMOOTH;
    private float lineWidth = 3.0f;
    private boolean depthTest = true;
    private float pointSize = 1.0f;
    private boolean wireframe = false;

    /**
     * Null until buildSubmeshIndices runs; after that it holds one int[] per vertex, in vertex
     * order.
     */
    public ArrayList submeshIndices = null;

    protected MeshBuffers buffers;
    protected IndexBuffer indexBuffer;

    public MeshBuffers getBuffers() {
        return buffers;
    }

    /**
     * Keeps the passed Color object itself, so later changes to that object show through getColor.
     */
    public void setColor(final Color color) {
        this.color = color;
    }

    public Mesh(final MeshBuffers buffers, final IndexBuffer indexBuffer){
        this.buffers = buffers;
        this.indexBuffer = indexBuffer;
    }

    public IndexBuffer getIndexBuffer() {
        return indexBuffer;
    }

    public PrimitiveType getPrimitiveType() {
        return primitiveType;
    }

    public Color getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isDepthTest() {
        return depthTest;
    }

    public float getPointSize() {
        return pointSize;
    }

    public boolean isWireframe() {
        return wireframe;
    }

    public boolean hasTexCoords() {
        return buffers.hasTexCoords();
    }

    public boolean hasNormals() {
        return buffers.hasNormals();
    }

    public boolean hasColors() {
        return buffers.hasColors();
    }

    /**
     * For each vertex number i, collects every position j where indices[j] equals i. For example,
     * indices {0,1,2,2,1,3} with four vertices give [0], [1,4], [2,3], [5]. Both arrays must be
     * set. It takes vertices times indices steps, replaces any earlier list, and index values
     * outside 0 to vertices.length - 1 appear in no entry.
     */
    public void buildSubmeshIndices(){
        submeshIndices = new ArrayList();
        ArrayList sm = new ArrayList();

        for (int i = 0; i < vertices.length; i++) {
            // The scratch list is reused for each vertex, so it is cleared before each scan and
            // copied out into a fresh array.
            sm.clear();
            for (int j = 0; j < indices.length; j++) {
                if (indices[j] == i){
                    sm.add(j);
                }
            }
            int[] sm_ = new int[sm.size()];
            for (int j = 0; j < sm.size(); j++) {
                sm_[j] = (Integer) sm.get(j);
            }
            submeshIndices.add(sm_);
        }
    }
}
