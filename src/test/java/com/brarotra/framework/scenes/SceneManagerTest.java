/*
 * Checks SceneManager.changeScene on the plain JVM. The old scene's finish must run before the new
 * scene's start. Entities not marked permanent must be disposed, a permanent one must stay
 * registered under its id, and an entity made inside the new scene's start must survive. The
 * scenes are anonymous classes that log their calls into a shared list.
 */
package com.brarotra.framework.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarotra.framework.Skeleton.AbstractEntity;
import com.brarotra.framework.entities.EntityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SceneManagerTest
{
	private static class Thing extends AbstractEntity
	{
		@Override
		public void update(float deltaTime)
		{
		}
	}
	
	private final List<String> calls = new ArrayList<String>();
	private Thing createdOnStart;
	
	private Scene scene(final String name)
	{
		return new Scene()
		{
			public void start()
			{
				calls.add(name + ".start");
				// Kept so the test can show that temporary entities are disposed before the new
				// scene starts, not after.
				createdOnStart = new Thing();
			}
			
			public void finish()
			{
				calls.add(name + ".finish");
			}
		};
	}
	
	@Test
	public void changeFinishesOldSceneClearsTemporaryEntitiesAndStartsNewScene()
	{
		// SceneManager.instance is a singleton for the whole JVM, so this check assumes no earlier
		// test set a scene.
		assertNull(SceneManager.instance.getCurrentScene());
		SceneManager.instance.changeScene(scene("menu"));
		Thing temporary = new Thing();
		Thing permanent = new Thing();
		permanent.setPermanent(true);
		// A frame joins the new entities to the manager.
		EntityManager.getInstance().update(0);
		// Cleared so that only the calls made by the second change are compared; menu.start is
		// dropped.
		calls.clear();
		
		Scene playing = scene("playing");
		SceneManager.instance.changeScene(playing);
		
		assertEquals(Arrays.asList("menu.finish", "playing.start"), calls);
		assertSame(playing, SceneManager.instance.getCurrentScene());
		assertTrue(temporary.isDisposed());
		assertFalse(permanent.isDisposed());
		assertSame(permanent, EntityManager.getInstance().getEntityFromID(permanent.getId()));
		// What the new scene creates on start is not cleaned away.
		assertFalse(createdOnStart.isDisposed());
	}
}
