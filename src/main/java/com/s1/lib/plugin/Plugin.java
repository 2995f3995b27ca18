package com.s1.lib.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.s1.lib.internal.ResourceManager;
import com.s1.lib.plugin.interfaces.PluginInterface;
import com.s1.lib.widget.LoadingDialog;

import java.lang.reflect.InvocationTargetException;

/**
 * Base of every plugin. PluginManager creates it from the plugin list, gives it the label,
 * version and description written there and the application context, then calls onInitialize.
 */
public abstract class Plugin implements PluginInterface {

	String label;
	String version;
	String description;
	private Context applicationContext;
	private LoadingDialog loadingDialog;

	/** Runs work on the main thread. */
	protected final Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Made here rather than in onInitialize, because a plugin may register it with
	 * MessageDispatcher while its class is initialised.
	 */
	private final Handler pluginHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handlePluginMessage(msg);
		}
	};

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Calls the public method of this plugin with these parameter types (null for none). Any
	 * failure, a missing method included, comes out as an unchecked exception.
	 */
	@Override
	public Object invoke(String methodName, Class<?>[] parameterTypes, Object[] args) {
		try {
			return getClass().getMethod(methodName, parameterTypes).invoke(this, args);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(methodName + " failed in plugin " + label, e.getCause());
		} catch (Exception e) {
			throw new RuntimeException("cannot invoke " + methodName + " on plugin " + label, e);
		}
	}

	@Override
	public Context getApplicationContext() {
		return applicationContext;
	}

	void setApplicationContext(Context context) {
		this.applicationContext = context;
	}

	/**
	 * May be called from any thread; the toast is shown on the main thread.
	 */
	@Override
	public void makeToast(final CharSequence text) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public ResourceManager getResourceManager() {
		return null;
	}

	@Override
	public void showLoadingBar(Activity activity) {
		closeLoadingBar();
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.show();
	}

	@Override
	public void closeLoadingBar() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Called once by PluginManager after the plugin is created, with the application context.
	 */
	protected void onInitialize(Context context) {
	}

	public String getString(String key) {
		ResourceManager resources = getResourceManager();
		return resources == null ? null : resources.getString(key);
	}

	public Drawable getDrawable(String key) {
		ResourceManager resources = getResourceManager();
		return resources == null ? null : resources.getDrawable(key);
	}

	/** Runs the task on the main thread. */
	public void post(Runnable task) {
		uiHandler.post(task);
	}

	public Handler getPluginHandler() {
		return pluginHandler;
	}

	/**
	 * Receives the messages sent to getPluginHandler(), on the main thread.
	 */
	public void handlePluginMessage(Message msg) {
	}
}
