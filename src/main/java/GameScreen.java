/*
 * Drives the menus and other non-gameplay screens of a 128x160 display. paintScene draws whichever
 * screen the static scene and subScene pair selects. handleKeyCode changes those same fields, the
 * menu and page indices, and flags read by GameCanvas and Assets. Scene 0 loads resources one step
 * per paint, scene 1 is the title, scene 2 the main menu and its sub-pages, scene 3 the pause
 * menu, scene 4 a one-frame reset after a game, and scene 5 the score submission prompt. Text
 * screens are wrapped once by wrapText into line vectors and shown a page at a time by drawPage,
 * whose static pageSize the key handler then uses to limit paging.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen state is split: scene, subScene, selectedIndex, volume and the paging fields are static
 * and shared across instances, while loading progress, text pages and score flags belong to each
 * instance.
 */
public final class GameScreen
{
	/*
	 * Variables
	 */

	static Image			cachedImage;
	static Image			titleImage;
	/**
	 * Percent, changed in steps of 10 and kept within 0 to 100 by the key handler; volume / 10 is
	 * the number of lit bars on the sound screen.
	 */
	static int				volume			= 100;
	/**
	 * Top-level screen: 0 loading, 1 title, 2 main menu, 3 pause menu, 4 post-game reset, 5 score
	 * submission; 6 paints nothing.
	 */
	static int				scene			= 0;
	/**
	 * Page shown inside scenes 2 and 3; in scene 2 fire copies the menu index into it, so its
	 * values follow the order of menuItems.
	 */
	static int				subScene		= 0;
	/**
	 * Highlighted entry of the menu on screen, wrapping at both ends.
	 */
	static int				selectedIndex	= 0;
	/**
	 * Advanced once per paint from 0 to 10; steps 0 to 4 each load something, and later steps only
	 * grow the progress bar.
	 */
	int						introStep		= 0;
	/**
	 * On the sound screen, 0 selects the volume bars and 1 the mute line.
	 */
	int						settingIndex	= 0;
	int						frameCount;
	/**
	 * Order matters: fire turns index 1 into subScene 1 and so on, and drawMenu rewrites entry 0
	 * as START or CONTINUE.
	 */
	final String[]			menuItems		=
											{ "START", "INSTRUCTIONS", "CONTROLS", "SOUND", "TOP SCORE", "HALL OF FAME", "ABOUT", "EXIT" };
	final String[]			pauseMenuItems	=
											{ "CONTINUE", "NEW GAME", "MAIN MENU" };
	/**
	 * Written by drawPage on every call and read by the key handler to find the last page, so the
	 * paging keys depend on a page having been drawn first.
	 */
	static int				pageSize		= 0;
	/**
	 * Zero-based page of the text screen on view; the back key resets it to 0.
	 */
	static int				pageIndex		= 0;
	/**
	 * Running y position of the next line inside drawPage.
	 */
	static int				drawY			= 0;
	/**
	 * Each vector holds one String per wrapped line and is filled during loading step 3.
	 */
	Vector					playPages		= new Vector();
	Vector					helpPages		= new Vector();
	Vector					scorePages		= new Vector();
	Vector					creditsPages	= new Vector();
	Vector					submitPages		= new Vector();
	Image					logoImage;
	Image					arrowUpImage;
	Image					arrowDownImage;
	/**
	 * Hall of fame progress: requested by the left soft key, started after a short delay, and
	 * loaded once the online table is available.
	 */
	boolean					scoreRequested, scoreTaskStarted, scoreLoaded;
	ScoreManager			scoreTask;
	Assets					host;
	/**
	 * Frames painted with "getting score ..." on screen before the fetch task is created.
	 */
	int						waitTicks		= 0;
	/**
	 * Together these three flags choose what scene 5 draws and which keys act there.
	 */
	boolean					submitting, submitDone, submitSuccess;
	/**
	 * While set, drawMenu flashes the selected entry; each selection move sets it and restarts
	 * blinkCounter.
	 */
	static boolean			blinkActive;
	static int				blinkCounter;
	/**
	 * Chooses whether the back key in scene 5 starts a ScoreManager in mode 2 or returns straight
	 * to the main menu; it is reset on that return.
	 */
	boolean					hallRequested;

