/*
 * Moves a rider node along an arc driven by an AnimatedNode. launch sets an upward velocity and a
 * downward gravity force and starts the looping animation; each update then integrates force into
 * velocity and velocity into position. While airborne the rider crashes once descending and either
 * low or late in the animation; after that only air friction acts.
 */
package com.dorrovik.moto.model;

import com.telterel.App;
import com.telterel.animation.KeyframeTrack;
import com.telterel.animation.AnimatedNode;
import com.telterel.buffer.timing.TimeValue;
import com.telterel.math.MathPool;
import com.telterel.scene.EntityNode;

public class RiderController extends MotoBase
{
	public MathPool velocity = new MathPool(0, 0, 0);

	public MathPool force = new MathPool();// F = ma,acclarate

	private float gravity = 9.8f;
	private float thrust = 400.f;

	private boolean launched = false;
	private boolean crashed = false;

	private EntityNode rider;
	private AnimatedNode physicsBody;

	public RiderController(AnimatedNode physicsBody)
	{
		this.physicsBody = physicsBody;

		rider = new EntityNode("Man");
		physicsBody.getPosition();
		rider.setTranslationVector(physicsBody.getPosition());
		rider.setRotationDegrees(new MathPool(0, 0, 180));
	}

	@Override
	public EntityNode getNode()
	{
		return rider;
	}

	public AnimatedNode getPhysicsBody()
	{
		return physicsBody;
	}

	public void update()
	{
		physicsBody.animate();

		TimeValue time = App.clock.getFrameTime();

		if (!crashed)
		{
			KeyframeTrack k = (KeyframeTrack) physicsBody.getAnimator().tracks.get(0);
			int index = k.getFrameIndex();

			if (velocity.z < 0)
			{
				// Descending below z 6, or reaching keyframe 12, ends the flight; the return skips
				// movement for that frame.
				if (rider.getTranslation().z < 6 || index >= 12)
				{
					crash();
					return;
				}
			}

		}
		else
		{
			// air friction
			final MathPool airFriction = MathPool.obtain();
			// After a crash force is replaced each frame by -0.6 times velocity, so gravity no
			// longer acts.
			velocity.scaleInto(-0.2f, airFriction);
			airFriction.scaleInto(3.f, force);
			MathPool.release(airFriction);
		}

		final MathPool tmpVec1 = MathPool.obtain();
		final MathPool tmpVec2 = MathPool.obtain();

		// f=ma,a=F/m
		// a is the acceleration
		velocity.add(force.scaleInto(time.getSeconds(), tmpVec1).scaleInto(3.6f, tmpVec2));
		MathPool.release(tmpVec2);
		MathPool.release(tmpVec1);

		final MathPool tmpVec3 = MathPool.obtain();
		final MathPool tmpVec4 = MathPool.obtain();

		final MathPool tmpVec5 = MathPool.obtain();
		final MathPool tmpVec6 = MathPool.obtain();

		float frameTime = time.getHours();
		// Position step is velocity times elapsed hours times 1000 times thrust, 400.
		velocity.scaleInto(frameTime, tmpVec4).scaleInto(1000.f, tmpVec3).scaleInto(thrust, tmpVec5);

		MathPool.add(rider.getTranslation(), tmpVec5, tmpVec6);
		rider.setTranslationVector(tmpVec6);
		MathPool.release(tmpVec6);
		MathPool.release(tmpVec5);
		MathPool.release(tmpVec4);
		MathPool.release(tmpVec3);
	}

	public void crash()
	{
		velocity.z = 0;
		// force.x keeps its value; only z and y are cleared.
		force.z = 0;
		force.y = 0;
		physicsBody.halt();
		crashed = true;
	}

	public void start()
	{
		physicsBody.getAnimator().setLooping(true);
		physicsBody.getAnimator().setSpeed(0.65f);

		physicsBody.setTime(App.clock.getTime().getMillis());
		physicsBody.begin();
	}

	public void launch()
	{
		launched = true;
		velocity.z = 7.0f;

		// Forward and sideways speed are cut a hundredfold, with 6 added forward: velocity.y 120
		// becomes 7.2.
		velocity.y = (velocity.y / 100.f) + 6;
		velocity.x = (velocity.x / 100.f);

		force.z = -gravity;

		crashed = false;
		start();

	}

	public void stop()
	{
		launched = false;
		physicsBody.halt();
		physicsBody.showRestingPose();
	}
}
