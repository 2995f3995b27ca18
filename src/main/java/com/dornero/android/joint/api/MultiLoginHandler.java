/*
 * Wraps the caller's handler for multi-login. Results other than OK or SHIFT pass straight
 * through; otherwise the raw message becomes the owner's extParams before the caller hears back.
 */
package com.dornero.android.joint.api;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

import java.util.HashMap;

// Keeps the multi-login parameters and reports an error when none came back
class MultiLoginHandler
  implements PluginResultHandler
{
  final ApiPlugin owner;
  final PluginResultHandler handler;

  MultiLoginHandler(ApiPlugin paramApiPlugin, PluginResultHandler paramPluginResultHandler)
  {
    this.owner = paramApiPlugin;
    this.handler = paramPluginResultHandler;
  }

  public void onHandlePluginResult(PluginResult paramPluginResult)
  {
    PluginResult.Status localStatus = paramPluginResult.getStatus();
    // For these other statuses extParams keeps its earlier value.
    if ((!PluginResult.Status.OK.equals(localStatus)) && (!PluginResult.Status.SHIFT.equals(localStatus)))
    {
      this.handler.onHandlePluginResult(paramPluginResult);
      return;
    }
    // The raw message is cast to HashMap and stored before the check, so an empty result still
    // replaces earlier parameters.
    this.owner.extParams = ((HashMap)paramPluginResult.getRawMessage());
    if ((this.owner.extParams == null) || (this.owner.extParams.size() == 0))
    {
      // The OK or SHIFT result is swapped for a bare ERROR.
      paramPluginResult = new PluginResult(PluginResult.Status.ERROR);
      this.handler.onHandlePluginResult(paramPluginResult);
      return;
    }
    this.handler.onHandlePluginResult(paramPluginResult);
  }
}
