/*
 * Plain JVM checks of helpers. They cover resource ids found by reflection over R.array, a
 * fixed-capacity newest-first list, object loading that refuses classes outside the allowed
 * packages, and point-to-polyline distance.
 */
package com.brarotra.framework.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarotra.framework.math.ArrayVectorUtils;
import com.brarotra.framework.math.Vector2;
import com.sk.bomber.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UtilitiesTest
{
	@Test
	public void ioUtilityFindsIdsByPrefixInComparatorOrderAndByName()
	{
		// reverseOrder sorts the matching names descending: button before bomb (u > o), bomb
		// before blood1 (o > l), blood1 before blood (longer), and blood before base (l > a).
		int[] ids = IOUtility.getResourceIdsByPrefix(R.array.class, "altas4_b", Collections.<String>reverseOrder());
		assertArrayEquals(new int[] { R.array.altas4_button, R.array.altas4_bomb, R.array.altas4_blood1,
				R.array.altas4_blood, R.array.altas4_base }, ids);
		assertEquals(Integer.valueOf(R.array.altas4_bomb), IOUtility.getResourceIdByName(R.array.class, "altas4_bomb"));
		// A name with no match gives null rather than throwing.
		assertNull(IOUtility.getResourceIdByName(R.array.class, "altas4_nothing"));
		assertEquals("altas4_bomb", IOUtility.getResourceNameById(R.array.class, R.array.altas4_bomb));
	}
	
	@Test
	public void circulateListKeepsNewestFirstAndDropsOldestWhenFull()
	{
		CirculateList<String> list = new CirculateList<String>(3);
		assertNull(list.getLast());
		list.addFirst("a");
		list.addFirst("b");
		list.addFirst("c");
		// With capacity 3 the fourth add drops "a", the oldest.
		list.addFirst("d");
		
		list.pepareIterate();
		assertEquals("d", list.next());
		assertEquals("c", list.next());
		assertEquals("b", list.next());
		// After the three items, next() returns null instead of throwing.
		assertNull(list.next());
		list.removeLast();
		// removeLast drops "b", which leaves "c" as the oldest.
		assertEquals("c", list.getLast());
	}
	
	@Test
	public void loadObjectBuildsTheProgramsAndPlainJavaClassesOnly() throws Exception
	{
		ArrayList<String> names = new ArrayList<String>(List.of("Ann", "Bob"));
		assertEquals(names, SDUtility.loadObject(written(names), false));
		// A serializable class from outside those packages is refused.
		assertNull(SDUtility.loadObject(written(new File("saves")), false));
	}
	
	private static File written(Object object) throws Exception
	{
		// deleteOnExit removes the temporary file when the JVM stops.
		File file = File.createTempFile("object", ".bin");
		file.deleteOnExit();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
		{
			out.writeObject(object);
		}
		return file;
	}
	
	@Test
	public void distanceToAPolylineIsToItsNearestSegment()
	{
		Vector2 nearest = new Vector2();
		float[] polyline = { 0, 0, 10, 0, 10, 10 };
		// Point (5, 1) is 1 from the first segment (0,0)-(10,0), nearest at (5, 0). The second
		// segment at x 10 is 5 away, so the minimum is 1.
		assertEquals(1, ArrayVectorUtils.distanceBetweenpointSegments(polyline, 5, 1, nearest), 1e-5);
		assertEquals(5, nearest.X, 1e-5);
		assertEquals(0, nearest.Y, 1e-5);
	}
}
