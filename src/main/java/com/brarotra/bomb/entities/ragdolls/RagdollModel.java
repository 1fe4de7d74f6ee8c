/*
 * Loads a skinned 2D ragdoll model, looks up four limb joints, and builds animation players and
 * poses that steer the model's position and angle. Each pose keeps a tip position and angle.
 * initiatePose sets them and hands its animation player to physicsTransform, which records a fade
 * that starts from the tip; play and update then drive that player. Once the fade has finished,
 * changePose moves the tip directly and updatePosition writes it into the model. DeltaPose adds
 * plain offsets, while CirclePose keeps the tip on a circle around an attach point.
 */
package com.brarotra.bomb.entities.ragdolls;

import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.graphics.skinned2d.AnimationPlayer;
import com.brarotra.framework.graphics.skinned2d.ImageNode;
import com.brarotra.framework.graphics.skinned2d.Joint;
import com.brarotra.framework.graphics.skinned2d.SkinnedModel2D;
import com.brarotra.ndk.graphics.TextureManager;
import com.sk.bomber.R;

public class RagdollModel
{
	public SkinnedModel2D model;

	public Joint outsideLeg0Joint;
	public Joint outsideLeg1Joint;
	public Joint outsideArm0Joint;
	public Joint outsideArm1Joint;

	public AnimationPlayer armStickAnim;
	public AnimationPlayer legStickAnim;

	public AnimationPlayer climbAnim;
	public AnimationPlayer balanceAnim;
	public AnimationPlayer slipAnim;

	public AnimationPlayer bladeAnim;
	public AnimationPlayer blade2Anim;
	public AnimationPlayer blade2LoopAnim;

	public AnimationPlayer rocketAnim;
	public AnimationPlayer rocketLoopAnim;

	public DeltaPose climbPose;
	public DeltaPose slipPose;
	public DeltaPose bladePose;
	public DeltaPose blade2Pose;
	public DeltaPose rocketPose;

	public CirclePose armStickPose;
	public CirclePose legStickPose;

	/**
	 * Shared tip state for a pose. play, update and isFadingFinished use the player stored by
	 * physicsTransform or animationTransform, so one of those must be called first.
	 */
	public abstract class Pose
	{
		protected float tipAngle;
		protected float tipX;
		protected float tipY;
		protected ImageNode tipNode;
		protected AnimationPlayer animation;

		public Pose(ImageNode tipNode)
		{
			this.tipNode = tipNode;
		}

		/**
		 * Makes the given player the active one and asks it to fade toward the given end position
		 * and angle over fadeTime.
		 */
		public void animationTransform(AnimationPlayer transformAnimation, float endX, float endY, float endAngle, float fadeTime)
		{
			animation = transformAnimation;
			transformAnimation.fadePlay(endX, endY, endAngle, fadeTime);
		}

		public void releasePose()
		{

		}

		public float getTipAngle()
		{
			return tipAngle;
		}

		public float getTipX()
		{
			return tipX;
		}

		public float getTipY()
		{
			return tipY;
		}

		public boolean isFadingFinished()
		{
			return animation.isFadingFinished();
		}

		/**
		 * Makes the given player active and records a fade that starts from the current tip, so
		 * the tip values must be set before this call.
		 */
		public void physicsTransform(AnimationPlayer animation, float animSpeed)
		{
			this.animation = animation;
			animation.recordFadePlay(tipNode, tipX, tipY, tipAngle, animSpeed);
		}

		public void play()
		{
			animation.play();
		}

		public void setTipPosition(float x, float y, float angle)
		{
			tipX = x;
			tipY = y;
			tipAngle = angle;
		}

		public boolean update(float deltaTime)
		{
			return animation.update(deltaTime);
		}

		/**
		 * With no tip node, the whole model's origin is set; otherwise the model is placed so the
		 * given node sits at the tip. Both subclasses here pass null, so they take the first
		 * branch.
		 */
		public void updatePosition()
		{
			if (tipNode == null)
				model.setOri(tipX, tipY, tipAngle, false);
			else
				model.setPosition(tipNode, tipX, tipY, tipAngle, false);
		}
	}

	public class DeltaPose extends Pose
	{
		/**
		 * This pose's own player. initiatePose passes it to physicsTransform, which also makes it
		 * the base class's active player.
		 */
		private AnimationPlayer animation;

		public DeltaPose(AnimationPlayer animation)
		{
			super(null);
			this.animation = animation;
		}

		/**
		 * Offsets are dropped while this pose's fade is still running, so manual steering only
		 * takes effect after the recorded transition ends.
		 */
		public void changePose(float diffX, float diffY, float diffAngle)
		{
			if (animation.isFadingFinished())
			{
				tipX += diffX;
				tipY += diffY;
				tipAngle += diffAngle;
				updatePosition();
			}
		}

