/*
 * Turns down and up touches into tap events: an up near the last down and soon after it posts a
 * SingleTap, and if that tap is also near and soon after the previous tap, a DoubleTap follows.
 * Events are drawn from a ring of reused TapEvent objects and posted to the EventManager.
 */
package com.brarotra.framework.touch;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;

import java.util.LinkedList;

public class TapGesture
{
    /**
     * Milliseconds allowed between down and up for a tap, and between two taps for a double tap.
     */
    public final static float tapLifeTime = 300f;
    /**
     * Movement tolerance in pixels, 3% of the larger screen side; for 1920 it is 57, and double
     * taps allow twice that.
     */
    public final static int radius = (int)(0.03f * GraphicsManager.maxScreenSize());
    
    /**
     * Each holds x, y and an elapsedRealtime timestamp.
     */
    private float[] downTouch = new float[3];
    private float[] previousTap = new float[3]; 
    
    private LinkedList<TapEvent> tapEventsPool = new LinkedList<TapEvent>();
    
    public TapGesture()
    {
        setTouchEventPoolSize(64);
    }
    
    private TapEvent pollTapEvent()
    {
        // The head is moved to the tail, so objects rotate and one comes back after as many posts
        // as the pool holds; an event kept longer than that gets overwritten.
        TapEvent tapEvent = tapEventsPool.poll();
        tapEvent.setCancel(false);
        tapEventsPool.add(tapEvent);
        return tapEvent;
    }
    
    private void postEvent(EventType eventType, float x, float y)
    {
        TapEvent tapEvent = pollTapEvent();
        tapEvent.set(eventType, x, y);
        EventManager.getInstance().postEvent(tapEvent);
    }
    
    public void cancel()
    {
        // Zero timestamps make the elapsed time exceed tapLifeTime, so no tap or double tap can
        // complete until a new down arrives.
        downTouch[2] = previousTap[2] = 0f;
    }
    
    public void setTouchEventPoolSize(int size)
    {
        tapEventsPool.clear();
        for (int i = 0; i < size; i++)
        {
            tapEventsPool.add(new TapEvent(EventType.SingleTap, 0f, 0f));
        }
    }
    
    public void touchAction(int x, int y, int action)
    {
        long currentTime = SystemClock.elapsedRealtime();
        if (action == MotionEvent.ACTION_UP)
        {
            if (MathUtils.length(x - downTouch[0], y - downTouch[1]) < radius)
            {
                if (currentTime - downTouch[2] < tapLifeTime)
                {
                    // Generate single tap event
                    postEvent(EventType.SingleTap, x, y);

                    if (MathUtils.length(x - previousTap[0], y - previousTap[1]) < radius * 2)
                    {
                        if (currentTime - previousTap[2] < tapLifeTime)
                        {
                            // Generate double tap event
                            postEvent(EventType.DoubleTap, x, y);
                        }
                    }

                    previousTap[0] = x;
                    previousTap[1] = y;
                    previousTap[2] = currentTime;
                }
            }
        }
        else if (action == MotionEvent.ACTION_DOWN)
        {
            downTouch[0] = x;
            downTouch[1] = y;
            downTouch[2] = currentTime;
        }
    }
}
