/*
 * Models one on-screen game object: step(level) moves it by one tick, draw(g, day) paints it from
 * horizontal image strips through a clip window, drawBlast paints a six-stage explosion one stage
 * per call, and intersects tests two {x, y, width, height} rectangles for overlap. The type field
 * picks the branch in both step and draw, and the level or day argument decides which types are
 * handled at all. step ends by copying posX and posY into rect, and draw culls against that rect,
 * so culling uses the position from the most recent step. draw and drawBlast also advance their
 * own animation counters, so each call is one displayed frame.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Most fields are package-private with no setters, so code in the same package reads and sets them
 * directly; only rect and screenBounds are public. Nothing in this class sets blinking to true or
 * clears finished, so those transitions belong to callers.
 */
public final class Sprite {
    /**
     * Selects the branch in draw and step: types 0 and 1 approach a resting column and wobble
     * there, type 2 drifts left 1 pixel per step with a two-frame animation, and type 3 moves left
     * 5 pixels per step with a single frame. Any other value is neither moved nor drawn, because
     * every switch on type ends in an empty default.
     */
    final byte type;
    byte shift = 30;
    byte speed;
    byte extra;
    /**
     * Only mode 0 has movement code in step, and only for types 0 and 1. With any other mode those
     * types stay where they are, though rect is still refreshed at the end of step.
     */
    byte mode;
    /**
     * Wobble counter for types 0 and 1. It runs up to 27 and is reset, and it only advances while
     * the object is at or left of its threshold column; see step.
     */
    byte phase;
    /**
     * Random offset in 0..29 added to 64 to form the threshold column T where types 0 and 1 stop
     * approaching. Separate instances made by the seven-argument constructor therefore usually
     * stop at different columns; the other constructors leave it 0, so T is exactly 64.
     */
    byte jitter;
    int posX;
    int posY;
    /**
     * For type 0 in draw, 1 shows the first 27-pixel frame of Assets.spriteImage and any other
     * value shows the second. Types 1, 2 and 3 ignore it.
     */
    byte variant;
    /**
     * Counts steps spent at or left of the threshold, capped at 220. Once it reaches 220 it never
     * changes again in step, and the object resumes moving left by 2 each step.
     */
    int drop;
    /**
     * True while drop is counting up and false once drop reaches 220. Because drop then stays at
     * 220, step never sets this back to true.
     */
    boolean falling;
    /**
     * Animation counter for type 2 in draw. Each cycle ends by resetting it to 0, after which the
     * increment that follows makes it 1, so it stays small enough for a byte.
     */
    byte frame;
    /**
     * Per-instance generator; in this class it is used only by the seven-argument constructor to
     * pick jitter.
     */
    Random random = new Random();
    boolean active;
    /**
     * Set by drawBlast after its sixth stage has been drawn; nothing in this class clears it.
     */
    boolean finished;
    /**
     * Set by drawBlast when the stage at index 3, the fourth frame, is drawn; it is not cleared
     * when the blast ends.
     */
    boolean flashed;
    byte level;
    /**
     * Number of draw calls made while blinking. draw only increments it and never resets it, so
     * the 1, 5, 10, 11 pattern lines up only if it is 0 when blinking is turned on.
     */
    byte blinkCount;
    /**
     * Turned off by draw on the eleventh blinking draw of a type 0 or 1 object; nothing in this
     * class turns it on.
     */
    boolean blinking;
    /**
     * Bounding box {x, y, width, height} that draw tests against screenBounds. x and y are copied
     * from posX and posY at the end of every step, while width and height are only set by the
     * three-argument constructor (27 by 9) and stay 0 after the other two constructors.
     */
    public int[] rect = new int[4];
    /**
     * Shared 128 by 128 visible area for the cull test in draw. It is static and public, so
     * changing it affects every instance. It is shorter than the 128 by 160 area draw clips to, so
     * an object whose rect starts below y 128 is skipped unless its posX is 5 or less.
     */
    public static int[] screenBounds = {0, 0, 128, 128};
    /**
     * Index 0..5 into the Assets blast tables for the next drawBlast call; drawBlast returns it to
     * 0 after the last stage.
     */
    int blastStage = 0;

    /**
     * Leaves type 0 and every other field at its default: position (0, 0), a zero rect, variant 0,
     * mode 0 and jitter 0, so the threshold in step is exactly 64.
     */
    public Sprite() {
        this.type = 0;
    }

