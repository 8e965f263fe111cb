/*
 * Runs the login screen against the stub server: a phone login must return the user, store it and
 * sign it into chat; bad input must give one toast per case and no dialog; refusals must leave
 * App.currentUser null; a repeated QQ login must find its account and WeChat must get another. The
 * helpers and the server field are inherited from AppTestBase.
 */
package com.lansanex.player.ui.activity;

import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lansanex.player.App;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.utils.SystemSharePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTestBase {

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        User user = login("13800000003", "abc123");
        assertEquals("13800000003", user.getPhone());
        assertEquals(user.getToken(), new Gson().fromJson(SystemSharePreference.getInstance().getString("user", ""), User.class).getToken());
        // The chat sign-in is awaited rather than asserted, since it need not have finished when
        // login returns.
        waitFor("the chat login", () -> "13800000003".equals(EMChatManager.getInstance().getCurrentUser()));
    }

    @Test
    public void badInputGivesItsToastInOrderAndNoRequest() {
        LoginActivity login = launch(LoginActivity.class);
        // Each row is phone, password, expected toast, and the order shows which check wins:
        // {"1380000000", "123"} is wrong in both fields yet gets the phone message, so the phone
        // is judged before the password, and empty fields are judged before any format.
        String[][] cases = {
                {"", "", login.getString(R.string.string_please_inputuserpsd)},
                {"", "123456", login.getString(R.string.string_please_inputuser)},
                {"13800000001", "", login.getString(R.string.string_please_inputpsd)},
                {"12800000001", "123456", login.getString(R.string.string_please_input_right_user)},
                {"1380000000", "123", login.getString(R.string.string_please_input_right_user)},
                {"13800000001", "12345", login.getString(R.string.string_please_input_right_psd)},
                {"13800000001", "1234567890123", login.getString(R.string.string_please_input_right_psd)}};
        for (String[] c : cases) {
            type(login, R.id.login_phone, c[0]);
            type(login, R.id.login_password, c[1]);
            login.findViewById(R.id.btn_login).performClick();
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        // Draining the main looper first lets any posted dialog appear, so a null latest dialog
        // means none of the clicks opened one.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theServersRefusalIsShownAndLoginStays() throws Exception {
        refused("13800000001", "654321", "密码错误");
        refused("13700000000", "123456", "该账号不存在");
        assertNull(App.currentUser);
    }

    @Test
    public void qqAndWechatLoginMakeOrFindTheirAccount() throws Exception {
        // A second QQ login must return the same appUserId, so the server finds the account it
        // made the first time instead of making another.
        User qq = otherLogin(R.id.qq_login);
        assertEquals(qq.getAppUserId(), otherLogin(R.id.qq_login).getAppUserId());
        User wechat = otherLogin(R.id.weixin_login);
        assertNotEquals(qq.getAppUserId(), wechat.getAppUserId());
        assertEquals("1", storedUser(qq.getOtherToken()).get("otherType").getAsString());
        assertEquals("0", storedUser(wechat.getOtherToken()).get("otherType").getAsString());
    }

    /** The account as the server stores it, found by its third-party token. */
    @SuppressWarnings("unchecked")
    private static JsonObject storedUser(String otherToken) throws Exception {
        // The server's tables field is read by reflection with access forced, so renaming or
        // retyping it breaks this lookup at run time.
        Field tables = StubServer.class.getDeclaredField("tables");
        tables.setAccessible(true);
        for (JsonObject u : ((Map<String, List<JsonObject>>) tables.get(server)).get("users")) {
            if (u.has("otherToken") && otherToken.equals(u.get("otherToken").getAsString())) return u;
        }
        // No matching row gives null, and the callers then fail with a NullPointerException
        // instead of an assertion message.
        return null;
    }
}
