/*
 * Drives a GL surface view. The constructor takes its initial size from the display and registers
 * itself as the view's renderer. Every frame updates the textures, then the game, then calls the
 * subclass's drawFrame. The first surface creation calls initScene; later ones only reload
 * textures. A size change stores the new size, sets the GL viewport, resets the app renderer's
 * viewport and, if a scene is current, resizes the game scene's windows.
 */
package com.telterel;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import com.telterel.texture.TextureManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
 * Renderer of the GL surface: keeps its size and runs the frame loop
 */
public abstract class BaseRenderer implements GLSurfaceView.Renderer {

	private GLSurfaceView surfaceView;
	private int width;
	private int height;
	/**
	 * Tells the first surface creation apart from later ones, so that initScene runs only once.
	 */
	private boolean sceneCreated = false;

	private final Runnable pauseTask = new Runnable() {
		public void run() {
			pauseScene();
		}
	};

	public BaseRenderer(Context context, GLSurfaceView view)
	{
		this.surfaceView = view;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Display size is used only until onSurfaceChanged reports the real surface size.
		width = metrics.widthPixels;
		height = metrics.heightPixels;

		view.setRenderer(this);
	}

	public abstract void initScene();

	public abstract void drawFrame(GL10 gl);

	public abstract void releaseScene();

	public abstract void pauseScene();

	public GLSurfaceView getSurfaceView()
	{
		return surfaceView;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		if (!sceneCreated)
		{
			sceneCreated = true;
			initScene();
		}
		else
		{
			// the GL context was lost: upload the textures again
			TextureManager.getInstance().reloadAll();
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		this.width = width;
		this.height = height;
		gl.glViewport(0, 0, width, height);

		App.renderer.resetViewport();
		if (App.sceneManager.getCurrentScene() != null)
		{
			App.game.getScene().getWindowManager().resize();
		}
	}

	public final void onDrawFrame(GL10 gl)
	{
		TextureManager.getInstance().update();
		App.game.update();
		drawFrame(gl);
	}

	/*
	 * UI thread
	 */
	public void onPause()
	{
		// Queued onto the GL thread so pauseScene runs there rather than on the UI thread, and
		// queued before the view itself is paused.
		surfaceView.queueEvent(pauseTask);
		surfaceView.onPause();
		App.activity.onRenderPause();
	}

	public void onResume()
	{
		surfaceView.onResume();
		App.activity.onRenderResume();
	}
}
