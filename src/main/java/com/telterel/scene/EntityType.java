package com.telterel.scene;

public enum EntityType
{
	/*
	 * Has a model and a material
	 */
	Entity, 
	
	/**
	 * Drawn by neither branch of Renderer.drawEntity.
	 */
	Skeleton,
	
	/*
	 * Drawn directly as a mesh
	 */
	SimpleEntity
}
