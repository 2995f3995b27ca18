package tw.com.minovia.col.d;

/**
 * 这个类继承自UnityPlayerNativeActivity，所有实现都在UnityPlayerNativeActivity中。
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