		public void initiatePose(float tipX, float tipY, float tipAngle, float animSpeed)
		{
			this.tipX = tipX;
			this.tipY = tipY;
			this.tipAngle = tipAngle;
			physicsTransform(animation, animSpeed);
		}
	}

	public class CirclePose extends Pose
	{
		/**
		 * Extra distance beyond the arm length, so the tip sits one and a half body widths past
		 * the reach of the arm.
		 */
		private float offset = RagdollManipulator.ragdollBodyWidth * 1.5f;
		private float offsetAngle;
		private AnimationPlayer animation;

		public CirclePose(AnimationPlayer animation, float offsetAngle)
		{
			super(null);
			this.offsetAngle = offsetAngle;
			this.animation = animation;
		}

		/**
		 * Rotates the tip by diffAngle and puts it back on the circle of radius armLength + offset
		 * around the attach point, in the direction tipAngle - offsetAngle. As in DeltaPose, input
		 * is ignored until the fade has finished.
		 */
		public void changePose(float attachPointX, float attachPointY, float armLength, float diffAngle)
		{
			if (animation.isFadingFinished())
			{
				float totalLength = armLength + offset;
				tipAngle += diffAngle;
				tipX = attachPointX + totalLength * (float) Math.cos(tipAngle - offsetAngle);
				tipY = attachPointY + totalLength * (float) Math.sin(tipAngle - offsetAngle);
				updatePosition();
			}
		}

		/**
		 * Direction from the attach point to the tip; right after initiatePose this equals
		 * armAngle.
		 */
		public float getAimAngle()
		{
			return tipAngle - offsetAngle;
		}

		/**
		 * Example: armStickPose has offsetAngle -PI/2, so armAngle 0 with armLength 1 puts the tip
		 * at (attachPointX + 1 + offset, attachPointY) with tipAngle -PI/2.
		 */
		public void initiatePose(float attachPointX, float attachPointY, float armLength, float armAngle, float animSpeed)
		{
			float totalLength = armLength + offset;
			tipX = attachPointX + totalLength * (float) Math.cos(armAngle);
			tipY = attachPointY + totalLength * (float) Math.sin(armAngle);
			tipAngle = offsetAngle + armAngle;
			physicsTransform(animation, animSpeed);
		}
	}

	public RagdollModel(float heightInMeters)
	{
		// The scale is the height in meters divided by the body atlas width, so one atlas width
		// maps to the ragdoll's height.
		model = SkinnedModel2D.loadFromXml(R.xml.anim, heightInMeters / TextureManager.getInstance().getTexture(R.array.altas2_body).getAltasWidth());

		// joints
		outsideLeg0Joint = model.getJointByName("OutLeg0");
		outsideLeg1Joint = model.getJointByName("OutLeg1");
		outsideArm0Joint = model.getJointByName("OutArm0");
		outsideArm1Joint = model.getJointByName("OutArm1");

		// animations
		armStickAnim = model.createAnimationPlayer("armstick");
		armStickAnim.setLoop(true);
		legStickAnim = model.createAnimationPlayer("legstick");
		legStickAnim.setLoop(true);
		climbAnim = model.createAnimationPlayer("climb");
		climbAnim.setLoop(true);
		balanceAnim = model.createAnimationPlayer("ontop");
		balanceAnim.setLoop(true);
		slipAnim = model.createAnimationPlayer("ontrack");
		slipAnim.setLoop(true);
		// bladeAnim, blade2Anim and rocketAnim are not set to loop; every other player here is.
		bladeAnim = model.createAnimationPlayer("kill");
		blade2Anim = model.createAnimationPlayer("kill2");
		blade2LoopAnim = model.createAnimationPlayer("kill2loop");
		blade2LoopAnim.setLoop(true);
		rocketAnim = model.createAnimationPlayer("surperman1");
		rocketLoopAnim = model.createAnimationPlayer("surperman2");
		rocketLoopAnim.setLoop(true);

		// poses
		climbPose = new DeltaPose(climbAnim);
		slipPose = new DeltaPose(slipAnim);
		bladePose = new DeltaPose(bladeAnim);
		blade2Pose = new DeltaPose(blade2Anim);
		rocketPose = new DeltaPose(rocketAnim);
		// The arm pose's tip angle is its aim direction minus a quarter turn, and the leg pose's
		// is its aim direction plus a quarter turn.
		armStickPose = new CirclePose(armStickAnim, -0.5f * (float) Math.PI);
		legStickPose = new CirclePose(legStickAnim, 0.5f * (float) Math.PI);
	}
}
