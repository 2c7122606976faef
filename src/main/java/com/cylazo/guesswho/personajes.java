/*
 * Builds a fixed roster of twenty personaje objects, numbered 1 to 20, and exposes them as static
 * fields plus two id lookups. The single instance is created when the class is initialized, and
 * its constructor fills every static field, so the first use of the class (getInstance or reading
 * a static field) already sees all twenty characters. Each character gets one hair colour, two
 * true trait flags and two drawable resource ids. getPersonajeById and getNameById map the same
 * numbers back to the object and to its name string.
 */
package com.cylazo.guesswho;

public final class personajes
{
	/**
	 * Matches the highest id handled by both lookups, so a loop from 1 to length inclusive visits
	 * every character, while index 0 or length+1 yields null.
	 */
	public final static int length = 20;
	/**
	 * Created eagerly during class initialization; since the static personaje fields have no
	 * initializers of their own, the values this constructor assigns are kept even though those
	 * declarations come later in the text.
	 */
	private static personajes mChars = new personajes();
	
	/**
	 * Assigns the static fields rather than instance fields, so each extra call to this public
	 * constructor replaces all twenty shared objects with fresh ones, and holders of the old
	 * references keep stale copies.
	 */
	public personajes()
	{
		// The number given here must equal the case that returns the same field in
		// getPersonajeById and the case returning its name in getNameById; changing one without
		// the others makes the lookups disagree.
		Olivia		=  new personaje(1);
		Claire		=  new personaje(2);
		Emma		=  new personaje(3);
		Maria		=  new personaje(4);
		Sophie		=  new personaje(5);
		Peter		=  new personaje(6);
		Jack		=  new personaje(7);
		Ben			=  new personaje(8);
		Elias		=  new personaje(9);
		Thomas		=  new personaje(10);
		Michael		=  new personaje(11);
		Ethan		=  new personaje(12);
		William		=  new personaje(13);
		John		=  new personaje(14);
		Tyler		=  new personaje(15);
		David		=  new personaje(16);
		Daniel		=  new personaje(17);
		Santiago	=  new personaje(18);
		Marc		=  new personaje(19);
		Justin		=  new personaje(20);
		
		
		
		
		// Every block below follows the same pattern: one colorPelo value, exactly two flags set
		// to true, then the drawable pN and its counterpart pNx, where N is the character's
		// two-digit id, for example Jack (7) uses p07 and p07x.
		Olivia.setColorPelo(personaje.colorPelo.RUBIO);
		Olivia.setMujer(true);
		Olivia.setOjosAzules(true);
		Olivia.setResIdNormal(R.drawable.p01);
		Olivia.setResIdTachado(R.drawable.p01x);
		
		Claire.setColorPelo(personaje.colorPelo.BLANCO);
		Claire.setMujer(true);
		Claire.setMejillasRosas(true);
		Claire.setResIdNormal(R.drawable.p02);
		Claire.setResIdTachado(R.drawable.p02x);
		
		Emma.setColorPelo(personaje.colorPelo.MARRON);
		Emma.setMujer(true);
		Emma.setSombrero(true);
		Emma.setResIdNormal(R.drawable.p03);
		Emma.setResIdTachado(R.drawable.p03x);
		
		Maria.setColorPelo(personaje.colorPelo.NEGRO);
		Maria.setMujer(true);
		Maria.setBocaGrande(true);
		Maria.setResIdNormal(R.drawable.p04);
		Maria.setResIdTachado(R.drawable.p04x);
		
		Sophie.setColorPelo(personaje.colorPelo.RUBIO);
		Sophie.setMujer(true);
		Sophie.setGafas(true);
		Sophie.setResIdNormal(R.drawable.p05);
		Sophie.setResIdTachado(R.drawable.p05x);
		
		Peter.setColorPelo(personaje.colorPelo.MARRON);
		Peter.setOjosAzules(true);
		Peter.setBigote(true);
		Peter.setResIdNormal(R.drawable.p06);
		Peter.setResIdTachado(R.drawable.p06x);
		
		Jack.setColorPelo(personaje.colorPelo.BLANCO);
		Jack.setCalvo(true);
		Jack.setBigote(true);
		Jack.setResIdNormal(R.drawable.p07);
		Jack.setResIdTachado(R.drawable.p07x);
		
		Ben.setColorPelo(personaje.colorPelo.NEGRO);
		Ben.setBigote(true);
		Ben.setMejillasRosas(true);
		Ben.setResIdNormal(R.drawable.p08);
		Ben.setResIdTachado(R.drawable.p08x);
		
		Elias.setColorPelo(personaje.colorPelo.RUBIO);
		Elias.setBigote(true);
		Elias.setSombrero(true);
		Elias.setResIdNormal(R.drawable.p09);
		Elias.setResIdTachado(R.drawable.p09x);
		
		Thomas.setColorPelo(personaje.colorPelo.BLANCO);
		Thomas.setBigote(true);
		Thomas.setBocaGrande(true);
		Thomas.setResIdNormal(R.drawable.p10);
		Thomas.setResIdTachado(R.drawable.p10x);
		
		Michael.setColorPelo(personaje.colorPelo.MARRON);
		Michael.setGafas(true);
		Michael.setCalvo(true);
		Michael.setResIdNormal(R.drawable.p11);
		Michael.setResIdTachado(R.drawable.p11x);
		
		Ethan.setColorPelo(personaje.colorPelo.NEGRO);
		Ethan.setMejillasRosas(true);
		Ethan.setGafas(true);
		Ethan.setResIdNormal(R.drawable.p12);
		Ethan.setResIdTachado(R.drawable.p12x);
		
		William.setColorPelo(personaje.colorPelo.RUBIO);
		William.setGafas(true);
		William.setSombrero(true);
		William.setResIdNormal(R.drawable.p13);
		William.setResIdTachado(R.drawable.p13x);
		
		John.setColorPelo(personaje.colorPelo.BLANCO);
		John.setGafas(true);
		John.setBocaGrande(true);
		John.setResIdNormal(R.drawable.p14);
		John.setResIdTachado(R.drawable.p14x);
		
		Tyler.setColorPelo(personaje.colorPelo.MARRON);
		Tyler.setOjosAzules(true);
		Tyler.setBocaGrande(true);
		Tyler.setResIdNormal(R.drawable.p15);
		Tyler.setResIdTachado(R.drawable.p15x);
		
		David.setColorPelo(personaje.colorPelo.NEGRO);
		David.setCalvo(true);
		David.setBocaGrande(true);
		David.setResIdNormal(R.drawable.p16);
		David.setResIdTachado(R.drawable.p16x);
		
		Daniel.setColorPelo(personaje.colorPelo.NEGRO);
		Daniel.setSombrero(true);
		Daniel.setOjosAzules(true);
		Daniel.setResIdNormal(R.drawable.p17);
		Daniel.setResIdTachado(R.drawable.p17x);
		
		Santiago.setColorPelo(personaje.colorPelo.BLANCO);
		Santiago.setSombrero(true);
		Santiago.setMejillasRosas(true);
		Santiago.setResIdNormal(R.drawable.p18);
		Santiago.setResIdTachado(R.drawable.p18x);
		
		Marc.setColorPelo(personaje.colorPelo.MARRON);
		Marc.setMejillasRosas(true);
		Marc.setOjosAzules(true);
		Marc.setResIdNormal(R.drawable.p19);
		Marc.setResIdTachado(R.drawable.p19x);
		
		Justin.setColorPelo(personaje.colorPelo.RUBIO);
		Justin.setOjosAzules(true);
		Justin.setCalvo(true);
		Justin.setResIdNormal(R.drawable.p20);
		Justin.setResIdTachado(R.drawable.p20x);
		
		
		
		
		
	}
	/**
	 * The lookups are instance methods, so callers reach them through this shared object rather
	 * than through the static fields.
	 */
	public static personajes getInstance()
	{
		return mChars;
	}
	
