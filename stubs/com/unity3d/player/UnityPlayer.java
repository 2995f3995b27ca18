// Stand-in for Unity's player view (com.unity3d.player.UnityPlayer from the editor's classes.jar,
// not on Maven Central): the engine's screen. Here a plain view with a label in place of the
// rendered game; pause/resume/quit only record the player's state. currentActivity is the
// activity the game's scripts reach the Java side through.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    private final TextView label;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
        setBackgroundColor(Color.rgb(20, 40, 70));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        resume();
    }

    public void pause() {
        label.setText("Unity player (stand-in): paused");
    }

    public void resume() {
        label.setText("Unity player (stand-in): running");
    }

    public void quit() {
        label.setText("Unity player (stand-in): quit");
    }
}
