/*
 * Replaces the billing SDK's doBilling with a Robolectric shadow that answers at once from a
 * static flag. instrumentedPackages lets the shadow apply to the SDK class. The test opens the
 * store and clicks the buy-5 button twice: an unpaid answer leaves Config.userBug unchanged and
 * shows a notice, and a paid answer adds 5 and stores the total under "life" in the "sk_d"
 * preferences.
 */
package com.brarotra.bomber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sk.bomber.R;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = StoreActivityTest.Billing.class, instrumentedPackages = "cn.cmgame.billing.api")
public class StoreActivityTest
{
	/**
	 * The billing SDK's answer, set by the test: only here can a purchase be paid.
	 */
	@Implements(GameInterface.class)
	public static class Billing
	{
		/**
		 * Static, so it keeps its value between tests; the test sets it before each click.
		 */
		static boolean paid;

		@Implementation
		protected static void doBilling(Context context, String item, GameInterface.BillingCallback callback)
		{
			// The callback is called synchronously, so the assertions right after performClick
			// already see the result.
			callback.onBillingResult(item, paid);
		}
	}

	@Test
	public void onlyAPaidPurchaseAddsItsLives()
	{
		// The main menu's Accounts button opens the store.
		Device device = new Device();
		device.press(240, 386);
		Activity store = device.start();
		// The starting count is recorded so both checks are relative to it; for example, 3 lives
		// become 8.
		int lives = Config.userBug;

		Billing.paid = false;
		store.findViewById(R.id.button_buy5).performClick();
		assertEquals(lives, Config.userBug);
		assertEquals("The purchase was not made.", ShadowToast.getTextOfLatestToast());

		Billing.paid = true;
		store.findViewById(R.id.button_buy5).performClick();
		assertEquals(lives + 5, Config.userBug);
		// Saved where the next start reads it.
		assertEquals(lives + 5, store.getSharedPreferences("sk_d", Context.MODE_PRIVATE).getInt("life", 0));

		store.findViewById(R.id.button_back).performClick();
		assertTrue(store.isFinishing());
	}
}