	/**
	 * Static, yet written only by the constructor above, so their values are whatever the most
	 * recent construction stored.
	 */
	public static personaje Olivia;
	public static personaje Claire;
	public static personaje Emma;
	public static personaje Maria;
	public static personaje Sophie;
	public static personaje Peter;
	public static personaje Jack;
	public static personaje Ben;
	public static personaje Elias;
	public static personaje Thomas;
	public static personaje Michael;
	public static personaje Ethan;
	public static personaje William;
	public static personaje John;
	public static personaje Tyler;
	public static personaje David;
	public static personaje Daniel;
	public static personaje Santiago;
	public static personaje Marc;
	public static personaje Justin;
	
	/**
	 * Example: id 7 returns Jack and id 20 returns Justin; id 0 is an explicit null case, and any
	 * id outside 1 to 20, such as 21 or -1, falls out of the switch to the same null, so callers
	 * must check the result.
	 */
	public personaje getPersonajeById(int id)
	{
		switch(id)
		{
			case 0:
				return null;
			case 1:
				return Olivia;
			case 2:
				return Claire;
			case 3:
				return Emma;
			case 4:
				return Maria;
			case 5:
				return Sophie;
			case 6:
				return Peter;
			case 7:
				return Jack;
			case 8:
				return Ben;
			case 9:
				return Elias;
			case 10:
				return Thomas;
			case 11:
				return Michael;
			case 12:
				return Ethan;
			case 13:
				return William;
			case 14:
				return John;
			case 15:
				return Tyler;
			case 16:
				return David;
			case 17:
				return Daniel;
			case 18:
				return Santiago;
			case 19:
				return Marc;
			case 20:
				return Justin;
		}
		return null;
	}
	/**
	 * Uses the same numbering as getPersonajeById, so getNameById(18) gives "Santiago"; id 0 has
	 * no case here and, like any out-of-range id, returns null.
	 */
	public String getNameById(int id)
	{
		switch(id)
		{
			case 1:
				return "Olivia";
			case 2:
				return "Claire";
			case 3:
				return "Emma";
			case 4:
				return "Maria";
			case 5:
				return "Sophie";
			case 6:
				return "Peter";
			case 7:
				return "Jack";
			case 8:
				return "Ben";
			case 9:
				return "Elias";
			case 10:
				return "Thomas";
			case 11:
				return "Michael";
			case 12:
				return "Ethan";
			case 13:
				return "William";
			case 14:
				return "John";
			case 15:
				return "Tyler";
			case 16:
				return "David";
			case 17:
				return "Daniel";
			case 18:
				return "Santiago";
			case 19:
				return "Marc";
			case 20:
				return "Justin";
		}
		return null;
	}
}
