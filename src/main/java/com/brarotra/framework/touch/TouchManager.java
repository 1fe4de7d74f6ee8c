/*
 * Singleton that gathers raw touches and key codes and hands them to registered processors once
 * per flushInputs call. Input is double-buffered: addTouch and addKey write into the input buffer
 * while flushInputs reads the output buffer, then switchBuffer clears the output and swaps the
 * two, so a touch reaches processors at the second flush after it arrives. Registration is
 * deferred through pending add and delete lists that sync applies at the start of each flush, so
 * processors can add or remove themselves from inside their callbacks.
 */
package com.brarotra.framework.touch;

import java.util.ArrayList;
import java.util.LinkedList;

public final class TouchManager
{
    /**
     * Packs touches as (x, y, action) triples and collects key codes for one frame.
     */
    public static class TouchBuffer
    {
        /**
         * Ints per touch: x, y and action.
         */
        final int dimention = 3;
        /**
         * Touch capacity, doubled by addTouch once reached.
         */
        int MAX_COUNT = 128;

        int touchCount;
        int[] touches;

        int keyCount;
        int[] keys;

        public TouchBuffer()
        {
            touches = new int[MAX_COUNT * dimention];
            keys = new int[32];
        }

        public void addKey(int key)
        {
            // Keys beyond the 32 slots are dropped without notice; unlike touches, this array
            // never grows.
            if (keyCount < keys.length)
            {
                keys[keyCount] = key;
                keyCount++;
            }
        }

        public void addTouch(int x, int y, int action)
        {
            int offset = touchCount * dimention;
            touches[offset] = x;
            touches[offset + 1] = y;
            touches[offset + 2] = action;
            touchCount++;
            // Growth happens right after a write fills the last slot, so the next write always has
            // room: the 128th touch raises capacity to 256 and copies all 384 ints.
            if (touchCount >= MAX_COUNT)
            {
                int newMaxCount = MAX_COUNT * 2;
                int[] newTouches = new int[newMaxCount * dimention];
                System.arraycopy(touches, 0, newTouches, 0, MAX_COUNT * dimention);
                touches = newTouches;
                MAX_COUNT = newMaxCount;
            }
        }

        public void clear()
        {
            // Only the counts reset; old values stay in the arrays until overwritten.
            touchCount = 0;
            keyCount = 0;
        }

        public int getKeyCount()
        {
            return keyCount;
        }

        public int[] getKeys()
        {
            // Returns the backing array, which is longer than the valid data; only the first
            // getKeyCount entries belong to this frame.
            return keys;
        }

        public int getTouchCount()
        {
            return touchCount;
        }

        public int[] getTouches()
        {
            // Only the first getTouchCount times three ints are valid, laid out as x, y, action
            // per touch.
            return touches;
        }
    }

    public static interface TouchProcessor
    {
        public void touchAction(int x, int y, int action);
    }

    public static interface KeyProcessor
    {
        public void flushKeys(int[] keyCodes, int count);
    }

    public static TouchManager getInstace()
    {
        return instance;
    }

    /**
     * Created when the class loads.
     */
    private static TouchManager instance = new TouchManager();

    private TouchBuffer[] buffers;
    /**
     * Indexes into buffers, always 0 and 1 in some order, exchanged by switchBuffer.
     */
    private int inputBuffer;
    private int outputBuffer;

    /**
     * While true, addKey and addTouch discard input, but input already buffered is still flushed.
     */
    private boolean isStoped;

    public void setStoped(boolean isStoped)
    {
        this.isStoped = isStoped;
    }

    public boolean isStoped()
    {
        return isStoped;
    }

    private TapGesture tapGesture = new TapGesture();

    // Touch processors
    private LinkedList<TouchProcessor> touchWaitToAdd = new LinkedList<TouchProcessor>();
    private LinkedList<TouchProcessor> touchWaitToDelete = new LinkedList<TouchProcessor>();
    private ArrayList<TouchProcessor> touchProcessors = new ArrayList<TouchProcessor>();

    // Key processors
    private LinkedList<KeyProcessor> keyWaitToAdd = new LinkedList<KeyProcessor>();
    private LinkedList<KeyProcessor> keyWaitToDelete = new LinkedList<KeyProcessor>();
    private ArrayList<KeyProcessor> keyProcessors = new ArrayList<KeyProcessor>();

    private TouchManager()
    {
        buffers = new TouchBuffer[2];
        buffers[0] = new TouchBuffer();
        buffers[1] = new TouchBuffer();

        inputBuffer = 0;
        outputBuffer = 1;
    }

