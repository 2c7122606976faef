/*
 * Plain data holder for one character: an int id fixed at construction, a nombre, eight boolean
 * traits, a colorPelo value and two resource ids, each with its own getter and setter. Identity is
 * the id alone, through equals and hashCode.
 */
package com.cylazo.guesswho;

public class personaje {
	
	/**
	 * Four fixed values for the pelo field; pelo stays null until setColorPelo is called.
	 */
	enum colorPelo{
		RUBIO,
		BLANCO,
		MARRON,
		NEGRO
	};
	
	/**
	 * id has no setter and is assigned only in the constructor, so the value used by equals and
	 * hashCode never changes.
	 */
	private int id;
	
	private String nombre;
	
	private boolean mujer;
	
	private boolean bigote;
	private boolean gafas;
	private boolean bocaGrande;
	private boolean sombrero;
	private boolean mejillasRosas;
	private boolean calvo;
	private boolean ojosAzules;
	
	private colorPelo pelo;
	
	/**
	 * Both stay 0 until their setters run; nothing here checks that a real resource id was set.
	 */
	private int resIdNormal;
	private int resIdTachado;



	/**
	 * Every trait starts false, while nombre and pelo stay null until their setters are called.
	 */
	public personaje(int id){
		
		this.id = id;
		setMujer(false);
		
		setBigote(false);
		setGafas(false);
		setBocaGrande(false);
		setSombrero(false);
		setMejillasRosas(false);
		setCalvo(false);
		setOjosAzules(false);
	}
	
	public void setMujer(boolean mujer) {
		this.mujer = mujer;
	}
	public boolean isMujer() {
		return mujer;
	}
	public void setBigote(boolean bigote) {
		this.bigote = bigote;
	}
	public boolean hasBigote() {
		return bigote;
	}
	public void setGafas(boolean gafas) {
		this.gafas = gafas;
	}
	public boolean hasGafas() {
		return gafas;
	}
	public void setBocaGrande(boolean bocaGrande) {
		this.bocaGrande = bocaGrande;
	}
	public boolean hasBocaGrande() {
		return bocaGrande;
	}
	public void setSombrero(boolean sombrero) {
		this.sombrero = sombrero;
	}
	public boolean hasSombrero() {
		return sombrero;
	}
	public void setMejillasRosas(boolean mejillasRosas) {
		this.mejillasRosas = mejillasRosas;
	}
	public boolean hasMejillasRosas() {
		return mejillasRosas;
	}
	public void setCalvo(boolean calvo) {
		this.calvo = calvo;
	}
	public boolean isCalvo() {
		return calvo;
	}
	public void setOjosAzules(boolean ojosAzules) {
		this.ojosAzules = ojosAzules;
	}
	public boolean hasOjosAzules() {
		return ojosAzules;
	}
	
	public void setResIdNormal(int resId){
		this.resIdNormal = resId;
	}
	public int getResIdNormal(){
		return resIdNormal;
	}
	
	public void setResIdTachado(int resIdTachado) {
		this.resIdTachado = resIdTachado;
	}
	public int getResIdTachado() {
		return resIdTachado;
	}
	
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getNombre() {
		return nombre;
	}
	
	public int getId() {
		return id;
	}
	
	public void setColorPelo(colorPelo pelo) {
		this.pelo = pelo;
	}
	public colorPelo getColorPelo() {
		return pelo;
	}
	
	/**
	 * Equality uses the id only; null or another type is never equal.
	 */
	@Override
    public boolean equals(Object o){
		return o instanceof personaje && ((personaje)o).getId()==id;
	}

	@Override
	public int hashCode(){
		// Returns the id so objects equal under equals always hash alike; for example, two
		// personaje with id 7 both hash to 7.
		return id;
	}
	
	
}
