/*
 * Serves as the base for pieces backed by a Box2D-style b2Body. Subclasses assign texture and
 * boundingRadius, then call initiateRectPhysics or initiateCriclePhysics to create the body and
 * one fixture with the shared material and collision filter. Each update, syncPhysicsPosition
 * copies the body's position and angle into the piece and its sprite while the body is marked
 * active. initiate and recycle are guarded by isRecycled, so the listener is added and the body
 * destroyed once per cycle.
 */
package com.brarotra.bomb.entities.pieces;

import com.talravo.b2Body;
import com.talravo.b2BodyType;
import com.talravo.b2Fixture;
import com.brarotra.bomb.entities.ragdolls.Piece;
import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.physics.PhysicsBodyUtil;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public abstract class PhysicsPiece extends AbstractPiece implements EventListener
{
	/**
	 * Collision filter applied to every fixture created here: category 1, mask 3, group 1.
	 */
	public static final int maskBits = 3;
	public static final int categoryBits = 1;
	public static final float friction = 0.5f;
	public static final float restitution = 0.4f;
	/**
	 * Twice the ragdoll piece density; subclasses can override getDensity instead of changing
	 * this.
	 */
	public static final float density = 2 * Piece.density;
	public static final int groupIndex = 1;
	
	protected float boundingRadius;
	/**
	 * Assigned by subclasses; render, setPosition, setAngle, setSize and syncPhysicsPosition all
	 * use it without a null check.
	 */
	protected Sprite2D texture;
	/**
	 * Decides whether body sync runs: createBody and setActive(true) set it, while destroyBody and
	 * setActive(false) clear it.
	 */
	private boolean isActive = false;
	private PhysicsBodyUtil physicsBodyUtil = new PhysicsBodyUtil();
	private EventListenerUtil eventListenerUtil = new EventListenerUtil();
	
	public PhysicsPiece(int typeId)
	{
		super(typeId);
	}
	
	public void addEventType(EventType eventType)
	{
		eventListenerUtil.addEventType(eventType);
	}
	
	public void addListener()
	{
		eventListenerUtil.addListener(this);
	}
	
	protected float getDensity()
	{
		return density;
	}

	@Override
	public boolean couldAutoFlying()
	{
		return false;
	}
	
	protected b2Fixture initiateRectPhysics(float width, float height)
	{
		// The body is created at the piece's current position and angle, so setPosition and
		// setAngle must be called first.
		createBody();
		b2Fixture fixture = PhysicsManager.instance.createRect(physicsBodyUtil.getBody(), width, height, getDensity(), friction, restitution);
		// Filter data is applied once the fixture has been added to the body.
		physicsBodyUtil.setFilterData(categoryBits, maskBits, groupIndex);
		return fixture;
	}
	
	protected b2Fixture initiateCriclePhysics(float radius)
	{
		createBody();
		b2Fixture fixture = PhysicsManager.instance.createCircle(physicsBodyUtil.getBody(), radius, getDensity(), friction, restitution);
		physicsBodyUtil.setFilterData(categoryBits, maskBits, groupIndex);
		return fixture;
	}
	
	@Override
	protected void initiate()
	{
		// Only a recycled piece re-initiates, so the listener is never registered twice in one
		// cycle.
		if (this.isRecycled)
		{
			super.initiate();
			addListener();
		}
	}
	
	@Override
	protected void recycle()
	{
		if (!this.isRecycled)
		{
			super.recycle();
			destroyBody();
			removeListener();
		}
	}
		
	@Override
	public void render(GL10 gl, float timePassed)
	{
		texture.render(timePassed);
	}
	
	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		texture.setPosition(x, y);
		// topBound lies boundingRadius above the center in screen y.
		topBound = y - boundingRadius;
	}
	
	@Override
	public void setAngle(float a)
	{
		super.setAngle(a);
		texture.setAngle(a);
	}
	
	@Override
	public void setSize(float width, float height)
	{
		texture.setSize(width, height);
		super.setSize(width, height);
	}
	
	@Override
	protected void updateInternal(float timeDelta)
	{
		// Replaces the base update; a subclass that adds logic must call super to keep the body
		// sync.
		syncPhysicsPosition();
	}
	
	@Override
	public void HandleEvent(AbstractEvent event)
	{
	}

	public b2Body createBody()
	{
		physicsBodyUtil.setBody(getId(), getX(), getY(), getAngle());
		isActive = true;
		return physicsBodyUtil.getBody();
	}
	
	public void destroyBody()
	{
		physicsBodyUtil.destroyBody();
		isActive = false;
	}
	
	public void setActive(boolean active)
	{
		physicsBodyUtil.setActive(active);
		isActive = active;
	}
	
	public void setStatic()
	{
		physicsBodyUtil.setBodyType(b2BodyType.b2_staticBody);
	}
	
	public void setDynamic()
	{
		physicsBodyUtil.setBodyType(b2BodyType.b2_dynamicBody);
	}
	
	public boolean isActive()
	{
		return isActive;
	}
	
	public void syncPhysicsPosition()
	{
		if (isActive)
		{
			// The synced array holds x, y and angle at indices 1 to 3 in physics units; positions
			// are converted to screen units and the angle is wrapped by constrainPi.
			float[] state = physicsBodyUtil.syncPhysics();
			position.X = PhysicsManager.physicsToScreen(state[1]);
			position.Y = PhysicsManager.physicsToScreen(state[2]);
			angle = MathUtils.constrainPi(state[3]);
			texture.setPosition(position.X, position.Y, angle);
			topBound = position.Y - boundingRadius;
		}
	}
	
	@Override
	protected void disposeInternal()
	{
		// Disposal destroys the body and unregisters the listener whatever isRecycled says.
		destroyBody();
		eventListenerUtil.removeListener(this);
		super.disposeInternal();
	}
	
	public void removeListener()
	{
		eventListenerUtil.removeListener(this);
	}
	
	public void setCollision(boolean enabled)
	{
		physicsBodyUtil.setCollision(enabled);
	}
}
