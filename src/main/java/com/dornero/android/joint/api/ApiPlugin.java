/*
 * A process-wide singleton that passes the game's SDK calls to a channel plugin by reflection.
 * Each public method looks up a plugin method by name and parameter types with findMethod,
 * inherited from PluginInvoker, and calls it with invokeMethod. When that throws
 * NoSuchFunctionException, methods differ: most log only in debug builds, some send CANCEL or
 * ERROR to the caller's handler, some return a default, and a few let the exception reach the
 * caller. Login results pass through wrapper handlers that are given this instance, and a
 * multi-login stores its parameters in extParams for requestIdsOauth to use later.
 * attachBaseContext, onApplicationCreate and pause load the cfg config file through JointManager
 * before touching the plugin.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.utils.FileUtils;
import com.s1.lib.utils.NoSuchFunctionException;
import com.dornero.android.joint.JointManager;
import com.dornero.android.user.bean.Account;
import com.dornero.android.joint.login.JointLoginManager;
import com.dornero.android.joint.multi.UserFactory;

import java.util.HashMap;
import java.util.Map;

// Forwards SDK calls by reflection to the channel plugin; methods the plugin lacks are logged
public class ApiPlugin extends PluginInvoker
{
  /**
   * The one shared instance, created lazily by getInstance and never reset.
   */
  private static ApiPlugin instance = null;
  /**
   * A zero-length array used only as the monitor that guards creation of the instance.
   */
  private static byte[] instanceLock = new byte[0];
  /**
   * The multi-login handler (MultiLoginHandler) replaces this map. requestIdsOauth reads it and removes
   * login_oauth_url from it.
   */
  protected HashMap<String, String> extParams;
  /**
   * Created in the constructor and bound to the main Looper, so anything posted through it runs on
   * the UI thread whatever thread posted it.
   */
  Handler mainHandler;
  /**
   * The simple name of the runtime class, used as the tag for most error logs here; changeAccount
   * logs under a fixed "ApiPlugin" tag instead.
   */
  protected String tag = getClass().getSimpleName();

  private ApiPlugin()
  {
    // Starts empty rather than null, so requestIdsOauth before any multi-login finds no URL and
    // reports a failure instead of reading a null map.
    this.extParams = new HashMap(0);
    this.mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Double-checked creation: the outer check skips the lock once the instance exists, and the
   * inner check under the lock stops two racing first callers from each constructing one.
   */
  public static ApiPlugin getInstance()
  {
    if (instance == null)
      synchronized (instanceLock)
      {
        if (instance == null)
          instance = new ApiPlugin();
      }
    return instance;
  }

  /**
   * Only queues the runnable on the main thread's queue and returns at once; it does not wait for
   * the runnable to run.
   */
  private void runOnMainThread(Runnable paramRunnable)
  {
    this.mainHandler.post(paramRunnable);
  }

  /**
   * A null handler is logged in debug builds and the plugin is never called. The plugin method is
   * doSdkAntiAddictionQuery, and if it is missing the handler gets no callback at all, only a
   * debug log.
   */
  public final void antiAddictionQuery(Context paramContext, PluginResultHandler paramPluginResultHandler)
  {
    if (paramPluginResultHandler == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("====antiAddictionQuery====的回调函数为null,请初始化" != null))
        Log.e(this.tag, "====antiAddictionQuery====的回调函数为null,请初始化");
      return;
    }
    try
    {
      invokeMethod(findMethod("doSdkAntiAddictionQuery", new Class[] { Context.class, PluginResultHandler.class }), new Object[] { paramContext, paramPluginResultHandler });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====antiAddictionQuery====没有实现该函数" != null))
      Log.e(this.tag, "====antiAddictionQuery====没有实现该函数");
  }

  public final void attachBaseContext(Context paramContext)
  {
    try
    {
      // The config file is loaded before the lookup, so it has been loaded even when the plugin
      // has no attachBaseContext and the debug log follows.
      JointManager.getInstance().initCfgConfigFile(paramContext);
      invokeMethod(findMethod("attachBaseContext", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====attachBaseContext====没有实现该函数" != null))
      Log.e(this.tag, "====attachBaseContext====没有实现该函数");
  }

  /**
   * The caller's handler is wrapped in ChangeAccountHandler before it reaches the plugin. If the method is
   * missing, the exception text is logged in debug builds and no callback is made.
   */
  public final void changeAccount(Context paramContext, PluginResultHandler paramPluginResultHandler)
  {
    if (paramPluginResultHandler == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("====changeAccount====的回调函数为null,请初始化" != null))
        Log.e(this.tag, "====changeAccount====的回调函数为null,请初始化");
      return;
    }
    // The wrapper gets this instance and the caller's handler, and the plugin only ever sees the
    // wrapper.
    ChangeAccountHandler changeHandler = new ChangeAccountHandler(this, paramPluginResultHandler);
    try
    {
      invokeMethod(findMethod("changeAccount", new Class[] { Context.class, PluginResultHandler.class }), new Object[] { paramContext, changeHandler });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
      // Concatenating with an empty string gives the exception's text and is never null, so in
      // debug builds this message is always logged.
      String message = "" + localNoSuchFunctionException;
      if ((SkynetConfig.DEBUG_VERSION) && (message != null))
        Log.d("ApiPlugin", message.toString());
    }
  }

  /**
   * Unlike most methods here, a missing plugin method is not caught: NoSuchFunctionException
   * reaches the caller, who must handle it.
   */
  public final void dismissFloatView(Context paramContext)
    throws NoSuchFunctionException
  {
    invokeMethod(findMethod("dismissFloatView", new Class[] { Context.class }), new Object[] { paramContext });
  }

  public final void dispatchOnActivityResult(int requestCode, int resultCode, Intent paramIntent)
  {
    try
    {
      // The lookup asks for primitive int parameters (Integer.TYPE), so the plugin's
      // onActivityResult must take int, not Integer; the values are boxed only to fit the argument
      // array.
      invokeMethod(findMethod("onActivityResult", new Class[] { Integer.TYPE, Integer.TYPE, Intent.class }), new Object[] { Integer.valueOf(requestCode), Integer.valueOf(resultCode), paramIntent });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onActivityResult====没有实现该函数" != null))
      Log.e(this.tag, "====onActivityResult====没有实现该函数");
  }

  /**
   * Lifecycle forwarding: each dispatch method calls the plugin method with the matching lifecycle
   * name and the same arguments, and a missing one costs only a debug log.
   */
  public final void dispatchOnCreate(Context paramContext, Bundle paramBundle)
  {
    try
    {
      invokeMethod(findMethod("onCreate", new Class[] { Context.class, Bundle.class }), new Object[] { paramContext, paramBundle });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onCreate====没有实现该函数" != null))
      Log.e(this.tag, "====onCreate====没有实现该函数");
  }

  public final void dispatchOnDestroy(Context paramContext)
  {
    try
    {
      invokeMethod(findMethod("onDestroy", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onDestroy====没有实现该函数" != null))
      Log.e(this.tag, "====onDestroy====没有实现该函数");
  }

  public final void dispatchOnNewIntent(Intent paramIntent)
  {
    try
    {
      // The plugin's onNewIntent is looked up with the Intent alone, with no Context parameter.
      invokeMethod(findMethod("onNewIntent", new Class[] { Intent.class }), new Object[] { paramIntent });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onStop====没有实现该函数" != null))
      Log.e(this.tag, "====onStop====没有实现该函数");
  }

  public final void dispatchOnPause(Context paramContext)
  {
    try
    {
      invokeMethod(findMethod("onPause", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onPause====没有实现该函数" != null))
      Log.e(this.tag, "====onPause====没有实现该函数");
  }

  public final void dispatchOnRestart(Context paramContext)
  {
    try
    {
      invokeMethod(findMethod("onRestart", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onRestart====没有实现该函数" != null))
      Log.e(this.tag, "====onRestart====没有实现该函数");
  }

  public final void dispatchOnResume(Context paramContext)
  {
    try
    {
      invokeMethod(findMethod("onResume", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onResume====没有实现该函数" != null))
      Log.e(this.tag, "====onResume====没有实现该函数");
  }

  /**
   * The same Bundle is passed on, so any state the plugin writes into it lands in the caller's
   * Bundle.
   */
  public final void dispatchOnSaveInstanceState(Context paramContext, Bundle paramBundle)
  {
    try
    {
      invokeMethod(findMethod("onSaveInstanceState", new Class[] { Context.class, Bundle.class }), new Object[] { paramContext, paramBundle });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onSaveInstanceState====没有实现该函数" != null))
      Log.e(this.tag, "====onSaveInstanceState====没有实现该函数");
  }

  public final void dispatchOnStart(Context paramContext)
  {
    try
    {
      invokeMethod(findMethod("onStart", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onStart====没有实现该函数" != null))
      Log.e(this.tag, "====onStart====没有实现该函数");
  }

  public final void dispatchOnStop(Context paramContext)
  {
    try
    {
      invokeMethod(findMethod("onStop", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onStop====没有实现该函数" != null))
      Log.e(this.tag, "====onStop====没有实现该函数");
  }

  /**
   * unusedArg is ignored. Login goes through UserFactory, not the channel plugin. MultiLoginHandler
   * keeps the returned parameters in extParams before the caller sees the result.
   */
  public final void enterMultiLogin(Activity paramActivity, String unusedArg, String loginArg, PluginResultHandler paramPluginResultHandler)
  {
    MultiLoginHandler multiLoginHandler = new MultiLoginHandler(this, paramPluginResultHandler);
    // The channel plugin is not called here, and the caller's handler is not checked for null
    // before it is wrapped.
    UserFactory.getInstance().login(paramActivity, loginArg, multiLoginHandler);
  }

  public final void enterPlatform(Context paramContext, Map<String, Object> paramMap, PluginResultHandler paramPluginResultHandler)
  {
    // A null handler is logged in debug builds and the call is dropped. A missing plugin method
    // only prints a stack trace, and the handler is never called.
    if (paramPluginResultHandler == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("showDashboard->该渠道还未实现此方法！" != null))
        Log.e(this.tag, "showDashboard->该渠道还未实现此方法！");
      return;
    }
    try
    {
      invokeMethod(findMethod("enterPlatform", new Class[] { Context.class, Map.class, PluginResultHandler.class }), new Object[] { paramContext, paramMap, paramPluginResultHandler });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
      localNoSuchFunctionException.printStackTrace();
    }
  }

  private void executeRequest(String method, String url, HashMap<String, ?> paramHashMap, ResponseCallback paramResponseCallback)
  {
    // Method, URL, parameters and callback are handed to a FetchNicknameTask run by the executor
    // from HttpRequest.getExecutor(); this method does not wait for the request or report its
    // result itself.
    HttpRequest.getExecutor().execute(new FetchNicknameTask(this, method, url, paramHashMap, paramResponseCallback));
  }

  /**
   * A missing plugin exit is reported to the handler as CANCEL, not ERROR, so the caller sees the
   * exit as cancelled.
   */
  public final void exit(Context paramContext, PluginResultHandler paramPluginResultHandler)
  {
    if (paramPluginResultHandler == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("====exit====的回调函数为null,请初始化" != null))
        Log.e(this.tag, "====exit====的回调函数为null,请初始化");
      return;
    }
    try
    {
      invokeMethod(findMethod("exit", new Class[] { Context.class, PluginResultHandler.class }), new Object[] { paramContext, paramPluginResultHandler });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
      localNoSuchFunctionException.printStackTrace();
      paramPluginResultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
    }
  }

  /**
   * The plugin's return value is cast to HashMap without a check, so a plugin returning another
   * Map type throws ClassCastException here. A missing method prints a stack trace and returns
   * null. The extParams field is neither read nor changed.
   */
  public final HashMap<String, String> getExtParams(Activity paramActivity)
  {
    HashMap<String, String> localHashMap;
    try
    {
      localHashMap = (HashMap)invokeMethod(findMethod("getExtParams", new Class[] { Activity.class }), new Object[] { paramActivity });
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
      localNoSuchFunctionException.printStackTrace();
      localHashMap = null;
    }
    return localHashMap;
  }

  /**
   * Returns null when the plugin lacks getSnsLoginInfo, after a debug log.
   */
  public final HashMap<String, String> getSnsLoginInfo()
  {
    HashMap<String, String> localHashMap = null;
    try
    {
      localHashMap = (HashMap)invokeMethod(findMethod("getSnsLoginInfo", new Class[0]), new Object[0]);
      return localHashMap;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====getSnsLoginInfo====没有实现该函数" != null))
      Log.e(this.tag, "====getSnsLoginInfo====没有实现该函数");
    return localHashMap;
  }

  /**
   * The plugin method is named init. If it is missing, ERROR goes to the handler so the caller
   * still gets a result.
   */
  public final void initialize(Context paramContext, Map<String, Object> paramMap, PluginResultHandler paramPluginResultHandler)
  {
    if (paramPluginResultHandler == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("====initialize====的回调函数为null,请初始化" != null))
        Log.e(this.tag, "====initialize====的回调函数为null,请初始化");
      return;
    }
    try
    {
      invokeMethod(findMethod("init", new Class[] { Context.class, Map.class, PluginResultHandler.class }), new Object[] { paramContext, paramMap, paramPluginResultHandler });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
      paramPluginResultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
    }
  }

  /**
   * Returns false when the plugin lacks the method; otherwise the plugin's Boolean is unboxed.
   */
  public final boolean isNeedChangeAccountButton()
  {
    boolean bool = false;
    try
    {
      Boolean localBoolean = (Boolean)invokeMethod(findMethod("isNeedChangeAccountButton", new Class[0]), new Object[0]);
      bool = localBoolean.booleanValue();
      return bool;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    return bool;
  }

  /**
   * Same pattern as isNeedChangeAccountButton: false when the plugin lacks
   * isNeedEnterGameCenterButton.
   */
  public final boolean isNeedEnterGameCenterButton()
  {
    boolean bool = false;
    try
    {
      Boolean localBoolean = (Boolean)invokeMethod(findMethod("isNeedEnterGameCenterButton", new Class[0]), new Object[0]);
      bool = localBoolean.booleanValue();
      return bool;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    return bool;
  }

  /**
   * Returns the int from the plugin's getPaymentMethod, or -200 when that method is missing.
   */
  public final int loadPluginClass()
  {
    int i;
    try
    {
      i = ((Integer)invokeMethod(findMethod("getPaymentMethod", new Class[0]), new Object[0])).intValue();
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("====setApiCurrentContext====没有实现该函数" != null))
        Log.e(this.tag, "====setApiCurrentContext====没有实现该函数");
      i = -200;
    }
    return i;
  }

  /**
   * A null handler returns after a debug log. A missing plugin logout is not caught and reaches
   * the caller as NoSuchFunctionException.
   */
  public final void logout(Context paramContext, PluginResultHandler paramPluginResultHandler)
    throws NoSuchFunctionException
  {
    if (paramPluginResultHandler == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("====logout====的回调函数为null,请初始化" != null))
        Log.e(this.tag, "====logout====的回调函数为null,请初始化");
      return;
    }
    invokeMethod(findMethod("logout", new Class[] { Context.class, PluginResultHandler.class }), new Object[] { paramContext, paramPluginResultHandler });
  }

  public final void onApplicationCreate(Context paramContext)
  {
    try
    {
      JointManager.getInstance().initCfgConfigFile(paramContext);
      invokeMethod(findMethod("onApplicationCreate", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====onApplicationCreate====没有实现该函数" != null))
      Log.e(this.tag, "====onApplicationCreate====没有实现该函数");
  }

  /**
   * The Context is used only to load the config file, which happens before the lookup; the
   * plugin's setGamePauseHandler receives just the handler, and a missing method propagates to the
   * caller.
   */
  public final void pause(Context paramContext, PluginResultHandler paramPluginResultHandler)
    throws NoSuchFunctionException
  {
    if (paramPluginResultHandler == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("====pause====的回调函数为null,请初始化" != null))
        Log.e(this.tag, "====pause====的回调函数为null,请初始化");
      return;
    }
    JointManager.getInstance().initCfgConfigFile(paramContext);
    invokeMethod(findMethod("setGamePauseHandler", new Class[] { PluginResultHandler.class }), new Object[] { paramPluginResultHandler });
  }

  /**
   * No null check on the handler. A missing plugin method prints a stack trace, and the handler is
   * not called.
   */
  public final void queryMyInfo(PluginResultHandler paramPluginResultHandler)
  {
    try
    {
      invokeMethod(findMethod("queryMyInfo", new Class[] { PluginResultHandler.class }), new Object[] { paramPluginResultHandler });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
      localNoSuchFunctionException.printStackTrace();
    }
  }

  /**
   * Goes to the plugin's doSdkRealNameRegister; null handlers and missing methods are handled as
   * in antiAddictionQuery.
   */
  public final void realNameRegister(Context paramContext, PluginResultHandler paramPluginResultHandler)
  {
    if (paramPluginResultHandler == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("====realNameRegister====的回调函数为null,请初始化" != null))
        Log.e(this.tag, "====realNameRegister====的回调函数为null,请初始化");
      return;
    }
    try
    {
      invokeMethod(findMethod("doSdkRealNameRegister", new Class[] { Context.class, PluginResultHandler.class }), new Object[] { paramContext, paramPluginResultHandler });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====realNameRegister====没有实现该函数" != null))
      Log.e(this.tag, "====realNameRegister====没有实现该函数");
  }

  /**
   * Goes to the plugin's releaseSdkResource; a missing method is only logged in debug builds.
   */
  public final void releaseResources(Context paramContext)
  {
    try
    {
      invokeMethod(findMethod("releaseSdkResource", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====releaseSdkResource====没有实现该函数" != null))
      Log.e(this.tag, "====releaseSdkResource====没有实现该函数");
  }

  /**
   * Sends the parameters from the last successful multi-login as a GET to the OAuth URL they
   * carry. Example: with extParams {login_oauth_url=U, token=T}, the URL key is removed and a GET
   * to U is started with {token=T}. If FileUtils.isNotEmpty rejects the URL, the callback gets
   * onFailure with a ServerError and no request is made.
   */
  public final void requestIdsOauth(ResponseCallback paramResponseCallback)
  {
    if (paramResponseCallback == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("===requestIdsOauth error===callback is null" != null))
        Log.e(this.tag, "===requestIdsOauth error===callback is null");
      return;
    }
    ServerError localServerError = new ServerError();
    String oauthUrl = (String)this.extParams.get("login_oauth_url");
    if (!FileUtils.isNotEmpty(oauthUrl))
    {
      localServerError.err_detail = "=requestIdsOauth error=login oauth url is null=";
      paramResponseCallback.onFailure(localServerError);
      return;
    }
    // The key is removed from the shared map so the URL is not sent as a parameter. A later call
    // then finds no login_oauth_url unless a new multi-login has replaced the map.
    this.extParams.remove("login_oauth_url");
    executeRequest("GET", oauthUrl, this.extParams, paramResponseCallback);
  }

  public final void setApiCurrentContext(Context paramContext)
  {
    try
    {
      invokeMethod(findMethod("setApiCurrentContext", new Class[] { Context.class }), new Object[] { paramContext });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====setApiCurrentContext====没有实现该函数" != null))
      Log.e(this.tag, "====setApiCurrentContext====没有实现该函数");
  }

  public final void setChargeOnce(boolean paramBoolean)
  {
    try
    {
      // The plugin method is looked up as setCharegeOnce with a boxed Boolean parameter, so a
      // plugin declaring a primitive boolean would not match.
      invokeMethod(findMethod("setCharegeOnce", new Class[] { Boolean.class }), new Object[] { Boolean.valueOf(paramBoolean) });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====setCharegeOnce====没有实现该函数" != null))
      Log.e(this.tag, "====setCharegeOnce====没有实现该函数");
  }

  public final void setExtraBundle(Bundle paramBundle)
  {
    try
    {
      invokeMethod(findMethod("setExtraBundle", new Class[] { Bundle.class }), new Object[] { paramBundle });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====setExtraBundle====没有实现该函数" != null))
      Log.e(this.tag, "====setExtraBundle====没有实现该函数");
  }

  public final void setExtraObject(Object paramObject)
  {
    try
    {
      // The parameter type is Object.class, so the plugin method must declare Object exactly.
      invokeMethod(findMethod("setExtraObject", new Class[] { Object.class }), new Object[] { paramObject });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====setExtraBundle====没有实现该函数" != null))
      Log.e(this.tag, "====setExtraBundle====没有实现该函数");
  }

  public final void setSnsLoginInfo(String paramString)
  {
    try
    {
      invokeMethod(findMethod("setSnsLoginInfo", new Class[] { String.class }), new Object[] { paramString });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====setSnsLoginInfo====没有实现该函数" != null))
      Log.e(this.tag, "====setSnsLoginInfo====没有实现该函数");
  }

  public final void showChargePage(Context paramContext, Map<String, Object> paramMap, PluginResultHandler paramPluginResultHandler)
  {
    if (paramPluginResultHandler == null)
    {
      if ((SkynetConfig.DEBUG_VERSION) && ("====showChargePage====的回调函数为null,请初始化" != null))
        Log.e(this.tag, "====showChargePage====的回调函数为null,请初始化");
      return;
    }
    // When a logged-in account exists, the player id is written into the caller's own map as
    // playerId before the plugin sees it; with no account the map is passed on unchanged.
    Account localAccount = JointLoginManager.getInstance().getAccount();
    if (localAccount != null)
      paramMap.put("playerId", localAccount.player.id);
    try
    {
      invokeMethod(findMethod("pay", new Class[] { Context.class, Map.class, PluginResultHandler.class }), new Object[] { paramContext, paramMap, paramPluginResultHandler });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
      paramPluginResultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
    }
  }

  public final void showFloatView(Context paramContext)
    throws NoSuchFunctionException
  {
    invokeMethod(findMethod("showFloatView", new Class[] { Context.class }), new Object[] { paramContext });
  }

  /**
   * The plugin receives the LoginViewHandler wrapper. On a missing method, ERROR goes to the caller's
   * own handler directly.
   */
  public final void showLoginView(Context paramContext, Map<String, Object> paramMap, PluginResultHandler paramPluginResultHandler)
  {
    // The wrapper is built before the lookup and the caller's handler is not checked for null.
    LoginViewHandler loginHandler = new LoginViewHandler(this, paramPluginResultHandler);
    try
    {
      invokeMethod(findMethod("showLoginView", new Class[] { Context.class, Map.class, PluginResultHandler.class }), new Object[] { paramContext, paramMap, loginHandler });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
      paramPluginResultHandler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
    }
  }

  /**
   * The Context is not used; the plugin's submitExtraData receives only the string.
   */
  public final void submitExtendData(Context paramContext, String paramString)
  {
    try
    {
      invokeMethod(findMethod("submitExtraData", new Class[] { String.class }), new Object[] { paramString });
      return;
    }
    catch (NoSuchFunctionException localNoSuchFunctionException)
    {
    }
    if ((SkynetConfig.DEBUG_VERSION) && ("====submitExtendData====没有实现该函数" != null))
      Log.e(this.tag, "====submitExtendData====没有实现该函数");
  }
}
