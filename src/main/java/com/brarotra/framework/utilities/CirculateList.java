package com.brarotra.framework.utilities;

/**
 * A fixed-size ring with the newest element first. Adding to a full list drops the oldest.
 * pepareIterate and next walk it from newest to oldest; next returns null after the last, so null
 * elements must not be stored.
 */
public class CirculateList<T>
{
	private final Object[] items;
	private int first;
	private int count;
	private int cursor;
	
	public CirculateList(int capacity)
	{
		items = new Object[capacity];
	}
	
	public void addFirst(T item)
	{
		first = (first + items.length - 1) % items.length;
		items[first] = item;
		if (count < items.length)
			count++;
	}
	
	public void clear()
	{
		for (int i = 0; i < items.length; i++)
			items[i] = null;
		count = 0;
		cursor = 0;
	}
	
	/**
	 * The oldest element, or null when empty.
	 */
	@SuppressWarnings("unchecked")
	public T getLast()
	{
		if (count == 0)
			return null;
		return (T) items[(first + count - 1) % items.length];
	}
	
	public boolean isEmpty()
	{
		return count == 0;
	}
	
	@SuppressWarnings("unchecked")
	public T next()
	{
		if (cursor >= count)
			return null;
		return (T) items[(first + cursor++) % items.length];
	}
	
	public void pepareIterate()
	{
		cursor = 0;
	}
	
	public T removeLast()
	{
		T last = getLast();
		if (last != null)
		{
			items[(first + count - 1) % items.length] = null;
			count--;
		}
		return last;
	}
}
