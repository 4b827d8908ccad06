/*
 * Loads the game's sound effects into a SoundPool, and its engine idle loop and four music tracks
 * into MediaPlayers, all at one volume. Effects play by the IDs held in fall and rev. Music is
 * chosen at random, and each track's completion listener picks another, so music keeps going until
 * paused or released. pauseMusic pauses whatever is playing, and releaseSounds frees everything,
 * after which the object must not be used.
 */
package com.sytera.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;

import com.sytera.bikemaniafree.R;

public class Sound {

	public enum sfx {
		FALL, REV
	};

	/**
	 * Sound IDs returned by SoundPool.load, to be passed to playSound.
	 */
	public int fall, rev;

	private SoundPool sounds;
	private MediaPlayer idle;

	private MediaPlayer music1, music2, music3, music4;

	private boolean sound = false;

	public Sound(Context c, float v) {
		volume = v;
		sound = true;

		// At most five effects can play at once.
		sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		fall = sounds.load(c, R.raw.fall, 1);
		rev = sounds.load(c, R.raw.rev, 1);

		sounds.setVolume(fall, v, v);
		sounds.setVolume(rev, v, v);

		// MediaPlayer.create returns null when a resource cannot be prepared, so every player is
		// null-checked before use.
		idle = MediaPlayer.create(c, R.raw.idle);
		if (idle != null) {
			idle.setVolume(v, v);
		}

		music1 = MediaPlayer.create(c, R.raw.loop1);
		music2 = MediaPlayer.create(c, R.raw.loop2);
		music3 = MediaPlayer.create(c, R.raw.mainloop);
		music4 = MediaPlayer.create(c, R.raw.guitarloop);

		if (music1 != null) {
			music1.setVolume(v, v);
		}

		if (music2 != null) {
			music2.setVolume(v, v);
		}
		if (music3 != null) {
			music3.setVolume(v, v);
		}
		if (music4 != null) {
			music4.setVolume(v, v);
		}

		if (music1 != null) {
			// Chaining through playMusic rather than looping keeps the track order random.
			music1.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					playMusic();
				}
			});
		}
		if (music2 != null) {
			music2.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					playMusic();
				}
			});
		}
		if (music3 != null) {
			music3.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					playMusic();
				}
			});
		}
		if (music4 != null) {
			music4.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					playMusic();
				}
			});
		}
	}

	/**
	 * Field initialisers run before the constructor body, so the constructor's v replaces this
	 * 0.5f despite the declaration order.
	 */
	private float volume = 0.5f;

	public void playSound(int s) {
		if (sound) {
			try {
				// Priority 1, no loop, normal rate; exceptions are swallowed so a failed effect
				// never interrupts play.
				sounds.play(s, volume, volume, 1, 0, 1.0f);
			} catch (Exception e) {
			}
		}
	}

	public void releaseSounds() {
		// Each release is guarded on its own, so a null player left by create does not skip the
		// releases after it.
		try {
			music1.release();
		} catch (Exception e) {
		}

		try {
			music2.release();
		} catch (Exception e) {
		}
		try {
			music3.release();
		} catch (Exception e) {
		}
		try {
			music4.release();
		} catch (Exception e) {
		}
		try {
			idle.release();
		} catch (Exception e) {
		}
		sounds.release();
	}

	public void playIdle() {
		if (sound) {
			if (idle != null) {
				idle.start();
				// Once looping is set, the idle sound repeats until paused or released.
				idle.setLooping(true);
			}
		}
	}

	public void playMusic() {
		if (sound) {
			// Example: pos 0.6 is not below 0.25 or 0.5 but is below 0.75, so music3 plays if it
			// exists; if music3 is null the chain moves on to music4.
			double pos = Math.random();

			if (pos < 0.25 && music1 != null) {
				playMusic(music1);
			} else if (pos < 0.5 && music2 != null) {
				playMusic(music2);
			} else if (pos < 0.75 && music3 != null) {
				playMusic(music3);
			} else if (music4 != null) {
				playMusic(music4);
			} else {

				// fall back to the first player that was created

				if (music1 != null) {
					playMusic(music1);
				} else if (music2 != null) {
					playMusic(music2);
				} else if (music3 != null) {
					playMusic(music3);
				} else if (music4 != null) {
					playMusic(music4);
				}
			}
		}
	}

	/**
	 * Exceptions from start are swallowed so a bad player state never reaches the caller.
	 */
	private void playMusic(MediaPlayer music) {
		if (music != null) {
			try {
				music.start();
			} catch (Exception e) {
			}
		}
	}

	public final void pauseMusic() {
		// Only players reporting isPlaying are paused, and the idle loop is paused along with the
		// music.
		if (sound) {
			if (music1 != null && music1.isPlaying()) {
				try {
					music1.pause();
				} catch (Exception e) {
				}
			}
			if (music2 != null && music2.isPlaying()) {
				try {
					music2.pause();
				} catch (Exception e) {
				}
			}
			if (music3 != null && music3.isPlaying()) {
				try {
					music3.pause();
				} catch (Exception e) {
				}
			}
			if (music4 != null && music4.isPlaying()) {
				try {
					music4.pause();
				} catch (Exception e) {
				}
			}
			if (idle != null && idle.isPlaying()) {
				try {
					idle.pause();
				} catch (Exception e) {
				}
			}
		}
	}
}
