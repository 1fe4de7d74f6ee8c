package com.brarotra.framework.events;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Singleton that queues events and delivers them on sendAll. Listener changes are buffered until
 * the next sendAll, so a handler that adds or removes a listener never changes the list being
 * iterated.
 */
public final class EventManager
{
	private static class ListenerBuffer
	{
		public LinkedList<EventType> types = new LinkedList<EventType>();
		public LinkedList<EventListener> listeners = new LinkedList<EventListener>();
		
		/**
		 * A type/listener pair is stored at most once, compared with equals.
		 */
		public void add(EventType type, EventListener listener)
		{
			for (int i = 0; i < types.size(); i++)
			{
				if (types.get(i).equals(type) && listeners.get(i).equals(listener))
					return;
			}
			types.add(type);
			listeners.add(listener);
		}
		
		public void clear()
		{
			types.clear();
			listeners.clear();
		}
		
		public void remove(EventType type, EventListener listener)
		{
			for (int i = 0; i < types.size(); i++)
			{
				if (types.get(i).equals(type) && listeners.get(i).equals(listener))
				{
					types.remove(i);
					listeners.remove(i);
					break;
				}
			}
		}
	}
	
	private static EventManager _instance = new EventManager();
	private ListenerBuffer waitToAdd = new ListenerBuffer();
	private ListenerBuffer waitToDelete = new ListenerBuffer();
	
	// dictionary of registered listeners
	private HashMap<EventType, ArrayList<EventListener>> _dicListeners;
	
	// the two event queue, we alternate between
	private LinkedList<AbstractEvent>[] _eventQueues;
	
	// the current active event queue index
	private int _iActiveQueue;
	
	// number of queues
	private final int _NumQueuesMax = 2;
	
	@SuppressWarnings("unchecked")
	private EventManager()
	{
		_dicListeners = new HashMap<EventType, ArrayList<EventListener>>();
		_eventQueues = (LinkedList<AbstractEvent>[]) Array.newInstance(LinkedList.class, _NumQueuesMax);
		
		for (int i=0; i<_NumQueuesMax; i++)
			_eventQueues[i] = new LinkedList<AbstractEvent>();
	}

	private void addListenerInternal(EventType type, EventListener listener)
	{
		// Each listener appears at most once per type.
		if (_dicListeners.containsKey(type)) // check existence
		{
			if (!_dicListeners.get(type).contains(listener))
				_dicListeners.get(type).add(listener);
		}
		else
		{
			_dicListeners.put(type, new ArrayList<EventListener>());
			_dicListeners.get(type).add(listener);
		}
	}
	
	public static EventManager getInstance()
	{
		return _instance;
	}
	
	private void removeListenerInternal(EventType type, EventListener listener)
	{
		if (_dicListeners.containsKey(type))
		{
			_dicListeners.get(type).remove(listener);
		}
	}
	
	private void sendEvent(AbstractEvent event)
	{
		ArrayList<EventListener> listeners = _dicListeners.get(event.getType());
		if (listeners == null)
			return;
		// Listeners run in registration order. Delivery stops at the first listener that cancels
		// the event.
		for (int i = 0; i < listeners.size() && !event.getCancel(); i++)
		{
			listeners.get(i).HandleEvent(event);
		}
	}
	
	private void sync()
	{
		// Adds are applied before deletes. This order cannot conflict, because addListener and
		// removeListener keep a pair out of both buffers.
		if (!waitToAdd.types.isEmpty())
		{
			for (int i = 0; i < waitToAdd.types.size(); i++)
			{
				addListenerInternal(waitToAdd.types.get(i), waitToAdd.listeners.get(i));
			}
			waitToAdd.clear();
		}
		
		if (!waitToDelete.types.isEmpty())
		{
			for (int i = 0; i < waitToDelete.types.size(); i++)
			{
				removeListenerInternal(waitToDelete.types.get(i), waitToDelete.listeners.get(i));
			}
			waitToDelete.clear();
		}
	}
	
	/**
	 * add a new listener for events of a specified type; it is registered on
	 * the next sendAll
	 * 
	 * @param type
	 * @param listener
	 */
	
	public void addListener(EventType type, EventListener listener)
	{
		// A later add cancels a pending remove of the same pair. removeListener does the reverse.
		waitToAdd.add(type, listener);
		waitToDelete.remove(type, listener);
	}
	
	/**
	 * This only marks the queued events. They stay queued, but sendAll then calls no listener for
	 * them.
	 */
	public void cancelAllEvents()
	{
		for (LinkedList<AbstractEvent> linkedList : _eventQueues)
		{
			Iterator<AbstractEvent> iterator = linkedList.iterator();
			while (iterator.hasNext())
			{
				AbstractEvent event = iterator.next();
				event.setCancel(true);
			}
		}
	}
	
	/**
	 * push a new event on the event queue
	 * 
	 * @param event
	 */
	
	public void postEvent(AbstractEvent event)
	{
		// Events posted while sendAll is running go to the other queue.
		_eventQueues[_iActiveQueue].add(event);
	}
	
	public void postEvent(EventType eventType)
	{
		postEvent(new AbstractEvent(eventType));
	}
	
	/**
	 * removes an event listener from the listeners of a specified type; it is
	 * removed on the next sendAll
	 * 
	 * @param type
	 * @param listener
	 */
	public void removeListener(EventType type, EventListener listener)
	{
		waitToDelete.add(type, listener);
		waitToAdd.remove(type, listener);
	}
	
	/**
	 * reset the whole event system - warning: delete all event listeners
	 * registered
	 */
	public void reset()
	{
		waitToAdd.clear();
		waitToDelete.clear();
		_dicListeners.clear();
		
		// clear queue
		for (int i=0; i<_NumQueuesMax; i++)
			_eventQueues[i].clear();
		
		_iActiveQueue = 0; // reset active queue
	}
	
	/**
	 * send all events currently in the queue
	 * 
	 */
	public void sendAll()
	{
		// Pending listener changes take effect before this batch is delivered.
		sync();
		// swap active queues
		int iQueueClean = _iActiveQueue;
		// Switching queues first means events posted by handlers wait for the next sendAll.
		// Without the switch, a handler that posts an event could keep this loop running forever.
		_iActiveQueue = (_iActiveQueue + 1) % _NumQueuesMax;
		
		// now process the event queue
		LinkedList<AbstractEvent> lstEvent = _eventQueues[iQueueClean];
		
		AbstractEvent event = lstEvent.poll();
		
		while (event != null)
		{
			sendEvent(event);
			event = lstEvent.poll();
		}
	}
}
