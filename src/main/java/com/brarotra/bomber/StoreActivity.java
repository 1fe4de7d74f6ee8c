/*
 * Wires each store button to a billing request and the back button to finish(). The button at
 * index i of buttonIds asks for lives[i] lives, and its billing item code is "life" followed by
 * that count: the third button requests "life5".
 */
package com.brarotra.bomber;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.sk.bomber.R;

/**
 * Sells extra lives through the billing SDK. A paid purchase adds its lives to Config.userBug and
 * saves it; an unpaid one grants nothing.
 */
public class StoreActivity extends Activity
{
	private static final int[] buttonIds = { R.id.button_buy1, R.id.button_buy3, R.id.button_buy5,
			R.id.button_buy7, R.id.button_buy10, R.id.button_buy15 };
	/**
	 * Must match buttonIds in length and order, since onCreate loops over buttonIds.length and
	 * indexes this array with the same i.
	 */
	private static final int[] lives = { 1, 3, 5, 7, 10, 15 };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_view);

		for (int i = 0; i < buttonIds.length; i++)
		{
			// Copied into a final local so each listener keeps its own count.
			final int count = lives[i];
			findViewById(buttonIds[i]).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					buy(count);
				}
			});
		}
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	private void buy(final int count)
	{
		GameInterface.doBilling(this, "life" + count, new GameInterface.BillingCallback()
		{
			@Override
			public void onBillingResult(String item, boolean paid)
			{
				if (paid)
				{
					Config.userBug += count;
					MainActivity.instance.addDate();
				}
				else
					Toast.makeText(StoreActivity.this, "The purchase was not made.", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
