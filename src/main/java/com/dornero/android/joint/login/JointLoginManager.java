/*
 * Drives the joint login flow. A start method records the activity, extra info and result handler,
 * then asks ApiPlugin to show a login UI, and innerHandler receives that UI's result. A result
 * that already carries an account is parsed and posted directly. Other social logins either reuse
 * encrypted tokens from SocialAccountStore or fetch new ones through OauthIdsCallback;
 * loginWithTokens then runs BasicInfoTask, whose LoginResultCallback records the session and
 * notifies listeners. Waiting and error outcomes are posted as STATE_ codes through JointManager,
 * and the helper callbacks read and write this singleton's fields directly.
 */
package com.dornero.android.joint.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.OnLoginListener;
import com.s1.lib.plugin.interfaces.PluginInterface;
import com.s1.lib.utils.BasicConfigStore;
import com.s1.lib.widget.LoadingDialog;
import com.dornero.android.joint.JointManager;
import com.dornero.android.joint.api.ApiPlugin;
import com.dornero.android.user.bean.Account;

import java.util.HashMap;
import java.util.Map;

public final class JointLoginManager {
    LoadingDialog loadingView;
    PluginResultHandler resultHandler;
    /**
     * Codes posted via postStatus; they are separate from loginStatus, which stores
     * PluginResult.Status ordinals.
     */
    public static final int STATE_UNKNOWN = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_WAITING = 3;
    public static final int STATE_ERROR = 5;
    private static final String KEY_PLAYER_ID = "player_id";
    private static final String KEY_GAME_ID = "game_id";
    private static final String KEY_OPEN_ID = "open_id";
    AccountSession session;
    private final String TAG = "LoginChoose";
    /**
     * Last saved player_id, open_id and game_id, written only by saveSession; its old player_id
     * decides whether a logout is logged.
     */
    Map<String, Object> sessionInfo;
    /**
     * Ordinal of the latest status seen by innerHandler; LoginResultCallback compares it with
     * SHIFT to choose the final status.
     */
    int loginStatus;
    Activity activity;
    /**
     * Copied into the extra_info field of the result JSON by LoginResultCallback and passed to
     * BasicInfoTask.
     */
    String extraInfo;
    private static byte[] LOCK = new byte[0];
    private static JointLoginManager instance = null;

