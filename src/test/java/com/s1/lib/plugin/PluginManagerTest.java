/*
 * Loads plugins into PluginManager in two ways: from the app's plugin list through getDefault and
 * loadAllPlugins, and from a hand-built JSON array through loadPlugins. The first test checks
 * lookups by name, by class and by label, and that a second load keeps the same instances. The
 * second test sets context by hand before loading, because the plugins are initialised with it.
 */
package com.s1.lib.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dsstate.v2.DsStateV2API;
import com.s1.lib.plugin.interfaces.PluginInterface;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginManagerTest {

	/** Skynet finds its plugins by name, the factories by type, and the game by label. */
	@Test
	public void pluginsOfTheListAreFoundByNameTypeAndLabel() {
		Application app = RuntimeEnvironment.getApplication();
		PluginManager manager = PluginManager.getDefault(app);
		assertTrue(manager.loadAllPlugins());
		PluginInterface dlog = manager.findPlugin("dlog");
		assertTrue(dlog instanceof DsStateV2API);
		assertEquals("dlog", dlog.getLabel());
		assertSame(manager.context, dlog.getApplicationContext());
		ArrayList<PluginInterface> all = manager.findAllPlugins(DsStateV2API.class);
		assertEquals(1, all.size());
		assertSame(dlog, all.get(0));
		// No plugin named appcoll is registered by this load.
		assertNull(manager.findPlugin("appcoll"));
		// Loaded once: a second call keeps the same instances.
		assertTrue(manager.loadAllPlugins());
		assertSame(dlog, manager.findPlugin("dlog"));
	}

	/**
	 * One bad plugin does not stop the others: an init that throws is logged, a missing class
	 * makes the load report false, and the rest are created from getInstance() and initialised.
	 */
	@Test
	public void oneBadPluginDoesNotStopTheOthers() throws Exception {
		PluginManager manager = new PluginManager();
		manager.context = RuntimeEnvironment.getApplication();
		// The array uses unquoted keys and single quotes, which org.json's parser accepts.
		assertFalse(manager.loadPlugins(new JSONArray("["
				+ "{name: 'bad', class: '" + ThrowingPlugin.class.getName() + "'},"
				+ "{name: 'gone', class: 'com.example.NoSuchPlugin'},"
				+ "{name: 'good', class: '" + SingletonPlugin.class.getName() + "', label: 'ledou'}]")));
		// The plugin whose init throws is still registered and can be found.
		assertTrue(manager.findPlugin("bad") instanceof ThrowingPlugin);
		assertNull(manager.findPlugin("gone"));
		// The registered object is the singleton's INSTANCE, so the manager took it from
		// getInstance(); the constructor is private.
		assertSame(SingletonPlugin.INSTANCE, manager.findPlugin("good"));
		assertSame(manager.context, SingletonPlugin.INSTANCE.initialisedWith);
		assertEquals("ledou", SingletonPlugin.INSTANCE.getLabel());
	}

	/**
	 * Its onInitialize throws, so the test can show that the failure stays contained.
	 */
	static class ThrowingPlugin extends Plugin {
		@Override
		protected void onInitialize(Context context) {
			throw new NullPointerException("init fails");
		}
	}

	/**
	 * Reachable only through getInstance(). It records the context it was initialised with so the
	 * test can compare it with the manager's.
	 */
	static class SingletonPlugin extends Plugin {
		static final SingletonPlugin INSTANCE = new SingletonPlugin();
		Context initialisedWith;

		private SingletonPlugin() {
		}

		public static SingletonPlugin getInstance() {
			return INSTANCE;
		}

		@Override
		protected void onInitialize(Context context) {
			initialisedWith = context;
		}
	}
}
