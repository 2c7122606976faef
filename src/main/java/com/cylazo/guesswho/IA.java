/*
 * Plays the computer side of a Guess Who match: it hides a randomly chosen character, answers the
 * player's questions about it and narrows down which character the player holds. Moves go in and
 * out as fixed-position digit strings: ask and answer parse payloads, and every reply goes back
 * through CPUMoveListener.CPUmove. restantes holds the candidates still possible, and rest holds
 * one pregunta per trait whose count tracks how many candidates have that trait. handleAnswer
 * queues ruled-out characters in aTachar, and tachar removes them and lowers those counts.
 * yourTurnToAsk relies on the counts to choose its next question.
 */
package com.cylazo.guesswho;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import com.cylazo.guesswho.SinglePlayerGameManager.CPUMoveListener;
import com.cylazo.guesswho.pregunta.caracteristica;

import static com.cylazo.guesswho.SinglePlayerGameManager.*;

public class IA {

	/**
	 * The character the CPU hides, picked once in the constructor; handleQuestion answers about it
	 * and ask appends its id to every reply.
	 */
	private personaje mMyChar;
	/**
	 * Set once the player guesses mMyChar; from then on yourTurnToAsk always guesses instead of
	 * asking.
	 */
	private boolean mHaAcertado = false; 
	/**
	 * Candidates still consistent with every answer received; it shrinks only in tachar.
	 */
	private LinkedList<personaje> restantes = new LinkedList<personaje>();
	/**
	 * One pregunta per caracteristica, indexed by ordinal except while yourTurnToAsk has it
	 * sorted; each count drops as characters with that trait are crossed out.
	 */
	private pregunta[] rest;
	/**
	 * Characters handleAnswer has ruled out, waiting for tachar, which empties the list each time.
	 */
	private LinkedList<personaje> aTachar = new LinkedList<personaje>();
	
	public IA(){
		Random rand = new Random();
		// nextInt(n) + 1 gives 1..length, the same 1-based id range the loop below loads into
		// restantes.
		int id = rand.nextInt(personajes.length) + 1;
		mMyChar = personajes.getInstance().getPersonajeById(id);
		for(int i=1;i<=personajes.length;i++) restantes.add(personajes.getInstance().getPersonajeById(i));
		
		rest = new pregunta[caracteristica.values().length];
		rest[caracteristica.rubios.ordinal()] = new pregunta(caracteristica.rubios);
		rest[caracteristica.marrones.ordinal()] = new pregunta(caracteristica.marrones);
		rest[caracteristica.blancos.ordinal()] = new pregunta(caracteristica.blancos);
		rest[caracteristica.negros.ordinal()] = new pregunta(caracteristica.negros);
		rest[caracteristica.mujeres.ordinal()] = new pregunta(caracteristica.mujeres);
		rest[caracteristica.bigotes.ordinal()] = new pregunta(caracteristica.bigotes);
		rest[caracteristica.gafas.ordinal()] = new pregunta(caracteristica.gafas);
		rest[caracteristica.bocas.ordinal()] = new pregunta(caracteristica.bocas);
		rest[caracteristica.sombreros.ordinal()] = new pregunta(caracteristica.sombreros);
		rest[caracteristica.mejillas.ordinal()] = new pregunta(caracteristica.mejillas);
		// Only calvos and ojosazules get an explicit starting count; the other ten use the
		// one-argument constructor.
		rest[caracteristica.calvos.ordinal()] = new pregunta(caracteristica.calvos,4);
		rest[caracteristica.ojosazules.ordinal()] = new pregunta(caracteristica.ojosazules,6);
	}
	
	
	/**
	 * Payload characters 0-1 hold the question code and 4-5 the guessed id; characters 2-3 are not
	 * read here.
	 */
	public void ask(String payload, CPUMoveListener mMoveListener ) {

		int pregunta = Integer.parseInt(payload.substring(0, 2));	
		int guessID = Integer.parseInt(payload.substring(4, 6));
		int respuesta = handleQuestion(pregunta, guessID);
		String preg = ""+pregunta;
		int tipo = ES_UNA_RESPUESTA;
		String id = ""+guessID;
		// Both numbers are zero-padded to two digits so the reply keeps fixed positions: question
		// 5 and guessID 7 give "05", then tipo and respuesta, then "07", then the CPU's own
		// character id, which is not padded.
		if(pregunta<10) preg = "0"+pregunta;
		if(guessID<10) id = "0"+id;
		mMoveListener.CPUmove(preg+tipo+respuesta+id+mMyChar.getId());		
	}

