/*
 * Drives one pooled traffic vehicle. setup picks a lane, start distance and speed, and each update
 * moves the node's world pose forward by the trackPos velocity or, during a lane change, along a
 * leaning arc in two phases. setState switches the side lamps for braking and turning, while
 * slowDown, brake and coast lower the speed toward floors taken from race progress. Vehicles
 * placed in the same lane start from one speed cached in GameContext.laneSpeeds.
 */
package com.dorrovik.moto.model;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.geometry.QuadBuilder;
import com.dorrovik.moto.race.RaceController;
import com.telterel.App;
import com.telterel.buffer.timing.TimeValue;
import com.telterel.collision.narrow.Collider;
import com.telterel.collision.narrow.CollisionScene;
import com.telterel.math.BoundsBox;
import com.telterel.math.MathPool;
import com.telterel.math.MathUtil;
import com.telterel.math.Quaternion;
import com.telterel.render.TextureStage;
import com.telterel.scene.EntityNode;
import com.telterel.scene.MeshEntity;
import com.telterel.texture.TextureRegion;

import java.util.ArrayList;

public class PoolEntry extends MotoBase implements Cloneable {
   /**
    * X offset for lanes 0, 1 and 2; setup, update and centerOnLane index this table with lane, so
    * lane must stay within 0..2.
    */
   private static final float[] LANE_OFFSETS = {
      -GameContext.laneWidth, 0.0F, GameContext.laneWidth
   };
   public PoolKey carType;
   public EntityNode node;
   private EntityNode modelNode;
   private EntityNode leftLamp;
   private EntityNode rightLamp;
   private int lane;
   private MotoState state;
   private TurnPhase turnPhase;
   private float baseSpeed = 50.0F;
   /**
    * Speed floor, set by update to three quarters of race progress, e.g. progress 80 gives 60;
    * slowDown and boosting reduce speed only while above it, and onCollide raises speeds back to
    * it.
    */
   float limit = 30.0F;
   /**
    * A velocity, not a place: y is the forward speed that update scales by frame time and that
    * collisions and braking adjust.
    */
   MathPool trackPos = new MathPool(0.0F, 60.0F, 0.0F);
   /**
    * velocity carries one frame's translation; pose is the working copy of the node's world
    * matrix.
    */
   private BoundsBox velocity = new BoundsBox();
   private BoundsBox pose = new BoundsBox();
   public Collider collider;
   public boolean landed = false;
   /**
    * While positive, steering into lane blockedIndex is refused; collisions set it to 4 and update
    * lowers it by one.
    */
   public int blockCooldown = 0;
   public int blockedIndex = -1;
   /**
    * Updates left before a GearDown state returns to GearNormal.
    */
   private int gearTimer = 0;
   public boolean ready = true;
   public boolean finished = false;
   public boolean boosting = false;
   /**
    * Cleared during a turn so a lane change cannot be restarted until centerOnLane restores
    * GearNormal.
    */
   private boolean steerable = true;
   // Scratch objects shared by all instances to avoid per-frame allocations.
   static BoundsBox tmpBoundsA = new BoundsBox();
   static MathPool tmpVecA = new MathPool();
   static BoundsBox tmpBoundsB = new BoundsBox();
   static MathPool tmpVecB = new MathPool();
   static MathPool tmpVecC = new MathPool();
   static MathPool tmpVecD = new MathPool();
   static MathPool tmpVecE = new MathPool();

   /**
    * Wraps the model in a new node of the same name and turns it 180 degrees about z; cargo is the
    * mesh whose textures setTextures and randomizeLamp change, and both named lamp children must
    * exist and start hidden.
    */
   public PoolEntry(EntityNode entity, EntityNode cargo) {
      this.node = new EntityNode(entity.name);
      this.node.addChild(entity);
      entity.setRotationDegrees(new MathPool(0.0F, 0.0F, 180.0F));
      this.modelNode = cargo;
      this.leftLamp = (EntityNode)entity.findChild("weideng_L");
      this.rightLamp = (EntityNode)entity.findChild("weideng_R");
      this.configureLamp(this.leftLamp);
      this.configureLamp(this.rightLamp);
      this.leftLamp.setRenderable(false);
      this.rightLamp.setRenderable(false);
   }