    /**
     * Lazily created singleton; the constructor reads the application context from SkynetCache on
     * the first call.
     */
    public static JointLoginManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new JointLoginManager();
                }
            }
        }
        return instance;
    }

    public JointLoginManager() {
        this.sessionInfo = new HashMap<String, Object>();
        this.session = new AccountSession(SkynetCache.get().getApplicationContext());
    }

    /**
     * Each start method replaces the activity, handler and loading dialog of any earlier attempt;
     * this one clears extraInfo and goes through changeAccount.
     */
    public final void startLoginDefault(Activity activity, PluginResultHandler pluginResultHandler) {
        this.extraInfo = "";
        this.resultHandler = pluginResultHandler;
        this.activity = activity;
        this.loadingView = new LoadingDialog(activity);
        ApiPlugin.getInstance().changeAccount(activity, this.innerHandler);
    }

    public final void startLogin(Activity activity, String extraInfo, PluginResultHandler pluginResultHandler) {
        this.extraInfo = extraInfo;
        this.resultHandler = pluginResultHandler;
        this.activity = activity;
        this.loadingView = new LoadingDialog(activity);
        ApiPlugin.getInstance().showLoginView(activity, null, this.innerHandler);
    }

    /**
     * loginArgument goes only to enterMultiLogin, while extraInfo goes both to it and to the later
     * result.
     */
    public final void startLoginWithExtra(Activity activity, String extraInfo, String loginArgument, PluginResultHandler pluginResultHandler) {
        this.extraInfo = extraInfo;
        this.resultHandler = pluginResultHandler;
        this.activity = activity;
        this.loadingView = new LoadingDialog(activity);
        ApiPlugin.getInstance().enterMultiLogin(activity, extraInfo, loginArgument, this.innerHandler);
    }

    private void requestLoginIds(String message) {
        ApiPlugin.getInstance().requestIdsOauth(new OauthIdsCallback(this));
    }

    /**
     * Saves the tokens and marks them ready, then fetches account info on the HTTP executor with
     * refresh true and silent false. Success reaches resultHandler through LoginResultCallback,
     * while only a failure goes to the handler given here.
     */
    void loginWithTokens(String token, String secret, PluginResultHandler pluginResultHandler) {
        this.session.saveTokens(token, secret);
        this.session.setTokenReady(true);
        HttpRequest.getExecutor().execute(new BasicInfoTask(this.session, true, false, new LoginResultCallback(this, pluginResultHandler), this.extraInfo));
    }

    public final Account getAccount() {
        return this.session.getAccount();
    }

    public final boolean isTokenReady() {
        return this.session.isTokenReady();
    }

    public final void resetTokenReady(boolean ready) {
        this.session.setTokenReady(false);
    }

    /**
     * Runs PostStatusTask through JointManager.post with one of the STATE_ codes.
     */
    void postStatus(int status) {
        JointManager.getInstance().post(new PostStatusTask(this, status));
    }

    private void postLoginResult(HashMap<String, String> loginInfo) {
        JointManager.getInstance().post(new LoginResultPoster(this, loginInfo));
    }

    /**
     * Example: with stored player 100 and new player 200, PlayerLogout is logged for 100 and then
     * PlayerLogin for 200; a new player 100, or an empty stored id, logs only the login.
     */
    void saveSession(String playerId, String openId, String gameId) {
        String previousPlayerId = (String)this.sessionInfo.get("player_id");
        if (!(TextUtils.isEmpty(previousPlayerId) || previousPlayerId.equals(playerId))) {
            String previousOpenId = (String)this.sessionInfo.get("open_id");
            String previousGameId = (String)this.sessionInfo.get("game_id");
            JointLoginManager.logPlayerLogout(previousPlayerId, previousOpenId, previousGameId);
        }
        this.sessionInfo.clear();
        this.sessionInfo.put("player_id", playerId);
        this.sessionInfo.put("open_id", openId);
        this.sessionInfo.put("game_id", gameId);
        // The game id is also persisted in BasicConfigStore, replacing any earlier value.
        BasicConfigStore.remove("sdk_manager_talvetro_joint_game_id");
        BasicConfigStore.putString("sdk_manager_talvetro_joint_game_id", gameId);
        JointLoginManager.logPlayerLogin(playerId, openId, gameId);
    }

    private static void logPlayerLogout(String playerId, String openId, String gameId) {
        PluginManager.getDefault(null).findPlugin("dlog").invoke("PlayerLogout", new Class[]{String.class, String.class, String.class}, new Object[]{playerId, openId, gameId});
    }

    private static void logPlayerLogin(String playerId, String openId, String gameId) {
        PluginManager.getDefault(null).findPlugin("dlog").invoke("PlayerLogin", new Class[]{String.class, String.class, String.class}, new Object[]{playerId, openId, gameId});
    }

    /**
     * key must not be null. player_id and game_id come from the parsed Account and open_id from
     * the last saveSession; unknown keys or missing data give null.
     */
    public final Object getLoginValue(String key) {
        if (key.equals("player_id")) {
            if (this.session != null && this.session.getAccount() != null && this.session.getAccount().player != null) {
                return this.session.getAccount().player.id;
            }
        } else if (key.equals("game_id")) {
            if (this.session != null && this.session.getAccount() != null && this.session.getAccount().game != null) {
                return this.session.getAccount().game.id;
            }
        } else if (key.equals("open_id") && this.sessionInfo != null) {
            return this.sessionInfo.get("open_id");
        }
        return null;
    }

    /**
     * Each OnLoginListener plugin gets its own LoginListenerNotifier posted to the main looper, so
     * onUserLoggedIn runs on the UI thread after this method returns.
     */
    void notifyLoginListeners() {
        for (PluginInterface pluginInterface : PluginManager.getDefault(null).findAllPlugins(OnLoginListener.class)) {
            if (pluginInterface instanceof OnLoginListener) {
                new Handler(Looper.getMainLooper()).post(new LoginListenerNotifier(this, pluginInterface));
            }
        }
    }

    private PluginResultHandler innerHandler = new PluginResultHandler(){

        @Override
        public void onHandlePluginResult(PluginResult pluginResult) {
            Log.d("LoginChoose", "LoginPrh->res.getStatus():" + pluginResult.getStatus());
            JointLoginManager.this.loginStatus = pluginResult.getStatus().ordinal();
            // OK and SHIFT continue the login. WAIT clears the token flag and posts STATE_WAITING,
            // ERROR posts STATE_ERROR, and any other status posts 1, which is STATE_UNKNOWN.
            if (pluginResult.getStatus() != PluginResult.Status.OK && pluginResult.getStatus() != PluginResult.Status.SHIFT) {
                if (pluginResult.getStatus() == PluginResult.Status.WAIT) {
                    JointLoginManager.this.session.setTokenReady(false);
                    JointLoginManager.this.postStatus(STATE_WAITING);
                } else if (pluginResult.getStatus() == PluginResult.Status.ERROR) {
                    JointLoginManager.this.postStatus(STATE_ERROR);
                } else {
                    JointLoginManager.this.postStatus(1);
                }
            } else {
                // A successful result must carry a HashMap as its raw message, or this cast fails.
                HashMap rawMessage = (HashMap)pluginResult.getRawMessage();
                // A ledou login already carries the account JSON and session ids, so no token
                // request is made; LoginResultPoster builds the result from this map without
                // calling saveSession or notifying listeners.
                if (rawMessage.containsKey("loginType") && "ledou".equals(rawMessage.get("loginType"))) {
                    CharSequence charSequence = (CharSequence)rawMessage.get("account");
                    if (SkynetConfig.DEBUG_VERSION && charSequence != null) {
                        Log.d("LoginChoose", charSequence.toString());
                    }
                    JointLoginManager.this.session.parseAccount((String)rawMessage.get("account"));
                    JointLoginManager.this.session.setTokenReady(true);
                    JointLoginManager.this.postLoginResult(rawMessage);
                } else {
                    // Social logins continue from here: the SNS info is stored on ApiPlugin, and
                    // its id selects tokens saved by an earlier OauthIdsCallback.
                    JointLoginManager.this.loadingView.dismiss();
                    final String message = pluginResult.getMessage();
                    CharSequence charSequence = "msg:" + message;
                    if (SkynetConfig.DEBUG_VERSION && charSequence != null) {
                        Log.d("LoginChoose", charSequence.toString());
                    }
                    ApiPlugin.getInstance().setSnsLoginInfo(message);
                    Map map = ApiPlugin.getInstance().getSnsLoginInfo();
                    // Without an SNS id there is no key to look up stored tokens, so new ones are
                    // requested.
                    if (map == null || !map.containsKey("id")) {
                        JointLoginManager.this.requestLoginIds(message);
                        return;
                    }
                    String snsId = (String)map.get("id");
                    Map<String, String> storedAccount = SocialAccountStore.getInstance(JointLoginManager.this.activity).loadAccount(snsId);
                    if (storedAccount != null) {
                        String token = storedAccount.get("token");
                        String secret = storedAccount.get("secret");
                        // stored tokens were rejected: fall back to a fresh OAuth request
                        JointLoginManager.this.loginWithTokens(token, secret, new PluginResultHandler(){

                            @Override
                            public void onHandlePluginResult(PluginResult pluginResult) {
                                if (pluginResult.getStatus() == PluginResult.Status.ERROR) {
                                    JointLoginManager.this.requestLoginIds(message);
                                }
                            }
                        });
                        return;
                    }
                    // No tokens are stored for this id, so they are requested, and
                    // OauthIdsCallback saves them for the next login.
                    JointLoginManager.this.requestLoginIds(message);
                }
            }
        }
    };

}
