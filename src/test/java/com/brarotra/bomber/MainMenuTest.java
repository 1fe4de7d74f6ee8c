/*
 * Each test gets its own Device through the field initializer, presses menu buttons at the
 * coordinates in the class comment, and checks the activities, dialog, toast and sound state that
 * follow. field() reads private members by reflection, and other tests in the package call it too.
 */
package com.brarotra.bomber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brarotra.bomb.activities.TutorialActivity;
import com.brarotra.bomb.scenes.MainMenuScene;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.framework.scenes.SceneManager;
import com.brarotra.framework.ui.RenderCompositableNode;
import com.brarotra.framework.ui.buttons.ScaleButton;
import com.brarotra.ndk.graphics.TextureManager;
import com.sk.bomber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The main menu's buttons on a 480 x 800 screen: Start 306, Accounts 386, Tutorial 466, More
 * games 546, Quit 626 (all at x 240), and the sound button at (38, 761).
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
	/**
	 * JUnit makes a new instance for each test method, so each test starts with a new Device.
	 */
	private final Device device = new Device();

	@Test
	public void tutorialAndAccountsOpenTheirActivitiesAndMoreGamesAnswers()
	{
		device.press(240, 466);
		assertTrue(device.start() instanceof TutorialActivity);
		device.back();
		device.press(240, 386);
		assertTrue(device.start() instanceof StoreActivity);
		device.back();
		device.press(240, 546);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		// the other buttons still answer afterwards
		device.press(240, 466);
		// Non-null only if the Tutorial press after the More games toast started an activity
		// again.
		assertNotNull(shadowOf(device.main).getNextStartedActivity());
	}

	@Test
	public void quitAsksFirstNoKeepsTheMenuAndYesFinishes()
	{
		device.press(240, 626);
		assertTrue(device.dialog(false));
		assertFalse(device.main.isFinishing());
		assertTrue(SceneManager.instance.getCurrentScene() instanceof MainMenuScene);
		device.press(240, 626);
		assertTrue(device.dialog(true));
		assertTrue(device.main.isFinishing());
	}

	@Test
	public void theSoundButtonFlipsMuteAndItsPicture() throws Exception
	{
		ScaleButton sound = soundButton();
		boolean muted = SoundManager.instance.isMute();
		device.press(38, 761);
		// The expected picture is the reverse of the starting state. If sound was muted before the
		// press, the sound-on texture shows after it; if not, the sound-off texture.
		assertEquals(!muted, SoundManager.instance.isMute());
		assertSame(TextureManager.getInstance().getTexture(muted ? R.array.altas9_soundon : R.array.altas9_soundoff),
				sound.getTexture().getTexture());
	}

	/** The menu's sound button: the last child of the menu's button group. */
	private static ScaleButton soundButton() throws Exception
	{
		// Walks three private fields: the scene's mainMenuUI, its buttonGroup, and the children
		// list. The list is read through RenderCompositableNode because getDeclaredField only sees
		// fields declared on the class named.
		Object menu = field(MainMenuScene.class, SceneManager.instance.getCurrentScene(), "mainMenuUI");
		Object group = field(menu.getClass(), menu, "buttonGroup");
		java.util.List<?> children = (java.util.List<?>) field(RenderCompositableNode.class, group, "children");
		// Depends on the sound button being the last child added; adding a button after it would
		// make this return the wrong one.
		return (ScaleButton) children.get(children.size() - 1);
	}

	static Object field(Class<?> type, Object owner, String name) throws Exception
	{
		// getDeclaredField throws NoSuchFieldException for a name that is missing or inherited.
		// setAccessible lets private fields be read.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
