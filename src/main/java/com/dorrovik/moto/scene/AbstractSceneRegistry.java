/*
 * Keeps a name-to-scene map and creates scenes lazily through a subclass hook. findScene looks a
 * name up, and on a miss asks createScene for a new scene and registers it under the scene's own
 * getName(). Later calls with that name then return the same instance. Every public method is
 * synchronized on the registry, so lookup, creation and insertion happen as one step.
 */
package com.dorrovik.moto.scene;

import com.telterel.window.scene.Scene;
import com.telterel.window.scene.SceneFinder;

import java.util.HashMap;

public abstract class AbstractSceneRegistry implements SceneFinder {
    /**
     * Raw map keyed by each scene's getName(). It holds at most one scene per name.
     */
    private HashMap scenes = new HashMap();


    public synchronized Scene getScene(String name) {
        return (Scene)this.scenes.get(name);
    }

    /**
     * A second scene with a name that is already present makes this throw a RuntimeException
     * rather than replace the first.
     */
    public synchronized void addScene(Scene scene) {
        if(this.scenes.containsKey(scene.getName())) {
            throw new RuntimeException("already registered a scene name: " + scene.getName());
        } else {
            this.scenes.put(scene.getName(), scene);
        }
    }

    protected abstract Scene createScene(String name);

    @Override
    public synchronized Scene findScene(String name) {
        Scene scene = this.getScene(name);
        if(scene == null) {
            // The hook runs while the registry lock is held, so two threads asking for the same
            // missing name get one scene between them.
            scene = this.createScene(name);
            this.addScene(scene);
        }

        return scene;
    }
}
