/*
 * Blends the model's joints between two JointFrames over a set time, or holds a single frame.
 * update advances the blend each tick and refreshes the image nodes.
 */
package com.brarotra.framework.graphics.skinned2d;

public class FrameTransformer
{
    private SkinnedModel2D model;
    private float accumulatedTime;
    private float fadeTime;
    private boolean isPlaying;

    public JointFrame start;
    public JointFrame end;

    public FrameTransformer(SkinnedModel2D model)
    {
        this.model = model;
    }

    public void play(JointFrame frame)
    {
        end = start = frame;
        // Only end is posed, and both fields point to the same frame, so no blend runs until the
        // next play.
        end.play(model.joints);
        isPlaying = false;
    }

    public void play(JointFrame start, JointFrame end, float duration)
    {
        this.start = start;
        this.end = end;
        accumulatedTime = 0.0f;
        fadeTime = duration;
        isPlaying = true;
    }

    public void reset()
    {
        start = end = null;
        isPlaying = false;
    }

    public void update(float deltaTime)
    {
        if (isPlaying)
        {
            accumulatedTime += deltaTime;
            // Clamping the clock makes the last blend exactly ratio 1; for example, a duration of
            // 0.4 with ticks of 0.25 gives ratios 0.625 and then 1.
            if (accumulatedTime >= fadeTime)
            {
                isPlaying = false;
                accumulatedTime = fadeTime;
            }

            float ratio = accumulatedTime / fadeTime;
            JointFrame.playFrame(start, end, ratio, model.joints);
        }
        else
        {
            model.updateJoints();
        }
        model.updateImageNodes();
    }
}
