/*
 * Singleton holding the current moto choice and a per-index cache of loaded model groups. select
 * loads or reuses a group through loadNode, resets its rotation and records the index, which
 * getSelectedSpec maps back to MotoCatalog.
 */
package com.dorrovik.moto.model;

import com.telterel.math.Quaternion;
import com.telterel.mesh.loader.scene.SceneLoader;
import com.telterel.resource.ResourceFactory;
import com.telterel.scene.EntityNode;
import com.telterel.scene.MeshEntity;

public class MotoSelector
{
	private static MotoSelector instance = new MotoSelector();

	public static MotoSelector getInstance()
	{
		return instance;
	}

	public EntityNode[] nodes = new EntityNode[MotoCatalog.count];

	/**
	 * -1 means nothing selected yet, for which getSelectedSpec returns null.
	 */
	private int selectedIndex = -1;
	private EntityNode selectedNode = null;

	private void disableDepthWrite(EntityNode child)
	{
		final MeshEntity e = (MeshEntity) child.getEntity();
		e.getMaterial().setDepthWrite(false);
	}

	// Loads the moto's node group once and caches it.
	private EntityNode loadNode(int configIndex)
	{
		CarStats carStats = getSpec(configIndex);

		EntityNode grp = null;

		// Cache hits skip the scene load, but the visibility and depth-write settings below are
		// reapplied on every call.
		if (nodes[configIndex] != null)
		{
			grp = nodes[configIndex];
		}
		else
		{
			SceneLoader loader = SceneLoader.getInstance();

			loader.load(ResourceFactory.getInstance().create(carStats.modelPath));
			grp = loader.getNode(carStats.groupName);
		}

		EntityNode wy = (EntityNode) grp.findChild("weiyan");

		EntityNode cheti = (EntityNode) grp.findChild("cheti");
		EntityNode jiasu = (EntityNode) grp.findChild("jiasuqiliu");
		EntityNode houlun = (EntityNode) grp.findChild("houlun");
		EntityNode yingzi = (EntityNode) grp.findChild("yingzi");

		// These flags differ from MotoController.init, which hides both nodes it finds under the
		// same names.
		jiasu.setRenderable(true);
		wy.setRenderable(false);

		disableDepthWrite(yingzi);

		disableDepthWrite(jiasu);
		disableDepthWrite(wy);

		nodes[configIndex] = grp;

		return grp;
	}

	public CarStats getSpec(int configIndex)
	{
		return MotoCatalog.all[configIndex];
	}

	public CarStats getSelectedSpec()
	{
		return selectedIndex < 0 ? null : MotoCatalog.all[selectedIndex];
	}

	public void select(int configIndex)
	{
		// load node grp
		selectedNode = loadNode(configIndex);
		selectedNode.setRotation(Quaternion.IDENTITY);

		selectedIndex = configIndex;
	}

	public int getCount()
	{
		return MotoCatalog.count;
	}

	public EntityNode getSelectedNode()
	{
		return selectedNode;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}
}
