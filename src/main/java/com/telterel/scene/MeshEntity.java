/*
 * Entity pairing a mesh model with a material; its type tag routes it to material drawing in
 * Renderer and to its material's priority bucket in SceneGraph.
 */
package com.telterel.scene;

import com.telterel.buffer.Mesh;
import com.telterel.render.Material;

public class MeshEntity extends Entity implements Cloneable {

	/*
	 * Mesh model
	 */
	private Mesh model;
	
	/*
	 * Material 
	 */
	private Material material;

	public MeshEntity()
	{
		super();
		type = EntityType.Entity;
	}
	
	public Mesh getModel() {
		return model;
	}
	
	public void setModel(Mesh model) {
		this.model = model;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}

	public MeshEntity copyWithMaterial() {
		// The model stays shared with the original; only a non-null material is copied.
		MeshEntity copy = (MeshEntity)super.copy();
		
		if (material != null)
		{
			copy.material = material.copy();
		}
		
		return copy;
	}
	
}
