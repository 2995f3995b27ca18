/*
 * Resends stored game info. It reads a map serialised in the private file
 * trace_current_time_properties, keyed by user id, and posts the current user's entry to
 * players/add_gen_gameinfo. On success it removes that entry and rewrites the file. The user id
 * comes from the current player if one is set, otherwise from userHelper. Any exception, including
 * a missing file, ends the run and is printed only in debug builds.
 */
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

final class UploadCachedTraceTask implements Runnable {
    final UserPlugin plugin;

    UploadCachedTraceTask(UserPlugin userplugin) {
        this.plugin = userplugin;
    }

    @Override
    public final void run() {
        HashMap traces;
        FileOutputStream fileoutputstream;
        try {
            traces = (HashMap) plugin.unSerializable(plugin.appContext.openFileInput("trace_current_time_properties"));
            if (traces != null && traces.size() > 0) {
                String userId;
                if (plugin.getCurrentPlayer() == null) {
                    userId = plugin.userHelper.getUserId();
                    // A stored id equal to "default" ends the run without sending anything.
                    if (userId.equals("default")) {
                        return;
                    }
                } else {

                    Player player = (Player) plugin.getCurrentPlayer().asObject(Player.class);
                    userId = player.id;
                }

                if (userId != null) {
                    // Only the current user's entry is sent; entries for other users stay in the
                    // file. For example, with current user u1 and a map holding u1 and u2, u1's
                    // params are posted and, on success, a map holding only u2 is written back.
                    HashMap params = (HashMap) traces.get(userId);
                    if (params != null && params.size() != 0) {
                        HttpResponse httpresponse = HttpRequest.executeRequest("POST", "players/add_gen_gameinfo", params, 4353);
                        Object obj = (new ResponseParser(httpresponse)).parse(null);
                        // On a ServerError the file is left unchanged, so the same entry is tried
                        // again on a later run.
                        if (!(obj instanceof ServerError)) {
                            traces.remove(userId);
                            try {
                                // MODE_PRIVATE replaces the file's contents with the reduced map
                                // rather than appending.
                                fileoutputstream = plugin.appContext.openFileOutput("trace_current_time_properties", Context.MODE_PRIVATE);
                                plugin.serializable(fileoutputstream, traces);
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
