/*
 * Tests Sprite on its own, without the phone: how step moves each type by mode and level, and how
 * intersects treats edges.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpriteTest
{
	@Test
	public void aPlaneSlidesInWaitsThenLeavesToTheLeft()
	{
		Sprite plane = new Sprite((byte) 0, (byte) 0, 130, 20, (byte) 0, (byte) 1, (byte) 0);
		int falling = 0;
		for(int i = 0; i < 400; i++)
		{
			plane.step(1);
			if(plane.falling)
				falling++;
			// By step 40 the plane has slid in to within 3 pixels of x 63 plus its jitter.
			if(i == 40)
				assertTrue(Math.abs(plane.posX - 63 - plane.jitter) <= 3);
		}
		assertEquals(219, falling);
		// Past -31 is where Assets.tick drops an enemy.
		assertTrue(plane.posX < -31);
		assertEquals(plane.posX, plane.rect[0]);
	}

	@Test
	public void onlyModeZeroPlanesMove()
	{
		Sprite plane = new Sprite((byte) 0, (byte) 0, 130, 20, (byte) 0, (byte) 1, (byte) 1);
		Sprite other = new Sprite((byte) 1, (byte) 0, 130, 32, (byte) 0, (byte) 0, (byte) 1);
		plane.step(1);
		other.step(2);
		assertEquals(130, plane.posX);
		assertEquals(130, other.posX);
	}

	@Test
	public void tanksAndJetsMoveFromLevelThree()
	{
		Sprite tank = new Sprite((byte) 2, 100, 100);
		Sprite jet = new Sprite((byte) 3, 100, 20);
		tank.step(2);
		jet.step(1);
		assertEquals(100, tank.posX);
		assertEquals(100, jet.posX);
		tank.step(3);
		jet.step(6);
		// At level 3 a tank moves 1 pixel a step; at level 6 a jet moves 5.
		assertEquals(99, tank.posX);
		assertEquals(95, jet.posX);
	}

	@Test
	public void touchingEdgesIntersect()
	{
		// Boxes that share the edge at 10 count as touching; a gap of 1 pixel does not.
		assertTrue(Sprite.intersects(new int[] { 0, 0, 10, 10 }, new int[] { 10, 10, 5, 5 }));
		assertFalse(Sprite.intersects(new int[] { 0, 0, 10, 10 }, new int[] { 11, 0, 5, 5 }));
	}
}
