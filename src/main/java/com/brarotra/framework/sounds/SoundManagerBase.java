/*
 * Routes framework events to short sound effects played through a SoundPool, and to looping
 * MediaPlayer background tracks, all under one shared mute flag. load must run first: it creates
 * the pool, lets the subclass register sounds through initiateInternal, then applies the stored
 * mute setting. HandleEvent handles SoundOn and SoundOff itself, then passes other events to each
 * handler registered for that type and finally to the subclass. Sound, RandomSounds and
 * BackgroundSound are inner classes, so they read the manager's pool and mute flag directly.
 */
package com.brarotra.framework.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.brarotra.framework.ConfigurationManager;
import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.ui.UIUtility;

import java.io.IOException;
import java.util.ArrayList;

public abstract class SoundManagerBase implements EventListener
{
	public static final String SOUND_CONFIG = "SoundConfig";
	/**
	 * load reads this when it builds the pool, so a subclass must change it before load for it to
	 * take effect.
	 */
	protected int MAX_STREAMS = 8;
	protected SoundPool soundPool;
	protected EventListenerUtil eventListenerUtil = new EventListenerUtil();
	
	/**
	 * Starts true, but load replaces it with the value read through ConfigurationManager, with
	 * false as the default.
	 */
	private boolean isMute = true;
	private ArrayList<SoundEventHandler> soundEventHandlers = new ArrayList<SoundEventHandler>();
	private ArrayList<BackgroundSound> backgroundSounds = new ArrayList<BackgroundSound>();
	
	/**
	 * Checks every registered handler, so several handlers on one type all fire, in registration
	 * order.
	 */
	private void dispatchSoundEffect(AbstractEvent event) 
	{
		for (int i = 0; i < soundEventHandlers.size(); i++)
		{
			final SoundEventHandler handler = soundEventHandlers.get(i);
			if (handler.getEventType().equals(event.getType()))
				handler.HandleEvent(event);
		}
	}
	
	private void setMuteForBackgroundSounds(boolean isMute)
	{
		for (int i = 0; i < backgroundSounds.size(); i++)
			backgroundSounds.get(i).setMute(isMute);
	}

	@Override
	public void HandleEvent(AbstractEvent event) 
	{
		// Before load there is no pool, so every event is ignored, including SoundOn and SoundOff.
		if (soundPool == null)
			return;
		
		switch (event.getType())
		{
		case SoundOn:
			setMute(false);
			return;
			
		case SoundOff:
			setMute(true);
			return;

		default:
			break;
		}

		// Reached only for types other than SoundOn and SoundOff, which return above.
		dispatchSoundEffect(event);
		internalHandleEvent(event);
	}

	public void addBackgroundSound(BackgroundSound backgroundSound)
	{
		// The contains check matters because each BackgroundSound constructor registers itself
		// here.
		if (!backgroundSounds.contains(backgroundSound))
			backgroundSounds.add(backgroundSound);
	}
	
	public void addSoundEventHandler(EventType eventType, Sound sound)
	{
		addSoundEventHandler(new DefaultSoundEventHandler(eventType, sound));
	}
	
	public void addSoundEventHandler(SoundEventHandler soundEventHandler)
	{
		soundEventHandlers.add(soundEventHandler);
		// Records the type with eventListenerUtil, the same helper that setMute adds and removes
		// this manager through.
		eventListenerUtil.addEventType(soundEventHandler.getEventType());
	}

	public void filpMute()
	{
		setMute(!isMute);
	}

	protected abstract void initiateInternal(Context context);
	protected abstract void internalHandleEvent(AbstractEvent event);
	public boolean isMute()
	{
		return isMute;
	}

	public void load(Context context)
	{
		if (soundPool != null)
			return;
		
		// The on and off types join the handler types tracked by eventListenerUtil.
		eventListenerUtil.addEventType(EventType.SoundOn);
		eventListenerUtil.addEventType(EventType.SoundOff);
		
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		initiateInternal(context);
		// Goes through setMute rather than the field, so listeners, the stored value and
		// background tracks all follow the saved setting.
		setMute(ConfigurationManager.getInstance().getBoolean(SOUND_CONFIG, false));
	}
	
	public void removeBackgroundSound(BackgroundSound backgroundSound)
	{
		backgroundSounds.remove(backgroundSound);
	}
	
	/**
	 * Does nothing while muted; otherwise pausing stops background tracks, and resuming restarts
	 * those marked as playing.
	 */
	public void setActivityState(boolean isActive)
	{
		if (isActive)
		{
			if (!isMute)
				setMuteForBackgroundSounds(false);
		}
		else
		{
			if (!isMute)
				setMuteForBackgroundSounds(true);
		}
	}

	public void setMute(boolean isMute)
	{
		if (isMute)
		{
			// While muted, the manager drops its listeners but subscribes directly to SoundOn, so
			// an unmute event can still reach HandleEvent.
			eventListenerUtil.removeListener(this);
			EventManager.getInstance().addListener(EventType.SoundOn, this);
		}
		else
			eventListenerUtil.addListener(this);
		this.isMute = isMute;
		
		// Persists every change, including the one made by load.
		ConfigurationManager.getInstance().pubBoolean(SOUND_CONFIG, isMute);
		
		setMuteForBackgroundSounds(isMute);
	}

