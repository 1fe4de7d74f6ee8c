package com.brarotra.framework.physics;

/**
 * A chain of ground edges: vertices holds flat x,y pairs in screen units.
 */
public class Edges
{
	public float[] vertices;
	
	/**
	 * The number of vertices, that is of x,y pairs.
	 */
	public int getCount()
	{
		return vertices.length / 2;
	}
}
