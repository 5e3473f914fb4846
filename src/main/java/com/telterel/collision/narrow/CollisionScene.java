package com.telterel.collision.narrow;

import java.util.ArrayList;

/**
 * CollisionScene holds an owner Collider and a list of Colliders. The owner is
 * checked against the x range between minBound and maxBound and against each
 * Collider, and the Colliders are tested against each other.
 */
public class CollisionScene {
	public Collider owner;
	public float minBound = 0f;
	public float maxBound = 0f;
	private boolean active = true;
	/**
	 * Scratch field that update overwrites; after the loop it holds the last Collider in the list.
	 */
	Collider current = null;
	private ArrayList colliders =  new ArrayList();
	
	public void update() {
	owner.reset();
	for(int i = 0; i < colliders.size(); i++) {
		current = (Collider)colliders.get(i);
		current.reset();
	}
	}
	
	/**
	 * Only callbacks are switched, so collision tests keep running and keep updating each
	 * Collider's colliding flag.
	 */
	public void setActive(boolean active) {
	owner.setCallbacksEnabled(active);
	for(int i = 0; i < colliders.size(); i++) {
	((Collider)colliders.get(i)).setCallbacksEnabled(active);
	}
	this.active = active;
	}
	
	public boolean hasCollisionWith(Collider other) {
	boolean result = false;
	for (int i = 0; i < colliders.size(); i++) {
	// Skips other itself and stops at the first hit, so later colliders are not tested.
	if (other != colliders.get(i) && other.testCollision(((Collider)colliders.get(i)))) {
	result = true;
	break;
	}
	}
	return result;
	}
	
	/**
	 * addCollider adds a Collider to the list and stores its list index
	 * in the Collider.
	 */
	public void addCollider(Collider c) {
	colliders.add(c);
	// indexOf returns the first identical entry, so adding the same Collider twice stores the
	// earlier index. Indices are not renumbered when removeCollider runs.
	c.index = colliders.indexOf(c);
	}
	
	public boolean resolveCollisions() {
	boolean result = false;
	// An owner centre outside [minBound, maxBound] counts as a collision with a null partner, and
	// no pair tests run on this call.
	if (owner.endBounds.worldCenter.x < minBound || owner.endBounds.worldCenter.x > maxBound) {
	owner.onCollide(owner, null);
	return true;
	}
	// The owner's bounds straddle a limit: separation is reported first, then a collision if
	// endBounds straddle it too. Both callbacks get null as the second Collider.
	if (SeparatingAxis.containsPoint(owner.bounds, minBound) || SeparatingAxis.containsPoint(owner.bounds, maxBound)) {
	owner.onSeparate(owner, null);
	if (SeparatingAxis.containsPoint(owner.endBounds, minBound) || SeparatingAxis.containsPoint(owner.endBounds, maxBound)) {
	owner.onCollide(owner, null);
	return true;
	}
	}
	// The owner is tested against every collider, then each unordered pair once, since j starts at
	// i + 1.
	for (int i = 0; i < colliders.size(); i++) {
	final Collider c0 = (Collider)colliders.get(i);
	owner.testCollision(c0);
	}
	for (int i = 0; i < colliders.size(); i++) {
	final Collider c0 = (Collider)colliders.get(i);
	for (int j = i + 1; j < colliders.size(); j++)
	c0.testCollision(((Collider)colliders.get(j)));
	}
	// Stays false when the pair tests run; only the boundary cases return true.
	return result;
	}
	
	/**
	 * removeCollider removes a Collider from the list.
	 */
	public void removeCollider(Collider c) {
	colliders.remove(c);
	}

}
