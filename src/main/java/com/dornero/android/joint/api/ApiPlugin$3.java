package com.dornero.android.joint.api;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

import java.util.HashMap;

// Keeps the login parameters of the channel's showLoginView and reports an error when none came back
class ApiPlugin$3
  implements PluginResultHandler
{
  final ApiPlugin owner;
  final PluginResultHandler handler;

  ApiPlugin$3(ApiPlugin paramApiPlugin, PluginResultHandler paramPluginResultHandler)
  {
    this.owner = paramApiPlugin;
    this.handler = paramPluginResultHandler;
  }

  public void onHandlePluginResult(PluginResult paramPluginResult)
  {
    PluginResult.Status localStatus = paramPluginResult.getStatus();
    if ((!PluginResult.Status.OK.equals(localStatus)) && (!PluginResult.Status.SHIFT.equals(localStatus)))
    {
      this.handler.onHandlePluginResult(paramPluginResult);
      return;
    }
    this.owner.extParams = ((HashMap)paramPluginResult.getRawMessage());
    if ((this.owner.extParams == null) || (this.owner.extParams.size() == 0))
    {
      this.handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
      return;
    }
    this.handler.onHandlePluginResult(paramPluginResult);
  }
}
