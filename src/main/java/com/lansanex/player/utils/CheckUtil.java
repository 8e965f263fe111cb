/*
 * Validates user input for phone numbers, digit strings, passwords and 18-character ID numbers
 * with regular expressions and length bounds. The checkPhone and checkPassword methods show a
 * toast through CommonUtils for the first failing rule and return false, while the other checks
 * return a plain boolean without any message.
 */
package com.lansanex.player.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验
 */

public class CheckUtil {

    private static final int USER_PASSWORD_LEN_MAX = 12;
    private static final int USER_PASSWORD_LEN_MIN = 6;

    /**
     * 检查输入的手机号是否合法
     *
     * @param phoneNum 输入的手机号
     * @return 是否合法
     */
    public static boolean checkPhoneNum(String phoneNum) {
        // Eleven digits total, first digit 1, second 3 to 8.
        String regex = "^[1][345678][0-9]{9}$"; //验证手机号
        Pattern p1 = Pattern.compile(regex);
        // matches() requires the whole string to fit, so a valid number followed by extra
        // characters fails; a null input throws here, which checkUserName avoids.
        Matcher m = p1.matcher(phoneNum);
        return m.matches();
    }


    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String str) {
        // Zero or more digits, so an empty string also counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * 判断是否是手机号
     *
     * @param userName 手机号或者用户名
     */
    public static boolean checkUserName(String userName) {
        boolean result = false;
        if (!TextUtils.isEmpty(userName)) {
            result = checkPhoneNum(userName);
        }
        return result;
    }

    /**
     * 检查登录手机号码是否合法
     *
     * @param phone 输入的手机号
     */
    public static boolean checkPhone(String phone) {
        // Checked first so an empty field gets its own prompt rather than the generic
        // invalid-number message.
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showMessage("请输入手机号码");
            return false;
        }
        if (!checkUserName(phone)) {
            CommonUtils.showMessage("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * 检查登录密码是否合法
     */
    public static boolean checkPassword(String password, String confirmPwd) {

        // Character-set checks run before the empty check, so an empty password skips this and is
        // caught later by the "enter new password" branch.
        if (!TextUtils.isEmpty(password) && !password.matches("^[a-zA-Z0-9]+$")) {
            CommonUtils.showMessage("请输入输入6-12位数字或字母组合密码");
            return false;
        }

        if (!TextUtils.isEmpty(confirmPwd) && !confirmPwd.matches("^[a-zA-Z0-9]+$")) {
            CommonUtils.showMessage("请输入输入6-12位数字或字母组合密码");
            return false;
        }
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPwd)) {
            // 5 < length <= 12 accepts 6 to 12 characters; e.g. "abc123" and "abc124" both pass
            // this test and then fail the equality check with a mismatch message.
            if (5 < password.length() && password.length() <= 12
                    && 5 < confirmPwd.length() && confirmPwd.length() <= 12) {
                if (!password.equals(confirmPwd)) {
                    CommonUtils.showMessage("两次密码输入不一致");
                    return false;
                }
            } else {
                CommonUtils.showMessage("请输入输入6-12位数字或字母组合密码");
                return false;
            }
        } else {
            CommonUtils.showMessage("请输入新密码");
            return false;
        }
        return true;
    }

    public static boolean checkUserPassword(String password) {
        // Same 6 to 12 length range as checkPassword, but with no character-set rule and no toast.
        return !TextUtils.isEmpty(password) && password.length() >= USER_PASSWORD_LEN_MIN && password.length() <= USER_PASSWORD_LEN_MAX;
    }

    public static boolean isIdCard(String idCard) {
        // Exactly 18 characters: 17 digits followed by a digit or an upper- or lower-case x.
        String pattern = "[0-9]{17}[0-9xX]";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(idCard);
        return m.matches();
    }

}
