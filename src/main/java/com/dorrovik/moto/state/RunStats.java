package com.dorrovik.moto.state;

/** Running copy of the stage table, raised stage by stage past its end. */
public class RunStats {
	/**
	 * Five counts, matching the TrackTable histograms.
	 */
	public int[] histogram = new int[5];
	public float turnRate;
	/** boost speed */
	public float boostSpeed;
	/** cruise speed */
	public float cruiseSpeed;

	/**
	 * Copies the values, so raising these stats never changes the stage table. The stage histogram
	 * needs at least five entries.
	 */
	public void record(TrackTable stage) {
		System.arraycopy(stage.histogram, 0, histogram, 0, histogram.length);
		turnRate = stage.turnRate;
		boostSpeed = stage.boostSpeed;
		cruiseSpeed = stage.cruiseSpeed;
	}
}
