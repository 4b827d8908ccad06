// Stand-in for AndEngine GLES1's TouchEvent.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

	/**
	 * Only ACTION_UP exists here; AndEngine also defines down, move and cancel.
	 */
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private final int mAction;
	private final float mX, mY;

	public TouchEvent(int pAction, float pX, float pY) {
		mAction = pAction;
		mX = pX;
		mY = pY;
	}

	public int getAction() { return mAction; }

	public float getX() { return mX; }

	public float getY() { return mY; }
}
