/*
 * The base ragdoll limb wraps a skeleton image node's sprite and owns one physics body. Every body
 * gets the same collision filter, friction and restitution. Subclass constructors must call an
 * initiate*Physics method to create that body. Each update copies the physics position into the
 * sprite. disable freezes movement, velocity, activation and model sync, then disposes the piece
 * once it falls far enough below the camera.
 */
package com.brarotra.bomb.entities.ragdolls;

import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.graphics.skinned2d.ImageNode;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.physics.PhysicsalRenderableListenerEntity;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public abstract class Piece extends PhysicsalRenderableListenerEntity {

	/**
	 * Category 2 with mask 3 collides with categories 1 and 2. The negative group index -3 keeps
	 * pieces of the same group from colliding with each other, as Box2D filtering does.
	 */
	public final static int categoryBits = 2;
	public final static int maskBits = 3; // 2+1
	public final static int groupIndex = -3;
	/**
	 * These static coefficients are shared by all pieces and are read only when a body is created,
	 * so changes affect later bodies only.
	 */
	public static float density = 0.02f;
	public static float friction = 0.1f;
	public static float restitution = 0.5f;

	/**
	 * The constructor replaces this initial sprite with the image node's own sprite.
	 */
	private Sprite2D texture = new Sprite2D();
	private ImageNode imageNode;

	/**
	 * Sprite size captured at construction; bounds and the subclass shape sizes are based on it.
	 */
	protected float width;
	protected float height;

	private boolean isDisabled;

	public Piece(ImageNode imageNode) {
		this.imageNode = imageNode;
		this.texture = imageNode.getSprite();
		width = texture.getWidth();
		height = texture.getHeight();
		// Removes the piece from registration, then gives it a fresh id from the entity manager.
		unregister();
		setId(EntityManager.getInstance().allocateId());
	}

	private void setPhysicsCoeffecience() {
		setFilterData(categoryBits, maskBits, groupIndex);
		setCollision(true);
		// Sleeping is disallowed so the body keeps simulating even when at rest.
		getBody().SetSleepingAllowed(false);
	}

	@Override
	public void HandleEvent(AbstractEvent event) {
	}

	@Override
	public void SyncPhysicsPosition() {
		super.SyncPhysicsPosition();
		texture.setPosition(position.X, position.Y, angle);
		// Only disabled pieces are removed, once a point four ragdoll body widths up from the
		// piece is no longer above the camera bottom.
		if (isDisabled
				&& !RagdollManipulator.camera.isYAboveBottom(position.Y
						- RagdollManipulator.ragdollBodyWidth * 4))
			dispose();
	}

	/**
	 * The copy shares the texture and size but not position, angle or color.
	 */
	public Sprite2D copySprite() {
		Sprite2D sprite2d = new Sprite2D(texture.getWidth(),
				texture.getHeight());
		sprite2d.setTexture(texture.getTexutre());
		return sprite2d;
	}

	public void disable() {
		isDisabled = true;
		// Also deactivates the model node, so the skeleton stops using this limb.
		imageNode.isActive = false;
	}

	@Override
	public float getBottom() {
		// Bounds ignore rotation, and Y grows downward. Example: Y 100 with height 40 gives top 80
		// and bottom 120.
		return position.Y + 0.5f * height;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public ImageNode getImageNode() {
		return imageNode;
	}

	@Override
	public float getLeft() {
		return position.X - 0.5f * width;
	}

	public String getName() {
		return imageNode.name;
	}

	@Override
	public float getRight() {
		return position.X + 0.5f * width;
	}

	public Sprite2D getSprite() {
		return texture;
	}

	@Override
	public float getTop() {
		return position.Y - 0.5f * height;
	}

	@Override
	public float getWidth() {
		return width;
	}

	protected void initiateCirclePhysics(float radius) {
		initiateCirclePhysics(radius, density);
	}

	protected void initiateCirclePhysics(float radius, float density) {
		createBody();
		// Order matters here: the body must exist before its shape is added, and the filter is
		// applied after.
		PhysicsManager.instance.createCircle(getBody(), radius, density,
				friction, restitution);
		setPhysicsCoeffecience();
	}

	protected void initiateRectPhysics(float width, float height) {
		initiateRectPhysics(width, height, density);
	}

	protected void initiateRectPhysics(float width, float height, float density) {
		createBody();
		PhysicsManager.instance.createRect(getBody(), width, height,
				density, friction, restitution);
		setPhysicsCoeffecience();
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	@Override
	public void move(float deltaX, float deltaY) {
		// A disabled piece ignores moves, velocity and activation changes, so it just falls under
		// physics.
		if (isDisabled)
			return;
		super.move(deltaX, deltaY);
	}

	@Override
	public void render(GL10 gl, float deltaTime) {
		// Disposed pieces are neither drawn nor updated.
		if (isDisposed)
			return;
		texture.render(deltaTime);
	}

	@Override
	public void setActive(boolean isActive) {
		if (isDisabled)
			return;
		super.setActive(isActive);
	}

	@Override
	public void setAngle(float angle) {
		super.setAngle(angle);
		texture.setAngle(angle);
	}

	public void setCenterBottom(float posX, float posY) {
		// Example: posY 200 with height 40 puts the centre at 180, so the bottom edge lands on
		// 200.
		setPosition(posX, posY - 0.5f * height);
	}

	public void setCenterTop(float posX, float posY) {
		setPosition(posX, posY + 0.5f * height);
	}

	public void setColor(float color) {
		texture.setColor(color);
	}

	@Override
	public void setLinearVelocity(float vx, float vy) {
		if (isDisabled)
			return;
		super.setLinearVelocity(vx, vy);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		texture.setPosition(position.X, position.Y);
	}

	public void syncModelPosition() {
		if (isDisabled)
			return;
		// Copies the skeleton node's absolute transform into this piece, the opposite direction
		// from update.
		setPosition(imageNode.positionAbsolute.X, imageNode.positionAbsolute.Y,
				imageNode.angleAbsolute);
	}

	@Override
	public void update(float deltaTime) {
		if (isDisposed)
			return;
		// update only pulls the physics state into the sprite; the model node is not changed here.
		SyncPhysicsPosition();
	}
}
