/*
 * Renderable base that delegates to a RenderableUtil: draw priority is a stored field that starts
 * as MIDDLE, and visibility means being in GraphicsManager's render queue, so setVisible adds this
 * object to that queue or removes it.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.graphics.Renderable;

public abstract class AbstractRenderable implements Renderable
{
	private RenderableUtil rendrableUtil = new RenderableUtil();

    @Override
    public PRIORITY getPriority()
    {
        return rendrableUtil.getPriority();
    }

    public boolean isVisible()
    {
        return rendrableUtil.isVisible(this);
    }

    public void setPriority(PRIORITY priority)
    {
        rendrableUtil.setPriority(priority);
    }

    public void setVisible(boolean isVisible)
    {
        rendrableUtil.setVisible(this, isVisible);
    }
}
