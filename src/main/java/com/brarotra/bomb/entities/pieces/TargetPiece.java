/*
 * A circular target spins at a random speed and direction, and a ragdoll can latch onto it. On
 * attach, the ragdoll is stuck to the rim by a circle pose. Each update turns that pose by the
 * target's rotation for the frame, and the ragdoll is fired once its aim angle comes within PI/8
 * of -PI/2. initiate must run before attach, because attach and the hit tests read radius.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.entities.ragdolls.RagdollModel;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class TargetPiece extends AttachablePiece {

	/**
	 * Base rolling speed in radians per unit of deltaTime; initiate scales it by 0.9 to 1.2 and
	 * gives it a random sign.
	 */
	private final static float standardSpeed = 3.1415927f;
	/**
	 * Extra reach past the rim for hitTest; couldAttach uses half of it, so catching is stricter
	 * than hitting.
	 */
	private final static float hitTestSpace = GraphicsManager.screenWidth(0.1f);
	private final static float catchSpace = hitTestSpace * 0.5f;

	private RagdollModel.CirclePose pose;
	private float rollingSpeed;
	private float angleOffset;
	private Sprite2D sprite = new Sprite2D();
	private float radius;

	public TargetPiece(int id) {
		super(id);
		sprite.setTexId(R.drawable.target);
	}

	@Override
	public void attach(Ragdoll ragdoll) {
		super.attach(ragdoll);
		Piece jointPiece = ragdoll.getAttachedPiece();
		vector.set(jointPiece.getX() - position.X, jointPiece.getY()
				- position.Y);
		// The joint piece's bearing is stored relative to the current rotation, so it stays fixed
		// on the target as the target rolls.
		angleOffset = vector.getAngle() - angle;
		// Pins the ragdoll pose at the rim, at the angle where the joint piece sits.
		pose = this.ragdoll.stickPose(position.X, position.Y, radius, angle
				+ angleOffset);
	}

	@Override
	public void fire(float x, float y) {
	}

	@Override
	public boolean couldAttach(float x, float y, Vector2 projection) {
		// Example: radius 50 on a 540-wide screen gives catchSpace 27, so points closer than 77 to
		// the centre can attach.
		return MathUtils.length(x - position.X, y - position.Y) < radius
				+ catchSpace;
	}

	@Override
	public void detach() {
		super.detach();
		// Clearing the pose is enough, because updateInternal only uses it while a ragdoll is
		// attached.
		this.pose = null;
	}

	@Override
	public boolean hitTest(float x, float y) {
		// While noAttachTime is positive, no point can hit.
		return noAttachTime > 0 ? false : MathUtils.length(x - position.X, y
				- position.Y) < radius + hitTestSpace;
	}

	@Override
	protected void updateInternal(float deltaTime) {
		super.updateInternal(deltaTime);

		float lastAngle = angle;
		angle += rollingSpeed * deltaTime;
		// One wrap per frame keeps angle within one turn of zero, as long as a single step stays
		// under a full turn.
		if (angle > MathUtils.TwoPI)
			angle -= MathUtils.TwoPI;
		else if (angle < -MathUtils.TwoPI)
			angle += MathUtils.TwoPI;
		sprite.setAngle(angle);

		if (ragdoll != null) {
			float deltaAngle = angle - lastAngle;
			// Turns the pose by this frame's rotation, so the ragdoll rolls with the target.
			this.pose.changePose(position.X, position.Y, radius, deltaAngle);

			this.pose.update(deltaTime);

			// This local angle hides the field. For example, an aim of -PI/2 shifts to 0, which is
			// under PI/8, so the ragdoll fires.
			float angle = MathUtils.constrainPi(pose.getAimAngle()
					+ MathUtils.PIOver2);
			if (Math.abs(angle) < MathUtils.PIOver8)
				fireRagdoll(0, fireSpeedY, rollSpeed);
		}
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		sprite.setPosition(x, y);
	}

	public void initiate(float posX, float posY, float radius) {
		super.initiate();

		this.radius = radius;
		sprite.setWidthConstrainProportion(radius * 2f);

		// Example: the speed falls between about 2.83 and 3.77, then it is negated half the time.
		rollingSpeed = MathUtils.random(standardSpeed * 0.9f, standardSpeed * 1.2f);
		if (MathUtils.randomInt(2) == 0)
			rollingSpeed = -rollingSpeed;

		setPosition(posX, posY);
		// The top edge of the circle, since smaller Y is higher.
		topBound = posY - radius;
	}

	@Override
	public void render(GL10 gl, float deltaTime) {
		// Only the sprite is drawn; its position and angle are already set by setPosition and
		// updateInternal.
		sprite.render(deltaTime);
	}
}
