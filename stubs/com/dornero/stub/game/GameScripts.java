// Stand-in for the game's own scripts (Unity C#, which reach the SDK through the engine's Java
// bridge): calls Skynet as the game does and prints what the SDK answers.
package com.dornero.stub.game;

import com.dornero.android.Skynet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameScripts {
    /** What the SDK has answered so far, in order. */
    public static final List<String> answers = new CopyOnWriteArrayList<String>();

    /** The scripts' start, before the launcher activity initialises the SDK. */
    public static void awake() {
        Skynet.setInitListener(new Skynet.InitListener() {
            @Override
            public void onSuccess() {
                answer("init: onSuccess");
            }

            @Override
            public void onError(String message) {
                answer("init: onError " + message);
            }
        });
    }

    private static void answer(String answer) {
        System.out.println("[game] SDK answered " + answer);
        answers.add(answer);
    }
}