	public void stopSound()
	{
		for (int i = 0; i < soundEventHandlers.size(); i++)
			soundEventHandlers.get(i).stopSounds();
	}
	
	public class Sound
	{
		public int soundId;
		public int streamId;
		public float volume = 0.5f;
		public long lastPlayedTime;
		public long stopDurartion;
		public int priority;
		
		public Sound()
		{
		}

		public Sound(int resId, long stopTime, int priority)
		{
			// Loads with the main activity as context and priority 1; the returned id is what play
			// uses.
			final int soundId = soundPool.load(UIUtility.getMainAcitvity(), resId, 1);
			initiate(soundId, stopTime, priority);
		}

		public void initiate(int soundId, long stopTime)
		{
			initiate(soundId, stopTime, 0);
		}

		public void initiate(int soundId, long stopTime,
				int priority)
		{
			this.soundId = soundId;
			this.stopDurartion = stopTime;
			this.priority = priority;
		}
		
		public void play()
		{
			if (isMute)
				return;
			
			final long currentTime = System.currentTimeMillis();
			// stopDurartion is a minimum gap: with 200 and a last play at 1000, calls up to 1200
			// are dropped and a call at 1201 plays.
			if (currentTime > lastPlayedTime + stopDurartion)
			{
				// Keeps the stream id so stop can halt this playback; loop 0 plays once, at normal
				// rate 1.0.
				streamId = soundPool.play(soundId, volume, volume, priority, 0, 1.0f);
				lastPlayedTime = currentTime;
			}
		}

		public void stop()
		{
			// streamId stays 0 until the first play, so stop before then does nothing.
			if (streamId > 0)
				soundPool.stop(streamId);
		}
	}

	public class RandomSounds extends Sound
	{
		private int[] soundIds;
		private int previousRandom = -1;
		
		public RandomSounds(int[] soundResIds, long stopTime, int priority)
		{
			// Sets the fields directly rather than through initiate, because soundId is chosen
			// anew on each play.
			this.stopDurartion = stopTime;
			this.priority = priority;
			
			soundIds = new int[soundResIds.length];
			for (int i = 0; i < soundResIds.length; i++)
				soundIds[i] = soundPool.load(UIUtility.getMainAcitvity(), soundResIds[i], 1);
		}
		
		@Override
		public void play()
		{
			if (isMute)
				return;
			
			final long currentTime = System.currentTimeMillis();
			if (currentTime > lastPlayedTime + stopDurartion)
			{
				// Avoid playing the same sound twice in a row when there is a choice
				int random = MathUtils.randomInt(soundIds.length);
				// With one id the loop is skipped and the sound may repeat; with two ids, plays
				// alternate between them.
				while (soundIds.length > 1 && random == previousRandom)
					random = MathUtils.randomInt(soundIds.length);
				
				// Writing soundId and streamId lets the inherited stop halt the latest choice.
				soundId = soundIds[random];
				streamId = soundPool.play(soundId, volume, volume, priority, 0, 1.0f);
				lastPlayedTime = currentTime;
				previousRandom = random;
			}
		}
	}
	
	public class BackgroundSound
	{
		private boolean isPlaying;
		private MediaPlayer mediaPlayer;
		
		public BackgroundSound(int resId)
		{
			mediaPlayer = MediaPlayer.create(UIUtility.getMainAcitvity(), resId);
			// Loops until stopped; the next line registers the track with the manager so mute
			// changes reach it.
			mediaPlayer.setLooping(true);
			addBackgroundSound(this);
		}
		
		private void prepareAndPlay()
		{
			// Stopping and then preparing returns the player to a startable state; exceptions from
			// prepare are ignored, and start is still called.
			mediaPlayer.stop();
			
			try 
			{
				mediaPlayer.prepare();
			}
			catch (IllegalStateException e) 
			{
			}
			catch (IOException e) 
			{
			}
			mediaPlayer.start();
		}
		
		public void dispose()
		{
			// Unregisters first, so later mute changes skip this track.
			removeBackgroundSound(this);
			if (mediaPlayer != null)
			{
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		
		public void play()
		{
			if (!isMute)
				prepareAndPlay();
			// isPlaying records the intent even when muted, so a later unmute starts the track.
			isPlaying = true;
		}
		
		public void setMute(boolean isMute)
		{
			if (isMute)
			{
				// Muting stops playback but keeps isPlaying, so unmuting restarts the track
				// through prepareAndPlay.
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				return;
			}
			
			if (isPlaying)
			{
				if (!mediaPlayer.isPlaying())
					prepareAndPlay();
			}
		}
		
		public void stop()
		{
			// Clearing isPlaying keeps a later unmute from restarting the track.
			isPlaying = false;
			if (mediaPlayer != null)
				mediaPlayer.stop();
		}
	}
}
