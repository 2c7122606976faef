/*
 * Options screen that styles its controls, opens the MY_PROFILE screen through the SKApplication
 * UI manager, and reads settings from the private SharedPreferences file "guesswho". The public
 * key constants name the entries used. The automatic-discards toggle is loaded, shown and saved
 * again on every change. Six win, tie and loss counters for single and multiplayer games are read
 * once in onCreate and displayed; nothing here changes them.
 */
package com.cylazo.guesswho;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKUIManager;

import java.util.Locale;

public class options extends Activity {
	
	/**
	 * The counter keys are read below with a default of 0, so a missing entry shows as 0.
	 */
	public static final String SINGLE_WON = "single_won";
	public static final String SINGLE_TIED = "single_tied";
	public static final String SINGLE_LOST = "single_lost";
	
	public static final String MULTI_WON = "multi_won";
	public static final String MULTI_TIED = "multi_tied";
	public static final String MULTI_LOST = "multi_lost";
	
	/**
	 * Boolean key; an absent entry counts as true, as read below.
	 */
	public static final String AUTOMATIC_DISCARDS = "automatic_discards";
	
	public static final String GAME_RATED = "game_rated";
	
	private Context mContext = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Esconder la barra
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        setContentView(R.layout.options );
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.options_layout);
		// The ISO 639-2 code "spa" selects the Spanish background; any other default language gets
		// the other drawable.
		if(Locale.getDefault().getISO3Language().equals("spa"))
			mRelativeLayout.setBackgroundResource(R.drawable.mainbackes);
		else 
			mRelativeLayout.setBackgroundResource(R.drawable.mainbacken);
		
		// CARGAMOS FUENTE Y PINTAMOS
		Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(),
																			"SigmarOne.ttf");
		Shader linearGradient; // Degradado de colores en el texto
		// One gradient from y=0 to y=50, clamped beyond that, is shared by the paints of the
		// profile button, the discards label and the back button.
		linearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, new int[] { Color.RED, Color.parseColor("#850202") }, null, Shader.TileMode.CLAMP);
		
		// +++++++++++++++++++
		// PROFILE DISPLAY CONFIG
		Button profile = (Button) findViewById(R.id.profile);
		profile.getPaint().setShader(linearGradient);
		profile.setTypeface(custom_font);
		profile.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				//Start the zenvovex profile scene				
				SKApplication.getInstance().getUIManager().showScreen(mContext, SKUIManager.eScreenType.MY_PROFILE);				
			}		
		});
		
        // +++++++++++++++++++
		// TOGGLEBUTTON DISCARDS CONFIG
		TextView autotext = (TextView) findViewById(R.id.automatic_discards);
		autotext.getPaint().setShader(linearGradient);
		autotext.setTypeface(custom_font);
		
		// The file name and mode must match those in the toggle listener, or the displayed state
		// and the stored value would come from different files.
		SharedPreferences sharedPref = getSharedPreferences("guesswho",Context.MODE_PRIVATE);
		boolean auto = sharedPref.getBoolean(AUTOMATIC_DISCARDS, true);
		ToggleButton automatic = (ToggleButton) findViewById(R.id.toggleDiscards);
		// The checked state is restored before the listener is attached, so loading it does not
		// trigger a write.
		automatic.setChecked(auto);
		
		automatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//Guardamos el valor
				SharedPreferences sharedPref = options.this.getSharedPreferences("guesswho",Context.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = sharedPref.edit();
				prefEditor.putBoolean(AUTOMATIC_DISCARDS, isChecked);
				// commit() writes synchronously and returns whether it succeeded; the result is
				// ignored here.
				prefEditor.commit();
			}
		});
		
        
        
    
        // +++++++++++++++++++
        // BACK BUTTON CONFIG
        Button back = (Button) findViewById(R.id.back_button);
        back.getPaint().setShader(linearGradient);
        back.setTypeface(custom_font);
        back.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Only closes this screen; the toggle value is already saved on each change.
				options.this.finish();
			}		
		});
        
        
        
        // +++++++++++++++++++
        // USER RECORDS
        int sw = sharedPref.getInt(SINGLE_WON, 0);
        int st = sharedPref.getInt(SINGLE_TIED, 0);
        int sl = sharedPref.getInt(SINGLE_LOST, 0);
        int mw = sharedPref.getInt(MULTI_WON, 0);
        int mt = sharedPref.getInt(MULTI_TIED, 0);
        int ml = sharedPref.getInt(MULTI_LOST, 0);
        
        TextView swv = (TextView) findViewById(R.id.single_won);
        // Concatenating with "" passes a String. setText(int) would instead treat the number as a
        // string resource id.
        swv.setText(""+sw);
        TextView stv = (TextView) findViewById(R.id.single_tied);
        stv.setText(""+st);
        TextView slv = (TextView) findViewById(R.id.single_lost);
        slv.setText(""+sl);
        
        TextView mwv = (TextView) findViewById(R.id.multi_won);
        mwv.setText(""+mw);
        TextView mtv = (TextView) findViewById(R.id.multi_tied);
        mtv.setText(""+mt);
        TextView mlv = (TextView) findViewById(R.id.multi_lost);
        mlv.setText(""+ml);
        
        
	}	
		
}
