/*
 * Covers account flows against the test server: registering with an SMS code, refusing a taken
 * phone or a wrong code, resetting and changing a password, binding QQ in settings, logging out,
 * and binding a phone to a QQ login. Helpers fill the register, password change and phone binding
 * forms. SMS codes come from smsCode, and outcomes are checked through login, refused and
 * otherLogin. Each QQ test first removes any stored QQ account so that an earlier login cannot
 * carry over.
 */
package com.lansanex.player.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;
import com.lansanex.player.App;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.utils.SystemSharePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    @Test
    public void registerWithAnSmsCodeThenLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.toolbar_right_text).performClick();
        Activity register = follow(login);
        String phone = newPhone();
        fillInRegister(register, phone, true);
        // What is typed while the code is checked is not what gets registered.
        ((EditText) register.findViewById(R.id.et_phone)).setText(newPhone());
        ((EditText) register.findViewById(R.id.password_confirm)).setText("zzz999");
        waitFor("the registration", register::isFinishing);
        assertEquals("注册成功", toast());
        // The phone typed before the code was requested can log in with the password that was
        // registered.
        assertEquals(phone, login(phone, "abc123").getPhone());
    }

    @Test
    public void registerRefusesATakenPhoneBeforeAnyCodeAndAWrongCode() throws Exception {
        Activity register = launch(RegisterActivity.class);
        type(register, R.id.et_phone, "13800000002");
        register.findViewById(R.id.get_verifynumber).performClick();
        waitFor("the refusal", () -> "该手机号已注册".equals(toast()));
        // The absence of SMSSDK log lines shows that no code was requested for the taken phone.
        assertTrue(ShadowLog.getLogsForTag("SMSSDK").isEmpty());
        String phone = newPhone();
        fillInRegister(register, phone, false);
        waitFor("the code refusal", () -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        // The phone that got a wrong code was never registered.
        refused(phone, "abc123", "该账号不存在");
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
        String phone = register().getPhone();
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.find_password).performClick();
        Activity reset = follow(login);
        type(reset, R.id.et_phone, phone);
        reset.findViewById(R.id.get_verifynumber).performClick();
        type(reset, R.id.verify_number, smsCode(phone));
        type(reset, R.id.new_password, "xyz789");
        type(reset, R.id.password_confirm, "xyz789");
        reset.findViewById(R.id.btn_psw_reset).performClick();
        ((EditText) reset.findViewById(R.id.password_confirm)).setText("zzz999");
        waitFor("the reset", reset::isFinishing);
        login(phone, "xyz789");
        // The old password no longer works.
        refused(phone, PASSWORD, "密码错误");
    }

    @Test
    public void changeThePasswordInSettings() throws Exception {
        // App.currentUser is set directly instead of logging in through a screen.
        App.currentUser = register();
        String phone = App.currentUser.getPhone();
        Activity settings = launch(SettingsActivity.class);
        settings.findViewById(R.id.rl_psw).performClick();
        Activity edit = follow(settings);
        changePassword(edit, PASSWORD, "xyz789", "xyz789");
        waitFor("the change", edit::isFinishing);
        login(phone, "xyz789");
        refused(phone, PASSWORD, "密码错误");
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheNewPair() throws Exception {
        App.currentUser = register();
        String phone = App.currentUser.getPhone();
        Activity edit = launch(PswEditActivity.class);
        // The checks run in order. An empty old password and a mismatched new pair are refused
        // with immediate toasts, while a wrong old password is refused only after a wait.
        changePassword(edit, "", "xyz789", "xyz789");
        assertEquals("请输入旧密码", toast());
        changePassword(edit, PASSWORD, "xyz789", "xyz788");
        assertEquals("两次密码输入不一致", toast());
        changePassword(edit, "abc999", "xyz789", "xyz789");
        waitFor("the refusal", () -> "原密码错误".equals(toast()));
        assertFalse(edit.isFinishing());
        // The password is left unchanged.
        login(phone, PASSWORD);
    }

    @Test
    public void bindQQInSettingsThenLogOut() throws Exception {
        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
        App.currentUser = register();
        String phone = App.currentUser.getPhone();
        Activity settings = launch(SettingsActivity.class);
        View qq = settings.findViewById(R.id.iv_qq_bind);
        qq.performClick();
        waitFor("the binding", qq::isSelected);
        // Logging in through the QQ button afterwards gives back the same user.
        assertEquals(phone, otherLogin(R.id.qq_login).getPhone());
        settings.findViewById(R.id.exit).performClick();
        // Logging out leaves the "user" preference empty and no QQ token, and the home screen then
        // starts the login screen.
        assertEquals("", SystemSharePreference.getInstance().getString("user", null));
        assertNull(ShareSDK.getPlatform(QQ.NAME).getDb().getToken());
        Activity home = follow(settings);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindAPhoneToAQQAccountBySms() throws Exception {
        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
        otherLogin(R.id.qq_login);
        Activity info = launch(MyInfoActivity.class);
        info.findViewById(R.id.rl_phone).performClick();
        Activity bind = follow(info);
        String phone = newPhone();
        bindPhone(bind, phone);
        ((EditText) bind.findViewById(R.id.et_phone)).setText(newPhone());
        // The binding succeeded once the second layout shows; on a refusal the first layout stays
        // visible.
        waitFor("the binding", () -> bind.findViewById(R.id.seconed_layout).getVisibility() == View.VISIBLE);
        assertEquals(phone, new Gson().fromJson(SystemSharePreference.getInstance().getString("user", ""), User.class).getPhone());
    }

    @Test
    public void bindingRefusesWhatAnotherAccountHolds() throws Exception {
        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
        otherLogin(R.id.qq_login);
        Activity bind = launch(BindPhoneActivity.class);
        // This phone is already held by another account.
        bindPhone(bind, "13800000004");
        waitFor("the phone refusal", () -> "该手机号已被其他账号绑定".equals(toast()));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.first_layout).getVisibility());

        App.currentUser = register();
        Activity settings = launch(SettingsActivity.class);
        settings.findViewById(R.id.iv_qq_bind).performClick();
        // A newly registered user cannot bind the QQ account already tied to the earlier QQ login.
        waitFor("the QQ refusal", () -> "该第三方账号已绑定其他用户".equals(toast()));
        assertFalse(settings.findViewById(R.id.iv_qq_bind).isSelected());
    }

    private static void fillInRegister(Activity register, String phone, boolean rightCode) throws Exception {
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.get_verifynumber).performClick();
        String code = smsCode(phone);
        // A wrong code is the right code plus one, kept to four digits: "9999" becomes "0000" and
        // "0420" becomes "0421".
        type(register, R.id.verify_number, rightCode ? code : String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        type(register, R.id.register_password, "abc123");
        type(register, R.id.password_confirm, "abc123");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
    }

    private static void changePassword(Activity edit, String old, String password, String confirm) {
        type(edit, R.id.et_old_psw, old);
        type(edit, R.id.et_new_psw, password);
        type(edit, R.id.et_confirm_psw, confirm);
        edit.findViewById(R.id.reset_psw_finish).performClick();
    }

    private static void bindPhone(Activity bind, String phone) throws Exception {
        type(bind, R.id.et_phone, phone);
        bind.findViewById(R.id.get_verifynumber).performClick();
        type(bind, R.id.verify_number, smsCode(phone));
        bind.findViewById(R.id.next).performClick();
    }
}
