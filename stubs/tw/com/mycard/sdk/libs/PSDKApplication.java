// Stand-in for MyCard's SDK application class (tw.com.mycard.sdk.libs.PSDKApplication, not on Maven
// Central): the game's Application extends it; it adds nothing the game calls.
package tw.com.mycard.sdk.libs;

import android.app.Application;

public class PSDKApplication extends Application {
}
