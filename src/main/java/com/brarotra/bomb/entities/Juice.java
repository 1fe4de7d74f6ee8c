/*
 * A red sprite that fades and shrinks. initiate places it and resets alpha and scale, and update
 * lowers alpha by fadingSpeed per unit of time. render clamps alpha to maxAlpha, scales the red
 * tint and the opacity by it, and shrinks the sprite once alpha drops below 0.6. isFinished is
 * true once alpha reaches 0.1.
 */
package com.brarotra.bomb.entities;

import com.brarotra.ndk.graphics.Sprite2D;

public class Juice
{
    private final float maxAlpha = 1f;
    private final float fadingSpeed = 1f;

    protected float alpha = 1.5f;

    private float[] originalColor =
    { 1f, 0, 0 };
    
    protected Sprite2D texture = new Sprite2D();

    private float scale;

    public Juice()
    {
    }
    
    public void initiate(float x, float y, float height, int texId)
    {
        texture.setTexId(texId);
        texture.setHeightConstrainProportion(height);
        texture.setPosition(x, y);
        texture.setScale(1f);

        alpha = maxAlpha;
        scale = 1f;
    }

    public boolean isFinished()
    {
        return alpha <= 0.1f;
    }

    public void render(float deltaTime)
    {
        // With alpha starting at 1, shrinking begins after 0.4 time units, and by the time the
        // sprite finishes at 0.9, scale has fallen to about 0.5.
        if (alpha < 0.6f)
        {
            scale -= deltaTime;
            texture.setScale(scale);
        }
        
        float correctedAlpha = alpha;
        if (alpha > maxAlpha)
            correctedAlpha = maxAlpha;
        
        // All channels are multiplied by alpha, so the red darkens as it fades.
        texture.setColor(originalColor[0] * correctedAlpha, originalColor[1] * correctedAlpha, originalColor[2] * correctedAlpha, correctedAlpha);
        texture.render(deltaTime);
    }

    public void update(float timeDelta)
    {
        alpha -= fadingSpeed * timeDelta;
    }
}
