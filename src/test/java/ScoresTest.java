/*
 * Runs a score server as a child process on a free port and waits until it answers. Then it checks
 * the local table through two NO answers and a reload, and the online table through a YES submit
 * and a HALL OF FAME download.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * TOP SCORE, HALL OF FAME and the score submission, with the stand-in score server on a free port.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoresTest
{
	static Process	server;
	static GameScreen	screen;

	@BeforeClass
	public static void start() throws Exception
	{
		int port;
		// The socket only finds a free port and is closed at once, so the child process can bind
		// it.
		try(ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", String.valueOf(port)).inheritIO().start();
		String url = "http://127.0.0.1:" + port + "/scores";
		// Polls until a request succeeds, so the game never meets a server that is still starting.
		Phone.waitFor(() -> {
			try
			{
				new URL(url).openStream().close();
				return true;
			}
			catch(IOException exception)
			{
				return false;
			}
		});
		Phone.toMenu(Phone.jad(url));
		screen = GameCanvas.midlet.canvas.screen;
	}

	@AfterClass
	public static void stop()
	{
		server.destroy();
	}

	/**
	 * True where a pixel of the colour stands in the first row of a score table.
	 */
	static boolean firstRowShows(int colour)
	{
		boolean shown = false;
		// drawScores puts row 0 at y 38 with names from x 34 and scores from x 90, which this box
		// covers.
		for(int x = 34; x < 120; x++)
			for(int y = 38; y < 46; y++)
				shown |= Phone.pixel(x, y) == colour;
		return shown;
	}

	@Test
	public void a_noKeepsTheScoreInTopScoreBestFirst() throws Exception
	{
		Phone.endGame(40);
		Phone.key(-7);
		Phone.waitFor(() -> GameScreen.scene == 2 && ScoreManager.localScores.size() == 1);
		Phone.endGame(70);
		Phone.key(-7);
		Phone.waitFor(() -> GameScreen.scene == 2 && ScoreManager.localScores.size() == 2);
		// As after a restart: the table comes back from the record store.
		ScoreManager.localScores.removeAllElements();
		ScoreManager.load();
		// 70 goes first because the insert skips only entries of at least 70: 40 is lower, so 70
		// lands at index 0.
		assertEquals("Collins|70\nCollins|40\n", ScoreManager.write(ScoreManager.localScores));
		Phone.open(4);
		assertTrue(firstRowShows(0xffffff));
		Phone.back();
	}

	@Test
	public void b_yesSubmitsAndHallOfFameShowsTheServersTable() throws Exception
	{
		Phone.endGame(55);
		Phone.key(-6);
		Phone.waitFor(() -> screen.submitDone);
		assertTrue(screen.submitSuccess);
		Phone.key(-7);
		Phone.waitFor(() -> GameScreen.scene == 2);
		Phone.open(5);
		Phone.key(-6);
		Phone.waitFor(() -> screen.scoreLoaded);
		// The server's table holds only the score submitted just before.
		assertEquals("Collins|55\n", ScoreManager.write(ScoreManager.onlineScores));
		Phone.sleep(200);
		assertTrue(firstRowShows(0x00ffa1));
		Phone.back();
	}
}
