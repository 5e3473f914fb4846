/*
 * Empty abstract base type; a Collider holds one through setShape.
 */
package com.telterel.collision;

public abstract class CollisionShape {
}
