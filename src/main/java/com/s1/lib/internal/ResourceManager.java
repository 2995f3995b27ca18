package com.s1.lib.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plugin's own resources, kept in the assets rather than in res/: values files (Android's
 * values XML: &lt;resources&gt;&lt;string name="..."&gt;...&lt;/string&gt;&lt;/resources&gt;) and
 * drawable dirs (drawable, drawable-hdpi, ...) under the plugin's asset dir. Register them, call
 * load(), then read strings and colors by name and drawables by file name.
 */
public class ResourceManager {

	private static final String TAG = "ResourceManager";

	private final Context context;
	/** Registered values files (asset path) and the type of value each holds ("string", "color"). */
	private final Map<String, String> valueFiles = new LinkedHashMap<String, String>();
	private final List<String> drawableDirs = new ArrayList<String>();
	/** Values by type, then by name. */
	private final Map<String, Map<String, String>> values = new HashMap<String, Map<String, String>>();
	/** Drawable file name to the registered dirs that hold it. */
	private final Map<String, List<String>> drawables = new HashMap<String, List<String>>();

	public ResourceManager(Context context) {
		this.context = context;
	}

	/**
	 * Registers values files of one type in dir.
	 */
	public void addResourceFiles(String dir, String type, String[] files) {
		for (String file : files) {
			valueFiles.put(dir + "/" + file, type);
		}
	}

	public void loadResources(String dir, String type, String[] files) {
		addResourceFiles(dir, type, files);
	}

	public void registerValues(String dir, String type, String[] files) {
		addResourceFiles(dir, type, files);
	}

	public void loadResource(String dir, String type, String file) {
		addResourceFiles(dir, type, new String[] { file });
	}

	public void registerResource(String dir, String type, String file) {
		addResourceFiles(dir, type, new String[] { file });
	}

	/**
	 * Registers drawable dirs (such as "drawable-hdpi") in dir.
	 */
	public void addDirs(String dir, String[] dirs) {
		for (String d : dirs) {
			drawableDirs.add(dir + "/" + d);
		}
	}

	public void addResourceDirs(String dir, String[] dirs) {
		addDirs(dir, dirs);
	}

	public void registerDrawables(String dir, String[] dirs) {
		addDirs(dir, dirs);
	}

	/**
	 * Reads the registered values files and lists the registered drawable dirs. A file that
	 * cannot be read is logged and skipped.
	 */
	public void load() {
		for (Map.Entry<String, String> file : valueFiles.entrySet()) {
			Map<String, String> typed = values.get(file.getValue());
			if (typed == null) {
				typed = new HashMap<String, String>();
				values.put(file.getValue(), typed);
			}
			try {
				readValues(file.getKey(), typed);
			} catch (Exception e) {
				Log.e(TAG, "cannot read " + file.getKey(), e);
			}
		}
		for (String dir : drawableDirs) {
			try {
				for (String name : context.getAssets().list(dir)) {
					List<String> dirs = drawables.get(name);
					if (dirs == null) {
						dirs = new ArrayList<String>();
						drawables.put(name, dirs);
					}
					dirs.add(dir);
				}
			} catch (IOException e) {
				Log.e(TAG, "cannot list " + dir, e);
			}
		}
	}

	private void readValues(String path, Map<String, String> into) throws Exception {
		InputStream in = context.getAssets().open(path);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = event == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "name") : null;
				if (name != null) {
					into.put(name, parser.nextText().replace("\\n", "\n").replace("\\'", "'").replace("\\\"", "\""));
				}
			}
		} finally {
			in.close();
		}
	}

	/**
	 * The string of that name, or null.
	 */
	public String getString(String key) {
		Map<String, String> strings = values.get("string");
		return strings == null ? null : strings.get(key);
	}

	/**
	 * The color of that name ("#rrggbb" or "#aarrggbb" in the file) as an int.
	 */
	public int getColor(String key) {
		return Color.parseColor(values.get("color").get(key));
	}

	/**
	 * The drawable in that file (for example "dgc_close_normal.png"), taken from the registered
	 * dir whose density is nearest the screen's, scaled to the screen; null when no dir has it.
	 */
	public Drawable getDrawable(String fileName) {
		List<String> dirs = drawables.get(fileName);
		if (dirs == null) {
			Log.e(TAG, "no drawable " + fileName);
			return null;
		}
		int screenDensity = context.getResources().getDisplayMetrics().densityDpi;
		String best = dirs.get(0);
		for (String dir : dirs) {
			if (Math.abs(densityOf(dir) - screenDensity) < Math.abs(densityOf(best) - screenDensity)) {
				best = dir;
			}
		}
		TypedValue value = new TypedValue();
		value.density = densityOf(best);
		try {
			InputStream in = context.getAssets().open(best + "/" + fileName);
			try {
				return Drawable.createFromResourceStream(context.getResources(), value, in, fileName);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot read " + best + "/" + fileName, e);
			return null;
		}
	}

	private static int densityOf(String dir) {
		return dir.endsWith("-hdpi") ? DisplayMetrics.DENSITY_HIGH : DisplayMetrics.DENSITY_MEDIUM;
	}
}
