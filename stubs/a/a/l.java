// Stand-in for the Universal Tween Engine's TweenCallback (obfuscated name): type 4 is END, as in aurelienribon.tweenengine.
package a.a;

public interface l {
	void a(int type, a_2 source);
}
