/*
 * Keeps the road traffic: a list of live cars, each taken from a pool, hung under one scene node
 * and given a collider in the shared collision scene. applyTrack or applyStats set how many cars
 * of each PoolKey ride, how often they act and their base speed. attach then clears the road and
 * spawns the full set. update runs once per frame: it moves every car, scores near misses,
 * recycles cars far behind the moto and tops the road up.
 */
package com.dorrovik.moto.model;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.state.RunStats;
import com.dorrovik.moto.state.TrackTable;
import com.telterel.App;
import com.telterel.collision.narrow.CollisionScene;
import com.telterel.math.MathUtil;
import com.telterel.mesh.loader.scene.SceneLoader;
import com.telterel.resource.ResourceFactory;
import com.telterel.scene.EntityNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Spawns, drives and recycles the traffic cars. */
public class GameContext
{
	/**
	 * Half of this width, 65, is the boundary MenuScreen uses to tell the middle lane from the
	 * side lanes.
	 */
	public static float laneWidth = 130.f;
	public static float initSpread = 6000.f;

	/** track speed of the cars of each lane */
	public static float[] laneSpeeds = new float[3];

	/** body textures of each PoolKey, one picked per car */
	private static final String[][] carTextures =
	{
		{ "suv_lv", "suv_zi", "suv_lan" },
		{ "sanxiangche_bai", "sanxiangche_taxi" },
		{ "Pickup_qing", "Pickup_huang", "Pickup_cheng" },
		{ "sanxiangche_paochei" },
		{ "TAXI" } };

	/**
	 * Prototype car of each PoolKey, filled by init from the loaded cars model file.
	 */
	public Map prototypes = new HashMap();

	/** base speed of the cars of the current stage */
	public float baseCarSpeed = 50.f;

	/** near misses */
	public ComboCounter combo = new ComboCounter(this);

	private CollisionScene scene;
	private PoolManager pools = new PoolManager(this);
	private EntityNode root = new EntityNode("Traffic");
	private ArrayList cars = new ArrayList();
	/**
	 * Target count of each kind, indexed by PoolKey ordinal; it is all zero until apply runs, so
	 * attach places no cars before a stage or stats are applied.
	 */
	private int[] carCounts = new int[PoolKey.values().length];
	private float turnRate;

	public GameContext(CollisionScene scene)
	{
		this.scene = scene;
	}

	private int countCars(PoolKey key)
	{
		int count = 0;
		for (int i = 0; i < cars.size(); i++)
		{
			if (((PoolEntry) cars.get(i)).carType == key)
			{
				count++;
			}
		}
		return count;
	}

	// a lane change or a change of speed
	private void drive(PoolEntry car)
	{
		// The random value scaled by four picks one of four actions; a turn that would leave lanes
		// 0 to 2 is dropped, so the car keeps its lane that time.
		switch ((int) (MathUtil.random() * 4.f))
		{
		case 0:
			if (car.getLane() > 0)
			{
				car.turnLeft();
			}
			break;
		case 1:
			if (car.getLane() < 2)
			{
				car.turnRight();
			}
			break;
		case 2:
			car.brake();
			break;
		default:
			car.coast();
		}
	}

	private void apply(int[] histogram, float rate, float cruiseSpeed)
	{
		// Copies exactly carCounts.length entries, so the histogram needs at least one entry per
		// PoolKey.
		System.arraycopy(histogram, 0, carCounts, 0, carCounts.length);
		turnRate = rate;
		// Only cars spawned after this get the new base speed; for example, a cruise speed of 70
		// gives 52.5.
		baseCarSpeed = cruiseSpeed * 0.75f;
		Arrays.fill(laneSpeeds, 0.f);
	}

	public void init()
	{
		SceneLoader loader = SceneLoader.getInstance();
		loader.load(ResourceFactory.getInstance().create("Models/Cars/cars.data"));

		PoolKey[] keys = PoolKey.values();
		for (int i = 0; i < keys.length; i++)
		{
			EntityNode group = loader.getNode(keys[i].name());
			// carTextures rows are matched to PoolKey by position, so their order must follow
			// PoolKey.values().
			PoolEntry prototype = new PoolEntry(group, (EntityNode) group.getChild(1));
			prototype.carType = keys[i];
			prototype.setTextures(carTextures[i]);
			prototypes.put(keys[i], prototype);
		}
	}

	public EntityNode getNode()
	{
		return root;
	}

	public void update()
	{
		final float seconds = App.clock.getFrameTime().getSeconds();

		// Walks backwards because release removes cars from this list during the loop.
		for (int i = cars.size() - 1; i >= 0; i--)
		{
			PoolEntry car = (PoolEntry) cars.get(i);
			// The chance grows with frame length; for example, turnRate 0.2 with a 1/30 s frame
			// gives 0.2/30, about 0.0067, for this frame.
			if (MathUtil.random() < turnRate * seconds)
			{
				drive(car);
			}
			car.update();

			// Positive once the moto's travel distance is past the car's y, that is, once the car
			// is behind the moto.
			float behind = ManagerHolder.travelDistance - car.getNode().getTranslation().y;
			if (!car.finished && behind > 0.f)
			{
				// passed by the moto: a near miss when their outer boxes touch
				car.finished = true;
				if (scene.owner.bounds.intersects(car.collider.bounds)
						&& ((MotoController) scene.owner.shape).getState() != MotoState.Crash)
				{
					combo.registerHit();
					RaceController.getInstance().applyReward(car);
				}
			}
			else if (behind > 2000.f)
			{
				// Reached only on a later frame than the near-miss check, so each car is marked
				// finished before it is recycled 2000 units behind.
				release(car);
			}
		}

		// one new car per frame until each kind has its number on the road
		PoolKey[] keys = PoolKey.values();
		for (int i = 0; i < keys.length; i++)
		{
			// Earlier kinds in PoolKey order are refilled first.
			if (countCars(keys[i]) < carCounts[i])
			{
				spawn(keys[i]).setup(CameraMode.FRONT);
				break;
			}
		}
	}

	/** Starts a race: clears the road and places the first cars ahead. */
	public void attach()
	{
		while (cars.size() > 0)
		{
			release((PoolEntry) cars.get(0));
		}
		combo.reset();

		PoolKey[] keys = PoolKey.values();
		for (int i = 0; i < keys.length; i++)
		{
			for (int n = 0; n < carCounts[i]; n++)
			{
				spawn(keys[i]).setup(CameraMode.INIT);
			}
		}
	}

	public PoolEntry spawn(PoolKey key)
	{
		PoolEntry car = pools.acquire(key);
		car.setBaseSpeed(baseCarSpeed);
		car.attachCollider(scene);
		root.addChild(car.getNode());
		cars.add(car);
		return car;
	}

	public void release(PoolEntry car)
	{
		// A car that is not in the list is ignored, so releasing the same car twice does nothing
		// the second time.
		if (cars.remove(car))
		{
			root.removeChild(car.getNode());
			scene.removeCollider(car.collider);
			pools.release(car);
		}
	}

	public void applyTrack(TrackTable stage)
	{
		apply(stage.histogram, stage.turnRate, stage.cruiseSpeed);
	}

	public void applyStats(RunStats stats)
	{
		apply(stats.histogram, stats.turnRate, stats.cruiseSpeed);
	}
}
