import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The suite's MIDlet: shows the one GameCanvas and hands the life cycle on to it.
 */
public final class GameMIDlet extends MIDlet
{
	GameCanvas				canvas;

	protected void startApp()
	{
		if(canvas == null)
		{
			canvas = new GameCanvas(this);
			new Thread(canvas).start();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp()
	{
		if(GameCanvas.mode == 1)
			canvas.pause(0);
	}

	protected void destroyApp(boolean unconditional)
	{
		Sound.stop();
	}
}