	public void yourTurnToAsk(CPUMoveListener mMoveListener){
		
		// The sort moves questions with larger remaining counts to the end, so the backward scan
		// finds the two highest-count unasked questions. If every question has already been asked,
		// cogidas stays 0 and the CPU guesses. tachar() finds each question by its characteristic's
		// index, so that order is put back once the question is chosen.
		pregunta[] porCaracteristica = rest.clone();
		bubbleSort();
		int[] elegidas = new int [2];
		int cogidas=0;
		for(int i = caracteristica.values().length-1; (cogidas<2 && i>=0);i--)
			if(!rest[i].isPreguntado())elegidas[cogidas++] = i; 
		
		Random rand = new Random();
		// One of the one or two entries found is chosen at random; with none found, elegidas[0] is
		// still 0, and the guess branch below runs anyway.
		int elegidaPos = cogidas > 0 ? rand.nextInt(cogidas) : 0;
		int elegidaFinal = elegidas[elegidaPos];		
		// Cloning copies only the array, so the pregunta objects are shared and this flag outlives
		// putting the old order back into rest.
		rest[elegidaFinal].setPreguntado(true);
		String jugada;
		// The CPU keeps asking while more than 3 candidates and a question remain and the player
		// has not yet found its character; otherwise it guesses at random among the candidates.
		if(!mHaAcertado&& restantes.size()>3 && cogidas>0)
			jugada = rest[elegidaFinal].getPreguntaString();
		else{
			jugada = tryToGuess();
		}
		rest = porCaracteristica;
		
		mMoveListener.CPUmove(jugada);
	}

	/**
	 * Removes the characters the player's answer rules out, then sends "003000" as the CPU's next
	 * message.
	 */
	public void answer(String payload, CPUMoveListener mMoveListener) {
		
		handleAnswer(payload);
		mMoveListener.CPUmove("003000");
	}

	/**
	 * Starts at AFIRMATIVO and switches to NEGATIVO when the hidden character does not match.
	 * HOMBRE and OJOSOSCUROS are the opposites of MUJER and OJOSAZULES, and the four hair cases
	 * compare colorPelo. A right guess also sets mHaAcertado, and any unknown code gets NEGATIVO.
	 */
	private int handleQuestion(int pregunta, int guessID){
		int respuesta=AFIRMATIVO; 
		switch (pregunta) {
		case ADIVINAR_QUIEN:	
			if(guessID==mMyChar.getId())mHaAcertado=true;
			else respuesta=NEGATIVO;
			break;
		case MUJER:
			if(!mMyChar.isMujer())respuesta=NEGATIVO;
			break;
		case BIGOTE:
			if(!mMyChar.hasBigote())respuesta=NEGATIVO;
			break;
		case GAFAS:
			if(!mMyChar.hasGafas())respuesta=NEGATIVO;
			break;
		case BOCA:	
			if(!mMyChar.hasBocaGrande())respuesta=NEGATIVO;
			break;
		case SOMBRERO:
			if(!mMyChar.hasSombrero())respuesta=NEGATIVO;
			break;
		case MEJILLAS:
			if(!mMyChar.hasMejillasRosas())respuesta=NEGATIVO;
			break;
		case CALVO:
			if(!mMyChar.isCalvo())respuesta=NEGATIVO;
			break;
		case OJOSAZULES:
			if(!mMyChar.hasOjosAzules())respuesta=NEGATIVO;
			break;
		case HOMBRE:
			if(mMyChar.isMujer())respuesta=NEGATIVO;
			break;
		case OJOSOSCUROS:
			if(mMyChar.hasOjosAzules())respuesta=NEGATIVO;
			break;
		case PELORUBIO:
			if(mMyChar.getColorPelo()!=personaje.colorPelo.RUBIO)respuesta=NEGATIVO;
			break;
		case PELOBLANCO:
			if(mMyChar.getColorPelo()!=personaje.colorPelo.BLANCO)respuesta=NEGATIVO;
			break;
		case PELOMARRON:
			if(mMyChar.getColorPelo()!=personaje.colorPelo.MARRON)respuesta=NEGATIVO;
			break;
		case PELONEGRO:
			if(mMyChar.getColorPelo()!=personaje.colorPelo.NEGRO)respuesta=NEGATIVO;
			break;
		default:
			respuesta=NEGATIVO;
			break;
		}
		
		return respuesta;
	}
	
