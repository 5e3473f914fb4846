/*
 * The three face states: Normal, Panic and Smile.
 */
package com.dorrovik.moto.scene.widget;

public enum FaceState {
    Normal,
    Panic,
    Smile;

    private FaceState() {
    }
}
