package com.brarotra.framework.ui;

/**
 * A UI node that actions can move and scale.
 */
public interface UI extends RenderCompositable
{
	public void setScale(float scale);
}
