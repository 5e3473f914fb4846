/*
 * Checks the engine math with concrete numbers. The camera test projects points through projection
 * times model-view, expecting the target at the center, +x to the right and +z up, then inverts
 * the model-view to recover the eye. The Euler test round-trips angles through the quaternion and
 * the world matrix. The 2-D tests place a rotated child under a scaled panel and hit-test points
 * in its node space, and the frustum test checks the axis conversions for a half-size screen.
 */
package com.telterel.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;
import com.telterel.k.camera.Frustum;
import com.telterel.k.camera.PerspectiveCamera;
import com.telterel.k.node.SceneNode;
import com.telterel.scene.EntityNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The math the 3-D race scene (J3, J7-J11) and the 2-D windows (every menu job) rest on: the camera's view and
 * projection, Euler angles through the quaternion, and the 2-D node transform that places and hit-tests widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class GeometryTest {

	/**
	 * Multiplies the homogeneous point (x, y, z, 1) by the column-major matrix and divides by w,
	 * giving normalized device coordinates, where the visible range is -1 to 1 on each axis.
	 */
	private static float[] ndc(BoundsBox m, float x, float y, float z) {
		float[] out = new float[4];
		Matrix.multiplyMV(out, 0, m.values, 0, new float[] {x, y, z, 1}, 0);
		return new float[] {out[0] / out[3], out[1] / out[3], out[2] / out[3]};
	}

	@Test
	public void raceCameraSeesItsTargetInTheMiddleUpUpAndRightRight() {
		PerspectiveCamera camera = new PerspectiveCamera();
		camera.setViewSize(320, 470);
		camera.lookAtWithUp(new MathPool(0, 260, 0), new MathPool(0, -600, 600), MathPool.UP); // as GameScene
		camera.setNearFar(200, 3500);
		BoundsBox clip = new BoundsBox();
		// The clip matrix is projection times model-view, so a point passes through the view
		// transform first.
		BoundsBox.multiply(camera.getProjectionMatrix(), camera.getModelViewMatrix(), clip);

		float[] target = ndc(clip, 0, 260, 0);
		assertEquals(0, target[0], 1e-5);
		assertEquals(0, target[1], 1e-5);
		// A depth strictly inside -1..1 puts the target between the near and far planes.
		assertTrue(target[2] > -1 && target[2] < 1);
		assertTrue("right", ndc(clip, 100, 260, 0)[0] > 0.05f);
		assertTrue("up", ndc(clip, 0, 260, 100)[1] > 0.05f);
		assertTrue("the near road below", ndc(clip, 0, 0, 0)[1] < -0.05f);

		BoundsBox inverse = new BoundsBox();
		BoundsBox.invert(camera.getModelViewMatrix(), inverse);
		// The eye is the origin of camera space, so sending that origin through the inverse
		// model-view gives the eye's world position passed to lookAtWithUp.
		MathPool eye = inverse.transform(new MathPool(), new MathPool());
		assertEquals(0, eye.x, 1e-3);
		assertEquals(-600, eye.y, 1e-3);
		assertEquals(600, eye.z, 1e-3);
	}

	@Test
	public void eulerDegreesSurviveTheQuaternionAsTheWheelsReadThem() {
		EntityNode wheel = new EntityNode("houlun");
		wheel.setRotationDegrees(new MathPool(30, -45, 60));
		MathPool euler = wheel.getRotation().toEuler(new MathPool());
		assertEquals(30, euler.x, 1e-3);
		assertEquals(-45, euler.y, 1e-3);
		assertEquals(60, euler.z, 1e-3);

		EntityNode placed = new EntityNode("placed");
		// setOrientation takes the quaternion directly, so the readback repeats on a node whose
		// rotation was not set from degrees.
		placed.setOrientation(wheel.getRotation());
		placed.getRotation().toEuler(euler);
		assertEquals("read back from its matrix", 30, euler.x, 1e-3);
		assertEquals(-45, euler.y, 1e-3);
		assertEquals(60, euler.z, 1e-3);

		EntityNode car = new EntityNode("car");
		car.setRotationDegrees(new MathPool(0, 0, 90));
		MathPool x = car.getWorldMatrix().transform(new MathPool(1, 0, 0), new MathPool());
		assertEquals(0, x.x, 1e-6);
		assertEquals("90 about z turns x onto y", 1, x.y, 1e-6);
	}

	@Test
	public void flatNodeHitTestsWhereItIsDrawn() {
		SceneNode panel = new SceneNode();
		panel.setPosition(100, 50);
		panel.setUniformScale(2);
		SceneNode needle = new SceneNode();
		needle.setSize(30, 10);
		needle.setAnchorPoint(0.5f, 0.5f);
		needle.setPosition(10, 20);
		needle.setRotation(90); // clockwise, as glRotatef(-90) draws it
		panel.addChild(needle);

		// The 30x10 needle turned 90 degrees spans 10x30, and the panel's scale of 2 makes that
		// 20x60. Its centre, at (10, 20) in the panel, maps to (100 + 20, 50 + 40) = (120, 90), so
		// the box starts at (120 - 10, 90 - 30) = (110, 60).
		Rect r = needle.transformRectWorld(new Rect());
		assertEquals(110, r.x, 1e-4);
		assertEquals(60, r.y, 1e-4);
		assertEquals(20, r.width, 1e-4);
		assertEquals(60, r.height, 1e-4);

		// In panel space the point is ((112 - 100)/2, (62 - 50)/2) = (6, 6); the needle's own
		// conversion then brings it inside its 30x10 box.
		Vec2 p = panel.convertToNodeSpace(112, 62, new Vec2());
		needle.convertToNodeSpace(p.x, p.y, p);
		assertEquals("its right end turned down", 29, p.x, 1e-4);
		assertEquals(1, p.y, 1e-4);
		assertTrue(needle.containsPoint(p.x, p.y));
		// (135, 85) lies to the right of the box's x span of 110..130, so the needle must not
		// contain it.
		panel.convertToNodeSpace(135, 85, p);
		needle.convertToNodeSpace(p.x, p.y, p);
		assertFalse(needle.containsPoint(p.x, p.y));
	}

	@Test
	public void flatNodeWorldPointCountsItsPositionOnce() {
		SceneNode node = new SceneNode();
		node.setSize(30, 10);
		node.setPosition(100, 50);
		// The expected (130, 60) is the position (100, 50) plus (30, 10), the node's size, with
		// the position added just once.
		Vec2 p = node.convertToWorldPoint(1, 1, new Vec2());
		assertEquals(130, p.x, 1e-4);
		assertEquals(60, p.y, 1e-4);
	}

	@Test
	public void frustumMapsEachAxisTheWayItsNameSays() {
		Frustum frustum = new Frustum();
		frustum.setViewSize(480, 800);
		frustum.setCenter(240, 400);
		// Each check halves or doubles a value: world 120 becomes screen 60, and screen 100
		// becomes world 200.
		assertEquals("world x to a half-size screen", 60, frustum.worldToScreenX(120, 240), 1e-4);
		assertEquals("screen y of a half-size screen to world", 200, frustum.screenToWorldY(100, 400), 1e-4);
	}
}
