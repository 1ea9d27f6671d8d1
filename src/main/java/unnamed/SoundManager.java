package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Music and sound effects through MMAPI. startMusic() (re)starts the stage music and
 * stopMusic() stops it. Music plays only while Constants.musicOn,
 * effects only while Constants.soundOn. Without a sound device everything stays silent.
 */
public class SoundManager
{
	private static SoundManager instance;

	private Player music;

	private Player bombSound;

	private Player kcSound;

	public static SoundManager getInstance()
	{
		if (instance == null)
		{
			instance = new SoundManager();
		}
		return instance;
	}

	/**
	 * Loads the music of the world's theme, and the effects.
	 */
	public void startStage(int world, int area)
	{
		// Closes every earlier player first; the effects are reloaded by loadSounds.
		release();
		// With music off, music stays null, so startMusic plays nothing until the next startStage,
		// even if music is turned on meanwhile.
		if (Constants.musicOn)
		{
			// A loop count of -1 plays the theme endlessly; the effects get 1 and play once.
			music = createPlayer("/sound/theme" + world + ".wav", -1);
		}
		loadSounds();
	}

	public void playStageMusic(int world, int area)
	{
		// Loads only: playback begins with startMusic.
		startStage(world, area);
	}

	/**
	 * (Re)starts the stage music.
	 */
	public void startMusic()
	{
		if (Constants.musicOn && music != null)
		{
			try
			{
				music.start();
			} catch (Throwable e)
			{
				// no sound device
			}
		}
	}

	/**
	 * Stops the stage music.
	 */
	public void stopMusic()
	{
		if (music != null)
		{
			try
			{
				music.stop();
			} catch (Throwable e)
			{
				// no sound device
			}
		}
	}

	public void release()
	{
		close(music);
		close(bombSound);
		close(kcSound);
		// Cleared so later calls see no player and do nothing.
		music = null;
		bombSound = null;
		kcSound = null;
	}

	public void loadSounds()
	{
		// With sound off the effect players stay null until loadSounds runs again with sound on.
		if (Constants.soundOn)
		{
			// Each effect is created once; later calls keep the existing player.
			if (bombSound == null)
			{
				bombSound = createPlayer("/sound/bomb.wav", 1);
			}
			if (kcSound == null)
			{
				kcSound = createPlayer("/sound/kc.wav", 1);
			}
		}
	}

	public void playBombSound()
	{
		play(bombSound);
	}

	public void playKcSound()
	{
		play(kcSound);
	}

	private void play(Player p)
	{
		if (Constants.soundOn && p != null)
		{
			try
			{
				// Stops and rewinds first, so a repeated effect plays again from its start.
				p.stop();
				p.setMediaTime(0);
				p.start();
			} catch (Throwable e)
			{
				// no sound device
			}
		}
	}

	private static void close(Player p)
	{
		if (p != null)
		{
			try
			{
				p.close();
			} catch (Throwable e)
			{
				// no sound device
			}
		}
	}

	private static Player createPlayer(String path, int loops)
	{
		InputStream in = null;
		Player p = null;
		try
		{
			in = SoundManager.class.getResourceAsStream(path);
			p = Manager.createPlayer(in, "audio/x-wav");
			// Realised and prefetched at load, so a later start begins without loading delay.
			p.realize();
			p.prefetch();
			p.setLoopCount(loops);
			return p;
		} catch (Throwable e)
		{
			// no sound device: stay silent, and let go of what was opened
			close(p);
			try
			{
				// in is null when the resource is missing; the throw this raises is caught below.
				in.close();
			} catch (Throwable t)
			{
				// no stream
			}
			return null;
		}
	}
}
