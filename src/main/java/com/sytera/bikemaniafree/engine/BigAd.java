/*
 * Builds a full-screen ad overlay: a white backing rectangle, an ad image whose touch release
 * starts the level purchase, and a quit button that only sets a flag, which the caller polls
 * through getQuitPressed. The constructor registers both touch areas on the given scene.
 */
package com.sytera.bikemaniafree.engine;

import com.sytera.bikemaniafree.screens.BikeMania;
import com.sytera.billing.AVInAppManager;
import com.sytera.ui.PressButton;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

import textureManager.TextureManager;

public class BigAd extends Entity
{

	private boolean quitPressed = false;

	public BigAd(TextureManager textureManager, int width, int height,
			Scene scene, final BikeMania activity, final AVInAppManager inApp)
	{

		float scale;
		// Scale is relative to a 480-pixel-high layout and capped at 1, so a 320-high screen gives
		// about 0.667 and a 720-high one gives 1.
		scale = height / 480f;
		if (scale > 1)
		{
			scale = 1;
		}

		Rectangle rect = new Rectangle(-10, -10, 820, 500);
		rect.setColor(1, 1, 1, 1);
		attachChild(rect);

		Sprite big;

		// Below full size, the ad is stretched to the whole screen; otherwise it keeps its texture
		// size.
		if (scale < 1)
		{
			big = new Sprite(0, 0, width, height,
					textureManager.getTextureRegion("full screen ad"))
			{

				@Override
				public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY)
				{

					switch (pSceneTouchEvent.getAction())
					{

					case TouchEvent.ACTION_UP:
						inApp.buyLevels();

					}
					// Returns true for every action, so all touches on the ad are consumed, though
					// only ACTION_UP buys.
					return true;
				}

			};
		}
		else
		{
			big = new Sprite(0, 0, textureManager.getTextureRegion("full screen ad"))
			{

				@Override
				public final boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY)
				{

					switch (pSceneTouchEvent.getAction())
					{

					case TouchEvent.ACTION_UP:
						inApp.buyLevels();

					}
					return true;
				}

			};
		}
		scene.registerTouchArea(big);
		attachChild(big);

		PressButton quit = new PressButton(0, 0,
				textureManager.getTextureRegion("quit"), activity)
		{

			@Override
			public void onClick()
			{
				// Only records the press; removing the overlay is left to whoever polls the flag.
				quitPressed = true;
			}
		};
		// Scaling from the top-left corner keeps the left edge where setPosition puts it, so the
		// width offset below stays exact.
		quit.setScaleCenter(0, 0);
		quit.setScale(scale);

		// Places the scaled button 5 units in from the ad's top-right corner.
		quit.setPosition(
				big.getX() + big.getWidth() - quit.getWidth() * quit.getScaleX()
						- 5, 5);

		attachChild(quit);
		scene.registerTouchArea(quit);

		// Centres the ad on the screen using its scaled size.
		setPosition(width / 2f - (big.getWidth() * big.getScaleX()) * 0.5f,
				(height / 2f)
						- (big.getHeight() * big.getScaleY()) * 0.5f);

	}

	public boolean getQuitPressed()
	{
		return quitPressed;
	}
}
