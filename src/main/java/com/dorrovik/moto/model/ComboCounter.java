package com.dorrovik.moto.model;

import com.telterel.App;

public class ComboCounter
{
	final GameContext stage;

	protected int hitCount;
	protected long lastHitTime;

	public ComboCounter(GameContext stage)
	{
		this.stage = stage;

		hitCount = 0;
		lastHitTime = 0;
	}

	// Only hits within 40 seconds of the last counted hit add to the combo.
	public void registerHit()
	{
		// A late hit neither counts nor moves lastHitTime, so once 40 seconds lapse no hit counts
		// again until reset() restarts the window.
		long currentTime = App.clock.getTime().getMillis();
		if (currentTime - lastHitTime < 40000)
		{
			hitCount++;
			lastHitTime = App.clock.getTime().getMillis();
			// The fifth hit in a window wraps the count back to zero.
			if (hitCount >= 5)
			{
				hitCount = 0;
			}
		}
	}

	// Resets the combo counter.
	public void reset()
	{
		hitCount = 0;

		if (App.clock.getTime() != null)
		{
			lastHitTime = App.clock.getTime().getMillis();
		}
		else
		{
			// clock time not available - take it from the java system
			lastHitTime = System.currentTimeMillis();
		}

	}
}
