package com.brarotra.bomb.levels.layout;

import com.brarotra.bomb.entities.pieces.SoulPiece;
import com.brarotra.bomb.levels.ItemNode;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class LayoutManager
{
	/**
	 * A single shared instance holds the level being built or played. generate fills items block
	 * by block from chosen generators, then sorts them and adds a target. refresh later creates
	 * the pieces in sorted order. The items array, index, count, rowCount and offestY form the
	 * state that generators read back through getBottomMargin, getPreviousXUnit and put while a
	 * level is built.
	 */
	public static final LayoutManager instance = new LayoutManager();

	private LayoutGenerator previousGenerator;
	private LayoutGenerator secondPreviousGenerator;
	private int repeatTime;
	private boolean previoiusIsRandom;

	private int rowCount;
	private int count;
	private int index;
	private LayoutItem[] items;
	private float offestY;
	private HashMap<Integer, ArrayList<LayoutGenerator>> generators;

	public static final int difficulties = 6;

	private LayoutManager()
	{
		// One list is created for each difficulty from 0 to 5. A generator reporting any other
		// difficulty finds no list, and addGenerator then throws NullPointerException.
		generators = new HashMap<Integer, ArrayList<LayoutGenerator>>();
		for (int i = 0; i < difficulties; ++i)
		{
			generators.put(i, new ArrayList<LayoutGenerator>());
		}
	}

	public void addGenerator(LayoutGenerator generator)
	{
		generators.get(generator.getDifficulty()).add(generator);
	}

	public int getPreviousXUnit()
	{
		LayoutItem lastItem = getLastItem();
		return lastItem != null ? ItemNode.toUnit(lastItem.left + 0.5f * lastItem.width) : 0;
	}

	public int getBottomMargin(int estimatedRow)
	{
		LayoutItem lastItem = getLastItem();
		// The result is the last item's top, in units, inside the frame of the current block,
		// minus estimatedRow. Adding estimatedRow back, as SeedLayoutGenerator does, gives where
		// the new block starts.
		return lastItem != null ? ItemNode.toUnit(lastItem.top - (rowCount - estimatedRow) * -ItemNode.unitLength) : 0;
	}

	public LayoutItem getLastItem()
	{
		return index > 0 ? items[index - 1] : null;
	}

	public float refresh(float ragdollY)
	{
		// Creates every item whose bottom lies past ragdollY, stopping at the first one that does
		// not. The return value is progress: for example, 30 of 120 items gives 0.25.
		while (index < count)
		{
			LayoutItem item = items[index];
			if (item.bottom > ragdollY)
			{
				item.create();
				++index;
			}
			else
			{
				break;
			}
		}

		return index / (float)count;
	}

	public void generate(int itemCount, int lowerLimit, int upperLimit)
	{
		rowCount = 0;
		index = 0;
		count = 0;
		// The extra slot is reserved for the target added after the loop.
		items = new LayoutItem[itemCount + 1];
		repeatTime = 1;
		float actualItemCount = itemCount * 0.7f;
		// The loop runs until the array is full. put drops items once capacity is reached, so the
		// last block may be cut short.
		while (count < items.length)
		{
			// The difficulty ramps up from lowerLimit and reaches upperLimit at 70% of itemCount.
			// For example, with limits 0 and 4 and 100 items, count 35 gives 2.0, and the item
			// difficulty is then drawn starting at 1.
			float generatorDifficulty = lowerLimit + (float)count / actualItemCount * (upperLimit - lowerLimit);
			int itemDifficulty = Math.min(MathUtils.randomInt((int)((lowerLimit + generatorDifficulty) / 2), (int)generatorDifficulty + 1), 5);
			LayoutGenerator generator = getGenerator(itemDifficulty);
			if (generator != null)
			{
				rowCount += generator.prepareGeneration();
				offestY = -rowCount * ItemNode.unitLength;
				generator.generate(Math.min(generatorDifficulty, 5));
			}
		}
		Arrays.sort(items, LayoutItem.comparator);
		// Setting index to itemCount means put writes into the spare slot, and getLastItem returns
		// the item with the smallest bottom. Because index equals items.length - 1, no soul can be
		// inserted.
		count = itemCount;
		index = count;

		float size = GraphicsManager.screenWidth(0.2f);
		int unitSize = (int)(size / ItemNode.unitLength);
		ItemNode targetNode = new ItemNode();
		targetNode.LeftUnit = 15 - unitSize;
		// The target is twice unitSize square, centred on column 15, and its top sits its own
		// height plus 8 units beyond the last item's top.
		targetNode.TopUnit = getBottomMargin(0) - unitSize * 2 - 8;
		targetNode.WidthUnit = unitSize * 2;
		targetNode.HeightUnit = unitSize * 2;
		LayoutItem target = targetNode.createLayoutItem(LayoutItem.Type.Target);
		put(target);
		// items[count - 1] is now the target, because addItem raised count to itemCount + 1.
		RagdollManipulator.instance.setMinCameraY(items[count - 1].top - 0.3f * size + GraphicsManager.screenHeight(0.5f));
		index = 0;
		LayoutItem item = items[0];
		// The ragdoll starts centred over the item with the largest bottom.
		RagdollManipulator.instance.setRagdollPosition(item.left + 0.5f * item.width, item.top - GraphicsManager.screenHeight(0.05f));
	}

	public LayoutGenerator getGenerator(int difficulty)
	{
		LayoutGenerator result = null;
		ArrayList<LayoutGenerator> curDifficulty = generators.get(difficulty);
		int difficultyCount = curDifficulty.size();
		if (difficultyCount == 1)
		{
			result = curDifficulty.get(0);
		}
		else if (difficultyCount > 1)
		{
			// Redraws until the pick is neither of the last two generators. Once two picks in a
			// row share the same random-or-fixed kind, the pick must switch kind. A list with a
			// single generator skips these checks.
			do
			{
				result = curDifficulty.get(MathUtils.randomInt(difficultyCount));
			} while ((repeatTime >= 2 && result.isRandom() == previoiusIsRandom)
					|| result == previousGenerator
					|| result == secondPreviousGenerator);
		}

		// repeatTime counts consecutive picks of the same kind. Because generate resets it to 1, a
		// fixed first pick raises it to 2 and forces a random generator next.
		if (result.isRandom() == previoiusIsRandom)
		{
			++repeatTime;
		}
		else
		{
			previoiusIsRandom = !previoiusIsRandom;
			repeatTime = 1;
		}

		secondPreviousGenerator = previousGenerator;
		previousGenerator = result;

		return result;
	}

	public void position(int start)
	{
		index = start;
	}

	public void put(LayoutItem item)
	{
		if (index < items.length)
		{
			LayoutItem newItem = item.copy();
			newItem.top += offestY;
			newItem.bottom += offestY;
			// Sometimes inserts a soul just before the new item. The soul's top lies between the
			// new item's bottom plus a radius and the previous item's bottom minus four radii. It
			// needs a previous item and room for both items.
			if (MathUtils.randomBoolean(4) && !item.type.equals(LayoutItem.Type.Soul))
			{
				if (index > 0 && index < items.length - 1)
				{
					LayoutItem previous = items[index - 1];
					LayoutItem soul = new LayoutItem();
					soul.height = soul.width = 2f * SoulPiece.radius;
					soul.top = MathUtils.random(newItem.bottom + SoulPiece.radius, previous.bottom - 4f * SoulPiece.radius);
					soul.bottom = soul.top + soul.height;
					soul.left = MathUtils.random(ItemNode.leftMargin, ItemNode.righMargin - SoulPiece.radius);
					soul.type = LayoutItem.Type.Soul;
					addItem(soul);
				}
			}

			addItem(newItem);
		}
	}

	private void addItem(LayoutItem newItem)
	{
		if (index < items.length)
		{
			// During generation, count follows the write cursor.
			items[index++] = newItem;
			count = index;
		}
	}

	public void put(LayoutItem[] layout)
	{
		for (LayoutItem item : layout)
		{
			// Each item goes through put, so each one is shifted and may bring a soul with it.
			put(item);
		}
	}
}
