/*
 * Entity with a centre position, size and angle that is drawn through GraphicsManager, with
 * visibility and priority delegated to a RenderableUtil as in AbstractRenderable. Every move goes
 * through setPosition(float, float) and every angle change through setAngle. On disposal it leaves
 * the render queue before the entity deletion runs.
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;

public abstract class RenderableEntity extends AbstractEntity implements Renderable
{
    protected Vector2 position = new Vector2();
    protected float width, height, angle;
    
    private RenderableUtil rendrableUtil = new RenderableUtil();
    
    @Override
    protected void disposeInternal()
    {
        setVisible(false);
        super.disposeInternal();
    }

    public float getAngle() { return angle; }
    /**
     * Position is the centre and Y grows downward: at (10, 20) with size 4 by 6, left is 8, right
     * 12, top 17 and bottom 23.
     */
    public float getBottom() { return position.Y + 0.5f * height; } 
    public float getHeight() { return height; }
    public float getLeft() { return position.X - 0.5f * width; }

    @Override
    public PRIORITY getPriority()
    {
        return rendrableUtil.getPriority();
    }

    public float getRight() { return position.X + 0.5f * width; }
    public float getTop() { return position.Y - 0.5f * height; }
    public float getWidth() { return width; }
    public float getX() { return position.X; }
    public float getY() { return position.Y; }
    /**
     * The comparisons are strict, so a point exactly on an edge misses; with the box above, x = 12
     * is not a hit. The angle is ignored here.
     */
    public boolean hitTest(float x, float y)
    {
        return Math.abs(x - position.X) < 0.5f * width && Math.abs(y - position.Y) < 0.5f * height;
    }
    public void move(float deltaX, float deltaY) { setPosition(getX() + deltaX, getY() + deltaY); }
    public void rotate(float deltaAngle) { setAngle(angle + deltaAngle); }
    
    public void setAngle(float _angle)
	{
		angle = MathUtils.constrainPi(_angle);
	}
    
    public void setPosition(float x, float y)
	{
		position.X = x;
		position.Y = y;
	}
	
	public void setPosition(float x, float y, float _angle)
	{
	    setPosition(x, y);
	    setAngle(_angle);
	}
	
	/**
	 * Copies the two components; the given vector itself is not kept.
	 */
	public void setPosition(Vector2 _position)
	{
	    setPosition(_position.X, _position.Y);
	}

    public void setPriority(PRIORITY priority)
    {
        rendrableUtil.setPriority(priority);
    }

	public void setSize(float _width, float _height)
	{
		width = _width;
		height = _height;
	}

    public void setVisible(boolean isVisible)
    {
        rendrableUtil.setVisible(this, isVisible);
    }
    
    public void setX(float x) { setPosition(x, position.Y); }
    public void setY(float y) { setPosition(position.X, y); }
}
