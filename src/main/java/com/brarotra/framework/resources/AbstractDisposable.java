/*
 * Only the first dispose call reaches disposeInternal, because the flag is set before it runs;
 * finalization calls dispose too.
 */
package com.brarotra.framework.resources;

public abstract class AbstractDisposable implements Disposable 
{
	protected boolean isDisposed;
	
	@Override
	public void dispose() 
	{
		if (!isDisposed) 
		{
			isDisposed = true;
			disposeInternal();
		}
	}
	
	protected abstract void disposeInternal();
	
	@Override
	protected void finalize() 
	{
		dispose();
	}

	public boolean isDisposed() 
	{
		return isDisposed;
	}
}
