/*
 * Draws the main menu: a title sprite scaled to the screen width, with a group of buttons under it
 * for starting play, accounts, a tutorial, more games, quitting and toggling sound. layoutButtons
 * rebuilds every button from the current screen size, both at construction and on each
 * GraphicsResized event. Events reach this UI only between start(), which registers it as a
 * listener, and finish(), which removes it. Single taps are passed to the button group's hit test,
 * which runs the matching callback.
 */
package com.brarotra.bomb.ui;

import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;

import com.brarotra.bomb.activities.TutorialActivity;
import com.brarotra.bomb.entities.Flowers;
import com.brarotra.bomb.scenes.PlayingScene;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.bomber.MainActivity;
import com.brarotra.bomber.StoreActivity;
import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.scenes.SceneManager;
import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.SpriteUI;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.ui.buttons.ButtonGroup;
import com.brarotra.framework.ui.buttons.ScaleButton;
import com.brarotra.ndk.graphics.ParticleSystem;
import com.brarotra.ndk.graphics.Sprite2D;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuUI extends SpriteUI implements EventListener
{
	public static String tag = MainMenuUI.class.getSimpleName() + ".";

	private ButtonGroup buttonGroup = new ButtonGroup();
	private EventListenerUtil eventListenerUtil = new EventListenerUtil();
	
	public MainMenuUI()
	{
		// The button group is a child of the title sprite, so button positions are given relative
		// to the title.
		addChild(buttonGroup);
		layoutButtons();
		
		setPriority(Renderable.PRIORITY.HIGHEST);
		
		// Only these two event types are routed to HandleEvent once start() adds the listener.
		eventListenerUtil.addEventType(EventType.SingleTap);
		eventListenerUtil.addEventType(EventType.GraphicsResized);
	}
	
	/**
	 * Positions are in the title's coordinates, so x of 0 centres the button under the title.
	 */
	private ScaleButton addButtonCenter(float x, float y, float scale, int buttonTexId, Callback callback)
	{
		ScaleButton button = createButton(buttonTexId, scale, callback);
		button.setPosition(x, y);
		
		return button;
	}
	
	private ScaleButton createButton(int buttonTexId, float scale, Callback callback)
	{
		ScaleButton button = new ScaleButton();
		button.initiateByPixelRate(buttonTexId, scale);
		button.setFunctionCallback(callback);
		button.setHitTestScale(1.2f);
		buttonGroup.addChild(button);
		
		return button;
	}
	
	private void layoutButtons()
	{
		// Clearing first lets layoutButtons run again after a resize or a cancelled quit without
		// leaving duplicate buttons.
		buttonGroup.clearChildren();
		
		// scale that fits the title texture to the screen width
		float scale = (float) GraphicsManager.screenWidth()
				/ AltasTextureManager.getInstance().getAltasResource(R.array.altas9_title).getWidth();
		
		// title
		initiateByPixelRate(R.array.altas9_title, 0.9f * scale);
		// The y adds half the title height to a 4% top margin, placing the title's top edge 4%
		// below the top of the screen.
		setPosition(GraphicsManager.screenWidth(0.5f), GraphicsManager.screenHeight(0.04f) + height * 0.5f);
		
		float buttonSpacing = GraphicsManager.screenHeight(0.1f);
		
		// Start
		float buttonY = getHeight() * 0.4f + buttonSpacing;
		// Button y values step by 10% of the screen height from 40% of the title height plus one
		// step, e.g. with a screen height of 1920 and a title height of 200 the buttons sit at
		// 272, 464, 656, 848 and 1040.
		addButtonCenter(0, buttonY, scale, R.array.altas9_start, new Callback()
		{
			@Override
			public void excute(UI ui)
			{
				// The scene change comes before the Restart event is posted.
				SceneManager.instance.changeScene(PlayingScene.instance);
				EventManager.getInstance().postEvent(EventType.Restart);
				// Each callback ends with fadeIn so the group is shown again after the tap.
				buttonGroup.fadeIn();
			}
		});
		
		// Accounts
		buttonY += buttonSpacing;
		addButtonCenter(0, buttonY, scale, R.array.altas9_accounts, new Callback()
		{
			@Override
			public void excute(UI ui)
			{
				Intent intent = new Intent(UIUtility.getMainAcitvity(), StoreActivity.class);
				UIUtility.getMainAcitvity().startActivity(intent);
				buttonGroup.fadeIn();
			}
		});
		
		// tutorial
		buttonY += buttonSpacing;
		addButtonCenter(0, buttonY, scale, R.array.altas9_tutorial, new Callback()
		{
			@Override
			public void excute(UI ui)
			{
				Intent intent = new Intent(UIUtility.getMainAcitvity(), TutorialActivity.class);
				UIUtility.getMainAcitvity().startActivity(intent);
				buttonGroup.fadeIn();
			}
		});
		
		// More games
		buttonY += buttonSpacing;
		addButtonCenter(0, buttonY, scale, R.array.altas9_moregames, new Callback()
		{
			@Override
			public void excute(UI ui)
			{
				// Hands the main activity to the billing library's more-games screen.
				GameInterface.viewMoreGames(UIUtility.getMainAcitvity());
				buttonGroup.fadeIn();
			}
		});
		
		// Sound on・off texture
		int soundTexId = GameInterface.isMusicEnabled() ? R.array.altas9_soundon : R.array.altas9_soundoff;
		
		// Quit
		buttonY += buttonSpacing;
		addButtonCenter(0, buttonY, scale, R.array.altas7_quit, new Callback()
		{
			@Override
			public void excute(UI ui)
			{
				// Exit goes through the billing library's confirmation, which finishes the main
				// activity on confirm.
				GameInterface.exit(MainActivity.instance, new GameInterface.GameExitCallback()
				{
					@Override
					public void onConfirmExit()
					{
						MainActivity.instance.finish();
					}

					@Override
					public void onCancelExit()
					{
						// A cancelled exit rebuilds all buttons from scratch.
						layoutButtons();
					}
				});
			}
		});
		
		// Sound on・off
		final ScaleButton soundButton = createButton(soundTexId, 0.8f * scale, null);
		// An x of minus half the screen width is the screen's left edge relative to the centred
		// title, and subtracting the title's actual y and the button's height sets its bottom at
		// the screen's bottom.
		soundButton.setLeftTop(-GraphicsManager.screenWidth(0.5f), GraphicsManager.screenHeight() - getActualY() - soundButton.getHeight());
		soundButton.setFunctionCallback(new Callback()
		{
			@Override
			public void excute(UI ui)
			{
				// The icon follows the SoundManager mute flag after each toggle, while its first
				// texture came from the billing library's music setting.
				SoundManager.instance.filpMute();
				if (SoundManager.instance.isMute())
					soundButton.setTexId(R.array.altas9_soundoff);
				else
					soundButton.setTexId(R.array.altas9_soundon);
					
				buttonGroup.fadeIn();
			}
		});
	}

	@Override
	public void HandleEvent(AbstractEvent event)
	{
		switch (event.getType())
		{
			case GraphicsResized:
				// Scale and positions all depend on screen size, so a resize rebuilds the layout.
				layoutButtons();
				break;
			case SingleTap:
				TapEvent tapEvent = (TapEvent) event;
				float tapedX = tapEvent.getX();
				float tapedY = tapEvent.getY();
				buttonGroup.hitTest(tapedX, tapedY);
				break;
			default:
				break;
		}
	}

	public void finish()
	{
		System.out.println(tag + "finish()");
		eventListenerUtil.addListener(this);
		
		eventListenerUtil.removeListener(this);
		setVisible(false);
	}
	
	public void hitTest(float x, float y)
	{
		buttonGroup.hitTest(x, y);
	}

	/**
	 * Flowers are drawn first and their Sprite2D batch is flushed before the title and buttons
	 * render, so the menu draws over them.
	 */
	@Override
	public void render(GL10 gl, float passedTime)
	{
		Flowers.instance.render(gl, passedTime);
		Sprite2D.flush(true);
		
		super.render(gl, passedTime);
	}

	public void start()
	{
		System.out.println(tag + "start()");
		// The flowers run with no time limit and are hidden from normal rendering because render
		// draws them itself.
		Flowers.instance.start(ParticleSystem.DurationInfinity);
		Flowers.instance.setVisible(false);
		eventListenerUtil.addListener(this);
		// Priority drops from the HIGHEST set in the constructor to LOW while the menu is shown.
		setPriority(Renderable.PRIORITY.LOW);
		setVisible(true);
	}
}
