/*
 * Builds one textured triangle strip for a grid of tiles and draws it. setTile queues tiles and
 * picks the layer's TileSet. initiate turns the queue into GPU texture-coordinate and vertex
 * buffers, then empties it. render positions, scales and draws those buffers each frame. The queue
 * is a static list shared by every layer, so one layer must be filled and initiated before the
 * next one is filled.
 */
package com.brarotra.framework.graphics.tiles;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.LayerMovement;
import com.brarotra.framework.graphics.hardware.HardwareVertexBuffer;
import com.brarotra.framework.resources.AbstractDisposable;
import com.brarotra.framework.utilities.IOUtility;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class TileLayer extends AbstractDisposable
{
	private static final int[] texCoordsEOS = new int[4];
	
	private TileSet tileSet;
	
	private static class Tile
	{
		public int TileSetColumn;
		public int TileSetRow;
		public int Column;
		public int Row;
		
		public Tile(int tileSetColumn, int tileSetRow, int col, int row)
		{
			TileSetColumn = tileSetColumn;
			TileSetRow = tileSetRow;
			Column = col;
			Row = row;
		}
	}
	
	private final static ArrayList<Tile> tileArray = new ArrayList<Tile>();
	
	private int tileCount;
	private final int columnCount;
	private final int rowCount;
	public String name;
	
	private float left;
	private float top;
	private float tileSize;
	
	private HardwareVertexBuffer textureRectThinBuffer;
	private HardwareVertexBuffer verticeRectsBuffer;
	
	private LayerMovement layerMovement;
	
	public TileLayer(int col, int row)
	{
		columnCount = col;
		rowCount = row;
	}

	/**
	 * Expects initiate to have run, since both buffers stay null until then.
	 */
	@Override
	protected void disposeInternal() 
	{
		verticeRectsBuffer.dispose();
		verticeRectsBuffer = null;
		
		textureRectThinBuffer.dispose();
		textureRectThinBuffer = null;
	}

	public int getColumns()
	{
		return columnCount;
	}
	
	public int getRows()
	{
		return rowCount;
	}
	
	/**
	 * Needs at least one queued tile, because each array holds 14 floats per tile minus 6. Each
	 * tile takes 7 vertices: its 4 corners, a repeat of its top-right, and two copies of the next
	 * tile's bottom-left. These extra vertices form zero-area triangles that join the quads into
	 * one strip, so n tiles give 7n-3 vertices.
	 */
	public void initiate()
	{
		//Prepare texture buffer
		tileCount = tileArray.size();
		float[] textureRectThinCoords = new float[tileArray.size() * 14 - 6];
		
		for(int i = 0; i < tileCount; i++)
		{
			Tile tile = tileArray.get(i);
			// The cell origin steps by tile size plus spacing, and each edge is inset by half a
			// texel so sampling stays inside the cell. Example: textureLeft 0, width 16, spacing
			// 1, column 2 and a texture 256 wide give left 35.5/256 and right 50.5/256.
			float left = (tileSet.textureLeft + (tileSet.tileWidth + tileSet.tileSpacing) * tile.TileSetColumn + tileSet.tileSpacing + 0.5f) / tileSet.textureWidthWhole;
			float top = (tileSet.textureTop + (tileSet.tileHeight + tileSet.tileSpacing) * tile.TileSetRow + tileSet.tileSpacing + 0.5f) / tileSet.textureHeightWhole;
			float right = (tileSet.textureLeft + (tileSet.tileWidth + tileSet.tileSpacing) * tile.TileSetColumn + tileSet.tileSpacing + tileSet.tileWidth - 0.5f) / tileSet.textureWidthWhole;
			float bottom = (tileSet.textureTop + (tileSet.tileHeight + tileSet.tileSpacing) * tile.TileSetRow + tileSet.tileSpacing + tileSet.tileHeight - 0.5f) / tileSet.textureHeightWhole;
			
			textureRectThinCoords[i * 14 + 0] = left;
			textureRectThinCoords[i * 14 + 1] = bottom;
			textureRectThinCoords[i * 14 + 2] = left;
			textureRectThinCoords[i * 14 + 3] = top;
			textureRectThinCoords[i * 14 + 4] = right;
			textureRectThinCoords[i * 14 + 5] = bottom;
			textureRectThinCoords[i * 14 + 6] = right;
			textureRectThinCoords[i * 14 + 7] = top;
		}
		
		textureRectThinBuffer = new HardwareVertexBuffer();
		textureRectThinBuffer.fillBufferData(GraphicsManager.getInstance().getGL11(), IOUtility.createFloatBuffer(textureRectThinCoords), GL11.GL_STATIC_DRAW);
		
		
		// Prepare Vertex buffer
		float[] vetricesRects = new float[tileArray.size() * 14 - 6];
		
		for(int i = 0; i < tileCount; i++)
		{
			Tile tile = tileArray.get(i);
			// Vertices are in grid units: each tile is a unit square at its column and row.
			int left = tile.Column;
			int top = tile.Row;
			int right = left + 1;
			int bottom = top + 1;
			
			vetricesRects[i * 14 + 0] = left;
			vetricesRects[i * 14 + 1] = bottom;
			vetricesRects[i * 14 + 2] = left;
			vetricesRects[i * 14 + 3] = top;
			vetricesRects[i * 14 + 4] = right;
			vetricesRects[i * 14 + 5] = bottom;
			vetricesRects[i * 14 + 6] = right;
			vetricesRects[i * 14 + 7] = top;
			if(i < tileCount - 1)
			{
				vetricesRects[i * 14 + 8] = right;
				vetricesRects[i * 14 + 9] = top;
			}
			if (i > 0)
			{
				// Writes this tile's bottom-left into the previous tile's joining slots, after
				// that tile's repeated top-right.
				vetricesRects[i * 14 + 10 - 14] = left;
				vetricesRects[i * 14 + 11 - 14] = bottom;
				vetricesRects[i * 14 + 12 - 14] = left;
				vetricesRects[i * 14 + 13 - 14] = bottom;
			}
		}
		
		verticeRectsBuffer = new HardwareVertexBuffer();
		verticeRectsBuffer.fillBufferData(GraphicsManager.getInstance().getGL11(), FloatBuffer.wrap(vetricesRects), GL11.GL_STATIC_DRAW);
		
		tileArray.clear();
	}
	
	public void render(final GL10 gl)
	{
		// Push and pop keep this layer's transform off other draws. With movement, its deltas
		// shift the origin and its scale multiplies tileSize, and update runs once per render.
		gl.glPushMatrix();
		if (layerMovement != null)
		{
			layerMovement.update();
			gl.glTranslatef(left + layerMovement.getXDelta(), top + layerMovement.getYDelta(), 0);
			gl.glScalef(tileSize * layerMovement.getScale(), tileSize * layerMovement.getScale(), 1);
		}
		else
		{
			gl.glTranslatef(left, top, 0);
			gl.glScalef(tileSize, tileSize, 1);
		}
		
		tileSet.bindTexture();
		
		// Texture Coords
		GL11 gl11 = (GL11) gl;
		textureRectThinBuffer.prepareTexCoordPointer(gl11);
		verticeRectsBuffer.prepareVertexPointer(gl11);
		
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, tileCount * 7 - 3);
		
		gl.glPopMatrix();
	}
	
	public void setLayerMovement(LayerMovement movement)
	{
		layerMovement = movement;
	}
	
	public void setLeftTop(float _left, float _top)
	{
		left = _left;
		top = _top;
	}

	/**
	 * The first call whose index finds a tile set fixes it, and every later index is mapped
	 * against that set. Indices below its firstGid are dropped. Example: firstGid 1, 8 columns and
	 * index 11 give gid 10, cell column 2, row 1.
	 */
	public void setTile(int col, int row, int tileIndex)
	{
		if(tileSet == null)
		{
			tileSet = TilesetManager.getInstance().getTileSet(tileIndex);
			if(tileSet != null)
			{
				texCoordsEOS[2] = tileSet.tileWidth;
				texCoordsEOS[3] = -tileSet.tileHeight;
			}
		}
		
		if(tileSet != null)
		{
			int gid = tileIndex - tileSet.firstGid;
			if(gid >= 0)
				tileArray.add(new Tile(gid % tileSet.tileColumns, gid / tileSet.tileColumns,col, row));
		}
	}

	public void setTileSize(float size)
	{
		tileSize = size;
	}
}
