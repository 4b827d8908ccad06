// Stand-in for AndEngine GLES1's BaseGameActivity: no renderer, a frame loop and touch hand-off.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseGameActivity extends Activity {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private long mLastFrame;

	/**
	 * Frames run on the main looper about every 16 ms, where AndEngine's engine updates on its own
	 * thread.
	 */
	private final Runnable mFrame = () -> {
		long now = SystemClock.uptimeMillis();
		mScene.onUpdate((now - mLastFrame) / 1000f);
		mLastFrame = now;
		mHandler.postDelayed(this.mFrame, 1000 / 60);
	};

	public abstract Scene onLoadScene();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mScene = onLoadScene();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLastFrame = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, 1000 / 60);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mFrame);
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		return mScene.onSceneTouchEvent(new TouchEvent(pEvent.getAction(), pEvent.getX(), pEvent.getY()));
	}
}
