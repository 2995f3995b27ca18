/*
 * Reports a consumed purchase to the server with a GET "glepay" request, retrying on a growing
 * delay schedule before giving up. run calls notifyServerRequest, which advances the shared
 * counter and posts a message to retryHandler: immediately the first time, then after 30 seconds,
 * 1, 3, 5 and 10 minutes. handleMessage sends the request. On success it answers the handler with
 * OK then CANCEL. A failure with a nonzero error code schedules the next attempt, while an error
 * code of 0 or the sixth failure answers ERROR.
 */
package com.talvetro.casual;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LostTask implements ProguardMethod, Runnable {
	
	String tag = getClass().getCanonicalName();

    /**
    * 充值失败情况下重发机制 ：重发次数达到一定的时候，提示充值失败
    */
	
	AtomicInteger retryCounter = new AtomicInteger(1);
	final PluginResultHandler resultHandler;
    HashMap<String, Object> requestParams;
    /**
     * Holds the counter value read by the latest notifyServerRequest, which picks the delay and is
     * logged on failure. The constructor leaves it at 1 before run is called.
     */
    volatile int retryCount;
    
	public LostTask(HashMap<String, Object> data, PluginResultHandler cb) {
		Object debugInfo = "LostTask()";
		if(SkynetConfig.DEBUG_VERSION){
			if ( debugInfo != null ) 
			{
				Log.d(tag,debugInfo.toString());
			}
		}
        requestParams = data;
        resultHandler = cb;
        retryCount = retryCounter.getAndSet(0);
	}

	@Override
	public void run() {
		Object debugInfo = "LostTask->run，跑起啦！";
		if(SkynetConfig.DEBUG_VERSION){
			if ( debugInfo != null ) 
			{
				Log.d(tag,debugInfo.toString());
			}
		}	
		notifyServerRequest();
	}
	
	/**
	 * 充值成功
	 */
	public void payLedouSdkSuccess(PluginResultHandler cb) {
		if(cb != null) {
			cb.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
			cb.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
		}
	}

	/**
	 * 充值失败
	 */
	public void payLedouSdkError(PluginResultHandler cb) {
		if(cb != null) {
			cb.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
		}
	}
	

	/**
	 * Created by the no-argument Handler constructor during field initialization, so it binds to
	 * the Looper of the thread that constructs the LostTask. That thread needs a Looper, and every
	 * request starts there. The message code is not read.
	 */
	public Handler retryHandler = new Handler() {
		/**
		 * 再次提交
		 * 
		 * @param msg
		 */
		public void handleMessage(Message msg) {
			HttpRequest.request("GET", "glepay", requestParams, 257,null, new ResponseCallback() {
				@Override
				public final void onSuccess(Object object) {
					/**
					 * 成功了
					 */
					Log.d(tag, "Updata onSuccess.");
					payLedouSdkSuccess(resultHandler);
				}

				@Override
				public final void onFailure(ServerError e) {
					Log.d(tag, "Updata onFail." + retryCount + e.err_code);
					// Nonzero error codes count as retryable. An error code of 0 ends the task at
					// once with ERROR.
					if (e.err_code != 0) {
						notifyServerRequest();
					} else {
						payLedouSdkError(resultHandler);
					}
				}
			});
		};
	};
   
    /** 
     *  充值未通知，通知sdk服务器
     */
    public void notifyServerRequest() {
    	Log.e(tag, "chargeCallBack Failed");
		retryCount = retryCounter.getAndIncrement();
		Object debugInfo2 = "LostTask->count:" + retryCount;
		if(SkynetConfig.DEBUG_VERSION){
			if ( debugInfo2 != null ) 
			{
				Log.i(tag,debugInfo2.toString());
			}
		}
		// Counts 0 to 5 give six requests in all: one immediate and five delayed by 30, 60, 180,
		// 300 and 600 seconds. Count 6, reached after the sixth failure, answers ERROR and stops.
		if(retryCount<=5){
    	switch (retryCount) {
    	case 0:
    		Log.d(tag, "第一次请求");
    		retryHandler.sendEmptyMessage(retryCount);
    		break;
    	case 1:
    		Log.d(tag, "补单->30s");
    		retryHandler.sendEmptyMessageDelayed(retryCount,30*1000);
    		break;
    	case 2:
    		Log.d(tag, "补单->1分钟");
    		retryHandler.sendEmptyMessageDelayed(retryCount,60*1000);
    		break;
    	case 3:
    		Log.d(tag, "补单->3分钟");
    		retryHandler.sendEmptyMessageDelayed(retryCount,180*1000);
    		break;
    	case 4:
    		Log.d(tag, "补单->5分钟");
    		retryHandler.sendEmptyMessageDelayed(retryCount,300*1000);
    		break;
    	case 5:
    		Log.d(tag, "补单->10分钟");
    		retryHandler.sendEmptyMessageDelayed(retryCount,600*1000);
    		break;
    	default:
    		break;
    	}
    	}else{
    		Object debugInfo = "LostTask->count:" + retryCount;
    		if(SkynetConfig.DEBUG_VERSION){
    			if ( debugInfo != null ) 
    			{
    				Log.i(tag,debugInfo.toString());
    			}
    		}
    		
    		Object debugInfo3 = "LostTask 唉本次补单五次，最后还是失败了！";
    		if(SkynetConfig.DEBUG_VERSION){
    			if ( debugInfo3 != null ) 
    			{
    				Log.e(tag,debugInfo3.toString());
    			}
    		}

    		payLedouSdkError(resultHandler);
    	}
    }

}
