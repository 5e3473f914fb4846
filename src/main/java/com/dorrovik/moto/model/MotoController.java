/*
 * Moves one player moto per frame: the gear state sets an acceleration that pulls forward speed
 * toward boostSpeed or cruiseSpeed, steering sets sideways speed and a lean matrix, and the
 * accumulated position combined with the lean is copied onto a root node wrapping the model. init,
 * run by the constructor, must fill config and the sub-node references before anything else.
 * setState toggles exhaust, boost flow and shadow and posts sounds; shiftUp and shiftDown are
 * ignored while crashed.
 */
package com.dorrovik.moto.model;

import com.dorrovik.moto.geometry.QuadBuilder;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.telterel.App;
import com.telterel.collision.narrow.Collider;
import com.telterel.collision.narrow.CollisionScene;
import com.telterel.buffer.timing.TimeValue;
import com.telterel.math.BoundsBox;
import com.telterel.math.MathPool;
import com.telterel.math.MathUtil;
import com.telterel.math.Quaternion;
import com.telterel.render.TextureStage;
import com.telterel.scene.EntityNode;
import com.telterel.scene.MeshEntity;

/**
 * Class that defines a game object which can be controlled by the player.
 * Manages the state and speed of the object.
 * 
 */
public class MotoController extends MotoBase
{
	/**
	 * Forward speed targets for update: GearNormal settles velocity.y at cruiseSpeed and GearUp
	 * caps it at boostSpeed. Being static, a change applies to every controller.
	 */
	public static float cruiseSpeed = 70.f;
	public static float boostSpeed = 120.f;

	/** Controls and maintains the motion states of the moto. */
	public MathPool velocity = new MathPool(0.f, -90.f, 0.f);

	private MotoState state;

	private CarStats config;
	private float smoothedSteering;

	/** Provides collision intersection testing. */
	public Collider collider;

	private EntityNode root;
	private EntityNode frontWheel;
	private EntityNode rearWheel;
	private EntityNode body;
	private EntityNode boostFlow;
	private EntityNode exhaust;

	private EntityNode shadow;
	private EntityNode locator;

	private MathPool acceleration = new MathPool();

	private MathPool tiltVelocity = new MathPool();

	public MathPool position = new MathPool();

	public MathPool pivotOffset = new MathPool(0.f, 56.f, 0.f);

	public MathPool trailOffset = new MathPool();

	private float leanLimit = 0.2617994f;

	private BoundsBox rotationMatrix = new BoundsBox();

	float lastPitch = 0.f;

	private BoundsBox combinedTransform = new BoundsBox();
	private BoundsBox leanMatrix = new BoundsBox();
	private MathPool bodyPosition = new MathPool();

	private BoundsBox deltaPosition = new BoundsBox();

	private MathPool offsetVec = new MathPool();
	private MathPool rotationVec = new MathPool();

	int frameIndex = 0;
	int animFrame = 0;
	float[] frameOffsets =
	{ 0.f, 5.f };

	float animTime = 0;

	public MotoController(EntityNode node, int configIndex)
	{
		init(node, configIndex);
	}

	/** Resets the rotation of a scene node. */
	private void resetNode(EntityNode node)
	{
		node.setRotation(Quaternion.IDENTITY);
	}

	/** Updates the rotation of a wheel using speed. */
	private void spinWheel(EntityNode frameNode, float speed)
	{
		final Quaternion tmp2 = Quaternion.obtain();
		final MathPool rotationEuler = MathPool.obtain();

		frameNode.getRotation().toEuler(rotationEuler);
		// Replaces rather than adds to the x angle, proportional to the speed argument, with
		// 57.295776 converting radians to degrees; y and z keep their current values.
		rotationEuler.x = -((speed / 0.23f) * 57.295776f);
		frameNode.setRotationDegrees(rotationEuler);

		Quaternion.release(tmp2);
		MathPool.release(rotationEuler);
	}

	// alternates the boost flow between its frame offsets
	private void advanceFrame()
	{
		frameIndex++;
		// frameIndex alternates 0, 1, 0, so each call swaps the boost flow's x rotation between
		// the two frameOffsets values.
		if (frameIndex > 1)
		{
			frameIndex = 0;
		}

		final MathPool offset = MathPool.obtain();
		offset.set(frameOffsets[frameIndex], 0.f, 0.f);
		boostFlow.setRotationDegrees(offset);
		MathPool.release(offset);
	}

	// uv animation of the exhaust
	private void updateAnimation()
	{
		final TextureStage textureStage = ((MeshEntity) exhaust.getEntity()).getMaterial().getPass(0).getStage(0);

		animTime += 0.8f;

		// The reset comes before truncation, so the index never reaches the texture count: with
		// two textures animTime runs 0.8, 1.6, then 2.4 resets to 0, showing frames 0, 1, 0.
		if (animTime >= textureStage.getTextureCount())
		{
			animFrame = 0;
			animTime = 0.f;
		}

		animFrame = (int) animTime;

		textureStage.setTextureIndex(animFrame);

	}

