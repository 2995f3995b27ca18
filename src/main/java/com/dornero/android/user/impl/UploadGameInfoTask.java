/*
 * Posts one set of game info params to players/add_gen_gameinfo. An exception, for example from
 * the network call, is printed only in debug builds and leaves the params unsaved, unlike a
 * ServerError reply.
 */
package com.dornero.android.user.impl;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseParser;
import com.s1.lib.internal.ServerError;
import com.s1.lib.net.HttpResponse;

import java.util.HashMap;

final class UploadGameInfoTask implements Runnable {
    final UserPlugin plugin;
    final HashMap params;

    UploadGameInfoTask(UserPlugin userplugin, HashMap hashmap) {
        this.plugin = userplugin;
        this.params = hashmap;
    }

    @Override
    public final void run() {
        HttpResponse httpresponse;
        Object obj;
        try {
            httpresponse = HttpRequest.executeRequest("POST", "players/add_gen_gameinfo", params, 4353);
            obj = (new ResponseParser(httpresponse)).parse(null);
            // A failed upload is stored locally so it can be sent again later.
            if(obj instanceof ServerError) {
                plugin.writeTraceCurrentTimeProperties(params);
            }
        }
        catch(Exception exception) {
            if(SkynetConfig.DEBUG_VERSION) {
                exception.printStackTrace();
            }
        }
    }
}
