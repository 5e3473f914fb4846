/*
 * Bundles the vertex, texture-coordinate, normal and color buffers of one mesh. Only the vertex
 * buffer is required; the other three may be null or empty. Availability flags are fixed at
 * construction, and rewind uses them to reset every present buffer to position zero before the
 * data is read.
 */
package com.telterel.buffer;

import java.nio.Buffer;

public class MeshBuffers {

    private VertexBuffer vertexBuffer;
    private TexCoordBuffer texCoordBuffer;
    /**
     * Normals share the VertexBuffer type, so writeVertex lays them out three floats apiece.
     */
    private VertexBuffer normalBuffer;
    private ColorBuffer colorBuffer;

    private boolean hasTexCoords;
    private boolean hasNormals;
    private boolean hasColors;

    public MeshBuffers(final VertexBuffer vertexBuffer,
                       final TexCoordBuffer texCoordBuffer,
                       final VertexBuffer normalBuffer,
                       final ColorBuffer colorBuffer) {
        this.vertexBuffer = vertexBuffer;
        this.texCoordBuffer = texCoordBuffer;
        this.normalBuffer = normalBuffer;
        this.colorBuffer = colorBuffer;

        // A buffer counts as present only when it is non-null with a positive count, so a buffer
        // with count 0 is treated like a missing one.
        hasTexCoords = this.texCoordBuffer != null && this.texCoordBuffer.getCount() > 0;
        hasNormals = this.normalBuffer != null && this.normalBuffer.getCount() > 0;
        hasColors = this.colorBuffer != null && this.colorBuffer.getCount() > 0;
    }


    /**
     * Needed because each buffer's constructor leaves its position after the copied data. Skipping
     * absent buffers avoids dereferencing null ones, but the vertex buffer is reset
     * unconditionally, so it must not be null.
     */
    public void rewind() {
        ((Buffer) vertexBuffer.getBuffer()).position(0);
        if(hasTexCoords) {
            ((Buffer) texCoordBuffer.getBuffer()).position(0);
        }

        if(hasNormals) {
            ((Buffer) normalBuffer.getBuffer()).position(0);
        }

        if(hasColors) {
            ((Buffer) colorBuffer.getBuffer()).position(0);
        }
    }

    public boolean hasTexCoords() {
        return hasTexCoords;
    }

    public boolean hasNormals() {
        return hasNormals;
    }

    public boolean hasColors() {
        return hasColors;
    }

    public VertexBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public TexCoordBuffer getTexCoordBuffer() {
        return texCoordBuffer;
    }

    public VertexBuffer getNormalBuffer() {
        return normalBuffer;
    }

    public ColorBuffer getColorBuffer() {
        return colorBuffer;
    }
}
