package com.dorrovik.moto.state;

/** Speeds and traffic of one stage of the road. */
public class TrackTable {
	/** the tutorial's first steps: no traffic */
	public static TrackTable intro = new TrackTable(120.f, 70.f, 0.f, new int[] { 0, 0, 0, 0, 0 });

	/**
	 * Stages grow in speed, traffic and lane changes. intro has zero counts and zero turn rate, so
	 * no cars and no lane changes.
	 */
	public static TrackTable[] stages = {
		new TrackTable(120.f, 70.f, 0.05f, new int[] { 1, 1, 0, 1, 0 }),
		new TrackTable(130.f, 80.f, 0.1f, new int[] { 1, 1, 1, 1, 0 }),
		new TrackTable(140.f, 90.f, 0.15f, new int[] { 1, 2, 1, 1, 1 }),
		new TrackTable(150.f, 100.f, 0.2f, new int[] { 2, 2, 1, 1, 1 }),
		new TrackTable(160.f, 110.f, 0.25f, new int[] { 2, 2, 2, 1, 1 }),
	};

	/** boost speed of the moto */
	public float boostSpeed;
	/** cruise speed of the moto */
	public float cruiseSpeed;
	/** lane changes per car and second */
	public float turnRate;
	/** number of cars of each kind on the road: SUV, Sedan, Pickup, RoadSter, Taxi */
	public int[] histogram;

	/**
	 * The histogram array is kept, not copied, so changing it later changes this table.
	 */
	public TrackTable(float boostSpeed, float cruiseSpeed, float turnRate, int[] histogram) {
		this.boostSpeed = boostSpeed;
		this.cruiseSpeed = cruiseSpeed;
		this.turnRate = turnRate;
		this.histogram = histogram;
	}
}
