/*
 * A rectangular physics piece, sized by ratios of its sprite's size, with the shared density
 * passed explicitly.
 */
package com.brarotra.bomb.entities.ragdolls;

import com.talravo.b2Fixture;
import com.brarotra.framework.graphics.skinned2d.ImageNode;

public class Body extends Piece {

	public b2Fixture boudingFixture;

	public Body(ImageNode imageNode, float widthRatio, float heightRatio) {
		super(imageNode);
		initiateRectPhysics(width * widthRatio, height * heightRatio, density);
	}
}
