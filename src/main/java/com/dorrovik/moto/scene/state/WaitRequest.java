/*
 * Holds one pending wait: the manager that owns it, the kind of wait, and a tag that identifies
 * what will end it.
 */
package com.dorrovik.moto.scene.state;

public class WaitRequest {
    final WaitingManager owner;
    protected WaitType type;
    /**
     * For Logic waits WaitingManager stores a boxed event id here and matches it with equals.
     */
    protected Object tag;

    public WaitRequest(WaitingManager owner, WaitType type, Object tag) {
        this.owner = owner;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Prints a Class tag by its class name and any other tag through its own string form.
        return this.tag instanceof Class ? "type: " + this.type + " tag: " + ((Class)this.tag).getName() : "type: " + this.type + " tag: " + this.tag;
    }
}
