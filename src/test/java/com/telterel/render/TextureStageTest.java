package com.telterel.render;

import static org.junit.Assert.assertArrayEquals;

import com.telterel.math.BoundsBox;
import org.junit.Test;

/** Texture stages of the model materials (J3, J7, J8). */
public class TextureStageTest {

	@Test
	public void newStageHasTheIdentityTransform() {
		// A new stage's texture matrix equals the identity exactly, element by element.
		assertArrayEquals(BoundsBox.IDENTITY.values, new TextureStage().getTransform().values, 0f);
	}
}
