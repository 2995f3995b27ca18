/*
 * Runnable that starts a login for AutoLoginDialog's current account through its plugin, with
 * results routed through a PluginResultRelay built around this task.
 */
package com.dornero.android.user.uidispose;

final class LoginTask
  implements Runnable
{
  final AutoLoginDialog owner;

  LoginTask(AutoLoginDialog paramAutoLoginDialog)
  {
    owner = paramAutoLoginDialog;
  }

  public final void run()
  {
    // The login button is disabled only in auto-login mode.
    if (owner.autoLogin)
      owner.loginButton.setEnabled(false);
    PluginResultRelay localPluginResultRelay = new PluginResultRelay(this);
    // A non-null secret selects the token login, otherwise the OAuth login; the return makes sure
    // only one of them runs.
    if (owner.currentAccount.secret != null)
    {
      owner.plugin.ledouLoginActionByToken(owner.currentAccount, localPluginResultRelay);
      return;
    }
    owner.plugin.ledouLoginActionByOAuth(owner.currentAccount, localPluginResultRelay);
  }
}
