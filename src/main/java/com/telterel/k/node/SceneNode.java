/*
 * Drawable node that adds a mesh, tint colour, visibility, draw offset and animator to FlatNode.
 * draw pushes the matrix and colour, draws the mesh and then the children, and pops both, so
 * children inherit the parent's transform and tint. Texture regions are retained while the node is
 * running and released on exit or when replaced, and update advances the animator through the
 * whole subtree.
 */
package com.telterel.k.node;

import com.telterel.math.Color;
import com.telterel.math.Vec2;
import com.telterel.mesh.Mesh;
import com.telterel.animation.Animator;
import com.telterel.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

public class SceneNode extends FlatNode {
	/**
	 * Set once setDrawable supplies a mesh; after that, new texture data is swapped onto it and
	 * size changes no longer rebuild a quad.
	 */
	protected boolean drawableAssigned = false;
	protected boolean visible = true;
	protected Mesh drawable;
	protected Animator animation;
	protected Color color = new Color();
	protected Vec2 drawOffset = new Vec2();
	protected boolean hasDrawOffset = false;
	
	
	@Override
	public FlatNode copyNode() {
		return this.copySceneNode();
	}
	
	private Mesh createDrawable(TextureRegion data) {
		if (data == null) {
			return null;
		}
		// Builds a quad sized to the node from the region, handing the builder the current mesh.
		Mesh quad = SpriteMeshBuilder.getInstance().buildTexturedQuad(data,this.getWidth(), this.getHeight(), this.drawable);
		quad.setTexture(data);
		quad.setHasColors(true);
		return quad;
	}
	
	public TextureRegion getDrawableData() {
		return getDrawable() != null ? getDrawable().getTexture() : null;
	}

	protected boolean shouldDrawChild(SceneNode child) {
		return true;
	}
	
	public void setDrawable(Mesh mesh) {
		// Counts are adjusted here only while running; otherwise onEnter does the retain later.
		if (isRunning()) {
			if (this.drawable != null && this.drawable.getTexture()!=null) {
				drawable.getTexture().release();
			}
			if (mesh.getTexture() != null) {
				mesh.getTexture().retain();
			}
		}
		this.drawable = mesh;
		drawable.setNode(this);
		drawableAssigned = true;
	}
	
	public void setDrawableData(TextureRegion data) {
		// Does nothing when the new region has the same key as the current one; with no current
		// region it always proceeds.
		if (getDrawableData() == null || !getDrawableData().getKey().equals(data.getKey())) {
			if (isRunning()) {
				if (getDrawableData() != null) {
					getDrawableData().release();
				}
				data.retain();
			}
			
			if (drawableAssigned) {
				getDrawable().setTexture(data);
			} else {
				drawable = createDrawable(data);
			}
		}
	}
	
	protected void drawSprite(GL10 gl) {
		if (drawable != null) {
			if (hasDrawOffset) {
				gl.glTranslatef(drawOffset.x, drawOffset.y, 0);
			}
			GlRenderer.getInstance().drawMesh(drawable);
			// Undoing the offset keeps the children from being shifted by it.
			if (hasDrawOffset) {
				gl.glTranslatef(-drawOffset.x, -drawOffset.y, 0);
			}
		}
	}
	
	public void drawChildren(GL10 gl) {
		if (children != null) {
			for(int i=0;i< children.size(); i++) {
				SceneNode child = (SceneNode)children.get(i);
				if (shouldDrawChild(child)) {
					child.draw(gl);
				}
			}
		}
	}

	public void draw(GL10 gl) {
		if (visible) {
			applyTransform(gl);
			drawSprite(gl);
			drawChildren(gl);
			restoreTransform(gl);
		}
	}
	
	protected void applyTransform(GL10 gl) {
		gl.glPushMatrix();
		applyNodeTransform(gl);
		// restoreTransform checks the same field, so colour pushes and pops stay paired.
		if (color != null) {
			GlRenderer.getInstance().pushColor(color);
		}
	}
	
	protected void restoreTransform(GL10 gl) {
		gl.glPopMatrix();
		if (color != null) {
			GlRenderer.getInstance().popColor();
		}
	}
	
	public void update(long delta) {
		if (animation !=null) {
			// Milliseconds to seconds: a delta of 16 reaches the animator as 0.016.
			animation.update(delta / 1000.0f);
		}
		if (children != null) {
			for(int i=0;i< children.size(); i++) {
				((SceneNode)children.get(i)).update(delta);
			}		
		}
	}
	
	@Override
	public boolean containsPoint(float x, float y) {
		return visible ?  super.containsPoint(x,y) : false;
	}
	
	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color.set(color);
	}
	
	public void setAlpha(float alpha) {
		this.color.alpha = alpha;
	}
	
	public float getAlpha() {
		return this.color.alpha;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Mesh getDrawable() {
		return drawable;
	}

	public void setOffset(float x, float y) {
		drawOffset.set(x, y);
		if (x == 0 && y == 0) {
			hasDrawOffset = false;
		} else {
			hasDrawOffset = true;
		}
	}
	
	public SceneNode getChildNode(int index) {
		return (SceneNode)super.getChild(index);
	}
	
	@Override
	public FlatNode getChild(int index) {
		return this.getChildNode(index);
	}
	
	@Override
	protected void onExit() {
		if (this.getDrawable() != null) {
			TextureRegion data = this.getDrawable().getTexture();
			if (data !=null) {
				data.release();
			}
		}
		// Releases this node's texture before super.onExit recurses into the children.
		super.onExit();
	}
	
	@Override
	protected void markDirty() {
		super.markDirty();
		// A size change alters the generated quad, so the quad is rebuilt unless the mesh was
		// assigned directly.
		if(!drawableAssigned) {
			drawable = createDrawable(getDrawableData());
		}
	}

	@Override
	protected void onEnter() {
		super.onEnter();
		if (getDrawable() !=null) {
			TextureRegion data = getDrawable().getTexture();
			if (data != null) {
				data.retain();
			}
		}
	}

	public SceneNode copySceneNode() {
		// super.copyNode recurses through each child's own copyNode, so SceneNode children come
		// back as SceneNode copies; the colour, offset and mesh are then duplicated, with the mesh
		// pointed at the copy.
		SceneNode copy = (SceneNode)super.copyNode();
		copy.color = new Color().set(color);
		copy.drawOffset = drawOffset.copy();
		if (this.drawable != null) {
			Mesh meshCopy = this.drawable.cloneMesh();
			meshCopy.setNode(copy);
			copy.drawable = meshCopy;
		}
		return copy;
	}
	
	@Override
	public String toString() {
		return "SceneNode [_visible=" + visible + ", animation=" + animation +", _width=" + width + ", _height=" + height
				+ ", _position=" + position + ", _scale=" + scale
				+ ", _rotation=" + rotation + ", vertexZ=" + vertexZ
				+ ", dit=" + depth + ", level=" + level + ", anchorPoint=" + anchorPoint
				+ ", anchorPointInPixels=" + anchorPointInPixels + ", isRelativeAnchorPoint=" + relativeAnchor
				+ ", _uid=" + nodeId + ", _name=" + name + ", _children=" + children
				+ "]";
	}	
}
