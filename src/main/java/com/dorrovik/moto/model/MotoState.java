/*
 * Vehicle states; setState maps GearDown and the two turns to lamp displays.
 */
package com.dorrovik.moto.model;

public enum MotoState {
   Prepare,
   GearNormal,
   GearUp,
   GearDown,
   Crash,
   TurnLeft,
   TurnRight;
}
