/*
 * Holds game-wide state in a single instance: current mode, difficulty, pause flag and billing
 * support. initiate does its one-time setup behind isInitiated: it registers for purchase and
 * refund events, hooks into touch key handling, and restores the mode saved in configuration. On
 * every call it keeps the activity and opens the main menu if no scene is showing. The menu key
 * toggles pause during play, and pausing detaches the ragdoll manipulator from touch input.
 */
package com.brarotra.bomb.game;

import android.view.KeyEvent;

import com.brarotra.bomb.entities.JuiceManager;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.bomb.scenes.MainMenuScene;
import com.brarotra.bomb.scenes.PlayingScene;
import com.brarotra.bomb.ui.TopUI;
import com.brarotra.bomber.MainActivity;
import com.brarotra.framework.ConfigurationManager;
import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.scenes.SceneManager;
import com.brarotra.framework.touch.TouchManager;

public class GameManager implements EventListener, TouchManager.KeyProcessor
{
	public enum Mode
	{
		Normal, M2, M3
	}

	/**
	 * Configuration key under which the mode is stored as its ordinal.
	 */
	public static final String Mode_CONFIG = "Mode";
	
	private boolean isInitiated;
	private boolean isPausing;
	private int difficulty;
	private Mode mode;
	
	public static final GameManager instance = new GameManager();
	public static final JuiceManager bloodManager = new JuiceManager();
	
	private EventListenerUtil eventListenerUtil;
	private MainActivity mainActivity;
	private boolean noAds;
	private boolean billingSupport;
	
	
	private GameManager()
	{
		// Billing is treated as supported until setBillingSupport says otherwise.
		billingSupport = true;
		eventListenerUtil = new EventListenerUtil();
		
	}

	private void addListeners()
	{
		eventListenerUtil.addEventType(EventType.Purchased);
		eventListenerUtil.addEventType(EventType.Refunded);
		eventListenerUtil.addListener(this);
	}

	public int getDifficulty()
	{
		return difficulty;
	}
	
	@Override
	public void HandleEvent(AbstractEvent event)
	{
		switch (event.getType())
		{
		case Purchased:
			break;
		case Refunded:
			break;
		}		
	}

	public void initiate(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
		if (!isInitiated)
		{
			addListeners();
			TouchManager.getInstace().add(this);
			// The saved int is used as an index into Mode.values(), so it must be an ordinal
			// written by setMode; the default of 0 gives Normal.
			setMode(Mode.values()[ConfigurationManager.getInstance().getInt(Mode_CONFIG, 0)]);
			isInitiated = true;
		}
		if (SceneManager.instance.getCurrentScene() == null)
			SceneManager.instance.changeScene(new MainMenuScene());
	}
	
	public boolean isBillingSupport()
	{
		return billingSupport;
	}
	
	public boolean isPausing()
	{
		return isPausing;
	}
	
	@Override
	public void flushKeys(int[] keys, int length)
	{
		for (int i = 0; i < length; i++)
		{
			switch (keys[i])
			{
			case KeyEvent.KEYCODE_MENU:
				// Pause only toggles while the playing scene is active and the top UI reports
				// play, so the key does nothing in menus.
				if (PlayingScene.instance.isActive() && TopUI.instance.isPlaying())
					setPausing(!isPausing);
				break;
			}
		}
	}
	
	public void setBillingSupport(boolean billingSupport)
	{
		this.billingSupport = billingSupport;
	}
	
	public void setDifficulty(int difficulty)
	{
		this.difficulty = difficulty;
	}

	public void setMode(Mode mode)
	{
		this.mode = mode;
		ConfigurationManager.getInstance().putInt(Mode_CONFIG, mode.ordinal());
	}
	
	public void setPausing(boolean isPausing)
	{
		this.isPausing = isPausing;
		// Removing the manipulator from the touch manager stops it receiving touch input while
		// paused; unpausing adds it back.
		if (isPausing)
			TouchManager.getInstace().remove(RagdollManipulator.instance);
		else
			TouchManager.getInstace().add(RagdollManipulator.instance);
	}

	public Mode getMode()
	{
		return mode;
	}

	public int getGameModeIndex()
	{
		return mode.ordinal();
	}

	public Mode nextMode()
	{
		// Cycles through the modes in declaration order and wraps around: M3 has ordinal 2, so (2
		// + 1) % 3 gives Normal, which setMode also saves.
		int index = (mode.ordinal() + 1) % Mode.values().length;
		setMode(Mode.values()[index]);
		return mode;
	}
}
