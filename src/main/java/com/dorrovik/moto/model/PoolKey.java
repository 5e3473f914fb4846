/*
 * Vehicle model kinds, stored on PoolEntry.carType and carried over by copy.
 */
package com.dorrovik.moto.model;

public enum PoolKey {
   SUV,
   Sedan,
   Pickup,
   RoadSter,
   Taxi;
}
