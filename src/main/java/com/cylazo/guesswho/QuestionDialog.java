/*
 * Holds two parallel arrays: BUTTONS lists the view ids and CODES the question codes, and position
 * i pairs one with the other. Both must keep the same length and order, because each button's
 * listener is built from the index it shares with its code.
 */
package com.cylazo.guesswho;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

/**
 * Untitled dialog with one button a trait; a tap hands the trait's question code (the codes of
 * GameManager and SinglePlayerGameManager) to the listener and closes the dialog.
 */
public class QuestionDialog extends Dialog {

	public interface ReadyListener {
		public void ready(int code);
	}

	private static final int[] BUTTONS = { R.id.button_rubio, R.id.button_marron, R.id.button_negro,
			R.id.button_blanco, R.id.button_hombre, R.id.button_mujer, R.id.button_gafas,
			R.id.button_bigote, R.id.button_boca, R.id.button_sombrero, R.id.button_mejillas,
			R.id.button_calvo, R.id.button_ojosazules, R.id.button_ojososcuros };
	private static final int[] CODES = { GameManager.PELORUBIO, GameManager.PELOMARRON,
			GameManager.PELONEGRO, GameManager.PELOBLANCO, GameManager.HOMBRE, GameManager.MUJER,
			GameManager.GAFAS, GameManager.BIGOTE, GameManager.BOCA, GameManager.SOMBRERO,
			GameManager.MEJILLAS, GameManager.CALVO, GameManager.OJOSAZULES, GameManager.OJOSOSCUROS };

	private QuestionDialog mDialog;
	private ReadyListener mReadyListener;

	public QuestionDialog(Context context, ReadyListener readyListener) {
		super(context);
		mDialog=this;
		mReadyListener=readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ask_question);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setCancelable(true);

		for(int i=0; i<BUTTONS.length; ++i){
			// Copied into a final local so that each anonymous listener captures its own code
			// rather than the loop index.
			final int code = CODES[i];
			findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is called before the dialog closes, so its work runs while the
					// dialog is still showing.
					mReadyListener.ready(code);
					mDialog.dismiss();
				}
			});
		}
	}
}
