package com.telterel.mesh.loader.scene;

import com.telterel.math.BoundsBox;

/**
 * MeshPart represents a part of the mesh containing
 * the weights and indices involved in constructing it
 *
 */
public class MeshPart 
{
	public long nodeId;
	public long batchId;
	
	public int flags; 
	/**
	 * indices and weights have the same length, one weight per index, as SceneLoader reads them.
	 */
	public int[] indices;
	public float[] weights;
	
	public BoundsBox minBounds = new BoundsBox();
	public BoundsBox maxBounds = new BoundsBox();

}
