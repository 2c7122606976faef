package com.cylazo.guesswho;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * Untitled dialog to write the chat line sent with the next move. The result is the two-digit
 * colores code followed by the text, emoticons written as %#@01..%#@14 (what InteractionDialog
 * decodes), or "" when nothing was written. Colours and emoticons are the VIP improved chat:
 * without VIP a tap on them opens getVipDialog and the colour stays black.
 */
public class ChatDialog extends Dialog {

	public interface ReadyListener {
		public void ready(String chat);
	}

	// Same order as the colores palette, "01" to "10".
	private static final int[] RADIOS = { R.id.radioBlack, R.id.radioRed, R.id.radioGreen,
			R.id.radioBlue, R.id.radioPink, R.id.radioPurple, R.id.radioYellow, R.id.radioOrange,
			R.id.radioGray, R.id.radioBrown };
	/**
	 * COLORES must stay parallel to RADIOS, with index i of one matching index i of the other.
	 * Both the OK handler and the prefix restore rely on this, so both arrays must be reordered
	 * together.
	 */
	private static final color[] COLORES = { colores.Negro, colores.Rojo, colores.Verde,
			colores.Azul, colores.Rosa, colores.Morado, colores.Amarillo, colores.Naranja,
			colores.Gris, colores.Marron };
	private static final int[] EMOTICONS = { R.id.emoticon1, R.id.emoticon2, R.id.emoticon3,
			R.id.emoticon4, R.id.emoticon5, R.id.emoticon6, R.id.emoticon7, R.id.emoticon8,
			R.id.emoticon9, R.id.emoticon10, R.id.emoticon11, R.id.emoticon12, R.id.emoticon13,
			R.id.emoticon14 };

	private ChatDialog mDialog;
	private Context mContext;
	private String mCurrentChat;
	private ReadyListener mReadyListener;
	private EditText mEditText;
	private RadioGroup mColores;

	public ChatDialog(Context context, String currentChat, ReadyListener readyListener) {
		super(context);
		mContext=context;
		mDialog=this;
		mCurrentChat=currentChat;
		mReadyListener=readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.chat_dialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setCancelable(true);

		mEditText = (EditText) findViewById(R.id.chat_edittext);
		mColores = (RadioGroup) findViewById(R.id.radioGroupColores);
		mColores.check(R.id.radioBlack);
		// The chat not yet sent is shown again: its colour prefix selects the colour.
		if(mCurrentChat!=null&&mCurrentChat.length()>=3){
			// The first two characters must be digits or parseInt throws. A code that matches no
			// colour leaves black checked. The length check of 3 or more means at least one
			// character of text follows the prefix.
			int code = Integer.parseInt(mCurrentChat.substring(0, 2));
			for(int i=0; i<COLORES.length; ++i)
				if(COLORES[i].getInt()==code) mColores.check(RADIOS[i]);
			mEditText.setText(InteractionDialog.getSmiledText(mContext, mCurrentChat.substring(2)));
		}

		for(int i=0; i<RADIOS.length; ++i){
			findViewById(RADIOS[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!MainActivity.isVIP()){
						// By now the tap has already checked the new colour. Without VIP it is put
						// back to black before the offer opens.
						mColores.check(R.id.radioBlack);
						new getVipDialog(mContext).show();
					}
				}
			});
		}

		findViewById(R.id.button_emoticons).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!MainActivity.isVIP())
					new getVipDialog(mContext).show();
				else
					showEmoticons();
			}
		});

		findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = mEditText.getText().toString();
				// Black is the fallback when the checked id matches none of RADIOS.
				String colour = COLORES[0].getString();
				for(int i=0; i<RADIOS.length; ++i)
					if(RADIOS[i]==mColores.getCheckedRadioButtonId()) colour = COLORES[i].getString();
				// Empty text sends "" with no colour prefix, so an unwritten chat carries no code.
				mReadyListener.ready(text.length()>0 ? colour + text : "");
				mDialog.dismiss();
			}
		});

		findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Second dialog with the 14 emoticons; a tap appends its code %#@01..%#@14 to the text, shown
	 * as its image.
	 */
	private void showEmoticons(){
		final Dialog emoticons = new Dialog(mContext);
		emoticons.requestWindowFeature(Window.FEATURE_NO_TITLE);
		emoticons.setContentView(R.layout.emoticons_dialog);
		for(int i=0; i<EMOTICONS.length; ++i){
			// i is 0-based, so i=0 gives "%#@01", i=8 gives "%#@09" and i=9 gives "%#@10". Every
			// code keeps two digits.
			final String code = (i<9 ? "%#@0" : "%#@") + (i+1);
			emoticons.findViewById(EMOTICONS[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mEditText.setText(InteractionDialog.getSmiledText(mContext, mEditText.getText().toString() + code));
					// setText moves the cursor, so it is put back at the end and typing continues
					// after the emoticon.
					mEditText.setSelection(mEditText.length());
					emoticons.dismiss();
				}
			});
		}
		emoticons.show();
	}
}
