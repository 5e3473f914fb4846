/*
 * Draws a frame from the RenderQueue: draw gets the non-empty buckets sorted by ascending key,
 * sets the per-frame camera and default state, then draws every entity of each bucket in order.
 * setCamera must be called before draw, because applyFrameState reads the camera's matrices. Each
 * entity's model matrix comes from its owner node, and its type chooses between material-plus-mesh
 * drawing and default-state drawing.
 */
package com.telterel.render2;

import com.telterel.App;
import com.telterel.math.BoundsBox;
import com.telterel.math.Color;
import com.telterel.mesh.Mesh;
import com.telterel.render.Material;
import com.telterel.render.TextureStage;
import com.telterel.scene.Entity;
import com.telterel.scene.MeshEntity;
import com.telterel.scene.NodeType;
import com.telterel.k.camera.CameraBase;

/*
 * Collects entities in keyed buckets, sorts the buckets by key
 * and then renders the entities bucket by bucket.
 */
public class Renderer {	
	
	private CameraBase camera;
	
	public boolean depthEnabled = true;
	
	/*
	 * Entity render queue
	 */
	private RenderQueue queue;
	
	/*
	 * Render state
	 */
	private GLRenderer state;
	protected Material defaultMaterial;
	
	public Renderer()
	{
		queue = new RenderQueue();
		state = new GLRenderer();
		defaultMaterial = new Material();
	}
	
	public RenderStateApplier getState()
	{
		return state;
	}
	
	public void drawBucket(RenderBucket bucket)
	{
		int size = bucket.getSize();
		
		for (int i = 0; i < size; i++)
		{
			drawEntity(bucket.getEntity(i));
		}
		
	}
	
	public void setCamera(CameraBase camera)
	{
		this.camera = camera;
	}
	
	private void applyMaterial(Material mat)
	{
		// Only the first stage of the first pass is used; its texture is bound before the enabled
		// check, and a disabled stage then switches texture unit 0 off instead of loading its
		// transform.
		TextureStage st = mat.getPass(0).getStage(0);
		
		state.setTexture(0, true, st.getTexture());
			
		if (st.isEnabled())
		{
			state.loadTextureMatrix(0, st.getTransform());
		}
		else
		{	
			state.disableTexture(0);
		}
		
		state.applyRenderState(mat.getRenderState());
	}
	
	public void drawEntity(Entity entity)
	{
		// Emitter owners draw with BoundsBox.IDENTITY and others use the owner's local matrix;
		// getOwner must be non-null, so the entity must have been attached through
		// EntityNode.setEntity.
		if (entity.getOwner().getNodeType() == NodeType.Emitter)
		{
			state.setModelMatrix(BoundsBox.IDENTITY);
		}
		else
		{
			state.setModelMatrix(entity.getOwner().getLocalMatrix());
		}
		
		// Skeleton entities match neither case, so their model matrix is set but nothing is drawn.
		switch (entity.getType())
			{
			case Entity:
				MeshEntity meshEntity = (MeshEntity)entity;
				applyMaterial(meshEntity.getMaterial());
				state.drawMesh(meshEntity.getModel());
				break;
			case SimpleEntity:
				
				/*
				 * Default material state
				 */
				state.applyRenderState(defaultMaterial.getRenderState());
				
				state.drawVertexBuffer((Mesh)entity);	
				break;
			}
	}
	
	public CameraBase getCamera()
	{
		return camera;
	}
	
	public RenderQueue getQueue() {
		return queue;
	}
	
	public void draw()
	{
		// The returned array can be longer than its filled part, so the loop is bounded by
		// getBucketCount.
		RenderBucket[] sortedBuckets = queue.sortBuckets();
		int size = queue.getBucketCount();
		
		applyFrameState();
		
		for (int i = 0; i < size; i++)
		{
			drawBucket(sortedBuckets[i]);
		}	
	}
	
	public void applyFrameState()
	{
		state.setProjectionMatrix(camera.getProjectionMatrix());
		state.setViewMatrix(camera.getModelViewMatrix());
		state.setColor(Color.DEFAULT);
		state.setAlpha(1.0f);
		state.applyRenderState(defaultMaterial.getRenderState());
		
		if (depthEnabled) {
			state.setDepth(true, true, false);
		}
		
	}
	
	public void clearQueue()
	{
		queue.clearBuckets();
	}
	
	public void applyDefaultState()
	{
		state.setColor(App.defaultColor);
		state.forceRenderState(defaultMaterial.getRenderState());	
	}
}
