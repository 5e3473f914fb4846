/*
 * Loads real assets behind a fresh GameHost and checks what the loaders produce. Atlas frames
 * become regions whose coordinates are pixel rectangles divided by the sheet size, with v measured
 * so that the bottom edge is y + h. A moto model yields its node tree, index count, first vertex
 * and texture region. The rider model yields a skeleton that follows its keyframes as the clock
 * runs, and the same model read through a stream giving at most 5 bytes a read must match a normal
 * load.
 */
package com.telterel.mesh.loader.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dorrovik.moto.AssetPaths;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.model.RiderController;
import com.telterel.animation.AnimatedNode;
import com.telterel.animation.Joint;
import com.telterel.animation.KeyframeTrack;
import com.telterel.buffer.Mesh;
import com.telterel.graphics.TexCoord;
import com.telterel.k.node.SceneNode;
import com.telterel.math.MathPool;
import com.telterel.resource.ResourceFactory;
import com.telterel.scene.EntityNode;
import com.telterel.scene.MeshEntity;
import com.telterel.texture.TextureGroup;
import com.telterel.texture.TextureManager;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.FloatBuffer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Engine rules under every screen (J1, J3, J7, J8): a TexturePacker atlas read into the regions the sprites draw,
 * and a model file read into the node tree with its meshes, textures, skeleton and the keyframes the rider plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class SceneLoaderTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost();
	}

	@Test
	public void atlasFramesBecomeTheRegionsTheSpritesDraw() {
		// menu.json, 512x512: "rate" {"x":258,"y":98,"w":96,"h":64}
		SceneNode rateView = (SceneNode) host.topWindow().getChild(1).getChild(2);
		// The sprite's size is the frame's w and h in pixels.
		assertEquals(96f, rateView.getWidth(), 0f);
		assertEquals(64f, rateView.getHeight(), 0f);
		FloatBuffer uv = rateView.getDrawable().getTexCoords();
		assertEquals("bottom left", 258 / 512f, uv.get(0), 0f);
		// The bottom-left corner takes v = (98 + 64)/512 = 162/512 and the top-right corner v =
		// 98/512, while u runs from 258/512 to (258 + 96)/512 = 354/512.
		assertEquals(162 / 512f, uv.get(1), 0f);
		assertEquals("top right", 354 / 512f, uv.get(8), 0f);
		assertEquals(98 / 512f, uv.get(9), 0f);

		// selectMoto.json, 512x256: "icon_coin" {"x":324,"y":0,"w":32,"h":32}
		TexCoord c = new TexCoord();
		// The corner at (0, 0) comes out as u = 324/512 and v = (0 + 32)/256, the region's lower
		// edge in a 512x256 sheet.
		TextureManager.getInstance().getRegion("icon_coin").getTexCoords(0, 0, c);
		assertEquals(324 / 512f, c.u, 0f);
		assertEquals(32 / 256f, c.v, 0f);
	}

	@Test
	public void modelFileBecomesNodesWithMeshesAndTextures() {
		SceneLoader loader = SceneLoader.getInstance();
		loader.load(ResourceFactory.getInstance().create("Models/Motos/group_moto01.data"));
		EntityNode group = loader.getNode("Group_moto01");
		assertEquals(7, group.getChildCount());
		assertEquals(90f, group.findChild("dingwei").getTranslation().z, 0f);
		EntityNode body = (EntityNode) group.findChild("cheti");
		MeshEntity entity = (MeshEntity) body.getEntity();
		Mesh mesh = entity.getModel();
		assertEquals("36 indices", 12, mesh.getIndexBuffer().getCount());
		FloatBuffer vertices = mesh.getBuffers().getVertexBuffer().getBuffer();
		// The first vertex is (-90, -20, 25) in model units.
		assertEquals(-90f, vertices.get(0), 0f);
		assertEquals(-20f, vertices.get(1), 0f);
		assertEquals(25f, vertices.get(2), 0f);
		assertSame(TextureManager.getInstance().getRegion("moto01"), entity.getMaterial().getPass(0).getStage(0).getTexture());
	}

	@Test
	public void riderModelPlaysItsKeyframesFromTheRestingPose() {
		SceneLoader loader = SceneLoader.getInstance();
		TextureManager.getInstance().loadTextures(AssetPaths.manTextures, new TextureGroup("ManTexGroup"));
		loader.load(ResourceFactory.getInstance().create("Models/Man/group_girl.data"));
		AnimatedNode girl = loader.getAnimatedNode("girl");
		Joint root = girl.getSkeleton().getJoint();
		assertEquals("Bip01", root.name);
		assertEquals("skinned by the batch of its id", 8, root.vertexIndices.length);
		girl.setModel(10); // keyframe 10 turns Bip01 by 20 degrees about y
		MathPool euler = root.getRotation().toEuler(new MathPool());
		assertEquals(20f, euler.y, 0.01f);

		new RiderController(girl).start(); // loops at 0.65 of the clock from now
		host.play(500);
		girl.animate();
		KeyframeTrack track = (KeyframeTrack) girl.getAnimator().tracks.get(0);
		assertEquals("528 ms of frames, 343 ms of keys", 10, track.getFrameIndex());
		root.getRotation().toEuler(euler);
		// 20.79 rather than 20 shows that the pose blends between keyframes instead of snapping to
		// frame 10.
		assertEquals(20.79f, euler.y, 0.01f);
	}

	@Test
	public void modelReadsAlikeFromAStreamThatDeliversAFewBytesAtATime() throws IOException {
		SceneLoader loader = SceneLoader.getInstance();
		TextureManager.getInstance().loadTextures(AssetPaths.manTextures, new TextureGroup("ManTexGroup"));
		loader.load(ResourceFactory.getInstance().create("Models/Man/group_girl.data"));
		Mesh whole = ((MeshEntity) loader.getNode("girl").getEntity()).getModel();
		// clear empties the loader, so getNode below returns the node from the second load.
		loader.clear();
		loader.load(new FilterInputStream(ResourceFactory.getInstance().create("Models/Man/group_girl.data").openStream()) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Caps every read at 5 bytes, so the parser has to keep reading after short reads
				// rather than expect one read to fill its buffer.
				return super.read(b, off, Math.min(len, 5));
			}

			@Override
			public int available() {
				// Reporting nothing available means the loader cannot learn from available() how
				// much can be read.
				return 0;
			}
		});
		Mesh trickled = ((MeshEntity) loader.getNode("girl").getEntity()).getModel();
		// FloatBuffer.equals compares the remaining elements, so the vertex data must match value
		// for value.
		assertEquals(whole.getBuffers().getVertexBuffer().getBuffer(), trickled.getBuffers().getVertexBuffer().getBuffer());
		assertEquals(whole.getIndexBuffer().getBuffer(), trickled.getIndexBuffer().getBuffer());
		assertArrayEquals("skinned vertices", xyz(whole.vertices), xyz(trickled.vertices), 0f);
	}

	/**
	 * Flattens the points into x, y, z triples so that assertArrayEquals can compare them with a
	 * tolerance.
	 */
	private static float[] xyz(MathPool[] vertices) {
		float[] out = new float[vertices.length * 3];
		for (int i = 0; i < vertices.length; i++) {
			out[i * 3] = vertices[i].x;
			out[i * 3 + 1] = vertices[i].y;
			out[i * 3 + 2] = vertices[i].z;
		}
		return out;
	}
}
