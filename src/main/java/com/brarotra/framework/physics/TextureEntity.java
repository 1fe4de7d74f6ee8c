/*
 * A physics entity drawn as a single Sprite2D, with the sprite's position, angle and size kept in
 * step with the entity. update only syncs from physics; each sync pushes the resulting pose into
 * the sprite, and render draws the sprite. Size changes made through the sprite are copied back
 * into the entity with super.setSize. Events are ignored.
 */
package com.brarotra.framework.physics;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class TextureEntity extends PhysicsalRenderableListenerEntity
{
    protected Sprite2D texture;
    
    public TextureEntity()
    {
        texture = new Sprite2D();
    }
    
    public TextureEntity(float width, float height)
    {
        texture = new Sprite2D(width, height);
        // super.setSize is used because the sprite was already built with this size.
        super.setSize(width, height);
    }
    
    public TextureEntity(int texId)
    {
        texture = new Sprite2D();
        texture.setTexId(texId);
    }

    @Override
    public void HandleEvent(AbstractEvent evt)
    {
        
    }
    
    @Override
    public void SyncPhysicsPosition()
    {
        super.SyncPhysicsPosition();
        // The sync writes the position fields directly, so this is where the sprite picks up
        // motion from physics.
        texture.setPosition(position.X, position.Y, angle);
    }

    public Sprite2D getSprite()
    {
        return texture;
    }

    @Override
    public void render(GL10 gl, float elapsed)
    {
        // The GL handle is not used; the sprite draws itself.
        texture.render(elapsed);
    }
    
    @Override
    public void setAngle(float angle) 
    {
        super.setAngle(angle);
        texture.setAngle(angle);
    }
    
    public void setCenterBottom(float x, float y)
    {
        // The position is the center. For height 40 and y 100 the center goes to 80, and
        // setCenterTop would give 120.
        setPosition(x, y - 0.5f*getHeight());
    }
    
    public void setCenterTop(float x, float y)
    {
        setPosition(x, y + 0.5f*getHeight());
    }

    public void setColor(float r, float g, float b)
    {
        texture.setColor(r, g, b);
    }
    
    public void setHeightConstrainProportion(float height)
    {
        // The sprite works out the other dimension to keep its proportions, and the entity copies
        // both sizes back.
        texture.setHeightConstrainProportion(height);
        super.setSize(texture.getWidth(), texture.getHeight());
    }
    
    public void setOpacity(float alpha)
    {
        texture.setAlpha(alpha);
    }
    
    @Override
    public void setPosition(float x, float y) 
    {
        // The base setter also moves the physics body; the sprite is then given the same point.
        super.setPosition(x, y);
        texture.setPosition(x, y);
    }

    @Override
    public void setSize(float x, float y)
    {
        texture.setSize(x, y);
        super.setSize(x, y);
    }
    
    public void setSizeByPixelScale(float scale)
    {
        texture.setSizeByPixelScale(scale);
        super.setSize(texture.getWidth(), texture.getHeight());
    }
    
    public void setTexId(int id)
    {
        texture.setTexId(id);
    }

    public void setWidthConstrainProportion(float width)
    {
        texture.setWidthConstrainProportion(width);
        super.setSize(texture.getWidth(), texture.getHeight());
    }
    
    @Override
    public void update(float elapsed)
    {
        // Per-frame behaviour is just the physics sync, which also updates the sprite.
        SyncPhysicsPosition();
    }
}
