/*
 * Static debug logger that writes to Android's Log under the tag "Zenvovex"; every public entry
 * point goes through logFlagged, which writes only while the private enabled flag is true.
 */
package unnamed;

import android.util.Log;

import java.util.Date;

public class ZenvovexLog {
	
	private static boolean enabled = false;
	
	private static final String currentTime() {
		// Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so substring(11, 19) is the
		// HH:mm:ss part.
		return new Date(System.currentTimeMillis()).toString().substring(11, 19);
	}
	
	// Categories are single-bit flags
	private static String categoryName(int category) {
		switch(category) {
			case 2   : return "GEN";
			case 4   : return "FLO";
			case 8   : return "NET";
			case 16  : return "GUI";
			case 32  : return "DEV";
			case 64  : return "SMS";
			case 128 : return "RMS";
			case 256 : return "BB ";
			case 512 : return "GAM";
			default  : return "N/A";
		}
	}

	public static void log(Object message, int category) {
		if (enabled == false) {
			return;
		}
		logFlagged(message, category, false);
	}
	
	public static void logFlagged(Object message, int category, boolean flagged) {
		if (enabled) {
			write(message, category, flagged,  null);
		}
	}

	public static void log(Object message, int category, boolean flagged) {
		logFlagged(message, category, flagged);
	}

	private static void write(Object message, int category, boolean flagged, Throwable ex) {
		// A flagged message gets a leading "!", giving for example "!HH:mm:ss [NET]: text" for
		// category 8.
		String msg = (flagged?"!":"")+currentTime() + " [" + categoryName(category) + "]: " + message.toString();
		// One trailing newline becomes the two characters backslash and n when no exception is
		// attached.
		if (msg.endsWith("\n") && ex == null)
			msg = msg.substring(0,msg.length()-1)+"\\n";
		Log.d("Zenvovex", msg, ex);
	}

	

}
