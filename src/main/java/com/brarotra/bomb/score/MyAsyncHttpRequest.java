package com.brarotra.bomb.score;

import android.os.Bundle;
import android.os.Handler;

import com.brarotra.framework.network.AsyncHttpRequest;

import java.io.InputStream;

public final class MyAsyncHttpRequest extends AsyncHttpRequest
{
	/**
	 * Both endpoint URLs share this base, so changing it moves score display and score submission
	 * together.
	 */
	public static final String SERVICE_URL = "http://scores.example/scoreboard/";
	public static final String SHOW_BOARD_URL = SERVICE_URL + "getscore2?";
	public static final String SUBMIT_SCORE_URL = SERVICE_URL + "setscore2?";
	
	/**
	 * One processor serves every request; it has no fields, so sharing it across requests keeps no
	 * state between them.
	 */
	private static ToScoreBoardInfoProcessor toScoreBoardInfoProcessor = new ToScoreBoardInfoProcessor();
	
	public MyAsyncHttpRequest(Handler mainUIhandler)
	{
		super(mainUIhandler);
	}
	
	/**
	 * Requests the board for one player in one mode and passes the reply stream to the shared
	 * processor.
	 */
	public void showScoreBoard(String playerName, int modeIndex)
	{
		String urlString = SHOW_BOARD_URL + "userid=" + playerName + "&modeIndex=" + modeIndex;
		start(urlString, toScoreBoardInfoProcessor);
	}
	
	/**
	 * 分数显示
	 */
	private static class ToScoreBoardInfoProcessor implements InputStreamProcessor
	{
		@Override
		public boolean process(InputStream inputStream, Bundle bundle)
		{
			return true;
		}
	}
}
