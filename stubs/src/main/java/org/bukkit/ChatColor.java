// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public enum ChatColor {
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
                // Unlike Bukkit, this stub does not lower-case the code letter that follows.
                chars[i] = '\u00A7';
            }
        }
        return new String(chars);
    }

    public static String stripColor(String input) {
        return input.replaceAll("\u00A7[0-9A-FK-ORXa-fk-orx]", "");
    }
}
