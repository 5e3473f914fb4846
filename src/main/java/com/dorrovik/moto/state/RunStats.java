package com.dorrovik.moto.state;

/** Running copy of the stage table, raised stage by stage past its end. */
public class RunStats {
	public int[] histogram = new int[5];
	public float elapsed;
	/** boost speed */
	public float distance;
	/** cruise speed */
	public float speed;

	public void record(TrackTable stage) {
		System.arraycopy(stage.histogram, 0, histogram, 0, histogram.length);
		elapsed = stage.elapsed;
		distance = stage.gearUpPitch;
		speed = stage.cruisePitch;
	}
}
