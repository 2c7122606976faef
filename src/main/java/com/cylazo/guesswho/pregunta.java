package com.cylazo.guesswho;

import static com.cylazo.guesswho.SinglePlayerGameManager.*;

/**
 * One yes/no question about a trait, with a flag saying whether it was asked and a remaining
 * count.
 */
public class pregunta
{
	//enum para las caracteristicas
	enum caracteristica
	{
		/**
		 * getIndex uses the ordinal, so reordering these constants changes any index stored or
		 * used elsewhere.
		 */
		rubios, marrones, blancos, negros, mujeres, bigotes, gafas, bocas, sombreros, mejillas, calvos, ojosazules;
		public int getIndex()
		{return this.ordinal();}
	}
	
	private caracteristica mCaract;
	private boolean mHePreguntado;
	private int mRestantes;
	
	public pregunta(caracteristica caract)
	{
		// Default remaining count is 5.
		this(caract, 5);
	}
	public pregunta(caracteristica caract, int restantes)
	{
		mCaract = caract;
		setPreguntado(false);
		setRestantes(restantes);
	}
	
	public void setRestantes(int restantes){this.mRestantes = restantes;}
	public int getRestantes(){return mRestantes;}
	/**
	 * No lower bound, so repeated calls can go below zero.
	 */
	public void restantesMenos1(){mRestantes--;}
	
	public void setPreguntado(boolean preguntado) {this.mHePreguntado = preguntado;}
	public boolean isPreguntado() {return mHePreguntado;}

	
	// devuelve el codigo de la pregunta en int
	// un entero de 2 numeros
	private int getPreguntaInt() 
	{
		switch(mCaract)
		{
			case rubios:
				return PELORUBIO;
			case marrones:
				return PELOMARRON;
			case blancos:
				return PELOBLANCO;
			case negros:
				return PELONEGRO;
			case mujeres:
				return MUJER;
			case bigotes:
				return BIGOTE;
			case gafas:
				return GAFAS;
			case bocas:
				return BOCA;
			case sombreros:
				return SOMBRERO;
			case mejillas:
				return MEJILLAS;
			case calvos:
				return CALVO;
			case ojosazules:
				return OJOSAZULES;
		}
		// Unreachable for a non-null mCaract, because every constant has a case.
		return OJOSOSCUROS;
	}
	
	//devuelve el codigo de la pregunta en String
	//el String de 6 caracteres:
	//   (1) pregunta   (2) tipo   (3) respuesta   (4) personaje
	public String getPreguntaString()
	{
		String toRet = "";
		
		int tipo = ES_UNA_PREGUNTA;
		int p = getPreguntaInt();
		
		// Pads codes below 10 so the question always takes two characters. For example, 2 becomes
		// "02".
		if(p < 10)
		{
			toRet += "0"; // si num < 10, poner el cero. seguro.
		}
		
		toRet += p;
		
		String personaje = "00";
		int respuesta = 0;
		
		//reemplazamos : [1]pregunta [2]tipo [3]respuesta [4]personaje
		toRet = toRet+tipo+respuesta+personaje;
		
		// Building the string marks the question as asked as a side effect.
		mHePreguntado = true;
		
		return toRet;
	}
	
}
