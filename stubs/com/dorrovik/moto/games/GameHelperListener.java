// Stand-in for BaseGameUtils' GameHelperListener.
package com.dorrovik.moto.games;

public interface GameHelperListener {
	void onSignInSucceeded();

	void onSignInFailed();
}
