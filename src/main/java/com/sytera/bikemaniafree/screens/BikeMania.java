/*
 * Builds the game's one scene: a physics world under Earth gravity and, unless the levels are
 * already bought, a full-screen ad whose quit press is checked on every frame. When billing
 * reports new purchases and the levels are owned, the ad is removed. Purchase results come in
 * through onActivityResult and go to the billing manager first. Music plays between onResume and
 * onPause, and billing and sounds are released on destroy.
 */
package com.sytera.bikemaniafree.screens;

import android.content.Intent;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;

import com.badlogic.gdx.math.Vector2;
import com.sytera.bikemaniafree.engine.BPhysicsWorld;
import com.sytera.bikemaniafree.engine.BigAd;
import com.sytera.billing.AVInAppManager;
import com.sytera.billing.InAppCallback;
import com.sytera.sound.Sound;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import textureManager.TextureManager;

public class BikeMania extends BaseGameActivity implements InAppCallback
{

	Sound mSound;
	AVInAppManager mInApp;
	Scene mScene;
	BigAd mBigAd;

	@Override
	public Scene onLoadScene()
	{
		mSound = new Sound(this, 0.5f);
		mInApp = new AVInAppManager(this);
		mInApp.setInAppHandler(this);
		final TextureManager textureManager = new TextureManager(this);

		mScene = new Scene();
		mScene.registerUpdateHandler(new BPhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false));

		if (!mInApp.hasPurchasedLevels())
		{
			final DisplayMetrics metrics = getResources().getDisplayMetrics();
			mBigAd = new BigAd(textureManager, metrics.widthPixels, metrics.heightPixels, mScene, this, mInApp);
			mScene.attachChild(mBigAd);
			// The quit button only records the press.
			mScene.registerUpdateHandler(pSecondsElapsed ->
			{
				// mBigAd is null once the ad has been closed by quit or by a purchase, so this
				// handler stays registered but does nothing more.
				if (mBigAd != null && mBigAd.getQuitPressed())
				{
					closeAd();
				}
			});
		}
		return mScene;
	}

	private void closeAd()
	{
		if (mBigAd != null)
		{
			mScene.detachChild(mBigAd);
			// This drops every touch area of the scene, not only the ad's, so later touches reach
			// nothing.
			mScene.clearTouchAreas();
			mBigAd = null;
		}
	}

	@Override
	public void handleNewPurchases()
	{
		if (mInApp.hasPurchasedLevels())
		{
			closeAd();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mSound.playMusic();
	}

	@Override
	protected void onPause()
	{
		mSound.pauseMusic();
		super.onPause();
	}

	@Override
	protected void onActivityResult(final int pRequestCode, final int pResultCode, final Intent pData)
	{
		// Only a result the billing manager does not claim falls through to the default handling.
		if (!mInApp.onActivityResult(pRequestCode, pResultCode, pData))
		{
			super.onActivityResult(pRequestCode, pResultCode, pData);
		}
	}

	@Override
	protected void onDestroy()
	{
		mInApp.onDestroy();
		mSound.releaseSounds();
		super.onDestroy();
	}
}
