package melvotra;

/**
 * Texts shown in the UI. No translations ship, so each text shows as written.
 */
public class Intl {
	public static String intl(String text) {
		return text;
	}
}
