package com.dornero.android.joint.api;

import com.s1.lib.plugin.PluginResultHandler;

// Keeps the login parameters of the channel's showLoginView, as ApiPlugin$4 does for the multi-login
class ApiPlugin$3
  extends ApiPlugin$4
{
  ApiPlugin$3(ApiPlugin paramApiPlugin, PluginResultHandler paramPluginResultHandler)
  {
    super(paramApiPlugin, paramPluginResultHandler);
  }
}