   // Moves the pose along an arc for a lane change, tilting the model by the given angle.
   private void applyLean(float angle, TimeValue time) {
      // Pivot offset whose x falls as the angle grows (through 1/tan), scaled by 100 and mapped
      // into world space by the current pose.
      tmpVecB.set(-(1.8F / MathUtil.tan(angle)) * 50.0F, -1.8F, 0.0F);
      tmpVecB.scaleInto(100.0F, tmpVecD);
      this.pose.transform(tmpVecD, tmpVecC);
      MathPool scaled = MathPool.obtain();
      // Distance covered this frame; divided by the length of tmpVecB and turned into degrees
      // (57.295776 per radian), with the sign of angle choosing the direction.
      float distance = 1000.0F * this.trackPos.scaleInto(time.getHours(), scaled).length();
      MathPool.release(scaled);
      float leanDegrees = angle / MathUtil.abs(angle) * distance / tmpVecB.length() * 57.295776F;
      tmpVecA.set(0.0F, 0.0F, leanDegrees);
      QuadBuilder.buildQuad(tmpVecC, tmpVecA, this.pose);
   }

   private void setLampFrame(int frame) {
      // Selects a texture index on the model's stage, not on the lamp nodes.
      TextureStage stage = ((MeshEntity)this.modelNode.getEntity()).getMaterial().getPass(0).getStage(0);
      stage.setTextureIndex(frame);
   }

   private void configureLamp(EntityNode lamp) {
      TextureStage stage = ((MeshEntity)lamp.getEntity()).getMaterial().getPass(0).getStage(0);
      stage.clearTextures();
      // Index 0 is the first region and index 1 the second; updateLamps relies on this order.
      TextureRegion red = App.textures.getRegion("chedeng_hong");
      TextureRegion yellow = App.textures.getRegion("chedeng_huang");
      stage.addTexture(red);
      stage.addTexture(yellow);
   }

   private void applyTextures(ArrayList regions) {
      TextureStage stage = ((MeshEntity)this.modelNode.getEntity()).getMaterial().getPass(0).getStage(0);
      stage.clearTextures();
      int count = regions.size();

      for(int index = 0; index < count; index++) {
         stage.addTexture((TextureRegion)regions.get(index));
      }
   }

   private void updateLamps(MotoState newState) {
      TextureStage leftStage = ((MeshEntity)this.leftLamp.getEntity()).getMaterial().getPass(0).getStage(0);
      TextureStage rightStage = ((MeshEntity)this.rightLamp.getEntity()).getMaterial().getPass(0).getStage(0);
      this.leftLamp.setRenderable(false);
      this.rightLamp.setRenderable(false);
      // Braking shows both lamps on texture 0, a turn shows only that side on texture 1, and any
      // other state leaves both hidden.
      switch(newState) {
         case GearDown:
            this.leftLamp.setRenderable(true);
            this.rightLamp.setRenderable(true);
            leftStage.setTextureIndex(0);
            rightStage.setTextureIndex(0);
            break;
         case TurnLeft:
            this.leftLamp.setRenderable(true);
            leftStage.setTextureIndex(1);
            break;
         case TurnRight:
            this.rightLamp.setRenderable(true);
            rightStage.setTextureIndex(1);
            break;
         default:
            return;
      }
   }

   private void randomizeLamp() {
      TextureStage stage = ((MeshEntity)this.modelNode.getEntity()).getMaterial().getPass(0).getStage(0);
      // Random index into the textures setTextures placed, e.g. 4 textures and a random 0.6 give
      // index 2.
      int frame = (int)(stage.getTextureCount() * MathUtil.random());
      this.setLampFrame(frame);
   }

   private void centerOnLane() {
      // Ends a lane change: GearNormal restores steering, and x snaps to the new lane's offset
      // while y is kept.
      this.setState(MotoState.GearNormal);
      MathPool translation = MathPool.obtain();
      this.pose.getTranslation(translation);
      this.pose.setTranslation(LANE_OFFSETS[this.lane], translation.y, 0.0F);
      MathPool.release(translation);
   }

   @Override
   public EntityNode getNode() {
      return this.node;
   }

   public void addTrackDistance(float distance) {
      this.trackPos.y += distance;
   }

   public void setup(CameraMode mode) {
      this.setup(mode, false, null, null);
   }

   public void setup(CameraMode mode, boolean flag) {
      this.setup(mode, flag, null, null);
   }

