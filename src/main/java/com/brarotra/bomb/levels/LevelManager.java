/*
 * A singleton that builds the pool of layout generators once and then asks LayoutManager to
 * generate each level. initiate registers one node parser per item tag and reads each level XML
 * resource into its own FixedLayoutGenerator. It then adds hand-configured pure and hybrid
 * generators built from shared seeds. loadLevel picks a row of levelInfos for the level index,
 * resets and speeds up the ragdoll manipulator, and requests a layout with that row's item count
 * and difficulty range.
 */
package com.brarotra.bomb.levels;

import com.brarotra.bomb.levels.layout.HorizontalStickSeed;
import com.brarotra.bomb.levels.layout.HybridLayoutGenerator;
import com.brarotra.bomb.levels.layout.LayoutItem;
import com.brarotra.bomb.levels.layout.LayoutManager;
import com.brarotra.bomb.levels.layout.PureLayoutGenerator;
import com.brarotra.bomb.levels.layout.RoundSeed;
import com.brarotra.bomb.levels.layout.Seed;
import com.brarotra.bomb.levels.layout.VerticalStickSeed;
import com.brarotra.bomb.manipulation.RagdollManipulator;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.levels.LevelCategory;
import com.brarotra.framework.levels.LevelScriptReader;
import com.brarotra.framework.ui.UIUtility;
import com.sk.bomber.R;

public class LevelManager implements EventListener
{
	public static final String LevelIndexConfig = "CurrentLevelIndex";

	private static LevelManager instance = new LevelManager();

	/**
	 * Guards initiate so a second call does not register every generator again.
	 */
	private boolean isInitiated = false;

	/**
	 * One entry per level index, holding the item count, start difficulty and end difficulty.
	 * Indexes past the last entry reuse that entry.
	 */
	private LevelInfo[] levelInfos = new LevelInfo[] 
	{
			new LevelInfo(64, 0, 3),
			new LevelInfo(128, 0, 5),
			new LevelInfo(192, 1, 7),
			new LevelInfo(224, 1, 8),
			new LevelInfo(256, 2, 9),
			new LevelInfo(288, 2, 9),
			new LevelInfo(320, 2, 10),
			new LevelInfo(352, 2, 10),
			new LevelInfo(400, 2, 11)
	};
			
			
	public static LevelManager getInstance()
	{
		return instance;
	}

	private LevelManager()
	{
	}

