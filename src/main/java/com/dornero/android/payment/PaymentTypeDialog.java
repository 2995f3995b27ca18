/*
 * Shows a dialog from which the user picks a payment type, and reports the outcome through a
 * result handler. show stores the caller's activity, params, handler and type list on one shared
 * instance and builds a styled dialog. The back key and the back button report CANCEL. An empty
 * type list reports ERROR, and the dialog is never shown. Otherwise it sets the layout, shows the
 * dialog and gives the list a PaymentTypeAdapter, which handles the pick.
 */
package com.dornero.android.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

import java.util.ArrayList;
import java.util.Map;

public final class PaymentTypeDialog {
	
	private static PaymentTypeDialog instance;
	private Activity activity;
	private ArrayList<String> payTypes;
	private PaymentTypeAdapter adapter;
	private Button backButton;
	private ListView listView;
	private Map<String,Object> params;
	Dialog dialog;
	PluginResultHandler handler;
	private String TAG = "PaymentTypeDialog";
	
	/**
	 * Creates the shared instance on the first call; later calls return the same object.
	 */
	public static PaymentTypeDialog getInstance() {
		
		if (instance == null) {
			synchronized (new Byte[0]) {
				if (instance == null)
					instance = new PaymentTypeDialog();
			}
		}
		return instance;
	}
	
	public final void show(Activity activity,Map<String,Object> params,PluginResultHandler handler,ArrayList<String> paytypes) {
		
		this.payTypes = paytypes;
		this.activity = activity;
		this.handler = handler;
		this.params = params;
		
		dialog= new Dialog(activity, ResourceHelper.getStyle(activity.getPackageName(), "DGC_Dialog"));
		
		// Taps outside do not close the dialog, but back still can.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Reacts only to the first back event, not key repeats; returning false leaves the
				// event unconsumed.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
					handler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
					dialog.dismiss();
				}
				return false;
			}
		});
		
		// An empty list reports ERROR and leaves the dialog unshown.
		if(paytypes.size() <= 0){
			handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
		}else{
			Log.d(TAG, "payType:"+paytypes.toString());
			dialog.setContentView(ResourceHelper.getLayout(activity.getPackageName(), "dgc_pay_payment"));
			dialog.show();
			backButton = (Button)dialog.findViewById(ResourceHelper.getId(this.activity.getPackageName(),"dgc_pay_payment_back"));
			backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				       dialog.cancel();
				       // Reads the handler field at click time, so a later show on the shared
				       // instance changes which handler receives this CANCEL.
				       PaymentTypeDialog.this.handler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
				}
			});
			listView = (ListView)dialog.findViewById(ResourceHelper.getId(this.activity.getPackageName(),"dgc_pay_payment_ls"));
			adapter = new PaymentTypeAdapter(this.activity, this.payTypes, this.handler,this.params,dialog);
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Repeats the view wiring done in show, and needs dialog, activity, payTypes, params and
	 * handler already set by show.
	 */
	private void initViews(){
		this.backButton = (Button)dialog.findViewById(ResourceHelper.getId(activity.getPackageName(),"dgc_pay_payment_back"));
		this.backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			    dialog.cancel();
			    handler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
			}
		});
		this.listView = (ListView)dialog.findViewById(ResourceHelper.getId(this.activity.getPackageName(),"dgc_pay_payment_ls"));
		this.adapter = new PaymentTypeAdapter(this.activity, this.payTypes, this.handler,this.params,dialog);
		this.listView.setAdapter(adapter);
	}

}
