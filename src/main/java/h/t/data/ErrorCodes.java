/*
 * Maps negative numeric error codes for login, registration and verification failures to their
 * messages. The map is filled once when the class loads. Codes not listed give null from
 * SparseArray.get, and -100 and -106 share the same message.
 */
package h.t.data;

import android.util.SparseArray;

/**
 * 错误码描述
 */
public class ErrorCodes {
    public static SparseArray<String> errorMessages = new SparseArray<>();

    static {
        errorMessages.put(-100, "登录失败");
        errorMessages.put(-102, "用户名错误");
        errorMessages.put(-103, "密码错误");
        errorMessages.put(-104, "用户名或密码错误");
        errorMessages.put(-105, "用户不存在");
        errorMessages.put(-106, "登录失败");
        errorMessages.put(-108, "登录失败次数过多");
        errorMessages.put(-109, "用户验证失败");
        errorMessages.put(-121, "用户注册失败");
        errorMessages.put(-122, "用户名重复");
        errorMessages.put(-127, "用户昵称重复");
        errorMessages.put(-128, "用户一天只能获取三次验证码");
        errorMessages.put(-129, "用户输入验证码错误");
    }
}