    /**
     * Additions are applied before deletions, yet add and remove each withdraw the opposite
     * pending entry, so for any processor only the last call before a flush takes effect; the
     * contains check keeps each processor registered once.
     */
    private void sync()
    {
        if (!touchWaitToAdd.isEmpty())
        {
            for (TouchProcessor processor : touchWaitToAdd)
            {
                if (!touchProcessors.contains(processor))
                    touchProcessors.add(processor);
            }
            touchWaitToAdd.clear();
        }

        if (!touchWaitToDelete.isEmpty())
        {
            for (TouchProcessor processor : touchWaitToDelete)
            {
                touchProcessors.remove(processor);
            }
            touchWaitToDelete.clear();
        }

        if (!keyWaitToAdd.isEmpty())
        {
            for (KeyProcessor processor : keyWaitToAdd)
            {
                if (!keyProcessors.contains(processor))
                    keyProcessors.add(processor);
            }
            keyWaitToAdd.clear();
        }

        if (!keyWaitToDelete.isEmpty())
        {
            for (KeyProcessor processor : keyWaitToDelete)
            {
                keyProcessors.remove(processor);
            }
            keyWaitToDelete.clear();
        }
    }

    public void add(KeyProcessor processor)
    {
        if (processor != null)
        {
            if (!keyWaitToAdd.contains(processor))
                keyWaitToAdd.add(processor);
            if (keyWaitToDelete.contains(processor))
                keyWaitToDelete.remove(processor);
        }
    }

    public void add(TouchProcessor processor)
    {
        if (processor != null)
        {
            if (!touchWaitToAdd.contains(processor))
                touchWaitToAdd.add(processor);
            if (touchWaitToDelete.contains(processor))
                touchWaitToDelete.remove(processor);
        }
    }

    public void addKey(int key)
    {
        if (!isStoped)
            buffers[inputBuffer].addKey(key);
    }

    public void addTouch(int x, int y, int action)
    {
        if (!isStoped)
            buffers[inputBuffer].addTouch(x, y, action);
    }

    public void cancelGestures()
    {
        tapGesture.cancel();
    }

    public void flushInputs()
    {
        // Applying pending registrations first lets processors added since the last flush receive
        // this batch.
        sync();

        // Process keys
        int keyCount = getKeyCount();
        // Each key processor gets the whole key batch once, before any touch is delivered.
        if (keyCount > 0)
        {
            for (int i = 0; i < keyProcessors.size(); i++)
            {
                keyProcessors.get(i).flushKeys(getKeys(), keyCount);
            }
        }

        // Process touches
        int[] touches = getTouches();
        int touchCount = getTouchCount();
        for (int i = 0; i < touchCount; i++)
        {
            for (int p = 0; p < touchProcessors.size(); p++)
            {
                // Every processor sees each touch in arrival order; the third value is the action.
                touchProcessors.get(p).touchAction(touches[3 * i], touches[3 * i + 1], touches[3 * i + 2]);
            }
            // TapGesture gets the same touch to spot taps.
            tapGesture.touchAction(touches[3 * i], touches[3 * i + 1], touches[3 * i + 2]);
        }

        // Empties the buffer just read and makes it the next input target.
        switchBuffer();
    }

    public int getKeyCount()
    {
        return buffers[outputBuffer].getKeyCount();
    }

    public int[] getKeys()
    {
        return buffers[outputBuffer].getKeys();
    }

    public int getTouchCount()
    {
        return buffers[outputBuffer].getTouchCount();
    }

    public int[] getTouches()
    {
        return buffers[outputBuffer].getTouches();
    }

    public void remove(KeyProcessor processor)
    {
        if (processor != null)
        {
            if (!keyWaitToDelete.contains(processor))
                keyWaitToDelete.add(processor);
            if (keyWaitToAdd.contains(processor))
                keyWaitToAdd.remove(processor);
        }
    }

    public void remove(TouchProcessor processor)
    {
        if (processor != null)
        {
            if (!touchWaitToDelete.contains(processor))
                touchWaitToDelete.add(processor);
            if (touchWaitToAdd.contains(processor))
                touchWaitToAdd.remove(processor);
        }
    }

    /**
     * Being public, calling it outside flushInputs discards the waiting output batch unprocessed.
     */
    public void switchBuffer()
    {
        buffers[outputBuffer].clear();

        int temp = inputBuffer;
        inputBuffer = outputBuffer;
        outputBuffer = temp;
    }
}
