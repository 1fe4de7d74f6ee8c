/*
 * Drives one Animation's keyframes over time onto its SkinnedModel2D, either playing the clip or
 * fading into its first keyframe. Status selects the mode: play starts Playing at time zero, while
 * fadePlay and recordFadePlay fill fadeFrame and a start and end ori, then run Fading for the
 * given time. When the fade ends, update switches to Playing and keeps the leftover time. Each
 * update first poses the joints for the current time through playCurrent, which also refreshes the
 * image nodes, and only then advances the clock.
 */
package com.brarotra.framework.graphics.skinned2d;

import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.math.Vector3;

public class AnimationPlayer
{
    private final SkinnedModel2D model;
    private final float duration;
    private final JointFrame[] frames;
    private final JointFrame fadeFrame;
    private boolean isLoop;
    private int previousIndex;
    private int nextIndex;
    private float accumulatedTime;
    private float fadeTime;

    // For ori
    private Vector2 fadeStartOri = new Vector2();
    private Vector2 fadeEndOri = new Vector2();
    private float fadeStartOriAngle;
    private float fadeEndOriAngle;
    private boolean oriChanging;

    private Status status = Status.Stopped;

    public AnimationPlayer(Animation animation)
    {
        model = animation.getModel();
        duration = animation.getDuration();
        frames = animation.getFrames();
        fadeFrame = model.createJointFrame();
    }

    public JointFrame[] getFrames()
    {
        return frames;
    }

    public boolean isFadingFinished()
    {
        return !status.equals(Status.Fading);
    }

    public Boolean isLoop()
    {
        return isLoop;
    }

    public void fadePlay(float endOri_x, float endOri_y, float endOriAngle, float frameTime)
    {
        fadeStartOri.set(model.getOri());
        fadeStartOriAngle = model.getOriAngle();
        fadeEndOri.set(endOri_x, endOri_y);
        fadeEndOriAngle = endOriAngle;
        oriChanging = true;
        // fadeFrame must be filled before setPlaying, because setPlaying's update(0) already
        // blends from it.
        model.castFadeFrame(fadeFrame, null);
        setPlaying(frameTime, Status.Fading);
    }

    public void play()
    {
        setPlaying(0.0f, Status.Playing);
    }

    public void playCurrent()
    {
        switch (status)
        {
        case Playing:
            if (previousIndex == nextIndex)
            {
                frames[previousIndex].play(model.joints);
            }
            else
            {
                JointFrame frame1 = frames[previousIndex];
                JointFrame frame2 = frames[nextIndex];
                float delta = accumulatedTime - frame1.time;
                // The ratio equals (t - t1) / (t2 - t1). With keyframes at 0.5 and 1.0 and t =
                // 0.7, it is 0.2 / (0.2 + 0.3) = 0.4.
                JointFrame.playFrame(frame1, frame2, delta / (delta + (frame2.time - accumulatedTime)), model.joints);
            }
            break;
        case Fading:
            // The ratio grows from 0 at the start of the fade. The ori angle difference goes
            // through constrainPi before it is scaled.
            float ratio = accumulatedTime / fadeTime;
            if (oriChanging)
            {
                // fade ori
                float oriAngle = fadeStartOriAngle + ratio * MathUtils.constrainPi(fadeEndOriAngle - fadeStartOriAngle);
                float oriX = fadeStartOri.X + ratio * (fadeEndOri.X - fadeStartOri.X);
                float oriY = fadeStartOri.Y + ratio * (fadeEndOri.Y - fadeStartOri.Y);
                model.setOri(oriX, oriY, oriAngle, false);
            }

            JointFrame.playFrame(fadeFrame, frames[0], ratio, model.joints);
            break;
        }

        model.updateImageNodes();
    }

    public void recordFadePlay(ImageNode imageNode, float endOri_x, float endOri_y, float endOriAngle, float duration)
    {
        Vector3[] positions = model.recordNodesPosition();

        frames[0].play(model.joints);
        if (imageNode == null)
        {
            model.setOri(endOri_x, endOri_y, endOriAngle, false);
        }
        else
        {
            imageNode.update();
            model.setPosition(imageNode, endOri_x, endOri_y, endOriAngle, false);
        }
        // The end ori is read after frames[0] is posed and placed, and the start ori only after
        // castFadeFrame, so the two bracket whatever that call does to the model's ori.
        fadeEndOri.set(model.getOri());
        fadeEndOriAngle = model.getOriAngle();

        model.castFadeFrame(fadeFrame, positions);
        fadeStartOri.set(model.getOri());
        fadeStartOriAngle = model.getOriAngle();
        oriChanging = true;
        setPlaying(duration, Status.Fading);
    }

    public void setLoop(boolean isLoop)
    {
        this.isLoop = isLoop;
    }

    private void setPlaying(float fade, Status newStatus)
    {
        fadeTime = fade;
        accumulatedTime = 0.0f;
        status = newStatus;
        if (!status.equals(Status.Stopped))
        {
            // Poses the model at time zero right away, so a new clip or fade is visible before the
            // next tick.
            update(0);
        }
    }

    public void stop()
    {
        setPlaying(0.0f, Status.Stopped);
    }

    public boolean update(float deltaTime)
    {
        boolean isAnimating = true;
        switch (status)
        {
        case Fading:
            // Posing uses the time before deltaTime is added, so the first tick after a start
            // shows time zero.
            playCurrent();
            accumulatedTime += deltaTime;

            if (accumulatedTime >= fadeTime)
            {
                status = Status.Playing;
                // Leftover fade time carries into playback; for example, a fadeTime of 0.3 reached
                // at 0.35 starts Playing at 0.05.
                accumulatedTime -= fadeTime;
            }
            break;
        case Playing:
            // Finds the first keyframe at or after the current time. Past the last keyframe, both
            // indices clamp to it, and at or before the first keyframe, both point to it, so
            // playCurrent shows that frame unblended.
            for (nextIndex = 0; nextIndex < frames.length; nextIndex++)
            {
                if (frames[nextIndex].time >= accumulatedTime)
                {
                    break;
                }
            }

            if (nextIndex >= frames.length)
            {
                previousIndex = nextIndex = frames.length - 1;
            }
            else if (nextIndex == 0)
            {
                previousIndex = nextIndex;
            }
            else
            {
                previousIndex = nextIndex - 1;
            }

            playCurrent();
            accumulatedTime += deltaTime;

            if (accumulatedTime >= duration)
            {
                if (isLoop)
                {
                    // Looping keeps the overshoot, so 2.1 with a duration of 2.0 resumes at 0.1.
                    // Otherwise the clock clamps to the duration and the player stops.
                    accumulatedTime -= duration;
                }
                else
                {
                    accumulatedTime = duration;
                    status = Status.Stopped;
                }
            }
            break;
        default:
            isAnimating = false;
            break;
        }
        return isAnimating;
    }

    private enum Status
    {
        Fading, Playing, Stopped
    };
}
