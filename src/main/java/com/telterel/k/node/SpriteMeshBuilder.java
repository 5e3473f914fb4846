/*
 * Fills Mesh buffers with textured quads, each drawn as two triangles of six unindexed vertices.
 * initQuadMesh sets the mesh flags and sizes buffers for a quad count. buildQuad or
 * buildTransformedQuad then clips the texture corners to the region, moves the screen corners in
 * proportion, and writes vertices through addVertex and putVertex at the buffers' current
 * positions. Temporary vectors and rects come from pools and are released before each method
 * returns.
 */
package com.telterel.k.node;

import com.telterel.graphics.TexCoord;
import com.telterel.math.Color;
import com.telterel.math.MathPool;
import com.telterel.math.Rect;
import com.telterel.math.Vec2;
import com.telterel.mesh.Mesh;
import com.telterel.texture.TextureRegion;
import com.telterel.util.BufferFactory;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SpriteMeshBuilder {

    /**
     * Created on the first getInstance call.
     */
    private static SpriteMeshBuilder instance;

    private static final short[] stripIndices = new short[] { 0, 1, 1, 2, 2,
            3, 3, 0 };

    public static SpriteMeshBuilder getInstance() {
        if (instance == null) {
            instance = new SpriteMeshBuilder();
        }
        return instance;
    }

    /**
     * Reuses the buffer when its capacity covers size, e.g. 18 floats for one quad's positions; a
     * larger buffer is kept, so capacity can exceed what is written.
     */
    private FloatBuffer ensureFloatBuffer(FloatBuffer buffer, int size) {
        if (buffer == null || buffer.capacity() < size) {
            buffer = BufferFactory.createFloatBuffer(size);
        }
        return buffer;
    }

    private ShortBuffer ensureShortBuffer(ShortBuffer buffer, int size) {
        if (buffer == null || buffer.capacity() < size) {
            buffer = BufferFactory.createShortBuffer(size);
        }
        return buffer;
    }

    /**
     * Clips the box from quadmin to quadmax to quad and moves coordmin and coordmax, the matching
     * corners in the other space, in proportion; all four vectors change in place. Nothing changes
     * when quad contains the box.
     */
    private void clipToRect(Rect quad, Vec2 quadmin, Vec2 quadmax,
            Vec2 coordmin, Vec2 coordmax) {
        Rect scratch = Rect.obtain();
        Rect texRect = Rect.obtain();
        scratch.setCorners(quadmin, quadmax);
        texRect.setCorners(coordmin, coordmax);
        if (!quad.contains(scratch)) {
            if (!quad.intersects(scratch)) {
                // no overlap: collapse onto the nearest edge
                if (scratch.getMaxX() <= quad.getMinX()) {
                    // left of
                    quadmin.x = quadmax.x = quad.getMinX();

                    coordmin.x = coordmax.x = texRect.getMaxX();
                } else if (scratch.getMinX() >= quad.getMaxX()) {
                    // right of
                    quadmin.x = quadmax.x = quad.getMaxX();

                    coordmin.x = coordmax.x = texRect.getMinX();
                }

                if (scratch.getMinY() >= quad.getMaxY()) {
                    // top
                    quadmin.y = quadmax.y = quad.getMaxY();

                    coordmin.y = coordmax.y = texRect.getMinY();
                } else if (scratch.getMaxY() <= quad.getMinY()) {
                    // bottom
                    quadmin.y = quadmax.y = quad.getMinY();

                    coordmin.y = coordmax.y = texRect.getMaxY();
                }
                // After collapsing onto an edge, corners still outside quad on either axis are
                // clamped to its edges.
                if (quadmin.x < quad.getMinX()) {
                    quadmin.x = quad.getMinX();
                }
                if (quadmin.y < quad.getMinY()) {
                    quadmin.y = quad.getMinY();
                }
                if (quadmax.x > quad.getMaxX()) {
                    quadmax.x = quad.getMaxX();
                }
                if (quadmax.y > quad.getMaxY()) {
                    quadmax.y = quad.getMaxY();
                }
            } else {
                // partial overlap: trim each side and move the other rect's edge in proportion
                Rect target = Rect.obtain();
                target.copyFrom(scratch);
                if (scratch.getMinX() < quad.getMinX()) {
                    target.setMinX(quad.getMinX());
                    quadmin.x = target.getMinX();
                    // Example: a box from x 0 to 100 whose other corners span 0 to 50, clipped at
                    // quad min 20, gives xp = 20 * (50 / 100) = 10, so coordmin.x becomes 10.
                    float xp = (target.getMinX() - scratch.getMinX()) * (texRect.getWidth() / scratch.getWidth());
                    coordmin.x = xp + texRect.getMinX();
                    // Both rects are trimmed so later sides measure from the clipped edge; the
                    // ratio stays the same, 40 / 80 in the example, because both shrink in
                    // proportion.
                    scratch.setMinX(target.getMinX());
                    texRect.setMinX(coordmin.x);
                }
                if (scratch.getMaxX() > quad.getMaxX()) {
                    target.setMaxX(quad.getMaxX());
                    quadmax.x = target.getMaxX();
                    // xp is zero or negative here, pulling the far coordinate inward by the same
                    // ratio.
                    float xp = (target.getMaxX() - scratch.getMaxX()) * (texRect.getWidth() / scratch.getWidth());
                    coordmax.x = xp + texRect.getMaxX();
                    scratch.setMaxX(target.getMaxX());
                    texRect.setMaxX(coordmax.x);
                }
                if (scratch.getMaxY() > quad.getMaxY()) {
                    target.setMaxY(quad.getMaxY());
                    quadmax.y = target.getMaxY();
                    float yp = (target.getMaxY() - scratch.getMaxY()) * (texRect.getHeight() / scratch.getHeight());
                    coordmax.y = yp + texRect.getMaxY();
                    scratch.setMaxY(target.getMaxY());
                    texRect.setMaxY(coordmax.y);
                }
                if (scratch.getMinY() < quad.getMinY()) {
                    target.setMinY(quad.getMinY());
                    quadmin.y = target.getMinY();
                    float yp = (target.getMinY() - scratch.getMinY()) * (texRect.getHeight() / scratch.getHeight());
                    coordmin.y = yp + texRect.getMinY();
                    scratch.setMinY(target.getMinY());
                    texRect.setMinY(coordmin.y);
                }
                Rect.release(target);
            }
        }

        Rect.release(texRect);
        Rect.release(scratch);
    }

    /**
     * A null mesh gets a new one. Flags are set before fillBuffers because it reads them to choose
     * which buffers to size; with no indices, indexCount holds the vertex count, six per quad,
     * e.g. 12 for two quads.
     */
    public Mesh initQuadMesh(int quadCount, Mesh mesh) {
        if (mesh == null) {
            mesh = new Mesh();
        }
        mesh.setHasIndices(false);
        mesh.setPrimitiveMode(GL10.GL_TRIANGLES);
        mesh.setHasTexCoords(true);
        mesh.setHasColors(false);
        this.fillBuffers(quadCount * 6, 0, mesh);
        mesh.setIndexCount(quadCount * 6);
        return mesh;
    }

    /**
     * Screen corners span 0,0 to w,h and texture corners span the region's original size,
     * converted by getTexCoords. Buffers are rewound before writing so the six vertices start at
     * position 0, and again after so GL reads from the start.
     */
    public Mesh buildTexturedQuad(TextureRegion textureRegion, float w, float h,
            Mesh mesh) {
        mesh = initQuadMesh(1, mesh);
        mesh.setTexture(textureRegion);
        mesh.rewindBuffers();
        Vec2 min = Vec2.obtain();
        Vec2 max = Vec2.obtain();
        Vec2 texmin = Vec2.obtain();
        Vec2 texmax = Vec2.obtain();
        min.set(0, 0);
        max.set(w, h);
        texmin.set(0, 0);
        texmax.set(textureRegion.getOriginalWidth(), textureRegion.getOriginalHeight());
        buildTransformedQuad(min, max, texmin, texmax, textureRegion, mesh);
        Vec2.release(min);
        Vec2.release(max);
        Vec2.release(texmin);
        Vec2.release(texmax);
        mesh.rewindBuffers();
        return mesh;
    }

    /**
     * Positions take 3 floats per vertex, texture coordinates 2 and colors 4, so 6 vertices need
     * 18, 12 and 24; only buffers whose flag is set are ensured.
     */
    public void fillBuffers(int vertexCount, int indexCount, Mesh mesh) {
        mesh.setVertices(ensureFloatBuffer(mesh.getVertices(), vertexCount * 3));
        if (mesh.hasTexCoords()) {
            mesh.setTexCoords(ensureFloatBuffer(mesh.getTexCoords(), vertexCount * 2));
        }
        if (mesh.hasColors()) {
            mesh.setColors(ensureFloatBuffer(mesh.getColors(), vertexCount * 4));
        }
        if (mesh.hasIndices()) {
            mesh.setIndices(ensureShortBuffer(mesh.getIndices(), indexCount));
        }
        mesh.rewindBuffers();
    }

    /**
     * Does not rewind, so successive calls append quads after earlier ones, e.g. into a mesh
     * prepared by initQuadMesh for several quads.
     */
    public void buildQuad(Rect screenRect, Rect texRect,
            TextureRegion textureRegion, Mesh mesh) {
        Vec2 min = Vec2.obtain();
        Vec2 max = Vec2.obtain();
        Vec2 texmin = Vec2.obtain();
        Vec2 texmax = Vec2.obtain();

        buildTransformedQuad(screenRect.getMin(min), screenRect.getMax(max),
                texRect.getMin(texmin), texRect.getMax(texmax), textureRegion, mesh);

        Vec2.release(min);
        Vec2.release(max);
        Vec2.release(texmin);
        Vec2.release(texmax);
    }

    /**
     * The region rect acts as the clip box and the texture corners as the box clipped, so texture
     * corners stay inside the region while min and max, the screen corners, follow in proportion.
     * The caller's vectors are changed.
     */
    public void buildTransformedQuad(Vec2 min, Vec2 max, Vec2 coordmin,
            Vec2 coordmax, TextureRegion textureRegion, Mesh mesh) {
        Rect texRect = Rect.obtain();
        textureRegion.getRect(texRect);
        clipToRect(texRect, coordmin, coordmax, min, max);
        Rect.release(texRect);

        Vec2 vertex = Vec2.obtain();
        TexCoord texelCoord = TexCoord.obtain();
        // Top left
        vertex.set(min.x, min.y);
        textureRegion.getTexCoords(coordmin.x, coordmin.y, texelCoord);
        // Vertices form triangles top left, top right, bottom left and then top right, bottom
        // right, bottom left.
        addVertex(vertex, texelCoord, mesh);

        // Top right
        vertex.set(max.x, min.y);
        textureRegion.getTexCoords(coordmax.x, coordmin.y, texelCoord);
        addVertex(vertex, texelCoord, mesh);

        // bottom left
        vertex.set(min.x, max.y);
        textureRegion.getTexCoords(coordmin.x, coordmax.y, texelCoord);
        addVertex(vertex, texelCoord, mesh);

        // top right again
        vertex.set(max.x, min.y);
        textureRegion.getTexCoords(coordmax.x, coordmin.y, texelCoord);
        addVertex(vertex, texelCoord, mesh);

        // bottom right
        vertex.set(max.x, max.y);
        textureRegion.getTexCoords(coordmax.x, coordmax.y, texelCoord);
        addVertex(vertex, texelCoord, mesh);

        // bottom left again
        vertex.set(min.x, max.y);
        textureRegion.getTexCoords(coordmin.x, coordmax.y, texelCoord);
        addVertex(vertex, texelCoord, mesh);
        TexCoord.release(texelCoord);
        Vec2.release(vertex);
    }

    /**
     * Lifts the 2D point to z = 0; normal and color are null, so only position and texture
     * coordinates are written.
     */
    public void addVertex(Vec2 vertex, TexCoord texelCoord, Mesh mesh) {
        MathPool vertexpos = MathPool.obtain();
        vertexpos.set(vertex.x, vertex.y, 0);
        putVertex(vertexpos, texelCoord, null, null, mesh);
        MathPool.release(vertexpos);
    }

    /**
     * Relative puts advance each buffer's position, and writing past capacity throws
     * BufferOverflowException. The texture coordinate buffer must exist; color is written only
     * when non-null and normal is not used.
     */
    public void putVertex(MathPool vertexPos, TexCoord texelCoord,
            MathPool normal, Color color, Mesh mesh) {
        FloatBuffer verticesBuffer = mesh.getVertices();
        verticesBuffer.put(vertexPos.x);
        verticesBuffer.put(vertexPos.y);
        verticesBuffer.put(vertexPos.z);

        FloatBuffer textureCoordsBuffer = mesh.getTexCoords();
        textureCoordsBuffer.put(texelCoord.u);
        textureCoordsBuffer.put(texelCoord.v);

        if (color != null) {
            FloatBuffer colorBuffer = mesh.getColors();
            colorBuffer.put(color.red);
            colorBuffer.put(color.green);
            colorBuffer.put(color.blue);
            colorBuffer.put(color.alpha);
        }
    }

}