    /**
     * Sets position, variant, mode and a random jitter. rect is not touched, so it stays {0, 0, 0,
     * 0} until the first step copies posX and posY into it, and its width and height remain 0,
     * which makes the cull test in draw a point test.
     */
    public Sprite(byte spriteType, byte balloonExtra, int x, int y, byte renderMode, byte spriteVariant, byte spriteMode) {
        this.type = spriteType;
        this.posX = x;
        this.posY = y;
        this.variant = spriteVariant;
        this.mode = spriteMode;
        // nextInt() % 30 lies in -29..29 because Java's remainder keeps the sign of the dividend;
        // Math.abs maps that to 0..29, which fits in a byte. For example, -47 % 30 is -17, giving
        // jitter 17.
        this.jitter = (byte) Math.abs(this.random.nextInt() % 30);
    }

    /**
     * Seeds rect from the position with a 27 by 9 box, the same size as the clip window draw uses
     * for types 0, 1 and 3. jitter stays 0, so the threshold in step is exactly 64.
     */
    public Sprite(byte spriteType, int x, int y) {
        this.type = spriteType;
        this.posX = x;
        this.posY = y;
        this.rect[0] = this.posX;
        this.rect[1] = this.posY;
        this.rect[2] = 27;
        this.rect[3] = 9;
    }

