/*
 * Drives a password-recovery screen based on a security question. setup fills a Dialog with the
 * panel layout and keeps its three text inputs. It also builds a popup ListView of questions from
 * the dgc_mb_question string array and attaches key, back, arrow, submit and dropdown listeners
 * that each receive this object. loadProtectInfo sends a GET to account/getProtectInfo for a
 * username and hands the result to a SecurityQuestionCallback, together with the typed question
 * and answer. submitSecurityQuestion sends the question and answer to accounts/security_question
 * with a SecurityAnswerCallback. Package-private fields such as questions, selectedIndex and
 * protectInfo stay reachable from those helpers.
 */
package com.dornero.android.user.uidispose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s1.lib.internal.BaseResponse;
import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResourceManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.util.DisplayHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class RetrievePasswordOtherUI {
    Activity activity;
    ResourceManager resourceManager;
    private LoginDialogAction.LoginDialogListener dialogListener;
    PopupWindow popupWindow;
    private DisplayHelper uiTool = null;
    Dialog dialog = null;
    private QuestionAdapter adapter = null;
    RelativeLayout rootLayout = null;
    ImageView arrowIcon = null;
    EditText questionInput = null;
    EditText answerInput = null;
    EditText userInput = null;
    /**
     * Filled by QuestionAdapter's constructor, so it is replaced each time an adapter is built;
     * the popup rows read their text from it.
     */
    List<String> questions = null;
    /**
     * Starts at -1, which lies outside the 0-based row range.
     */
    int selectedIndex = -1;
    ProtectInfo protectInfo = null;
    String tag = "RetrievePasswordOtherUI";

    /**
     * Must run before anything else uses this object, because it fills every view field, builds
     * the question popup and wires all listeners. The content view is set on dialog, replacing any
     * earlier content.
     */
    public final void setup(Activity activity, ResourceManager resourceManager, Dialog dialog) {
        this.activity = activity;
        this.resourceManager = resourceManager;
        this.dialogListener = LoginDialogAction.getInstance(UserPlugin.getInstance()).getListener();
        this.dialog = dialog;
        this.uiTool = new DisplayHelper(activity, UserPlugin.getInstance());
        this.dialog.setContentView(ResourceUtil.getResourceId(activity.getPackageName(), "layout", "dgc_retrieve_password_other_panel"));
        this.questionInput = (EditText) this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id", "dgc_rpop_qes"));
        this.answerInput = (EditText) this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id", "dgc_rpop_da"));
        this.userInput = (EditText) this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id", "dgc_rpop_user"));
        // The adapter must exist before the ListView and popup are built, because the popup height
        // below depends on its row count.
        this.adapter = new QuestionAdapter();
        ListView v = new ListView(this.activity);
        v.setBackgroundColor(Color.TRANSPARENT);
        v.setDivider(null);
        v.setCacheColorHint(Color.TRANSPARENT);
        v.setOnItemClickListener(new RetrievePasswordOtherDropdownListener(this));
        v.setAdapter(this.adapter);
        // Popup width is the display width minus 25 scaled units on each side; for example, 1080 -
        // 2 * 50 = 980 pixels when toPixels(25) returns 50.
        int w = this.activity.getWindowManager().getDefaultDisplay().getWidth() - (this.uiTool.toPixels(25.0f) * 2);
        // With 4 or more questions the popup is capped at 300 pixels tall so the list scrolls;
        // otherwise -2 (WRAP_CONTENT) fits the rows.
        if (this.adapter.getCount() >= 4) {
            this.popupWindow = new PopupWindow(v, w, 300, true);
        } else {
            this.popupWindow = new PopupWindow(v, w, -2, true);
        }
        // Being focusable and outside-touchable, with a background drawable set, lets an outside
        // touch or the back key dismiss the popup, which then fires the dismiss listener.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(resourceManager.getDrawable("dgc_drop_bg.9.png"));
        this.rootLayout = (RelativeLayout) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_rpop_layout"));
        // Runs RetrievePasswordPopupWidthTask 100 ms later on the calling thread's looper; new
        // Handler() requires that thread to have a Looper, as the UI thread does.
        new Handler().postDelayed(new RetrievePasswordPopupWidthTask(this), 100L);
        this.popupWindow.setOnDismissListener(new RetrievePasswordPopupDismissListener(this));
        this.dialog.setOnKeyListener(new RetrievePasswordOtherKeyListener(this));
        ((Button) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_rpop_back"))).setOnClickListener(new RetrievePasswordOtherBackListener(this));
        this.arrowIcon = (ImageView) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_rpop_xl"));
        this.arrowIcon.setOnClickListener(new RetrievePasswordOtherArrowListener(this));
        ((Button) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_rpop_qd1"))).setOnClickListener(new RetrievePasswordOtherSubmitListener(this));
    }

    /**
     * Repeats the listener wiring at the end of setup. Calling it replaces those listeners with
     * fresh instances and looks up arrowIcon again.
     */
    private void bindListeners() {
        this.dialog.setOnKeyListener(new RetrievePasswordOtherKeyListener(this));
        ((Button) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_rpop_back"))).setOnClickListener(new RetrievePasswordOtherBackListener(this));
        this.arrowIcon = (ImageView) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_rpop_xl"));
        this.arrowIcon.setOnClickListener(new RetrievePasswordOtherArrowListener(this));
        ((Button) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_rpop_qd1"))).setOnClickListener(new RetrievePasswordOtherSubmitListener(this));
    }

    class ProtectInfo extends BaseResponse {
        public String mobile;
        public String security_question;

        private ProtectInfo() {
        }
    }

    /**
     * Sends name=username as a GET to account/getProtectInfo. The response is parsed into
     * ProtectInfo and passed, with username, question and answer, to a SecurityQuestionCallback.
     */
    void loadProtectInfo(String username, String question, String answer) {
        HashMap params = new HashMap<>();
        params.put("name", username);
        HttpRequest.request("GET", "account/getProtectInfo", params, 257, ProtectInfo.class, new SecurityQuestionCallback(this, username, question, answer));
    }

    /**
     * Posts step 4, the question, the answer, the name and type "mb" to
     * accounts/security_question, with no response class, and reports the outcome to a
     * SecurityAnswerCallback that holds username.
     */
    public final void submitSecurityQuestion(String username, String question, String answer, String mobile) {
        HashMap params = new HashMap<>();
        params.put("step", "4");
        params.put("security_question", question);
        params.put("security_answer", answer);
        params.put("name", username);
        params.put("type", "mb");
        HttpRequest.request("POST", "accounts/security_question", params, 4352, null, new SecurityAnswerCallback(this, username));
    }

    @SuppressLint("NewApi")
    private void buildPopup() {
        this.adapter = new QuestionAdapter();
        ListView v = new ListView(this.activity);
        v.setBackgroundColor(Color.TRANSPARENT);
        v.setDivider(null);
        v.setCacheColorHint(Color.TRANSPARENT);
        v.setOnItemClickListener(new RetrievePasswordOtherDropdownListener(this));
        v.setAdapter(this.adapter);
        int w = this.activity.getWindowManager().getDefaultDisplay().getWidth() - (this.uiTool.toPixels(25.0f) * 2);
        if (this.adapter.getCount() >= 4) {
            this.popupWindow = new PopupWindow(v, w, 300, true);
        } else {
            this.popupWindow = new PopupWindow(v, w, -2, true);
        }
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(this.resourceManager.getDrawable("dgc_drop_bg.9.png"));
        this.rootLayout = (RelativeLayout) this.dialog.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(), "id", "dgc_rpop_layout"));
        new Handler().postDelayed(new RetrievePasswordPopupWidthTask(this), 100L);
        this.popupWindow.setOnDismissListener(new RetrievePasswordPopupDismissListener(this));
    }

    /**
     * Adapter over the questions list. Each row's item and id are simply its position, and the row
     * text is read from questions.
     */
    final class QuestionAdapter extends BaseAdapter {

        public QuestionAdapter() {
            // The constructor resets the outer questions list, so every new adapter starts again
            // from the resource array.
            RetrievePasswordOtherUI.this.questions = new LinkedList();
            String[] questions = RetrievePasswordOtherUI.this.activity.getResources().getStringArray(ResourceUtil.getResourceId(RetrievePasswordOtherUI.this.activity.getPackageName(), "array", "dgc_mb_question"));
            // A null or empty array leaves questions empty, so getCount returns 0 and the popup
            // uses WRAP_CONTENT height.
            if (questions != null && questions.length != 0) {
                for (int i = 0; i < questions.length; i++) {
                    RetrievePasswordOtherUI.this.questions.add(questions[i]);
                }
            }
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            return RetrievePasswordOtherUI.this.questions.size();
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            // Returns the boxed position, for example 2 for the third row, rather than the
            // question string.
            return Integer.valueOf(position);
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            return position;
        }

        @Override // android.widget.Adapter
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and only a null convertView inflates
            // pop_listitem_view; the text is set on every call.
            if (convertView == null) {
                convertView = View.inflate(RetrievePasswordOtherUI.this.activity, ResourceUtil.getResourceId(RetrievePasswordOtherUI.this.activity.getPackageName(), "layout", "pop_listitem_view"), null);
            }
            ((TextView) convertView.findViewById(ResourceUtil.getResourceId(RetrievePasswordOtherUI.this.activity.getPackageName(), "id", "dgc_poplistitem_text"))).setText(RetrievePasswordOtherUI.this.questions.get(position));
            return convertView;
        }
    }
}
