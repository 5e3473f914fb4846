// Stand-in for the Universal Tween Engine's BaseTween (obfuscated name), handing on to aurelienribon.tweenengine.
package a.a;

import aurelienribon.tweenengine.BaseTween;

public abstract class a_2<T> {
	final BaseTween tween;

	a_2(BaseTween tween) {
		this.tween = tween;
	}

	public T a(int count, float delay) {
		tween.repeat(count, delay);
		return (T) this;
	}

	public T a(o manager) {
		tween.start(manager);
		return (T) this;
	}
}
