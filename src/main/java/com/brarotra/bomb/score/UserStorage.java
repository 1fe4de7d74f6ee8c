package com.brarotra.bomb.score;

/**
 * A local profile: its name, an id for the score board, and per game mode the best record and the
 * level it reached. ScoreManager fills and saves it.
 */
public class UserStorage
{
	/**
	 * One entry per GameManager.Mode.
	 */
	public static final int modeCount = 3;

	private String userName;
	private String userId;
	int[] records = new int[modeCount];
	int[] levels = new int[modeCount];

	UserStorage(String userName, String userId)
	{
		this.userName = userName;
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getUserId()
	{
		return userId;
	}

	public int getRecord(int modeIndex)
	{
		return records[modeIndex];
	}

	/**
	 * The level reached in the run that set the best record.
	 */
	public int getLevel(int modeIndex)
	{
		return levels[modeIndex];
	}
}
