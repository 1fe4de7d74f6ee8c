package com.brarotra.bomb.entities.ragdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.scenes.PlayingScene;
import com.brarotra.bomber.Device;
import com.brarotra.framework.graphics.skinned2d.Joint;
import com.brarotra.framework.graphics.skinned2d.SkinnedModel2D;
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

	@Test
	public void monsterModelHasBothAnimations()
	{
		SkinnedModel2D monster = SkinnedModel2D.loadFromXml(R.xml.monster, 1f);
		for (String name : new String[] { "noharm", "harm" })
			assertTrue(name, monster.getAnimationByName(name).getDuration() > 0);
	}
}
