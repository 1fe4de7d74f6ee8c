/*
 * Runs the between-level curtain: two half-screen panels slide in from the sides, hold, and slide
 * back out, while a level banner and a win badge play in the middle. start() launches both panel
 * moves. Step callbacks on the right panel then drive the rest as a fixed chain: banner drop,
 * badge scale, next-level preparation, reopening. The status field records whether the badge has
 * finished, which decides whether stop() may cut the hold short. When the right panel's last
 * segment ends, the transition removes itself and restarts play.
 */
package com.brarotra.bomb.ui;

import com.brarotra.bomb.entities.Background;
import com.brarotra.bomb.entities.Flowers;
import com.brarotra.bomb.scenes.PlayingScene;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.ui.AbstractUI;
import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.SpriteUI;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.actions.MoveAction;
import com.brarotra.framework.ui.actions.MultipleMoveAction;
import com.brarotra.framework.ui.actions.MutipleAction;
import com.brarotra.framework.ui.actions.ScaleAction;
import com.brarotra.ndk.graphics.OESSprite;
import com.sk.bomber.R;

public class TransitionUI extends AbstractUI
{
    /**
     * Close after start(), ReadyToOpen once the win badge animation ends, Open after the panels
     * begin leaving.
     */
    private enum Status
    {
        Close,
        ReadyToOpen,
        Open,
    }

    private Status status;
    private SpriteUI leftScreen = new SpriteUI();
    private SpriteUI rightScreen = new SpriteUI();
    private SpriteUI winSprite = new SpriteUI();
    private LevelUI levelUI = new LevelUI();

    private MultipleMoveAction maLeft, maRight;

    /**
     * Seconds for each slide segment and for the hold between them.
     */
    public static final float fadeInTime = 0.3f;
    public static final float stayTime = 3f;

    /**
     * Builds sizes and actions from the current screen size; start() reuses the actions created
     * here, so this has to run before it and again after a size change.
     */
    public void relayout()
    {
        final float halfWidth = GraphicsManager.screenWidth(0.5f);
        final float halfHeight = GraphicsManager.screenHeight(0.5f);
        leftScreen.initiate(R.array.altas5_screen, GraphicsManager.screenWidth(0.5f), GraphicsManager.screenHeight());
        rightScreen.initiate(R.array.altas5_screen, GraphicsManager.screenWidth(0.5f), GraphicsManager.screenHeight());
        rightScreen.getTexture().setMappingType(OESSprite.InverseX);

        // Each move path has four points (off-screen, covering, covering, off-screen) paired with
        // three durations. With an 800-wide screen and a 400-wide panel, the left panel's centre
        // goes from -200 to 200, so it just covers the left half.
        float firstX = -leftScreen.getWidth() * 0.5f;
        float outMinX = leftScreen.getWidth() * 0.5f;
        maLeft = new MultipleMoveAction();
        maLeft.initiate(new float[]
                { firstX, halfHeight, outMinX, halfHeight,
                        outMinX, halfHeight, firstX, halfHeight },
                new float[]
                { fadeInTime, stayTime, fadeInTime });
        leftScreen.setAction(maLeft);
        // Mirrored for the right edge: with the same numbers the centre moves from 1000 to 600.
        firstX = GraphicsManager.screenWidth() + rightScreen.getWidth() * 0.5f;
        outMinX = GraphicsManager.screenWidth() - rightScreen.getWidth() * 0.5f;
        maRight = new MultipleMoveAction();
        maRight.initiate(
                new float[]
                        { firstX, halfHeight, outMinX, halfHeight, outMinX,
                                halfHeight, firstX, halfHeight },
                new float[]
                        { fadeInTime, stayTime, fadeInTime },
                new MutipleAction.StepFinishedCallback()
                {
                    @Override
                    public void onStepFinished(UI ui, int step)
                    {
                        // Step 0 is the slide-in, so the banner only appears once the screen is
                        // covered; step 1 is the hold, whose end reopens the panels.
                        if (step == 0)
                        {
                            addChild(levelUI);
                            levelUI.startAction();
                        }
                        else if (step == 1)
                            open();
                    }
                });
        // Runs after the final slide-out, tearing down the transition and handing control back to
        // the playing scene.
        maRight.bindCallback(new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                clearChildren();
                detachFromParent();
                PlayingScene.instance.startPlay();
            }
        });
        rightScreen.setAction(maRight);

        levelUI.initiateByWidth(R.array.altas3_chapter, GraphicsManager.screenWidth(0.4f));
        MoveAction levelAction = new MoveAction();
        // Starts with the banner's centre half its height above the top edge, so it drops in from
        // off-screen.
        levelAction.setStart(halfWidth, -0.5f * levelUI.getHeight());
        levelAction.setEnd(halfWidth, halfHeight * 0.35f);
        levelAction.setWholeActionTime(0.2f);
        levelAction.bindCallback(new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                addChild(winSprite);
                winSprite.startAction();
            }
        });
        levelUI.setAction(levelAction);

        winSprite.initiateByWidth(R.array.altas3_win, GraphicsManager.screenWidth(0.25f));
        winSprite.setPosition(halfWidth, halfHeight * 1f);

        ScaleAction winAction = new ScaleAction();
        winAction.setScale(1f, 1.3f);
        winAction.setWholeActionTime(0.2f);
        // Last link of the chain: only here is the next level prepared and status set to
        // ReadyToOpen.
        winAction.bindCallback(new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                PlayingScene.instance.prepareNextLevel();
                Flowers.instance.start(5.5f);
                Flowers.instance.setVisible(true);
                status = Status.ReadyToOpen;
            }
        });
        winSprite.setAction(winAction);
    }

    /**
     * Clears leftovers from a previous run before re-adding the panels; the level shown is read
     * from TopUI at this moment.
     */
    public void start()
    {
        clearChildren();
        addChild(leftScreen);
        addChild(rightScreen);
        leftScreen.startAction();
        rightScreen.startAction();
        levelUI.setLevel(TopUI.instance.getLevel());
        status = Status.Close;
    }

    /**
     * Shared by the end of the hold and by stop(); it switches to the next background while the
     * panels still cover the screen.
     */
    private void open()
    {
        Flowers.instance.stop();
        Background.next();
        new Background();
        status = Status.Open;
        TopUI.instance.transitionFinished();
    }

    public void stop()
    {
        // Before the badge finishes nothing happens, so stop() cannot skip the level preparation;
        // otherwise both panels jump to the slide-out segment. start() must have set status before
        // this is called.
        if (status.equals(Status.ReadyToOpen))
        {
            maLeft.prepareStep(2);
            maRight.prepareStep(2);
            open();
        }
    }
}
