/*
 * A static square block: initiate takes the top-left corner and side, centres the piece, and
 * builds a fixed rectangular body at 95% of the side.
 */
package com.brarotra.bomb.entities.pieces;

import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

public class SolidPiece extends PhysicsPiece
{
	public SolidPiece(int index)
	{
		super(index);
		texture = new Sprite2D();
		texture.setTexId(R.array.altas4_base);
	}

	public void initiate(float x, float y, float w)
	{
		super.initiate();
		setSize(w, w);
		// About half the square's diagonal (0.707 × side), so the radius covers the corners.
		boundingRadius = 0.71f * w;

		setPosition(0.5f * w + x, 0.5f * w + y);
		initiateRectPhysics(w * 0.95f, w * 0.95f);
		setStatic();
	}
}
