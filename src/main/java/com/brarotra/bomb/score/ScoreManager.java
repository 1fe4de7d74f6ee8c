package com.brarotra.bomb.score;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The local profiles and their records, kept in the "profiles" prefs. There is always an active
 * profile: a nameless one is made when none exists.
 */
public class ScoreManager
{
	public static final ScoreManager instance = new ScoreManager();

	private SharedPreferences prefs;
	private List<UserStorage> users = new ArrayList<UserStorage>();
	private int activeUserIndex;

	private ScoreManager()
	{
	}

	/**
	 * Runs on every surface change; only the first call reads the prefs.
	 */
	public void load(Context context)
	{
		if (prefs != null)
			return;
		prefs = context.getSharedPreferences("profiles", Context.MODE_PRIVATE);
		int count = prefs.getInt("count", 0);
		for (int i = 0; i < count; i++)
		{
			UserStorage user = new UserStorage(prefs.getString("name" + i, ""), prefs.getString("id" + i, ""));
			for (int m = 0; m < UserStorage.modeCount; m++)
			{
				user.records[m] = prefs.getInt("record" + i + "_" + m, 0);
				user.levels[m] = prefs.getInt("level" + i + "_" + m, 0);
			}
			users.add(user);
		}
		activeUserIndex = prefs.getInt("active", 0);
		if (users.isEmpty())
		{
			// Saved at once so the new profile keeps its id.
			createNewAccount("");
			saveProfiles();
		}
	}

	public void saveProfiles()
	{
		SharedPreferences.Editor e = prefs.edit();
		// Drops the keys of deleted profiles.
		e.clear();
		e.putInt("count", users.size());
		e.putInt("active", activeUserIndex);
		for (int i = 0; i < users.size(); i++)
		{
			UserStorage user = users.get(i);
			e.putString("name" + i, user.getUserName());
			e.putString("id" + i, user.getUserId());
			for (int m = 0; m < UserStorage.modeCount; m++)
			{
				e.putInt("record" + i + "_" + m, user.records[m]);
				e.putInt("level" + i + "_" + m, user.levels[m]);
			}
		}
		e.commit();
	}

	/**
	 * Keeps the record and its level for the active profile when it beats the best of that mode.
	 * Returns true only for a new best; the caller saves.
	 */
	public boolean updateRecord(int modeIndex, int record, int level)
	{
		UserStorage user = getActiveUser();
		if (record <= user.records[modeIndex])
			return false;
		user.records[modeIndex] = record;
		user.levels[modeIndex] = level;
		return true;
	}

	/**
	 * Appends, so the new profile is the last of getUsers().
	 */
	public void createNewAccount(String name)
	{
		users.add(new UserStorage(name, UUID.randomUUID().toString()));
	}

	/**
	 * The active profile stays the same one where it can; deleting the last profile makes a new
	 * nameless one.
	 */
	public void deleteAccount(int index)
	{
		users.remove(index);
		if (users.isEmpty())
			createNewAccount("");
		if (index < activeUserIndex)
			activeUserIndex--;
		if (activeUserIndex >= users.size())
			activeUserIndex = users.size() - 1;
	}

	public List<UserStorage> getUsers()
	{
		return users;
	}

	public UserStorage getUser(int index)
	{
		return users.get(index);
	}

	public UserStorage getActiveUser()
	{
		return users.get(activeUserIndex);
	}

	public void setActiveUserIndex(int index)
	{
		activeUserIndex = index;
	}

	public String getUserName()
	{
		return getActiveUser().getUserName();
	}

	/**
	 * Saved at once: the score screen that sets it does not save.
	 */
	public void setUserName(String name)
	{
		getActiveUser().setUserName(name);
		saveProfiles();
	}

	public String getUserId()
	{
		return getActiveUser().getUserId();
	}
}
