package com.dorrovik.moto.model;

import android.util.Log;
import com.telterel.actor.collision.Collider;
import com.telterel.event.EventMessage;
import com.telterel.event.EventQueue;
import com.telterel.math.MathPool;

/** Collider of the moto; reports its collisions as events. */
class MotoCollider extends Collider
{
	final MotoController owner;

	MotoCollider(MotoController owner, float width, float height, float depth, float radius)
	{
		super(width, height, depth, radius);
		this.owner = owner;
	}

	@Override
	public void update()
	{
		MathPool tmpVec = MathPool.obtain();
		offset.copyFrom(((MotoController) node).getNode().getLocalMatrix().getTranslation(tmpVec));
		MathPool.release(tmpVec);

		transform.setTransform(((MotoController) node).getNode().getLocalMatrix());
	}

	@Override
	public void onEnter(Collider owner, Collider other)
	{
		if (other == null)
		{
			EventMessage msg = EventMessage.obtain(3, 0);
			EventQueue.getInstance().enqueue(msg);
		}
	}

	@Override
	public void onStay(Collider owner, Collider other)
	{
		if (other == null)
		{
			EventMessage msg = EventMessage.obtain(3, 1);
			EventQueue.getInstance().enqueue(msg);
		}

		else if (other.isActive() && other.isSolid())
		{
			EventMessage msg = EventMessage.obtain(3, 2);
			EventQueue.getInstance().enqueue(msg);
		}

		else
		{
			Log.e("RacingMoto", "unexpected collids.");
		}
	}
}
