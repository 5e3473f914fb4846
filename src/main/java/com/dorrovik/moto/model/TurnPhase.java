/*
 * Two phases of a lane change: leaning out until the lane midpoint, then leaning back into the new
 * lane.
 */
package com.dorrovik.moto.model;

public enum TurnPhase {
   ProcessOne,
   ProcessTwo;
}
