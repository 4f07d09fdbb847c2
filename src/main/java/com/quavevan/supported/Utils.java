/*
 * Text helper that puts upper-case names into title case, word by word, for display.
 */
package com.quavevan.supported;

public class Utils {

	/**
	 * Airport and stopover names arrive in capitals ("ROME FIUMICINO"); each word is shown with
	 * only its first letter in capitals ("Rome Fiumicino").
	 */
	public static String captilizeFirstletter(String text) {
		// Only the letter at index 0 or after a space is raised, so "LONDON-CITY" becomes
		// "London-city". A null text throws at toLowerCase.
		StringBuilder sb = new StringBuilder(text.toLowerCase());
		for (int i = 0; i < sb.length(); i++) {
			if (i == 0 || sb.charAt(i - 1) == ' ') {
				sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
			}
		}
		return sb.toString();
	}
}
