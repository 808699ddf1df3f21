import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The play field: the images and blast tables that Sprite reads, the level's wave of enemies, the
 * player's plane and its shots. The field is the top 128x128 of the screen; score, missiles and
 * level stand below it.
 */
public final class Assets
{
	static Image			shadowImage, spriteImage, altSpriteImage, burstImage, wideImage, blastImage, planeImage;
	/**
	 * The shadows' x shift.
	 */
	static int				imageOffset		= 3;
	/**
	 * One entry a blast stage. blastImage holds six 20x20 cells side by side; each stage shows its
	 * cell through a 20x20 clip centred on the blast point.
	 */
	static int[]			clipOffsetX		= { 10, 10, 10, 10, 10, 10 };
	static int[]			clipOffsetY		= { 10, 10, 10, 10, 10, 10 };
	static int[]			clipWidth		= { 20, 20, 20, 20, 20, 20 };
	static int[]			clipHeight		= { 20, 20, 20, 20, 20, 20 };
	static int[]			imageOffsetX	= { 0, 20, 40, 60, 80, 100 };
	static int[]			imageOffsetY	= { 0, 0, 0, 0, 0, 0 };
	/**
	 * 1 to 6.
	 */
	static int				level			= 1;
	/**
	 * 2 while playing, 3 once the game is over.
	 */
	static int				state			= 0;
	static boolean			restartPending	= true;
	static boolean			awaitingKey;
	Vector					enemies			= new Vector();
	/**
	 * Each shot is {x, y, width, height, kind}: kind 0 a nuke, 1 a missile.
	 */
	Vector					shots			= new Vector();
	Vector					blasts			= new Vector();
	/**
	 * The player's plane as {x, y, width, height}.
	 */
	int[]					player			= { 4, 60, 24, 10 };
	int						missiles;

	public final void clearLevel()
	{
		enemies.removeAllElements();
		shots.removeAllElements();
		blasts.removeAllElements();
	}

	/**
	 * Level 1 sends type 0, level 2 adds type 1, and levels 3 to 6 add the type 2 tanks
	 * (submarines on levels 5 and 6) and the fast type 3.
	 */
	public final void startLevel()
	{
		for(int i = 0; i < 4; i++)
		{
			int y = 6 + i * 24;
			enemies.addElement(new Sprite((byte) 0, (byte) 0, 130 + i * 20, y, (byte) 0, (byte) (i % 2), (byte) 0));
			if(level > 1)
				enemies.addElement(new Sprite((byte) 1, (byte) 0, 210 + i * 20, y + 12, (byte) 0, (byte) 0, (byte) 0));
			if(level > 2)
			{
				enemies.addElement(new Sprite((byte) 2, 140 + i * 50, 100));
				enemies.addElement(new Sprite((byte) 3, 300 + i * 60, y + 6));
			}
		}
		missiles = 10;
	}

	public final void tick()
	{
		if(restartPending)
		{
			level = 1;
			GameCanvas.score = 0;
			clearLevel();
			startLevel();
			player[0] = 4;
			player[1] = 60;
			state = 2;
			GameCanvas.gameStatus = 1;
			restartPending = false;
		}
		if(state != 2)
			return;
		for(int i = shots.size() - 1; i >= 0; i--)
		{
			int[] shot = (int[]) shots.elementAt(i);
			// Nukes fly straight on; missiles drop towards the tanks and submarines.
			shot[0] += 6;
			shot[1] += shot[4] * 3;
			if(shot[0] > 128 || shot[1] > 128)
				shots.removeElementAt(i);
			else
				for(int j = enemies.size() - 1; j >= 0; j--)
				{
					Sprite enemy = (Sprite) enemies.elementAt(j);
					// Nukes hit types 0, 1 and 3; missiles hit type 2 only.
					if((shot[4] == 1) == (enemy.type == 2) && Sprite.intersects(shot, box(enemy)))
					{
						shots.removeElementAt(i);
						// An enemy of type 0 or 1 that was never hit has blinkCount 0 and is not
						// blinking: the first hit makes it blink, the second destroys it.
						if(enemy.type < 2 && !enemy.blinking && enemy.blinkCount == 0)
							enemy.blinking = true;
						else
						{
							enemies.removeElementAt(j);
							blasts.addElement(enemy);
							Sound.play();
							GameCanvas.score += 10;
						}
						break;
					}
				}
		}
		for(int j = enemies.size() - 1; j >= 0; j--)
		{
			Sprite enemy = (Sprite) enemies.elementAt(j);
			enemy.step(level);
			if(enemy.posX < -31)
				enemies.removeElementAt(j);
			else if(Sprite.intersects(player, box(enemy)))
				end();
		}
		if(enemies.isEmpty() && blasts.isEmpty())
		{
			if(level == 6)
				end();
			else
			{
				level++;
				startLevel();
			}
		}
	}

