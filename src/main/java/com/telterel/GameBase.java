package com.telterel;

import com.telterel.buffer.timing.FrameClock;
import com.telterel.buffer.timing.TimeValue;
import com.telterel.window.scene.SceneRoot;

/*
 * Game loop: owns the frame clock, runs the game state once per frame
 */
public abstract class GameBase {

	private final FrameClock clock = new FrameClock();

	public GameBase()
	{
		// The last GameBase built owns the global clock.
		App.clock = clock;
	}

	/*
	 * Per frame entry, called on the GL thread
	 */
	public void update()
	{
		// Tick first, so the game state reads this frame's time.
		clock.tick();
		updateGameState();
	}

	protected abstract void updateGameState();

	/*
	 * Time of the current frame
	 */
	protected TimeValue getTime()
	{
		return clock.getFrameTime();
	}

	public BaseActivity getActivity()
	{
		return App.activity;
	}

	public SceneRoot getScene()
	{
		return App.sceneManager.getCurrentScene().getRoot();
	}
}
