package com.brarotra.bomb.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarotra.bomb.game.GameManager;
import com.brarotra.bomb.score.UserStorage;
import com.sk.bomber.R;

public class ProfileItemView extends RelativeLayout {
	private TextView name;
	private TextView score;
	private TextView chapter;
	
	public ProfileItemView(Context context) {
		super(context);
		initiate();
	}

	public ProfileItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initiate();
	}
	
	/**
	 * Inflates profile_item into this layout, so findViewById finds its children on this view.
	 */
	private void initiate()
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.profile_item, this);
		
		name = (TextView)findViewById(R.id.name);
		score = (TextView)findViewById(R.id.score);
		chapter = (TextView)findViewById(R.id.chapter);
	}
	
	/**
	 * userStorage must not be null. A null or empty user name shows as "Anonymous". The score and
	 * chapter are the best record of the active game mode and the level it reached.
	 */
	public void update(UserStorage userStorage)
	{
		String userName = userStorage.getUserName();
		if (userName == null || "".equals(userName))
			name.setText("Anonymous");
		else
			name.setText(userName);
		int modeIndex = GameManager.instance.getGameModeIndex();
		score.setText(getResources().getString(R.string.highscore) + ": " + userStorage.getRecord(modeIndex));
		chapter.setText("Chapter " + userStorage.getLevel(modeIndex));
	}
}
