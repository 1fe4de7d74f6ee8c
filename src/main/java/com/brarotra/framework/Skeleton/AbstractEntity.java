/*
 * Base entity that joins EntityManager as soon as it is built: register gives it an ID at once,
 * and it enters the live set at the manager's next sync. Deletion and disposal both go through the
 * manager.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.entities.Entity;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.resources.AbstractDisposable;

public abstract class AbstractEntity extends AbstractDisposable implements Entity
{
 	private int id = EntityManager.UNKNOWN_ID;
    /**
     * False by default, and EntityManager.clearTemporary deletes every live entity whose flag is
     * false.
     */
    private boolean isPermanent;

	public AbstractEntity()
	{
		register();
	}
    
    public void delete()
    {
        EntityManager.getInstance().delete(this);
    }
    
    @Override
    protected void disposeInternal()
    {
        delete();
    }
	
	public int getId() { return id; }
    public boolean isPermanent() { return isPermanent; }
    public void register()
    {
        EntityManager.getInstance().register(this);
    }
    public void setId(int id) { this.id = id; }
    public void setPermanent(boolean isPermanent) { this.isPermanent = isPermanent; }
    public void unregister()
	{
		EntityManager.getInstance().unregister(this);
	}
}
