/*
 * Kinds of wait a WaitRequest can carry. Only Logic is acted on by WaitingManager.onEvent.
 */
package com.dorrovik.moto.scene.state;

public enum WaitType {
    Mina,
    Rpc,
    Logic;

    private WaitType() {
    }
}
