/*
 * Pins CheckUtil's input rules: which phone numbers pass, which toast checkPhone and checkPassword
 * raise for each refusal, and that the login password check looks only at length. Toasts are read
 * back through the inherited toast() helper.
 */
package com.lansanex.player.utils;

import com.lansanex.player.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckUtilTest extends AppTestBase {

    @Test
    public void phoneRule() {
        for (String ok : new String[]{"13800000001", "14912345678", "18999999999"}) {
            assertTrue(ok, CheckUtil.checkUserName(ok));
        }
        // Wrong prefix, ten or twelve digits, a letter, empty and null must all be refused, null
        // without throwing.
        for (String bad : new String[]{"12800000001", "19800000001", "23800000001", "1380000000", "138000000012", "1380000000a", "", null}) {
            assertFalse(bad, CheckUtil.checkUserName(bad));
        }
        assertFalse(CheckUtil.checkPhone(""));
        assertEquals("请输入手机号码", toast());
        assertFalse(CheckUtil.checkPhone("12800000001"));
        assertEquals("请输入正确的手机号码", toast());
        assertTrue(CheckUtil.checkPhone("13800000001"));
    }

    @Test
    public void newPasswordPairRule() {
        // Format is judged before the pair is compared: "abc 12" gets the format message, not the
        // mismatch one; an empty entry on either side gets its own message first.
        String[][] refused = {
                {"abc12!", "abc12!", "请输入输入6-12位数字或字母组合密码"},
                {"abc123", "abc 12", "请输入输入6-12位数字或字母组合密码"},
                {"abc12", "abc12", "请输入输入6-12位数字或字母组合密码"},
                {"abc1234567890", "abc1234567890", "请输入输入6-12位数字或字母组合密码"},
                {"abc123", "abc124", "两次密码输入不一致"},
                {"abc123", "", "请输入新密码"},
                {"", "abc123", "请输入新密码"}};
        for (String[] c : refused) {
            assertFalse(c[0] + "/" + c[1], CheckUtil.checkPassword(c[0], c[1]));
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        assertTrue(CheckUtil.checkPassword("abc123", "abc123"));
        assertTrue(CheckUtil.checkPassword("ABCdef123456", "ABCdef123456"));
    }

    @Test
    public void loginPasswordLengthRule() {
        assertFalse(CheckUtil.checkUserPassword(""));
        assertFalse(CheckUtil.checkUserPassword("12345"));
        assertTrue(CheckUtil.checkUserPassword("123456"));
        // Twelve characters with "!" pass here though checkPassword refuses "abc12!", so this
        // check covers length 6 to 12 only.
        assertTrue(CheckUtil.checkUserPassword("12345678901!"));
        assertFalse(CheckUtil.checkUserPassword("1234567890123"));
    }
}