	@Override
	public EntityNode getNode()
	{
		return root;// this is the root entity
	}

	public void updateSteering(float steering)
	{
		// Averages the new scaled input with the previous value so it eases toward the target:
		// with speedFactor 50 and steering 1 the target is 0.5, giving 0.25, then 0.375, then
		// 0.4375.
		smoothedSteering = (config.speedFactor / 100.f * steering + smoothedSteering) / 2.0f;
	}

	public void setState(MotoState state)
	{
		// Acting only on a change keeps the sound events from repeating when the same state is set
		// every frame.
		if (this.state != state)
		{
			this.state = state;

			switch (state)
			{
			case GearNormal:
			{
				exhaust.setRenderable(false);
				boostFlow.setRenderable(false);

				// drop out of gear up state.
				ManagerHolder.getGameManager().postEvent(SoundEffect.GEAR_NORMAL);

				break;
			}
			case GearUp:
			{
				exhaust.setRenderable(true);
				boostFlow.setRenderable(true);
				ManagerHolder.getGameManager().postEvent(SoundEffect.GEAR_UP);

				break;
			}
			case Crash:
			{
				exhaust.setRenderable(false);
				boostFlow.setRenderable(false);

				// hide shadow
				shadow.setRenderable(false);

				break;
			}

			}
		}
	}

	public void update(TimeValue time)
	{
		// In Crash the acceleration becomes minus a fifth of the velocity, slowing each axis in
		// proportion to its current value.
		if (this.state == MotoState.Crash)
		{
			// add additional roll and pitch motion.
			velocity.scaleInto(-0.2f, tiltVelocity);
			tiltVelocity.scaleInto(1.f, acceleration);
		}

		else if (this.state == MotoState.GearUp)
		{
			final float currentSpeed = velocity.y;
			// Below boostSpeed speed grows by gearUpRate; once reached it is clamped so it cannot
			// overshoot.
			if (currentSpeed < boostSpeed)
			{
				// keep rotating moto until at desired angle
				acceleration.y = config.gearUpRate;
			}
			else
			{
				velocity.y = boostSpeed;
				acceleration.y = 0.f;
			}

		}
		else if (this.state == MotoState.GearNormal)
		{
			final float dropRate = config.gearDownRate;

			final float currentSpeed = velocity.y;
			// Above cruiseSpeed speed falls by gearDownRate; otherwise it is set to exactly
			// cruiseSpeed, which also lifts a lower speed straight up.
			if (currentSpeed > cruiseSpeed)
			{
				// keep rotating moto until at desired angle
				acceleration.y = -dropRate;
			}
			else
			{
				velocity.y = cruiseSpeed;
				acceleration.y = 0.f;
			}
		}
		final MathPool tmp = MathPool.obtain();
		velocity.add(acceleration.scaleInto(time.getSeconds() * 3.6f, tmp));

		// tmp is reused as the output, so the scaled acceleration is overwritten by velocity times
		// elapsed hours; its length times 1000 drives the wheel angle.
		float speed = velocity.scaleInto(time.getHours(), tmp).length() * 1000.f;
		spinWheel(rearWheel, speed);

		MathPool.release(tmp);

		// bank
		if (MathUtil.abs(smoothedSteering) > 0.004)
		{
			// build a lean angle matrix
			if (state != MotoState.Crash)
			{
				// Sideways speed follows steering: smoothedSteering 0.25 gives velocity.x -22.5.
				velocity.x = -smoothedSteering * 90.f;

				// avoid duplicate rotations
				leanMatrix.reset();

				offsetVec.set(0, 0, -44.f);
				// Steering converted to degrees and divided by 0.5: 0.25 becomes about 28.6
				// degrees.
				rotationVec.set(0, smoothedSteering * 57.295776f / 0.5f, 0.f);
				QuadBuilder.buildQuad(offsetVec, rotationVec, leanMatrix);

				offsetVec.set(0.f, -60.f, 0);
				// Same degree conversion divided by 0.8: 0.25 becomes about 17.9 degrees, used
				// about z in the second buildQuad into leanMatrix.
				float radian = smoothedSteering * 57.295776f / 0.8f;

				rotationVec.set(0.f, 0.f, radian);

				QuadBuilder.buildQuad(offsetVec, rotationVec, leanMatrix);
			}

		}
		else
		{
			// now centered to the column
			if (state != MotoState.Crash)
			{
				// Inside the 0.004 dead zone sideways motion stops and wheel and lean are cleared;
				// while crashed both branches skip, so the lean set by crash stays.
				velocity.x = 0.f;
				resetNode(this.frontWheel);
				leanMatrix.reset();
			}
		}

		// add a translation for the frame update
		final MathPool tmpVec1 = MathPool.obtain();
		// Translation scale is elapsed hours times 100000, and bodyPosition accumulates it across
		// frames.
		final float distance = time.getHours() * 1000.f * 100f;

		bodyPosition.add(velocity.scaleInto(distance, tmpVec1));
		MathPool.release(tmpVec1);

		deltaPosition.setTranslation(bodyPosition);

		BoundsBox.multiply(deltaPosition, leanMatrix, combinedTransform);

		NodeTransformer.applyTransform(combinedTransform, root);

		ManagerHolder.travelDistance = bodyPosition.y;
		if (state != MotoState.Crash)
		{

			advanceFrame();

			updateAnimation();
		}

	}

