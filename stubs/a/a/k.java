// Stand-in for the Universal Tween Engine's TweenAccessor (obfuscated name), handing on to aurelienribon.tweenengine.
package a.a;

import aurelienribon.tweenengine.TweenAccessor;

public interface k<T> extends TweenAccessor<T> {
	int a(T target, int type, float[] values);

	void b(T target, int type, float[] values);

	default int getValues(T target, int type, float[] values) {
		return a(target, type, values);
	}

	default void setValues(T target, int type, float[] values) {
		b(target, type, values);
	}
}
