package com.dornero.android.joint.api;

import com.s1.lib.plugin.PluginResultHandler;

// Keeps the login parameters of the channel's showLoginView, as MultiLoginHandler does for the multi-login
class LoginViewHandler
  extends MultiLoginHandler
{
  LoginViewHandler(ApiPlugin paramApiPlugin, PluginResultHandler paramPluginResultHandler)
  {
    super(paramApiPlugin, paramPluginResultHandler);
  }
}
