/*
 * Global registry of engine objects in public static fields, shared by engine and game code. Each
 * field stays null until something assigns it; for example, BaseActivity.onCreate sets context and
 * tweenManager, and the GameBase constructor sets clock.
 */
package com.telterel;

import aurelienribon.tweenengine.TweenManager;

import android.content.Context;

import com.telterel.buffer.timing.FrameClock;
import com.telterel.event.EventQueue;
import com.telterel.k.node.ViewportSprite;
import com.telterel.math.Color;
import com.telterel.resource.ResourceFactory;
import com.telterel.scene.SceneGraph;
import com.telterel.texture.TextureManager;
import com.telterel.window.WindowFinder;
import com.telterel.window.loader.ModelLoader;
import com.telterel.window.loader.SceneDirector;

import javax.microedition.khronos.opengles.GL10;

/*
 * The engine's shared objects
 */
public final class App {

	/**
	 * Store page opened by RateUtil through StoreOpener.
	 */
	public static final String STORE = "market://details?id=com.regame.crazymoto";

	public static BaseActivity activity;
	public static GameBase game;
	public static BaseRenderer display;
	public static SceneDirector sceneManager;
	public static WindowFinder windowFinder;
	public static ModelLoader modelLoader;
	public static TextureManager textures;
	public static ResourceFactory resources;
	public static EventQueue eventQueue;
	public static TweenManager tweenManager;
	public static GL10 gl;
	public static SceneGraph sceneGraph;
	public static ViewportSprite renderer;
	public static ViewportSprite clipper;
	public static FrameClock clock;
	public static Context context;
	/**
	 * A single shared Color instance, so a change made through it is seen by every user.
	 */
	public static Color defaultColor = new Color();

	private App() {
	}
}