	/**
	 * Constructor of GameScreen.
	 *
	 */

	public GameScreen()
	{
		new Loader();
		try
		{
			// A missing or unreadable logo is ignored and leaves logoImage null.
			logoImage = Image.createImage("/logo.png");
		}
		catch(Exception exception) {}
	}

	/**
	 * The pause menu's new game choice calls into host, so this must run before that choice is
	 * used.
	 */
	public final void setHost(Assets host)
	{
		this.host = host;
	}

	/**
	 * Besides drawing, scenes 0 and 4 advance state here, so loading and the post-game reset
	 * progress only while frames are painted.
	 */
	public final void paintScene(Graphics graphics)
	{
		switch(scene)
		{
			case 0:
				try
				{
					// Anchor 0x14 is TOP|LEFT, so the image is placed from the origin.
					graphics.drawImage(logoImage, 0, 0, 0x14);
					// One resource group per paint spreads loading over frames; an exception skips
					// the increment below, so a failing step is tried again on the next paint.
					if(introStep == 0)
						ScoreManager.load();
					else if(introStep == 1)
						titleImage = Image.createImage("/title.png");
					else if(introStep == 2)
					{
						arrowUpImage = Image.createImage("/au.png");
						arrowDownImage = Image.createImage("/ad.png");
					}
					else if(introStep == 3)
					{
						// With width 120, lines stay under 110 pixels of the text font (see
						// wrapText); '^' forces a line break and "^^" leaves a blank line.
						playPages = wrapText("The enemy has invaded your country. Flight Lieutenant Collins, the country's most decorated fighter pilot, has been assigned the daunting task of destroying all hostile forces. Play as Lieutenant Collins and devastate the invading army.", 120);
						helpPages = wrapText("Press 2/Up Move Up ^Press 8/Down Move Down ^Press 4/Left Move Left ^Press 6/Right Move Right ^Press 5/Fire Shoot Nuke ^Press 0 Shoot missile on Tank/Submarines. You have limited 10 missiles per level", 120);
						scorePages = wrapText("List of top 10 players and their score. Downloading data may take some time. This functionality is available only with compatible handsets and operator networks.", 120);
						creditsPages = wrapText("LOC AirForce ^=====================  Support & Information : ^^games@examplesoft.example ^www.examplesoft.example ^© Examplesoft Ltd. ^=====================  ^CREDITS : ^^Creative Director : ^Alex Morgan ^^Game Producer : ^Sam Lee ^^^Concept : ^Chris Doe  ^^Art Director : ^Jordan Hale ^^Graphic Artist : ^Taylor Reed ^^Team Leader : ^Casey Lane ^^^Programmer : ^Robin Park ^^Testing : ^Drew Fox", 120);
						submitPages = wrapText("Wanna compete with other gamers? ^Submit your score now ... ^^(Note: This function is available  only with compatible handsets & operator networks.)", 120);
					}
					else if(introStep == 4)
						try
						{
							// Sound failures are caught here so they do not stall the loading bar.
							Sound.init();
						}
						catch(Exception exception)
						{
							System.out.println(new StringBuffer().append("here----").append(exception).toString());
						}
					graphics.setColor(0, 0xff, 0);
					// Grows 5 pixels per step and reaches 50 pixels at step 10.
					graphics.fillRect(40, 140, 5 * introStep, 6);
					if(introStep < 10)
						introStep++;
					else
					{
						logoImage = null;
						// The title then stays up until fire or '5' is pressed.
						scene = 1;
					}
				}
				catch(Exception exception)
				{
					System.out.println(new StringBuffer().append("intro scene = ").append(scene).append(" Error = ").append(exception).toString());
				}
				break;
			case 1:
				graphics.drawImage(titleImage, 0, 0, 0x14);
				graphics.setColor(0xffffff);
				graphics.setFont(GameCanvas.titleFont);
				graphics.drawString("Press 5", 44, 146, 0x14);
				break;
			case 2:
				graphics.setColor(0xffffff);
				graphics.fillRect(0, 0, 128, 160);
				frameCount++;
				switch(subScene)
				{
					case 0:
						graphics.drawImage(titleImage, 0, 0, 0x14);
						graphics.setColor(0, 0, 0);
						graphics.fillRect(0, 95, 128, 65);
						graphics.setColor(11454955);
						graphics.fillRect(0, 93, 128, 1);
						graphics.setColor(7373205);
						graphics.fillRect(0, 94, 128, 1);
						drawMenu(graphics, menuItems, 34, 25, selectedIndex);
						break;
					case 1:
						// Seven lines per page, 12 pixels apart, starting at x 14 and y 28.
						drawPage(graphics, playPages, 7, 12, 14, 28, pageIndex);
						graphics.setFont(GameCanvas.textFont);
						graphics.setColor(12739842);
						graphics.drawString("Game 2 Play", 64, 10, 17);
						// Anchor 40 is BOTTOM|RIGHT, so the label sits in the lower right corner.
						graphics.drawString("Back", 126, 158, 40);
						break;
					case 2:
						drawPage(graphics, helpPages, 7, 12, 14, 28, pageIndex);
						graphics.setFont(GameCanvas.textFont);
						graphics.setColor(12739842);
						graphics.drawString("How 2 Play", 64, 10, 17);
						graphics.drawString("Back", 126, 158, 40);
						break;
					case 3:
						graphics.setColor(0, 0, 0);
						graphics.fillRect(0, 0, 128, 160);
						graphics.setColor(11454955);
						graphics.drawRect(2, 22, 124, 125);
						// Bar i is 7 wide and 5i tall at x 5 + 9i with its base at y 80, so the
						// bars rise left to right; volume 70 fills bars 1 to 7 and only outlines 8
						// to 10.
						for(int i = 1; i <= 10; i++)
						{
							if(i <= volume / 10)
							{
								graphics.setColor(0xffffff);
								graphics.fillRect(5 + i * 9, 80 - i * 5, 7, i * 5);
							}
							graphics.setColor(7373205);
							graphics.drawRect(5 + i * 9, 80 - i * 5, 7, i * 5);
						}

						graphics.setColor(255, 255, 255);
						graphics.setFont(GameCanvas.textFont);
						graphics.drawString(new StringBuffer().append("Volume (").append(volume).append("%)").toString(), 74, 105, 17);
						graphics.setColor(255, 255, 255);
						// A white box marks whichever control settingIndex selects.
						if(settingIndex == 0)
							graphics.drawRect(10, 27, 105, 54);
						else if(settingIndex == 1)
						{
							graphics.drawRect(10, 83, 105, 17);
							graphics.setColor(12739842);
							graphics.drawString("Press 5", 64, 158, 33);
						}
						graphics.setColor(255, 255, 255);
						graphics.setFont(GameCanvas.textFont);
						// The label shows the mute state, which is the inverse of soundOn.
						if(GameCanvas.soundOn)
							graphics.drawString("Mute OFF", 69, 88, 17);
						else
							graphics.drawString("Mute ON", 69, 88, 17);
						graphics.setFont(GameCanvas.titleFont);
						graphics.setColor(12739842);
						graphics.drawString("Sound Settings", 64, 10, 17);
						graphics.drawString("Back", 126, 158, 40);
						break;
					case 4:
						graphics.setColor(0, 0, 0);
						graphics.fillRect(0, 0, 128, 160);
						graphics.setColor(11454955);
						graphics.drawRect(2, 22, 124, 125);
						graphics.setFont(GameCanvas.textFont);
						graphics.setColor(0xffffff);
						graphics.drawString("No.", 12, 25, 0x14);
						graphics.drawString("Name", 34, 25, 0x14);
						graphics.drawString("Score", 90, 25, 0x14);
						ScoreManager.drawLocalScores(graphics);
						graphics.setColor(12739842);
						graphics.drawString("Top Score", 64, 10, 17);
						graphics.drawString("Back", 126, 158, 40);
						break;
					case 5:
						graphics.setColor(0, 0, 0);
						graphics.fillRect(0, 0, 128, 160);
						// Shows the explanatory pages until the left soft key sets scoreRequested,
						// then a waiting message, then the online table once scoreLoaded becomes
						// true.
						if(!scoreRequested && !scoreLoaded)
							drawPage(graphics, scorePages, 7, 12, 14, 28, pageIndex);
						else if(scoreRequested && !scoreLoaded)
						{
							graphics.setFont(GameCanvas.textFont);
							graphics.setColor(255, 255, 255);
							graphics.drawString("getting score ...", 64, 80, 17);
							// Five frames pass before the fetch starts, so the waiting text is
							// shown first; scoreTaskStarted limits each request to a single
							// ScoreManager.
							if(waitTicks < 5)
								waitTicks++;
							else if(!scoreTaskStarted)
							{
								scoreTaskStarted = true;
								scoreTask = new ScoreManager(this, 0);
							}
						}
						else if(scoreRequested && scoreLoaded)
						{
							graphics.setFont(GameCanvas.textFont);
							graphics.setColor(0, 255, 161);
							ScoreManager.drawOnlineScores(graphics);
							graphics.drawString("No.", 12, 25, 0x14);
							graphics.drawString("Name", 34, 25, 0x14);
							graphics.drawString("Score", 90, 25, 0x14);
						}
						graphics.setFont(GameCanvas.textFont);
						// "Continue" is offered only until the table has loaded.
						if(!scoreLoaded)
						{
							graphics.setFont(GameCanvas.textFont);
							graphics.setColor(12739842);
							graphics.drawString("Continue", 2, 158, 36);
						}
						graphics.setColor(12739842);
						graphics.drawString("Back", 126, 158, 40);
						graphics.drawString("Hall Of Fame", 64, 10, 17);
						graphics.setColor(11454955);
						graphics.drawRect(2, 22, 124, 122);
							break;
					case 6:
						// Credits are indented only 6 pixels, so the long contact lines fit.
						drawPage(graphics, creditsPages, 7, 12, 6, 28, pageIndex);
						graphics.setColor(12739842);
						graphics.drawString("Credits", 64, 10, 17);
						graphics.drawString("Back", 126, 158, 40);
							break;
					case 7:
						graphics.setColor(0, 0, 0);
						graphics.fillRect(0, 0, 128, 160);
						graphics.setColor(11454955);
						graphics.drawRect(2, 22, 124, 125);
						graphics.setFont(GameCanvas.textFont);
						graphics.setColor(255, 255, 255);
						// Here the left soft key (YES) sets GameCanvas.mode to 2, and the back key
						// (NO) returns to the menu.
						graphics.drawString("  Do you really want", 64, 70, 17);
						graphics.drawString("to exit?", 64, 90, 17);
						graphics.setColor(12739842);
						graphics.drawString("YES", 10, 158, 36);
						graphics.drawString("NO", 118, 158, 40);
						graphics.drawString("Exit", 64, 10, 17);
							break;
				}
				break;
			case 3:
				graphics.setColor(0xffffff);
				graphics.fillRect(0, 0, 128, 160);
				switch(subScene)
				{
					case 0:
						graphics.drawImage(titleImage, 0, 0, 0x14);
						graphics.setColor(0);
						graphics.fillRect(0, 95, 128, 65);
						graphics.setColor(11454955);
						graphics.fillRect(0, 93, 128, 1);
						graphics.setColor(7373205);
						graphics.fillRect(0, 94, 128, 1);
						drawMenu(graphics, pauseMenuItems, 34, 40, selectedIndex);
						break;
					case 7:
						graphics.setColor(0, 0, 0);
						graphics.fillRect(0, 0, 128, 160);
						graphics.setColor(0, 255, 161);
						graphics.setFont(GameCanvas.titleFont);
						graphics.drawString("Do you really want", 64, 70, 17);
						graphics.drawString("to exit?", 64, 90, 17);
						graphics.drawString("YES", 2, 158, 36);
						graphics.drawString("NO", 126, 158, 40);
						break;
				}
				break;
			case 4:
				graphics.setColor(0xffffff);
				// Scene 4 lasts one frame: it clears game flags and leaves at once.
				graphics.fillRect(0, 0, 128, 160);
				scene = 2;
				GameCanvas.gameStatus = 0;
				Assets.restartPending = true;
				GameCanvas.paused = false;
				// A game that scored anything leads to the submission prompt; a zero score returns
				// to the main menu.
				if(GameCanvas.score != 0)
					scene = 5;
				else
					scene = 2;
				if(cachedImage != null)
					cachedImage = null;
				graphics.setColor(255, 0, 0);
				graphics.setFont(GameCanvas.titleFont);
				break;
			case 5:
				graphics.setColor(0, 0, 0);
				graphics.fillRect(0, 0, 128, 160);
				graphics.setColor(11454955);
				graphics.drawRect(11, 30, 106, 102);
				// The flags select the prompt, the in-progress message or the result; a failure
				// shows "Try Again", which the left soft key handles like the first attempt.
				if(!submitting && !submitDone)
				{
					drawPage(graphics, submitPages, 7, 12, 14, 28, pageIndex);
					graphics.setFont(GameCanvas.titleFont);
					graphics.setColor(12739842);
					graphics.drawString("YES", 2, 158, 36);
					graphics.drawString("NO", 126, 158, 40);
				}
				else if(submitting && !submitDone)
				{
					graphics.setFont(GameCanvas.textFont);
					graphics.setColor(0xffffff);
					graphics.drawString("Submitting score ...", 64, 80, 17);
				}
				else if(submitting && submitDone)
				{
					graphics.setFont(GameCanvas.textFont);
					graphics.setColor(0xffffff);
					if(submitSuccess)
					{
						graphics.drawString("Score successfully", 64, 70, 17);
						graphics.drawString("submitted.", 64, 80, 17);
					}
					else
					{
						graphics.drawString("Score not submitted", 64, 80, 17);
						graphics.setFont(GameCanvas.titleFont);
						graphics.setColor(12739842);
						graphics.drawString("Try Again", 2, 158, 36);
						graphics.drawString("NO", 126, 158, 40);
					}
					graphics.setFont(GameCanvas.titleFont);
					graphics.setColor(0);
				}
				graphics.setColor(12739842);
				graphics.drawString("Hall Of Fame", 64, 10, 17);
				break;
			case 6:
				break;
		}
	}

