package com.telterel.scene;

public enum NodeType {

	/*
	 * Normal transform
	 */
	Default, 
	
	Camera, 
	
	Light,
	
	/*
	 * Particle emitter - drawn with the identity matrix
	 */
	Emitter
}
