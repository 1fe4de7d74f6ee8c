/*
 * Entity that counts its time down by each update's delta and, once the time is zero or less, runs
 * the callback and deletes itself; with a time of 0.5 and deltas of 0.3 it fires on the second
 * update, at -0.1.
 */
package com.brarotra.framework.entities;

import com.brarotra.framework.Skeleton.AbstractEntity;
import com.brarotra.framework.utilities.Excute;

public class TimerExcutor extends AbstractEntity
{
    private Excute excute;
    private float time;
    
    public TimerExcutor(float time, Excute excute)
    {
        this.excute = excute;
        this.time = time;
    }

    @Override
    public void update(float deltaTime)
    {
        time -= deltaTime;
        if(time > 0f)
            return;
        
        excute.excute();
        delete();
    }
}
