/*
 * Resolves resource ids by name and type through the Resources of the application context that
 * SkynetCache supplies. Each typed getter passes its resource type to getIdentifier. getIdentifier
 * returns 0 when the name is not found. It also returns 0 when the lookup throws, after printing
 * the stack trace.
 */
package com.dornero.android.payment;

import com.s1.lib.internal.SkynetCache;

public final class ResourceHelper {
    public static int getId(String packageName, String idName) {
        return getIdentifier(packageName, "id", idName);
    }

    public static int getStyle(String packageName, String styleName) {
        return getIdentifier(packageName, "style", styleName);
    }

    private static int getString(String packageName, String strName) {
        return getIdentifier(packageName, "string", strName);
    }

    private static int getArray(String packageName, String arrayName) {
        return getIdentifier(packageName, "array", arrayName);
    }
    
    public static int getDrawable(String packageName, String drawableName) {
        return getIdentifier(packageName, "drawable", drawableName);
    }
    
    public static int getLayout(String packageName, String layoutName) {
    	return getIdentifier(packageName, "layout", layoutName);
    }

    /**
     * Callers must treat 0 as not found; packageName selects whose resources are searched.
     */
    public static int getIdentifier(String packageName, String typeName, String resName) {
        int resId = 0;
        try {
            resId = SkynetCache.get().getApplicationContext().getResources().getIdentifier(resName, typeName, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }
}
