package com.telterel.mesh.loader.scene;

import java.util.ArrayList;

/**
 * Container for holding meshparts representing 
 * batches of a mesh. A batch is used for 
 * vertex skinning.
 * 
 */
public class MeshBatch 
{
	public long id;
	/**
	 * Holds MeshPart objects. Linking reads parts.get(0), so the list must not be empty.
	 */
	public ArrayList parts = new ArrayList();
}
