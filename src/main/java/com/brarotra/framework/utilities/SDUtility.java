/*
 * Helpers for files on external storage. isSDPresent gates createFile, hasFile and openFile, so
 * those report null or false when storage is not mounted. load and save move whole files as byte
 * arrays and, when asked, XOR every byte with code. loadObject and saveObject layer Java
 * serialization on top of them. setGameName fills the two static folder paths that the getters
 * return, and those paths stay null until it has been called.
 */
package com.brarotra.framework.utilities;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class SDUtility
{
    final static public String Root_Folder_Name = "/sdcard/.skgames/";
    
    /**
     * Null until setGameName runs; getGameFolder passes that null on to its callers.
     */
    static private String Game_Folder_Name = null;
    static private String Game_Image_Folder_Name = null;
    
    public static File createFile(String filename)
    {
        if (!isSDPresent())
            return null;
        
        // Keeps everything up to and including the last slash, so "/sdcard/a/b.dat" gives
        // "/sdcard/a/" as the folder to create. The result of mkdirs is not checked.
        String folder = filename.substring(0, filename.lastIndexOf('/') + 1);
        File dirs = new File(folder);
        if (!dirs.exists())
        {
            dirs.mkdirs();
        }

        File file = new File(filename);
        try
        {
            // createNewFile returns false without an exception when the file already exists, so an
            // existing file is returned as is; save then truncates it by opening a
            // FileOutputStream.
            file.createNewFile();
        }
        catch (IOException e)
        {
            return null;
        }

        return file;
    }
    
    /**
     * Drops the directory part and the last extension, so "/x/level.1.dat" gives "level.1"; a name
     * with no dot keeps everything after the last slash.
     */
    public static String cutShortName(String name)
    {
        int left = name.lastIndexOf('/') + 1;
        int right = name.lastIndexOf('.');
        if (right >= 0)
            return name.substring(left, right);
        return name.substring(left);
    }
    
    /**
     * Appends to both lists in step, so shortNames.get(i) belongs to files.get(i). Directories are
     * included, and the lists are not cleared first. Returns true only if at least one entry was
     * added.
     */
    public static boolean getFiles(String folder, ArrayList<String> shortNames, ArrayList<File> files)
    {
        boolean has = false;
        
        File dirs = new File(folder);
        if (dirs.exists())
        {
            File[] remoteFiles = dirs.listFiles();
            if (remoteFiles != null)
                for(File file : remoteFiles)
                {
                    files.add(file);
                    shortNames.add(cutShortName(file.getName()));
                    has = true;
                }
        }
        
        return has;
    }
    
    /**
     * Unlike getFiles, skips directories and anything else that is not a regular file. It returns
     * an empty list when the folder is missing or cannot be listed.
     */
    public static ArrayList<File> getFilesInsideFolder(String folder)
    {
        ArrayList<File> files = new ArrayList<File>();
        File folderFile = new File(folder);
        if (folderFile.exists())
        {
            File[] fileArray = folderFile.listFiles();
            if (fileArray != null)
                for (File file : fileArray)
                {
                    if (file.isFile())
                        files.add(file);
                }
        }
        
        return files;
    }

    public static String getGameFolder()
    {
        return Game_Folder_Name;
    }

    public static String getImageFolder()
    {
        return Game_Image_Folder_Name;
    }

    public static boolean hasFile(String filename)
    {
        if (!isSDPresent())
            return false;
        
        return new File(filename).exists();
    }

    public static boolean isSDPresent()
    {
        // Any state other than MEDIA_MOUNTED, including read-only mounting, counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static byte[] load(File file, boolean encrypt)
    {
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(file);

            // The buffer is sized from available() and filled with a single read call.
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);

            if (encrypt)
            {
                // XOR with the same key undoes itself: a stored 65 becomes 58 in save (65 ^ 123),
                // and 58 ^ 123 gives 65 back here.
                for (int i = 0; i < bytes.length; i++)
                {
                    bytes[i] ^= code;
                }
            }
            
            return bytes;
        }
        catch (IOException e)
        {
            // Read errors give null rather than an exception; the finally block still closes the
            // stream.
            return null;
        }
        finally
        {
            try
            {
                if (fis != null)
                    fis.close();
            }
            catch (IOException e)
            {

            }
        }
    }

    public static byte[] load(String filename, boolean encrypt)
    {
        File file = openFile(filename);
        // Null when storage is not mounted or the file does not exist.
        return file != null ? load(file, encrypt) : null;
    }

    /**
     * Returns null when the file cannot be read, the class is unknown or the stream is malformed.
     * The cast is unchecked, so a wrong type only shows up as a ClassCastException where the
     * caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public static <T> T loadObject(File file, boolean encrypt)
    {
        T object = null;
        
        byte[] bytes = load(file, encrypt);
        if (bytes != null)
        {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;   
            try
            {
                bais = new ByteArrayInputStream(bytes);
                ois = new SafeObjectInputStream(bais);
                
                object = (T)ois.readObject();
            }
            catch (ClassNotFoundException ex)
            {

            }
            catch (IOException e) 
            {

            }
            finally
            {
                try
                {
                    if (bais != null)
                        bais.close();
                    
                    if (ois != null)
                        ois.close();
                }
                catch (IOException e) 
                {
                    
                }
            }
        }

        return object;
    }

    public static <T> T loadObject(String filename, boolean encrypt)
    {
        File file = openFile(filename);
        // The explicit type argument keeps the conditional expression typed as T.
        return file != null ? SDUtility.<T>loadObject(file, encrypt) : null;
    }

    /**
     * Returns null instead of a File for a path that does not exist.
     */
    public static File openFile(String filename)
    {
        if (!isSDPresent())
            return null;
        
        File file = new File(filename);
        if (!file.exists())
            file = null;

        return file;
    }

    /**
     * index is a position in the array that listFiles returns, the same kind of listing getFiles
     * walks. An index at or beyond the number of entries deletes nothing.
     */
    public static void removeFile(String folder, int index)
    {
        File dirs = new File(folder);
        if (dirs.exists())
        {
            File[] files = dirs.listFiles();
            if (files != null && index < files.length)
                files[index].delete();
        }
    }
    
    public static void removeFiles(String folder, String shortName)
    {
        File dirs = new File(folder);
        if (dirs.exists())
        {
            File[] files = dirs.listFiles();
            if (files != null)
                for(File file : files)
                {
                    // Matches on the short name, so for "save" both "save.dat" and "save.bak" are
                    // deleted.
                    if (cutShortName(file.getName()).equals(shortName))
                        file.delete();
                }
        }
    }
    
    /**
     * Returns false when the file can't be created or written.
     */
    public static boolean save(String filename, byte[] bytes, boolean encrypt)
    {
        // Null here means storage is not mounted or the file could not be created, so the method
        // falls through to false.
        File file = createFile(filename);
        if (file != null)
        {
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(file);
                if (encrypt)
                {
                    // A copy is encrypted, so the caller's array keeps its bytes.
                    bytes = bytes.clone();
                    for (int i = 0; i < bytes.length; i++)
                    {
                        bytes[i] ^= code;
                    }
                }

                fos.write(bytes);
                // The finally block still closes the stream after this return.
                return true;
            }
            catch (IOException e)
            {

            }
            finally
            {
                try
                {
                    if (fos != null)
                        fos.close();
                }
                catch (IOException e)
                {

                }
            }
        }
        return false;
    }

    /**
     * The object is serialized fully into memory before save touches the file, so a serialization
     * error leaves any existing file unchanged. Nothing is returned, so callers cannot see whether
     * the write succeeded.
     */
    public static void saveObject(String filename, Serializable in, boolean encrypt)
    {
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try
        {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(in);

            byte[] bytes = baos.toByteArray();
            save(filename, bytes, encrypt);
        }
        catch (IOException e)
        {

        }
        finally
        {
            try
            {
                if (baos != null)
                    baos.close();

                if (oos != null)
                    oos.close();
            }
            catch (IOException e)
            {
                
            }
        }
    }
    
    public static void setGameName(String gameName)
    {
        // For "bomber" this gives "/sdcard/.skgames/.bomber/" and, on the next line,
        // "/sdcard/.skgames/.bomber/images/".
        Game_Folder_Name = Root_Folder_Name + "." + gameName + '/';
        Game_Image_Folder_Name = Game_Folder_Name + "images" + '/'; 
    }
    
    /**
     * load and save XOR with this single key, so data written with encrypt set must be read with
     * encrypt set.
     */
    public static final byte code = 123;
}