	public void initCollider(CollisionScene listener)
	{
		// these are the collision bounding box for the moto
		collider = new MotoCollider(this, 129, 129, 38, 110);
		collider.setShape(this);
	}

	public void init(EntityNode sourceNode, int configIndex)
	{
		this.config = MotoCatalog.all[configIndex];

		// fetch sub-nodes of the moto.
		this.root = new EntityNode("Moto_Physic");

		root.removeAllChildren();
		root.addChild(sourceNode);// the source node could be hurricane! or

		// giant,etc

		sourceNode.setRotationDegrees(new MathPool(0, 0, 90));

		this.frontWheel = (EntityNode) sourceNode.findChild("qianlun");
		this.rearWheel = (EntityNode) sourceNode.findChild("houlun");
		this.body = (EntityNode) sourceNode.findChild("cheti");
		this.boostFlow = (EntityNode) sourceNode.findChild("jiasuqiliu");
		// disable boostFlow by default
		this.boostFlow.setRenderable(false);

		this.exhaust = (EntityNode) sourceNode.findChild("weiyan");
		// disable the exhaust by default
		exhaust.setRenderable(false);

		this.shadow = (EntityNode) sourceNode.findChild("yingzi");
		this.locator = (EntityNode) sourceNode.findChild("dingwei");

		MeshEntity exhaustMesh = (MeshEntity) exhaust.getEntity();

		final TextureStage ts = exhaustMesh.getMaterial().getPass(0).getStage(0);
		// The exhaust's texture list is rebuilt from config.textureNames in order; updateAnimation
		// cycles through exactly these.
		ts.clearTextures();

		for (String textureName : config.textureNames)
		{
			ts.addTexture(App.textures.requireRegion(textureName));
		}
	}

	public EntityNode getModelNode()
	{
		return (EntityNode) root.getChild(0);
	}

	public EntityNode getLocator()
	{
		return locator;
	}

	public CarStats getConfig()
	{
		return config;
	}

	public MotoState getState()
	{
		return state;
	}

	public void shiftUp()
	{
		if (state != MotoState.Crash)
		{
			setState(MotoState.GearUp);
		}
	}

	public void shiftDown()
	{
		if (state != MotoState.Crash)
		{
			setState(MotoState.GearNormal);
		}
	}

	public void reset()
	{
		setState(MotoState.GearNormal);
		smoothedSteering = 0;

		resetNode(frontWheel);

		velocity.x = 0;
		velocity.y = MotoController.cruiseSpeed;

		leanMatrix.reset();
		bodyPosition.reset();

		ManagerHolder.travelDistance = 0;

		shadow.setRenderable(true);

		update(new TimeValue());
	}

	public void crash()
	{
		ManagerHolder.getGameManager().postEvent(SoundEffect.CRASH);
		ManagerHolder.getGameManager().postEvent(SoundEffect.EXPLOSION);

		resetNode(frontWheel);
		// Sideways speed is reversed and cut to a fifth, forward speed to a fifteenth: (20, 120)
		// becomes (-4, 8).
		this.velocity.x = -velocity.x / 5.f;
		this.velocity.y = velocity.y / 15.f;

		// Only the first crash writes the -90 degree y rotation into leanMatrix, which is not
		// reset beforehand.
		if (this.state != MotoState.Crash)
		{

			// tweak the lean matrix
			final MathPool offset = MathPool.obtain();
			final MathPool rotation = MathPool.obtain();

			offset.set(0, 0, 0.f);
			rotation.set(0.f, -90.f, 0.f);
			QuadBuilder.buildQuad(offset, rotation, leanMatrix);

			MathPool.release(offset);
			MathPool.release(rotation);
		}

		setState(MotoState.Crash);
	}

	public void step()
	{
		update(App.clock.getFrameTime());
	}
}
