/*
 * A singleton that turns integer texture ids into bitmaps and sizes, taken from three sources.
 * Image files registered from the SD card get ids in a window of 1000 starting at fileResIdStart.
 * Atlas entries are known to AltasTextureManager, and any other id is a drawable resource.
 * initiated must be called first to set the drawable class and the id window, and it then
 * registers new SD images. getBitmap and getBitmapSize try the sources in that order.
 * getResIdFromName maps names starting with "altas" to atlas sub-resources, then registered files,
 * then the drawable class. Sizes are cached per id, and removeResId drops an id from the cache,
 * the file table and the native TextureManager.
 */
package com.brarotra.framework.graphics.textures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.brarotra.framework.graphics.altas.AltasResource;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.utilities.IOUtility;
import com.brarotra.framework.utilities.SDUtility;
import com.brarotra.ndk.graphics.TextureManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TextureUtility
{
    private static TextureUtility instance = new TextureUtility();
    /**
     * The next id addImageFile will assign; clearImageFiles resets it to fileResIdStart.
     */
    private int currentFileResId;
    private int fileResIdStart;
    private Class drawableClass;
    private boolean isInitiated;
    /**
     * Per-id size cache filled by getTextureSize, including a 1x1 entry for ids whose size could
     * not be read.
     */
    private HashMap<Integer, Vector2> resourceSizeMapping = new HashMap<Integer, Vector2>();
    private HashMap<Integer, TextureFile> imageFiles = new HashMap<Integer, TextureFile>();

    /**
     * Decodes the whole atlas image, copies out this entry's rectangle, then recycles the full
     * atlas bitmap unless the rectangle covers all of it and the copy is that same bitmap.
     */
    private static Bitmap getAltasBitmap(int resourceId)
    {
        AltasResource altasResource = AltasTextureManager.getInstance().getAltasResource(Integer.valueOf(resourceId));
        // The atlas page's own id goes back through getBitmap's dispatch to be decoded.
        Bitmap bitmap = getBitmap(altasResource.getAltasResourceId());
        Bitmap result = null;
        if (bitmap != null)
        {
            result = Bitmap.createBitmap(bitmap, altasResource.getLeft(), altasResource.getTop(),
                    altasResource.getWidth(), altasResource.getHeight());
            if (result != bitmap)
                bitmap.recycle();
        }
        return result;
    }

    public static Bitmap getBitmap(Context context, Integer textureId)
    {
        Bitmap bitmap = null;
        // A null, zero or negative id yields null without any decoding.
        if (textureId != null && textureId > 0)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Turns off density scaling, so the bitmap keeps the pixel size stored in the source.
            options.inScaled = false;
            // The file window is checked first, so any id falling numerically inside it is treated
            // as a file id. An id in the window with no registered file gives a null imageFile,
            // and the next line throws NullPointerException.
            if (isResIdInsideFiles(textureId))
            {
                TextureFile imageFile = getInstance().imageFiles.get(textureId);
                try (FileInputStream stream = new FileInputStream(imageFile.file))
                {
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                }
                catch (IOException e)
                {
                }
            }
            else if (AltasTextureManager.getInstance().isIdInside(textureId))
            {
                bitmap = getAltasBitmap(textureId);
            }
            else
            {
                bitmap = BitmapFactory.decodeResource(context.getResources(), textureId, options);
            }
        }

        return bitmap;
    }

    public static Bitmap getBitmap(Integer textureId)
    {
        return getBitmap(UIUtility.getMainAcitvity(), textureId);
    }

    public static Vector2 getBitmapSize(Integer textureId)
    {
        Vector2 size = null;
        if (textureId != null && textureId > 0)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            // Only the header is decoded: outWidth and outHeight are filled and no pixels are
            // allocated. If decoding fails, Android sets them to -1, so the size can be (-1, -1)
            // rather than null.
            options.inJustDecodeBounds = true;
            if (isResIdInsideFiles(textureId))
            {
                TextureFile imageFile = getInstance().imageFiles.get(textureId);
                try (FileInputStream stream = new FileInputStream(imageFile.file))
                {
                    BitmapFactory.decodeStream(stream, null, options);
                    size = new Vector2(options.outWidth, options.outHeight);
                }
                catch (IOException e)
                {
                }
            }
            else if (AltasTextureManager.getInstance().isIdInside(textureId))
            {
                // Atlas sizes come from the rectangle's metadata, with no decoding.
                AltasResource altasResource = AltasTextureManager.getInstance().getAltasResource(textureId);
                size = new Vector2(altasResource.getWidth(), altasResource.getHeight());
            }
            else
            {
                Context context = UIUtility.getMainAcitvity();
                BitmapFactory.decodeResource(context.getResources(), textureId, options);
                size = new Vector2(options.outWidth, options.outHeight);
            }
        }

        return size;
    }

    public static Bitmap getChopedBitmap(int textureId, int left, int top, int width, int height)
    {
        Bitmap bitmap = getBitmap(textureId);
        Bitmap result = null;
        if (bitmap != null)
        {
            result = Bitmap.createBitmap(bitmap, left, top, width, height);
            // createBitmap can return its source when the rectangle covers the whole image. The
            // source is recycled only when it is a separate object, so the returned bitmap is
            // never recycled here.
            if (result != bitmap)
                bitmap.recycle();
        }
        return result;
    }

    /**
     * No recycling here, because the source bitmap belongs to the drawable.
     */
    public static Bitmap getChopedBitmap(BitmapDrawable bitmapDrawable, int left, int top, int width, int height)
    {
        Bitmap originBitmap = null;
        if (bitmapDrawable != null)
            originBitmap = bitmapDrawable.getBitmap();
        if (originBitmap != null)
            return Bitmap.createBitmap(originBitmap, left, top, width, height);
        return null;
    }

    public static Bitmap getCropedScaledBitmap(int textureId, int cropedLeft, int cropedTop, int cropedWidth,
            int cropedHeight, int scaledWidth, int scaledHeight)
    {
        Bitmap result = getChopedBitmap(textureId, cropedLeft, cropedTop, cropedWidth, cropedHeight);
        return (result != null) ? Bitmap.createScaledBitmap(result, scaledWidth, scaledHeight, false) : null;
    }

    public static TextureUtility getInstance()
    {
        return instance;
    }

    public static Bitmap getScaledBitmap(BitmapDrawable bitmapDrawable, int newWidth, int newHeight)
    {
        Bitmap originBitmap = null;
        if (bitmapDrawable != null)
            originBitmap = bitmapDrawable.getBitmap();
        if (originBitmap != null)
            return Bitmap.createScaledBitmap(originBitmap, newWidth, newHeight, false);
        return null;
    }

    public static Bitmap getScaledBitmap(int textureId, int newWidth, int newHeight)
    {
        Bitmap bitmap = getBitmap(textureId);
        Bitmap result = null;
        if (bitmap != null)
        {
            result = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            if (result != bitmap)
                bitmap.recycle();
        }
        return result;
    }

    /**
     * Scales first and then crops, so the crop rectangle is in scaled pixels. Example: a 200x100
     * image scaled to 100x50 and cropped at (0, 0, 50, 50) yields the left half of the original.
     */
    public static Bitmap getScaledCropedBitmap(int textureId, int scaledWidth, int scaledHeight, int cropedLeft,
            int cropedTop, int cropedWidth, int cropedHeight)
    {
        Bitmap resultBitmap = null;
        Bitmap bitmap = getBitmap(textureId);
        if (bitmap != null)
        {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
            if (scaledBitmap != bitmap)
                bitmap.recycle();
            resultBitmap = Bitmap.createBitmap(scaledBitmap, cropedLeft, cropedTop, cropedWidth, cropedHeight);
            if (resultBitmap != scaledBitmap)
                scaledBitmap.recycle();
        }
        return resultBitmap;
    }

    private static boolean isResIdInsideFiles(Integer textureId)
    {
        int delta = textureId - getInstance().fileResIdStart;
        // Example: with fileResIdStart 5000, ids 5000 to 5999 count as file ids.
        return delta >= 0 && delta < 1000;
    }

    /**
     * Linear scan over the file table. With duplicate names, the match returned depends on HashMap
     * iteration order.
     */
    private Integer tryGetResIdFromImageFiles(String name)
    {
        Set<Map.Entry<Integer, TextureFile>> entrySet = imageFiles.entrySet();
        for (Map.Entry<Integer, TextureFile> entry : entrySet)
        {
            if (entry.getValue().name.equals(name))
                return entry.getKey();
        }

        return null;
    }

    private TextureUtility()
    {
    }

    public int addImageFile(File file, String name)
    {
        imageFiles.put(currentFileResId, new TextureFile(file, name));
        // Post-increment returns the id just stored. Example: starting at 5000, the first file
        // gets 5000 and the counter becomes 5001.
        return currentFileResId++;
    }

    public void clearImageFiles()
    {
        if (!imageFiles.isEmpty())
        {
            // Keys are copied to an array first because removeResId changes imageFiles, and
            // iterating the live key set would throw ConcurrentModificationException.
            Integer[] ids = new Integer[imageFiles.size()];
            imageFiles.keySet().toArray(ids);
            for (Integer id : ids)
            {
                removeResId(id);
            }
        }

        // Ids are reused after a clear.
        currentFileResId = fileResIdStart;
    }

    public Integer getDrawableResourceId(String name)
    {
        Integer fileResId = tryGetResIdFromImageFiles(name);
        // Registered files are checked first, so a file shadows a drawable of the same name.
        return (fileResId) != null ? fileResId : IOUtility.getResourceIdByName(drawableClass, name);
    }

    public int getResIdFromName(String textureName)
    {
        // The Integer from getDrawableResourceId is auto-unboxed here, so a null result throws
        // NullPointerException.
        return (textureName.indexOf("altas") == 0) ? AltasTextureManager.getInstance()
                .getAltasResource(textureName).getSubResourceId() : getDrawableResourceId(textureName);
    }

    public Vector2 getTextureSize(Integer textureId)
    {
        if (!resourceSizeMapping.containsKey(textureId))
        {
            // A failed lookup is cached as 1x1, so it is not retried until removeResId evicts that
            // id.
            Vector2 size = getBitmapSize(textureId);
            if (size != null)
                resourceSizeMapping.put(textureId, size);
            else
                resourceSizeMapping.put(textureId, new Vector2(1, 1));
        }
        return resourceSizeMapping.get(textureId);
    }

    public void initiated(Class drawableClass, int fileResIdStart)
    {
        // Only the first call stores the arguments; later calls ignore them but still resync the
        // SD folder.
        if (!isInitiated)
        {
            this.drawableClass = drawableClass;
            this.fileResIdStart = fileResIdStart;
            this.currentFileResId = this.fileResIdStart;
            isInitiated = true;
        }

        syncImagesFromSD();
    }

    public void loadImagesFromSDFolder(String folderPath)
    {
        ArrayList<File> files = new ArrayList<File>();
        ArrayList<String> names = new ArrayList<String>();
        SDUtility.getFiles(folderPath, names, files);
        for (int i = 0; i < names.size(); i++)
        {
            Integer resId = tryGetResIdFromImageFiles(names.get(i));
            // Names that are already registered are skipped, so repeated syncs add only new files.
            // Files removed from the folder stay registered.
            if (resId == null)
                addImageFile(files.get(i), names.get(i));
        }
    }

    public void removeImageFile(String name)
    {
        Integer fileResId = tryGetResIdFromImageFiles(name);
        if (fileResId != null)
            removeResId(fileResId);
    }

    public void removeResId(Integer resId)
    {
        resourceSizeMapping.remove(resId);
        imageFiles.remove(resId);
        // Also releases the native texture held for this id.
        TextureManager.getInstance().removeTexture(resId);
    }

    public void syncImagesFromSD()
    {
        loadImagesFromSDFolder(SDUtility.getImageFolder());
    }

    private static class TextureFile
    {
        public File file;
        public String name;

        public TextureFile(File file, String name)
        {
            super();
            this.file = file;
            this.name = name;
        }
    }
}
