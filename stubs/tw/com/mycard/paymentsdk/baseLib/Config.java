// Stand-in for MyCard SDK's tw.com.mycard.paymentsdk.baseLib.Config: the extra name under which
// the payment page returns its JSON answer. Only the member the SDK reads.
package tw.com.mycard.paymentsdk.baseLib;

public class Config {
	public static String PaySDK_Result = "PaySDK_Result";
}
