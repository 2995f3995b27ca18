/*
 * Runs a single payment inside a blank activity. onCreate takes the order map from the "payment"
 * extra and the callback from the SdkPluginMyCard singleton, then GetAuthCode posts the order to
 * authglobalpay. AuthCodeCallback opens the payment SDK, and onActivityResult checks its outcome.
 * On success, TradeResult posts the signed order ID to zhiguanappcallbacks, and
 * PaymentResultCallback reports the final status. Each end path goes through a payLedouSdk method.
 */
package com.talvetro.mycard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.s1.lib.widget.LoadingDialog;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.baseLib.Config;

public class MyCardActivity extends Activity {
    final String tag = getClass().getSimpleName();
    /**
     * GetAuthCode overwrites this from the cached mycard_environment before the SDK screen opens,
     * so the default true only lasts until then.
     */
    boolean sandboxMode = true;//是否使用沙盒模式，true-沙盒，false-正式模式
    PluginResultHandler paymentCallback;
    private HashMap<String, Object> paymentParams;
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        Log.e("MyCardActivity", "onCreate");
        Intent intent = getIntent();
        // pay() puts a HashMap here. The keys read later are orderId, serverId, productName, price
        // (which must be a Float) and currency.
        paymentParams = (HashMap<String, Object>) intent.getSerializableExtra("payment");
        paymentCallback = SdkPluginMyCard.getInstance().getPayCallback();

        progressDialog = new LoadingDialog(this);

        GetAuthCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("mycardsdk onActivityResult", "Start");
        // A result with any other request code is ignored, and the activity stays open.
        if (requestCode == 9999) {
            if (Activity.RESULT_OK == resultCode) {
                Log.e("mycardsdk onActivityResult", "Activity.RESULT_OK");
                try {
                    JSONObject resultObj = new JSONObject(data.getStringExtra(Config.PaySDK_Result));
                    // Only returnCode "1" together with payResult "3" counts as paid and moves on
                    // to server confirmation. Any other combination is reported as an error.
                    if ("1".equals(resultObj.optString("returnCode"))
                            && "3".equals(resultObj.optString("payResult")))
                    {
                        TradeResult();
                    } else {
                        if (SkynetConfig.DEBUG_VERSION && "SDK交易失敗，returnMsg：" + resultObj.optString("returnMsg") != null) Log.e(tag,"SDK交易失敗，returnMsg：" + resultObj.optString("returnMsg").toString());
                        payLedouSdkError(paymentCallback);
                    }
                } catch (JSONException e) {
                    // A JSON parse error is only printed: no callback fires and the activity stays
                    // open.
                    e.printStackTrace();
                }
            } else {
                if (SkynetConfig.DEBUG_VERSION && "取消交易!" != null) Log.e(tag,"取消交易!".toString());
                // Any non-OK result code, such as the user backing out, is reported as a cancel.
                payLedouSdkCancel(paymentCallback);
            }
        }
        Log.e("mycardsdk onActivityResult", "End");
    }

    /*
     * 字串加相加密
     */
    public String Encrypt(String strSrc) {
        MessageDigest md = null;
        String strDes = null;

        byte[] bt = strSrc.getBytes();
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(bt);
            strDes = bytes2Hex(md.digest()); // to HexString
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        if (strDes != null)
            Log.e("Encrypt", strDes);
        else
            Log.e("Encrypt", "NULL");

        return strDes;
    }

    /*
     * byte 转 Hex
     */
    public String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;

        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF turns byte -1 into "ff" rather than "ffffffff". A single digit
            // such as 0x0a gives "a" and receives a leading "0".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }

        return des;
    }

    /**
     * 取得交易授權碼
     */
    public void GetAuthCode() {
        progressDialog.show();
        // The casts below throw ClassCastException if pay() supplied other types.
        HashMap<String, Object> params = new HashMap();
        params.put("billno", (String) paymentParams.get("orderId"));//交易號
        params.put("tradetype", 1);
        params.put("serverid", (String) paymentParams.get("serverId"));//区服号
        params.put("customerid", SkynetCache.get().get("userid"));//账号id
        params.put("paymenttype", "");//付款方式
        params.put("itemcode", "");//物品代碼
        try {
            params.put("productname", URLEncoder.encode((String) paymentParams.get("productName"), "UTF-8"));//商品名稱
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("amount", (Float) paymentParams.get("price"));//交易金額
        params.put("currency", (String) paymentParams.get("currency"));//幣別
        if (SkynetCache.get().get("mycard_environment") != null) {
            if (SkynetConfig.DEBUG_VERSION) Log.e(tag, (Integer) SkynetCache.get().get("mycard_environment") + "");
            params.put("sandboxmode", (Integer) SkynetCache.get().get("mycard_environment"));//沙盒模式
            // Any nonzero cached value turns sandbox mode on: 1 gives true and 0 gives false. With
            // no cached value, the server is told 0 and the SDK runs in production mode.
            sandboxMode = ((Integer) SkynetCache.get().get("mycard_environment") == 0) ? false : true;
        } else {
            params.put("sandboxmode", 0);//沙盒模式
            sandboxMode = false;
        }
        HttpRequest.request("Post", "authglobalpay", params, 0x1101, null, new AuthCodeCallback(this));
    }

    /**
     * 取得交易结果
     */
    public void TradeResult() {
        HashMap<String, Object> keyByDataResult = new HashMap();
        keyByDataResult.put("CP_TxID", (String) paymentParams.get("orderId"));//交易號
        // sign_code is the uppercase-hex MD5 of the literal prefix followed by the order ID.
        String s = MD5("SIGN_SECRET" + (String) paymentParams.get("orderId"));
        if (SkynetConfig.DEBUG_VERSION && ("sign=" + s) != null) Log.d(tag,("sign=" + s).toString());
        keyByDataResult.put("sign_code", s);
        HttpRequest.request("Post", "zhiguanappcallbacks", keyByDataResult, 0x1101, null, new PaymentResultCallback(this));
    }

    /**
     * 采用md5加密方式
     */
    public static final String MD5(String string) {
        // Returns 32 uppercase hex characters of the MD5 of string's default-charset bytes, or
        // null if hashing fails. Each byte yields two digits, high nibble first, so 0x3C gives
        // "3C".
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        String resultString = null;
        try {
            byte bs[] = string.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bs);
            byte bs1[] = md.digest();
            int j = bs1.length;
            char chars[] = new char[j * 2];
            int k = 0;
            for (int j1 = 0; j1 < j; j1++) {
                byte byte1 = bs1[j1];
                // >>> promotes the byte to a sign-extended int, so & 0xf is what keeps the index
                // within 0-15. For example, (byte)0xF0 >>> 4 & 0xf is 15.
                chars[k++] = hexDigits[byte1 >>> 4 & 0xf];
                chars[k++] = hexDigits[byte1 & 0xf];
            }
            resultString = new String(chars);
            // 或了加密后的结果
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public void payLedouSdkSuccess(PluginResultHandler cbPay) {
        if (cbPay != null) {
            cbPay.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
            cbPay.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
        }
        finish();
    }

    /**
     * Error and cancel both report CANCEL, and both finish the activity even when cbPay is null.
     */
    public void payLedouSdkError(PluginResultHandler cbPay) {
        if (cbPay != null) {
            cbPay.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
        }
        finish();
    }

    public void payLedouSdkCancel(PluginResultHandler cbPay) {
        if (cbPay != null) {
            cbPay.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
        }
        finish();
    }
}
