/*
 * Shows one icon per payment type code and starts payment with that type when tapped. Codes are
 * strings, and getView maps four known codes to drawables looked up by name. A tap stores the code
 * as an Integer in the shared params map under "paymentType" and passes the map and the result
 * handler to JointManager.openPaymentView. It then cancels the owning dialog. Only getCount and
 * getView carry data; getItem and getItemId return constants.
 */
package com.dornero.android.payment;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.JointManager;

import java.util.ArrayList;
import java.util.Map;

public final class PaymentTypeAdapter extends BaseAdapter {
	
	PluginResultHandler handler;
	ArrayList<String> paymentTypes;
	Activity activity;
	Map<String,Object> params;
	Dialog dialog;
	
	/**
	 * Caches the icon view in the row's tag, so recycled rows skip findViewById.
	 */
	private final class ViewHolder {
		
	    public ImageView icon;
	}
	
	public PaymentTypeAdapter(Activity activity,ArrayList<String> paymentTypes,PluginResultHandler handler,Map<String,Object> params,Dialog dialog) {
		
		this.activity= activity;
		this.paymentTypes = paymentTypes;
		this.handler = handler;
		this.params = params;
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return paymentTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Inflates a row only when the list offers no recycled view.
		if(view == null){
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(ResourceHelper.getLayout(activity.getPackageName(),"dgc_pay_payment_item"), null);
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(ResourceHelper.getId(activity.getPackageName(),"dgc_payment_imgpay"));
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Codes not listed here set no image on the icon.
		if(paymentTypes.get(position).equals("246")){	 //点卡
			holder.icon.setImageResource(ResourceHelper.getDrawable(activity.getPackageName(), "dgc_pay_gash"));
		}else if(paymentTypes.get(position).equals("244")){  //谷歌
			holder.icon.setImageResource(ResourceHelper.getDrawable(activity.getPackageName(), "dgc_pay_google"));
		}else if(paymentTypes.get(position).equals("245")){  //美卡
			holder.icon.setImageResource(ResourceHelper.getDrawable(activity.getPackageName(), "dgc_pay_mycard"));
		}else if(paymentTypes.get(position).equals("258")){  //funapp
			holder.icon.setImageResource(ResourceHelper.getDrawable(activity.getPackageName(), "dgc_pay_funapp"));
		}
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("onclick", paymentTypes.get(position));
				// Overwrites this key in the caller's map on each tap; a code that is not a
				// decimal integer throws NumberFormatException here.
				params.put("paymentType", Integer.valueOf(paymentTypes.get(position)));
				JointManager.getInstance().openPaymentView(activity, params, handler);
				dialog.cancel();
			}
		});
		return view;
	}

}
