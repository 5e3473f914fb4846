package com.dorrovik.moto.model;

import com.telterel.collision.narrow.Collider;
import com.telterel.math.MathPool;

class MotoCollider extends Collider {
   final PoolEntry entry;

   MotoCollider(PoolEntry entry, float x, float y, float width, float height) {
      super(x, y, width, height);
      this.entry = entry;
   }

   @Override
   public void reset() {
      MathPool pooled = MathPool.obtain();
      this.bounds.set(((PoolEntry)this.shape).getNode().getPosition());
      MathPool.free(pooled);
      this.endBounds.set(((PoolEntry)this.shape).getNode().getTransform());
   }

   // Resolves contact between two vehicles by adjusting their track speeds.
   @Override
   public void onSeparate(Collider first, Collider second) {
      if (first.shape != null && second.shape != null) {
         this.entry.blockCooldown = 4;
         this.entry.blockedIndex = ((PoolEntry)second.shape).getLane();
         if (((PoolEntry)first.shape).getLane() == ((PoolEntry)second.shape).getLane()) {
            float difference = ((PoolEntry)second.shape).trackPos.y - ((PoolEntry)first.shape).trackPos.y;
            if (first.endBounds.position.y >= second.endBounds.position.y) {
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
            if (((PoolEntry)second.shape).getState() == MotoState.TurnLeft || ((PoolEntry)second.shape).getState() == MotoState.TurnRight) {
               if (first.endBounds.position.y < second.endBounds.position.y) {
                  ((PoolEntry)first.shape).trackPos.y = ((PoolEntry)second.shape).trackPos.y - 3.0F;
               } else {
                  ((PoolEntry)first.shape).trackPos.y = ((PoolEntry)second.shape).trackPos.y + 3.0F;
               }
            }
         } else if (first.endBounds.position.y < second.endBounds.position.y) {
            ((PoolEntry)second.shape).trackPos.y = ((PoolEntry)first.shape).trackPos.y + 3.0F;
         } else {
            ((PoolEntry)second.shape).trackPos.y = ((PoolEntry)first.shape).trackPos.y - 3.0F;
         }
      }
   }

   @Override
   public void onCollide(Collider first, Collider second) {
      if (first.shape != null && second.shape != null) {
         if (first.endBounds.position.y <= second.endBounds.position.y) {
            ((PoolEntry)first.shape).trackPos.y = ((PoolEntry)second.shape).trackPos.y - 20.0F;
            ((PoolEntry)second.shape).trackPos.y += 3.0F;
            if (((PoolEntry)first.shape).trackPos.y < this.entry.limit) {
               ((PoolEntry)first.shape).trackPos.y = this.entry.limit;
               ((PoolEntry)second.shape).trackPos.y = this.entry.limit + 20.0F;
            }
         } else {
            ((PoolEntry)second.shape).trackPos.y = ((PoolEntry)first.shape).trackPos.y - 20.0F;
            ((PoolEntry)second.shape).trackPos.y += 3.0F;
            if (((PoolEntry)second.shape).trackPos.y < this.entry.limit) {
               ((PoolEntry)second.shape).trackPos.y = this.entry.limit;
               ((PoolEntry)first.shape).trackPos.y = this.entry.limit + 20.0F;
            }
         }
      }
   }
}
