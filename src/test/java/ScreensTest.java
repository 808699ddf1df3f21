/*
 * Walks the menu screens in one session in name order. Test a starts the MIDlet, each middle test
 * starts and ends on the main menu, and z ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The screens of GameScreen, from the start to the exit, each test from the main menu back to it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest
{
	@Test
	public void a_introBarLeadsToTitleThenMenu()
	{
		Phone.start("game.jad");
		// Waits for the intro's colours at two pixels, then for the title.
		Phone.waitFor(() -> Phone.pixel(5, 5) == 0x14285a && Phone.pixel(41, 142) == 0x00ff00);
		Phone.waitFor(() -> GameScreen.scene == 1);
		assertFalse(GameCanvas.midlet.canvas.screen.helpPages.isEmpty());
		Phone.sleep(200);
		assertEquals(0x285aa0, Phone.pixel(5, 5));
		Phone.key(53);
		Phone.waitFor(() -> GameScreen.scene == 2);
		Phone.sleep(200);
		assertEquals(0, Phone.pixel(5, 120));
	}

	@Test
	public void b_menuWrapsRoundWithTheBlink()
	{
		// Up from item 0 wraps round to item 7, the last, and starts the blink.
		Phone.key(-1);
		Phone.waitFor(() -> GameScreen.selectedIndex == 7 && GameScreen.blinkActive);
		Phone.waitFor(() -> !GameScreen.blinkActive);
		// Down from 7 wraps to 0 once the blink has ended.
		Phone.key(56);
		Phone.waitFor(() -> GameScreen.selectedIndex == 0 && GameScreen.blinkActive);
	}

	@Test
	public void c_controlsPageUpAndDownAndBack()
	{
		Phone.open(2);
		Phone.key(56);
		Phone.waitFor(() -> GameScreen.pageIndex == 1);
		// The second down stays on page 1, as there is no next page.
		Phone.key(56);
		Phone.sleep(200);
		assertEquals(1, GameScreen.pageIndex);
		Phone.key(50);
		Phone.waitFor(() -> GameScreen.pageIndex == 0);
		Phone.back();
	}

	@Test
	public void d_soundVolumeRowsAndMute()
	{
		Phone.open(3);
		// Right at full volume stays at 100; left steps by 10, and at 0 the sound goes off.
		Phone.key(54);
		Phone.sleep(200);
		assertEquals(100, GameScreen.volume);
		Phone.key(52);
		Phone.waitFor(() -> GameScreen.volume == 90 && GameCanvas.soundOn);
		for(int i = 0; i < 9; i++)
			Phone.key(52);
		Phone.waitFor(() -> GameScreen.volume == 0 && !GameCanvas.soundOn);
		Phone.key(54);
		Phone.waitFor(() -> GameScreen.volume == 10 && GameCanvas.soundOn);
		// Down to the second row, where 53 switches sound off; the volume is kept through the
		// switch.
		Phone.key(56, 53);
		Phone.waitFor(() -> !GameCanvas.soundOn);
		Phone.key(54, 53);
		Phone.waitFor(() -> GameCanvas.soundOn);
		assertEquals(10, GameScreen.volume);
		Phone.key(50, 54);
		Phone.waitFor(() -> GameScreen.volume == 20);
		Phone.back();
	}

	@Test
	public void e_aboutShowsTheCredits()
	{
		Phone.open(6);
		boolean text = false;
		for(int x = 6; x < 120; x++)
			text |= Phone.pixel(x, 34) == 0xffffff;
		assertTrue(text);
		Phone.back();
	}

	@Test
	public void f_wrapTextBreaksAtCaretsAndKeepsLinesNarrow()
	{
		// The caret forces a break, so the first line ends just before it; the rest wrap within
		// the width.
		Vector lines = GameScreen.wrapText("Press 2/Up Move Up ^Press 8/Down Move Down and on along the line", 120);
		assertEquals("Press 2/Up Move Up ", lines.elementAt(0));
		assertEquals(4, lines.size());
		for(int i = 0; i < lines.size(); i++)
			assertTrue(GameCanvas.textFont.stringWidth((String) lines.elementAt(i)) < 110);
	}

	@Test
	public void z_exitNoReturnsAndYesEndsTheMidlet()
	{
		Phone.open(7);
		Phone.back();
		Phone.open(7);
		// Item 7 is EXIT: back answers NO and -6 answers YES.
		Phone.key(-6);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != GameCanvas.midlet);
	}
}
