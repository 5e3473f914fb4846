/*
 * Handles collision callbacks for vehicle colliders. A collider built with a MotoController owner
 * only turns separation and contact into queued events. A collider built with a PoolEntry changes
 * the speeds of both traffic entries so they follow, overtake or back off. The traffic path casts
 * each collider's shape to PoolEntry, so both sides of a traffic contact must carry PoolEntry
 * shapes, while reset casts the shape to MotoBase to place the bounds.
 */
package com.dorrovik.moto.model;

import android.util.Log;
import com.telterel.collision.narrow.Collider;
import com.telterel.event.EventMessage;
import com.telterel.event.EventQueue;
import com.telterel.math.MathPool;

/** Collider of a traffic car, or of the moto, which reports its collisions as events. */
class MotoCollider extends Collider {
   /**
    * Set only by the traffic constructor; the callbacks update its blockCooldown and blockedIndex
    * and read its limit.
    */
   final PoolEntry entry;
   final MotoController owner;

   /**
    * Traffic form: owner stays null, so the callbacks take the speed-adjusting path.
    */
   MotoCollider(PoolEntry entry, float x, float y, float width, float height) {
      super(x, y, width, height);
      this.entry = entry;
      this.owner = null;
   }

   /**
    * Owner form: entry stays null, and the callbacks never reach it because they return as soon as
    * owner is set.
    */
   MotoCollider(MotoController owner, float width, float height, float endWidth, float endHeight) {
      super(width, height, endWidth, endHeight);
      this.entry = null;
      this.owner = owner;
   }

   @Override
   public void reset() {
      MathPool pooled = MathPool.obtain();
      // Moves the start bounds by the node's position and the end bounds by its full world matrix,
      // so endBounds.worldCenter, which the callbacks compare, follows the node.
      this.bounds.translate(((MotoBase)this.shape).getNode().getPosition());
      MathPool.release(pooled);
      this.endBounds.transform(((MotoBase)this.shape).getNode().getWorldMatrix());
   }

   // Resolves contact between two vehicles by adjusting their track speeds.
   @Override
   public void onSeparate(Collider first, Collider second) {
      // Owner path: separating from nothing enqueues the message built from (3, 0), and separating
      // from another collider sends nothing.
      if (this.owner != null) {
         if (second == null) {
            EventMessage msg = EventMessage.obtain(3, 0);
            EventQueue.getInstance().enqueue(msg);
         }
         return;
      }
      if (first.shape != null && second.shape != null) {
         // Stops this entry from steering into the other vehicle's lane for the next 4 updates,
         // because PoolEntry.update counts blockCooldown down and turnLeft/turnRight check
         // blockedIndex.
         this.entry.blockCooldown = 4;
         this.entry.blockedIndex = ((PoolEntry)second.shape).getLane();
         if (((PoolEntry)first.shape).getLane() == ((PoolEntry)second.shape).getLane()) {
            // trackPos.y is each entry's forward speed, so difference is how much faster the
            // second vehicle runs; the vehicle with the larger worldCenter.y is ahead.
            float difference = ((PoolEntry)second.shape).trackPos.y - ((PoolEntry)first.shape).trackPos.y;
            if (first.endBounds.worldCenter.y >= second.endBounds.worldCenter.y) {
               // Near-equal speeds (gap under 5) are pushed 2 apart each way; otherwise the
               // vehicle behind slows by a fifth of the gap, e.g. a gap of 15 slows it by 3, and
               // slowDown takes the absolute value.
               if (difference < 5.0F && difference > -5.0F) {
                  ((PoolEntry)first.shape).addTrackDistance(2.0F);
                  ((PoolEntry)second.shape).slowDown(2.0F);
               } else {
                  ((PoolEntry)second.shape).slowDown(difference / 5.0F);
               }
            } else if (difference < 5.0F && difference > -5.0F) {
               ((PoolEntry)second.shape).addTrackDistance(2.0F);
               ((PoolEntry)first.shape).slowDown(2.0F);
            } else {
               ((PoolEntry)first.shape).slowDown(-difference / 5.0F);
            }
         } else if (((PoolEntry)first.shape).getState() != MotoState.TurnLeft && ((PoolEntry)first.shape).getState() != MotoState.TurnRight) {
            // Across lanes, only a lane-changing vehicle forces a match: the non-turning one takes
            // its speed minus 3 if behind or plus 3 if ahead, and when neither turns nothing
            // changes.
            if (((PoolEntry)second.shape).getState() == MotoState.TurnLeft || ((PoolEntry)second.shape).getState() == MotoState.TurnRight) {
               if (first.endBounds.worldCenter.y < second.endBounds.worldCenter.y) {
                  ((PoolEntry)first.shape).trackPos.y = ((PoolEntry)second.shape).trackPos.y - 3.0F;
               } else {
                  ((PoolEntry)first.shape).trackPos.y = ((PoolEntry)second.shape).trackPos.y + 3.0F;
               }
            }
         } else if (first.endBounds.worldCenter.y < second.endBounds.worldCenter.y) {
            ((PoolEntry)second.shape).trackPos.y = ((PoolEntry)first.shape).trackPos.y + 3.0F;
         } else {
            ((PoolEntry)second.shape).trackPos.y = ((PoolEntry)first.shape).trackPos.y - 3.0F;
         }
      }
   }

   @Override
   public void onCollide(Collider first, Collider second) {
      // Owner path: hitting nothing enqueues (3, 1), hitting an enabled collider enqueues (3, 2),
      // and a disabled one only logs an error.
      if (this.owner != null) {
         if (second == null) {
            EventMessage msg = EventMessage.obtain(3, 1);
            EventQueue.getInstance().enqueue(msg);
         } else if (second.getEnabled()) {
            EventMessage msg = EventMessage.obtain(3, 2);
            EventQueue.getInstance().enqueue(msg);
         } else {
            Log.e("RacingMoto", "unexpected collids.");
         }
         return;
      }
      if (first.shape != null && second.shape != null) {
         // The rear vehicle drops to 20 below the front one's speed and the front gains 3; if the
         // rear falls under this entry's limit both are raised, e.g. front 40 and limit 30 give
         // rear 20 and front 43, then rear 30 and front 50.
         if (first.endBounds.worldCenter.y <= second.endBounds.worldCenter.y) {
            ((PoolEntry)first.shape).trackPos.y = ((PoolEntry)second.shape).trackPos.y - 20.0F;
            ((PoolEntry)second.shape).trackPos.y += 3.0F;
            if (((PoolEntry)first.shape).trackPos.y < this.entry.limit) {
               ((PoolEntry)first.shape).trackPos.y = this.entry.limit;
               ((PoolEntry)second.shape).trackPos.y = this.entry.limit + 20.0F;
            }
         } else {
            ((PoolEntry)second.shape).trackPos.y = ((PoolEntry)first.shape).trackPos.y - 20.0F;
            ((PoolEntry)first.shape).trackPos.y += 3.0F;
            if (((PoolEntry)second.shape).trackPos.y < this.entry.limit) {
               ((PoolEntry)second.shape).trackPos.y = this.entry.limit;
               ((PoolEntry)first.shape).trackPos.y = this.entry.limit + 20.0F;
            }
         }
      }
   }
}
