package com.dorrovik.moto.game;

import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.model.PoolEntry;
import com.dorrovik.moto.race.RaceController;
import com.telterel.math.MathPool;
import java.util.List;

/** A player on the road: tilts the device to ride in a lane clear of traffic, or at the nearest car. */
public class Rider {
	private final GameHost host;
	private int lane = 1;

	public Rider(GameHost host) {
		this.host = host;
	}

	public static GameScene race() {
		return (GameScene) RaceController.getInstance().getCurrentGame();
	}

	/** The moto's place across the road (0 = middle lane, lanes 130 apart). */
	public static float x() {
		MathPool p = new MathPool();
		race().player.getNode().getWorldMatrix().getTranslation(p);
		return p.x;
	}

	/** Rides one frame, steering away from the traffic ahead (dodge) or into it. */
	public void ride(boolean dodge) {
		float[] gap = {1e9f, 1e9f, 1e9f};
		for (Object o : (List) GameHost.field(race().cameraRig, "cars")) {
			MathPool car = ((PoolEntry) o).getNode().getTranslation();
			float ahead = car.y - ManagerHolder.travelDistance;
			for (int l = 0; l < 3 && ahead > -250; l++) {
				if (Math.abs(car.x - (l - 1) * 130) < 110) {
					gap[l] = Math.min(gap[l], ahead);
				}
			}
		}
		int next = lane;
		for (int l = 0; l < 3; l++) {
			if (Math.abs(l - lane) == 1 && (dodge ? gap[l] > gap[next] : gap[l] < gap[next])) {
				next = l;
			}
		}
		if (!dodge || gap[lane] < 2500) {
			lane = next;
		}
		float tilt = Math.max(-0.5f, Math.min(0.5f, ((lane - 1) * 130 - x()) / 150));
		host.tilt(tilt * 9.8f, 0, 9f);
	}
}
