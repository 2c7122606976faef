/*
 * Shows a full-screen, untitled purchase dialog built from the vip_dialog layout. On creation it
 * appends a currency symbol to a price label based on the default locale. It then wires a buy
 * button that opens the SDK's item store screen and a cancel button that dismisses the dialog.
 */
package com.cylazo.guesswho;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenvovex.api.operations.SKApplication;
import com.zenvovex.api.operations.SKUIManager;

import java.util.Currency;
import java.util.Locale;

public class getVipDialog extends Dialog {
	
	private Context mContext;
	/**
	 * Refers to this dialog so the cancel listener can dismiss it from inside its anonymous class.
	 */
	private getVipDialog mDialog;

	public getVipDialog(Context context) {
		super(context);
		mContext=context;
		mDialog=this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.vip_dialog);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setCancelable(true);	//back key enable
		
		//set price currency symbol
		Currency currency = Currency.getInstance(Locale.getDefault());
		String curr;
		// Only the euro gets the euro sign; any other currency code, such as GBP, falls back to
		// "$".
		if (currency.getCurrencyCode().equals("EUR")){
		    curr="\u20ac";
		}else{
			curr="$";
		}
		((TextView)findViewById(R.id.textView6)).append(curr);
		
		//buy button
        final Button buyButton = (Button) findViewById(R.id.buy_vip_button);
        buyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SKApplication.getInstance()
				.getUIManager().showScreen(mContext, SKUIManager.eScreenType.GAME_ITEM_STORE);
				
			}
		});
        
        //cancel button
        final Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
        
	}
}
