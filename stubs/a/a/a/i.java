// Stand-in for the Universal Tween Engine's Circ equations (obfuscated name), handing on to aurelienribon.tweenengine.
package a.a.a;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Circ;

public class i {
	public static final TweenEquation b = Circ.OUT;
}
