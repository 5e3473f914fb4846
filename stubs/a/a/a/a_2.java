// Stand-in for the Universal Tween Engine's Back equations (obfuscated name), handing on to aurelienribon.tweenengine.
package a.a.a;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Back;

public class a_2 {
	public static final TweenEquation a = Back.IN;
}
