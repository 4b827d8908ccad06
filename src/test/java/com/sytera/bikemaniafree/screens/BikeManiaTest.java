/*
 * Robolectric tests that start BikeMania on the stub engine and stub billing helper, and check the
 * ad, purchases, music, sound and physics. The screen is 800x320 dp unless a test sets its own
 * qualifiers. setUp gives every MediaPlayer a 60-second length and records the players in creation
 * order. It also empties the stub store, so skus owned or priced in one test do not reach the
 * next. Touches go through the activity's onTouchEvent into the scene's touch areas, and a
 * purchase ends when a result is fed back with receiveResult.
 */
package com.sytera.bikemaniafree.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.sytera.bikemaniafree.R;
import com.sytera.bikemaniafree.engine.BPhysicsWorld;
import com.sytera.bikemaniafree.engine.BigAd;
import com.sytera.billing.IAP;
import com.sytera.billing.TestStore;
import com.sytera.sound.Sound;

import java.time.Duration;
import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h320dp")
public class BikeManiaTest {

	/**
	 * The ad's purchase asks for ALL_LEVELS, while the restore test owns LEVELS; owning either one
	 * removes the ad in these tests.
	 */
	static final String ALL_LEVELS = "unlock_all_levels_bikemania1", LEVELS = "unlock_all_bikemania1_levels";

