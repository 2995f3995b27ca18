/*
 * Builds a form on AccountFrameDialog with two password fields and a confirm button whose click
 * runs submit(). submit() checks both fields locally and sends them. On success it stores the new
 * password through the plugin's user helper and closes the dialog. On failure the dialog stays
 * open and shows the server's message.
 */
package com.dornero.android.user.ui;

import android.app.Activity;
import android.widget.Toast;

import com.s1.lib.internal.HttpRequest;
import com.s1.lib.internal.ResponseCallback;
import com.s1.lib.internal.ServerError;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.widget.ClearableEditText;

import java.util.HashMap;

/**
 * Modify password (showModifyPwdPage, message 8194): the current password and a new one of 6 to
 * 12 characters go to accounts/updatePassword for the account logged in; the new one is then saved
 * for the account, as after a password retrieval.
 */
public class UserCenterDialog extends AccountFrameDialog {

    final ClearableEditText oldPasswordInput;
    final ClearableEditText newPasswordInput;

    public UserCenterDialog(Activity activity, UserPlugin plugin) {
        super(activity, plugin, plugin.getString("title_modify_pwd"));
        oldPasswordInput = addPasswordField(plugin.getString("title_old_pwd"));
        newPasswordInput = addPasswordField(plugin.getString("title_new_pwd"));
        addButton(plugin.getString("chat_btn_sure"), view -> submit());
    }

    private void submit() {
        String oldPassword = oldPasswordInput.getText().toString().trim();
        final String password = newPasswordInput.getText().toString().trim();
        // Both values are trimmed first, so a field holding only spaces counts as empty; the old
        // password is checked only for emptiness.
        if (oldPassword.length() == 0) {
            Toast.makeText(activity, plugin.getString("dgc_old_pwd_empty"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is counted after trimming, so "  abc12  " has 5 characters and is refused before
        // any request is made.
        if (password.length() < 6 || password.length() > 12) {
            Toast.makeText(activity, ResourceUtil.getIdentifier(activity.getPackageName(), "string",
                    "dgc_string_modify_pwd_gz"), Toast.LENGTH_SHORT).show();
            return;
        }
        // name and password are final because the callback below reads them after the request
        // returns.
        final String name = plugin.getAccount().player.nickname;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("old_password", oldPassword);
        params.put("password", password);
        HttpRequest.request("POST", "accounts/updatePassword", params, 4353, null,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Toast.makeText(activity, ResourceUtil.getIdentifier(activity.getPackageName(),
                                "string", "dgc_string_modify_pwd_success"), Toast.LENGTH_SHORT).show();
                        // The password is saved only after the server accepts it. A failure leaves
                        // the fields as typed, so the user can retry.
                        plugin.getUserHelper().savePassword(name, password);
                        dismiss();
                    }

                    @Override
                    public void onFailure(ServerError error) {
                        Toast.makeText(activity, error.err_detail, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
