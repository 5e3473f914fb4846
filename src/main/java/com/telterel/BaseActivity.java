package com.telterel;

import aurelienribon.tweenengine.TweenManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/*
 * Activity hosting the engine: input goes to the event queue, lifecycle to the renderer
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate.
		App.context = this;
		App.tweenManager = new TweenManager();
		super.onCreate(savedInstanceState);
	}

	/**
	 * The platform may reuse the event after this returns, so a copy is queued.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// the queue recycles motion events once handled
		App.eventQueue.post(2, event.getAction(), MotionEvent.obtain(event));
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		App.eventQueue.post(1, keyCode, event);
		// Back and Menu are still queued, but consumed so the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		// App.display must be set before the first pause or resume, or these calls throw.
		super.onPause();
		App.display.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		App.display.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// The scene is released before the activity tears down.
		App.display.releaseScene();
		super.onDestroy();
	}

	/*
	 * Called by the renderer once it has resumed / paused
	 */
	public void onRenderResume()
	{
	}

	public void onRenderPause()
	{
	}

	public void quit()
	{
		finish();
	}
}
