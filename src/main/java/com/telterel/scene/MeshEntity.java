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
	private Material pose;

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

	public void setPose(Material pose) {
		this.pose = pose;
	}

	public Material getPose() {
		return pose;
	}

	public MeshEntity copyWithMaterial() {
		MeshEntity copy = (MeshEntity)super.copy();
		
		if (pose != null)
		{
			copy.pose = pose.copy();
		}
		
		return copy;
	}
	
}
