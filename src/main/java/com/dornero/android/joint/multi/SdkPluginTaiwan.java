/*
 * Relays each SDK event to a set of plugins by reflection. init gathers the account, pay and share
 * plugins plus every ActivityListener and ApplicationListener plugin into one HashSet, guarded by
 * a static flag. For each event it looks up a method of the same name and parameter types declared
 * on the plugin's own class and invokes it. A missing or failing method is logged in debug builds
 * and skipped. Most lifecycle hooks first make sure PluginManager has loaded its plugins. logout
 * and exit go only to account plugins and fall back to a fixed result when none of them handles
 * the call.
 */
package com.dornero.android.joint.multi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.ActivityListener;
import com.s1.lib.plugin.interfaces.ApplicationListener;
import com.s1.lib.plugin.interfaces.ISdkListener;
import com.s1.lib.utils.NoSuchFunctionException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SdkPluginTaiwan implements ISdkListener {

	private final static String TAG = "SdkPluginTaiwan";

	/**
	 * A set, so a plugin found in several lists (e.g. a pay plugin that is also an
	 * ActivityListener) gets each event once; iteration order is undefined.
	 */
	private HashSet<Plugin> plugins = new HashSet<Plugin>();
	/**
	 * Both flags are static and so shared by all instances, unlike the plugin set and lists.
	 */
	private static boolean pluginsLoaded = false;
	private static boolean pluginsInitialized = false;

	/**
	 * Set only in addPayAndUserPlugin, so logout and exit need init to have run first.
	 */
	private List accountPlugins;
	private List payPlugins;
	private List sharePlugins;

	/**
	 * Both a null method and any exception from the call, including one thrown inside the plugin's
	 * own method, become NoSuchFunctionException, so a failing plugin is logged as if it had no
	 * such method.
	 */
	private Object invoke(Object obj, Method method, Object... args)
			throws NoSuchFunctionException {
		Object result = null;
		if (method != null) {
			try {
				result = method.invoke(obj, args);
			} catch (Exception e) {
				e.printStackTrace();
				throw new NoSuchFunctionException("该渠道还未实现此方法!");
			}
		} else {
			throw new NoSuchFunctionException("该渠道还未实现此方法!");
		}

		return result;
	}

	/**
	 * getDeclaredMethod sees only methods the class itself declares, so one inherited from a
	 * superclass is not found; the lookup also needs an exact parameter-type match. Returns null
	 * on failure.
	 */
	private Method getDeclaredMethod(Class clazz, String name,
			Class<?>... parameterTypes) {
		Method m = null;
		try {
			m = clazz.getDeclaredMethod(name, parameterTypes);
		} catch (Exception ignore) {
			Log.d(TAG, name + " is not found.");
		}
		return m;
	}

	@Override
	public void init(Context ctx, Map<String, Object> sdkParams,
			PluginResultHandler cb) {
		// Plugins are gathered only on the first call; later calls just report OK again.
		if (!pluginsInitialized) {
			addPayAndUserPlugin();
			PluginManager pluginKit = PluginManager.getDefault(null);
			ArrayList activityList = pluginKit
					.findAllPlugins(ActivityListener.class);
			ArrayList applicationList = pluginKit
					.findAllPlugins(ApplicationListener.class);
			addPlugins(activityList);
			addPlugins(applicationList);

			pluginsInitialized = true;
		}
		// cb, when given, receives OK on every call.
		if (cb != null) {
			PluginResult r = new PluginResult(PluginResult.Status.OK);
			cb.onHandlePluginResult(r);
		}
	}

	private void addPlugins(List<Plugin> list) {
		plugins.addAll(list);
	}

	/**
	 * 将所有ActivityListener和ApplicationListener插件加入到集合中
	 */
	private void addActivityListenerPlugin() {
		PluginManager _pluginKit = PluginManager.getDefault(null);
		ArrayList activityData = _pluginKit
				.findAllPlugins(ActivityListener.class);
		ArrayList applicationData = _pluginKit
				.findAllPlugins(ApplicationListener.class);
		plugins.addAll(activityData);
		plugins.addAll(applicationData);
	}

	/** 将用户、支付和分享插件加入到集合中 */
	private void addPayAndUserPlugin() {

		accountPlugins = UserFactory.getInstance().getUsers();
		payPlugins = PayPluginManager.getInstance().getPayPlugins();
		sharePlugins = ShareFactory.getInstance().getShares();

		plugins.addAll(accountPlugins);
		plugins.addAll(payPlugins);
		plugins.addAll(sharePlugins);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent it) {
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					// The parameter types must match exactly, here (int, int, Intent), or the
					// plugin is skipped.
					Method m = getDeclaredMethod(clazz, "onActivityResult",
							int.class, int.class, Intent.class);
					invoke(_p, m, requestCode, resultCode, it);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====onActivityResult====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	@Override
	public void onNewIntent(Intent it) {
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "onNewIntent",
							Intent.class);
					invoke(_p, m, it);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====onNewIntent====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	@Override
	public void onDestroy(Context context) {
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "onDestroy",
							Context.class);
					invoke(_p, m, context);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====onDestroy====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	@Override
	public void onStop(Context context) {
		// If loading fails, checkPluginIsLoad throws before any plugin receives onStop.
		checkPluginIsLoad(context);
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "onStop", Context.class);
					invoke(_p, m, context);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====onStop====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	@Override
	public void onPause(Context context) {
		checkPluginIsLoad(context);
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "onPause", Context.class);
					invoke(_p, m, context);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====onPause====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	@Override
	public void onResume(Context context) {
		checkPluginIsLoad(context);
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "onResume",
							Context.class);
					invoke(_p, m, context);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====onResume====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	@Override
	public void onCreate(Context activity, Bundle savedInstanceState) {
		checkPluginIsLoad(activity);
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "onCreate",
							Context.class, Bundle.class);
					invoke(_p, m, activity, savedInstanceState);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====onCreate====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	@Override
	public void logout(Context activity, PluginResultHandler cb) {
		boolean answered = false;
		// Every account plugin that declares logout is called with the same cb, so cb may get
		// several results.
		if (!accountPlugins.isEmpty()) {
			Iterator<Plugin> iterator = accountPlugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "logout",
							Context.class, PluginResultHandler.class);
					invoke(_p, m, activity, cb);
					// Reached only when invoke succeeded, so plugins that failed do not count as
					// having answered.
					answered = true;
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====logout====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
		// When no account plugin has logout, the SDK's own logout is all there is: cb gets WAIT
		// (logged out) once.
		if (!answered) {
			cb.onHandlePluginResult(new PluginResult(PluginResult.Status.WAIT));
		}
	}

	@Override
	public void exit(Context activity, PluginResultHandler cb) {
		boolean answered = false;
		if (!accountPlugins.isEmpty()) {
			Iterator<Plugin> iterator = accountPlugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "exit", Context.class,
							PluginResultHandler.class);
					invoke(_p, m, activity, cb);
					answered = true;
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====exit====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
		// When no account plugin has exit, cb gets CANCEL once.
		if (!answered) {
			cb.onHandlePluginResult(new PluginResult(
					PluginResult.Status.CANCEL));
		}
	}

	@Override
	public void submitExtraData(String extraInfo) {
		// Goes to all gathered plugins, not just account plugins.
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "submitExtraData",
							String.class);
					invoke(_p, m, extraInfo);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====submitExtraData====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	@Override
	public void onApplicationCreate(Context app) {
		// Loads plugins directly without checking or setting pluginsLoaded and ignores the result,
		// so a later checkPluginIsLoad calls loadAllPlugins again.
		PluginManager.getDefault(app).loadAllPlugins();
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "onApplicationCreate",
							Context.class);
					invoke(_p, m, app);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====onApplicationCreate====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	@Override
	public void attachBaseContext(Context context) {
		checkPluginIsLoad(context);
		if (!plugins.isEmpty()) {
			Iterator<Plugin> iterator = plugins.iterator();
			while (iterator.hasNext()) {
				Plugin _p = iterator.next();
				try {
					Class clazz = _p.getClass();
					Method m = getDeclaredMethod(clazz, "attachBaseContext",
							Context.class);
					invoke(_p, m, context);
				} catch (NoSuchFunctionException e) {
					StringBuffer sb = new StringBuffer();
					sb.append(_p.getLabel());
					sb.append("====attachBaseContext====");
					sb.append("没有实现该函数");
					if (SkynetConfig.DEBUG_VERSION && sb != null) {
						Log.e(TAG, sb.toString());
					}
					continue;
				}
			}
		}
	}

	/**
	 * Synchronized per instance while the flag is static. A failed load leaves the flag false, so
	 * the next hook tries again; once a load succeeds, later calls do nothing.
	 */
	private synchronized void checkPluginIsLoad(Context context) {
		if (!pluginsLoaded) {
			long start = System.currentTimeMillis();
			boolean result = PluginManager.getDefault(context).loadAllPlugins();
			if (!result) {
				throw new RuntimeException("See logs above");
			}
			long cost = System.currentTimeMillis() - start;
			// Logs the load time in milliseconds under the tag "test".
			Log.i("test", "" + cost);
			pluginsLoaded = true;
		}

	}
}
