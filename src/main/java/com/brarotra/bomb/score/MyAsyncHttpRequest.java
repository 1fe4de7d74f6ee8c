package com.brarotra.bomb.score;

import android.os.Bundle;
import android.os.Handler;

import com.brarotra.framework.network.AsyncHttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class MyAsyncHttpRequest extends AsyncHttpRequest
{
	/**
	 * Both endpoint URLs share this base, so changing it moves score display and score submission
	 * together. The system property "scoreboard.url" sets it, read once when this class loads.
	 */
	public static final String SERVICE_URL = System.getProperty("scoreboard.url", "http://scores.example/scoreboard/");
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
	public void showScoreBoard(String playerId, int modeIndex)
	{
		try
		{
			String urlString = SHOW_BOARD_URL + "userid=" + URLEncoder.encode(playerId, "UTF-8") + "&modeIndex=" + modeIndex;
			start(urlString, toScoreBoardInfoProcessor);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Sends one player's record in one mode; the caller does not use the reply.
	 */
	public void submitScore(String playerId, String playerName, int modeIndex, int score)
	{
		try
		{
			start(SUBMIT_SCORE_URL + "userid=" + URLEncoder.encode(playerId, "UTF-8")
					+ "&username=" + URLEncoder.encode(playerName, "UTF-8")
					+ "&modeIndex=" + modeIndex + "&score=" + score);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 分数显示
	 * The board comes as one line per entry: rank, name, score and date (milliseconds since
	 * 1970), separated by tabs. The lines are put under "board".
	 */
	private static class ToScoreBoardInfoProcessor implements InputStreamProcessor
	{
		@Override
		public boolean process(InputStream inputStream, Bundle bundle)
		{
			ArrayList<String> board = new ArrayList<String>();
			try
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null)
				{
					board.add(line);
				}
			}
			catch (IOException e)
			{
				return false;
			}
			bundle.putStringArrayList("board", board);
			return true;
		}
	}
}
