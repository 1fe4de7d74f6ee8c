/*
 * Keeps renderables in five lists indexed by priority ordinal and draws them in ascending order
 * each frame. Add and Remove only stage changes in pending lists, which render applies through
 * sync before drawing. Changes made while a frame is being drawn therefore take effect on the next
 * frame. Add and Remove each cancel the other's pending entry, so the last call wins.
 */
package com.brarotra.framework.graphics;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

final class RenderQueue
{
    private LinkedList<Renderable> waitToAdd = new LinkedList<Renderable>();
    private LinkedList<Renderable> waitToDelete = new LinkedList<Renderable>();

    /**
     * One list per priority; every priority ordinal must be below 5.
     */
    private ArrayList<Renderable>[] renderables;

    public RenderQueue()
    {
        renderables = (ArrayList<Renderable>[])Array.newInstance(ArrayList.class, 5);

        for (int index = 0; index < renderables.length; ++index)
        {
            renderables[index] = new ArrayList<Renderable>();
        }
    }

    private void sync()
    {
        // Adds are applied before deletes; a renderable cannot be pending in both, since Add and
        // Remove cancel each other.
        if (!waitToAdd.isEmpty())
        {
            for (Renderable renderable = waitToAdd.poll(); renderable != null; renderable = waitToAdd.poll())
            {
                // Skips renderables already active, so repeated adds never draw twice.
                if (!contains(renderable))
                {
                    renderables[renderable.getPriority().ordinal()].add(renderable);
                }
            }
        }

        if (!waitToDelete.isEmpty())
        {
            for (Renderable renderable = waitToDelete.poll(); renderable != null; renderable = waitToDelete.poll())
            {
                // Removal searches the list for the renderable's current priority.
                renderables[renderable.getPriority().ordinal()].remove(renderable);
            }
        }
    }

    public void Add(Renderable renderable)
    {
        if (renderable != null)
        {
            if (!waitToAdd.contains(renderable))
            {
                waitToAdd.add(renderable);
            }

            if (waitToDelete.contains(renderable))
                waitToDelete.remove(renderable);
        }
    }
    
    public void Remove(Renderable renderable)
    {
        if (renderable != null)
        {
            if (!waitToDelete.contains(renderable))
            {
                waitToDelete.add(renderable);
            }

            if (waitToAdd.contains(renderable))
                waitToAdd.remove(renderable);
        }
    }

    public void clear()
    {
        for (ArrayList<Renderable> r : renderables)
            r.clear();
        waitToAdd.clear();
        waitToDelete.clear();
    }

    public boolean contains(Renderable renderable)
    {
        return renderables[renderable.getPriority().ordinal()].contains(renderable);
    }

    public void render(GL10 gl, float elapsedTime)
    {
        // Applies the pending changes before iterating, so the lists are not modified during the
        // loop below.
        sync();

        // Lower ordinals draw first, so higher-priority lists draw over them.
        for (int index = 0; index < renderables.length; ++index)
        {
            ArrayList<Renderable> list = renderables[index];

            for (int j = 0; j < list.size(); ++j)
            {
                list.get(j).render(gl, elapsedTime);
            }
        }
    }
}
