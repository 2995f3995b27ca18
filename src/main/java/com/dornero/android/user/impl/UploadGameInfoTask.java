package com.dornero.android.user.impl;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseParser;
import com.s1.lib.internal.ServerError;
import com.s1.lib.net.HttpResponse;

import java.util.HashMap;

/**
 * Uploads game info to players/add_gen_gameinfo, keeping the params only when the server replies
 * with a ServerError.
 */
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
        // An exception thrown by the request is only printed in debug builds, and the params are
        // not stored.
        try {
            String s = "POST";
            String s2 = "players/add_gen_gameinfo";
            int i = 4353;
            httpresponse = HttpRequest.executeRequest(s, s2, params, i);
            obj = (new ResponseParser(httpresponse)).parse(null);
            Class<ServerError> class1 = ServerError.class;
            // A failed upload is stored locally so it can be sent again later.
            if(class1.isInstance(obj)) {
                HashMap hashmap = params;
                plugin.writeTraceCurrentTimeProperties(hashmap);
            }
        }
        catch(Exception exception) {
            if(SkynetConfig.DEBUG_VERSION) {
                exception.printStackTrace();
            }
        }
    }
}
