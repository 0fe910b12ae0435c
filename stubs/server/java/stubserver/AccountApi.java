/*
 * Serves the account endpoints from the shared Store. register() maps each path under BASE, plus
 * the privacy-version path, to a handler that takes a Call and returns the JSON answer. Every way
 * of signing in ends in signIn, which makes a random token, maps it to the user's userid in the
 * store's tokens and saves the store. Handlers that need a user take it from call.user() and
 * answer Call.notSignedIn() without one. Accounts and codes live only in the store; no SMS, mail
 * or third-party service is contacted, and verification codes are only printed to standard output.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Account endpoints: password, phone-code, device and third-party sign-in, registration, codes,
 * passwords, sign-out, account cancelling, feedback, bindings, the user's coins and tickets.
 */
public class AccountApi {

    static final String BASE = "/!/api_user_client/";

    static final SecureRandom random = new SecureRandom();

    static void register(Store store) {
        StubServer.route(BASE + "login", AccountApi::passwordLogin);
        StubServer.route(BASE + "deviceLogin", AccountApi::deviceLogin);
        StubServer.route(BASE + "register", AccountApi::register);
        StubServer.route(BASE + "phoneRegister", AccountApi::phoneLogin);
        StubServer.route(BASE + "phoneLogin", AccountApi::phoneLogin);
        StubServer.route(BASE + "sendCode", AccountApi::sendCode);
        StubServer.route(BASE + "qqLogin", call -> thirdPartyLogin(call, "qq", "qqopenid"));
        StubServer.route(BASE + "wxLogin", call -> thirdPartyLogin(call, "weixin", "unionid"));
        StubServer.route(BASE + "sinaLogin", call -> thirdPartyLogin(call, "sina", "uid"));
        StubServer.route(BASE + "resetPassword", AccountApi::resetPassword);
        StubServer.route(BASE + "changePassword", AccountApi::changePassword);
        StubServer.route(BASE + "logout", AccountApi::cancelAccount);
        StubServer.route(BASE + "logoutDesc", call -> Call.ok(call.store.map("home").getJSONObject("logout")));
        StubServer.route("/!/api_client/privacyVersion", call -> Call.ok(call.store.map("home").getJSONObject("yinsi")));
        StubServer.route(BASE + "feedback", AccountApi::feedback);
        StubServer.route(BASE + "bindList", AccountApi::bindList);
        StubServer.route(BASE + "userInfo", AccountApi::userPoint);
        StubServer.route(BASE + "userTicket", AccountApi::userTicket);
    }

    /** A new token for the user, answered as User_LoginRes: result is the Bean_User JSON text. */
    static JSONObject signIn(Call call, JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        call.store.tokens().put(token, user.getString("userid"));
        call.store.save();
        return Call.ok(Shapes.user(user, token).toJSONString());
    }

    static JSONObject newUser(Call call, String username, String nickname) {
        JSONObject user = new JSONObject(true);
        user.put("userid", String.valueOf(call.store.nextId()));
        user.put("openid", "op" + user.getString("userid"));
        user.put("username", username);
        user.put("nickname", nickname);
        user.put("userpoint", 0);
        user.put("isauthor", 0);
        user.put("pic", "");
        user.put("newuser", "1");
        user.put("sex", "0");
        call.store.list("users").add(user);
        return user;
    }

    static JSONObject passwordLogin(Call call) {
        JSONObject user = call.store.userByName(call.param("username"));
        if (user == null) {
            return Call.error(-105, "this user does not exist");
        }
        String password = call.param("password");
        if (password == null || !Store.hash(password).equals(user.getString("password"))) {
            return Call.error(-103, "wrong password");
        }
        return signIn(call, user);
    }

    /** Sign-in by device id: the device's account, made on its first sign-in. */
    static JSONObject deviceLogin(Call call) {
        String device = call.param("imei");
        if (device == null || device.trim().isEmpty()) {
            return Call.error(-109, "no device id");
        }
        for (JSONObject user : call.store.users()) {
            if (device.equals(user.getString("device"))) {
                return signIn(call, user);
            }
        }
        String name = "guest" + call.store.db.getLongValue("nextid");
        JSONObject user = newUser(call, name, name);
        user.put("device", device);
        return signIn(call, user);
    }

