// Stand-in for the game's online score board (the web service behind MyAsyncHttpRequest.SERVICE_URL:
// setscore2 and getscore2), which cannot be had. A small HTTP server on 127.0.0.1 that keeps the
// submitted scores in memory, the best per player and mode, and answers the board as plain text.
package com.brarotra.scoreboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * setscore2?userid=&username=&modeIndex=&score= keeps the score if it beats the player's best in
 * that mode (the name is always updated) and answers "OK". getscore2?userid=&modeIndex= answers one
 * line per player of that mode, best first: rank, name, score and date (milliseconds since 1970)
 * separated by tabs. The userid of a board request is not used.
 */
public class ScoreServer
{
	private static class Entry
	{
		String userId;
		String name;
		int modeIndex;
		int score;
		long date;
	}

	private final HttpServer server;
	private final List<Entry> entries = new ArrayList<Entry>();

	private ScoreServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/scoreboard/setscore2", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				Map<String, String> query = query(exchange);
				submit(query.get("userid"), query.get("username"), Integer.parseInt(query.get("modeIndex")),
						Integer.parseInt(query.get("score")));
				answer(exchange, "OK\n");
			}
		});
		server.createContext("/scoreboard/getscore2", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				answer(exchange, board(Integer.parseInt(query(exchange).get("modeIndex"))));
			}
		});
		server.start();
	}

	/**
	 * Port 0 takes any free port.
	 */
	public static ScoreServer start(int port) throws IOException
	{
		return new ScoreServer(port);
	}

	/**
	 * The address to give the game as its SERVICE_URL.
	 */
	public String getUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/scoreboard/";
	}

	private synchronized void submit(String userId, String name, int modeIndex, int score)
	{
		// Tabs and line breaks would break the board's lines.
		name = name.replaceAll("[\t\r\n]", " ");
		for (Entry entry : entries)
		{
			if (entry.userId.equals(userId) && entry.modeIndex == modeIndex)
			{
				entry.name = name;
				if (score > entry.score)
				{
					entry.score = score;
					entry.date = System.currentTimeMillis();
				}
				return;
			}
		}
		Entry entry = new Entry();
		entry.userId = userId;
		entry.name = name;
		entry.modeIndex = modeIndex;
		entry.score = score;
		entry.date = System.currentTimeMillis();
		entries.add(entry);
	}

	private synchronized String board(int modeIndex)
	{
		List<Entry> board = new ArrayList<Entry>();
		for (Entry entry : entries)
			if (entry.modeIndex == modeIndex)
				board.add(entry);
		board.sort((a, b) -> Integer.compare(b.score, a.score));
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < board.size(); i++)
		{
			Entry entry = board.get(i);
			text.append(i + 1).append('\t').append(entry.name).append('\t').append(entry.score).append('\t')
					.append(entry.date).append('\n');
		}
		return text.toString();
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
		{
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String text) throws IOException
	{
		byte[] body = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
