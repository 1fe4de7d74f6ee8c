/*
 * Declares native entry points for the app lifecycle (start, device reset, per-frame step, end)
 * and for passing file, texture and animation data. Two static helpers report texture sizes as one
 * int, with the width in the high 16 bits and the height in the low 16 bits.
 */
package com.brarotra.ndk;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.math.Vector2;

import java.io.FileDescriptor;

import javax.microedition.khronos.opengles.GL10;

public class JNILibrary
{
    public static GL10 gl;
    public static int screenWidth;
    public static int screenHeight;
    
    public static final native void appStart();

    public static final native void deviceReset(int width, int height);

    public static final native void step(float frameTime);

    public static final native void appEnd();
    
    public static final native void passNativeFileInfo(int resId, FileDescriptor fd, int offset, int length);
    
    public static final native void setTextureData(int[] data);

    public static final native void setAnimationData(int[] data);
    
    public static final native void bindTexture(int resId);
    
    public static int texImage2D(int resId)
    {
        Bitmap bitmap = TextureUtility.getBitmap(resId);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A 512×256 bitmap gives (512 << 16) | 256 = 33554688; this only unpacks cleanly while
        // both sides stay below 65536.
        int texSize = (width << 16) | height;
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // The pixels are already uploaded to the bound GL texture, so the bitmap is recycled and
        // must not be used afterwards.
        bitmap.recycle();
        return texSize;
    }
    
    public static int getTexSize(int resId)
    {
        Vector2 texSize = TextureUtility.getInstance().getTextureSize(resId);
        // The float sizes are truncated to int before packing, in the same layout as texImage2D.
        int width = (int)texSize.X;
        int height = (int)texSize.Y;
        return (width << 16) | height;
    }
}
