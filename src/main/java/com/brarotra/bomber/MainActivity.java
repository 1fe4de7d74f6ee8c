/*
 * Android entry activity hosting the GL game view. onCreate keeps the screen on and publishes the
 * static instance. It also routes volume keys to the music stream and loads saved progress into
 * Config. Finally it initializes the billing library, whose music setting decides whether
 * SoundManager starts muted. Lifecycle callbacks forward pause and resume to the GL view and to
 * SoundManager; dialog ids map to alert dialogs, and addDate and getDate move three Config values
 * to and from a private preferences file.
 */
package com.brarotra.bomber;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.brarotra.bomb.GLScreenView;
import com.brarotra.bomb.sounds.SoundManager;
import com.sk.bomber.R;

import java.util.Locale;

public class MainActivity extends Activity
{
	private static final String TAG = "Ninja";
	private static final String REMOVE_ADS_ID = "noads_001";
	private static boolean isFirstStartUp = true;
	/**
	 * Set in onCreate so other code can reach the running activity statically.
	 */
	public static MainActivity instance;
	private GLScreenView mainScreen;
	public static final int DIALOG_CANNOT_CONNECT_ID = 1;
	public static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	public static final int DIALOG_ASK_REMOVE_ADS = 3;

	private SharedPreferences sp;
	/**
	 * Created while the activity is constructed on the main thread, so work posted to it runs on
	 * that thread.
	 */
	private Handler handler = new Handler();

	public Handler getHandler()
	{
		return handler;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		setContentView(R.layout.glview);
		mainScreen = (GLScreenView) findViewById(R.id.gl_screen_view);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sp = getSharedPreferences("sk_d", MODE_PRIVATE);
		getDate();

		GameInterface.initializeApp(this);

		if (GameInterface.isMusicEnabled())
		{
			SoundManager.instance.setMute(false);
			System.out.println("kai");
		}
		else
		{
			SoundManager.instance.setMute(true);
			System.out.println("bukai");
		}

	}

	/**
	 * Writes the life count and the lock and first flags with commit, which finishes writing
	 * before it returns.
	 */
	public void addDate()
	{
		SharedPreferences.Editor e = sp.edit();

		e.putInt("life", Config.userBug);
		e.putBoolean("lock", Config.isLocked);
		e.putBoolean("first", Config.isFirst);
		e.commit();
	}

	/**
	 * Defaults for a fresh install: zero life, locked, first run.
	 */
	public void getDate()
	{

		Config.userBug = sp.getInt("life", 0);
		Config.isFirst = sp.getBoolean("first", true);
		Config.isLocked = sp.getBoolean("lock", true);

	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	private void doInitializeOwnedItems()
	{

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Consumes the back key so it does not finish the activity; every other key gets default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mainScreen.onPause();
		// Tells SoundManager the activity is in the background; onResume sets it back to true.
		SoundManager.instance.setActivityState(false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mainScreen.onResume();
		
		mainScreen.setVisibility(View.GONE);
		mainScreen.setVisibility(View.VISIBLE);
		SoundManager.instance.setActivityState(true);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Cleared on the first stop; being static, it stays false for the rest of the process.
		isFirstStartUp = false;

	}

	/**
	 * Returning null for an unknown id tells the framework no dialog exists for it.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		case DIALOG_CANNOT_CONNECT_ID:
			dialog = createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
			break;
		// Both buttons only dismiss the dialog; their listeners do nothing further.
		case DIALOG_ASK_REMOVE_ADS:
			dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.btn_star_big_off).setMessage(R.string.ask_to_remove_ads)
					.setPositiveButton(getResources().getString(android.R.string.yes), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					}).setNegativeButton(getResources().getString(android.R.string.no), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					}).create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	private Dialog createDialog(int titleId, int messageId)
	{
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
		final Uri helpUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must choose OK, which just dismisses, or the learn-more
		// button, which opens the help address in a viewing activity.
		builder.setTitle(titleId).setIcon(android.R.drawable.stat_sys_warning).setMessage(messageId).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
						startActivity(intent);
					}
				});
		return builder.create();
	}

	/**
	 * Fills the placeholders from the default locale in lower case; with locale en_US the text
	 * "%lang%_%region%" becomes "en_us". Strings with neither placeholder come back unchanged.
	 */
	private String replaceLanguageAndRegion(String str)
	{
		// Substitute language and or region if present in string
		if (str.contains("%lang%") || str.contains("%region%"))
		{
			Locale locale = Locale.getDefault();
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}
}
