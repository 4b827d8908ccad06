// Stand-in for AndEngine GLES1's Entity: a node with a position and a scale, drawing nothing.
package org.anddev.andengine.entity;

import java.util.ArrayList;

public class Entity {

	private final ArrayList<Entity> mChildren = new ArrayList<>();
	private Entity mParent;
	private float mX, mY, mScale = 1, mScaleCenterX, mScaleCenterY;

	public void attachChild(Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(Entity pEntity) {
		pEntity.mParent = null;
		return mChildren.remove(pEntity);
	}

	public Entity getParent() { return mParent; }

	public Entity getChild(int pIndex) { return mChildren.get(pIndex); }

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }

	public void setScale(float pScale) {
		mScale = pScale;
	}

	public void setScaleCenter(float pX, float pY) {
		mScaleCenterX = pX;
		mScaleCenterY = pY;
	}

	public float getScaleX() { return mScale; }

	public float getScaleY() { return mScale; }

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
	}

	// A point of the scene in this entity's coordinates: parents' positions taken off, scale undone.
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		p[0] = (p[0] - mX - mScaleCenterX) / mScale + mScaleCenterX;
		p[1] = (p[1] - mY - mScaleCenterY) / mScale + mScaleCenterY;
		return p;
	}
}
