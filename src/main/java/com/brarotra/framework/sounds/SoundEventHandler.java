package com.brarotra.framework.sounds;

import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;

/**
 * Plays the sounds of one event type; the sound manager passes it the events of that type.
 */
public interface SoundEventHandler extends EventListener
{
	public EventType getEventType();
	public void stopSounds();
}
