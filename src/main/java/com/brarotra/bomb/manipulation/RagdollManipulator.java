/*
 * Drives the player's ragdoll each frame as a single shared manipulator. It makes the camera
 * follow the body and reports the highest point climbed, lands the ragdoll on registered
 * attachable pieces, and turns taps into firing off a piece or a mid-air jump. Status moves
 * between Normal, RocketFlying and AutoFlying; rocket and auto-flying each attach a pooled piece
 * to the ragdoll body and grant a second of invincibility. setStoped(false) registers it for
 * entity updates and touches, and setStoped(true) unregisters it and drops the ragdoll.
 * updateInternal reads the ragdoll with no null check, so setRagdoll and setRagdollPosition must
 * come before updates run.
 */
package com.brarotra.bomb.manipulation;

import com.brarotra.bomb.entities.PiecePool;
import com.brarotra.bomb.entities.pieces.AbstractPiece;
import com.brarotra.bomb.entities.pieces.AttachablePiece;
import com.brarotra.bomb.entities.pieces.AutoFlyingPiece;
import com.brarotra.bomb.entities.pieces.RocketPiece;
import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.bomb.entities.ragdolls.Ragdoll;
import com.brarotra.bomb.game.GameManager;
import com.brarotra.bomb.levels.ItemNode;
import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.bomb.levels.layout.LayoutManager;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.bomb.ui.TopUI;
import com.brarotra.framework.Manipulator;
import com.brarotra.framework.entities.Entity;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.Camera2D;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.ndk.graphics.ParticleSystem;
import com.sk.bomber.R;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class RagdollManipulator extends Manipulator implements Entity
{

	/**
	 * Normal and RocketFlying accept taps and differ in camera follow rate, while AutoFlying
	 * ignores taps and hops between targets on a timer.
	 */
	private enum Status
	{
		Normal,
		RocketFlying,
		AutoFlying,
	};

	public static final float ragdollBodyWidth = GraphicsManager.screenWidth(0.034f);
	public static final Camera2D camera = (Camera2D) GraphicsManager.getInstance().getCamera();
	private static final float rollSpeed = AttachablePiece.rollSpeed;
	/**
	 * Negative because height grows as Y shrinks, so in Normal the camera aims 0.2 screen heights
	 * above the body.
	 */
	private static final float maxCameraOffset = -GraphicsManager.screenHeight(0.2f);
	/**
	 * Caps how far the camera may sit below the body, and scales the extra catch-up rate in
	 * Normal.
	 */
	private static final float bottomCamearaOffset = GraphicsManager.screenHeight(0.4f);
	/**
	 * Per-second bound on the camera step toward smaller Y, scaled by setSpeedScale.
	 */
	private static final float initialCameraSpeed = -GraphicsManager.screenWidth(0.3f);
	private static final float minAutoFlyingGap = GraphicsManager.screenWidth(0.2f);
	private static final float touchXRadius = GraphicsManager.screenWidth(0.5f);
	private static final int touchYTop = GraphicsManager.screenHeight(0.2f);
	private static final float fireSpeedX = AttachablePiece.fireSpeedX * 0.7f;
	private static final float fireSpeedY = AttachablePiece.fireSpeedY * 0.72f;

	/**
	 * Shared dust emitter with infinite duration. dust raises its emission rate and render lowers
	 * it again once dustTime runs out.
	 */
	private static final ParticleSystem dustPS;
	static
	{
		dustPS = new ParticleSystem(32);
		dustPS.addTexture(R.array.altas2_dust0);
		dustPS.addTexture(R.array.altas2_dust1);
		dustPS.addTexture(R.array.altas2_dust2);
		dustPS.setDuration(ParticleSystem.DurationInfinity);
		dustPS.setLife(0.4f, 0.1f);
		dustPS.setGravity(0, PhysicsManager.physicsToScreen(PhysicsManager.instance.getGravityY()) * 0.7f);
		float dustSize = 0.8f * ragdollBodyWidth;
		dustPS.setSize(dustSize, 0.1f * dustSize, ParticleSystem.StartSizeEqualToEndSize, 0);
		dustPS.setEndColor(0.1f, 0.1f, 0.1f, 0.1f);
	}

	/**
	 * Declared after camera and dustPS, so both are already set when the constructor runs.
	 */
	public static final RagdollManipulator instance = new RagdollManipulator();

	private Vector2 intersect = new Vector2();

	private Ragdoll ragdoll;
	private int id;

	private float previousRagdollY;
	private float startRagdollY;
	private float heightRate;

	/**
	 * Finish-line limit: the camera is clamped here, and reaching it with the body above the
	 * camera top ends the level.
	 */
	private float minCameraY;
	private float cameraSpeed;
	private AttachablePiece previousAttached;
	private AttachablePiece activeAttached;
	private Status status = Status.Normal;

	private ArrayList<AttachablePiece> attachableItems = new ArrayList<AttachablePiece>();

	private float invincibleTime;
	private float inattachableTime;
	private float dustTime;

	private int tiltCount;
	private int autoFlyingCount;
	private float autoFlyingTime;

	private RagdollManipulator()
	{
		camera.setUpdateBounds(true);
		setPriority(Renderable.PRIORITY.HIGHEST);
	}

	/**
	 * A perfect jump is scored only when the piece differs from the last one attached. Re-landing
	 * on the same piece clears hits instead.
	 */
	private void attach(Piece piece, AttachablePiece attachable)
	{
		activeAttached = attachable;
		ragdoll.attachTo(piece, activeAttached);

		// only do jump when linked to another new piece
		if (previousAttached != activeAttached)
		{
			previousAttached = activeAttached;
			perfectJump();
		}
		else
		{
			TopUI.instance.clearHits();
		}
	}

	/**
	 * Fires the body horizontally by the gap to the target and rolls toward it. For example, body
	 * x 100 and target 300 give xOffset -200, so the horizontal velocity is 200 and the roll is
	 * +rollSpeed.
	 */
	private void attachAutoFlying(float x, float y)
	{
		ragdoll.detach();

		float xOffset = ragdoll.getBodyX() - x;
		float rollVelocity = xOffset < 0 ? rollSpeed : -rollSpeed;
		ragdoll.fire(-xOffset, fireSpeedY, rollVelocity);

		AutoFlyingPiece autoFlying = (AutoFlyingPiece) PiecePool.instance.getPiece(LayoutItem.Type.AutoFlying);
		autoFlying.setTarget(x, y);
		attach(ragdoll.getBody(), autoFlying);

		SoundManager.instance.dash();
		autoFlyingCount++;
	}

	/**
	 * Takes the first active item, other than the current one, that allows auto flying and lies
	 * more than minAutoFlyingGap above the body. Failing that, it jumps to just above the top of a
	 * Climb piece it is attached to. If nothing qualifies, the count is unchanged and the search
	 * retries after 0.4 s. The third hop returns to Normal.
	 */
	private void nextAutoFly()
	{
		boolean found = false;
		for (AbstractPiece activeItem : PiecePool.instance.getActiveItems())
		{
			if (activeItem != activeAttached && activeItem.couldAutoFlying() && ragdoll.getBodyY() - activeItem.getY() > minAutoFlyingGap)
			{
				attachAutoFlying(activeItem.getX(), activeItem.getY());
				found = true;
				break;
			}
		}

		if (!found && activeAttached != null && activeAttached.getType() == LayoutItem.Type.Climb.ordinal() && ragdoll.getBodyY() - activeAttached.getTop() > minAutoFlyingGap * 1.6f)
		{
			float x = activeAttached.getX();
			float y = activeAttached.getTop() - ragdollBodyWidth * 2;
			attachAutoFlying(x, y);
		}

		autoFlyingTime = 0;
		if (autoFlyingCount >= 3)
			setNormalState();
	}

	/**
	 * Left half of the screen gives -1 and right half +1. For example, x at 0.3 screen width gives
	 * a ratio of 0.6, so -1.
	 */
	private float touchAction(int touchX)
	{
		return touchX / touchXRadius < 1 ? -1 : 1;
	}

	public void addAttachable(AttachablePiece attachable)
	{
		attachableItems.add(attachable);
	}

	/**
	 * Starts a rocket flight when TopUI reports the soul meter full.
	 */
	public void addSoul()
	{
		if (TopUI.instance.addSoul())
			rocketFly();
	}

	public void autoFly()
	{
		if (status.equals(Status.Normal))
		{
			status = Status.AutoFlying;
			TopUI.instance.clearHits();
			autoFlyingCount = 0;
			invincible(1);
			nextAutoFly();
		}
	}

	public void clearAttachables()
	{
		attachableItems.clear();
		activeAttached = null;
		previousAttached = null;
	}

	public void dispose()
	{
	}

	public void dust(float x, float y, float dir, float speed, float time)
	{
		dustTime = time;
		dustPS.setEmissionRate(24);
		dustPS.setPosition(x, y, 0, 0);
		dustPS.setRotation(dir, MathUtils.PIOver8);
		dustPS.setLinarSpeed(speed, 0.4f * speed);
	}

	public void explode()
	{
		SoundManager.instance.explode();
		hurt(0.8f, 2);
	}

	/**
	 * Returns null while flying, so callers treat the ragdoll as unavailable.
	 */
	public Ragdoll getActiveRagdoll()
	{
		return status.equals(Status.Normal) ? ragdoll : null;
	}

	public int getId()
	{
		return id;
	}

	public float getMinCameraY()
	{
		return minCameraY;
	}

	public Ragdoll getRagdoll()
	{
		return ragdoll;
	}

	/**
	 * Outside invincibility, a hit grants one second of invincibility, blocks attaching for
	 * inAttachableTime, sprays blood, and explodes the ragdoll when TopUI reports no blood left.
	 * The knock-back always applies: half the horizontal velocity is kept, and vertical speed and
	 * roll are scaled by bombPower.
	 */
	public void hurt(float inAttachableTime, float bombPower)
	{
		if (invincibleTime <= 0)
		{
			invincible(1);
			inattachableTime = inAttachableTime;
			resetJump();

			GameManager.bloodManager.ejectJuice(ragdoll.getBodyX(), ragdoll.getBodyY() - ragdollBodyWidth * 2, ragdollBodyWidth * 10, R.array.altas4_blood);
			if (TopUI.instance.removeBlood())
				ragdoll.explodeAll();
			SoundManager.instance.hurt();
		}
		ragdoll.fire(ragdoll.getVelocityX() * 0.5f, fireSpeedY * bombPower, rollSpeed * bombPower);
	}

	/**
	 * Disables collision and turns on shining while time is positive, and invincible(0) restores
	 * both. The null check matters because setStoped(true) clears the ragdoll before calling this.
	 */
	public void invincible(float time)
	{
		invincibleTime = time;
		if (ragdoll != null)
		{
			ragdoll.setCollision(invincibleTime <= 0);
			ragdoll.setShining(invincibleTime > 0);
		}
	}

	public boolean isPermanent()
	{
		return true;
	}

	/**
	 * Counts as perfect only with no mid-air jumps since the last landing, and tiltCount is reset
	 * either way.
	 */
	public void perfectJump()
	{
		if (status.equals(Status.Normal) && tiltCount == 0 && TopUI.instance.perfectJump())
			autoFly();

		tiltCount = 0;
	}

	public void removeActiveAttached()
	{
		if (activeAttached != null)
		{
			previousAttached = activeAttached;
			activeAttached = null;
		}
	}

	public void removeAttachable(AttachablePiece attachable)
	{
		attachableItems.remove(attachable);
	}

	/**
	 * Once dustTime runs out, emission drops to a near-zero rate, so no new dust appears while
	 * existing particles keep updating.
	 */
	public void render(GL10 gl, float dt)
	{
		dustPS.update(dt);
		dustTime -= dt;
		if (dustTime <= 0)
		{
			dustPS.setEmissionRate(0.000001f);
		}
	}

	public void resetJump()
	{
		tiltCount = 0;
		TopUI.instance.clearHits();
	}

	public void rocketFly()
	{
		if (status.equals(Status.Normal))
		{
			status = Status.RocketFlying;
			TopUI.instance.emptySoul();
			ragdoll.detach();
			attach(ragdoll.getBody(), (RocketPiece) PiecePool.instance.getPiece(LayoutItem.Type.Rocket));
			invincible(1);
			resetJump();
		}
	}

	public void secondJump()
	{
		tiltCount++;
		TopUI.instance.clearHits();
		SoundManager.instance.jump1();
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setMinCameraY(float minY)
	{
		minCameraY = minY;
	}

	public void setNormalState()
	{
		status = Status.Normal;
		resetJump();
	}

	public void setRagdoll(Ragdoll ragdoll)
	{
		this.ragdoll = ragdoll;
	}

	public void setRagdollPosition(float x, float y)
	{
		ragdoll.reset();
		ragdoll.setBodyPosition(x, y, 0);
		// Places the camera half a screen width past the body in Y, then refreshes the layout from
		// the new camera top.
		camera.setCameraY(GraphicsManager.screenWidth(0.5f) + y);
		LayoutManager.instance.refresh(camera.getCameraTop());

		previousRagdollY = y;
		startRagdollY = previousRagdollY;
		// Converts screen distance to displayed height, 0.2 per ItemNode.unitLength, so climbing
		// 10 unit lengths shows 2.
		heightRate = 0.2f / ItemNode.unitLength;
	}

	public void setSpeedScale(float scale)
	{
		cameraSpeed = initialCameraSpeed * scale;
	}

	/**
	 * Both branches reset status, invincibility, the attach lockout and the dust emitter.
	 */
	public void setStoped(boolean stoped)
	{
		super.setStoped(stoped);
		if (stoped)
		{
			this.ragdoll = null;
			setVisible(false);
			EntityManager.getInstance().unregister(this);
			TouchManager.getInstace().remove(this);
		}
		else
		{
			setVisible(true);
			EntityManager.getInstance().register(this);
			TouchManager.getInstace().add(this);
		}
		setNormalState();
		invincible(0);

		inattachableTime = 0;
		dustPS.reset();
	}

	protected void touchDown(int x, int y)
	{

		// Taps are ignored while auto flying.
		if (status.equals(Status.Normal) || status.equals(RagdollManipulator.Status.RocketFlying))
		{
			if (y <= touchYTop)
			{
				// ignore touches on the top
				return;
			}
			if (activeAttached != null)
			{
				// When the ragdoll attached onto a piece, tap on screen will
				// make the piece to fire off the ragdoll
				// if the piece is flying away alone as we expected, reset the
				// activeAttached
				activeAttached.fire(touchAction(x), 1);
				// Firing the piece may clear activeAttached through removeActiveAttached, and only
				// then does the jump sound play.
				if (activeAttached == null)
				{
					SoundManager.instance.jump0();
				}
			}
			else if (tiltCount < 2)
			{
				// just a fire off from current state, no attached from any
				// pieces.
				float action = touchAction(x);
				float velocityX = ragdoll.getVelocityX();
				float velocityY = ragdoll.getVelocityY();

				// Keeps any faster horizontal velocity already heading the tapped way. For
				// example, with fireX 50 and velocityX 80 the result is 80, and with velocityX -30
				// it stays 50.
				float fireX = fireSpeedX * action;
				if (fireX > 0)
					fireX = velocityX > fireX ? velocityX : fireX;
				else
					fireX = velocityX < fireX ? velocityX : fireX;
				// Vertical velocity is the lesser of the current value and fireSpeedY.
				ragdoll.fire(fireX, velocityY < fireSpeedY ? velocityY : fireSpeedY, rollSpeed * action);

				secondJump();
				TopUI.instance.arrow(fireX < 0);
				// The first mid-air jump starts recording motions and the second plays them back.
				switch (tiltCount)
				{
				case 1:
					ragdoll.recordMotions();
					break;
				case 2:
					ragdoll.shootMotion();
					break;
				default:
					break;
				}
			}
		}
	}

	public Ragdoll tryToHurtRagdoll()
	{
		return invincibleTime <= 0 ? getActiveRagdoll() : null;
	}

	protected void updateInternal(float dt)
	{
		float x = ragdoll.getBodyX();
		float y = ragdoll.getBodyY();
		// Height updates only at a new minimum Y, so falling never lowers the displayed height.
		if (y < previousRagdollY)
		{
			TopUI.instance.setHeight((int) ((startRagdollY - y) * heightRate));
			previousRagdollY = y;
		}

		float cameraY = camera.getCameraY();
		float targetCameraY = y;

		// position of camera
		float rate = 1 * dt;
		switch (status)
		{
		case Normal:
			targetCameraY += maxCameraOffset;
			// have attached target but the target is not focused
			if (activeAttached != null && targetCameraY < cameraY)
			{
				// Speeds up the follow when the target is above the camera. A gap of one
				// bottomCamearaOffset doubles the rate to 2*dt.
				rate += (cameraY - targetCameraY) / bottomCamearaOffset * dt;
			}
			if (invincibleTime > 0)
			{
				invincibleTime -= dt;
				if (invincibleTime <= 0)
					invincible(0);
			}
			break;
		case RocketFlying:
			rate = 3 * dt;
			break;
		case AutoFlying:
			rate = 7 * dt;
			autoFlyingTime += dt;
			if (autoFlyingTime > 0.4f)
				nextAutoFly();
			break;
		default:
			break;
		}

		// The smaller of the eased step and localCameraSpeed is taken, so the camera moves toward
		// smaller Y at least by the speed bound even when the body lags.
		float moveCamera = (targetCameraY - camera.getCameraY()) * rate;
		float localCameraSpeed = cameraSpeed * dt;
		if (activeAttached == null)
			localCameraSpeed *= 0.8f;

		float newCameraY = cameraY + (localCameraSpeed < moveCamera ? localCameraSpeed : moveCamera);
		// move the camera to max
		float maxCameraY = y + bottomCamearaOffset;
		// Keeps the body within bottomCamearaOffset of the camera position.
		if (newCameraY > maxCameraY)
			newCameraY = maxCameraY;
		// check level finished when touching finish line
		if (newCameraY < minCameraY)
		{
			newCameraY = minCameraY;
			// The level finishes only when the camera is pinned at minCameraY, the body is above
			// the camera top, and the ragdoll is intact.
			if (y < camera.getCameraTop())
			{
				// only when ragdoll is not broken up
				if (!ragdoll.isBroken())
				{
					EventManager.getInstance().postEvent(EventType.LevelFinished);
					setStoped(true);
					return;
				}
			}
		}
		camera.setCameraY(newCameraY);

		// hurt when is out of the scene
		if (y > camera.getCameraBottom())
			hurt(0.8f, 2.5f);

		LayoutManager.instance.refresh(camera.getCameraTop());

		// The lockout set by hurt delays picking up pieces.
		if (inattachableTime > 0)
		{
			// some time to rest before pick up items
			inattachableTime -= dt;
			return;
		}
		if (activeAttached != null)
		{
			// have attached, do not need pick up items
			return;
		}

		// Harmful items are skipped while invincible. The first tip piece that fits an item
		// attaches and ends the scan.
		for (int i = 0; i < attachableItems.size(); i++)
		{
			AttachablePiece attachable = attachableItems.get(i);
			if (invincibleTime > 0 && attachable.isHarm())
				continue;
			if (attachable.hitTest(x, y))
			{
				for (Piece piece : ragdoll.getTipPieces())
				{
					if (!piece.isDisabled() && attachable.couldAttach(piece.getX(), piece.getY(), intersect))
					{
						attach(piece, attachable);
						SoundManager.instance.land();
						return;
					}
				}
			}
		}
	}
}
