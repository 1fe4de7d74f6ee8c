/*
 * Game surface view. Loading the class loads the native "bomb" library and starts it, and each
 * constructor sets a fixed time frame of 1/40 second. On initiation it sets up physics once, loads
 * levels, sounds and scores, builds the shared text renderer once, and hands the hosting activity
 * to GameManager. Each update then steps physics with a smoothed frame time.
 */
package com.brarotra.bomb;

import android.content.Context;
import android.util.AttributeSet;

import com.talravo.b2MyHelper;
import com.brarotra.bomb.game.GameManager;
import com.brarotra.bomb.levels.LevelManager;
import com.brarotra.bomb.score.ScoreManager;
import com.brarotra.bomb.sounds.SoundManager;
import com.brarotra.bomber.MainActivity;
import com.brarotra.framework.GLScreenViewBase;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.font.TextBuilder;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.ndk.JNILibrary;
import com.sk.bomber.R;

public class GLScreenView extends GLScreenViewBase {
	public static String TAG = "GLScreenView.";
	public static TextBuilder textBuilder;

	static {
		// The library must be loaded before appStart, since that call goes into native code; the
		// static block runs once per class load, before any view is built.
		System.loadLibrary("bomb");
		JNILibrary.appStart();
	}

	public GLScreenView(Context context)
	{
		super(context);
		configBase();
		System.out.println(TAG + "GLScreenView(Context context)");
	}
	
	public GLScreenView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		configBase();
		System.out.println(TAG + "GLScreenView(Context context, AttributeSet attrs)");
	}
	
	public GLScreenView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		configBase();
		System.out.println(TAG + "GLScreenView(Context context, AttributeSet attrs, int defStyle)");
	}
	
	private void configBase()
	{
		setFixedTimeFrame(1.0f / 40f);
	}
	
	@Override
	protected String getGameFolderName() {
		return "ninja";
	}

	@Override
	protected Class<R.array> getArrayClass() {
		return R.array.class;
	}

	@Override
	protected Class<R.drawable> getDrawableClass() {
		return R.drawable.class;
	}

	@Override
	protected boolean isPaused() {
		return GameManager.instance.isPausing();
	}
	
	@Override
	protected void pushAnimationInfos() {
		System.out.println(TAG + "pushAnimationInfos()");
		int[] animationInfos = { R.array.altas4_explode, 9, R.array.altas4_poorguy, 2, R.array.altas4_bomb, 2, 0};
		JNILibrary.setAnimationData(animationInfos);
	}

	/**
	 * Starts at 1/50 s. Each update keeps 80% of it and takes 20% of the new frame time: 0.02 and
	 * 0.05 give 0.2 × (0.08 + 0.05) = 0.026.
	 */
	private float averageElapsedTime = 1.0f / 50f;
	
	@Override
	protected void onUpdateInternal(float elapsedTime) {
	    // smooth the frame time with a moving average before stepping physics
	    averageElapsedTime = 0.2f * (4.0f * averageElapsedTime + elapsedTime);
	    PhysicsManager.instance.update(averageElapsedTime, 5, 10);
	}
	
	@Override
	protected void initiateInternal(int width, int height) {
		System.out.println(TAG + "initiateInternal()");
		
		// This guard makes the physics setup and the native helper link happen only once, even
		// when the surface is initiated again.
		if (!PhysicsManager.instance.isInitialized())
		{
			PhysicsManager.instance.initiate(0, 0, 0, 0, 30);
			// The scale is 10 over the screen width, so a 480-pixel-wide screen gives 10 / 480 ≈
			// 0.0208.
			PhysicsManager.setScaleIn(10f / GraphicsManager.screenWidth());
			com.talravo.JNILibrary.setMyHelper(b2MyHelper.getCPtr(PhysicsManager.instance.getHelper()));
		}
		
		LevelManager.getInstance().initiate();
		
		SoundManager.instance.load(getContext());

		ScoreManager.instance.load(getContext());
		
		GraphicsManager.getInstance().setBkInWVGA(true);
		
		// The field is static, so every instance shares one text renderer, built only on the first
		// initiation.
		if (textBuilder == null)
		{
			textBuilder = new TextBuilder(R.drawable.altas4, 32, -48);
			textBuilder.setFPSColor(0, 0, 0, 1f);
		}
		
		// The view must be hosted by MainActivity, or this cast throws ClassCastException.
		GameManager.instance.initiate((MainActivity)getContext());
	}
}
