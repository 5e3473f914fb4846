/*
 * Checks that startIfNotStarted fires onStart only when the Animator is stopped: a second call
 * during a run keeps the elapsed time, and a call after stop starts it again.
 */
package com.telterel.animation;

import static org.junit.Assert.assertEquals;

import com.telterel.render.scene.anim.AnimatorAdapter;
import org.junit.Test;

public class AnimatorTest {
	private int starts;

	@Test
	public void startIfNotStartedStartsOnlyAStoppedAnimator() {
		Animator animator = new Animator();
		animator.setFrameDuration(1f);
		animator.setListener(new AnimatorAdapter() {
			public void onStart() {
				starts++;
			}
		});
		animator.startIfNotStarted();
		animator.update(0.5f);
		animator.startIfNotStarted();
		assertEquals(1, starts);
		assertEquals("kept running", 0.5f, animator.totalTime, 0f);

		animator.stop();
		animator.startIfNotStarted();
		assertEquals(2, starts);
	}
}
