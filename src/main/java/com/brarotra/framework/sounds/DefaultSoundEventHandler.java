/*
 * Binds one event type to one Sound, whatever the event's contents. HandleEvent plays the sound
 * and stopSounds stops it, and a null sound makes both do nothing. SoundManagerBase's dispatch
 * calls HandleEvent after matching getEventType.
 */
package com.brarotra.framework.sounds;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;

public class DefaultSoundEventHandler implements SoundEventHandler
{
	private final EventType eventType;
	private final SoundManagerBase.Sound sound;
	
	public DefaultSoundEventHandler(final EventType eventType, final SoundManagerBase.Sound sound)
	{
		this.eventType = eventType;
		this.sound = sound;
	}

	@Override
	public void HandleEvent(AbstractEvent event) 
	{
		if (sound != null)
			sound.play();
	}
	
	@Override
	public EventType getEventType()
	{
		return eventType;
	}

	@Override
	public void stopSounds() 
	{
		if (sound != null)
			sound.stop();
	}

}
