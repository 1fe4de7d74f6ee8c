/*
 * A single shared instance loads the game's sound effects and exposes one play method per effect.
 * initiateInternal must run first, because it creates every Sound and registers the button,
 * level-finished and level-failed sounds with the base class for those event types. Until then the
 * Sound fields are null and the play methods cannot be used. The opening music is held separately
 * as a BackgroundSound that opening(true) creates and opening(false) stops and disposes.
 */
package com.brarotra.bomb.sounds;

import android.content.Context;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.sounds.SoundManagerBase;
import com.sk.bomber.R;

public class SoundManager extends SoundManagerBase
{
	/**
	 * Eagerly created, and the private constructor keeps it the only instance.
	 */
	public static final SoundManager instance = new SoundManager();
	private SoundManager() {}
	
	private Sound win, loss;
	private Sound beforeboost, boost;
	private Sound jump0, jump1, powerJump, land, soul, dash;
	private Sound kill0, kill1;
	private Sound newRecord;
	private Sound explode, hurt;
	private Sound button, brickBroke;
	private BackgroundSound opening;
	
	private void loadSoundFromContext(Context context)
	{
		// Effect sounds are built here rather than in the constructor because creating them needs
		// the context passed to initiateInternal.
		win = new Sound(R.raw.win, 100L, 2);
		loss = new Sound(R.raw.loss, 100L, 2);
		
		beforeboost = new Sound(R.raw.beforeboost, 100L, 2);
		boost = new Sound(R.raw.boost, 100L, 2);
		
		jump0 = new Sound(R.raw.jump0, 0L, 1);
		jump1 = new Sound(R.raw.jump1, 0L, 1);
		powerJump = new Sound(R.raw.powerup, 0L, 1);
		land = new Sound(R.raw.land, 0L, 1);
		soul = new Sound(R.raw.soul, 0L, 1);
		dash = new Sound(R.raw.dash, 0L, 1);
		
		kill0 = new Sound(R.raw.kill0, 0L, 1);
		kill1 = new Sound(R.raw.kill1, 0L, 1);
		
		newRecord = new Sound(R.raw.newrecord, 100L, 1);
		
		hurt = new Sound(R.raw.hurt, 0L, 1);
		explode = new Sound(R.raw.explode, 0L, 1);
		button = new Sound(R.raw.clickbutton, 0L, 1);
		
		brickBroke = new Sound(R.raw.brickbroke, 0L, 1);
	}
	
	/**
	 * Picks one of two opening tracks with equal chance and replaces the field with a new
	 * BackgroundSound on each call.
	 */
	private void randomOpenning()
	{
		if (MathUtils.randomBoolean())
			opening = new BackgroundSound(R.raw.openning0);
		else
			opening = new BackgroundSound(R.raw.openning1);
	}
	
	/**
	 * These three sounds are linked to event types through the base class, so they have no play
	 * method of their own here.
	 */
	private void registSounds()
	{
		addSoundEventHandler(EventType.Button, button);
		addSoundEventHandler(EventType.LevelFinished, win);
		addSoundEventHandler(EventType.LevelFailed, loss);
	}
	
	public void beforeBoost()
	{
		beforeboost.play();
	}
	
	public void boost()
	{
		boost.play();
	}
	
	public void brickBroke()
	{
		brickBroke.play();
	}
	
	public void dash()
	{
		dash.play();
	}
	
	public void explode()
	{
		explode.play();
	}
	
	public void hurt()
	{
		hurt.play();
	}
	
	@Override
	protected void initiateInternal(Context context)
	{
		loadSoundFromContext(context);
		
		registSounds();
	}
	
	@Override
	protected void internalHandleEvent(AbstractEvent event)
	{

	}
	
	public void jump0()
	{
		jump0.play();
	}
	
	public void jump1()
	{
		jump1.play();
	}
	
	public void kill0()
	{
		kill0.play();
	}
	
	public void kill1()
	{
		kill1.play();
	}
	
	public void land()
	{
		land.play();
	}
	
	public void newRecord()
	{
		newRecord.play();
	}
	
	/**
	 * The field is null until the first opening(true), so opening(false) must come after at least
	 * one start; each start builds a fresh track.
	 */
	public void opening(boolean play)
	{
		if (play)
		{
			randomOpenning();
			
			opening.play();
		}
		else
		{
			opening.stop();
			opening.dispose();
		}
		
	}
	
	public void powerJump()
	{
		powerJump.play();
	}
	
	public void soul()
	{
		soul.play();
	}
}
