package com.sytera.ui;

import com.sytera.bikemaniafree.screens.BikeMania;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class PressButton extends Sprite
{

	public PressButton(final float pX, final float pY, final TextureRegion pTextureRegion, final BikeMania pActivity)
	{
		super(pX, pY, pTextureRegion);
	}

	public abstract void onClick();

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		// A click is a touch released on the button; every touch on it is consumed.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			onClick();
		}
		return true;
	}
}
