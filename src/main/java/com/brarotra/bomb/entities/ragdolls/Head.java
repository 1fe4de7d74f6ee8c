/*
 * A circular physics piece whose radius is half of its sprite width times widthRatio.
 */
package com.brarotra.bomb.entities.ragdolls;

import com.brarotra.framework.graphics.skinned2d.ImageNode;

public class Head extends Piece {

	public Head(ImageNode imageNode, float widthRatio, float heightRatio) {
		super(imageNode);
		initiateCirclePhysics(width * widthRatio * 0.5f);
	}
}
