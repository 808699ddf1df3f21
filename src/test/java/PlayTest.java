/*
 * Drives the game in one shared headless phone session, with tests run in name order so that each
 * starts where the last left off. Some tests play through keys while the game thread ticks. Others
 * call holdTicks and then call world.tick themselves, so every tick is the test's own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Play, through GameCanvas's keys and paint; the rules of a tick with the game's thread paused.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest
{
	static Assets	world;

	@BeforeClass
	public static void start()
	{
		Phone.toMenu("game.jad");
		// This is the canvas's own world, so whatever a test sets here is what the game thread
		// ticks and paints.
		world = GameCanvas.midlet.canvas.world;
	}

	/**
	 * Level 1 puts planes at y 6 + i * 24, so y 54 picks the third one; null when none is there.
	 */
	static Sprite enemyAt(int y)
	{
		for(int i = 0; i < world.enemies.size(); i++)
			if(((Sprite) world.enemies.elementAt(i)).posY == y)
				return (Sprite) world.enemies.elementAt(i);
		return null;
	}

	/**
	 * Stops the game's ticks and clears the field, so that the test ticks it.
	 */
	static void holdTicks(int level)
	{
		// The 200 ms wait outlasts the loop's 60 ms sleep, so a tick already under way ends before
		// the field is cleared. An empty field with no blasts makes the next tick move on a level.
		GameCanvas.paused = true;
		Phone.sleep(200);
		Assets.level = level;
		world.clearLevel();
	}

	/**
	 * True where a white pixel stands in the box.
	 */
	static boolean whiteIn(int x0, int y0, int x1, int y1)
	{
		boolean shown = false;
		for(int x = x0; x < x1; x++)
			for(int y = y0; y < y1; y++)
				shown |= Phone.pixel(x, y) == 0xffffff;
		return shown;
	}

	@Test
	public void a_startPlaysLevelOneWhereANukeMakesAPlaneBlinkThenBlowUp()
	{
		Phone.key(-5);
		Phone.waitFor(() -> Assets.state == 2 && GameCanvas.gameStatus == 1 && GameCanvas.mode == 1);
		assertEquals(1, Assets.level);
		assertEquals(4, world.enemies.size());
		Sprite target = enemyAt(54);
		// The plane starts off field at x 130; a shot is dropped once past x 128, so the test
		// waits until the target is in reach.
		Phone.waitFor(() -> target.posX < 100);
		// Up moves the player from y 60 to 54, so the nuke flies at y 58 to 59, inside the
		// target's 54 to 62.
		Phone.key(-1, 53);
		Phone.waitFor(() -> target.blinkCount > 0);
		assertTrue(world.enemies.contains(target));
		assertEquals(0, GameCanvas.score);
		Phone.key(53);
		// Score was 0 before this game's kills, so 10 marks exactly this kill.
		Phone.waitFor(() -> GameCanvas.score == 10 && !world.enemies.contains(target));
		Phone.waitFor(() -> target.finished && world.blasts.isEmpty());
		// The player, now at 4,54, covers pixel 10,58.
		assertEquals(0x28c850, Phone.pixel(10, 58));
	}

	@Test
	public void b_nukesHitPlanesAndMissilesHitTanksOnly()
	{
		holdTicks(1);
		// The nuke flies at y 64, through this tank's 58 to 70, but nukes skip type 2. The missile
		// starts at 16,70 and moves 6 right and 3 down a tick, so on tick 2 its 28,76 box meets
		// the tank at 30,76. It passes the plane at 30,74 because missiles hit only type 2.
		Sprite tankInNukePath = new Sprite((byte) 2, 40, 58);
		Sprite plane = new Sprite((byte) 0, (byte) 0, 70, 60, (byte) 0, (byte) 0, (byte) 0);
		Sprite tank = new Sprite((byte) 2, 30, 76);
		Sprite planeInMissilePath = new Sprite((byte) 0, (byte) 0, 30, 74, (byte) 0, (byte) 0, (byte) 0);
		world.enemies.addElement(tankInNukePath);
		world.enemies.addElement(plane);
		world.enemies.addElement(tank);
		world.enemies.addElement(planeInMissilePath);
		world.player[0] = 4;
		world.player[1] = 60;
		world.keyPressed(53);
		world.keyPressed(48);
		for(int i = 0; i < 20; i++)
			world.tick();
		assertTrue(world.enemies.contains(tankInNukePath));
		assertTrue(plane.blinking || plane.blinkCount > 0);
		assertFalse(world.enemies.contains(tank));
		assertFalse(planeInMissilePath.blinking || planeInMissilePath.blinkCount > 0);
		// 10 is carried over from test a, plus 10 for the tank; the plane only blinks.
		assertEquals(20, GameCanvas.score);
		assertEquals(9, world.missiles);
		assertTrue(world.shots.isEmpty());
	}

	@Test
	public void c_pauseContinueNewGameMainMenuAndTheExitPrompt() throws Exception
	{
		world.clearLevel();
		world.startLevel();
		// Test b left the thread paused, so this lets it tick again.
		GameCanvas.paused = false;
		Phone.key(-6);
		Phone.waitFor(() -> GameScreen.scene == 3 && GameScreen.subScene == 0 && GameCanvas.mode == 0 && GameCanvas.paused);
		Phone.key(53);
		Phone.waitFor(() -> GameCanvas.mode == 1 && !GameCanvas.paused);
		Phone.key(-7);
		Phone.waitFor(() -> GameScreen.scene == 3 && GameScreen.subScene == 7 && GameCanvas.mode == 0);
		// The second -7 is the exit prompt's NO, which GameCanvas handles itself, returning to the
		// pause menu.
		Phone.key(-7);
		Phone.waitFor(() -> GameScreen.subScene == 0);
		Phone.key(56, 53);
		Phone.waitFor(() -> GameCanvas.mode == 1 && !Assets.restartPending && GameCanvas.score == 0);
		assertEquals(1, Assets.level);
		assertEquals(4, world.enemies.size());
		GameCanvas.midlet.pauseApp();
		assertTrue(GameCanvas.paused);
		Phone.key(56, 56, 53);
		Phone.waitFor(() -> GameScreen.scene == 2 && "CONTINUE".equals(GameCanvas.midlet.canvas.screen.menuItems[0]));
		Object enemy = world.enemies.elementAt(0);
		Phone.key(53);
		Phone.waitFor(() -> GameCanvas.mode == 1 && !GameCanvas.paused);
		Phone.sleep(200);
		// CONTINUE must resume the same field, not start a new one.
		assertSame(enemy, world.enemies.elementAt(0));
	}

	@Test
	public void d_aClearedLevelLeadsToTheNextAndLevelSixEndsTheGame()
	{
		holdTicks(1);
		world.tick();
		assertEquals(2, Assets.level);
		// Level 2 adds one type 0 and one type 1 for each of four rows; the type 1 is added last.
		assertEquals(8, world.enemies.size());
		assertEquals(1, ((Sprite) world.enemies.lastElement()).type);
		holdTicks(5);
		world.tick();
		// Level 6 gives four rows of four: types 0, 1, 2 and 3.
		assertEquals(16, world.enemies.size());
		holdTicks(6);
		world.tick();
		assertTrue(Assets.awaitingKey);
		assertEquals(4, GameScreen.scene);
		Phone.key(53);
		Phone.waitFor(() -> GameScreen.scene == 2 && GameCanvas.mode == 0 && GameCanvas.gameStatus == 0);
	}

	@Test
	public void e_aTouchEndsTheGameThenPress5()
	{
		GameCanvas.paused = false;
		Phone.key(53);
		Phone.waitFor(() -> Assets.state == 2 && GameCanvas.mode == 1);
		// Twelve steps of 6 take the player from x 4 to 76, into the wave whose row at y 54
		// overlaps the player's 60 to 70.
		for(int i = 0; i < 12; i++)
			Phone.key(54);
		Phone.waitFor(() -> Assets.awaitingKey && Assets.state != 2);
		Phone.sleep(200);
		// The box holds the GAME OVER and Press 5 lines centred on x 64.
		assertTrue(whiteIn(30, 50, 98, 80));
		Phone.key(53);
		Phone.waitFor(() -> GameScreen.scene == 2 && GameCanvas.mode == 0 && GameScreen.subScene == 0);
	}

	@Test
	public void f_theExitPromptsYesEndsTheMidlet()
	{
		Phone.key(53);
		Phone.waitFor(() -> GameCanvas.mode == 1);
		// -7 opens the exit prompt and -6 answers YES.
		Phone.key(-7, -6);
		Phone.waitFor(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != GameCanvas.midlet);
	}
}
