package com.brarotra.bomb.entities.ragdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.scenes.PlayingScene;
import com.brarotra.bomber.Device;
import com.brarotra.framework.graphics.skinned2d.Joint;
import com.brarotra.framework.graphics.skinned2d.SkinnedModel2D;
import com.brarotra.framework.physics.PhysicsManager;
import com.sk.bomber.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ModelFilesTest
{

	/**
	 * The game as it starts: what the view does before a ragdoll is built.
	 */
	@Before
	public void setUp()
	{
		new Device();
	}

	/**
	 * Building the ragdoll needs every image and animation the game names; the joints are found
	 * by name, the figure stands head up, and each outer limb's physics link lets it come off.
	 */
	@Test
	public void ragdollStandsWithEveryNamedPartAndItsOuterLimbsComeOff()
	{
		PlayingScene.instance.buyLife();
		Ragdoll ragdoll = RagdollManipulator.instance.getRagdoll();
		RagdollModel model = ragdoll.getRagdollModel();
		for (Joint joint : new Joint[] { model.outsideLeg0Joint, model.outsideLeg1Joint, model.outsideArm0Joint,
				model.outsideArm1Joint })
			assertNotNull(joint);

		ragdoll.setBodyPosition(240, 400, 0);
		assertTrue(ragdoll.getHeadY() < ragdoll.getBodyY());
		assertTrue(ragdoll.getBodyY() < ragdoll.getFoot().getY());

		for (int i = 0; i < 4; i++)
			ragdoll.explode();
		for (Piece piece : ragdoll.getPieces())
			assertEquals(piece.getName(), piece.getName().matches("(Arm|Leg)Out[01]"), piece.isDisabled());
	}

	/**
	 * A limb's physics box is its image scaled by the width and the height scale PlayingScene
	 * gives it (an inner forearm 1.5 wide, an outer shin 0.7 wide, both 1.0 high).
	 */
	@Test
	public void limbBoxesTakeTheirWidthAndHeightScales()
	{
		PlayingScene.instance.buyLife();
		float scale = PhysicsManager.getScaleIn();
		for (Piece piece : RagdollManipulator.instance.getRagdoll().getPieces())
		{
			float widthScale = piece.getName().equals("ArmIn1") ? 1.5f : piece.getName().equals("LegOut1") ? 0.7f : 0;
			if (widthScale > 0)
				assertEquals(piece.getName(), Piece.density * widthScale * piece.getWidth() * piece.getHeight() * scale * scale,
						piece.getBody().GetMass(), 1e-5);
		}
	}

	/**
	 * An image node turns and stretches a joint; after the reverted angle and length, the next
	 * update puts the joint's end where the node left it.
	 */
	@Test
	public void aJointMovedByItsImageKeepsThatPoseOnTheNextUpdate()
	{
		Joint root = new Joint();
		root.setStartAngle(0);
		root.setAngle(0);
		Joint joint = new Joint();
		joint.parent = root;
		joint.setAngle(0);
		joint.flagUpdatedByNode = true;
		joint.endAbsolute.set(0, 10);
		joint.angleAbsolute = (float) Math.PI / 2;
		joint.revertLengthAngle();

		root.update();
		joint.update();
		assertEquals(0, joint.endAbsolute.X, 1e-4);
		assertEquals(10, joint.endAbsolute.Y, 1e-4);
	}

	@Test
	public void monsterModelHasBothAnimations()
	{
		SkinnedModel2D monster = SkinnedModel2D.loadFromXml(R.xml.monster, 1f);
		for (String name : new String[] { "noharm", "harm" })
			assertTrue(name, monster.getAnimationByName(name).getDuration() > 0);
	}
}
