/*
 * Acts as the single in-game heads-up layer. It owns the HP, level, hit, soul, pause, transition
 * and game-over panels, and keeps the run's counters (height, perfect jumps, super dashes, souls)
 * that getFinalRecord turns into a score. A run begins with start or fh_start, which resets the
 * counters, rebuilds the child list and registers the node for tap and resize events. transition
 * and transitionFinished switch between Transition and Playing, gameOver switches to Finished, and
 * finish unregisters the node and hides it. Taps are routed by the current status, so the panel
 * that reacts depends on which of these calls ran last.
 */
package com.brarotra.bomb.ui;

import com.brarotra.bomber.Config;
import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.ui.RenderCompositableNode;
import com.brarotra.framework.ui.SpriteUI;
import com.brarotra.framework.ui.actions.MultipleScaleAction;
import com.brarotra.ndk.graphics.OESSprite;
import com.brarotra.ndk.graphics.RightAlignedNumberText;
import com.brarotra.ndk.graphics.Sprite;
import com.brarotra.ndk.graphics.TextBuilder;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;
import com.sk.bomber.R;

import javax.microedition.khronos.opengles.GL10;

public class TopUI extends RenderCompositableNode implements EventListener
{
	/**
	 * The current value picks which panel a SingleTap reaches in HandleEvent.
	 */
	private enum Status
	{
		Playing,
		Transition,
		Finished,
	}

	/**
	 * buttonWidth is derived from this in the static block using the retry texture's atlas aspect
	 * ratio, so buttons keep their proportions on any screen.
	 */
	public static final float buttonHeight = GraphicsManager.screenWidth(0.13f);
	public static final float buttonWidth;

	private PauseUI pauseUI;
	private HPUI hpUI;
	private LevelUI levelUI;
	private HitUI hitUI;
	private SoulContainerUI soulUI;
	private GameOverUI gameOverUI;
	private TransitionUI transitionUI;
	private EventListenerUtil eventListenerUtil;
	private RightAlignedNumberText heightText;
	private Status status;
	/**
	 * Starts at -1, so the first setHeight with a non-negative total always differs and pushes its
	 * number to heightText.
	 */
	private int totalHeight = -1;
	/**
	 * Opacity of the two hint arrows: it is 0.8 at each start and drops by 0.15 per arrow call.
	 */
	private float arrowAlpha;
	private SpriteUI leftArrow, rightArrow;
	private int perfectJump;
	private int superDash;
	private int souls;
	/**
	 * Added to every height passed to setHeight. After a revive or a bought life it holds the
	 * total reached so far, so the shown height continues instead of restarting.
	 */
	private int heightBase;

	public static final int fontTextureHeight = 39;
	public static final int fontTextureWidth = 33;
	public static final int fontWidth = GraphicsManager.screenWidth(0.05f);
	/**
	 * Keeps the 33x39 glyph cell's aspect ratio, with integer truncation: a fontWidth of 22 gives
	 * 22*39/33 = 26.
	 */
	public static final int fontHeight = (int) (TopUI.fontWidth
			* TopUI.fontTextureHeight / TopUI.fontTextureWidth);
	public static final int fontMargin = (int) (0.75f * fontWidth);
	public static final TextBuilder smallTextBuilder = new TextBuilder(R.drawable.altas4, fontTextureWidth, fontTextureHeight, 0, -117);

	/**
	 * Static initializers run in text order, so buttonHeight is already set here, and instance
	 * below is built only after all font sizes and smallTextBuilder exist, which the constructor
	 * uses.
	 */
	static
	{
		Texture texture = TextureManager.getInstance().getTexture(R.array.altas6_retry);
		buttonWidth = buttonHeight * texture.getAltasWidth() / texture.getAltasHeight();
	}

	public static final TopUI instance = new TopUI();

	/**
	 * Builds the panels but attaches none of them, because start or fh_start adds the children.
	 * The event types are declared here, but the node is registered as a listener only when a run
	 * starts.
	 */
	private TopUI()
	{
		heightText = new RightAlignedNumberText(10);
		pauseUI = new PauseUI();
		hpUI = new HPUI(GraphicsManager.screenWidth(0.07f));
		levelUI = new LevelUI();
		hitUI = new HitUI(GraphicsManager.screenWidth(0.1f));
		soulUI = new SoulContainerUI(GraphicsManager.screenWidth(0.07f));
		gameOverUI = new GameOverUI();
		transitionUI = new TransitionUI();
		eventListenerUtil = new EventListenerUtil();
		levelUI.initiateByWidth(R.array.altas4_chapter, GraphicsManager.screenWidth(0.15f));
		heightText.initiate(smallTextBuilder, fontWidth, fontHeight, fontMargin);
		relayout();
		setPriority(Renderable.PRIORITY.HIGHEST);
		eventListenerUtil.addEventType(EventType.SingleTap);
		eventListenerUtil.addEventType(EventType.GraphicsResized);
	}

