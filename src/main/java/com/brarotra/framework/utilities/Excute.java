package com.brarotra.framework.utilities;

/**
 * A piece of work to run later, such as a timer's or a transition's finish.
 */
public interface Excute
{
	public void excute();
}
