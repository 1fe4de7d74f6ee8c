/*
 * Parses one skeletal animation clip from an XML Frames element into keyframes and exposes its
 * timing. loadFrames reads the header attributes first. It then reads each child element as one
 * keyframe whose Pos attribute holds a length and an angle for each joint of the owning
 * SkinnedModel2D. AnimationPlayer samples and blends the resulting JointFrame array, and scale
 * rescales the lengths of every keyframe in place.
 */
package com.brarotra.framework.graphics.skinned2d;

import android.content.res.XmlResourceParser;

import com.brarotra.framework.levels.LevelScriptReader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Animation
{
    private final SkinnedModel2D model;

    private String name;
    private int fps;
    private float duration;
    private float singleFrameTime;
    private JointFrame[] frames;

    public Animation(SkinnedModel2D model)
    {
        this.model = model;
    }

    public float getDuration()
    {
        return duration;
    }

    public int getFPS()
    {
        return fps;
    }

    public JointFrame[] getFrames()
    {
        return frames;
    }

    public SkinnedModel2D getModel()
    {
        return model;
    }

    public String getName()
    {
        return name;
    }

    public void loadFrames(XmlResourceParser xml) throws XmlPullParserException, IOException
    {
        LevelScriptReader.xmlRequireStartTag(xml, "Frames");
        setName(LevelScriptReader.getString(xml, "Name"));
        // setFPS must run before the duration line, because duration multiplies the frame Count by
        // the singleFrameTime that setFPS sets; for example, FPS 30 and Count 60 give 60 × (1/30)
        // = 2.0.
        setFPS(LevelScriptReader.getInt(xml, "FPS", 0));
        duration = LevelScriptReader.getInt(xml, "Count", 0) * singleFrameTime;

        frames = new JointFrame[LevelScriptReader.getInt(xml, "KeyCount", 0)];
        int frameIndex = 0;
        int jointCount = model.joints.length;
        // Each sibling start tag is one keyframe. After it is read, nextTag moves onto its end
        // tag, so the loop ends at the closing Frames tag.
        while (xml.nextTag() == XmlPullParser.START_TAG)
        {
            JointFrame frame = new JointFrame();
            frame.time = LevelScriptReader.getFloat(xml, "Time", 0);
            frame.jointPositions = new float[jointCount * 2];

            // Each entry is "length angle", entries separated by commas
            String[] texts = LevelScriptReader.getString(xml, "Pos").split(",");
            for (int i = 0; i < texts.length; i++)
            {
                String text = texts[i];
                int spaceIndex = text.indexOf(' ');
                float length = Float.parseFloat(text.substring(0, spaceIndex));
                float angle = Float.parseFloat(text.substring(spaceIndex + 1, text.length()));
                // Entry i fills slots 2i and 2i+1, so "10 0.5,20 1.2" yields [10, 0.5, 20, 1.2].
                // Joints without an entry keep 0.
                frame.jointPositions[i * 2] = length;
                frame.jointPositions[i * 2 + 1] = angle;
            }
            frames[frameIndex] = frame;
            xml.nextTag();
            frameIndex++;
        }
    }

    public void scale(float ratio)
    {
        for (int index = 0; index < frames.length; index++)
        {
            frames[index].scale(ratio);
        }
    }

    public void setFPS(int fps)
    {
        this.fps = fps;
        singleFrameTime = 1.0f / this.fps;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
