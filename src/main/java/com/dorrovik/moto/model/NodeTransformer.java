package com.dorrovik.moto.model;

import com.telterel.math.BoundsBox;
import com.telterel.math.MathPool;
import com.telterel.math.Quaternion;
import com.telterel.scene.EntityNode;

public class NodeTransformer
{

	// Copies the translation and orientation of a transform onto a node.
	public static void applyTransform(BoundsBox bT, EntityNode rootNode)
	{
		final Quaternion tmpQ = Quaternion.obtain();
		final MathPool tmpV = MathPool.obtain();

		bT.getTranslation(tmpV);
		rootNode.setTranslationVector(tmpV);

		bT.getOrientation(tmpQ);
		rootNode.setRotation(tmpQ);

		// Release temporary values
		MathPool.release(tmpV);
		// Both temporaries must go back to their pools.
		Quaternion.release(tmpQ);
	}

}
