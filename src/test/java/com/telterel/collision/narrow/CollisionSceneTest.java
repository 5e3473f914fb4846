/*
 * Adds three colliders, removes the first and then adds one whose testCollision matches only the
 * third, which must still be reported. A collider added after a removal is therefore tested
 * against the colliders that remain.
 */
package com.telterel.collision.narrow;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CollisionSceneTest {

	@Test
	public void colliderAddedAfterARemovalStillMeetsTheOthers() {
		CollisionScene scene = new CollisionScene();
		Collider first = new Collider(1, 1, 1, 1);
		Collider second = new Collider(1, 1, 1, 1);
		final Collider third = new Collider(1, 1, 1, 1);
		scene.addCollider(first);
		scene.addCollider(second);
		scene.addCollider(third);
		scene.removeCollider(first);
		Collider added = new Collider(1, 1, 1, 1) {
			public boolean testCollision(Collider collidee) {
				return collidee == third;
			}
		};
		scene.addCollider(added);
		assertTrue(scene.hasCollisionWith(added));
	}
}
