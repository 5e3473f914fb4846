// Stand-in for the Universal Tween Engine's TweenManager (obfuscated name), handing on to aurelienribon.tweenengine.
package a.a;

import aurelienribon.tweenengine.TweenManager;

public class o extends TweenManager {

	public void a(Object target) {
		killTarget(target);
	}
}
