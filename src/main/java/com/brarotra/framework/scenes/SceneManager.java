package com.brarotra.framework.scenes;

import com.brarotra.framework.entities.EntityManager;

public final class SceneManager
{
	public static final SceneManager instance = new SceneManager();
	
	private Scene currentScene;
	
	private SceneManager()
	{
	}
	
	/**
	 * Finishes the current scene, cleans up after it, then starts the next one. Cleaning comes
	 * before start, so what the next scene creates on start survives.
	 */
	public void changeScene(Scene scene)
	{
		if (currentScene != null)
			currentScene.finish();
		clean();
		currentScene = scene;
		currentScene.start();
	}
	
	/**
	 * Disposes the temporary entities only. Permanent entities, running actions, the render queue
	 * and event listeners stay, so it may run from an action's or event's callback.
	 */
	public void clean()
	{
		EntityManager.getInstance().clearTemporary();
	}
	
	/**
	 * Null until the first changeScene.
	 */
	public Scene getCurrentScene()
	{
		return currentScene;
	}
}