	// idle, then the four music loops, as Sound creates them
	final ArrayList<MediaPlayer> mPlayers = new ArrayList<>();

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
		TestStore.clear();
	}

	static BikeMania start() {
		return Robolectric.buildActivity(BikeMania.class).setup().get();
	}

	static boolean touch(BikeMania activity, int action, float x, float y) {
		// The event's x and y reach the stub scene unchanged as scene coordinates.
		return activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static IAP iap(String sku) {
		return new IAP(sku, "", "", "", "?", true, 1);
	}

	boolean musicPlaying() {
		// Index 0 is the idle loop, so only the music players count here.
		return mPlayers.stream().skip(1).anyMatch(MediaPlayer::isPlaying);
	}

	@Test
	public void startShowsTheAdAndPlaysMusic() {
		var controller = Robolectric.buildActivity(BikeMania.class).setup();
		var activity = controller.get();
		assertSame(activity.mScene, activity.mBigAd.getParent());
		assertTrue(musicPlaying());
		controller.pause();
		assertFalse(musicPlaying());
		controller.stop().destroy();
		// Index 4 is the last music loop; END means destroy released it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mPlayers.get(4)).getState());
		assertNull(ReflectionHelpers.getField(activity.mInApp, "mHelper"));
	}

	@Test
	public void physicsStepsOneSixtiethOfASecondPerUpdate() {
		assertTrue(fall(1 / 60f) > 0);
		// Half a second moves the body exactly as far as one sixtieth, so BPhysicsWorld must step
		// a fixed 1/60 s whatever time it is given.
		assertEquals(fall(1 / 60f), fall(0.5f), 0);
	}

	static float fall(float seconds) {
		BPhysicsWorld world = new BPhysicsWorld(new Vector2(0, 10), false);
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		Body body = world.createBody(def);
		world.onUpdate(seconds);
		return body.getPosition().y;
	}

	@Test
	public void soundPlaysEffectsAndLoopsIdle() {
		Sound sound = start().mSound;
		sound.playSound(sound.rev);
		// The SoundPool is read from Sound's field "sounds" so its shadow can report what was
		// played.
		assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(sound, "sounds")).wasResourcePlayed(R.raw.rev));
		sound.playIdle();
		assertTrue(mPlayers.get(0).isPlaying() && mPlayers.get(0).isLooping());
	}

	@Test
	public void adFillsAShortScreenWithQuitScaledInItsCorner() {
		BigAd ad = start().mBigAd;
		Sprite big = (Sprite) ad.getChild(1), quit = (Sprite) ad.getChild(2);
		// The ad's full size is 800x480, as the tall-screen test shows. A screen 320 high
		// therefore stretches the big image to 800x320 and scales quit by 320/480 ≈ 0.667, with
		// quit's scaled right edge at 795 and its top at 5.
		assertArrayEquals(new float[] { 0, 0, 800, 320, 320 / 480f, 800 - 5, 5 }, new float[] { ad.getX(), ad.getY(),
				big.getWidth(), big.getHeight(), quit.getScaleX(), quit.getX() + quit.getWidth() * quit.getScaleX(), quit.getY() }, 0.001f);
	}

	@Test
	@Config(qualifiers = "w1000dp-h600dp")
	public void adKeepsItsSizeCentredOnATallScreen() {
		BigAd ad = start().mBigAd;
		Sprite big = (Sprite) ad.getChild(1);
		// On 1000x600 the 800x480 ad stays unscaled and is centred: x = (1000 - 800) / 2 = 100 and
		// y = (600 - 480) / 2 = 60.
		assertArrayEquals(new float[] { 100, 60, 800, 480, 1 },
				new float[] { ad.getX(), ad.getY(), big.getWidth(), big.getHeight(), ad.getChild(2).getScaleX() }, 0);
	}

	@Test
	public void releaseOnTheAdBuysTheLevelsAndABoughtOneClosesIt() {
		BikeMania activity = start();
		BigAd ad = activity.mBigAd;
		var shadow = shadowOf(activity);
		// A press is consumed but buys nothing; the purchase flow starts only on release.
		assertTrue(touch(activity, MotionEvent.ACTION_DOWN, 100, 100));
		assertNull(shadow.getNextStartedActivityForResult());

		touch(activity, MotionEvent.ACTION_UP, 100, 100);
		Intent buy = shadow.getNextStartedActivityForResult().intent;
		assertEquals(ALL_LEVELS, buy.getStringExtra("sku"));
		// A cancelled flow leaves the count at 0 and the ad in place, so a second release can
		// start the flow again.
		shadow.receiveResult(buy, Activity.RESULT_CANCELED, null);
		assertEquals(0, activity.mInApp.getAmountPurchased(iap(ALL_LEVELS)));
		assertSame(activity.mScene, ad.getParent());

		touch(activity, MotionEvent.ACTION_UP, 100, 100);
		// With RESULT_OK the stub helper records ALL_LEVELS as owned, and the ad leaves the scene
		// without any further call from the test.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(1, activity.mInApp.getAmountPurchased(iap(ALL_LEVELS)));
		assertTrue(activity.mInApp.hasPurchasedLevels());
		assertNull(ad.getParent());
	}

	@Test
	public void quitClosesTheAdAtTheNextFrame() {
		BikeMania activity = start();
		BigAd ad = activity.mBigAd;
		// (793, 7) lies just inside quit's top-right corner, which sits 5 in from the screen's
		// right and top edges.
		touch(activity, MotionEvent.ACTION_UP, 800 - 7, 7);
		// 20 ms covers the stub's 16 ms frame delay (1000 / 60 in integer division), so one frame
		// runs and the polling handler closes the ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertNull(ad.getParent());
		// The close cleared every touch area, so a release over the old ad starts no purchase.
		touch(activity, MotionEvent.ACTION_UP, 100, 100);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void ownedLevelsShowNoAd() {
		TestStore.own(ALL_LEVELS);
		assertNull(start().mBigAd);
	}

	@Test
	public void restoreCountsOwnedLevelsAndTakesStorePrices() {
		BikeMania activity = start();
		TestStore.own(LEVELS);
		TestStore.price(LEVELS, "1,99 EUR");
		// restorePurchases alone both counts LEVELS and removes the ad.
		activity.mInApp.restorePurchases();
		assertEquals(1, activity.mInApp.getAmountPurchased(iap(LEVELS)));
		assertNull(activity.mBigAd);
		assertEquals("1,99 EUR", activity.mInApp.getLocalisedCost(iap(LEVELS), "?"));
		// ALL_LEVELS has no store price, and the manager answers $2.99 for it rather than the "?"
		// passed in.
		assertEquals("$2.99", activity.mInApp.getLocalisedCost(iap(ALL_LEVELS), "?"));
	}
}
