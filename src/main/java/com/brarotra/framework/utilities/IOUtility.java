package com.brarotra.framework.utilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Resource ids are read from the static int fields of an R class (R.xml, R.array, ...), by field
 * name.
 */
public class IOUtility
{
	/**
	 * A direct buffer in native byte order, as GL pointer calls need, holding a copy of values
	 * and positioned at 0.
	 */
	public static FloatBuffer createFloatBuffer(float[] values)
	{
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
	
	/**
	 * Null when the class has no such field.
	 */
	public static Integer getResourceIdByName(Class<?> rClass, String name)
	{
		if (rClass == null)
			return null;
		try
		{
			return rClass.getField(name).getInt(null);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * The ids of the fields whose names start with prefix, ordered by nameComparator applied to
	 * the names (in no set order when it is null). R lists names alphabetically, so level10 would
	 * come before level2 without a comparator.
	 */
	public static int[] getResourceIdsByPrefix(Class<?> rClass, String prefix, Comparator<String> nameComparator)
	{
		ArrayList<String> names = new ArrayList<String>();
		for (Field field : rClass.getFields())
		{
			if (isResourceId(field) && field.getName().startsWith(prefix))
				names.add(field.getName());
		}
		if (nameComparator != null)
			Collections.sort(names, nameComparator);
		
		int[] ids = new int[names.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = getResourceIdByName(rClass, names.get(i));
		return ids;
	}
	
	/**
	 * Null when no field holds the id.
	 */
	public static String getResourceNameById(Class<?> rClass, Integer id)
	{
		try
		{
			for (Field field : rClass.getFields())
			{
				if (isResourceId(field) && field.getInt(null) == id)
					return field.getName();
			}
		}
		catch (IllegalAccessException e)
		{
		}
		return null;
	}
	
	private static boolean isResourceId(Field field)
	{
		return Modifier.isStatic(field.getModifiers()) && field.getType() == int.class;
	}
}
