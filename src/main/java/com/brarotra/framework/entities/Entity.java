package com.brarotra.framework.entities;

import com.brarotra.framework.resources.Disposable;

/**
 * What the entity manager needs of an entity: an id it hands out, whether clearTemporary keeps
 * it, and a per-frame update.
 */
public interface Entity extends Disposable
{
	public int getId();
	public boolean isPermanent();
	public void setId(int id);
	public void update(float deltaTime);
}
