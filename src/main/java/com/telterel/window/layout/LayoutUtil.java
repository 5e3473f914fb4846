/*
 * Positions nodes by anchors. The align overloads default the target to the parent and the offsets
 * to zero, and all of them reach the private place. place computes the new position, and align
 * then moves the node there.
 */
package com.telterel.window.layout;

import com.telterel.k.node.FlatNode;
import com.telterel.math.Rect;
import com.telterel.math.Vec2;

/**
 * 对齐：把节点的锚点移到目标（默认为父节点）的锚点上，再加偏移
 */
public class LayoutUtil {

	public static void align(FlatNode node, Anchor nodeAnchor, Anchor parentAnchor) {
		align(node, nodeAnchor, node.getParent(), parentAnchor, 0, 0);
	}

	public static void align(FlatNode node, Anchor nodeAnchor, Anchor parentAnchor, float dx, float dy) {
		align(node, nodeAnchor, node.getParent(), parentAnchor, dx, dy);
	}

	public static void align(FlatNode node, Anchor nodeAnchor, FlatNode target, Anchor targetAnchor) {
		align(node, nodeAnchor, target, targetAnchor, 0, 0);
	}

	public static void align(FlatNode node, Anchor nodeAnchor, FlatNode target, Anchor targetAnchor, float dx, float dy) {
		Vec2 position = Vec2.obtain();
		place(node, nodeAnchor.getX(), nodeAnchor.getY(), target, targetAnchor.getX(), targetAnchor.getY(), dx, dy, position);
		node.setPosition(position.x, position.y);
		Vec2.release(position);
	}

	/** the position that aligns the node in its parent; the node does not move */
	public static Vec2 place(FlatNode node, float nodeX, float nodeY, float parentX, float parentY, float dx, float dy, Vec2 result) {
		return place(node, nodeX, nodeY, node.getParent(), parentX, parentY, dx, dy, result);
	}

	private static Vec2 place(FlatNode node, float nodeX, float nodeY, FlatNode target, float targetX, float targetY, float dx, float dy, Vec2 result) {
		// One scratch rect holds both the sibling's bounds and the node's bounds; the sibling's
		// values are read before node.transformRect reuses it.
		Rect bounds = Rect.obtain();
		float x, y;
		// For the parent, the anchor is measured in its own local space, from 0 to its width and
		// height.
		if (target == node.getParent()) {
			x = target.getWidth() * targetX;
			y = target.getHeight() * targetY;
		} else {
			// a sibling: its bounds in the parent's space
			target.transformRect(bounds);
			x = bounds.x + bounds.width * targetX;
			y = bounds.y + bounds.height * targetY;
		}
		node.transformRect(bounds);
		// Shifting the position by the gap between the target point plus offset and the node's own
		// anchor point puts that anchor on the target. For example, position 10, bounds x 10,
		// width 20, node anchor 0.5 and target 50 give 10 + 50 - 10 - 10 = 40.
		result.set(node.getPositionX() + x + dx - bounds.x - bounds.width * nodeX,
				node.getPositionY() + y + dy - bounds.y - bounds.height * nodeY);
		Rect.release(bounds);
		return result;
	}
}
