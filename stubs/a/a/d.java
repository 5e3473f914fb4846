// Stand-in for the Universal Tween Engine's Timeline (obfuscated name), handing on to aurelienribon.tweenengine.
package a.a;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

public class d extends a_2<d> {

	d(Timeline timeline) {
		super(timeline);
	}

	public static d n() {
		return new d(Timeline.createSequence());
	}

	public static d o() {
		return new d(Timeline.createParallel());
	}

	public d a(h child) {
		((Timeline) tween).push((Tween) child.tween);
		return this;
	}
}
