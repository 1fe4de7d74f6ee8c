package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.ui.RenderCompositable;
import com.brarotra.framework.ui.RenderCompositableNode;

/**
 * Buttons of which only one fires per tap: a triggered button fades the others out, and they stay
 * out until the group's fadeIn.
 */
public class ButtonGroup extends RenderCompositableNode
{
	public void fadeIn()
	{
		if (children == null)
			return;
		for (int i = 0; i < children.size(); i++)
		{
			if (children.get(i) instanceof Triggerable)
				((Triggerable) children.get(i)).fadeIn();
		}
	}
	
	/**
	 * Triggers the first hit button that is ready, and fades out the others. Returns whether a
	 * button was triggered.
	 */
	public boolean hitTest(float x, float y)
	{
		if (children == null)
			return false;
		TriggerableUI hit = null;
		for (int i = 0; i < children.size() && hit == null; i++)
		{
			RenderCompositable child = children.get(i);
			// A hit button that is not ready (fading, or triggered already) is passed over, so
			// the group is not faded out by it.
			if (child instanceof TriggerableUI && ((TriggerableUI) child).hitTest(x, y)
					&& ((TriggerableUI) child).isReadyToTrigger())
				hit = (TriggerableUI) child;
		}
		if (hit == null)
			return false;
		
		hit.excute();
		for (int i = 0; i < children.size(); i++)
		{
			if (children.get(i) != hit && children.get(i) instanceof Triggerable)
				((Triggerable) children.get(i)).fadeOut();
		}
		return true;
	}
}
