package com.brarotra.bomb.ui;

import com.brarotra.bomb.scenes.MainMenuScene;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.scenes.SceneManager;
import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.RenderCompositableNode;
import com.brarotra.framework.ui.SpriteUI;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.actions.MoveAction;
import com.brarotra.framework.ui.actions.MultipleScaleAction;
import com.brarotra.framework.ui.buttons.ButtonGroup;
import com.brarotra.framework.ui.buttons.ScaleButton;
import com.brarotra.ndk.graphics.RightAlignedNumberText;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game-over panel: the title drops in, the final record shows under the score label, a "new
 * record" mark pulses when there is one, and retry and main-menu buttons sit below.
 */
public class GameOverUI extends RenderCompositableNode
{
	private SpriteUI gameOverSprite = new SpriteUI();
	private SpriteUI scoreSprite = new SpriteUI();
	private SpriteUI newRecordSprite = new SpriteUI();
	private ButtonGroup buttonGroup = new ButtonGroup();
	private RightAlignedNumberText recordText = new RightAlignedNumberText(10);
	private int fontWidth, fontMargin;
	private float recordY;

	/**
	 * Builds every sprite and button from the current screen size; runs before the first fadeIn.
	 */
	public void relayout()
	{
		float x = GraphicsManager.screenWidth(0.5f);

		gameOverSprite.initiateByWidth(R.array.altas6_gameover, GraphicsManager.screenWidth(0.7f));
		MoveAction dropIn = new MoveAction();
		// The title drops from just above the top edge to 20% of the screen height.
		dropIn.setStart(x, -0.5f * gameOverSprite.getHeight());
		dropIn.setEnd(x, GraphicsManager.screenHeight(0.2f));
		dropIn.setWholeActionTime(0.2f);
		gameOverSprite.setAction(dropIn);

		scoreSprite.initiateByWidth(R.array.altas6_score, GraphicsManager.screenWidth(0.3f));
		scoreSprite.setPosition(x, GraphicsManager.screenHeight(0.32f));

		// The record digits are twice the HUD's.
		fontWidth = TopUI.fontWidth * 2;
		fontMargin = TopUI.fontMargin * 2;
		recordText.initiate(TopUI.smallTextBuilder, fontWidth, TopUI.fontHeight * 2, fontMargin);
		// The text is placed by its right edge and top.
		recordY = scoreSprite.getActualBottom() + TopUI.fontHeight * 0.2f;

		newRecordSprite.initiateByWidth(R.array.altas6_newrecord, GraphicsManager.screenWidth(0.5f));
		newRecordSprite.setPosition(x, recordY + TopUI.fontHeight * 2.4f + newRecordSprite.getHeight() * 0.5f);
		MultipleScaleAction pulse = new MultipleScaleAction();
		pulse.initiate(new float[] { 1f, 1.3f, 1f }, new float[] { 0.2f, 0.2f });
		newRecordSprite.setAction(pulse);

		buttonGroup.clearChildren();
		float y = GraphicsManager.screenHeight(0.65f);
		addButton(x, y, R.array.altas6_retry, new Callback()
		{
			@Override
			public void excute(UI ui)
			{
				EventManager.getInstance().postEvent(EventType.Restart);
				buttonGroup.fadeIn();
			}
		});
		// The same gap as the pause menu: 0.3 button heights.
		y += TopUI.buttonHeight * 1.3f;
		addButton(x, y, R.array.altas6_mainmenu, new Callback()
		{
			@Override
			public void excute(UI ui)
			{
				SceneManager.instance.changeScene(new MainMenuScene());
				buttonGroup.fadeIn();
			}
		});
	}

	private void addButton(float x, float y, int pictureId, Callback callback)
	{
		ScaleButton button = new ScaleButton();
		button.initiate(pictureId, TopUI.buttonWidth, TopUI.buttonHeight);
		button.setPosition(x, y);
		button.setFunctionCallback(callback);
		buttonGroup.addChild(button);
	}

	/**
	 * Shows the panel with TopUI's final record; the mark only for a new record.
	 */
	public void fadeIn(boolean newRecord)
	{
		int record = TopUI.instance.getFinalRecord();
		recordText.setNumber(record);
		// Centres the digits under the score label.
		int digits = String.valueOf(record).length();
		recordText.setPosition(GraphicsManager.screenWidth(0.5f) + ((digits - 1) * fontMargin + fontWidth) * 0.5f, recordY);

		clearChildren();
		addChild(gameOverSprite);
		addChild(scoreSprite);
		if (newRecord)
		{
			addChild(newRecordSprite);
			newRecordSprite.startAction();
		}
		addChild(buttonGroup);
		gameOverSprite.startAction();
		buttonGroup.fadeIn();
	}

	public void hitTest(float x, float y)
	{
		buttonGroup.hitTest(x, y);
	}

	@Override
	public void render(GL10 gl, float delta)
	{
		renderChildren(gl, delta);
		recordText.render();
	}
}
