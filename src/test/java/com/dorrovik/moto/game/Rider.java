package com.dorrovik.moto.game;

import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.model.PoolEntry;
import com.dorrovik.moto.race.RaceController;
import com.telterel.math.MathPool;
import com.telterel.math.MathUtil;
import java.util.List;
import java.util.Random;

/** A player on the road: tilts the device to ride in a lane clear of traffic, or at the nearest car. */
public class Rider {
	private final GameHost host;
	private int lane = 1;

	/** Made before the race starts, it fixes the dice of the traffic so each run meets the same cars. */
	public Rider(GameHost host) {
		this.host = host;
		((Random) GameHost.field(MathUtil.class, "random")).setSeed(7);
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
		// The distance ahead to the nearest car in each lane; 1e9 means the lane is clear.
		float[] gap = {1e9f, 1e9f, 1e9f};
		for (Object o : (List) GameHost.field(race().cameraRig, "cars")) {
			MathPool car = ((PoolEntry) o).getNode().getTranslation();
			float ahead = car.y - ManagerHolder.travelDistance;
			// Cars more than 150 behind are ignored. A car within 110 of a lane's centre counts
			// for that lane.
			for (int l = 0; l < 3 && ahead > -150; l++) {
				if (Math.abs(car.x - (l - 1) * 130) < 110) {
					gap[l] = Math.min(gap[l], ahead);
				}
			}
		}
		int next = lane;
		for (int l = 0; l < 3; l++) {
			// Two lanes at once only when the middle lane is clear for more than 1500.
			boolean reachable = l != lane && (Math.abs(l - lane) == 1 || gap[1] > 1500);
			if (reachable && (dodge ? gap[l] > gap[next] : gap[l] < gap[next])) {
				next = l;
			}
		}
		// Changes lane only when within 30 of the current lane's centre. When dodging, it changes
		// only if a car is within 5000.
		if ((!dodge || gap[lane] < 5000) && Math.abs(x() - (lane - 1) * 130) < 30) {
			lane = next;
		}
		// The tilt grows with the distance to the target lane's centre and is full at 100. For
		// example, 65 away gives 0.65, a reading of x = -6.37.
		float tilt = Math.max(-1, Math.min(1, ((lane - 1) * 130 - x()) / 100));
		host.tilt(-tilt * 9.8f, 0, 9f); // the right edge down reads a negative x
	}

	/** Holds the device tipped over to one side until the moto hits the roadside. */
	public void leaveTheRoad() {
		// At most 60 frames, stopping as soon as the race leaves Runing.
		for (int i = 0; i < 60 && race().getState() == GameState.Runing; i++) {
			host.tilt(9.8f, 0, 0);
		}
	}

	/** Waits on the wall clock, which the crash's timer keeps, until the run is over; then the window shows. */
	public static void waitForGameOver(GameHost host) throws InterruptedException {
		// Gives up after 10 s of wall clock and still plays 500 ms after that.
		long deadline = System.currentTimeMillis() + 10000;
		while (race().getState() != GameState.GameOver && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			host.frames(1);
		}
		// 500 ms more, so the game over window is shown.
		host.play(500);
	}
}
