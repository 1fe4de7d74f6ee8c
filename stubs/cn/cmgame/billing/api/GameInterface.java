// Stand-in for the third-party game billing SDK (its GameInterface), which cannot be had. Written
// from the game's own calls only: no store and no purchases; every purchase answers unpaid.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The game calls viewMoreGames and exit from the GL thread, so the notice and the dialog are
 * posted to the main thread.
 */
public class GameInterface
{
	public interface GameExitCallback
	{
		void onConfirmExit();

		void onCancelExit();
	}

	public interface BillingCallback
	{
		void onBillingResult(String item, boolean paid);
	}

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Nothing to set up without the SDK.
	 */
	public static void initializeApp(Activity activity)
	{
	}

	public static boolean isMusicEnabled()
	{
		return true;
	}

	public static void viewMoreGames(final Context context)
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(context, "More games are not available.", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Asks yes or no; the dialog can only be closed by answering.
	 */
	public static void exit(final Context context, final GameExitCallback callback)
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder(context).setMessage("Quit the game?").setCancelable(false)
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								callback.onConfirmExit();
							}
						}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								callback.onCancelExit();
							}
						}).show();
			}
		});
	}

	/**
	 * Without the SDK nothing can be bought, so the answer is always unpaid.
	 */
	public static void doBilling(Context context, String item, BillingCallback callback)
	{
		callback.onBillingResult(item, false);
	}
}
