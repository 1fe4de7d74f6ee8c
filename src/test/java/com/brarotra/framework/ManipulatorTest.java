package com.brarotra.framework;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.brarotra.framework.touch.TouchManager;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManipulatorTest
{
	private static class Recorder extends Manipulator
	{
		int downs, updates;
		
		@Override
		protected void touchDown(int x, int y)
		{
			downs++;
		}
		
		@Override
		protected void updateInternal(float dt)
		{
			updates++;
		}
		
		@Override
		public void render(GL10 gl, float deltaTime)
		{
		}
	}
	
	private final Recorder manipulator = new Recorder();
	
	/**
	 * A tap, then a frame like the view's: input is flushed once a frame, and a touch is read the
	 * frame after it arrived.
	 */
	private void tapAndRunFrames()
	{
		TouchManager.getInstace().addTouch(10, 300, MotionEvent.ACTION_DOWN);
		TouchManager.getInstace().addTouch(10, 300, MotionEvent.ACTION_UP);
		for (int frame = 0; frame < 2; frame++)
		{
			TouchManager.getInstace().flushInputs();
			manipulator.update(0.02f);
		}
	}
	
	@Test
	public void tapsAndUpdatesReachItOnlyWhileRunning()
	{
		// Registered while stopped, as when a resume re-adds it after the menu stopped it.
		TouchManager.getInstace().add(manipulator);
		tapAndRunFrames();
		assertEquals(0, manipulator.downs);
		assertEquals(0, manipulator.updates);
		
		manipulator.setStoped(false);
		tapAndRunFrames();
		assertEquals(1, manipulator.downs);
		assertEquals(2, manipulator.updates);
	}
}
