package com.brarotra.bomb.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import com.brarotra.bomb.entities.PiecePool;
import com.brarotra.bomb.entities.pieces.AbstractPiece;
import com.brarotra.bomb.entities.pieces.BombPiece;
import com.brarotra.bomb.entities.pieces.BrickPiece;
import com.brarotra.bomb.entities.pieces.SolidPiece;
import com.brarotra.bomb.entities.pieces.TargetPiece;
import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.bomb.levels.layout.LayoutManager;
import com.brarotra.bomb.scenes.PlayingScene;
import com.brarotra.bomber.Device;
import com.brarotra.framework.levels.LevelCategory;
import com.brarotra.framework.levels.LevelScriptReader;
import com.brarotra.framework.ui.UIUtility;
import com.sk.bomber.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;


@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest
{
	private final LevelScriptReader reader = new LevelScriptReader();

	/**
	 * The game as it starts, which reads the levels; then the parsers LevelManager registers.
	 */
	@Before
	public void setUp()
	{
		new Device();

		for (PieceNodeParser parser : new PieceNodeParser[] { new RootItem(), new StaticBaseItem(), new RectItem(),
				new SpringItem(), new CircleItem(), new PowerupItem(), new BalloonItem() })
			reader.addParser(parser);
	}

	/**
	 * Reads one file as LevelManager does and returns the kinds of its items in file order.
	 */
	private List<LayoutItem.Type> read(XmlResourceParser xml)
	{
		PieceNodeParser.prepareGenerator();
		reader.read(xml);
		List<LayoutItem.Type> kinds = new ArrayList<LayoutItem.Type>();
		for (LayoutItem item : PieceNodeParser.nodes)
			kinds.add(item.type);
		return kinds;
	}

	/**
	 * Every level file is read whole, and together they hold each difficulty and every kind; a
	 * difficulty with no file would hang loadLevel. Then the first and the last entry of the level
	 * table, as PlayingScene builds them: every item made into a piece in layout order ends with
	 * the target, and blocks read from the files are among them.
	 */
	@Test
	public void levelFilesCoverEachDifficultyAndKindAndLoadLevelLaysThemOutUnderTheTarget() throws Exception
	{
		Set<Integer> difficulties = new TreeSet<Integer>();
		Set<LayoutItem.Type> kinds = EnumSet.noneOf(LayoutItem.Type.class);
		for (int id : new LevelCategory(R.xml.class, "level").getLevelIds())
		{
			int itemTags = 0;
			XmlResourceParser xml = UIUtility.getResources().getXml(id);
			while (LevelScriptReader.moveToStartTag(xml))
				if (xml.getName().equals("Item"))
					itemTags++;

			List<LayoutItem.Type> items = read(UIUtility.getResources().getXml(id));
			assertEquals(itemTags, items.size());
			kinds.addAll(items);
			difficulties.add(PieceNodeParser.getGenerator().getDifficulty());
		}
		assertEquals(List.of(0, 1, 2, 3, 4, 5), new ArrayList<Integer>(difficulties));
		assertEquals(EnumSet.complementOf(EnumSet.of(LayoutItem.Type.Target, LayoutItem.Type.Rocket,
				LayoutItem.Type.AutoFlying)), kinds);

		LevelManager.getInstance().initiate();
		for (int index : new int[] { 0, 8 })
		{
			PlayingScene.instance.buyLife();
			LevelManager.getInstance().loadLevel(index);
			LayoutManager.instance.refresh(-Float.MAX_VALUE);

			LinkedList<AbstractPiece> pieces = PiecePool.instance.getActiveItems();
			assertTrue(pieces.getLast() instanceof TargetPiece);
			assertTrue(pieces.stream().anyMatch(
					piece -> piece instanceof SolidPiece || piece instanceof BrickPiece || piece instanceof BombPiece));
		}
	}

	/**
	 * An unknown element is passed over and its children still read; an unknown child of a group
	 * ends the file, keeping the items before it. The file is text, read by a pull parser behind
	 * the resource parser type the reader takes.
	 */
	@Test
	public void unknownElementsKeepTheItemsReadSoFar() throws Exception
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader("<ROOT Difficulty=\"2\" RowCount=\"20\">"
				+ "<Note><BaseMItem><Item LeftUnit=\"1.0\" WidthUnit=\"3.0\"/></BaseMItem></Note>"
				+ "<BrickMItem><Item WidthUnit=\"8.0\" HeightUnit=\"2.0\"/><Spike/><Item/></BrickMItem>"
				+ "<PowerupMItem><Item/></PowerupMItem></ROOT>"));
		AttributeSet attributes = Xml.asAttributeSet(parser);
		XmlResourceParser xml = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { XmlResourceParser.class },
				(proxy, method, args) ->
				{
					try
					{
						return method.getDeclaringClass() == AttributeSet.class ? method.invoke(attributes, args)
								: method.getName().equals("close") ? null : method.invoke(parser, args);
					}
					catch (InvocationTargetException e)
					{
						throw e.getCause();
					}
				});

		assertEquals(List.of(LayoutItem.Type.Solid, LayoutItem.Type.Brick), read(xml));
		assertEquals(2, PieceNodeParser.getGenerator().getDifficulty());
		// A brick stands upright: its longer side becomes its height.
		LayoutItem brick = PieceNodeParser.nodes.get(1);
		assertEquals(BrickPiece.thick, brick.width, 1e-4);
		assertEquals(8 * ItemNode.unitLength, brick.height, 1e-3);
		assertEquals(brick.top + brick.height, brick.bottom, 1e-3);
	}
}
