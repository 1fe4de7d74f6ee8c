// Stand-in for the device's OpenGL ES driver: the GL object a real GLSurfaceView hands its
// renderer. Under Robolectric there is no GPU, so every call is accepted and answers zero
// (false, 0, or an empty string); nothing is drawn.
package com.brarotra.device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class DeviceGL
{
	private DeviceGL()
	{
	}

	/**
	 * A GL object that is also a GL11 and a GL11Ext, as the game's casts require.
	 */
	public static GL10 create()
	{
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class, GL11Ext.class },
				new InvocationHandler()
				{
					@Override
					public Object invoke(Object proxy, Method method, Object[] args)
					{
						Class<?> type = method.getReturnType();
						if (type == boolean.class)
							return false;
						if (type == int.class)
							return 0;
						if (type == float.class)
							return 0f;
						if (type == String.class)
							return "";
						if (method.getName().equals("equals"))
							return proxy == args[0];
						if (method.getName().equals("hashCode"))
							return System.identityHashCode(proxy);
						return null;
					}
				});
	}
}