   public void setup(CameraMode mode, boolean flag, MathPool position, MathPool track) {
      // Lane is random unless FRONT picks it; BACK leaves the start distance at 0.
      int startLane = (int)(MathUtil.random() * 3.0F);
      float startDistance = 0.0F;
      if (mode == CameraMode.FRONT) {
         // FRONT spreads spawns on a grid three lanes wide, with rows 200 apart ahead of the
         // traveled distance, e.g. slot 14 gives row 4 (3800 ahead) in lane 2.
         int slot = MathUtil.randomInt(0, 44);
         startDistance = ManagerHolder.travelDistance + 3000.0F + (float)(slot / 3) * 200.0F;
         startLane = slot % 3;
      } else if (mode == CameraMode.INIT) {
         startDistance = ManagerHolder.travelDistance + 2000.0F + MathUtil.random() * GameContext.initSpread;
      }

      // reset runs before lane is set, and lane takes startLane, so the cached lane speed and the
      // placement offset refer to the same lane.
      this.randomizeLamp();
      this.reset();
      this.lane = startLane;
      this.node.setRotation(Quaternion.IDENTITY);
      if (track == null) {
         // The first vehicle in a lane with no cached speed picks baseSpeed ±7.5 and stores it, so
         // later vehicles there start at the same speed; a supplied track velocity skips the
         // cache.
         if (GameContext.laneSpeeds[this.lane] != 0.0F) {
            this.trackPos.y = GameContext.laneSpeeds[this.lane];
         } else {
            this.trackPos.y = this.baseSpeed + 15.0F * (MathUtil.random() - 0.5F);
            GameContext.laneSpeeds[this.lane] = this.trackPos.y;
         }
      } else {
         this.trackPos.copyFrom(track);
      }

      if (position == null) {
         // A given position is used as is, even if it is off the chosen lane.
         this.node.setTranslation(LANE_OFFSETS[startLane], startDistance, 0.0F);
      } else {
         this.node.setPosition(position);
      }
   }

   protected void setState(MotoState newState) {
      // Acts only on a change, so repeating a state does not reset lamps or the turn phase; states
      // other than these three leave steerable unchanged.
      if (this.state != newState) {
         this.state = newState;
         this.updateLamps(this.state);
         switch(newState) {
            case GearNormal:
               this.steerable = true;
               break;
            case TurnLeft:
               this.turnPhase = TurnPhase.ProcessOne;
               this.steerable = false;
               break;
            case TurnRight:
               this.turnPhase = TurnPhase.ProcessOne;
               this.steerable = false;
         }
      }
   }

   protected void setTurnPhase(TurnPhase phase) {
      if (this.turnPhase != phase) {
         this.turnPhase = phase;
      }
   }

   public void attachCollider(CollisionScene scene) {
      // Passing this selects the PoolEntry constructor, and setShape(this) lets the collision
      // callbacks cast shapes back to PoolEntry.
      this.collider = new MotoCollider(this, 203.0F, 220.0F, 65.0F, 175.0F);
      this.collider.setShape(this);
      scene.addCollider(this.collider);
   }

   public void setTextures(String... textureNames) {
      ArrayList regions = new ArrayList<>();
      // Looks up each named region and replaces the model stage's textures in the same order.
      for(String name : textureNames) {
         TextureRegion region = App.textures.getRegion(name);
         regions.add(region);
      }

      this.applyTextures(regions);
   }

