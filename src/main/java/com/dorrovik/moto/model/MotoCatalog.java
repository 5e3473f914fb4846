/*
 * Defines the six fixed moto configurations as shared static CarStats entries and gathers them
 * into an array whose positions are the config indexes that MotoController.init and MotoSelector
 * look up.
 */
package com.dorrovik.moto.model;

public class MotoCatalog
{

	/**
	 * This entry sits at index 0 in all even though its first constructor argument is 1; lookups
	 * go by array position, not by that argument.
	 */
	public static CarStats hurricane = new CarStats(
			1,
			"Models/Motos/group_moto01.data",
			"Hurricane",
			0,
			false,
			"Group_moto01",
			new String[]
			{ "lansehuoyan01", "lansehuoyan02" },
			1,
			2,
			10.f,
			5.f,
			5.f,
			3
	);

	public static CarStats giant = new CarStats(
			2,
			"Models/Motos/group_moto02.data",
			"Giant",
			5000,
			false,
			"Group_moto02",
			new String[]
			{ "lansehuoyan01", "lansehuoyan02" },
			14,
			15,
			15.f,
			5.f,
			5.f,
			4
	);
	public static CarStats hornet = new CarStats(
			3,
			"Models/Motos/group_moto05.data",
			"Hornet",
			50000,
			false,
			"Group_moto05",
			new String[]
			{ "zisehuoyan01", "zisehuoyan02" },
			15,
			16,
			20.f,
			7.f,
			7.f,
			5
	);

	public static CarStats lightning = new CarStats(
			4,
			"Models/Motos/group_moto04.data",
			"Lightning",
			100000,
			false,
			"Group_moto04",
			new String[]
			{ "huoyan_01", "huoyan_02", "huoyan_03" },
			17,
			18,
			20.f,
			9.f,
			5.f,
			6
	);

	public static CarStats phantom = new CarStats(
			5,
			"Models/Motos/group_moto03.data",
			"Phantom",
			200000,
			false,
			"Group_moto03",
			new String[]
			{ "lansehuoyan01", "lansehuoyan02" },
			13,
			14,
			30.f,
			8.f,
			5.f,
			7
	);

	public static CarStats sliver = new CarStats(
			6,
			"Models/Motos/group_moto06.data",
			"Sliver",
			100,
			true,
			"Group_moto06",
			new String[]
			{ "zisehuoyan01", "zisehuoyan02" },
			16,
			17,
			35.f,
			10.f,
			6.f,
			8
	);

	/**
	 * Java runs static initializers in textual order, so this array must stay below the six
	 * entries or it would hold nulls; count likewise must stay below all.
	 */
	public static CarStats[] all =
	{ hurricane, giant, hornet, lightning, phantom, sliver };
	public static int count = all.length;
}
