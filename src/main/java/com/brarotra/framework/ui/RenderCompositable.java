package com.brarotra.framework.ui;

import com.brarotra.framework.graphics.Renderable;

/**
 * A node of a UI tree. Positions are relative to the parent; updateActualPosition passes the
 * parent's actual position down.
 */
public interface RenderCompositable extends Renderable
{
	public void addChild(RenderCompositable child);
	public void clearChildren();
	public void detachFromParent();
	public RenderCompositable getParent();
	public void removeChild(RenderCompositable child);
	public void setParent(RenderCompositable parent);
	public void setPosition(float x, float y);
	public void updateActualPosition(float px, float py);
}