	public void initiate()
	{
		if (isInitiated)
		{
			return;
		}

		// 读取关卡模板
		LevelScriptReader levelReader = new LevelScriptReader();
		// All parsers are registered on one reader, and each reports the tag it handles through
		// getNodeName. They all write into the static list and generator of PieceNodeParser.
		PieceNodeParser[] nodeParsers = new PieceNodeParser[] 
				{
				new RootItem(), new StaticBaseItem(), new RectItem(), new SpringItem(), new CircleItem(), new PowerupItem(), new BalloonItem()
		};
		for (PieceNodeParser nodeParser : nodeParsers)
		{
			levelReader.addParser(nodeParser);
		}

		// Resource IDs of the level files, as collected by searchLevelsFromContext.
		int[] levelList = searchLevelsFromContext("level");
		for (int levelId : levelList)
		{
			// prepareGenerator must run before each read. It resets the static item list and
			// creates a new generator, so items from one file never leak into the next.
			// getGenerator then freezes the collected items into that generator before it is
			// added.
			PieceNodeParser.prepareGenerator();
			levelReader.read(UIUtility.getMainAcitvity().getResources().getXml(levelId));
			LayoutManager.instance.addGenerator(PieceNodeParser.getGenerator());
		}

		// 预设的关卡
		Seed climb_stick = new VerticalStickSeed(LayoutItem.Type.Climb, 20, 40, 6, 15);
		Seed lever_stick = new HorizontalStickSeed(LayoutItem.Type.Lever, 6, 8, 12, 16);
		Seed balloon = new VerticalStickSeed(LayoutItem.Type.Balloon, 14, 15, 10, 16);
		Seed trap_stick = new HorizontalStickSeed(LayoutItem.Type.Slip, 6, 8, 10, 16);
		Seed spring = new HorizontalStickSeed(LayoutItem.Type.Spring, 6, 9, 10, 16);
		Seed breaker_stick = new HorizontalStickSeed(LayoutItem.Type.BreakBrick, 6, 9, 10, 16);
		Seed monster_stick = new RoundSeed(LayoutItem.Type.Monster, 2, 3, 10, 11);
		Seed round_item = new RoundSeed(LayoutItem.Type.Rolling, 4, 10, 4, 18);
		Seed poor_guy_item = new RoundSeed(LayoutItem.Type.PoorGuy, 2, 3, 10, 14);
		Seed powerup_item5 = new RoundSeed(LayoutItem.Type.Powerup, 2, 3, 10, 11);
		Seed powerup_item2 = new RoundSeed(LayoutItem.Type.Powerup, 2, 3, 32, 40);

		// Each seed object is built once and reused across several pure and hybrid generators
		// below.
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(spring, 40, 70, 0));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(round_item, 60, 90, 0));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(climb_stick, 40, 70, 0));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(balloon, 40, 70, 0));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(trap_stick, 40, 70, 1));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(poor_guy_item, 30, 70, 1));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(powerup_item5, 30, 70, 1));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(powerup_item2, 90, 140, 4));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(lever_stick, 40, 80, 2));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(breaker_stick, 30, 50, 2));
		// breaker_stick is registered four times and monster_stick three times, each time with a
		// higher range and a higher last argument.
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(breaker_stick, 50, 70, 3));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(breaker_stick, 70, 90, 4));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(breaker_stick, 90, 110, 5));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(monster_stick, 20, 40, 3));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(monster_stick, 40, 70, 4));
		LayoutManager.instance.addGenerator(new PureLayoutGenerator(monster_stick, 70, 100, 5));

		// Each hybrid generator mixes the listed seeds, reusing the same Seed instances as the
		// pure generators.
		LayoutManager.instance.addGenerator(new HybridLayoutGenerator(new Seed[] 
				{
						spring, climb_stick, balloon, round_item, poor_guy_item, powerup_item5
				}, 1, 40, 90, 1));
		LayoutManager.instance.addGenerator(new HybridLayoutGenerator(new Seed[] 
				{
						spring, balloon, round_item, poor_guy_item
				}, 2, 40, 90, 2));
		LayoutManager.instance.addGenerator(new HybridLayoutGenerator(new Seed[] 
				{
						spring, balloon, round_item, poor_guy_item, powerup_item5, lever_stick, trap_stick, breaker_stick
				}, 1, 40, 90, 2));
		LayoutManager.instance.addGenerator(new HybridLayoutGenerator(new Seed[] 
				{
						spring, balloon, round_item, poor_guy_item, powerup_item5, lever_stick, trap_stick, breaker_stick, monster_stick
				}, 3, 40, 90, 3));
		LayoutManager.instance.addGenerator(new HybridLayoutGenerator(new Seed[] 
				{
						lever_stick, trap_stick, breaker_stick, monster_stick
				}, 2, 60, 90, 4));
		LayoutManager.instance.addGenerator(new HybridLayoutGenerator(new Seed[] 
				{
						lever_stick, trap_stick, breaker_stick, monster_stick
				}, 1, 60, 90, 4));
		LayoutManager.instance.addGenerator(new HybridLayoutGenerator(new Seed[] 
				{
						breaker_stick, monster_stick
				}, 2, 60, 90, 5));

		// Set only after every generator has been added. If anything above throws, it stays false
		// and a later call repeats the whole setup, adding again any generators that were already
		// registered.
		isInitiated = true;
	}

	/**
	 * Ignores every event.
	 */
	@Override
	public void HandleEvent(AbstractEvent key)
	{
	}

	public void loadLevel(int levelCount)
	{
		// Clamps only the upper end: with nine entries, index 20 becomes 8.
		levelCount = Math.min(levelCount, levelInfos.length - 1);
		// Attachables from the previous level are cleared before the new layout is generated.
		RagdollManipulator.instance.clearAttachables();
		// Speed grows by 0.2 per level: index 0 runs at 1.0 and index 3 at 1.6. Because of the
		// clamp, it stays at 2.6 from index 8 on.
		RagdollManipulator.instance.setSpeedScale(1f + levelCount * 0.2f);
		LevelInfo levelInfo = levelInfos[levelCount];
		LayoutManager.instance.generate(levelInfo.itemCount, levelInfo.startDifficulty, levelInfo.endDifficulty);
	}
	
	/**
	 * Performs the same steps as loadLevel.
	 */
	public void loadLevel_fh(int levelCount)
	{
		levelCount = Math.min(levelCount, levelInfos.length - 1);
		RagdollManipulator.instance.clearAttachables();
		RagdollManipulator.instance.setSpeedScale(1f + levelCount * 0.2f);
		LevelInfo levelInfo = levelInfos[levelCount];
		LayoutManager.instance.generate(levelInfo.itemCount, levelInfo.startDifficulty, levelInfo.endDifficulty);
	}

	private int[] searchLevelsFromContext(String prefix)
	{
		// Copies the first getLevelsCount entries of getLevelIds, so the result is exactly that
		// long.
		LevelCategory category = new LevelCategory(R.xml.class, prefix);
		int[] levels = new int[category.getLevelsCount()];
		System.arraycopy(category.getLevelIds(), 0, levels, 0, category.getLevelsCount());
		return levels;
	}

	private static class LevelInfo 
	{
		int itemCount;
		int startDifficulty;
		int endDifficulty;

		LevelInfo(int itemCount, int startDifficulty, int endDifficulty) 
		{
			this.itemCount = itemCount;
			this.startDifficulty = startDifficulty;
			this.endDifficulty = endDifficulty;
		}
	}
}
