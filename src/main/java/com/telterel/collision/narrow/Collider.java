package com.telterel.collision.narrow;

import com.telterel.collision.CollisionShape;

/**
 * A Collider has two boxes: bounds for a quick x/y overlap test, and endBounds for the finer
 * separating-axis test that decides an actual hit.
 */
public class Collider implements Cloneable {
	public int index;
	public CollisionShape shape = null;
	private boolean callbacksEnabled = true;
	private boolean colliding;
	private boolean enabled = true;
	public OrientedBox bounds;
	public OrientedBox endBounds;

	public Collider(float width, float height, float endWidth, float endHeight) {
		this.bounds =  new OrientedBox(width, height);
		this.endBounds =  new OrientedBox(endWidth, endHeight);
	}
	
	public void reset() {
	}
	
	public void onSeparate(Collider c1, Collider c2) {
	}
	
	public void setShape(CollisionShape shape) {
	this.shape = shape;
	}
	
	public void setCallbacksEnabled(boolean callbacksEnabled) {
	this.callbacksEnabled = callbacksEnabled;
	}
		
	/**
	 * testCollision checks this Collider for collision with another
	 * Collider.
	 */
	public boolean testCollision(Collider collidee) {
	boolean result = false;
	if (enabled) {
	if (this.bounds.intersects(collidee.bounds)) {
	// Reached only when the coarse bounds already intersect, so the separating-axis test runs only
	// on nearby pairs.
	if (SeparatingAxis.overlaps(this.endBounds, collidee.endBounds)) {
	if (callbacksEnabled)
	onCollide(this, collidee);
	colliding = true;
	return true;
	}
	// Bounds intersect but endBounds do not, so the pair is reported as separating rather than
	// colliding.
	if (callbacksEnabled)
	onSeparate(this, collidee);
	}
	// When enabled is false, this is skipped and colliding keeps its previous value.
	colliding = false;
	}
	// Always false here, because the colliding case returns early.
	return result;
	}
	
	public void onCollide(Collider c1, Collider c2) {
	}
	
	public boolean getCallbacksEnabled() {
	return callbacksEnabled;
	}
	
	public boolean getEnabled() {
	return enabled;
	}
		
	/**
	 * Returns the shallow copy made by copy.
	 */
	@Override
	public Object clone() {
	return copy();
	}
	
	/**
	 * Returns a shallow copy of this Collider, or null if
	 * cloning is not supported.
	 */
	public Collider copy() {
	Collider result;
	// Object.clone is shallow, so the copy shares bounds, endBounds and shape with this Collider.
	try {
	// Clone the super class first.
	result = (Collider)super.clone();
	} catch (CloneNotSupportedException ex) {
	// Cloning is not supported, so print the error
	// and return null.
	result = null;
	ex.printStackTrace();
	}
	return result;
	}
}
