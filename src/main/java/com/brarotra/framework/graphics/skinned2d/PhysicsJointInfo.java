package com.brarotra.framework.graphics.skinned2d;

/**
 * A joint between two images of a skinned model, as read from its physics info: the anchor
 * offsets on each image and the angle limits.
 */
public class PhysicsJointInfo
{
	public ImageNode node0, node1;
	public float lowerAngle, upperAngle;
	public float offsetX0, offsetY0;
	public float offsetX1, offsetY1;
}
