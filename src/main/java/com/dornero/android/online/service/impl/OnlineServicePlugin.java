/*
 * Acts as the single shared entry point for the online customer-service feature: it loads UI
 * resources, converts design sizes to device pixels, opens OnlineServiceActivity and sends the
 * service requests. Each asynchronous request gets its own callback object. That object hands the
 * answer back to the caller's PluginResultHandler or, for the accelerate request, sets
 * showAccelerate and may open a dialog. showOnlineService captures gameId and playId for the
 * getters. onInitialize must run before any resource lookup, because resourceManager is null until
 * then.
 */
package com.dornero.android.online.service.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResourceManager;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.net.HttpResponse;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.OnlineServiceInterface;
import com.dornero.android.online.service.ui.OnlineServiceActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OnlineServicePlugin extends Plugin implements OnlineServiceInterface {

    public static final float UI_DESIGN_DENSITY = 1.5f;
    private final static OnlineServicePlugin instance = new OnlineServicePlugin();

    /**
     * UI资源管理器
     */
    ResourceManager resourceManager;
    public static final ExecutorService ES = Executors.newFixedThreadPool(5);
    private String gameId;
    private String playId;
    /**
     * Static time of the last accepted showOnlineService call in milliseconds, used to drop
     * repeated taps.
     */
    private static long lastShowTime = 0;

    /**
     * Written by AccelerateCallback when an accelerate response is parsed; false until then.
     */
    boolean showAccelerate ;//一键加速，是否显示

    private OnlineServicePlugin() {

    }

    public static OnlineServicePlugin getInstance() {
        return instance;
    }

    @Override
    public void onInitialize(Context context) {
        resourceManager = new ResourceManager(context);
        resourceManager.registerResource("skynet/usersetting", "color", "colors.xml");
        resourceManager.registerDrawables("skynet/usersetting", new String[]{"drawable"});
        resourceManager.registerValues("skynet/usersetting", "string", new String[]{"values.xml"});
        resourceManager.load();
    }

    /**
     * 将设计稿中的像素值转化为当前手机的像素值
     *
     * @return 当前手机上对应的尺寸
     */
    public int fitToUI(float organicLength) {
        // Scales by the screen density and adds 0.5 before the int cast, which rounds to the
        // nearest pixel: 10.3 at density 2.0 gives 20.6 + 0.5 = 21.1, cast to 21.
        return (int) (organicLength
                * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public int fitToImage(float imageSizeInDesign) {
        // Treats the design size as drawn at density 1.5, so it divides by that first and then
        // scales to the device: 30 on a density 3.0 screen gives 30 / 1.5 * 3.0 + 0.5 = 60.5, cast
        // to 60.
        return (int) (imageSizeInDesign
                / UI_DESIGN_DENSITY
                * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void showOnlineService() {
        long cur = System.currentTimeMillis();
        // Calls within 500 ms of the last accepted one are ignored, so a double tap opens the
        // screen once.
        if (cur - lastShowTime < 500) {
            return;
        }

        // Stamped before the login check, so a tap that only produced the not-logged-in toast also
        // blocks the next 500 ms.
        lastShowTime = cur;

        gameId = (String) SkynetCache.get().get("gameid");
        playId = (String) SkynetCache.get().get("userid");

        // Only a missing user id stops the screen; a null game id is passed through.
        if (playId == null) {
            makeToast(getString("dgc_tip_not_login"));
            return;
        }


        Intent intent = new Intent(getApplicationContext(), OnlineServiceActivity.class);
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    @Override
    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /**
     * Both ids hold what the last showOnlineService call read from the cache, and are null before
     * the first call.
     */
    public String getGameId() {
        return gameId;
    }


    public String getPlayId() {
        return playId;
    }

    @Override
    public Drawable getDrawable(String drawableId) {
        return resourceManager.getDrawable(drawableId);
    }

    @Override
    public String getString(String stringId) {
        return resourceManager.getString(stringId);
    }

    public int getColor(String colorId) {
        return resourceManager.getColor(colorId);
    }

    @Override
    public void submitIssue(Activity context, int qustype, String desc, PluginResultHandler pluginResultHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("s_type", qustype);
        params.put("content", desc);
        // The matching callback receives the reply and forwards it to pluginResultHandler; the
        // three requests below follow the same pattern.
        HttpRequest.request("POST", "cservice/issue", params, 4353, null, new SubmitIssueCallback(this, pluginResultHandler));
    }

    @Override
    public void appendIssue(Activity context, String issueId, String desc, PluginResultHandler pluginResultHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("si_id", issueId);
        params.put("content", desc);
        HttpRequest.request("POST", "cservice/reply", params, 4353, null, new AppendIssueCallback(this, pluginResultHandler));
    }

    @Override
    public void getIssueList(int page, int pageSize, PluginResultHandler pluginResultHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("pagesize", pageSize);
        HttpRequest.request("GET", "cservice/issue_list", params, 4353, null, new IssueListCallback(this, pluginResultHandler));
    }

    @Override
    public void getIssueDetail(String issueId, PluginResultHandler pluginResultHandler) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("si_id", issueId);
        HttpRequest.request("GET", "cservice/issue_detail", params, 4353, null, new IssueDetailCallback(this, pluginResultHandler));
    }
    @Override
    public void runAccelerateByService(final Activity context) {
            Map<String, Object> params = new HashMap<String, Object>();
            String consumerKey = SkynetCache.get().getConsumerKey();
            String sdkVersion = SkynetCache.get().getSdkVersion();

            params.put("consumer_id", consumerKey);
            params.put("sdk_version", sdkVersion);
            // AccelerateCallback receives the response, sets showAccelerate and may show the
            // accelerate dialog on the given activity.
            HttpRequest.request("GET", "service/accelerate", params, 4353, null, new AccelerateCallback(this, context));

    }
    public boolean getShowAccelerate(){
        return showAccelerate;
    }

    /**
     * How many of the player's issues have answers he has not read (cservice/unread_count).
     * Sends on the calling thread.
     */
    public int getUnReadMessageCount(Context context) throws JSONException {
        HttpResponse response = HttpRequest.executeRequest("GET", "cservice/unread_count", new HashMap<String, Object>(), 4353);
        // A malformed body throws JSONException from the constructor, and so do getJSONObject and
        // getInt when "result" or "count" is absent or has the wrong type.
        return new JSONObject(response.body).getJSONObject("result").getInt("count");
    }
}
