/*
 * Singleton registry of live entities with deferred changes: register, unregister and delete on a
 * live entity only queue work, and sync applies the queues at the start of update, clearAll and
 * clearTemporary. Live entities are kept both in a list, for ordered updates, and in a map keyed
 * by ID. allocateId reuses the smallest freed ID before growing a counter that starts at 1, and
 * IDs go back to the pool when entities are unregistered or deleted.
 */
package com.brarotra.framework.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

public final class EntityManager
{
	public final static int UNKNOWN_ID = -1;
	
	private static EntityManager instance = new EntityManager();
	public static EntityManager getInstance() { return instance; }

	private boolean isInitialized;
    
	private ArrayList<Entity> entities;
	private HashMap<Integer, Entity> entitiesMap;

	private LinkedList<Entity> waitToDeleteEntities;
	private LinkedList<Entity> waitToRegisterEntities;
	private LinkedList<Entity> waitToUnregisterEntities;

	private int nextID;
	private TreeSet<Integer> unusedIDs;
	
	private EntityManager()
	{
        nextID = 1;

        waitToRegisterEntities = new LinkedList<Entity>();
		waitToDeleteEntities = new LinkedList<Entity>();
		waitToUnregisterEntities = new LinkedList<Entity>();
		
		unusedIDs = new TreeSet<Integer>();
        
        entitiesMap = new HashMap<Integer, Entity>();
        entities = new ArrayList<Entity>();
	}
	
	/**
	 * Skips null and any entity whose ID is already mapped, so the list and the map stay in step.
	 */
	private void add(Entity _entity)
    {
        if(_entity == null || entitiesMap.containsKey(_entity.getId()))
            return;

        entities.add(_entity);
        entitiesMap.put(_entity.getId(), _entity);
    }

	private void recallId(int id)
    {       
        if ( id == UNKNOWN_ID )
            return;
            
        unusedIDs.add(id);
    } 
    
    private Entity remove(int id)
    {
        Entity entity = entitiesMap.remove(id);
        if(entity != null)
            entities.remove(entity);
        return entity;
    }
	
	/**
	 * Registrations are applied first, then unregistrations, then deletions. The deletion queue is
	 * polled until it is empty, so an entity queued while another is being disposed is handled in
	 * the same pass.
	 */
	private void sync()
    {      
        if(!waitToRegisterEntities.isEmpty())
        {
    	    for(Entity entity : waitToRegisterEntities)
    	        add(entity);
    	    waitToRegisterEntities.clear();
        }
    	
        if( !waitToUnregisterEntities.isEmpty() )
    	{
    		for(Entity entity : waitToUnregisterEntities)
    		{
    			if( entity == null )
    				continue;
    			int id = entity.getId();
    			remove(id);
    			entity.setId(UNKNOWN_ID);
    			recallId(id);
    		}
    		waitToUnregisterEntities.clear();
    	}

    	while( waitToDeleteEntities.size() > 0 )
    	{
    	    Entity entity = waitToDeleteEntities.poll();
    		if( entity != null )
			{	
    			int id = entity.getId();
    			remove(id);
    			entity.dispose();
    			entity.setId(UNKNOWN_ID);
    			recallId(id); 
			}	
    	}	
    }
	
	/**
	 * For example, after IDs 1 to 3 are handed out and 2 is freed, the next two calls return 2 and
	 * then 4.
	 */
	public int allocateId()
    {
        int id = UNKNOWN_ID;
        if ( unusedIDs.size() > 0 )
        {
            id = unusedIDs.first();
            unusedIDs.remove(id);
        }
        else
        {
            id = nextID;
            nextID++;
        }
        return id;
    }
	

    public void clearAll()
    {
        sync();

        for ( int i = 0; i < entities.size(); i++ )
            entities.get(i).dispose();

        entities.clear();
        entitiesMap.clear();

        waitToRegisterEntities.clear();
        waitToUnregisterEntities.clear();
        waitToDeleteEntities.clear();
    }
	
	/**
	 * delete only queues live entities here, so the list does not change while it is walked. The
	 * second sync disposes those entities, and emptying the queues afterwards drops anything
	 * queued during those disposals.
	 */
	public void clearTemporary()
	{
		sync();

		for ( int i = 0; i < entities.size(); i++ )
            if ( !entities.get(i).isPermanent() )
            	delete(entities.get(i));
	    
        sync();
        
        waitToRegisterEntities.clear();
        waitToUnregisterEntities.clear();
        waitToDeleteEntities.clear();
    }

	/**
	 * A live entity is queued once and disposed at the next sync. Any other entity, including one
	 * still waiting to register, is disposed now, gets its ID freed and is dropped from both
	 * pending queues.
	 */
	public void delete(Entity _entity)
    {
        if( _entity == null )
            return;
            
        if(entitiesMap.containsKey(_entity.getId()))
        {
            if(!waitToDeleteEntities.contains(_entity))
                waitToDeleteEntities.add(_entity);
        }
        else
        {
            recallId(_entity.getId());
            _entity.dispose();
            _entity.setId(UNKNOWN_ID);
            
            waitToRegisterEntities.remove(_entity);
            waitToUnregisterEntities.remove(_entity);
        }
    }
	
	public Entity getEntityFromID(int id)
    {
        return entitiesMap.get(id);
    }
	
	public void initiate()
    {
        if(isInitialized)
            return;
            
        isInitialized = true;
    }
	
	/**
	 * For a live entity this only cancels a pending unregistration. Otherwise the entity gets a
	 * fresh ID at once and waits for the next sync, unless it is already waiting.
	 */
	public void register(Entity _entity)
    {    
        if( _entity == null )
            return;
            
        if( entitiesMap.containsKey(_entity.getId()) )
            waitToUnregisterEntities.remove(_entity);
        else if( !waitToRegisterEntities.contains(_entity) )
        {
        	_entity.setId(allocateId());
        	waitToRegisterEntities.add(_entity);
        }
    }
	
	/**
	 * A pending registration is cancelled on the spot and its ID is freed, while a live entity is
	 * queued for removal at the next sync; anything else is ignored.
	 */
	public void unregister(Entity _entity)
    {
        if( _entity == null )
            return;
            
        if( waitToRegisterEntities.contains(_entity) )
        {
            recallId(_entity.getId());
            _entity.setId(UNKNOWN_ID);
            
            waitToRegisterEntities.remove(_entity);
        }
        else if( entitiesMap.containsKey(_entity.getId()) )
            waitToUnregisterEntities.add(_entity);
    }
	
	/**
	 * Changes an entity makes during its own update, such as deleting itself, are only queued and
	 * take effect at the start of the next call.
	 */
	public void update(float deltaTime)
	{	
		sync();
        for ( int i = 0; i < entities.size(); i++ )
            entities.get(i).update(deltaTime);
	}
}
