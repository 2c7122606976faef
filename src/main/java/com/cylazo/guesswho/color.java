/*
 * Pairs a two-digit text code with an Android color int, keeping the code both as text and parsed
 * to an int.
 */
package com.cylazo.guesswho;

public class color {
	
	private int color;
	private String codigo;
	private int codigoInt;
	
	public color(String c, int col){
		this.setString(c);
		this.setColor(col);
		// Parsing "09" gives 9, and a non-numeric code throws NumberFormatException.
		this.setInt(Integer.parseInt(c));
	}
	
	public void setColor(int col) {
		this.color = col;
	}

	public int getColor() {
		return color;
	}

	public void setString(String c) {
		this.codigo = c;
	}

	public String getString() {
		return codigo;
	}

	public void setInt(int codigoInt) {
		this.codigoInt = codigoInt;
	}

	public int getInt() {
		return codigoInt;
	}
	
	
}
