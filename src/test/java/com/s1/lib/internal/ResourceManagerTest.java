package com.s1.lib.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceManagerTest {

	/** The float layer reads its strings and drawables from its asset dir, as it registers them. */
	@Test
	@Config(qualifiers = "mdpi")
	public void readsStringsAndDrawablesOfTheRegisteredAssetDirs() {
		ResourceManager resources = new ResourceManager(RuntimeEnvironment.getApplication());
		resources.addResourceDirs("skynet/floatlayer", new String[] { "drawable" });
		resources.addResourceDirs("skynet/floatlayer", new String[] { "drawable-hdpi" });
		resources.addResourceFiles("skynet/floatlayer", "string", new String[] { "values.xml" });
		resources.load();
		assertEquals("請先登入", resources.getString("dgc_tip_not_login"));
		Drawable drawable = resources.getDrawable("dgc_float_view_normal.png");
		// 48 px drawn for hdpi are 32 px on an mdpi screen.
		assertEquals(32, drawable.getIntrinsicWidth());
		assertNull(resources.getDrawable("no_such.png"));
	}
}
