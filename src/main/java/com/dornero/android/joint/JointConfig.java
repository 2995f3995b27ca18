/*
 * Loads a flat key/value table from the JSON asset skynet/jo/cfg once, when an instance is built,
 * and serves its entries as strings.
 */
package com.dornero.android.joint;

import android.content.Context;

import com.s1.lib.utils.FileUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class JointConfig
{

    private Map config;
    private String configPath;

    public JointConfig(Context context)
    {
        configPath = "skynet/jo/cfg";
        config = new HashMap();
        loadConfig(context);
    }

    private void loadConfig(Context context)
    {
        try
        {
            String content = FileUtils.readString(context.getAssets().open(configPath));
            JSONObject jsonobject = new JSONObject(content);
            Iterator iterator = jsonobject.keys();
            while(iterator.hasNext()) 
            {
                String key = (String)iterator.next();
                // Only top-level keys are copied, so a nested object or array is stored as its
                // JSON value.
                config.put(key, jsonobject.get(key));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // A read or parse failure aborts construction with an unchecked exception, so no
            // instance is returned.
            throw new RuntimeException();
        }
    }

    private Object getValue(String s)
    {
        return config.get(s);
    }

    public final String getString(String s)
    {
        // String.valueOf turns a missing key into the text "null" rather than a null reference.
        return String.valueOf(config.get(s));
    }
}
