/*
 * Defines a fixed palette of ten shared color constants. Each pairs a code from "01" to "10" with
 * an Android color int, taken either from a built-in Color constant or built with Color.rgb.
 */
package com.cylazo.guesswho;

import android.graphics.Color;

public class colores {

	/**
	 * The leading zero keeps each text code two characters long, while getInt still yields 1
	 * through 10.
	 */
	public final static color Negro = new color("01", Color.BLACK);
	public final static color Rojo = new color("02", Color.RED);
	public final static color Verde = new color("03", Color.rgb(34, 177, 76));
	public final static color Azul = new color("04", Color.rgb(0, 162, 232));
	public final static color Rosa = new color("05", Color.rgb(255,174,201));
	public final static color Morado = new color("06", Color.rgb(163, 73, 164));
	public final static color Amarillo = new color("07", Color.YELLOW);
	public final static color Naranja = new color("08", Color.rgb(255, 127, 39));
	public final static color Gris = new color("09", Color.rgb(195, 195, 195));
	public final static color Marron = new color("10", Color.rgb(185, 122, 87));
}
