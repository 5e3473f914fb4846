/*
 * Places a resource can live; ResourceFactory builds only Asset, External and Internal.
 */
package com.telterel.resource;

public enum LocationType {

    Asset,
    External,
    Zip,
    Absolute,
    Internal
}
