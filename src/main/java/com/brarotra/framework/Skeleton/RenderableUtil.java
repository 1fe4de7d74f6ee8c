/*
 * Shared helper for renderables: it stores the draw priority, which starts as MIDDLE, and treats
 * visibility as membership in GraphicsManager's render queue.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;

public class RenderableUtil
{
	protected Renderable.PRIORITY _priority = Renderable.PRIORITY.MIDDLE;

    public Renderable.PRIORITY getPriority()
    {
        return _priority;
    }

    /**
     * Asks the queue on each call, so changes made directly through GraphicsManager are seen too.
     */
    public boolean isVisible(Renderable renderable)
    {
        return GraphicsManager.getInstance().contains(renderable);
    }

    /**
     * Only stores the value; nothing here tells GraphicsManager about it.
     */
    public void setPriority(Renderable.PRIORITY priority)
    {
        _priority = priority;
    }

    public void setVisible(Renderable renderable, boolean isVisible)
    {
        if(isVisible)
		    GraphicsManager.getInstance().AddToRenderQueue(renderable);
		else
		    GraphicsManager.getInstance().RemoveFromQueue(renderable);
    }
}
