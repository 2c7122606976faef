/*
 * Shows a cancelable, full-width dialog with a title, a question line, an answer line and an
 * optional chat message. A chat string may start with a two-digit colour code: setTextColor
 * applies it and strips it, and then getSmiledText replaces emoticon codes with inline images. An
 * empty or null chat hides its view, and the cancel button just dismisses the dialog.
 */
package com.cylazo.guesswho;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class InteractionDialog extends Dialog {

	
	/**
	 * Holds this so the anonymous click listener can dismiss the dialog.
	 */
	private InteractionDialog mDialog;
	private Context mContext;
	private String mTitle;
	private String mQuest;
	private String mAnsw;
	private String mChat;
	/**
	 * Reused for all three text views; after onCreate it points at the chat view, which
	 * setTextColor writes to.
	 */
	private TextView text;
	
	public InteractionDialog(Context context, String title, String question, String answer, String chat){
		super(context);
		mContext=context;
		mDialog=this;
		mTitle=title;
		mQuest=question;
		mAnsw=answer;
		mChat=chat;
		
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.interaction_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setTitle(mTitle);
		this.setCancelable(true);
		
		text = (TextView) findViewById(R.id.interaction_text);
		text.setText(mQuest);
		
		text = (TextView) findViewById(R.id.interaction_text2);
		text.setText(mAnsw);
		
		// setTextColor has to run after text points at this view and before getSmiledText, because
		// it colours this view and removes the code digits from mChat.
		text = (TextView) findViewById(R.id.interaction_chat);
		if(mChat!=null&&mChat.length()>0){
			setTextColor();
			text.setText(getSmiledText(mContext, mChat));
		}
		else text.setVisibility(View.GONE);

		
		Button boton = (Button) findViewById(R.id.button_cancel);
		boton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
	}

	/**
	 * With three or more characters, the first two are parsed as a number and matched against the
	 * colores values; no match gives black. Non-digit codes throw NumberFormatException. "07hello"
	 * becomes colour 7 and text "hello", while shorter strings keep the default colour and are not
	 * changed.
	 */
	private void setTextColor(){
		if(mChat.length()>=3){
		int color = Integer.parseInt(mChat.substring(0, 2));
		mChat=mChat.substring(2, mChat.length());
		
		if(color==colores.Negro.getInt())text.setTextColor(colores.Negro.getColor());
		else if(color==colores.Rojo.getInt())text.setTextColor(colores.Rojo.getColor());
		else if(color==colores.Verde.getInt())text.setTextColor(colores.Verde.getColor());
		else if(color==colores.Azul.getInt())text.setTextColor(colores.Azul.getColor());
		else if(color==colores.Rosa.getInt())text.setTextColor(colores.Rosa.getColor());
		else if(color==colores.Morado.getInt())text.setTextColor(colores.Morado.getColor());
		else if(color==colores.Amarillo.getInt())text.setTextColor(colores.Amarillo.getColor());
		else if(color==colores.Naranja.getInt())text.setTextColor(colores.Naranja.getColor());
		else if(color==colores.Gris.getInt())text.setTextColor(colores.Gris.getColor());
		else if(color==colores.Marron.getInt())text.setTextColor(colores.Marron.getColor());
		else text.setTextColor(Color.BLACK);
		}
	}
	
	/**
	 * Maps each five-character emoticon code to its drawable.
	 */
	private static final HashMap<String, Integer> emoticons = new HashMap<String, Integer>();
	static {
	    emoticons.put("%#@01", R.drawable.em01);
	    emoticons.put("%#@02", R.drawable.em02);
	    emoticons.put("%#@03", R.drawable.em03);
	    emoticons.put("%#@04", R.drawable.em04);
	    emoticons.put("%#@05", R.drawable.em05);
	    emoticons.put("%#@06", R.drawable.em06);
	    emoticons.put("%#@07", R.drawable.em07);
	    emoticons.put("%#@08", R.drawable.em08);
	    emoticons.put("%#@09", R.drawable.em09);
	    emoticons.put("%#@10", R.drawable.em10);
	    emoticons.put("%#@11", R.drawable.em11);
	    emoticons.put("%#@12", R.drawable.em12);
	    emoticons.put("%#@13", R.drawable.em13);
	    emoticons.put("%#@14", R.drawable.em14);
	}

	public static Spannable getSmiledText(Context context, String text) {
	    SpannableStringBuilder builder = new SpannableStringBuilder(text);
	    for (int i = 0; i < builder.length(); i++) {
	        for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
	            int length = entry.getKey().length();
	            // The length check keeps subSequence inside the text near its end.
	            if(i+length<=builder.length() &&
	                builder.subSequence(i, i + length).toString().equals(entry.getKey())) {
	            	
	                builder.setSpan(
	                    new ImageSpan(context, entry.getValue()),
	                    i,
	                    i + length,
	                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
	                );
	                i += length - 1;
	                break;
	            }
	        }
	    }
	    return builder;
	}
}
