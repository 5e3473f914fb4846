/*
 * Orders scene nodes by ascending depth, so SceneGraph updates dirty parents before their deeper
 * descendants.
 */
package com.telterel.scene;

import java.util.Comparator;

class NodeDepthComparator implements Comparator {
	
	public int compareNodes(SceneNode o1, SceneNode o2)
	{
		return (o1.depth > o2.depth ? 1 : (o1.depth == o2.depth ? 0 : -1));
	}

	public int compare(Object o1, Object o2)
	{
		return compareNodes((SceneNode)o1, (SceneNode)o2);
	}
}
