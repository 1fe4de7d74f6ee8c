/*
 * A rectangular physics piece, sized by ratios of its sprite's size, with the default density.
 */
package com.brarotra.bomb.entities.ragdolls;

import com.brarotra.framework.graphics.skinned2d.ImageNode;

public class Arm extends Piece {
	public Arm(ImageNode imageNode, float widthRatio, float heightRatio) {
		super(imageNode);
		initiateRectPhysics(width * widthRatio, height * heightRatio);
	}
}
