import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's one screen. mode 0 shows the scenes of GameScreen, 1 plays the Assets world and 2
 * ends the MIDlet.
 */
public final class GameCanvas extends Canvas implements Runnable
{
	static Font				titleFont		= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	static Font				textFont		= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static boolean			soundOn			= true;
	static boolean			paused;
	/**
	 * 0 no game under way, 1 a game under way.
	 */
	static int				gameStatus		= 0;
	static int				score			= 0;
	static int				mode			= 0;
	static GameMIDlet		midlet;
	GameScreen				screen			= new GameScreen();
	Assets					world			= new Assets();

	GameCanvas(GameMIDlet midlet)
	{
		GameCanvas.midlet = midlet;
		setFullScreenMode(true);
		screen.setHost(world);
	}

	public void run()
	{
		while(mode != 2)
		{
			if(mode == 1 && !paused)
				world.tick();
			repaint();
			serviceRepaints();
			try
			{
				Thread.sleep(60);
			}
			catch(InterruptedException exception) {}
		}
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}

	protected void paint(Graphics graphics)
	{
		if(mode == 1)
			world.paint(graphics);
		else
			screen.paintScene(graphics);
	}

	protected void keyPressed(int keyCode)
	{
		if(mode == 0)
		{
			// handleKeyCode does not take the NO of the pause screen's exit prompt.
			if(keyCode == -7 && GameScreen.scene == 3 && GameScreen.subScene == 7)
				GameScreen.subScene = 0;
			else
				screen.handleKeyCode(keyCode);
		}
		else if(mode == 1)
		{
			if(Assets.awaitingKey)
			{
				// Game over: 5 clears awaitingKey, and scene 4 then resets on the next paint.
				screen.handleKeyCode(keyCode);
				if(!Assets.awaitingKey)
					mode = 0;
			}
			else if(keyCode == -6)
				pause(0);
			else if(keyCode == -7)
				pause(7);
			else
				world.keyPressed(keyCode);
		}
	}

	/**
	 * Opens the pause menu (subScene 0) or the pause screen's exit prompt (subScene 7).
	 */
	final void pause(int subScene)
	{
		GameScreen.scene = 3;
		GameScreen.subScene = subScene;
		GameScreen.selectedIndex = 0;
		paused = true;
		mode = 0;
	}
}