    /**
     * Paints one frame for the given day, which, like type, picks the branch: day 1 draws only
     * type 0, day 2 types 0 and 1, days 3 to 6 types 0 to 3, and any other day draws nothing.
     * Frames come from image strips: a clip window one frame wide is set at posX and the strip is
     * drawn shifted left by a multiple of the frame width, so only the wanted frame shows.
     */
    public final void draw(Graphics g, int day) {
        // Skip drawing when the sprite is past the left margin and outside the visible area
        if (this.posX > 5 && !intersects(screenBounds, this.rect)) {
            // Example: with rect {130, 20, 27, 9} and screenBounds {0, 0, 128, 128}, intersects
            // finds 128 < 130 and returns false, so an object with posX 130 is skipped. Returning
            // here leaves the caller's clip untouched. rect holds the position from the last step,
            // not necessarily the current posX.
            return;
        }

        // setClip replaces the clip and clipRect intersects with it, so this pair resets the clip
        // to the full 128 by 160 area. The shadow drawn first in most branches relies on this,
        // since it is painted before any sprite window is set.
        g.setClip(0, 0, 128, 160);
        g.clipRect(0, 0, 128, 160);
        switch (day) {
            case 1:
                switch (this.type) {
                    case 0:
                        // variant 1 shows frame 0 of the strip at offset 0; other variants show
                        // frame 1 at offset -27. Both use frame 2 at offset -54 as the blink
                        // overlay.
                        if (this.variant == 1) {
                            // The +2 and -2 cancel, so the shadow lands at posX +
                            // Assets.imageOffset, 5 pixels below the sprite. Anchor 20 is
                            // Graphics.TOP | Graphics.LEFT (16 + 4), so every x and y here is a
                            // top-left corner.
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            // The window is exactly one 27 by 9 frame at the sprite's position;
                            // the clipRect after it trims any part that falls outside the 128 by
                            // 160 area.
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.spriteImage, this.posX, this.posY, 20);

                            // Blink on frames 1, 5 and 10, then stop
                            if (this.blinking) {
                                // Each draw while blinking advances blinkCount; the overlay
                                // appears only at counts 1, 5 and 10, three of eleven draws, and
                                // count 11 ends blinking without drawing. Example: starting from
                                // 0, draws 1 to 11 show the overlay on the 1st, 5th and 10th.
                                this.blinkCount++;
                                if (blinkCount == 1 || blinkCount == 5 || blinkCount == 10) {
                                    // Both the overlay window and the strip start one pixel left
                                    // of posX, so frame 2 is drawn shifted 1 pixel left of the
                                    // base frame, over its leftmost column.
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.clipRect(0, 0, 128, 160);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                        } else {
                            // Same shadow position as the variant 1 path; only the strip offset of
                            // the base frame differs.
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.clipRect(0, 0, 128, 160);
                            // posX - 27 places strip column 27, the first column of frame 1, on
                            // the window's left edge at posX.
                            g.drawImage(Assets.spriteImage, this.posX - 27, this.posY, 20);
                            if (this.blinking) {
                                this.blinkCount++;
                                if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (this.blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;

            // Day 2 draws type 0 like day 1 and adds type 1, which uses altSpriteImage.
            case 2:
                switch (this.type) {
                    case 0:
                        if (this.variant == 1) {
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            // No clipRect follows setClip in days 2 and 3, so the window is not
                            // trimmed to the 128 by 160 area as it is in day 1.
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.drawImage(Assets.spriteImage, this.posX, this.posY, 20);

                            if (this.blinking) {
                                this.blinkCount++;
                                if (blinkCount == 1 || blinkCount == 5 || blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }

                        } else {
                            g.drawImage(Assets.shadowImage, this.posX + 2 + Assets.imageOffset - 2, this.posY + 5, 20);
                            // In this day the non-variant frame is drawn one pixel left: window
                            // and strip both start at posX - 1, so strip column 27 lands at posX -
                            // 1 instead of posX.
                            g.setClip(this.posX - 1, this.posY, 27, 9);
                            g.drawImage(Assets.spriteImage, this.posX - 1 - 27, this.posY, 20);
                            if (this.blinking) {
                                this.blinkCount++;
                                if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (this.blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                        }
                        break;

                    case 1:
                        // 27 - 5 places this shadow at posX + 22 + Assets.imageOffset, 22 pixels
                        // further right than the type 0 shadow, still 5 pixels below.
                        g.drawImage(Assets.shadowImage, this.posX + 27 - 5 + Assets.imageOffset, this.posY + 5, 20);
                        g.setClip(this.posX, this.posY, 27, 9);
                        // Type 1 shows frame 0 of altSpriteImage; its blink overlay below is frame
                        // 1 at offset -27, drawn at posX with no one-pixel shift.
                        g.drawImage(Assets.altSpriteImage, this.posX, this.posY, 20);
                        if (this.blinking) {
                            this.blinkCount++;
                            if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                g.setClip(this.posX, this.posY, 27, 9);
                                // Same 1, 5, 10, 11 timing as type 0, so a type 1 object shows its
                                // second frame on three of eleven blinking draws.
                                g.drawImage(Assets.altSpriteImage, this.posX - 27, this.posY, 20);
                            }
                            if (this.blinkCount == 11) {
                                this.blinking = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;

            // Day 3 is the first day that draws types 2 and 3; types 0 and 1 are drawn as in day
            // 2, except that the non-variant type 0 frame is back at posX.
            case 3:
                switch (this.type) {
                    case 0:
                        if (this.variant == 1) {
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.drawImage(Assets.spriteImage, this.posX, this.posY, 20);

                            if (this.blinking) {
                                this.blinkCount++;
                                if (blinkCount == 1 || blinkCount == 5 || blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                        } else {
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.drawImage(Assets.spriteImage, this.posX - 27, this.posY, 20);
                            if (this.blinking) {
                                this.blinkCount++;
                                if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (this.blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                        }
                        break;

                    case 1:
                        g.drawImage(Assets.shadowImage, this.posX + 27 - 5 + Assets.imageOffset, this.posY + 5, 20);
                        g.setClip(this.posX, this.posY, 27, 9);
                        g.drawImage(Assets.altSpriteImage, this.posX, this.posY, 20);
                        if (this.blinking) {
                            this.blinkCount++;
                            if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                g.setClip(this.posX, this.posY, 27, 9);
                                g.drawImage(Assets.altSpriteImage, this.posX - 27, this.posY, 20);
                            }
                            if (this.blinkCount == 11) {
                                this.blinking = false;
                            }

                        }
                        break;
                    case 2:
                        // Two-frame animation cycling every 7 draws
                        if (this.frame <= 2) {
                            // burstImage frames are 22 by 13. Trace from frame 0: counts 0, 1 and
                            // 2 show frame 0 and counts 3 to 7 show frame 1. At 7 the counter is
                            // reset to 0 and the increment below makes it 1, so later cycles are 1
                            // and 2 on frame 0, then 3 to 7 on frame 1.
                            g.setClip(this.posX, this.posY, 22, 13);
                            g.drawImage(Assets.burstImage, this.posX, this.posY, 20);
                        } else if (this.frame <= 6) {
                            g.setClip(this.posX, this.posY, 22, 13);
                            g.drawImage(Assets.burstImage, this.posX - 22, this.posY, 20);
                        } else {
                            g.setClip(this.posX, this.posY, 22, 13);
                            g.drawImage(Assets.burstImage, this.posX - 22, this.posY, 20);
                            this.frame = 0;
                        }
                        // Runs on every draw that reaches this branch, so the animation speed
                        // follows the draw rate, and the reset above keeps frame at most 7 here.
                        this.frame++;
                        break;
                    case 3:
                        // Type 3 draws the shadow and frame 0 of altSpriteImage with no blink
                        // handling, so setting blinking has no visible effect on it.
                        g.drawImage(Assets.shadowImage, this.posX + 27 - 5 + Assets.imageOffset, this.posY + 5, 20);
                        g.setClip(this.posX, this.posY, 27, 9);
                        g.drawImage(Assets.altSpriteImage, this.posX, this.posY, 20);
                        break;
                    default:
                        break;
                }
                break;

            // Days 4 to 6 draw types 0 to 3 as day 3 does, with extra clipRect calls. clipRect
            // only narrows, so a clipRect(0, 0, 128, 160) straight after another one, or straight
            // before a setClip, changes nothing.
            case 4:
                switch (this.type) {
                    case 0:
                        if (this.variant == 1) {
                            // The current clip is still the full area set before the switch, so
                            // this leaves it unchanged and the shadow is painted anywhere in the
                            // 128 by 160 area.
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.spriteImage, this.posX, this.posY, 20);
                            g.clipRect(0, 0, 128, 160);

                            if (this.blinking) {
                                this.blinkCount++;
                                if (blinkCount == 1 || blinkCount == 5 || blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.clipRect(0, 0, 128, 160);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                            // Leaves the clip as the last sprite window narrowed to the screen
                            // area; it does not restore the full area.
                            g.clipRect(0, 0, 128, 160);
                        } else {
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.spriteImage, this.posX - 27, this.posY, 20);
                            g.clipRect(0, 0, 128, 160);
                            if (this.blinking) {
                                this.blinkCount++;
                                if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.clipRect(0, 0, 128, 160);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (this.blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                            g.clipRect(0, 0, 128, 160);
                        }
                        break;

                    // Type 1 here matches day 3 apart from the clipRect calls: shadow, frame 0 of
                    // altSpriteImage, and frame 1 as the blink overlay.
                    case 1:
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.shadowImage, (this.posX + 27 - 5 + Assets.imageOffset), this.posY + 5, 20);
                        g.setClip(this.posX, this.posY, 27, 9);
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.altSpriteImage, this.posX, this.posY, 20);
                        g.clipRect(0, 0, 128, 160);
                        if (this.blinking) {
                            this.blinkCount++;
                            if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                g.setClip(this.posX, this.posY, 27, 9);
                                g.clipRect(0, 0, 128, 160);
                                g.drawImage(Assets.altSpriteImage, this.posX - 27, this.posY, 20);
                            }
                            if (this.blinkCount == 11) {
                                this.blinking = false;
                            }
                        }
                        break;
                    case 2:
                        // Same 22 by 13 burst timing as day 3; the clipRect calls around setClip
                        // do not change which pixels are shown.
                        if (this.frame <= 2) {
                            g.clipRect(0, 0, 128, 160);
                            g.setClip(this.posX, this.posY, 22, 13);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.burstImage, this.posX, this.posY, 20);
                        } else if (this.frame <= 6) {
                            g.clipRect(0, 0, 128, 160);
                            g.setClip(this.posX, this.posY, 22, 13);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.burstImage, this.posX - 22, this.posY, 20);
                            g.clipRect(0, 0, 128, 160);
                        } else {
                            g.clipRect(0, 0, 128, 160);
                            g.setClip(this.posX, this.posY, 22, 13);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.burstImage, this.posX - 22, this.posY, 20);
                            // Reset before the increment below, so the next draw sees frame 1 and
                            // shows frame 0.
                            this.frame = 0;
                        }
                        this.frame++;
                        break;

                    case 3:
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.shadowImage, this.posX + 27 - 5 + Assets.imageOffset, this.posY + 5, 20);
                        g.setClip(this.posX, this.posY, 27, 9);
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.altSpriteImage, this.posX, this.posY, 20);
                        g.clipRect(0, 0, 128, 160);
                        break;
                    default:
                        break;
                }
                break;

            // Day 5 draws types 0, 1 and 3 like day 4 but switches type 2 to the 31 by 13
            // wideImage strip, drawn 10 pixels lower, with a longer cycle.
            case 5:
                switch (this.type) {
                    case 0:
                        if (this.variant == 1) {
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.spriteImage, this.posX, this.posY, 20);
                            g.clipRect(0, 0, 128, 160);

                            if (this.blinking) {
                                this.blinkCount++;
                                if (blinkCount == 1 || blinkCount == 5 || blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.clipRect(0, 0, 128, 160);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                            g.clipRect(0, 0, 128, 160);
                        } else {
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.spriteImage, this.posX - 27, this.posY, 20);
                            g.clipRect(0, 0, 128, 160);
                            if (this.blinking) {
                                this.blinkCount++;
                                if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.clipRect(0, 0, 128, 160);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (this.blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                            g.clipRect(0, 0, 128, 160);
                        }
                        break;

                    case 1:
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.shadowImage, (this.posX + 27 - 5 + Assets.imageOffset), this.posY + 5, 20);
                        g.setClip(this.posX, this.posY, 27, 9);
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.altSpriteImage, this.posX, this.posY, 20);
                        g.clipRect(0, 0, 128, 160);
                        if (this.blinking) {
                            this.blinkCount++;
                            if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                g.setClip(this.posX, this.posY, 27, 9);
                                g.clipRect(0, 0, 128, 160);
                                g.drawImage(Assets.altSpriteImage, this.posX - 27, this.posY, 20);
                            }
                            if (this.blinkCount == 11) {
                                this.blinking = false;
                            }
                        }
                        break;
                    case 2:
                        g.clipRect(0, 0, 128, 160);
                        // Counts 0 to 6 show frame 0 and 7 to 13 show frame 1. At 13 the counter
                        // is reset to 0 and the increment makes it 1, so after the first pass each
                        // cycle is 6 draws on frame 0 and 7 on frame 1, 13 draws in all.
                        if (frame <= 6) {
                            g.clipRect(0, 0, 128, 160);
                            // Window and strip are both moved 10 pixels below posY, so the wide
                            // frame is painted lower than the position the other types use.
                            g.setClip(this.posX, this.posY + 10, 31, 13);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.wideImage, this.posX, this.posY + 10, 20);
                            g.clipRect(0, 0, 128, 160);
                        } else if (frame <= 12) {
                            g.clipRect(0, 0, 128, 160);
                            g.setClip(this.posX, this.posY + 10, 31, 13);
                            g.clipRect(0, 0, 128, 160);
                            // posX - 31 puts strip column 31, the first column of the second wide
                            // frame, on the window's left edge.
                            g.drawImage(Assets.wideImage, this.posX - 31, this.posY + 10, 20);
                            g.clipRect(0, 0, 128, 160);
                        } else {
                            g.clipRect(0, 0, 128, 160);
                            g.setClip(this.posX, this.posY + 10, 31, 13);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.wideImage, this.posX - 31, this.posY + 10, 20);
                            this.frame = 0;
                        }
                        this.frame++;
                        break;
                    case 3:
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.shadowImage, this.posX + 27 - 5 + Assets.imageOffset, this.posY + 5, 20);
                        g.setClip(this.posX, this.posY, 27, 9);
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.altSpriteImage, this.posX, this.posY, 20);
                        g.clipRect(0, 0, 128, 160);
                        break;
                    default:
                        break;
                }
                break;

            // Day 6 draws the same frames as day 5, with fewer clipRect calls in the type 1, 2 and
            // 3 branches.
            case 6:
                switch (this.type) {
                    case 0:
                        if (this.variant == 1) {
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.spriteImage, this.posX, this.posY, 20);
                            g.clipRect(0, 0, 128, 160);

                            if (this.blinking) {
                                this.blinkCount++;
                                if (blinkCount == 1 || blinkCount == 5 || blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.clipRect(0, 0, 128, 160);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                            g.clipRect(0, 0, 128, 160);
                        } else {
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.shadowImage, (this.posX + 2) + Assets.imageOffset - 2, this.posY + 5, 20);
                            g.setClip(this.posX, this.posY, 27, 9);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.spriteImage, this.posX - 27, this.posY, 20);
                            g.clipRect(0, 0, 128, 160);
                            if (this.blinking) {
                                this.blinkCount++;
                                if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                    g.setClip(this.posX - 1, this.posY, 27, 9);
                                    g.clipRect(0, 0, 128, 160);
                                    g.drawImage(Assets.spriteImage, (this.posX - 1) - 54, this.posY, 20);
                                }
                                if (this.blinkCount == 11) {
                                    this.blinking = false;
                                }
                            }
                            g.clipRect(0, 0, 128, 160);
                        }
                        break;

                    case 1:
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.shadowImage, (this.posX + 27 - 5 + Assets.imageOffset), this.posY + 5, 20);
                        g.setClip(this.posX, this.posY, 27, 9);
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.altSpriteImage, this.posX, this.posY, 20);
                        // The overlay path below sets its own window and trims it, so the absence
                        // of a clipRect here does not change the blink frame.
                        if (this.blinking) {
                            this.blinkCount++;
                            if (this.blinkCount == 1 || this.blinkCount == 5 || this.blinkCount == 10) {
                                g.setClip(this.posX, this.posY, 27, 9);
                                g.clipRect(0, 0, 128, 160);
                                g.drawImage(Assets.altSpriteImage, this.posX - 27, this.posY, 20);
                            }
                            if (this.blinkCount == 11) {
                                this.blinking = false;
                            }
                        }
                        break;
                    case 2:
                        // Same 13-draw wideImage cycle as day 5: counts 1 to 6 on frame 0, 7 to 13
                        // on frame 1, then back to 1.
                        if (frame <= 6) {
                            g.setClip(this.posX, this.posY + 10, 31, 13);
                            g.drawImage(Assets.wideImage, this.posX, this.posY + 10, 20);
                        } else if (frame <= 12) {
                            g.setClip(this.posX, this.posY + 10, 31, 13);
                            g.drawImage(Assets.wideImage, this.posX - 31, this.posY + 10, 20);
                        } else {
                            g.setClip(this.posX, this.posY + 10, 31, 13);
                            g.clipRect(0, 0, 128, 160);
                            g.drawImage(Assets.wideImage, this.posX - 31, this.posY + 10, 20);
                            this.frame = 0;
                        }
                        this.frame++;
                        break;
                    case 3:
                        // No clipRect precedes this shadow, so it is limited only by the clip in
                        // force when the branch starts, the full 128 by 160 area set before the
                        // switch.
                        g.drawImage(Assets.shadowImage, this.posX + 27 - 5 + Assets.imageOffset, this.posY + 5, 20);
                        g.setClip(this.posX, this.posY, 27, 9);
                        g.clipRect(0, 0, 128, 160);
                        g.drawImage(Assets.altSpriteImage, this.posX, this.posY, 20);
                        g.clipRect(0, 0, 128, 160);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // clipRect only narrows, so this leaves the clip at the last sprite window trimmed to 128
        // by 160; code drawing after this call needs its own setClip. For unhandled days or types
        // the clip stays at the full area set at the top.
        g.clipRect(0, 0, 128, 160);
    }

