/*
 * Two palettes of eight "#RRGGBB" colour strings each, one for bubble backgrounds and one for
 * bubble text.
 */
package com.sylavio.mywebtooncharactermini.data;

public class ColorValueConstent {
    public static String[] bubble_bg_value = new String[]{"#FFFFFF", "#FFF59D", "#FFCDD2", "#C8E6C9", "#BBDEFB", "#E1BEE7", "#FFE0B2",
            "#212121"};
    public static String[] bubble_text_value = new String[]{"#000000", "#FFFFFF", "#E53935", "#1E88E5", "#43A047", "#8E24AA", "#FB8C00",
            "#757575"};
}
