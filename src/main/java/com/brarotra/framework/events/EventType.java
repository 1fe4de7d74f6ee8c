package com.brarotra.framework.events;

/**
 * The kinds of events the event manager delivers; listeners subscribe per type.
 */
public enum EventType
{
	Bomb,
	Button,
	Collide,
	DoubleTap,
	GotScore,
	GraphicsCreated,
	GraphicsResized,
	LevelBuy,
	LevelFailed,
	LevelFinished,
	Purchased,
	Refunded,
	Restart,
	SensorContact,
	SingleTap,
	SoundOff,
	SoundOn,
	StaticEdgesDestroyed,
}
