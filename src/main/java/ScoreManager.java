import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The score tables. Each task runs once on its own thread: mode 0 downloads the score server's top
 * scores, mode 1 submits the finished game's score, mode 2 keeps it in the local top scores. The
 * server and the record store both hold a table as text, a "name|score" line an entry, best first.
 */
public final class ScoreManager implements Runnable
{
	static Vector			localScores		= new Vector();
	static Vector			onlineScores	= new Vector();
	HttpConnection			connection;
	InputStream				input;
	GameScreen				screen;
	int						mode;

	public ScoreManager(GameScreen screen, int mode)
	{
		this.screen = screen;
		this.mode = mode;
		new Thread(this).start();
	}

	public void run()
	{
		String name = GameCanvas.midlet.getAppProperty("Player-Name");
		try
		{
			if(mode == 2)
			{
				int i = 0;
				while(i < localScores.size() && Integer.parseInt(((String[]) localScores.elementAt(i))[1]) >= GameCanvas.score)
					i++;
				localScores.insertElementAt(new String[] { name, String.valueOf(GameCanvas.score) }, i);
				if(localScores.size() > 10)
					localScores.removeElementAt(10);
				byte[] data = write(localScores).getBytes("UTF-8");
				RecordStore store = RecordStore.openRecordStore("scores", true);
				if(store.getNumRecords() == 0)
					store.addRecord(data, 0, data.length);
				else
					store.setRecord(1, data, 0, data.length);
				store.closeRecordStore();
				screen.hallRequested = true;
				screen.handleKeyCode(-7);
				return;
			}
			if(mode == 1)
				screen.submitDone = false;
			connection = (HttpConnection) Connector.open(GameCanvas.midlet.getAppProperty("Score-URL"));
			if(mode == 1)
			{
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream output = connection.openOutputStream();
				output.write(new StringBuffer().append(name).append('|').append(GameCanvas.score).toString().getBytes("UTF-8"));
				output.close();
				screen.submitSuccess = connection.getResponseCode() == HttpConnection.HTTP_OK;
			}
			else
			{
				input = connection.openInputStream();
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				for(int b = input.read(); b != -1; b = input.read())
					text.write(b);
				read(new String(text.toByteArray(), "UTF-8"), onlineScores);
				screen.scoreLoaded = true;
			}
			connection.close();
		}
		catch(Exception exception)
		{
			// Back closes the connection under a download and clears it: that task ends quietly.
			if(connection != null || mode == 2)
				System.out.println(new StringBuffer().append("score mode = ").append(mode).append(" Error = ").append(exception).toString());
			screen.submitSuccess = false;
		}
		if(mode == 1)
			screen.submitDone = true;
	}

	/**
	 * Reads the local top scores from the record store; none yet gives an empty table.
	 */
	static void load() throws Exception
	{
		RecordStore store = RecordStore.openRecordStore("scores", true);
		if(store.getNumRecords() > 0)
			read(new String(store.getRecord(1), "UTF-8"), localScores);
		store.closeRecordStore();
	}

	static void read(String text, Vector scores)
	{
		scores.removeAllElements();
		for(int start = 0, end; (end = text.indexOf('\n', start)) > start; start = end + 1)
		{
			int bar = text.lastIndexOf('|', end);
			scores.addElement(new String[] { text.substring(start, bar), text.substring(bar + 1, end) });
		}
	}

	static String write(Vector scores)
	{
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < scores.size(); i++)
		{
			String[] entry = (String[]) scores.elementAt(i);
			text.append(entry[0]).append('|').append(entry[1]).append('\n');
		}
		return text.toString();
	}

	static void drawLocalScores(Graphics graphics)
	{
		drawScores(graphics, localScores);
	}

	static void drawOnlineScores(Graphics graphics)
	{
		drawScores(graphics, onlineScores);
	}

	/**
	 * A row an entry under the No. / Name / Score headers, inside the frame that ends at y 147.
	 */
	static void drawScores(Graphics graphics, Vector scores)
	{
		for(int i = 0; i < scores.size(); i++)
		{
			String[] entry = (String[]) scores.elementAt(i);
			graphics.drawString(String.valueOf(i + 1), 12, 38 + i * 10, 0x14);
			graphics.drawString(entry[0], 34, 38 + i * 10, 0x14);
			graphics.drawString(entry[1], 90, 38 + i * 10, 0x14);
		}
	}
}