	/**
	 * Each arrow gets a pulse that scales 1 to 1.2 and back over intervals of 0.1 and 0.05, one
	 * fewer interval than scale steps. It plays only when arrow calls startAction.
	 */
	private SpriteUI addSprite(float x, float y, float width, int textureId)
	{
		SpriteUI ui = new SpriteUI();
		ui.initiateByWidth(textureId, width);
		ui.setPosition(x, y);

		MultipleScaleAction action = new MultipleScaleAction();
		float[] scales = { 1f, 1.2f, 1f };
		float[] intervals = { 0.1f, 0.05f };
		action.initiate(scales, intervals);
		ui.setAction(action);
		addChild(ui);
		return ui;
	}

	/**
	 * levelUI is placed from hpUI's position, so hpUI must be positioned first. This runs again on
	 * every GraphicsResized.
	 */
	private void relayout()
	{
		hpUI.setPosition(hpUI.getWidth() * 0.6f, hpUI.getHeight() * 0.8f);
		levelUI.setLeftTop(hpUI.getRelativeX() * 0.2f, hpUI.getRelativeY() + levelUI.getHeight() * 1.5f);
		soulUI.setPosition(soulUI.getWidth() * 0.6f, GraphicsManager.screenHeight() - soulUI.getHeight() * 0.6f);
		hitUI.setPosition(GraphicsManager.screenWidth() - hitUI.getWidth() * 0.5f, hpUI.getHeight() + hitUI.getHeight() * 0.9f);
		heightText.setPosition(GraphicsManager.screenWidth() * 0.5f + fontMargin * 2, fontHeight * 0.3f);
		gameOverUI.relayout();
		transitionUI.relayout();
	}

	@Override
	public void HandleEvent(AbstractEvent event)
	{
		switch (event.getType())
		{
		case GraphicsResized:
			relayout();
			break;
		case SingleTap:
		{
			TapEvent tapEvent = (TapEvent) event;
			float x = tapEvent.getX();
			float y = tapEvent.getY();
			switch (status)
			{
			case Playing:
				pauseUI.hitTest(x, y);
				break;
			// Any tap during a transition stops it, whatever its coordinates.
			case Transition:
			{
				transitionUI.stop();
			}
				break;
			case Finished:
			{
				gameOverUI.hitTest(x, y);
			}
				break;
			default:
				break;
			}
		}
			break;
		default:
			break;
		}
	}

	public int getHeight()
	{
		return totalHeight;
	}

	/**
	 * The text is rebuilt only when the total changes. For example, heightBase 120 and height 30
	 * give a total of 150.
	 */
	public void setHeight(int height)
	{
		int newTotalHeight = height + heightBase;
		if (totalHeight != newTotalHeight)
		{
			totalHeight = newTotalHeight;
			heightText.setNumber(totalHeight);
		}
		System.out.println("height:" + height + "  heightBase:" + heightBase);
	}

	public int getLevel()
	{
		return levelUI.getLevel();
	}

	/**
	 * Advances the level and resets the hit counter. Config.fh is consumed once here; without it,
	 * setHeight(0) makes the total equal heightBase.
	 */
	public void nextLevel()
	{
		levelUI.addLevel();
		hitUI.setHits(-1);
		System.out.println("复活加血");
        // After a revive the height reached so far is kept as the new base
        if(Config.fh ==true)
        {
        	Config.fh=false;
        	heightBase = totalHeight;
        	System.out.println("复活加血完成");
        }
        else
            setHeight(0);
	}

	/**
	 * souls counts every call, whatever soulUI.addSoul returns.
	 */
	public boolean addSoul()
	{
		++souls;
		return soulUI.addSoul();
	}

	public void emptySoul()
	{
		soulUI.emptySoul();
	}

	/**
	 * Returns true only when HP runs out while Config.canDo is false, after posting LevelFailed.
	 * When Config.canDo is set, it is consumed: HP becomes 3, LevelBuy is posted and false is
	 * returned.
	 */
	public boolean removeBlood()
	{
		boolean died = hpUI.decreaseHP();
        if(died)
        {
             if(Config.canDo)
             {
                 hpUI.setHP(3);
                 died = false;
                 Config.canDo = false;
                 EventManager.getInstance().postEvent(EventType.LevelBuy);
             }
             else
                 EventManager.getInstance().postEvent(EventType.LevelFailed);
        }
		return died;
	}

	/**
	 * Every call counts a perfect jump. A super dash is counted only when hitUI.addHit reports
	 * one.
	 */
	public boolean perfectJump()
	{
		++perfectJump;
		boolean dash = hitUI.addHit();
		if (dash)
			++superDash;
		return dash;
	}

