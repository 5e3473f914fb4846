/*
 * Stateless element type for the slot arrays and the ring.
 */
package com.telterel.font.cache;

public class Slot {
}
