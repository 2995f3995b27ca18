/*
 * Runnable that starts the pay-method choice: it bundles the manager, the caller's handler,
 * activity and params so PaymentTypesHandler can later fill manager.paymentIds and open the
 * payment type dialog.
 */
package com.dornero.android.joint;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.multi.PayPluginManager;

import java.util.Map;

final class ChoosePaymentRunnable implements Runnable
{
    final JointManager manager;
    final PluginResultHandler handler;
    final Activity activity;
    /**
     * Raw map of the caller's payment params, passed on unchanged to PaymentTypeDialog.
     */
    final Map params;

    ChoosePaymentRunnable(JointManager jointManager, PluginResultHandler pluginresulthandler, Activity activity1, Map map)
    {
        manager = jointManager;
        handler = pluginresulthandler;
        activity = activity1;
        params = map;
    }

    /**
     * Fetches the pay methods first. PaymentTypesHandler receives this runnable, which holds the
     * activity, params and handler.
     */
    @Override
    public final void run()
    {
        PayPluginManager.getInstance().fetchPayMethods(new PaymentTypesHandler(this));
    }
}