    // Draws one of six explosion frames per call; finished is set after the last one
    final synchronized void drawBlast(Graphics g, int localX, int localY) {
        // synchronized makes calls on the same instance run one at a time. localX is a copy, so
        // this 10-pixel shift does not reach the caller; an x of 50 on entry becomes an anchor of
        // 60 for every stage.
        localX += 10;
        // Any exception, such as an index past the end of an Assets table or a missing image, is
        // printed and swallowed. The increment is inside the try, so a stage that fails is retried
        // on the next call rather than skipped.
        try {
            // Each stage clips to a window whose top-left corner is the anchor minus clipOffsetX
            // and clipOffsetY and whose size is clipWidth by clipHeight, all read from the Assets
            // tables at index blastStage. With the anchor at 60, the window's left edge is 60 -
            // clipOffsetX[stage].
            if (this.blastStage == 0) {
                g.setClip(localX - Assets.clipOffsetX[this.blastStage], localY - Assets.clipOffsetY[this.blastStage], Assets.clipWidth[this.blastStage], Assets.clipHeight[this.blastStage]);
                // The image is drawn at the window's left edge minus imageOffsetX, and likewise
                // for y, so column imageOffsetX and row imageOffsetY of blastImage land on the
                // window's top-left corner. The six branches differ only in the flags they set.
                g.drawImage(Assets.blastImage, (localX - Assets.imageOffsetX[this.blastStage] - Assets.clipOffsetX[this.blastStage]), (localY - Assets.imageOffsetY[this.blastStage] - Assets.clipOffsetY[this.blastStage]), 20);
            } else if (this.blastStage == 1) {
                g.setClip(localX - Assets.clipOffsetX[this.blastStage], localY - Assets.clipOffsetY[this.blastStage], Assets.clipWidth[this.blastStage], Assets.clipHeight[this.blastStage]);
                g.drawImage(Assets.blastImage, (localX - Assets.imageOffsetX[this.blastStage] - Assets.clipOffsetX[this.blastStage]), (localY - Assets.imageOffsetY[this.blastStage] - Assets.clipOffsetY[this.blastStage]), 20);

            } else if (this.blastStage == 2) {
                g.setClip(localX - Assets.clipOffsetX[this.blastStage], localY - Assets.clipOffsetY[this.blastStage], Assets.clipWidth[this.blastStage], Assets.clipHeight[this.blastStage]);
                g.drawImage(Assets.blastImage, (localX - Assets.imageOffsetX[this.blastStage] - Assets.clipOffsetX[this.blastStage]), (localY - Assets.imageOffsetY[this.blastStage] - Assets.clipOffsetY[this.blastStage]), 20);

            } else if (this.blastStage == 3) {
                g.setClip(localX - Assets.clipOffsetX[this.blastStage], localY - Assets.clipOffsetY[this.blastStage], Assets.clipWidth[this.blastStage], Assets.clipHeight[this.blastStage]);
                g.drawImage(Assets.blastImage, (localX - Assets.imageOffsetX[this.blastStage] - Assets.clipOffsetX[this.blastStage]), (localY - Assets.imageOffsetY[this.blastStage] - Assets.clipOffsetY[this.blastStage]), 20);
                // Marks that the fourth frame has been drawn, part way through the animation; it
                // stays true after the animation ends.
                this.flashed = true;

            } else if (this.blastStage == 4) {
                g.setClip(localX - Assets.clipOffsetX[this.blastStage], localY - Assets.clipOffsetY[this.blastStage], Assets.clipWidth[this.blastStage], Assets.clipHeight[this.blastStage]);
                g.drawImage(Assets.blastImage, (localX - Assets.imageOffsetX[this.blastStage] - Assets.clipOffsetX[this.blastStage]), (localY - Assets.imageOffsetY[this.blastStage] - Assets.clipOffsetY[this.blastStage]), 20);

            } else if (this.blastStage == 5) {
                g.setClip(localX - Assets.clipOffsetX[this.blastStage], localY - Assets.clipOffsetY[this.blastStage], Assets.clipWidth[this.blastStage], Assets.clipHeight[this.blastStage]);
                g.drawImage(Assets.blastImage, (localX - Assets.imageOffsetX[this.blastStage] - Assets.clipOffsetX[this.blastStage]), (localY - Assets.imageOffsetY[this.blastStage] - Assets.clipOffsetY[this.blastStage]), 20);
                // -1 here plus the increment below returns blastStage to 0, so after six calls
                // finished is true and a seventh call starts the animation over from stage 0.
                this.blastStage = -1;
                this.finished = true;
            }
            // Runs only if no exception was thrown. A blastStage outside 0..5 matches no branch,
            // so it is just incremented and nothing is drawn.
            this.blastStage++;
        } catch (Exception e) {
            // The message shows the stage that failed, since blastStage was not advanced.
            System.out.println("Error in blast ------ " + e + " --------  " + (this.blastStage));
        }
    }

