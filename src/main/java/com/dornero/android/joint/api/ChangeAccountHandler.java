package com.dornero.android.joint.api;

import com.s1.lib.plugin.PluginResultHandler;

// Keeps the login parameters of the channel's changeAccount, as MultiLoginHandler does for the multi-login
class ChangeAccountHandler
  extends MultiLoginHandler
{
  ChangeAccountHandler(ApiPlugin paramApiPlugin, PluginResultHandler paramPluginResultHandler)
  {
    super(paramApiPlugin, paramPluginResultHandler);
  }
}
