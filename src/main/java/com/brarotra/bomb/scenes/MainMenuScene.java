/*
 * Runs the main menu as a scene. start turns the opening sound on, unpauses physics, creates a
 * background, starts the menu UI and registers for events. finish pauses physics, finishes the UI
 * and unregisters. HandleEvent ignores every event.
 */
package com.brarotra.bomb.scenes;

import com.brarotra.bomb.entities.Background;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.bomb.ui.MainMenuUI;
import com.brarotra.framework.Skeleton.AbstractListener;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.scenes.Scene;

public class MainMenuScene extends AbstractListener implements Scene
{
	public static String tag = "MainMenuScene.";
	
	private MainMenuUI mainMenuUI = new MainMenuUI();
	
	public MainMenuScene()
	{
	}
	
	public void HandleEvent(AbstractEvent evt) 
	{
	}

	public void finish()
	{
		System.out.println(tag + "finish()");
		// Physics stays paused after leaving the menu, so the next scene's start must unpause it.
		PhysicsManager.instance.setStoped(true);
		mainMenuUI.finish();
		removeListener();
	}

	public void start()
	{
		System.out.println(tag + "start()");
		
		SoundManager.instance.opening(true);
		PhysicsManager.instance.setStoped(false);
		new Background();
		mainMenuUI.start();
		addListener();
	}
}
