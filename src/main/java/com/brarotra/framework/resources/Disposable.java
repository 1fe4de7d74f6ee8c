/*
 * Entity extends this, so entities are released through dispose().
 */
package com.brarotra.framework.resources;

public interface Disposable
{
	public void dispose();
}