	/**
	 * Does nothing once the alpha is used up. From 0.8 the alpha falls to 0.65, 0.5, 0.35, 0.2 and
	 * about 0.05. The sixth call drops it below zero and detaches both arrows, although that
	 * call's pulse still starts.
	 */
	public void arrow(boolean left)
	{
		if (arrowAlpha > 0f)
		{
			if (left)
				leftArrow.startAction();
			else
				rightArrow.startAction();
			arrowAlpha -= 0.15f;
			if (arrowAlpha > 0f)
			{
				leftArrow.getTexture().setColor(arrowAlpha);
				rightArrow.getTexture().setColor(arrowAlpha);
			}
			else
			{
				leftArrow.detachFromParent();
				rightArrow.detachFromParent();
			}
		}
	}
	public void clearHits()
    {
        hitUI.clearHits();
    }

	/**
	 * Differs from start only by using levelUI.fhLevel instead of setLevel(0) and by not emptying
	 * the soul container.
	 */
	public void fh_start(){
		 status = Status.Playing;

	        souls = 0;
	        perfectJump = 0;
	        superDash = 0;
	        levelUI.fhLevel();
	        hpUI.setHP(Config.life + Config.userBug);
	        // Drops the previous run's transition, game-over and arrow nodes. The children are
	        // then added back in this order, with the arrows last.
	        clearChildren();
	        addChild(hpUI);
	        addChild(pauseUI);
	        pauseUI.fadeIn();
	        addChild(levelUI);
	        addChild(soulUI);
	        addChild(hitUI);
	        arrowAlpha = 0.8f;
	        float arrowSide = GraphicsManager.screenWidth(0.2f);
	        float arrowY = GraphicsManager.screenHeight() - arrowSide * 0.8f;
	        leftArrow = addSprite(GraphicsManager.screenWidth(0.2f), arrowY, arrowSide, R.array.altas4_button);
	        rightArrow = addSprite(GraphicsManager.screenWidth(0.8f), arrowY, arrowSide, R.array.altas4_button);
	        rightArrow.getTexture().setMappingType(OESSprite.InverseX);
	        leftArrow.getTexture().setColor(arrowAlpha);
	        rightArrow.getTexture().setColor(arrowAlpha);
	        eventListenerUtil.addListener(this);
	        setVisible(true);
	}
	/**
	 * Keeps the height reached as the new base before adding HP, advancing the level and resetting
	 * hits.
	 */
	public void buy_life_Level()
    {
        heightBase = totalHeight;
        hpUI.addHP();
        levelUI.addLevel();
        hitUI.setHits(-1);
    }
	public void start()
	{
		status = Status.Playing;

		souls = 0;
		perfectJump = 0;
		superDash = 0;
		levelUI.setLevel(0);
		soulUI.emptySoul();
		hpUI.setHP(Config.life + Config.userBug);
		clearChildren();
		addChild(hpUI);
		addChild(pauseUI);
		pauseUI.fadeIn();
		addChild(levelUI);
		addChild(soulUI);
		addChild(hitUI);
		arrowAlpha = 0.8f;
		float arrowSide = GraphicsManager.screenWidth(0.2f);
		float arrowY = GraphicsManager.screenHeight() - arrowSide * 0.8f;
		leftArrow = addSprite(GraphicsManager.screenWidth(0.2f), arrowY, arrowSide, R.array.altas4_button);
		rightArrow = addSprite(GraphicsManager.screenWidth(0.8f), arrowY, arrowSide, R.array.altas4_button);
		rightArrow.getTexture().setMappingType(OESSprite.InverseX);
		leftArrow.getTexture().setColor(arrowAlpha);
		rightArrow.getTexture().setColor(arrowAlpha);
		eventListenerUtil.addListener(this);
		setVisible(true);
	}

	/**
	 * transitionUI is added as a child on each call and stays until the next start clears the
	 * children.
	 */
	public void transition()
	{
		status = Status.Transition;
		addChild(transitionUI);
		transitionUI.start();
	}

	public void transitionFinished()
	{
		status = Status.Playing;
	}

	/**
	 * Unregistering means taps and resizes are ignored until the next start.
	 */
	public void finish()
	{
		eventListenerUtil.removeListener(this);
		setVisible(false);
	}

	public void gameOver(boolean newRecord)
	{
		status = Status.Finished;
		gameOverUI.fadeIn(newRecord);
		addChild(gameOverUI);
	}

	public int getPerfectJump()
	{
		return perfectJump;
	}

	public int getSuperDash()
	{
		return superDash;
	}

	public int getSouls()
	{
		return souls;
	}

	/**
	 * For example, a height of 300, 4 perfect jumps, 1 super dash and 2 souls give 300 + 20 + 50 +
	 * 20 = 390.
	 */
	public int getFinalRecord()
	{
		return totalHeight + perfectJump * 5 + superDash * 50 + souls * 10;
	}

	public boolean isPlaying()
	{
		return status.equals(Status.Playing);
	}

	public int getBlood()
	{
		return hpUI.getHP();
	}

	/**
	 * Order matters: pending sprites are flushed, then the height number is drawn, then the
	 * children are drawn after it.
	 */
	@Override
	public void render(GL10 gl, float deltaTime)
	{
		Sprite.flush(true);
		heightText.render();
		renderChildren(gl, deltaTime);
	}
}
