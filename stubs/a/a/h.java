// Stand-in for the Universal Tween Engine's Tween (obfuscated name), handing on to aurelienribon.tweenengine.
package a.a;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;

public class h extends a_2<h> {

	h(Tween tween) {
		super(tween);
	}

	public static h a(Object target, int type, float duration) {
		return new h(Tween.to(target, type, duration));
	}

	public h c(float value) {
		((Tween) tween).target(value);
		return this;
	}

	public h a(TweenEquation equation) {
		((Tween) tween).ease(equation);
		return this;
	}

	public h a(final l callback) {
		tween.setCallback(new TweenCallback() {
			public void onEvent(int type, BaseTween source) {
				callback.a(type, h.this);
			}
		});
		return this;
	}

	public h a(int triggers) {
		tween.setCallbackTriggers(triggers);
		return this;
	}
}
