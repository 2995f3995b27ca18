/*
 * Calls methods by reflection on a plugin class whose name JointManager supplies. findMethod loads
 * that class and creates one shared instance with its no-argument constructor on first use, then
 * looks a method up by exact name and parameter types; invokeMethod calls it on that instance.
 * Lookup failures yield null and call failures become NoSuchFunctionException, so callers handle
 * both through one exception path. listPublicMethodNames instead reports the method names declared
 * on ApiPlugin.
 */
package com.dornero.android.joint.api;

import android.content.Context;
import android.util.Log;

import com.s1.lib.utils.NoSuchFunctionException;
import com.dornero.android.joint.JointManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class PluginInvoker {
    private Class<?> pluginClass;
    private Object pluginInstance;
    private String tag = this.getClass().getSimpleName();

    public static List<String> listPublicMethodNames() {
        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            for (Method method : ApiPlugin.getInstance().getClass().getDeclaredMethods()) {
                // only public instance methods, final or not
                if (1 != (method.getModifiers() & ~Modifier.FINAL)) continue;
                arrayList.add(method.getName());
            }
        }
        catch (Exception e) {
        }
        // Names collected before an exception are still returned, so the list may be partial or
        // empty.
        return arrayList;
    }

    protected static void initConfig(Context context) {
        JointManager.getInstance().initCfgConfigFile(context);
    }

    private static String getPluginSdkClassName() {
        return JointManager.getInstance().getPluginSdkClassName();
    }

    /**
     * A null method, which findMethod returns on any lookup failure, and any exception from the
     * invoked method itself both surface as the same NoSuchFunctionException.
     */
    final Object invokeMethod(Method method, Object ... args) throws NoSuchFunctionException {
        Object object;
        if (method == null) {
            throw new NoSuchFunctionException("\u8be5\u6e20\u9053\u8fd8\u672a\u5b9e\u73b0\u6b64\u65b9\u6cd5!");
        }
        try {
            object = method.invoke(this.pluginInstance, args);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            throw new NoSuchFunctionException("\u8be5\u6e20\u9053\u8fd8\u672a\u5b9e\u73b0\u6b64\u65b9\u6cd5!");
        }
        return object;
    }

    final Method findMethod(String methodName, Class<?> ... parameterTypes) {
        Method method;
        try {
            // The RuntimeException thrown by a failed load is caught by the outer handler, so
            // findMethod returns null instead of throwing; loading is retried only while
            // pluginClass is still null.
            if (this.pluginClass == null) {
                try {
                    this.pluginClass = Class.forName(JointManager.getInstance().getPluginSdkClassName());
                    this.pluginInstance = this.pluginClass.newInstance();
                }
                catch (Exception exception) {
                    throw new RuntimeException("className:" + JointManager.getInstance().getPluginSdkClassName() + " happen exception");
                }
            }
            // getDeclaredMethod matches only methods declared on the plugin class itself, not
            // inherited ones, and only with exactly these parameter types.
            method = this.pluginClass.getDeclaredMethod(methodName, parameterTypes);
        }
        catch (Exception exception) {
            Log.d(this.tag, methodName + " is not found.");
            method = null;
        }
        return method;
    }

    /**
     * Unlike the load inside findMethod, this one lets its RuntimeException reach the caller.
     */
    private void loadPluginClass() {
        try {
            this.pluginClass = Class.forName(JointManager.getInstance().getPluginSdkClassName());
            this.pluginInstance = this.pluginClass.newInstance();
        }
        catch (Exception exception) {
            throw new RuntimeException("className:" + JointManager.getInstance().getPluginSdkClassName() + " happen exception");
        }
    }
}
