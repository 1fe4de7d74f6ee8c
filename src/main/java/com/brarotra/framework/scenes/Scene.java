package com.brarotra.framework.scenes;

/**
 * A stage of the game; the scene manager starts it when it becomes current and finishes it when
 * it is replaced.
 */
public interface Scene
{
	public void finish();
	public void start();
}
