/*
 * Parses a binary scene stream into entity-node trees, skeletons with their animations, and
 * skinning batches, collected in the public lists. The stream holds three ignored header ints and
 * a top-level node count. Each node is a type id followed by its data. Group and mesh nodes become
 * EntityNode trees with transforms, mesh entities and recursively read children. Skeleton entries
 * become a Bone plus an Animation built from per-joint keyframe tracks. After parsing,
 * linkMeshBatches copies each batch's skinning data onto the matching joints. load(Resource)
 * clears earlier results first, while load(InputStream) appends to them.
 */
package com.telterel.mesh.loader.scene;

import com.telterel.animation.AnimatedNode;
import com.telterel.animation.Animation;
import com.telterel.animation.Bone;
import com.telterel.animation.Joint;
import com.telterel.animation.Keyframe;
import com.telterel.animation.KeyframeTrack;
import com.telterel.buffer.IndexBuffer;
import com.telterel.buffer.Mesh;
import com.telterel.buffer.MeshBuffers;
import com.telterel.buffer.TexCoordBuffer;
import com.telterel.buffer.VertexBuffer;
import com.telterel.math.MathPool;
import com.telterel.math.MathUtil;
import com.telterel.mesh.loader.MeshStreamReader;
import com.telterel.render.Material;
import com.telterel.render.MaterialRegistry;
import com.telterel.render.Pass;
import com.telterel.render.TextureStage;
import com.telterel.resource.Resource;
import com.telterel.scene.EntityNode;
import com.telterel.scene.MeshEntity;
import com.telterel.texture.TextureManager;
import com.telterel.texture.TextureRegion;
import com.telterel.util.VectorPool;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class SceneLoader {

	/**
	 * Single instance handed out by getInstance; its lists keep one load's results until clear or
	 * load(Resource) runs.
	 */
	private static final SceneLoader INSTANCE = new SceneLoader();
		
	/**
	 * readNode adds skeletons and animations as a pair, so index i of one list belongs to index i
	 * of the other. roots holds top-level nodes, and meshBatches holds skinning parts waiting for
	 * linkMeshBatches.
	 */
	public ArrayList skeletons = new ArrayList();
	public ArrayList animations = new ArrayList();
	public ArrayList roots = new ArrayList();
	public ArrayList meshBatches = new ArrayList();
	/**
	 * Static path of the last texture read by readMaterialTextures, used by readMeshData to look
	 * up a registry material; clear does not reset it.
	 */
	private static String lastTextureName;
	
	/**
	 * The animation is passed down so that every joint with keyframes adds its track to it while
	 * the hierarchy is read.
	 */
	private Bone readSkeleton(Animation animation, InputStream in) throws IOException
	{

		Bone skeleton = new Bone();
		skeleton.setRoot(readBone(animation, in));
		
		return skeleton;
	}
	
	public static SceneLoader getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * Stream order is translation, rotation in degrees, then scale. The three vectors come from a
	 * VectorPool and go back to it right after the setters run.
	 */
	private static void readTransform(InputStream in, EntityNode node) throws IOException
	{

		VectorPool vectorPool = VectorPool.obtain();
		
		/*
		 * Get transformation vectors of the node
		 */
		MathPool translation = MeshStreamReader.readVector3(in, vectorPool.vec1);
		MathPool rotation = MeshStreamReader.readVector3(in, vectorPool.vec2);
		MathPool scale = MeshStreamReader.readVector3(in, vectorPool.vec3);

		node.setTranslationVector(translation);
		node.setRotationDegrees(rotation);
		node.setScale(scale);
		
		vectorPool.release();
	}
	
	/**
	 * Layout: id (long), name, index, translation/rotation/scale, keyframe count with that many
	 * keyframes, child count with that many joints read recursively.
	 */
	private static Joint readBone(Animation animation, InputStream in) throws IOException
	{
		Joint bone = new Joint();

		bone.setId(MeshStreamReader.readLong(in));
		bone.setName(MeshStreamReader.readString(in));
		bone.setIndex(MeshStreamReader.readInt(in));
		
		// These pooled vectors are released right after the setters, so the joint must not keep
		// references to them.
		MathPool translation = MeshStreamReader.readVector3(in, MathPool.obtain());
		MathPool rotation = MeshStreamReader.readVector3(in, MathPool.obtain());
		MathPool scale = MeshStreamReader.readVector3(in, MathPool.obtain());
		
		bone.setTranslationVector(translation);
		bone.setRotationDegrees(rotation);
		bone.setScale(scale);
		
		MathPool.release(translation);
		MathPool.release(rotation);
		MathPool.release(scale);
		
		// A track is created only for a positive count. finish runs after all keyframes are added
		// and before the track is attached to this joint and to the animation.
		int keyframeCount = MeshStreamReader.readInt(in);
		
		if(keyframeCount > 0)
		{
			
			KeyframeTrack keyTrack = new KeyframeTrack();
			
			for(int i = 0; i < keyframeCount; i++)
			{
				keyTrack.addKeyframe(readKeyframe(in));
			}
			
			keyTrack.finish();
			
			// Attach the track to its joint
			keyTrack.setJoint(bone);

			// Add track to the animation
			animation.addTrack(keyTrack);
			
		}
			
		// Children are read depth-first, so a joint's whole subtree follows its own keyframes in
		// the stream.
		int boneCount = MeshStreamReader.readInt(in);
		
		if(boneCount > 0)
		{
			for(int i = 0; i < boneCount; i++)
			{
				
				Joint childBone = readBone(animation, in);
				bone.addChild(childBone);
				childBone.setParent(bone);
			}
		}
		
		
		return bone;
	}
	
	/**
	 * Dispatches on the NodeType ids. A type that matches none of them returns null after
	 * consuming only the type int.
	 */
	private EntityNode readNode(InputStream in) throws IOException
	{
		
		int type = MeshStreamReader.readInt(in);
			
		if(type == NodeType.MESH.getId() || type == NodeType.NODE_GROUP.getId()) 
		{

			EntityNode node = new EntityNode();
			
			long id = MeshStreamReader.readLong(in);
			String name = MeshStreamReader.readString(in);
			
			node.name = name;
			node.id = id;
			
			readTransform(in, node);
			
			// A mesh node's geometry comes before its child count, so readMeshData must consume
			// exactly its own bytes.
			if(type == NodeType.MESH.getId())
				readMeshData(in, node);
			
			int childCount = MeshStreamReader.readInt(in); 

			for(int i = 0; i < childCount; i++)
			{
				
				EntityNode childNode = readNode(in);
				node.addChild(childNode);
			}
					
			return node;
		}	
		else if(type == NodeType.SKELETON.getId())
		{
			// Create the animation for the skeleton
			Animation animation = new Animation();
			// Skeleton entries return null; their data is kept only in skeletons and animations.
			Bone skeleton = readSkeleton(animation, in);
			skeletons.add(skeleton);
			animations.add(animation);
		}
					
		return null; 
	}
	

	
	/**
	 * Layout: vertex vectors, an int array, indices as shorts, one float buffer, two float-buffer
	 * lists, a normals buffer, material textures, then skinning parts. Several of these are read
	 * only to move past them.
	 */
	private void readMeshData(InputStream in, EntityNode node) throws IOException
	{
		
		int vertexCount;
		int facesPtrCount;
		int facesCount;
		int texCoord1Count;
		int normalsCount;
		
		
			vertexCount = MeshStreamReader.readInt(in);
			
			MathPool[] vertices = MeshStreamReader.readVector3Array(in, vertexCount);
		
			facesPtrCount = MeshStreamReader.readInt(in);
			
			int[] facesPtr = MeshStreamReader.readIntArray(in, facesPtrCount);
			
			// facesCount counts indices, each stored as 2 bytes; for example, 36 indices take 72
			// bytes.
			facesCount = MeshStreamReader.readInt(in);
			
			/* Indices are stored with 2 bytes of data pr. index */
			byte[] inBuffer  = new byte[ facesCount * 2];
			ShortBuffer indices = null;
			
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(facesCount * 2);
			byteBuffer.order(ByteOrder.nativeOrder());
			
			new DataInputStream(in).readFully(inBuffer, 0, 2 * facesCount);
			
			byteBuffer.put(inBuffer);
			
			indices = ((ByteBuffer) byteBuffer.rewind()).asShortBuffer();
			indices.position(0);
			
			texCoord1Count = MeshStreamReader.readInt(in);

			FloatBuffer texCoord1 = MeshStreamReader.readFloatBuffer(in, texCoord1Count);
			
			// This first buffer list is read only to advance the stream, and its contents are
			// dropped; the normals read below are dropped the same way.
			MeshStreamReader.readFloatBufferList(in);	
						
			ArrayList texCoordSets = MeshStreamReader.readFloatBufferList(in);

			normalsCount = MeshStreamReader.readInt(in);
			
			MeshStreamReader.readFloatBuffer(in, normalsCount);
						
			// Also updates lastTextureName, which the material lookup below depends on.
			Pass pass = readMaterialTextures(in);
			
			VertexBuffer verticesBuffer = new VertexBuffer(texCoord1, facesCount);
			// Needs at least one texture-coordinate set; an empty list throws
			// IndexOutOfBoundsException.
			TexCoordBuffer texCoordBuffer = new TexCoordBuffer((FloatBuffer)texCoordSets.get(0), facesCount);
			MeshBuffers meshBuffers = new MeshBuffers(verticesBuffer, texCoordBuffer, null, null);
			// The second argument is the index count divided by 3, so 36 indices give 12; integer
			// division drops any remainder.
			IndexBuffer indexBuffer = new IndexBuffer(indices, facesCount / 3);
			
			Mesh mesh = new Mesh(meshBuffers, indexBuffer);
			mesh.id = node.id;
			mesh.name = node.name;
			
			int batchCount = MeshStreamReader.readInt(in);
			
			// Only a skinned mesh keeps its vertex vectors and the int array; its batch id is the
			// node id.
			if(batchCount > 0)
			{
				MeshBatch meshBatch = new MeshBatch();
				meshBatch.id = node.id;
				
				for(int i = 0; i < batchCount; i++)
				{
					MeshPart meshPart = readMeshPart(in);
					meshPart.nodeId = node.id;
					meshBatch.parts.add(meshPart);
				}
				
				this.meshBatches.add(meshBatch);			
				mesh.indices = facesPtr;
				mesh.vertices = vertices;
			}

			mesh.getBuffers().rewind();
			mesh.getIndexBuffer().rewind();
			
			MeshEntity meshEntity = new MeshEntity();
			meshEntity.setModel(mesh);	
			
			// A registry material found by the last texture path is reused, and this pass is
			// appended to that same object. A mesh with no textures gets no material and is marked
			// not renderable.
			if(pass != null)
			{
				Material material = MaterialRegistry.getInstance().getMaterial(lastTextureName);
				
				if(material == null)
					material = new Material();
				
				material.addPass(pass);
				meshEntity.setMaterial(material);
			}
			else
				node.setRenderable(false);
			
			node.setEntity(meshEntity);
			
			
	}
	
	/**
	 * Layout: batch id (long), flags, a count, that many int indices, then that many float
	 * weights, so each index has one weight, followed by two triples of vectors.
	 */
	private static MeshPart readMeshPart(InputStream in) throws IOException
	{
		MeshPart meshPart = new MeshPart();

		meshPart.batchId = MeshStreamReader.readLong(in);
		meshPart.flags = MeshStreamReader.readInt(in);
		
		int facesCount = MeshStreamReader.readInt(in);
		
		meshPart.indices = MeshStreamReader.readIntArray(in, facesCount);
		meshPart.weights = MeshStreamReader.readFloatArray(in, facesCount);
						
		// The six pooled vectors stay in use until release. Each triple is read as min, max,
		// extent but handed to set as extent, max, min.
		VectorPool vectorPool = VectorPool.obtain();
		
		MathPool aabbMinEdge = MeshStreamReader.readVector3(in, vectorPool.vec1);
		MathPool aabbMaxEdge = MeshStreamReader.readVector3(in, vectorPool.vec2);
		MathPool aabbExtent = MeshStreamReader.readVector3(in, vectorPool.vec3);

		// Set new model space bounding box	
		meshPart.minBounds.set(aabbExtent, aabbMaxEdge, aabbMinEdge);
				
		MathPool obbMinEdge = MeshStreamReader.readVector3(in, vectorPool.vec4);
		MathPool obbMaxEdge = MeshStreamReader.readVector3(in, vectorPool.vec5);
		MathPool obbExtent = MeshStreamReader.readVector3(in, vectorPool.vec6);

		// Set new model space bounding box	
		meshPart.maxBounds.set(obbExtent, obbMaxEdge, obbMinEdge);

		vectorPool.release();

		return meshPart;
	}

	/**
	 * For each skeleton, a batch matches when its first part's batchId names one of the skeleton's
	 * joints. Every part of a matching batch must then name a joint in that same skeleton, or
	 * findJoint returns null and the assignment fails. The arrays and bounds are shared by
	 * reference, not copied.
	 */
	private void linkMeshBatches()
	{
		/*
		 * Connect meshbatches with bones
		 */
		for(Iterator skeletonIter = skeletons.iterator(); skeletonIter.hasNext(); )
		{
			Bone skeleton = (Bone)skeletonIter.next();

			for(Iterator batchIter = meshBatches.iterator(); batchIter.hasNext(); )
			{
				MeshBatch batch = (MeshBatch)batchIter.next();

				if(skeleton.findJoint(((MeshPart)batch.parts.get(0)).batchId) != null)
				{
					for(Iterator partIter = batch.parts.iterator(); partIter.hasNext(); )
					{
						MeshPart part = (MeshPart)partIter.next();

						Joint joint = skeleton.findJoint(part.batchId);
						joint.vertexIndices = part.indices ;
						joint.weights = part.weights;
						joint.setFlags(part.flags);
						joint.minBounds = part.minBounds;
						joint.maxBounds = part.maxBounds;
					}

				}
			}
		}
	}
	
	/**
	 * Keyframe order is translation, scale, rotation, which differs from the joint's translation,
	 * rotation, scale. Fresh vectors are used because the keyframe keeps them.
	 */
	private static Keyframe readKeyframe(InputStream in) throws IOException
	{
		long time = MeshStreamReader.readLong(in);

		MathPool translation = MeshStreamReader.readVector3(in, new MathPool());
		MathPool scale = MeshStreamReader.readVector3(in, new MathPool());
		MathPool rotation = MeshStreamReader.readVector3(in, new MathPool());
		
		return new Keyframe(time, translation, scale, rotation);
	}
	

	
	/**
	 * Reads texture entries until an id of -1; the id value is otherwise unused. Each entry holds
	 * a path, an x/y translation and an x/y repeat.
	 */
	private static Pass readMaterialTextures(InputStream in) throws IOException
	{
		int textureId;
		Pass pass = new Pass();
		
		textureId = MeshStreamReader.readInt(in);
		
		while(textureId != -1)
		{
			String texturePath = MeshStreamReader.readString(in); 
			float xTranslate = MeshStreamReader.readFloat(in);
			float yTranslate = MeshStreamReader.readFloat(in);
			float xRepeat = MeshStreamReader.readFloat(in);
			float yRepeat = MeshStreamReader.readFloat(in);
			
			TextureStage stage = new TextureStage();
			stage.setTranslation(xTranslate, yTranslate);
			stage.setScale(xRepeat, yRepeat);
			
			// For example, translation (0, 0) with repeat (2, 1) enables the stage, while
			// translation (0.0005, 0) with repeat (1, 1) does not.
			if(MathUtil.abs(xTranslate) > 0.001 
			|| MathUtil.abs(yTranslate) > 0.001 
			|| xRepeat != 1.0f
			|| yRepeat != 1.0f)
			{
				stage.setEnabled(true);
			}
			
			TextureRegion textureRegion = TextureManager.getInstance().requireRegion(texturePath);
			
			// A texture missing from the TextureManager aborts the whole load with an unchecked
			// exception.
			if(textureRegion == null)
				throw new RuntimeException("Can't find texture " + texturePath);

			SceneLoader.lastTextureName = texturePath;
			
			stage.addTexture(textureRegion);
			
			pass.addStage(stage);
			
			textureId = MeshStreamReader.readInt(in);
			
		}
		
		// Returns null when no textures were listed, which readMeshData treats as a non-renderable
		// node.
		return pass.getStageCount() == 0 ? null : pass;
	}
	
	/**
	 * Does not clear earlier results. The buffering matters because the helpers issue many small
	 * reads, including byte-by-byte reads in readInt.
	 */
	public void load(InputStream in) throws IOException
	{
		BufferedInputStream bin = new BufferedInputStream(in);
		
		// Skip the three header values
		MeshStreamReader.readInt(bin);
		MeshStreamReader.readInt(bin);
		MeshStreamReader.readInt(bin);
		
		// Skeleton entries count toward nodeCount but add no root.
		int nodeCount = MeshStreamReader.readInt(bin);
		
		for(int i = 0; i < nodeCount; i++)
		{
			EntityNode node = readNode(bin);
			
			if(node != null)
				roots.add(node);
		}
		
		/*
		 * Now link skeletons with mesh batches.
		 */
		linkMeshBatches();
	}

	/**
	 * Clears earlier results first and closes the stream even when parsing fails. IOException is
	 * rethrown unchecked with the resource in the message.
	 */
	public void load(Resource resource)
	{
		clear();
		try
		{
			InputStream in = resource.openStream();
			try
			{
				load(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Can't read " + resource, e);
		}
	}

	/**
	 * Searches the roots in order, each depth-first, and returns the first node whose name equals
	 * the given one, or null. name must be non-null.
	 */
	public EntityNode getNode(String name)
	{
		for (int i = 0; i < roots.size(); i++)
		{
			EntityNode node = findNode((EntityNode)roots.get(i), name);
			if (node != null)
				return node;
		}
		return null;
	}

	private static EntityNode findNode(EntityNode node, String name)
	{
		if (name.equals(node.name))
			return node;

		for (int i = 0; i < node.getChildCount(); i++)
		{
			EntityNode found = findNode((EntityNode)node.getChild(i), name);
			if (found != null)
				return found;
		}
		return null;
	}

	/*
	 * The node driven by the skeleton and animation of the loaded file
	 */
	public AnimatedNode getAnimatedNode(String name)
	{
		// Always pairs the first skeleton with the first animation. With none loaded this throws
		// IndexOutOfBoundsException, and an unknown name passes a null node.
		return new AnimatedNode(getNode(name), (Bone)skeletons.get(0), (Animation)animations.get(0));
	}

	/**
	 * Empties the four lists but leaves lastTextureName as it was.
	 */
	public void clear() 
	{
		animations.clear();
		meshBatches.clear();
		roots.clear();
		skeletons.clear();
	}


}
