/*
 * Plain data record of one moto: id, model path, name, price, a crystals flag, group name,
 * textures, a pose keyframe and handling values. Every field is public and mutable.
 */
package com.dorrovik.moto.model;

/** Specification of a moto: model, price and handling. */
public class CarStats
{
	public int id;
	public String modelPath;
	public String name;
	public int price;
	public boolean usesCrystals;
	public String groupName;
	/** exhaust flame frames */
	public String[] textureNames;

	/** keyframe of the rider's pose on this moto */
	public int model;

	public float control;
	public float speedFactor;
	public float acceleration;
	public float gearUpRate;
	public float boostFactor;
	public float brake;
	public float gearDownRate;

	public int maxBoost;
	public int maxBoostLevel;
	public int gear;

	public CarStats(int id, String modelPath, String name, int price, boolean usesCrystals, String groupName,
			String[] textureNames, int poseStart, int poseEnd, float control, float acceleration, float brake, int maxBoost)
	{
		this.id = id;
		this.modelPath = modelPath;
		this.name = name;
		this.price = price;
		this.usesCrystals = usesCrystals;
		this.groupName = groupName;
		this.textureNames = textureNames;
		this.model = poseStart;
		// Chained assignments seed paired fields from one argument. control fills two fields,
		// acceleration three, brake two and maxBoost three int fields. Each group starts equal,
		// and because the fields are public, callers can change them separately later.
		this.control = this.speedFactor = control;
		this.acceleration = this.gearUpRate = this.boostFactor = acceleration;
		this.brake = this.gearDownRate = brake;
		this.maxBoost = this.maxBoostLevel = this.gear = maxBoost;
	}
}