    /**
     * Advances the object by one tick for the given level, which picks the branch as day does in
     * draw: level 1 moves only type 0, level 2 types 0 and 1, levels 3 to 6 types 0 to 3, and any
     * other level moves nothing. Whichever branch runs, rect's x and y are refreshed at the end.
     */
    public final void step(int level) {
        switch (level) {
            case 1:
                switch (this.type) {
                    case 0:

                        switch (this.mode) {
                            case 0:
                                // Approach: while posX is at or right of the threshold T = 64 +
                                // jitter it moves left 2 per step. The test is >=, so an object
                                // landing exactly on T moves once more. Example with jitter 10 (T
                                // 74) and posX 78: the first step gives 76 and nothing else; the
                                // second gives 74, starts drop at 1 and runs wobble phase 0.
                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                // The empty branch means drop only counts while posX is at or left
                                // of T and has not reached 220; once it is 220 it stays there and
                                // falling stays false.
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    // Keeps drop from passing 220, so the == 220 check above stops
                                    // any further counting.
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                // After 220 counted steps the object leaves its resting column,
                                // moving left 2 per step from then on. posX stays at or left of T,
                                // so the wobble below still adds its 1-pixel moves on top.
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                // Wobble around the resting point over a 27-step cycle
                                if (this.posX <= 64 + this.jitter) {
                                    // At phase 3 and 6 x drops by 1, at 9, 12, 15 and 18 it rises
                                    // by 1, and at 21 and 24 it drops again. The running offsets
                                    // are -1, -2, -1, 0, +1, +2, +1, 0, so each cycle ends where
                                    // it started; other phases change nothing.
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    // Reset to 0, then the increment below makes it 1,
                                                    // so the first cycle runs phases 0 to 27 and later
                                                    // cycles 1 to 27.
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posX--;
                                                }
                                            } else {
                                                this.posX++;
                                            }
                                        } else {
                                            this.posX++;
                                        }
                                    } else {
                                        this.posX--;
                                    }
                                    // phase only advances while posX is at or left of T, so the
                                    // cycle pauses whenever the object is right of T.
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                }
                break;
            // Level 2 moves type 0 as level 1 does and adds type 1, which shares the approach and
            // drop logic but wobbles vertically.
            case 2:
                switch (this.type) {
                    case 0:

                        switch (this.mode) {
                            case 0:
                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posX--;
                                                }
                                            } else {
                                                this.posX++;
                                            }
                                        } else {
                                            this.posX++;
                                        }
                                    } else {
                                        this.posX--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                    case 1:

                        switch (this.mode) {
                            case 0:
                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                // Type 1 applies the same phase schedule to posY instead: 2 pixels
                                // up, back to the start, 2 pixels down and back again over each
                                // cycle, while posX follows the approach and drop rules alone.
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posY--;
                                                }
                                            } else {
                                                this.posY++;
                                            }
                                        } else {
                                            this.posY++;
                                        }
                                    } else {
                                        this.posY--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                }
                break;
            // Levels 3 to 6 run the same code: types 0 and 1 as in level 2, plus type 2 drifting
            // left 1 per step and type 3 moving left 5 per step.
            case 3:
                switch (this.type) {
                    case 0:

                        switch (this.mode) {
                            case 0:
                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posX--;
                                                }
                                            } else {
                                                this.posX++;
                                            }
                                        } else {
                                            this.posX++;
                                        }
                                    } else {
                                        this.posX--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                    case 1:

                        switch (this.mode) {
                            case 0:
                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posY--;
                                                }
                                            } else {
                                                this.posY++;
                                            }
                                        } else {
                                            this.posY++;
                                        }
                                    } else {
                                        this.posY--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                    case 2:
                        // Types 2 and 3 ignore mode, jitter and the threshold; they only move left
                        // and never stop.
                        this.posX--;
                        break;
                    case 3:
                        // At 5 pixels per step a type 3 object crosses the 128-pixel width in 26
                        // steps (128 / 5 rounded up).
                        this.posX -= 5;
                        break;
                }
                break;


            case 4:
                switch (this.type) {
                    case 0:


                        switch (this.mode) {
                            case 0:


                                // Same threshold as in the lower levels: jitter 0..29 puts T
                                // anywhere from 64 to 93.
                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posX--;
                                                }
                                            } else {
                                                this.posX++;
                                            }
                                        } else {
                                            this.posX++;
                                        }
                                    } else {
                                        this.posX--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                    case 1:

                        switch (this.mode) {
                            case 0:
                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posY--;
                                                }
                                            } else {
                                                this.posY++;
                                            }
                                        } else {
                                            this.posY++;
                                        }
                                    } else {
                                        this.posY--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                    case 2:
                        this.posX--;
                        break;
                    case 3:
                        this.posX -= 5;
                        break;
                }
                break;


            // Level 5 repeats level 4: the same approach, drop and wobble for types 0 and 1, and
            // the same leftward drift for types 2 and 3.
            case 5:
                switch (this.type) {
                    case 0:

                        switch (this.mode) {
                            case 0:


                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posX--;
                                                }
                                            } else {
                                                this.posX++;
                                            }
                                        } else {
                                            this.posX++;
                                        }
                                    } else {
                                        this.posX--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                    case 1:


                        switch (this.mode) {
                            case 0:

                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posY--;
                                                }
                                            } else {
                                                this.posY++;
                                            }
                                        } else {
                                            this.posY++;
                                        }
                                    } else {
                                        this.posY--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                    case 2:
                        this.posX--;
                        break;
                    case 3:
                        this.posX -= 5;
                        break;
                }
                break;


            // Level 6 repeats level 5 as well; the highest level handled, since any larger value
            // matches no case.
            case 6:
                switch (this.type) {
                    case 0:

                        switch (this.mode) {
                            case 0:


                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posX--;
                                                }
                                            } else {
                                                this.posX++;
                                            }
                                        } else {
                                            this.posX++;
                                        }
                                    } else {
                                        this.posX--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                    case 1:


                        switch (this.mode) {
                            case 0:

                                if (this.posX >= 64 + this.jitter) {
                                    this.posX -= 2;
                                }
                                if (this.posX > 64 + this.jitter || this.drop == 220) {
                                } else {
                                    this.drop++;
                                    this.falling = true;
                                    if (this.drop >= 220) {
                                        this.drop = 220;
                                    }
                                }
                                if (this.drop >= 220) {
                                    this.posX -= 2;
                                    this.falling = false;
                                }
                                if (this.posX <= 64 + this.jitter) {
                                    if (this.phase != 3 && this.phase != 6) {
                                        if (this.phase != 9 && this.phase != 12) {
                                            if (this.phase != 15 && this.phase != 18) {
                                                if (this.phase != 21 && this.phase != 24) {
                                                    if (this.phase == 27) {
                                                        this.phase = 0;
                                                    }
                                                } else {
                                                    this.posY--;
                                                }
                                            } else {
                                                this.posY++;
                                            }
                                        } else {
                                            this.posY++;
                                        }
                                    } else {
                                        this.posY--;
                                    }
                                    this.phase++;
                                }
                                break;

                        }
                        break;
                    case 2:
                        this.posX--;
                        break;
                    case 3:
                        this.posX -= 5;
                        break;
                }
                break;



        }
        // Runs after every branch, including levels, types and modes with no movement, so after a
        // step rect's x and y always match the current position; draw culls with this copy.
        this.rect[0] = this.posX;
        this.rect[1] = this.posY;
    }

    // Rectangles are {x, y, width, height}; touching edges count as overlapping
    public static final boolean intersects(int[] r1, int[] r2) {
        // tw and th are r1's right and bottom edges and rw and rh are r2's, each as x + width or y
        // + height. The rectangles miss only when one lies wholly left of, right of, above or
        // below the other.
        int tw = r1[0] + r1[2];
        int th = r1[1] + r1[3];
        int rw = r2[0] + r2[2];
        int rh = r2[1] + r2[3];
        // Strict < and > make shared edges count as overlap. Example: r1 {0, 0, 128, 128} and r2
        // {128, 10, 27, 9} give tw 128, which is not < 128, so they intersect; moving r2 to x 129
        // makes 128 < 129 and returns false. A zero-width rect counts when its point lies inside
        // or on the edge.
        if (tw < r2[0] || th < r2[1] || r1[0] > rw || r1[1] > rh) {
            return false;
        }
        return true;
    }
}