   public void update() {
      TimeValue frameTime = App.clock.getFrameTime();
      // Recomputed every frame, so the speed floor follows race progress.
      this.limit = RaceController.getInstance().getProgress() / 4.0F * 3.0F;
      // A boosting vehicle loses 2 per update until it reaches the floor.
      if (this.boosting && this.trackPos.y > this.limit) {
         this.trackPos.y -= 2.0F;
      }

      // The pose is refreshed from the node here and written back at the end, so the steps between
      // edit only this copy.
      this.pose.copyFrom(this.node.getWorldMatrix());
      if (this.state == MotoState.TurnLeft) {
         // Lean out until x passes the midpoint toward the next lane, switch lane, then lean back
         // until x reaches that lane's offset; from lane 1 at x 0 the switch comes at x ≤
         // -laneWidth/2 and the turn ends at x ≤ -laneWidth.
         if (this.turnPhase == TurnPhase.ProcessOne) {
            this.applyLean(0.27925268F, frameTime);
            if (this.node.getPosition().x <= LANE_OFFSETS[this.lane] - GameContext.laneWidth / 2.0F) {
               this.setTurnPhase(TurnPhase.ProcessTwo);
               --this.lane;
            }
         } else {
            this.applyLean(-0.19198622F, frameTime);
            if (this.node.getPosition().x <= LANE_OFFSETS[this.lane]) {
               this.centerOnLane();
            }
         }
      } else if (this.state == MotoState.TurnRight) {
         // Mirror of the left turn, with opposite lean angles and rising x.
         if (this.turnPhase == TurnPhase.ProcessOne) {
            this.applyLean(-0.27925268F, frameTime);
            if (this.node.getPosition().x >= LANE_OFFSETS[this.lane] + GameContext.laneWidth / 2.0F) {
               this.setTurnPhase(TurnPhase.ProcessTwo);
               ++this.lane;
            }
         } else {
            this.applyLean(0.19198622F, frameTime);
            if (this.node.getPosition().x >= LANE_OFFSETS[this.lane]) {
               this.centerOnLane();
            }
         }
      } else {
         // Counts down only while not turning; reaching zero turns off the GearDown brake lamps.
         if (this.gearTimer > 0) {
            --this.gearTimer;
            if (this.gearTimer <= 0) {
               this.setState(MotoState.GearNormal);
            }
         }

         // Straight driving: this frame's displacement is the speed times frame hours times
         // 100000, applied as a translation.
         this.trackPos.scaleInto(frameTime.getHours() * 1000.0F * 100.0F, tmpVecE);
         this.velocity.setTranslation(tmpVecE);
         this.pose.multiply(this.velocity);
      }

      NodeTransformer.applyTransform(this.pose, this.node);
      // The lane block from a recent separation expires after this many updates.
      if (this.blockCooldown > 0) {
         this.blockCooldown--;
      }
   }

   public void slowDown(float amount) {
      // The sign is dropped so callers can pass a signed gap.
      if (amount < 0.0F) {
         amount = -amount;
      }

      // Lowered only while above limit, so one call can end up to amount below it.
      if (this.trackPos.y > this.limit) {
         this.trackPos.y -= amount;
      }

      // Braking during a turn keeps the turn; otherwise GearDown lights both lamps for 4 updates.
      if (this.state != MotoState.TurnLeft && this.state != MotoState.TurnRight) {
         this.gearTimer = 4;
         this.setState(MotoState.GearDown);
      }
   }

   public void turnRight() {
      // Refused only while the block is active and names the lane to the right; steerable also
      // stops a turn already in progress from restarting.
      if (this.blockCooldown <= 0 || this.blockedIndex != this.lane + 1) {
         if (this.steerable) {
            this.setState(MotoState.TurnRight);
         }
      }
   }

   public void setBaseSpeed(float speed) {
      this.baseSpeed = speed;
   }

   @Override
   public Object clone() {
      return this.copy();
   }

   public void turnLeft() {
      // Same rule toward the lane on the left.
      if (this.blockCooldown <= 0 || this.blockedIndex != this.lane - 1) {
         if (this.steerable) {
            this.setState(MotoState.TurnLeft);
         }
      }
   }

   public void reset() {
      // Clears the flags and returns to GearNormal; lane, speed and position are left for setup.
      this.setState(MotoState.GearNormal);
      this.ready = true;
      this.finished = false;
      this.landed = false;
      this.steerable = true;
      this.boosting = false;
   }

   public void brake() {
      this.slowDown(2.0F);
   }

   public void coast() {
      RaceController race = RaceController.getInstance();
      // Eases off 2 per call while above half of race progress, a lower floor than limit, e.g.
      // progress 80 allows coasting down to 40.
      if (this.trackPos.y > race.getProgress() / 2.0F) {
         this.trackPos.y -= 2.0F;
      }
   }

   public MotoState getState() {
      return this.state;
   }

   public int getLane() {
      return this.lane;
   }

   public PoolEntry copy() {
      // Deep-copies the model and takes its child 1 as cargo, so the model needs at least two
      // children; the copy gets fresh lamps and state and keeps only carType.
      EntityNode entity = ((EntityNode)this.node.getChild(0)).deepCopy();
      EntityNode cargo = (EntityNode)entity.getChild(1);
      PoolEntry copy = new PoolEntry(entity, cargo);
      copy.carType = this.carType;
      return copy;
   }
}
