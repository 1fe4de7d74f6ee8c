/*
 * Provides static helpers that depend on one main activity and its default display.
 * setMainActivity must run first, because display sizes, getResources and every measuring helper
 * read those static fields. The remaining helpers turn RelativeLayout params into pixel sizes,
 * place views at fractions of the display, scale buttons to a height while keeping their aspect
 * ratio, post button events and build a simple dialog.
 */
package com.brarotra.framework.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;

public class UIUtility
{
	public static final int CANNOT_ACCESS_INTERNET_ID = 1;
	public static final int OUT_OF_SERVICE_ID = 2;
	public static final int INPUT_NAME_ID = 3;
	public static final int NO_SD = 4;
	public static final int NOT_IN_LITE = 5;

	private static Activity mainActivity;
	private static Display display;

	public static class NetworkRunningViews
	{
		public View progress;
		public TextView info;
	}

	public static Display getDispaly()
	{
		return display;
	}

	public static int getDisplayHeight()
	{
		return getDisplayHeight(1f);
	}

	/**
	 * The scale is applied before truncation: a height of 800 with scale 0.25 gives 200.
	 */
	public static int getDisplayHeight(float scale)
	{
		return (int) (display.getHeight() * scale);
	}

	public static int getDisplayWidth()
	{
		return getDisplayWidth(1f);
	}

	public static int getDisplayWidth(float scale)
	{
		return (int) (display.getWidth() * scale);
	}

	public static int getDisplayWidthPlusHeight()
	{
		return getDisplayWidthPlusHeight(1f);
	}

	public static int getDisplayWidthPlusHeight(float scale)
	{
		// Width and height are added before scaling: 480 + 800 = 1280, which gives 128 at scale
		// 0.1.
		return (int) ((display.getWidth() + display.getHeight()) * scale);
	}

	/**
	 * MATCH_PARENT resolves to the full display height. WRAP_CONTENT resolves to the measured
	 * height, so the view must be measured first. Any other value is an explicit pixel size and is
	 * returned unchanged.
	 */
	public static int getHeight(View view, LayoutParams lpRL)
	{
		int height = lpRL.height;
		if (lpRL.height == LayoutParams.MATCH_PARENT)
		{
			height = getDisplayHeight();
		}
		else if (lpRL.height == LayoutParams.WRAP_CONTENT)
		{
			height = view.getMeasuredHeight();
		}
		return height;
	}

	public static Activity getMainAcitvity()
	{
		return mainActivity;
	}

	public static Resources getResources()
	{
		return mainActivity.getResources();
	}

	public static int getWidth(View view)
	{
		// Measuring first fills in the measured width needed for WRAP_CONTENT. The cast requires
		// the view's params to be RelativeLayout params.
		view.measure(UIUtility.getDisplayWidth(),
				UIUtility.getDisplayHeight());
		LayoutParams lpRL = (LayoutParams) view.getLayoutParams();
		return getWidth(view, lpRL);
	}

	public static int getWidth(View view, LayoutParams lpRL)
	{
		int width = lpRL.width;
		if (lpRL.width == LayoutParams.MATCH_PARENT)
		{
			width = getDisplayWidth();
		}
		else if (lpRL.width == LayoutParams.WRAP_CONTENT)
		{
			width = view.getMeasuredWidth();
		}
		return width;
	}

	public static float getWidthHeightRate()
	{
		// The float cast prevents integer division: 800 / 480 gives about 1.667 instead of 1.
		return (float) display.getWidth() / display.getHeight();
	}

	/**
	 * A generic Button event is always posted before the specific event, so listeners receive
	 * both, in that order.
	 */
	public static void postButtonEvent(AbstractEvent event)
	{
		EventManager.getInstance().postEvent(EventType.Button);
		EventManager.getInstance().postEvent(event);
	}

	public static void postButtonEvent(EventType eventType)
	{
		EventManager.getInstance().postEvent(EventType.Button);
		EventManager.getInstance().postEvent(eventType);
	}

	public static void setButtonSize(View view, int height)
	{
		view.measure(getDisplayWidth(), getDisplayHeight());
		// A view measured at 200 by 50 and asked for height 100 gets a rate of 2, so its width
		// becomes 400.
		float rate = (float) height / view.getMeasuredHeight();
		setSize(view, (int) (view.getMeasuredWidth() * rate), height);
	}

	public static void setButtonSize(View view, int height,
			int measureWidthSpec, int measureHeightSpec)
	{
		view.measure(measureWidthSpec, measureHeightSpec);
		float rate = (float) height / view.getMeasuredHeight();
		setSize(view, (int) (view.getMeasuredWidth() * rate), height);
	}

	public static void setCenterForRL(View view, float xPercent, float yPercent)
	{
		view.measure(getDisplayWidth(), getDisplayHeight());
		LayoutParams lpRL = (LayoutParams) view.getLayoutParams();
		int width = getWidth(view, lpRL);
		int height = getHeight(view, lpRL);
		// Margins place the view's centre at the given fraction of the display: display width 800,
		// xPercent 0.5 and view width 100 give leftMargin 350.
		lpRL.leftMargin = (int) (getDisplayWidth() * xPercent - width * 0.5f);
		lpRL.topMargin = (int) (getDisplayHeight() * yPercent - height * 0.5f);
		view.requestLayout();
	}

	public static void setLeftTopForRL(View view, float xPercent, float yPercent)
	{
		LayoutParams lpRL = (LayoutParams) view.getLayoutParams();
		// Unlike setCenterForRL, this does not request a layout, so the new margins take effect at
		// the view's next layout pass.
		lpRL.leftMargin = (int) (getDisplayWidth() * xPercent);
		lpRL.topMargin = (int) (getDisplayHeight() * yPercent);
	}

	public static void setLeftTopForRLAbsolute(View view, int x, int y)
	{
		LayoutParams lpRL = (LayoutParams) view.getLayoutParams();
		lpRL.leftMargin = x;
		lpRL.topMargin = y;
	}

	/**
	 * The display is looked up only once, here, and every display-size helper reads it afterwards.
	 */
	public static void setMainActivity(Activity mainAcitvity)
	{
		UIUtility.mainActivity = mainAcitvity;
		display = UIUtility.mainActivity.getWindowManager()
				.getDefaultDisplay();
	}

	public static void setProgressInfo(int retId, NetworkRunningViews nrv)
	{
		// If either view is missing, nothing changes. Otherwise the progress view is hidden with
		// GONE, which frees its space, and the string resource is shown.
		if (nrv.progress == null || nrv.info == null)
			return;
		nrv.progress.setVisibility(View.GONE);
		nrv.info.setText(retId);
	}

	public static void setSize(View view, int width, int height)
	{
		// Only the layout params are changed, so the new size takes effect at the next layout
		// pass.
		view.getLayoutParams().width = width;
		view.getLayoutParams().height = height;
	}

	public static Dialog showOkDialog(final Context context, int resId,
			OnClickListener onClickListener)
	{
		// The dialog is built but not shown; the caller must call show. It has a title from the
		// resource id and a single OK button that uses the given listener.
		return new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.arrow_up_float)
				.setTitle(resId)
				.setPositiveButton(android.R.string.ok, onClickListener)
				.create();
	}
}
