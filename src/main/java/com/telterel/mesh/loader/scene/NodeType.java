package com.telterel.mesh.loader.scene;

/**
 * Enum representing a node type.
 * 
 *
 */
public enum NodeType {

	/**
	 * These ids are matched against the int read from the file, so changing them breaks existing
	 * files.
	 */
	NODE_GROUP(0x1),
	SKELETON(0x3),
	MESH(0x4);
	

	private final int id;
	
	NodeType(int id)
	{
			this.id = id;
	}

	public int getId() { return this.id; }
}
