/*
 * Runs a whole game session from standard input, one command per line, until end of input. It
 * first sets the scoreboard.url system property and builds a Device. Each line's first word picks
 * a Device call, and status() then prints one line read from the shared singletons: scene, TopUI,
 * score, pause, sound, activity, dialog and toast. Each status line therefore shows whatever the
 * last command left behind. notice() remembers the last toast it printed, so each toast is
 * reported once.
 */
package com.brarotra.bomber;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.brarotra.bomb.game.GameManager;
import com.brarotra.bomb.score.ScoreManager;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.bomb.ui.TopUI;
import com.brarotra.framework.scenes.SceneManager;
import com.brarotra.scoreboard.ScoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * Starts the game under Robolectric and plays it from typed lines on standard input:
 * tap X Y, hold X Y, key menu, frames N, start, open NAME, back, dialog yes|no|neutral, type TEXT,
 * wait S, screen FILE.
 * After each line it prints what the game shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
	@Test
	public void play() throws Exception
	{
		// The score board's stand-in; the game finds it through this setting.
		System.setProperty("scoreboard.url", ScoreServer.start(0).getUrl());
		// Built after the property is set, so the address is already in place when the game
		// starts.
		Device device = new Device();
		System.out.println("ready: " + status(device));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
		{
			// Trimming first stops leading spaces from making an empty first word. A blank line
			// still splits to one empty word, which the "" case skips.
			String[] words = line.trim().split("\\s+");
			String result = "";
			// Nothing catches parse errors, so a line like "tap 10" with a missing or non-numeric
			// argument throws and ends play().
			switch (words[0])
			{
			case "tap":
				device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "hold":
				device.hold(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "key":
				// Every key line sends the menu key; any word after "key" is ignored.
				device.key(KeyEvent.KEYCODE_MENU);
				break;
			case "frames":
				device.frames(Integer.parseInt(words[1]));
				break;
			case "start":
				// A null from start() adds the prefix to the printed status; any result other than
				// null adds nothing.
				result = device.start() == null ? "nothing to open; " : "";
				break;
			case "open":
				result = device.open(words[1]) == null ? "no such activity; " : "";
				break;
			case "type":
				// The text comes from the raw trimmed line after the four letters of "type", so
				// inner spacing survives. For example, "type  Ann  Lee" gives "Ann  Lee".
				result = Device.type(line.trim().substring(4).trim()) ? "" : "no text field; ";
				break;
			case "wait":
				device.waitFor(Float.parseFloat(words[1]));
				break;
			case "back":
				device.back();
				break;
			case "dialog":
				// "yes" maps to positive and "neutral" to neutral; any other word, including "no",
				// maps to negative.
				int button = "yes".equals(words[1]) ? DialogInterface.BUTTON_POSITIVE
						: "neutral".equals(words[1]) ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE;
				result = Device.dialog(button) ? "" : "no dialog; ";
				break;
			case "screen":
				screen(device.top(), words[1]);
				result = "saved " + words[1] + "; ";
				break;
			case "":
				// continue skips the status print, so blank lines produce no output.
				continue;
			default:
				result = "unknown line; ";
			}
			System.out.println("> " + line.trim() + ": " + result + status(device));
		}
	}

	/**
	 * Reads every value fresh on each call. device.main is checked first, so a finishing main
	 * activity is reported as the finished game rather than by naming the top activity.
	 */
	private static String status(Device device)
	{
		Object scene = SceneManager.instance.getCurrentScene();
		return "scene=" + (scene == null ? "none" : scene.getClass().getSimpleName())
				+ " level=" + TopUI.instance.getLevel() + " height=" + TopUI.instance.getHeight()
				+ " hp=" + TopUI.instance.getBlood() + " souls=" + TopUI.instance.getSouls()
				+ " record=" + ScoreManager.instance.getActiveUser().getRecord(GameManager.instance.getGameModeIndex())
				+ " paused=" + GameManager.instance.isPausing()
				+ " sound=" + (SoundManager.instance.isMute() ? "off" : "on")
				+ " activity=" + (device.main.isFinishing() ? "none (game finished)" : device.top().getClass().getSimpleName())
				+ (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? " dialog=showing" : "")
				+ notice();
	}

	/**
	 * Holds the toast last reported; being static, it lasts for the whole run.
	 */
	private static Toast lastToast;

	/** A notice that showed since the last line. */
	private static String notice()
	{
		Toast toast = ShadowToast.getLatestToast();
		// Compared by identity, so the toast must be a different object to count as a new notice.
		// Null means no toast has shown yet.
		if (toast == null || toast == lastToast)
			return "";
		lastToast = toast;
		return " notice=\"" + ShadowToast.getTextOfLatestToast() + "\"";
	}

	private static void screen(Activity activity, String file) throws Exception
	{
		View view = activity.getWindow().getDecorView();
		// Drawables show their present state, not a step of the animation towards it.
		view.jumpDrawablesToCurrentState();
		// Math.max(1, ...) keeps createBitmap from getting a zero size before the decor view has
		// been laid out; the picture is then 1 by 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