	/**
	 * Handled keys pair a negative code with a digit character: 50 '2' up, 56 '8' down, 52 '4'
	 * left, 54 '6' right and 53 '5' fire, matching the controls text.
	 */
	public final void handleKeyCode(int keyCode)
	{
		switch(keyCode)
		{
			// Acts as the back or NO key labelled at the lower right of these screens.
			case -7:
				if(scene == 2)
				{
					if(subScene == 5)
					{
						// Leaving the hall of fame closes the fetch task's connection and stream
						// and clears every fetch flag, so the next visit starts again from the
						// explanatory pages; close errors are ignored.
						if(scoreTask != null)
						{
							try
							{
								if(scoreTask.connection != null)
								{
									scoreTask.connection.close();
									scoreTask.connection = null;
								}
								if(scoreTask.input != null)
								{
									scoreTask.input.close();
									scoreTask.input = null;
								}
								scoreTask = null;
							}
							catch(Exception exception)
							{
							}
						}
						waitTicks = 0;
						scoreLoaded = false;
						scoreTaskStarted = false;
						scoreRequested = false;
					}
					// Any back from a main menu sub-page returns to the menu with the first entry
					// selected.
					settingIndex = 0;
					selectedIndex = 0;
					subScene = 0;
					pageIndex = 0;
				}
				else
				{
					if(scene == 5)
					{
						// True on the initial prompt or after a failed submission.
						if((!submitting && !submitDone) || (submitting && submitDone && !submitSuccess))
						{
							if(!hallRequested)
								scoreTask = new ScoreManager(this, 2);
							else
							{
								scene = 2;
								subScene = 0;
								selectedIndex = 0;
								GameCanvas.mode = 0;
								hallRequested = false;
								submitting = false;
								submitDone = false;
							}
							System.out.println("hall offame");
						}
						else
						{
							scene = 2;
							subScene = 0;
							selectedIndex = 0;
							GameCanvas.mode = 0;
							hallRequested = false;
							submitting = false;
							submitDone = false;
							System.out.println("out of fame");
						}
					}
				}
				break;
			// Left soft key: confirms the hall of fame fetch, the exit prompts or a score
			// submission.
			case -6:
				if(scene == 2)
				{
					if(subScene == 5)
					{
						if (!scoreRequested)
							scoreRequested = true;
					}
					else if(subScene == 7)
						GameCanvas.mode = 2;
				}
				else if(scene == 3)
				{
					if(subScene == 7)
					{
						Sound.stop();
						GameCanvas.mode = 2;
					}
				}
				else
					if(scene == 5 && ((!submitting && !submitDone) || (submitting && submitDone && !submitSuccess)))
					{
						submitting = true;
						scoreTask = new ScoreManager(this, 1);
					}
					break;
			// Fire key or '5'.
			case -5:
			case 53:
				if(scene == 1)
				{
					if(logoImage != null)
						logoImage = null;
					scene = 2;
				}
				else if(scene == 4)
				{
					Assets.awaitingKey = false;
					System.out.println(new StringBuffer().append("GamePoint-----").append(GameCanvas.score).toString());
				}
				else if(scene == 2)
				{
					if(subScene == 3 && settingIndex == 1)
					{
						GameCanvas.soundOn = !GameCanvas.soundOn;
						if(GameCanvas.soundOn)
							Sound.setVolume(volume);
					}
					else
					{
						// The menu index becomes the sub-page; index 0 keeps the menu on screen
						// and sets mode 1 to start or continue play.
						subScene = selectedIndex;
						GameCanvas.paused = false;
						if(subScene == 0)
							GameCanvas.mode = 1;
						if(GameCanvas.gameStatus == 1 && subScene == 0)
							break;
					}
				}
				else if(scene == 3)
				{
					subScene = selectedIndex;
					if(subScene == 0)
					{
						GameCanvas.paused = false;
						GameCanvas.mode = 1;
						break;
					}
					if(subScene == 1)
					{
						// New game resets level and score and rebuilds the level through host,
						// then sets Assets.state to 2.
						Assets.restartPending = true;
						GameCanvas.paused = false;
						GameCanvas.mode = 1;
						Assets.level = 1;
						GameCanvas.score = 0;
						host.clearLevel();
						host.startLevel();
						Assets.state = 2;
					}
					else if(subScene == 2)
					{
						selectedIndex = 0;
						subScene = 0;
						scene = 2;
					}
				}
				break;
			case -4:
			case 54:
				// Right or '6' unmutes and raises volume by 10, capped at 100.
				if(scene == 2 && subScene == 3 && settingIndex == 0)
				{
					if(!GameCanvas.soundOn)
						GameCanvas.soundOn = true;
					if(volume < 100)
						volume += 10;
					Sound.setVolume(volume);
				}
				break;
			case -3:
			case 52:
				if(scene == 2 && subScene == 3 && settingIndex == 0)
				{
					if(!GameCanvas.soundOn)
						GameCanvas.soundOn = true;
					if(volume > 0)
						volume -= 10;
					// Reaching 0 stops playback and mutes, so the sound screen then reads "Mute
					// ON".
					if(volume <= 0)
					{
						Sound.stop();
						GameCanvas.soundOn = false;
					}
					Sound.setVolume(volume);
				}
				break;
			case -2:
			case 56:
				if(scene == 2)
				{
					if(subScene == 0)
					{
						// Moving down from the last entry wraps to the first; the blink restarts
						// each move.
						if(selectedIndex < menuItems.length - 1)
							selectedIndex++;
						else
							selectedIndex = 0;
						blinkActive = true;
						blinkCounter = 0;
					}
					else if(subScene == 1)
					{
						// The bound is the last page index; 10 lines at 7 per page give (10 - 1) /
						// 7 = 1, so pages 0 and 1.
						if(pageIndex < (playPages.size() - 1) / pageSize)
							pageIndex++;
					}
					else if(subScene == 2)
					{
						if(pageIndex < (helpPages.size() - 1) / pageSize)
							pageIndex++;
					}
					else if(subScene == 3)
					{
						if(settingIndex == 0)
							settingIndex = 1;
					}
					else if(subScene == 5)
					{
						if(pageIndex < (scorePages.size() - 1) / pageSize)
							pageIndex++;
					}
					else if(subScene == 6)
					{
						if(pageIndex < (creditsPages.size() - 1) / pageSize)
							pageIndex++;
					}
				}
				else if(scene == 3 && subScene == 0)
				{
					if(selectedIndex < pauseMenuItems.length - 1)
						selectedIndex++;
					else
						selectedIndex = 0;
					blinkActive = true;
					blinkCounter = 0;
				}
				break;
			case -1:
			case 50:
				if(scene == 2)
				{
					if(subScene == 0)
					{
						if(selectedIndex > 0)
							selectedIndex--;
						else
							selectedIndex = menuItems.length - 1;
						blinkActive = true;
						blinkCounter = 0;
					}
					else if(subScene == 1 || subScene == 2 || subScene == 5 || subScene == 6)
					{
						// Up stops at page 0.
						if(pageIndex != 0)
							pageIndex--;
					}
					else if(subScene == 3 && settingIndex == 1)
						settingIndex = 0;
				}
				else if(scene == 3 && subScene == 0)
				{
					if(selectedIndex > 0)
						selectedIndex--;
					else
						selectedIndex = pauseMenuItems.length - 1;
					blinkActive = true;
					blinkCounter = 0;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Draws a three-line wheel centred at x 64: the selected entry at y 121, with the previous
	 * entry at 106 and the next at 136, both wrapping around the array, between arrow images at y
	 * 95 and 150.
	 */
	final void drawMenu(Graphics graphics, String[] items, int x, int y, int selected)
	{
		// Writes into the array passed in, so entry 0 of either menu reads START when gameStatus
		// is 0 and CONTINUE when it is 1.
		if(GameCanvas.gameStatus == 0)
			items[0] = "START";
		else if(GameCanvas.gameStatus == 1)
			items[0] = "CONTINUE";
		graphics.drawImage(arrowDownImage, 64, 150, 17);
		graphics.drawImage(arrowUpImage, 64, 95, 17);
		for(int i = 0; i < items.length; i++)
		{
			graphics.setFont(GameCanvas.textFont);
			if(i == selected)
			{
				graphics.setColor(0xffffff);
				if(!blinkActive)
					graphics.drawString(items[i], 64, 121, 17);
				else
				{
					// Advances once per paint, so the colour alternates each frame; once it passes
					// 12 the blink ends and the entry stays white.
					blinkCounter++;
					if(blinkCounter % 2 == 0)
					{
						graphics.setColor(0xffffff);
						graphics.drawString(items[i], 64, 121, 17);
					}
					else
					{
						graphics.setColor(12739842);
						graphics.drawString(items[i], 64, 121, 17);
					}
					if(blinkCounter > 12)
						blinkActive = false;
				}
			}
			else
			{
				graphics.setColor(12739842);
				if(selected == 0)
					graphics.drawString(items[items.length - 1], 64, 106, 17);
				else
					graphics.drawString(items[selected - 1], 64, 106, 17);
				if(selected == items.length - 1)
					graphics.drawString(items[0], 64, 136, 17);
				else
					graphics.drawString(items[selected + 1], 64, 136, 17);
			}
			
		}
	}

	/**
	 * Clears the screen, draws the frame, draws the lines of currentPage and then the paging
	 * arrows; it also records linesPerPage in pageSize for the key handler.
	 */
	public static final void drawPage(Graphics graphics, Vector pages, int linesPerPage, int lineHeight, int x, int startY, int currentPage)
	{
		// Despite its name, this is the last page index: 10 lines at 7 per page give 1.
		int totalPages = (pages.size() - 1) / linesPerPage;
		int startLine = currentPage * linesPerPage;
		pageSize = linesPerPage;
		drawY = startY;
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 128, 160);
		graphics.setColor(11454955);
		graphics.drawRect(2, 22, 124, 122);
		graphics.setColor(0xffffff);
		graphics.setFont(GameCanvas.textFont);
		if(startLine + linesPerPage < pages.size())
		{
			for(int i = startLine; i < startLine + linesPerPage; i++)
			{
				graphics.drawString(pages.elementAt(i).toString(), x, drawY, 20);
				drawY += lineHeight;
			}
		}
		else
		{
			for(int i = startLine; i < pages.size(); i++)
			{
				graphics.drawString(pages.elementAt(i).toString(), x, drawY, 20);
				drawY += lineHeight;
			}
		}
		// Arrows appear only when there is more than one page.
		if(totalPages != 0)
		{
			// down arrow when more pages follow
			if(currentPage >= 0 && currentPage < totalPages)
			{
				graphics.setColor(0xffffff);
				
				// Five nested strokes, for k from 4 down to 0, form a downward triangle starting
				// at y 155.
				int k = 5;
				while(--k >= 0)
				{
					graphics.drawLine(57 + k, 155 + k, 67 - k, 155 + k);
					graphics.drawLine(57 + k, 155 + k, 62, 160 - k);
					graphics.drawLine(67 - k, 155 + k, 62, 160 - k);
				}
			}
			// up arrow when earlier pages exist
			if(currentPage > 0 && currentPage <= totalPages)
			{
				// Upward triangle above y 150, drawn the same way.
				graphics.setColor(268435455);
				for(int i = 5; --i >= 0;)
				{
					graphics.drawLine(57 + i, 150 - i, 67 - i, 150 - i);
					graphics.drawLine(57 + i, 150 - i, 62, 145 + i);
					graphics.drawLine(67 - i, 150 - i, 62, 145 + i);
				}
			}
		}
	}

	/**
	 * Greedy word wrap measured with GameCanvas.textFont: characters build a word up to each
	 * space, and the word joins the line while the line stays narrower than wrapWidth - 10 pixels;
	 * otherwise the line is stored and the word opens the next line. '^' stores the line at once,
	 * so "^^" yields an empty line used as spacing.
	 */
	public static final Vector wrapText(String text, int wrapWidth)
	{
		Vector wrappedLines = new Vector(0);
		int charIndex = 0;
		int textLength = text.length();
		StringBuffer currentLine = new StringBuffer();
		StringBuffer currentWord = new StringBuffer();
		for(; charIndex < textLength; charIndex++)
		{
			char nextChar = text.charAt(charIndex);
			if(nextChar == '^')
			{
				// '^' forces a line break; the pending word stays for the next line
				wrappedLines.addElement(currentLine.toString());
				currentLine.delete(0, currentLine.length());
			}
			else
			{
				if(nextChar == ' ')
				{
					// The trailing space stays with the word, so measured widths include it and
					// stored lines can end in a space.
					currentWord.append(nextChar);
					// With wrapWidth 120, a word is appended only while line plus word measures
					// under 110 pixels.
					if(GameCanvas.textFont.stringWidth(new StringBuffer().append(currentLine.toString()).append(currentWord.toString()).toString()) < wrapWidth - 10)
					{
						currentLine.append(currentWord);
						currentWord.delete(0, currentWord.length());
						continue;
					}
					wrappedLines.addElement(currentLine.toString());
					currentLine.delete(0, currentLine.length());
					currentLine.append(currentWord);
					currentWord.delete(0, currentWord.length());
					continue;
				}
				currentWord.append(nextChar);
			}
		}
		// The final word, which no space closed, joins the last line if it fits there; otherwise
		// it is stored as a line of its own.
		if(GameCanvas.textFont.stringWidth(new StringBuffer().append(currentLine.toString()).append(currentWord.toString()).toString()) < wrapWidth - 10)
		{
			if(currentWord.charAt(0) == '^')
				currentWord.deleteCharAt(0);
			currentLine.append(currentWord);
			wrappedLines.addElement(currentLine.toString());
		}
		else
		{
			if(currentWord.charAt(0) == '^')
				currentWord.deleteCharAt(0);
			wrappedLines.addElement(currentLine.toString());
			wrappedLines.addElement(currentWord.toString());
		}
		return wrappedLines;
	}
}
