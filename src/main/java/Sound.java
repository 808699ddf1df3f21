/*
 * Plays one MIDI clip, which init loads and prefetches, for each blast that Assets.tick scores;
 * play, setVolume and stop catch every exception, so a player left null never breaks the game
 * loop.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The blast sound. A failed init leaves player null; the other calls then do nothing.
 */
public final class Sound
{
	static Player			player;

	static void init() throws Exception
	{
		player = Manager.createPlayer(Sound.class.getResourceAsStream("/blast.mid"), "audio/midi");
		player.realize();
		player.prefetch();
		setVolume(GameScreen.volume);
	}

	static void play()
	{
		if(GameCanvas.soundOn)
			try
			{
				// Stopping and rewinding first makes a blast that comes while the last one still
				// sounds start again from the beginning.
				player.stop();
				player.setMediaTime(0);
				player.start();
			}
			catch(Exception exception) {}
	}

	static void setVolume(int volume)
	{
		try
		{
			((VolumeControl) player.getControl("VolumeControl")).setLevel(volume);
		}
		catch(Exception exception) {}
	}

	static void stop()
	{
		try
		{
			player.stop();
		}
		catch(Exception exception) {}
	}
}
