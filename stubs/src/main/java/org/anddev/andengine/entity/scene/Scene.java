// Stand-in for AndEngine GLES1's Scene: update handlers and touch areas.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ArrayList<Rectangle> mTouchAreas = new ArrayList<>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();

	public void registerTouchArea(Rectangle pTouchArea) { mTouchAreas.add(pTouchArea); }

	public void clearTouchAreas() { mTouchAreas.clear(); }

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	/**
	 * Runs only the registered handlers; AndEngine's Scene also updates its attached children.
	 */
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
	}

	// To the areas under the touch, last registered first, until one takes it.
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			Rectangle area = mTouchAreas.get(i);
			float[] p = area.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if (p[0] >= 0 && p[1] >= 0 && p[0] <= area.getWidth() && p[1] <= area.getHeight()
					&& area.onAreaTouched(pSceneTouchEvent, p[0], p[1])) {
				return true;
			}
		}
		return false;
	}
}
