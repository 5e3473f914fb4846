/*
 * Scene node that draws itself and its children into its own viewport rectangle with a Frustum
 * projection, and maps points between screen pixels and world coordinates.
 */
package com.telterel.k.node;

import com.telterel.App;
import com.telterel.math.Rect;
import com.telterel.math.Vec2;
import com.telterel.k.camera.Frustum;

import javax.microedition.khronos.opengles.GL10;

public class ViewportSprite extends SceneNode {

    protected Rect viewport;
    protected Frustum projector;

    /**
     * The viewport starts as the full display; the projector gets its view size and center only in
     * resetViewport.
     */
    public ViewportSprite() {
        viewport = new Rect(0, 0, App.display.getWidth(), App.display.getHeight());
        projector = new Frustum();
    }

    public float mapX(float screenX) {
        screenX -= viewport.x;
        return projector.screenToWorldX(screenX, viewport.width);
    }

    /**
     * Only the origin goes through mapPoint; width and height scale by the ratio of viewport size
     * to projector size.
     */
    public Rect mapRect(Rect srcRect, Rect result) {
        float dw, dh;
        Vec2 pos = Vec2.obtain();

        pos.set(srcRect.x, srcRect.y);
        mapPoint(pos, pos);
        dw = srcRect.width * (viewport.width / projector.getWidth());
        dh = srcRect.height * (viewport.height / projector.getHeight());
        result.set(pos.x, pos.y, dw, dh);

        Vec2.release(pos);
        return result;
    }

    /**
     * Coordinates are copied to locals first, so result may be srcPoint itself, as mapRect passes.
     * Y is flipped within the viewport's height.
     */
    public Vec2 mapPoint(Vec2 srcPoint, Vec2 result) {
        float x = srcPoint.x;
        float y = srcPoint.y;

        result.x = projector.worldToScreenX(x, viewport.width);
        result.y = viewport.height
                - projector.worldToScreenY(y, viewport.height);

        return result;
    }

    public void pause() {
    }

    public void resetViewport() {
        viewport.set(0, 0, App.display.getWidth(), App.display.getHeight());
        projector.setViewSize(viewport.width, viewport.height);
        projector.setCenter(viewport.width / 2, viewport.height / 2);
    }

    /**
     * Draws nothing, children included, when invisible. Viewport and projection are set before the
     * node's transform, and restoreTransform comes after the children so they inherit it.
     */
    @Override
    public void draw(GL10 gl) {
        if (visible) {
            gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width,
                    (int) viewport.height);
            projector.apply(gl);
            applyTransform(gl);
            drawSprite(gl);
            drawChildren(gl);
            restoreTransform(gl);
        }
    }

    /**
     * Flips against the display height and removes the viewport offset first, e.g. height 800,
     * screen y 100, viewport y 0 gives 700.
     */
    public float mapY(float screenY) {
        screenY = App.display.getHeight() - screenY - viewport.y;
        return projector.screenToWorldY(screenY, viewport.height);
    }
}
