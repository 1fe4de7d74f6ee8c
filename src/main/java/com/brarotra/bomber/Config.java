package com.brarotra.bomber;

/**
 * Game-wide settings. MainActivity.getDate() loads userBug, isFirst and isLocked from the "sk_d"
 * prefs and addDate() saves them.
 */
public class Config
{
	/**
	 * Extra HP bought, added to life at each start; saved as "life" and zeroed at game over.
	 */
	public static int userBug;
	/**
	 * Trial lock: while it holds, levels past 3 end the game. Only a real purchase may clear it.
	 */
	public static boolean isLocked = true;
	public static boolean isFirst = true;
	/**
	 * Base HP of a run.
	 */
	public static int life = 3;
	/**
	 * A revive is pending: the next level keeps the height reached so far.
	 */
	public static boolean fh;
	/**
	 * One revive is available when HP runs out.
	 */
	public static boolean canDo;
}