	private void handleAnswer(String payload){
		int pregunta = Integer.parseInt(payload.substring(0, 2));
		// The answer is the single digit at index 3; character 2 is skipped.
		int respuesta = Integer.parseInt(payload.substring(3, 4));
		int guessID = Integer.parseInt(payload.substring(4, 6));
		personajes pers = personajes.getInstance();
		Iterator<personaje> iter = restantes.iterator();
		boolean res;
		
		if(respuesta==AFIRMATIVO){
			res=true;
		}
		else{
			res=false;
		}
		
		// Each trait case queues the candidates that disagree with the answer by XOR. If MUJER is
		// answered yes, res is true and p.isMujer()^true is true only for men, so only men are
		// queued. A wrong guess queues just the guessed character, while a right guess or an
		// unknown code queues nothing.
		switch (pregunta) {
		case ADIVINAR_QUIEN:	
			if(!res){
				// tachar empties aTachar here, so the call after the switch then has nothing to
				// do.
				aTachar.add(pers.getPersonajeById(guessID));tachar();	
			}
			break;
		case MUJER:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				tachar = (p.isMujer()^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case BIGOTE:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				tachar = (p.hasBigote()^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case GAFAS:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				tachar = (p.hasGafas()^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case BOCA:	
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				tachar = (p.hasBocaGrande()^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case SOMBRERO:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				tachar = (p.hasSombrero()^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case MEJILLAS:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				tachar = (p.hasMejillasRosas()^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case CALVO:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				tachar = (p.isCalvo()^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case OJOSAZULES:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				tachar = (p.hasOjosAzules()^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case HOMBRE:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				boolean b;
				if(p.isMujer())b=false;
				else b=true;
				tachar = (b^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case OJOSOSCUROS:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				boolean b;
				if(p.hasOjosAzules())b=false;
				else b=true;
				tachar = (b^res);
				if(tachar)aTachar.add(p);
			}
			break;
		case PELORUBIO:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				boolean b = ((p.getColorPelo()==personaje.colorPelo.RUBIO)?true:false);
				tachar = b^res;
				if(tachar)aTachar.add(p);
			}
			break;
		case PELOBLANCO:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				boolean b = ((p.getColorPelo()==personaje.colorPelo.BLANCO)?true:false);
				tachar = b^res;
				if(tachar)aTachar.add(p);
			}
			break;
		case PELOMARRON:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				boolean b = ((p.getColorPelo()==personaje.colorPelo.MARRON)?true:false);
				tachar = b^res;
				if(tachar)aTachar.add(p);
			}
			break;
		case PELONEGRO:
			while(iter.hasNext()){
				personaje p = iter.next();
				boolean tachar;
				boolean b = ((p.getColorPelo()==personaje.colorPelo.NEGRO)?true:false);
				tachar = b^res;
				if(tachar)aTachar.add(p);
			}
			break;
		default:
			break;
		}
		tachar();
	}
		
	/**
	 * For each queued character, lowers the count of every trait it has and drops it from
	 * restantes, so counts stay equal to the remaining characters with that trait. HOMBRE and
	 * OJOSOSCUROS have no entry in rest. The lookups are by ordinal, so rest must be in
	 * characteristic order when this runs.
	 */
	private void tachar(){
		Iterator<personaje> iter2 = aTachar.iterator();
		while(iter2.hasNext()){
			personaje p = iter2.next();
			if(p.isMujer())rest[caracteristica.mujeres.ordinal()].restantesMenos1();
			if(p.hasBigote())rest[caracteristica.bigotes.ordinal()].restantesMenos1();
			if(p.hasGafas())rest[caracteristica.gafas.ordinal()].restantesMenos1();
			if(p.hasBocaGrande())rest[caracteristica.bocas.ordinal()].restantesMenos1();
			if(p.hasSombrero())rest[caracteristica.sombreros.ordinal()].restantesMenos1();
			if(p.hasMejillasRosas())rest[caracteristica.mejillas.ordinal()].restantesMenos1();
			if(p.isCalvo())rest[caracteristica.calvos.ordinal()].restantesMenos1();
			if(p.hasOjosAzules())rest[caracteristica.ojosazules.ordinal()].restantesMenos1();
			if(p.getColorPelo()==personaje.colorPelo.RUBIO)rest[caracteristica.rubios.ordinal()].restantesMenos1();
			if(p.getColorPelo()==personaje.colorPelo.MARRON)rest[caracteristica.marrones.ordinal()].restantesMenos1();
			if(p.getColorPelo()==personaje.colorPelo.BLANCO)rest[caracteristica.blancos.ordinal()].restantesMenos1();
			if(p.getColorPelo()==personaje.colorPelo.NEGRO)rest[caracteristica.negros.ordinal()].restantesMenos1();
			restantes.remove(p);

		}
		// Removing the list from itself empties it, so the next answer starts from an empty queue.
		aTachar.removeAll(aTachar);
	}
	
	private String tryToGuess(){
		Random rand = new Random();
		// nextInt throws IllegalArgumentException when restantes is empty, so at least one
		// candidate must remain.
		int pos = rand.nextInt(restantes.size());
		int id = restantes.get(pos).getId();
		
		// The id is padded to two digits after the fixed prefix: id 7 gives "011007".
		return "0110"+((id<10)?("0"+id):(""+id));
	}	
	/**
	 * The idea behind this implementation is to TRY to put 
	 * the biggest parameter to the right 
	 */

	public void bubbleSort(){
		// Each outer pass moves the largest count in 0..out up to position out, so rest ends up in
		// ascending count order with the largest at the last index. Until yourTurnToAsk restores
		// it, rest is no longer indexed by ordinal.
		int in,out;
		// On equal counts, two out of three times the entries are swapped at random, so ties are
		// broken unpredictably.
		for(out=caracteristica.values().length-1;out>0;out--)
			for(in=0;in<out;in++)
				if(rest[in].getRestantes()>rest[in+1].getRestantes()){
					swap(in,in+1);
				}else if(rest[in].getRestantes()==rest[in+1].getRestantes()){
					Random rand = new Random();
					if(rand.nextInt(3)>0){
						swap(in,in+1);
					}
				}
	}
	
	
	
	private void swap(int one, int two){
		pregunta temp = rest[one];
		rest[one]=rest[two];
		rest[two]=temp;
	}
	
	public personaje getChar(){
		return mMyChar;
	}
}
