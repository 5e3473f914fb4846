/*
 * Loads a material script through MaterialLoader and looks up two of its materials in
 * MaterialRegistry. The transparent one has queue priority 60 and tests depth without writing it;
 * the opaque one has priority 50 and writes depth. The test then loads a moto model with
 * SceneLoader and checks that one of its meshes holds the very same Material, whose first pass
 * stage uses the texture region of the same name.
 */
package com.telterel.binding.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.telterel.binding.ResourceHandle;
import com.telterel.mesh.loader.scene.SceneLoader;
import com.telterel.render.Material;
import com.telterel.render.MaterialRegistry;
import com.telterel.resource.ResourceFactory;
import com.telterel.scene.EntityNode;
import com.telterel.scene.MeshEntity;
import com.telterel.texture.TextureManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Engine rule under the race scene (J7, J8): a .material script read by the parser registers its materials, and a
 * model's mesh takes the material named after its texture, with that material's queue and depth state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class MaterialLoaderTest {

	@Test
	public void materialScriptGivesTheModelMeshesTheirRenderState() {
		// The instance is discarded; only its effects on the engine singletons used below matter.
		new GameHost();
		MaterialLoader.getInstance().loadMaterial(new ResourceHandle(ResourceFactory.getInstance().create("Materials/Motos/common.material")));
		Material flow = MaterialRegistry.getInstance().getMaterial("qiliu");
		assertEquals(60, flow.getPriority());
		assertFalse("transparent true", flow.getRenderState().isDepthWrite());
		assertTrue(flow.getRenderState().isDepthTest());
		Material moto = MaterialRegistry.getInstance().getMaterial("moto02");
		assertEquals(50, moto.getPriority());
		assertTrue("transparent false", moto.getRenderState().isDepthWrite());

		SceneLoader loader = SceneLoader.getInstance();
		loader.load(ResourceFactory.getInstance().create("Models/Motos/group_moto01.data"));
		MeshEntity boost = (MeshEntity) ((EntityNode) loader.getNode("Group_moto01").findChild("jiasuqiliu")).getEntity();
		// assertSame rather than assertEquals: the mesh must share the registered instance, not
		// hold a copy.
		assertSame(flow, boost.getMaterial());
		// The texture is compared by identity with the region that TextureManager holds under the
		// material's name.
		assertSame(TextureManager.getInstance().getRegion("qiliu"), flow.getPass(0).getStage(0).getTexture());
	}
}
