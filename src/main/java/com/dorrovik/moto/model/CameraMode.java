/*
 * Spawn placement modes that PoolEntry.setup uses to choose where a vehicle starts.
 */
package com.dorrovik.moto.model;

public enum CameraMode {
   INIT,
   FRONT,
   BACK;
}
