package com.dornero.android.online.service.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** The player's questions (QuestionListPanel) in a window of their own. */
public class ProblemDialog extends Dialog {

    public ProblemDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new QuestionListPanel(context));
    }
}
