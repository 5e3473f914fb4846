package com.dorrovik.moto;

import android.opengl.GLSurfaceView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/** The host's GL thread: keeps the renderer and the queued events for {@link GameHost} to run. */
@Implements(GLSurfaceView.class)
public class GLThread extends ShadowGLSurfaceView {
	GLSurfaceView.Renderer renderer;
	final List<Runnable> events = new ArrayList<>();

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		events.add(r);
	}

	/**
	 * Runs events in queue order, including any that a running event queues, until none remain.
	 */
	void runEvents() {
		while (!events.isEmpty()) {
			events.remove(0).run();
		}
	}
}
