/*
 * Node of a 2D tree holding size, position, scale, rotation and an anchor point, with a parent
 * link and a lazily created child list. Setters only mark the cached local transform and its
 * inverse dirty; getNodeTransform and getInverseTransform rebuild them on demand, and the point
 * and rect conversions read through them. A node counts as running when its root is a
 * ViewportSprite, and adding or removing children runs onEnter and onExit down the subtree only in
 * that case.
 */
package com.telterel.k.node;

import com.telterel.math.MathUtil;
import com.telterel.math.Rect;
import com.telterel.math.Vec2;

import engine.geom.transform.Transform2D;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class FlatNode implements Cloneable {
	protected FlatNode parent;
	protected int nodeId;
	protected String name;
	protected float width;
	protected float height;
	protected Vec2 position = new Vec2();
	protected Vec2 scale = new Vec2(1f, 1f);
	protected Transform2D nodeTransform;
	protected Transform2D inverseTransform;
	/**
	 * Both flags are set by every geometry setter and cleared only when the matching transform is
	 * rebuilt.
	 */
	protected boolean transformDirty = true;
	protected boolean inverseDirty = true;
	protected Vec2 anchorPoint = new Vec2(0, 0);
	/**
	 * Raw list created on first add; null means no children, which getChildCount reports as 0.
	 */
	protected ArrayList children;
	protected int depth;
	protected float vertexZ;
	/**
	 * Anchor fraction times size: anchor (0.5, 0.5) on a 100 by 40 node gives (50, 20); recomputed
	 * by setAnchorPoint and markDirty.
	 */
	protected Vec2 anchorPointInPixels = new Vec2();
	protected float rotation;
	protected boolean relativeAnchor = true;
	protected int level;

	public void setAnchorPoint(float x, float y) {
		anchorPoint.set(x, y);
		anchorPointInPixels.set(anchorPoint.x * width, anchorPoint.y * height);
		transformDirty = true;
		inverseDirty = true;
	}
	
	public void setUniformScale(float s) {
		scale.set(s, s);
		inverseDirty = true;
		transformDirty = true;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	protected void onEnter() {
		if (getParent() !=null) {
			// Depth is set before recursing so each child reads its parent's new depth.
			depth = getParent().depth + 1;
		} else {
			depth = 0;
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			FlatNode child = getChild(i);
			child.onEnter();
		}
	}

	protected void onExit() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChild(i).onExit();
		}
	}

	public void addChild(FlatNode child) {
		if (children==null) {
			children = new ArrayList();
		}
		if (child.getParent() != null) {
			throw new NodeException(this, "can't add a node already have a parent");
		}
		// parent is set before isRunning, because that check walks up through the new parent to
		// the root.
		child.parent = this;
		children.add(child);
		if (child.isRunning()) {
			child.onEnter();
		}
	}
	
	public void addChildAt(FlatNode child, int index) {
		if (children==null) {
			children = new ArrayList();
		}		
		if (child.getParent() != null) {
			throw new NodeException(this, "can't add a node already have a parent");
		}
		// negative indices count from the end; anything out of range appends
		if (index > getChildCount() || index < 0) {
			// With 3 children: -1 inserts at 3 (the end), -4 at 0 (the front), while 5 or -5
			// append.
			if (index > -1 || index < - getChildCount() -1) {
				children.add(child);
			} else {
				children.add(getChildCount() + index + 1, child);
			}
		} else {
			children.add(index, child);
		}
		child.parent = this;
		if (child.isRunning()) {
			child.onEnter();
		}
	}
	
	protected void markDirty() {
		anchorPointInPixels.set(anchorPoint.x * width, anchorPoint.y * height);
		transformDirty = true;
		inverseDirty = true;
	}
	
	public FlatNode copyNode() {
		try {
			// Shallow clone first; position, scale, anchors, transforms and children then get
			// their own copies, and the copy starts with no parent.
			FlatNode copy = (FlatNode)super.clone();
			copy.parent=null;
			copy.scale = scale.copy();
			copy.position = position.copy();
			copy.anchorPoint = anchorPoint.copy();
			copy.anchorPointInPixels = anchorPointInPixels.copy();
			if (nodeTransform != null) {
				copy.nodeTransform = nodeTransform.copy();
			}
			if (inverseTransform != null) {
				copy.inverseTransform = inverseTransform.copy();
			}
			if (children != null) {
				copy.children = new ArrayList<FlatNode>();
				for(int i=0;i<children.size();i++) {
					FlatNode child = (FlatNode)children.get(i);
					// copyNode is virtual, so subclass children are copied by their own override.
					FlatNode copyChild = child.copyNode();
					copyChild.parent = copy;
					copy.children.add(copyChild);
				}
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError();
		}
	}
	
	public boolean removeChild(FlatNode child) {
		// onExit must run before parent is cleared, since once detached the child no longer
		// reaches the running root.
		if (child.isRunning()) {
			child.onExit();
		}
		children.remove(child);
		child.parent = null;
		return true;
	}

	public FlatNode removeChildAt(int index) {
		FlatNode child = (FlatNode)children.get(index);
		if (child.isRunning()) {
			child.onExit();
		}
		children.remove(index);
		child.parent = null;
		return child;
	}
	
	public void removeAllChildren() {
		int count = getChildCount();
		for (int i = 0; i< count; i++) {
			FlatNode child = getChild(i);
			// A child is running exactly when this node is, so the parent's state is checked for
			// each child.
			if (isRunning()) {
				child.onExit();
			}			
			child.parent = null;
		}
		if (children !=null) {
			children.clear();
		}
	}

	public Rect transformRect(Rect rect) {
		Transform2D t = getNodeTransform();
		Rect pixel = Rect.obtain();
		pixel.set(0,0,width, height);
		// Maps the local box (0, 0, width, height) through this node's own transform and writes
		// the result into the caller's rect.
		t.apply(pixel,rect);
		Rect.release(pixel);
		return rect;
	}

	public Rect transformRectWorld(Rect rect) {
		Transform2D t = (Transform2D)Transform2D.POOL.obtain();
		t = accumulateTransform(t);
		Rect pixel = Rect.obtain();
		pixel.set(0,0,width, height);
		t.apply(pixel,rect);
		Rect.release(pixel);
		Transform2D.POOL.recycle(t);
		return rect;
	}
	
	private Transform2D accumulateTransform(Transform2D t) {
		t.set(getNodeTransform());
		// Starts from this node's transform and multiplies in each ancestor's, nearest first, up
		// to the root.
		for(FlatNode p=parent; p != null; p = p.parent) {
			t.multiply(p.getNodeTransform());
		}
		return t;
	}
	
	public Vec2 convertToNodeSpace(float px, float py, Vec2 out) {
		out.set(px, py);
		getInverseTransform().apply(out, out);
		return out;
		
	}
	
	public Vec2 convertToWorldPoint(float px, float py, Vec2 out) {
		convertToWorldSpace(px, py, out);
		return out;
	}

	
	public Vec2 convertToWorldSpace(float px, float py, Vec2 out) {
		// px and py are fractions of the size: (0.5, 0.5) on a 100 by 40 node starts at (50, 20)
		// before this node's transform alone is applied.
		out.set(width * px, height * py);
		getNodeTransform().apply(out, out);
		return out;
	}	
	
	protected void applyNodeTransform(GL10 gl) {
		// With relativeAnchor, this translate and the next combine to the position alone, so the
		// anchor point lands on position; without it, the anchor lands at position plus anchor,
		// keeping the unrotated origin at position. getNodeTransform builds the same matrix.
		if(relativeAnchor && !anchorPointInPixels.equals(Vec2.ZERO)) {
			gl.glTranslatef(-anchorPointInPixels.x, -anchorPointInPixels.y, 0);
		}
		if(!anchorPointInPixels.equals(Vec2.ZERO)) {
			gl.glTranslatef(position.x + anchorPointInPixels.x, position.y + anchorPointInPixels.y, vertexZ);
		}	else {
			gl.glTranslatef(position.x, position.y, vertexZ);
		}
		if (rotation != 0) {
			// Negated so positive rotation turns clockwise, matching getNodeTransform.
			gl.glRotatef(-rotation, 0, 0, 1);
		}
		if (!scale.equals(Vec2.ONE)) {
			gl.glScalef(scale.x, scale.y, 1);
		}
		if (!anchorPointInPixels.equals(Vec2.ZERO)) {
			gl.glTranslatef(-anchorPointInPixels.x, -anchorPointInPixels.y, 0);
		}
	}
	
	
	public void setPositionVector(Vec2 p) {
		this.setPosition(p.x, p.y);
	}
	
	public void setPosition(float x, float y) {
		position.set(x, y);
		inverseDirty = true;
		transformDirty = true;
	}

	public void setPositionX(float x) {
		this.setPosition(x, this.getPositionY());
	}
	
	public void setPositionY(float y) {
		this.setPosition(this.getPositionX(), y);
	}
	
	public void setSize(float w, float h) {
		// Only an actual change reaches markDirty, so repeating the same size triggers no rebuild
		// in subclasses.
		if (width != w || height != h) {
			width = w;
			height = h;
			markDirty();
		}
	}
	
	public void setWidth(float width) {
		this.setSize(width, this.height);
	}
	
	public void setHeight(float height) {
		this.setSize(this.width,height);
	}
	
	public void setScale(float sx, float sy) {
		scale.set(sx, sy);
		inverseDirty = true;
		transformDirty = true;
	}
	
	public void setScaleX(float sx) {
		scale.x = sx;
		inverseDirty = true;
		transformDirty = true;
	}
	
	public void setScaleY(float sy) {
		scale.y = sy;
		inverseDirty = true;
		transformDirty = true;
	}
	
	public boolean containsPoint(float x, float y) {
		// Expects local coordinates; the bounds are strict, so on a 100-wide node both x 0 and x
		// 100 miss.
		return x > 0 &&
				x < this.getWidth() &&
					y > 0 &&
						y < this.getHeight();
	}
	
	public void setRotation(float angle) {
		rotation = angle;
		inverseDirty = true;
		transformDirty = true;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getPositionX() {
		return position.x;
	}

	public float getPositionY() {
		return position.y;
	}


	public Vec2 getPosition() {
		return position;
	}

	public Vec2 getScale() {
		return scale;
	}
	
	public float getRotation() {
		return rotation;
	}

	public FlatNode getParent() {
		return parent;
	}

	public int getChildCount() {
		return (children == null) ? 0 : children.size() ;
	}
	
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "FlatNode [_width=" + width + ", _height=" + height
				+ ", _position=" + position + ", _scale=" + scale
				+ ", _rotation=" + rotation + ", vertexZ=" + vertexZ
				+ ", dit=" + depth + ", level=" + level + ", anchorPoint=" + anchorPoint
				+ ", anchorPointInPixels=" + anchorPointInPixels + ", isRelativeAnchorPoint=" + relativeAnchor
				+ ", _uid=" + nodeId + ", _name=" + name + ", _children=" + children
				+ "]";
	}

	public FlatNode getRoot() {
		FlatNode root = this;
        while( root.getParent() != null )
            root = root.getParent();
        return root;
	}
	
	public boolean isRunning() {
		// Walks to the root on every call, so the cost grows with depth.
		return getRoot() instanceof ViewportSprite;
	}
	
	protected Transform2D getNodeTransform() {
		if (transformDirty) {
			if (nodeTransform==null) {
				nodeTransform = new Transform2D();
			}
			nodeTransform.identity();
			if(!relativeAnchor) {
				nodeTransform.translate(anchorPointInPixels.x, anchorPointInPixels.y);
			}
			nodeTransform.translate(position.x, position.y);
			// degrees to radians, clockwise
			nodeTransform.rotate(-0.017453292f * rotation);
			nodeTransform.scale(scale.x, scale.y);
			// This last step shifts the anchor to the local origin, so position, rotation and
			// scale act about the anchor.
			nodeTransform.translate(-anchorPointInPixels.x, -anchorPointInPixels.y);
			transformDirty = false;
		}
		return nodeTransform;
	}
	
	protected Transform2D getInverseTransform() {
		if (inverseDirty) {
			if (inverseTransform==null) {
				inverseTransform = new Transform2D();
			}
			// getNodeTransform rebuilds first if it is dirty, so the inverse is taken from an
			// up-to-date forward transform.
			inverseTransform = getNodeTransform().invert(inverseTransform);
			inverseDirty = false;
		}
		return inverseTransform;
	}

	public FlatNode getChild(int index) {
		return (FlatNode)children.get(index);
	}
	
	public float getBoundingWidth() {
		float f = 0.0f;
		if (this.rotation == 0.0f) {
			// Unrotated, the result is width times scale made positive, so 100 at scale -2 gives
			// 200; otherwise the width of the transformed rect is used.
			f = MathUtil.abs(width * scale.x);
		} else {
			Rect rect = Rect.obtain();
			transformRect(rect);
			f = rect.getWidth();
			Rect.release(rect);
		}
		return f;
	}
	
	public float getBoundingHeight() {
		float f = 0.0f;
		if (this.rotation == 0.0f) {
			f = MathUtil.abs(height * scale.y);
		} else {
			Rect rect = Rect.obtain();
			transformRect(rect);
			f = rect.getHeight();
			Rect.release(rect);
		}
		return f;
	}
	
	@Override
	public Object clone() {
		// Delegates to copyNode so subclass overrides also govern clone.
		return copyNode();
	}	
}
