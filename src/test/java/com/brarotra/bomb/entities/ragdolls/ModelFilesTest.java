package com.brarotra.bomb.entities.ragdolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.scenes.PlayingScene;
import com.brarotra.device.DeviceGL;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.graphics.skinned2d.Joint;
import com.brarotra.framework.graphics.skinned2d.SkinnedModel2D;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.utilities.SDUtility;
import com.sk.bomber.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class ModelFilesTest
{
	private static final GL10 gl = DeviceGL.create();

	/**
	 * What the view does before a ragdoll is built: its game folder, the activity for resources,
	 * the GL surface and its size, the textures and atlas pictures, and the physics.
	 */
	@Before
	public void setUp()
	{
		SDUtility.setGameName("ninja");
		UIUtility.setMainActivity(Robolectric.buildActivity(Activity.class).setup().get());
		GraphicsManager.getInstance().initiate(gl);
		GraphicsManager.getInstance().changeSize(480, 800);
		TextureUtility.getInstance().initiated(R.drawable.class, 0x1f000000);
		AltasTextureManager.getInstance().initiate(R.array.class);
		if (!PhysicsManager.instance.isInitialized())
		{
			PhysicsManager.instance.initiate(0, 0, 0, 0, 30);
			PhysicsManager.setScaleIn(10f / GraphicsManager.screenWidth());
		}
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
