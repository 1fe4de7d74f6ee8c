package com.brarotra.framework.ui.buttons;

import static org.junit.Assert.assertEquals;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.actions.ActionManager;

import org.junit.Test;

public class ButtonGroupTest
{
	private final ButtonGroup group = new ButtonGroup();
	
	private void addButton(float y, final int[] presses)
	{
		ScaleButton button = new ScaleButton();
		button.setSize(100, 40);
		button.setPosition(200, y);
		button.setFunctionCallback(new Callback()
		{
			@Override
			public void excute(UI ui)
			{
				presses[0]++;
			}
		});
		group.addChild(button);
	}
	
	/**
	 * A tap, then time for the press animation, which runs the button's function at its end.
	 */
	private void tap(float y)
	{
		group.hitTest(210, y);
		ActionManager.instance.update(1f);
	}
	
	@Test
	public void firesOneButtonPerTapUntilTheGroupFadesIn()
	{
		int[] moreGames = new int[1];
		int[] start = new int[1];
		addButton(100, moreGames);
		addButton(200, start);
		
		tap(100);
		tap(200);
		assertEquals(1, moreGames[0]);
		assertEquals(0, start[0]);
		// Tapping the faded button did not fade out the pressed one, which is ready again.
		tap(100);
		assertEquals(2, moreGames[0]);
		
		group.fadeIn();
		tap(200);
		assertEquals(1, start[0]);
	}
}