    static JSONObject register(Call call) {
        String username = call.param("username");
        String nickname = call.param("nickname");
        String password = call.param("password");
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
            return Call.error(-121, "user name and password are needed");
        }
        if (call.store.userByName(username) != null) {
            return Call.error(-122, "this user name is taken");
        }
        for (JSONObject user : call.store.users()) {
            if (nickname != null && nickname.equals(user.getString("nickname"))) {
                return Call.error(-127, "this nickname is taken");
            }
        }
        JSONObject user = newUser(call, username, nickname == null ? username : nickname);
        user.put("password", Store.hash(password));
        user.put("mail", username);
        return signIn(call, user);
    }

    /**
     * The code sent to the phone must match; a new phone number is bound to the signed-in user
     * (the bind-phone page sends its openid and token), or else gets a new account.
     */
    static JSONObject phoneLogin(Call call) {
        String phone = call.param("phone");
        String code = call.param("code");
        JSONObject codes = call.store.map("codes");
        if (phone == null || code == null || !code.equals(codes.getString(phone))) {
            return Call.error(-129, "wrong verification code");
        }
        codes.remove(phone);
        JSONObject user = call.store.userByName(phone);
        if (user == null) {
            // a signed-in user binds the number; otherwise the number gets a new account
            user = call.user() != null ? call.user() : newUser(call, phone, phone);
            user.put("phone", phone);
        }
        return signIn(call, user);
    }

    /**
     * A verification code, at most three a day per number. No SMS can be sent here: the code is
     * written to the server's log.
     */
    static JSONObject sendCode(Call call) {
        if ("reset".equals(call.param("type"))) {
            return synchroLogin(call);
        }
        String phone = call.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Call.error(-1, "please enter a valid phone number");
        }
        String day = Shapes.date(Shapes.now()).split(" ")[0];
        JSONObject sent = call.store.db.getJSONObject("codesent");
        if (sent == null || !day.equals(sent.getString("day"))) {
            sent = new JSONObject(true);
            sent.put("day", day);
            call.store.db.put("codesent", sent);
        }
        if (sent.getIntValue(phone) >= 3) {
            return Call.error(-128, "only three codes a day");
        }
        sent.put(phone, sent.getIntValue(phone) + 1);
        String code = String.format("%06d", random.nextInt(1000000));
        call.store.map("codes").put(phone, code);
        call.store.save();
        System.out.println("stub server: verification code for " + phone + ": " + code);
        return Call.ok("");
    }

    /**
     * Sign-in from the web site: its "open in the app" link (Pages.openApp) carries a synchroaction,
     * which the app sends back as phone with type=reset; it signs in the web user once.
     */
    static JSONObject synchroLogin(Call call) {
        String userid = call.store.map("synchro").getString(call.param("phone"));
        for (JSONObject user : call.store.users()) {
            if (user.getString("userid").equals(userid)) {
                call.store.map("synchro").remove(call.param("phone"));
                return signIn(call, user);
            }
        }
        return Call.error(-109, "this link is no longer valid");
    }

    /** Sign-in with an account of QQ, WeChat or Weibo: the account bound to that open id. */
    static JSONObject thirdPartyLogin(Call call, String platform, String idName) {
        String openId = call.param(idName);
        if ((openId == null || openId.isEmpty()) && platform.equals("weixin")) {
            openId = call.param("wxopenid");
        }
        if (openId == null || openId.isEmpty()) {
            return Call.error(-100, "sign-in failed");
        }
        for (JSONObject user : call.store.users()) {
            if (openId.equals(user.getString(platform))) {
                return signIn(call, user);
            }
        }
        String nickname = call.param("nickname");
        JSONObject user = newUser(call, platform + "_" + call.store.db.getLongValue("nextid"),
                nickname == null ? platform : nickname);
        user.put(platform, openId);
        return signIn(call, user);
    }

    static JSONObject resetPassword(Call call) {
        String mail = call.param("email");
        for (JSONObject user : call.store.users()) {
            if (mail != null && (mail.equals(user.getString("mail")) || mail.equals(user.getString("username")))) {
                // Only the time of the request is stored on the user; no mail is sent from this
                // code, although the answer says one was.
                user.put("resetrequested", Shapes.now());
                call.store.save();
                JSONObject answer = Call.ok("");
                answer.put("message", "a reset mail has been sent");
                return answer;
            }
        }
        return Call.error(-105, "no user with this mail address");
    }

    static JSONObject changePassword(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        String oldPassword = call.param("oldpassword");
        String newPassword = call.param("newpassword");
        if (user.containsKey("password") && (oldPassword == null || !Store.hash(oldPassword).equals(user.getString("password")))) {
            return Call.error(-103, "wrong password");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return Call.error(-1, "the new password is empty");
        }
        user.put("password", Store.hash(newPassword));
        call.store.save();
        JSONObject answer = Call.ok("");
        answer.put("message", "password changed");
        return answer;
    }

    /** Cancels the account: the user and its tokens are removed. */
    static JSONObject cancelAccount(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        call.store.list("users").remove(user);
        call.store.tokens().values().removeIf(userid -> userid.equals(user.getString("userid")));
        call.store.save();
        return Call.ok(call.store.map("home").getJSONObject("logout").getString("sucessdesc"));
    }

    static JSONObject feedback(Call call) {
        String text = call.param("content");
        if (text == null || text.trim().isEmpty()) {
            return Call.error(-1, "please write something");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("openid", call.param("openid"));
        feedback.put("nickname", call.param("nickname"));
        feedback.put("phone", call.param("phone"));
        feedback.put("content", text);
        feedback.put("time", Shapes.now());
        call.store.list("feedback").add(feedback);
        call.store.save();
        JSONObject answer = Call.ok("");
        answer.put("message", "thank you for your feedback");
        return answer;
    }

    /** Bean_User_Bind: the phone bound to the user (phonenum) and the bound sign-in accounts. */
    static JSONObject bindList(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject bind = new JSONObject(true);
        bind.put("phonenum", user.getString("phone") == null ? "" : user.getString("phone"));
        bind.put("qq", user.containsKey("qq") ? 1 : 0);
        bind.put("weixin", user.containsKey("weixin") ? 1 : 0);
        bind.put("sina", user.containsKey("sina") ? 1 : 0);
        return Call.ok(bind);
    }

    /** BeanUserPoint: the user's coins. */
    static JSONObject userPoint(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject point = new JSONObject(true);
        point.put("userpoint", user.getIntValue("userpoint"));
        point.put("TotalChargeMoney", String.valueOf(user.getIntValue("charged")));
        point.put("ismemberletter", false);
        point.put("letterurl", "");
        return Call.ok(point);
    }

    /** BeanUserTicket: the user's monthly tickets. */
    static JSONObject userTicket(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject answer = Call.ok(null);
        answer.put("userticket", user.getIntValue("tickets"));
        JSONObject result = new JSONObject(true);
        result.put("userticket", user.getIntValue("tickets"));
        answer.put("result", result);
        return answer;
    }
}
