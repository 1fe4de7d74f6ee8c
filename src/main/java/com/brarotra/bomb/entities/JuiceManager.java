/*
 * Pools Juice objects and drives the active ones each frame, as a permanent renderable at the
 * highest priority. allocate takes a pooled Juice, or makes one, and puts it at the front of the
 * active list, so the list runs from newest to oldest. update ages every active Juice, then moves
 * finished ones from the back to the pool. Each Juice starts at the same alpha and fades at the
 * same rate, so the oldest finish first, and that is why only the tail needs checking.
 */
package com.brarotra.bomb.entities;

import com.brarotra.framework.Skeleton.RenderableEntity;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.utilities.CirculateList;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class JuiceManager extends RenderableEntity
{
    public interface JuiceCreator
    {
        Juice create();
    }

    private LinkedList<Juice> juicePool = new LinkedList<Juice>();
    private CirculateList<Juice> juiceActive = new CirculateList<Juice>(256);

    public JuiceManager()
    {
        setPermanent(true);
        setPriority(Renderable.PRIORITY.HIGHEST);
        setVisible(true);
    }
    
    public Juice allocate()
    {
        Juice juice = juicePool.poll();
        // An empty pool does not cap how many can be active; a new Juice is made.
        if (juice == null)
            juice = new Juice();
        juiceActive.addFirst(juice);
        return juice;
    }

    public void clear()
    {
        juicePool.clear();
        juiceActive.clear();
    }

    public void ejectJuice(float x, float y, float height, int texId)
    {
        allocate().initiate(x, y, height, texId);
    }

    public void preAllocate(int number)
    {
        // Drops both pooled and active juice, then fills the pool with exactly number new objects.
        clear();

        for (int i = 0; i < number; ++i)
            juicePool.add(new Juice());
    }

    @Override
    public void render(GL10 gl, float timeDetal)
    {
        // pepareIterate starts each pass; next returns null after the last active juice.
        juiceActive.pepareIterate();
        Juice juice = juiceActive.next();
        while (juice != null)
        {
            juice.render(timeDetal);
            juice = juiceActive.next();
        }
    }

    @Override
    public void update(float timeDetal)
    {
        if (juiceActive.isEmpty())
            return;

        juiceActive.pepareIterate();        
        Juice juice = juiceActive.next();
        while (juice != null)
        {
            juice.update(timeDetal);
            juice = juiceActive.next();
        }

        juice = juiceActive.getLast();
        // Stops at the first unfinished juice from the tail.
        while (juice != null && juice.isFinished())
        {
            juiceActive.removeLast();
            juicePool.addLast(juice);
            juice = juiceActive.getLast();
        }
    }
}
