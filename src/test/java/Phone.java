import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * Runs the game in MicroEmulator's headless device at 128x160, as the README's start does in a
 * window: presses its keys and reads its screen.
 */
final class Phone
{
	static void start(String jad)
	{
		Headless.main(new String[] { "--resizableDevice", "128", "160", "--appclassloader", "system", "--propertiesjad", jad, "GameMIDlet" });
		waitFor(() -> GameCanvas.midlet != null && GameCanvas.midlet.canvas != null && DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage() != null);
	}

	/**
	 * Starts the game and goes through the intro and the title to the main menu.
	 */
	static void toMenu(String jad)
	{
		start(jad);
		waitFor(() -> GameScreen.scene == 1);
		key(53);
		waitFor(() -> GameScreen.scene == 2);
	}

	/**
	 * A copy of game.jad whose Score-URL is url.
	 */
	static String jad(String url) throws IOException
	{
		Path jad = Files.createTempFile("game", ".jad");
		Files.write(jad, new String(Files.readAllBytes(Paths.get("game.jad"))).replaceAll("Score-URL: .*", "Score-URL: " + url).getBytes());
		return jad.toString();
	}

	/**
	 * From the main menu: a game has ended with this score and 5 has been pressed on GAME OVER.
	 */
	static void endGame(int score)
	{
		GameCanvas.score = score;
		GameScreen.scene = 4;
		waitFor(() -> GameScreen.scene == 5);
	}

	/**
	 * Opens the main menu's item index from item 0 and waits for its page to be drawn.
	 */
	static void open(int index)
	{
		for(int i = 0; i < index; i++)
			key(-2);
		key(-5);
		waitFor(() -> GameScreen.subScene == index);
		sleep(200);
	}

	static void back()
	{
		key(-7);
		waitFor(() -> GameScreen.subScene == 0 && GameScreen.selectedIndex == 0);
	}

	static void key(int... codes)
	{
		for(int code : codes)
			MIDletBridge.getMIDletAccess(GameCanvas.midlet).getDisplayAccess().keyPressed(code);
	}

	static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 8000;
		while(!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(10);
		}
	}

	static void sleep(int millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch(InterruptedException exception)
		{
			throw new RuntimeException(exception);
		}
	}

	/**
	 * The colour shown at x, y, as 0xRRGGBB.
	 */
	static int pixel(int x, int y)
	{
		int[] rgb = new int[1];
		DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
