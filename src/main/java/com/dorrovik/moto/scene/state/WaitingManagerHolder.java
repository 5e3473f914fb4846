/*
 * Holds the WaitingManager singleton, created by the JVM the first time the class is initialized.
 */
package com.dorrovik.moto.scene.state;

class WaitingManagerHolder {
    /**
     * Class initialization is lazy and thread-safe, so getInstance never sees a half-built
     * manager.
     */
    public static final WaitingManager instance = new WaitingManager();
}
