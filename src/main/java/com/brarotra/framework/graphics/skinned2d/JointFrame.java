/*
 * Holds one keyframe pose: jointPositions stores a length and then an angle for each joint, in the
 * order of the joints array it is played onto. play applies the pose directly, and playFrame
 * blends two frames. Both update each joint right after setting it.
 */
package com.brarotra.framework.graphics.skinned2d;

import com.brarotra.framework.math.MathUtils;

public class JointFrame
{
    public float time;
    public float[] jointPositions;

    public static void playFrame(JointFrame frame1, JointFrame frame2, float ratio, Joint[] joints)
    {
        for (int i = 0; i < joints.length; i++)
        {
            Joint joint = joints[i];

            float length1 = frame1.jointPositions[i * 2];
            float length2 = frame2.jointPositions[i * 2];
            float angle1 = frame1.jointPositions[i * 2 + 1];
            float angle2 = frame2.jointPositions[i * 2 + 1];
            // This is a linear blend; for example, lengths of 10 and 20 at ratio 0.25 give 12.5.
            // The angle difference passes through constrainPi first.
            joint.length = length1 + (length2 - length1) * (ratio);
            joint.setAngle(angle1 + MathUtils.constrainPi(angle2 - angle1) * ratio);
            joint.update();
        }
    }

    public void play(Joint[] joints)
    {
        for (int i = 0; i < joints.length; i++)
        {
            Joint joint = joints[i];
            joint.length = jointPositions[i * 2];
            joint.setAngle(jointPositions[i * 2 + 1]);
            joint.update();
        }
    }

    public void scale(float ratio)
    {
        int jointsNumber = jointPositions.length / 2;
        for (int i = 0; i < jointsNumber; i++)
        {
            jointPositions[i * 2] *= ratio;
        }
    }
}
