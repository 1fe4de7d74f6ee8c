/*
 * Builds two groups of scaled buttons. One is a single pause button shown during play. The other
 * is a column of resume, restart, sound and main-menu buttons shown while paused. GameManager's
 * pausing flag picks which group render draws and which group hitTest sends touches to, so a
 * button that changes the flag also switches the visible set. The sound button is kept in a field
 * so its texture can follow SoundManager's mute state, both when it is pressed and in fadeIn.
 */
package com.brarotra.bomb.ui;

import com.brarotra.bomb.game.GameManager;
import com.brarotra.bomb.scenes.MainMenuScene;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.scenes.SceneManager;
import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.RenderCompositableNode;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.buttons.ButtonGroup;
import com.brarotra.framework.ui.buttons.ScaleButton;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class PauseUI extends RenderCompositableNode {
	
	private ButtonGroup ingameButtonGroup = new ButtonGroup();
	private ButtonGroup pausedButtonGroup = new ButtonGroup();

	public PauseUI()
	{
		// The pause button's size is 8% of screen width and it sits 0.6 of that size in from the
		// right and top. With a width of 1000 the size is 80 and the position is (952, 48).
		float buttonSize = GraphicsManager.screenWidth(0.08f);
		addButton(GraphicsManager.screenWidth() - buttonSize * 0.6f, buttonSize * 0.6f, buttonSize, R.array.altas4_pause_button, ingameButtonGroup, new Callback() {
			
			@Override
			public void excute(UI scaleButton) {
				GameManager.instance.setPausing(true);
				ingameButtonGroup.fadeIn();
			}
		}).setHitTestScale(3.0f);
		
		float x = GraphicsManager.screenWidth(0.5f);
		float y = GraphicsManager.screenHeight(0.3f);		
		float buttonHeight = TopUI.buttonHeight;
		// Each paused button is placed 1.3 button heights below the one before. With a height of
		// 100 they land at 0.3 screen height, then +130, +260 and +390.
		float space = buttonHeight * 1.3f;
		addButton(x, y, buttonHeight, R.array.altas7_resume, pausedButtonGroup, new Callback() {
			
			@Override
			public void excute(UI scaleButton) {
				GameManager.instance.setPausing(false);
				pausedButtonGroup.fadeIn();
			}
		});
		y += space;
		addButton(x, y, buttonHeight, R.array.altas7_restart, pausedButtonGroup, new Callback() {
			
			@Override
			public void excute(UI scaleButton) {
				// The restart event is posted while still paused, and the flag is cleared
				// afterwards.
				EventManager.getInstance().postEvent(EventType.Restart);
				GameManager.instance.setPausing(false);
				pausedButtonGroup.fadeIn();
			}
		});
		y += space;
		// The callback reads the soundButton field when it is clicked, which is after this
		// assignment has finished.
		soundButton = addButton(x, y, buttonHeight, R.array.altas7_soundon_button, pausedButtonGroup, new Callback() {
			
			@Override
			public void excute(UI scaleButton) {
				// The mute state is flipped first, so the texture chosen below shows the new
				// state.
				SoundManager.instance.filpMute();
				if (SoundManager.instance.isMute())
					soundButton.setTexId(R.array.altas7_soundoff_button);
				else
					soundButton.setTexId(R.array.altas7_soundon_button);
				pausedButtonGroup.fadeIn();
			}
		});
		y += space;
		addButton(x, y, buttonHeight, R.array.altas6_mainmenu, pausedButtonGroup, new Callback() {
			
			@Override
			public void excute(UI scaleButton) {
				SceneManager.instance.changeScene(new MainMenuScene());
				GameManager.instance.setPausing(false);
				pausedButtonGroup.fadeIn();
			}
		});
	}

	/**
	 * Returns the button so callers can chain setters on it or keep a reference to it.
	 */
	private ScaleButton addButton(float x, float y, float buttonSize, int pictureId, ButtonGroup group, Callback callback)
	{
		ScaleButton button = new ScaleButton();
		button.initiateByHeight(pictureId, buttonSize);
		button.setPosition(x, y);
		button.setFunctionCallback(callback);
		group.addChild(button);
		return button;
	}
	
	private ScaleButton soundButton;
	/**
	 * Syncs the sound button texture again, since mute may have changed outside this UI.
	 */
	public void fadeIn()
	{
		ingameButtonGroup.fadeIn();
		pausedButtonGroup.fadeIn();
		if (SoundManager.instance.isMute())
			soundButton.setTexId(R.array.altas7_soundoff_button);
		else
			soundButton.setTexId(R.array.altas7_soundon_button);
	}
	
	/**
	 * Only the group shown in the current pause state receives the touch.
	 */
	public void hitTest(float x, float y) 
	{
		if(GameManager.instance.isPausing())
		{
			pausedButtonGroup.hitTest(x, y);
		}
		else
		{
			ingameButtonGroup.hitTest(x, y);
		}
	}
	
	@Override
	public void render(GL10 gl, float timeElapsed)
	{
		if(GameManager.instance.isPausing())
		{
			pausedButtonGroup.render(gl, timeElapsed);
		}
		else
		{
			ingameButtonGroup.render(gl, timeElapsed);
		}
	}
}