	/**
	 * The box an enemy is drawn in, as {x, y, width, height}: a 27x9 cell, but type 2 is a 22x13
	 * tank, or on levels 5 and 6 a 31x13 submarine 10 pixels lower.
	 */
	static int[] box(Sprite enemy)
	{
		if(enemy.type != 2)
			return new int[] { enemy.posX, enemy.posY, 27, 9 };
		if(level < 5)
			return new int[] { enemy.posX, enemy.posY, 22, 13 };
		return new int[] { enemy.posX, enemy.posY + 10, 31, 13 };
	}

	final void end()
	{
		state = 3;
		GameScreen.scene = 4;
		awaitingKey = true;
	}

	public final void keyPressed(int keyCode)
	{
		switch(keyCode)
		{
			case -1:
			case 50:
				player[1] = Math.max(0, player[1] - 6);
				break;
			case -2:
			case 56:
				player[1] = Math.min(128 - player[3], player[1] + 6);
				break;
			case -3:
			case 52:
				player[0] = Math.max(0, player[0] - 6);
				break;
			case -4:
			case 54:
				player[0] = Math.min(128 - player[2], player[0] + 6);
				break;
			case -5:
			case 53:
				shots.addElement(new int[] { player[0] + 24, player[1] + 4, 6, 2, 0 });
				break;
			case 48:
				if(missiles > 0)
				{
					missiles--;
					shots.addElement(new int[] { player[0] + 12, player[1] + 10, 4, 4, 1 });
				}
				break;
		}
	}

	public final void paint(Graphics graphics)
	{
		graphics.setClip(0, 0, 128, 160);
		graphics.setColor(0x4080c0);
		graphics.fillRect(0, 0, 128, 128);
		graphics.setColor(0);
		graphics.fillRect(0, 128, 128, 32);
		for(int i = 0; i < enemies.size(); i++)
			((Sprite) enemies.elementAt(i)).draw(graphics, level);
		for(int i = blasts.size() - 1; i >= 0; i--)
		{
			Sprite blast = (Sprite) blasts.elementAt(i);
			blast.drawBlast(graphics, blast.posX, blast.posY + 4);
			if(blast.finished)
				blasts.removeElementAt(i);
		}
		// draw and drawBlast leave the clip at the last box they drew.
		graphics.setClip(0, 0, 128, 160);
		graphics.drawImage(planeImage, player[0], player[1], 20);
		for(int i = 0; i < shots.size(); i++)
		{
			int[] shot = (int[]) shots.elementAt(i);
			graphics.setColor(shot[4] == 0 ? 0xffff00 : 0xff4040);
			graphics.fillRect(shot[0], shot[1], shot[2], shot[3]);
		}
		graphics.setColor(0xffffff);
		graphics.setFont(GameCanvas.textFont);
		graphics.drawString("Score ".concat(String.valueOf(GameCanvas.score)), 2, 130, 20);
		graphics.drawString("Missiles ".concat(String.valueOf(missiles)), 2, 144, 20);
		graphics.drawString("Level ".concat(String.valueOf(level)), 126, 144, 24);
		if(awaitingKey)
		{
			graphics.drawString("GAME OVER", 64, 50, 17);
			graphics.drawString("Press 5", 64, 70, 17);
		}
	}
}
