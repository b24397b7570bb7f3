// Stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit;

/**
 * Minecraft's colour and format codes; each prints as the section sign and its code.
 */
public enum ChatColor {
	GREEN('a'), DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), DARK_GRAY('8'), BOLD('l'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/**
	 * Turns altColorChar into the section sign wherever a colour or format code follows it.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
