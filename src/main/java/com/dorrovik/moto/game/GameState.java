/*
 * Phases of a GameScene run; update skips Pause and GameOver, and setState acts on each change.
 */
package com.dorrovik.moto.game;

public enum GameState
{
 	Runing
 ,  GameOver
 ,  Pause
 ,  Crash 
 	;
	
	private GameState()
	{
	}
}
