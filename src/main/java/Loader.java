import javax.microedition.lcdui.Image;

/**
 * Loads the play images into the static fields of Assets.
 */
public final class Loader
{
	public Loader()
	{
		try
		{
			// A failed load leaves the images that follow it null.
			Assets.shadowImage = Image.createImage("/shadow.png");
			Assets.spriteImage = Image.createImage("/sprite.png");
			Assets.altSpriteImage = Image.createImage("/alt.png");
			Assets.burstImage = Image.createImage("/burst.png");
			Assets.wideImage = Image.createImage("/wide.png");
			Assets.blastImage = Image.createImage("/blast.png");
			Assets.planeImage = Image.createImage("/plane.png");
		}
		catch(Exception exception) {}
	}
}
