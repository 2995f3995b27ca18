package com.dornero.android.user.impl;

import android.content.Context;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseParser;
import com.s1.lib.internal.ServerError;
import com.s1.lib.net.HttpResponse;
import com.dornero.android.user.bean.Player;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Resends the cached game info in trace_current_time_properties for the current user and removes
 * it once the upload succeeds.
 */
final class UploadCachedTraceTask implements Runnable {
    final UserPlugin plugin;

    UploadCachedTraceTask(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void run() {
        HashMap hashmap1;
        FileOutputStream fileoutputstream;
        try {
            // The file maps a user id to a params map. A missing file throws, and the task then
            // ends silently outside debug builds.
            hashmap1 = (HashMap) plugin.unSerializable(plugin.appContext.openFileInput("trace_current_time_properties"));
            if (hashmap1 != null && hashmap1.size() > 0) {
                String s;
                // With no current player the stored user id is used, and an id of "default" means
                // there is nothing to upload.
                if (plugin.getCurrentPlayer() == null) {
                    s = plugin.userHelper.getUserId();
                    String s1 = "default";
                    if (s.equals(s1)) {
                        return;
                    }
                } else {

                    Player player = (Player) plugin.getCurrentPlayer().asObject(Player.class);
                    s = player.id;
                }

                if (s != null) {
                    // Only this user's entry is sent; entries for other ids stay in the file.
                    HashMap hashmap2 = (HashMap) hashmap1.get(s);
                    if (hashmap2 != null && hashmap2.size() != 0) {
                        HttpResponse httpresponse = HttpRequest.executeRequest("POST", "players/add_gen_gameinfo", hashmap2, 4353);
                        Object obj = (new ResponseParser(httpresponse)).parse(null);
                        Class<ServerError> class1 = ServerError.class;
                        // On success the entry is dropped and the whole map rewritten. Mode 0
                        // (MODE_PRIVATE) replaces the file contents. On failure the entry stays
                        // for a later run.
                        if (!class1.isInstance(obj)) {
                            hashmap1.remove(s);
                            try {
                                Context context = plugin.appContext;
                                String s2 = "trace_current_time_properties";
                                int i = 0;
                                fileoutputstream = context.openFileOutput(s2, i);
                                plugin.serializable(fileoutputstream, hashmap1);
                            }
                            catch (FileNotFoundException filenotfoundexception1) {
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
            if (SkynetConfig.DEBUG_VERSION) {
                exception.printStackTrace();
            }
        }
    }
}
