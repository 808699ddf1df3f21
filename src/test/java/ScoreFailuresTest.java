/*
 * Uses a ServerSocket that accepts connections but never answers, then closes it, so the score
 * tasks first meet a server that hangs and then a refused connection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The score tasks when the score server does not answer, then when there is none.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreFailuresTest
{
	static ServerSocket	server;
	static GameScreen	screen;

	@BeforeClass
	public static void start() throws Exception
	{
		server = new ServerSocket(0);
		Phone.toMenu(Phone.jad("http://127.0.0.1:" + server.getLocalPort() + "/scores"));
		screen = GameCanvas.midlet.canvas.screen;
	}

	@Test
	public void a_backClosesTheDownload() throws Exception
	{
		Phone.open(5);
		Phone.key(-6);
		// accept blocks until the download connects; the 8000 ms read timeout keeps the test from
		// hanging.
		Socket request = server.accept();
		request.setSoTimeout(8000);
		InputStream input = request.getInputStream();
		// The request has come: the task waits for the answer.
		input.read();
		Phone.back();
		// Reading to the end of the stream waits for the game to close its side.
		while(input.read() != -1)
			;
		// Back must drop the task, so scoreLoaded stays false even after the wait.
		assertNull(screen.scoreTask);
		Phone.sleep(200);
		assertFalse(screen.scoreLoaded);
	}

	@Test
	public void b_failedSubmitOffersTryAgainThenNoKeepsItLocally() throws Exception
	{
		server.close();
		Phone.endGame(30);
		Phone.key(-6);
		Phone.waitFor(() -> screen.submitDone && screen.scoreTask != null);
		assertFalse(screen.submitSuccess);
		ScoreManager first = screen.scoreTask;
		// -6 again is the retry, which starts a new task.
		Phone.key(-6);
		// A task's connection is set after it clears submitDone.
		Phone.waitFor(() -> screen.scoreTask != first && screen.scoreTask.connection != null && screen.submitDone);
		assertFalse(screen.submitSuccess);
		// NO keeps the score locally and returns to the main menu.
		Phone.key(-7);
		Phone.waitFor(() -> GameScreen.scene == 2 && ScoreManager.localScores.size() == 1);
		assertEquals(0, GameScreen.subScene);
	}
}
