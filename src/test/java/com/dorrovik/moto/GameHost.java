package com.dorrovik.moto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.opengl.GLSurfaceView;
import com.regame.crazymoto.R;
import com.telterel.App;
import com.telterel.k.node.FlatNode;
import com.telterel.k.node.SceneNode;
import com.telterel.math.Rect;
import com.telterel.render2.RenderBucket;
import com.telterel.render2.RenderQueue;
import com.telterel.sound.SoundManager;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.Window;
import com.telterel.window.WindowManager;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.microedition.khronos.opengles.GL11;
import gles.GLDevice;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part: Android builds GameActivity through its lifecycle and its GL thread calls the renderer,
 * frame after frame, with the GL device stand-in. Touches and keys reach the activity as Android hands them on.
 */
public class GameHost {
	/**
	 * One frame of main-looper time; 33 ms is about 30 frames a second.
	 */
	static final long FRAME_MS = 33;

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	private final GL11 gl = GLDevice.create();
	private final GLThread glThread;

	public GameHost() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		GLSurfaceView view = activity.findViewById(R.id.glsurfaceview);
		glThread = Shadow.extract(view);
		// The surface is created and sized once, before any frame is drawn.
		glThread.renderer.onSurfaceCreated(gl, null);
		glThread.renderer.onSurfaceChanged(gl, App.display.getWidth(), App.display.getHeight());
		frames(3);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Each frame runs the queued GL events, then one draw, then 33 ms of looper time.
			// Handlers posted by a draw therefore run before the next frame's events.
			glThread.runEvents();
			glThread.renderer.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		}
	}

	/** Runs frames for about the given time. */
	public void play(long millis) {
		// This rounds up by a frame: play(500) runs 500 / 33 + 1 = 16 frames, about 528 ms.
		frames((int) (millis / FRAME_MS) + 1);
	}

	public String sceneName() {
		return App.sceneManager.getCurrentScene().getName();
	}

	public WindowManager windows() {
		return App.game.getScene().getWindowManager();
	}

	/** The window on top of the current scene's stack. */
	public Window topWindow() {
		WindowManager windows = windows();
		// Searches from the last child down and skips hidden windows; returns null when none is
		// shown.
		for (int i = windows.getChildCount() - 1; i >= 0; i--) {
			if (windows.getChild(i) instanceof Window && !((Window) windows.getChild(i)).isHidden()) {
				return (Window) windows.getChild(i);
			}
		}
		return null;
	}

	/** Presses and releases at a point of the 2D world (y-up), as a finger on the screen. */
	public void tap(float x, float y) {
		press(x, y);
		release(x, y);
	}

	public void tap(FlatNode node) {
		Rect r = node.transformRectWorld(new Rect());
		// Taps the centre of the node's world rectangle.
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// World y grows upward and screen y downward, so on a 480-high display y = 100 becomes
		// 380.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, App.display.getHeight() - y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
		// Two frames run after each event, so its effects happen before the caller checks.
		frames(2);
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(2);
	}

	/** Android ends the activity through its lifecycle and starts a new one in the same process. */
	public GameHost restart() {
		// The old activity is paused, stopped and destroyed before a new host is built. Static
		// state such as App is not reset here.
		controller.pause().stop().destroy();
		return new GameHost();
	}

	/** Slides a pressed finger to a point of the 2D world (y-up). */
	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	/** The first shown node under a node drawn with the texture region of that name; null if none. */
	public FlatNode find(FlatNode root, String region) {
		List<SceneNode> found = drawnWith(root, region);
		// The first match is the first in a walk that visits parents before children, in child
		// order.
		return found.isEmpty() ? null : found.get(0);
	}

	/** Taps the image of that name in the top window. */
	public void tap(String region) {
		FlatNode node = find(topWindow(), region);
		if (node == null) {
			throw new AssertionError(region + " is not shown in " + topWindow().getName());
		}
		tap(node);
	}

	/** The texts shown under a node. */
	public List<String> texts(FlatNode root) {
		List<String> texts = new ArrayList<>();
		for (AnimatedText label : shown(root, AnimatedText.class)) {
			// Reads the label's text field by reflection.
			texts.add((String) field(label, "text"));
		}
		return texts;
	}

	/** Names of the 3D models drawn in the last frame (the root node of each drawn entity). */
	public Set<String> drawnModels() {
		Set<String> names = new HashSet<>();
		RenderQueue queue = App.sceneGraph.getRenderer().getQueue();
		// Only the first getBucketCount() entries of the sorted array are read.
		RenderBucket[] buckets = queue.sortBuckets();
		for (int b = 0; b < queue.getBucketCount(); b++) {
			for (int i = 0; i < buckets[b].getSize(); i++) {
				// This is fully qualified because it is a different SceneNode from the imported
				// k.node one.
				com.telterel.scene.SceneNode node = buckets[b].getEntity(i).getOwner();
				// Climbs to the root, so every drawn part of a model is counted once under the
				// root's name.
				while (node.getParent() != null) {
					node = node.getParent();
				}
				names.add(node.name);
			}
		}
		return names;
	}

	/** The shown nodes of that type under a node. */
	public <T> List<T> shown(FlatNode root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// A hidden SceneNode hides its whole subtree, so the walk stops there; other FlatNodes are
		// always entered.
		if (root instanceof SceneNode && !((SceneNode) root).isVisible()) {
			return found;
		}
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			found.addAll(shown(root.getChild(i), type));
		}
		return found;
	}

	/** How many shown nodes under a node are drawn with the texture region of that name. */
	public int count(FlatNode root, String region) {
		return drawnWith(root, region).size();
	}

	private List<SceneNode> drawnWith(FlatNode root, String region) {
		List<SceneNode> found = new ArrayList<>();
		for (SceneNode node : shown(root, SceneNode.class)) {
			// Nodes without drawable data are skipped, and the region name must match exactly.
			if (node.getDrawableData() != null && region.equals(node.getDrawableData().getKey())) {
				found.add(node);
			}
		}
		return found;
	}

	/** The game's saved settings and progress. */
	public SharedPreferences prefs() {
		return activity.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** A member the game keeps under the given name (a window's widget, a part of the race; static: owner a class). */
	public static Object field(Object owner, String name) {
		// Walks from the class up through its superclasses. A Class owner means a static field,
		// and get() then ignores the owner.
		for (Class c = owner instanceof Class ? (Class) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}

	/** Play on the main menu, then Play on the moto screen. */
	public void startRace() {
		tap((FlatNode) field(topWindow(), "playButton"));
		tap((FlatNode) field(topWindow(), "playButton"));
	}

	/** Gives the device an accelerometer; call it before the host starts (the game registers on resume). */
	public static void addAccelerometer() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Holds the device tilted: an accelerometer reading (m/s2 along x, y, z) to its listeners, then a frame. */
	public void tilt(float x, float y, float z) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Reaches only the listeners of the sensor that addAccelerometer added.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, z}).build());
		frames(1);
	}

	/** Whether the game's sound pool has played the sound resource. */
	public static boolean soundPlayed(int resId) {
		// Reads SoundManager's static instance by reflection, then its soundPool.
		return shadowOf((SoundPool) field(field(SoundManager.class, "instance"), "soundPool")).wasResourcePlayed(resId);
	}
}
