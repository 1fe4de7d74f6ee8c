package com.brarotra.framework.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An ObjectInputStream that builds only classes of this program (com.brarotra), of java.lang and
 * of java.util, and arrays of those or of primitives. Any other class named in the stream is
 * refused with an InvalidClassException before it is loaded.
 */
public class SafeObjectInputStream extends ObjectInputStream
{
    public SafeObjectInputStream(InputStream in) throws IOException
    {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        // Array names lose their brackets: "[I" leaves "I", "[Ljava.lang.String;" leaves
        // "java.lang.String".
        String name = desc.getName().replaceAll("^\\[+L?|;$", "");
        String packageName = name.substring(0, Math.max(0, name.lastIndexOf('.')));
        if (name.length() > 1 && !packageName.equals("java.lang") && !packageName.equals("java.util")
                && !name.startsWith("com.brarotra."))
            throw new InvalidClassException(desc.getName(), "class not allowed in this stream");
        return super.resolveClass(desc);
    }
}
