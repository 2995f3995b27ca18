/*
 * Builds the register screen inside a dialog supplied by the caller and wires each control to a
 * small listener that holds this panel. The listeners share state through its package-private
 * fields: activity, resourceManager and dialog for opening other screens, agreed from the
 * checkbox, passwordHidden for the eye toggle, and loginListener for submitting. init stores those
 * references and fetches the listener from the LoginDialogAction singleton, then calls bindViews,
 * which sets the layout and attaches the listeners.
 */
package com.dornero.android.user.uidispose;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.s1.lib.internal.ResourceManager;
import com.dornero.android.resource.ResourceUtil;
import com.dornero.android.user.util.DisplayHelper;
import com.dornero.android.user.impl.LoginDialogAction;
import com.dornero.android.user.impl.UserPlugin;

/**
 * 注册视图
 */
public final class RegisterPanel {
	private DisplayHelper displayHelper = null;
	Activity activity;
	ResourceManager resourceManager;
	/**
	 * Obtained in init from LoginDialogAction; RegisterSubmitClickListener sends the register
	 * action through it.
	 */
	LoginDialogAction.LoginDialogListener loginListener;
	/**
	 * Owned by the caller and reused: this panel replaces its content view, and the back and
	 * phone-register listeners pass it on to the next screen.
	 */
	Dialog dialog = null;
	private CheckBox checkBox;

	/**
	 * Stays false until the checkbox listener reports a change, so a submit before any tick is
	 * refused.
	 */
	Boolean agreed = false;
	/**
	 * True means the password is masked; PasswordToggleClickListener flips it together with the
	 * icon.
	 */
	Boolean passwordHidden = true;

	/**
	 * 初始化界面
	 */
	public void init(Activity activity, ResourceManager resourceManager, Dialog dialog) {
		// init must run before any listener fires, since they all read activity, resourceManager and
		// dialog through this panel.
		this.activity = activity;
		this.resourceManager = resourceManager;
		LoginDialogAction registerDialogAction = LoginDialogAction
                .getInstance(UserPlugin.getInstance());
        this.loginListener = registerDialogAction.getListener();
		// Stored before bindViews, which calls setContentView and findViewById on this dialog.
		this.dialog = dialog;
		bindViews();
	}

	private void bindViews() {
		// The layout must be set first, since every later findViewById lookup resolves an id from
		// dgc_user_register_panel inside this dialog.
		this.dialog.setContentView(ResourceUtil.getResourceId(this.activity.getPackageName(), "layout", "dgc_user_register_panel"));
		//同意按钮
        checkBox = this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id",
                "dgc_user_cb"));
        // Each listener gets this panel rather than copies of its fields, so it reads activity,
        // resourceManager, dialog and the flags at click time.
        checkBox.setOnCheckedChangeListener(new RegisterPanelCheckListener(this));
        
        //跳转用户协议
        TextView yhxy = (TextView) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_fwqy"));
        yhxy.setOnClickListener(new ServiceAgreementClickListener(this));
        //游戏规则
        TextView yxgz = (TextView) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_yxgz"));
        yxgz.setOnClickListener(new RegisterGameRulesClickListener(this));
        // 隐私条例
        TextView yslt = (TextView) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_ystl"));
        yslt.setOnClickListener(new RegisterPrivacyClickListener(this));
        //手机号快速注册
        Button quickrGameCoins = (Button) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_register_phonergc_but"));
        quickrGameCoins.setOnClickListener(new PhoneRegisterClickListener(this));
        //返回登录界面
        Button referBack = (Button) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_register_back_but"));
        referBack.setOnClickListener(new RegisterBackClickListener(this));
        //注册
        Button registerDgcGameCoins = (Button) this.dialog.findViewById(ResourceUtil
				.getResourceId(this.activity.getPackageName(), "id",
						"dgc_uregister_registerBut"));
        registerDgcGameCoins.setOnClickListener(new RegisterSubmitClickListener(this));
        //设置显示隐藏密码
        EditText regPassWord = (EditText) this.dialog.findViewById(ResourceUtil
				.getResourceId(this.activity.getPackageName(), "id",
						"dgc_uregister_password"));
        
        // The eye icon's listener also receives the icon and the password field, because it swaps
        // the icon image and the field's transformation directly.
        final ImageView seePassWordImg = (ImageView) (this.dialog
				.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(),
						"id", "dgc_uregister_sopwd")));
        seePassWordImg
				.setOnClickListener(new PasswordToggleClickListener(this, seePassWordImg, regPassWord));
	}
	
	/**
	 * 不重设布局，重新绑定视图各控件。
	 */
	private void rebindViews(){
        // Repeats the lookups of bindViews without setContentView, so it depends on the register
        // layout already being the dialog's content; each call attaches new listener objects.
        checkBox = this.dialog.findViewById(ResourceUtil.getResourceId(activity.getPackageName(), "id",
                "dgc_user_cb"));
        checkBox.setOnCheckedChangeListener(new RegisterPanelCheckListener(this));

        TextView yhxy = (TextView) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_fwqy"));
        yhxy.setOnClickListener(new ServiceAgreementClickListener(this));
        TextView yxgz = (TextView) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_yxgz"));
        yxgz.setOnClickListener(new RegisterGameRulesClickListener(this));
        TextView yslt = (TextView) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_ystl"));
        yslt.setOnClickListener(new RegisterPrivacyClickListener(this));
        Button quickrGameCoins = (Button) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_register_phonergc_but"));
        quickrGameCoins.setOnClickListener(new PhoneRegisterClickListener(this));
        Button referBack = (Button) this.dialog.findViewById(ResourceUtil.getResourceId(
        		this.activity.getPackageName(), "id", "dgc_user_register_back_but"));
        referBack.setOnClickListener(new RegisterBackClickListener(this));
        Button registerDgcGameCoins = (Button) this.dialog.findViewById(ResourceUtil
				.getResourceId(this.activity.getPackageName(), "id",
						"dgc_uregister_registerBut"));
        registerDgcGameCoins.setOnClickListener(new RegisterSubmitClickListener(this));
        EditText regPassWord = (EditText) this.dialog.findViewById(ResourceUtil
				.getResourceId(this.activity.getPackageName(), "id",
						"dgc_uregister_password"));
        final ImageView seePassWordImg = (ImageView) (this.dialog
				.findViewById(ResourceUtil.getResourceId(this.activity.getPackageName(),
						"id", "dgc_uregister_sopwd")));
        seePassWordImg
				.setOnClickListener(new PasswordToggleClickListener(this, seePassWordImg, regPassWord));
	}
}
