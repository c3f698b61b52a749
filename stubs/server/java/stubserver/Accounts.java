// Stand-in for the app's backend (not obtainable here): SMS codes, register, login, passwords,
// profile, uploads and the IM token.
package stubserver;

import org.json.JSONObject;

/** The account addresses (studyHost, UPLOAD and GET_IM_TOKEN of UrlConstant). */
final class Accounts {

    /** SMS code kinds, as SMSCodeTypeEnum numbers them. */
    static final int SMS_REG = 1, SMS_FIND_PWD = 2, SMS_BIND_PHONE = 3, SMS_RESET_PWD = 5, SMS_LOGIN = 6;

    private final Store s;

    private Accounts(Store s) {
        this.s = s;
    }

    static void register(StubServer srv) {
        Accounts a = new Accounts(srv.store);
        srv.route("POST", "/pub/getCode", a::getCode);                 // MsgPrototocol
        srv.route("POST", "/pub/reg", a::reg);                         // RegisterProtocol
        srv.route("POST", "/pub/login", a::login);                     // LoginProtocol
        srv.route("POST", "/api/user/resetPwd", a::resetPwd);          // FindPwdProtocol
        srv.route("POST", "/api/user/modifyPwd", a::modifyPwd);        // ModifyUserPwdProtocol
        srv.route("POST", "/api/user/changeMobile", a::changeMobile);  // ChangeMobileProtocol
        srv.route("POST", "/api/user/logout", a::logout);              // LogoutProtocol
        srv.route("POST", "/api/user/info", a::info);                  // GetUserInfoProtocol
        srv.route("POST", "/api/user/updateInfo", a::updateInfo);      // UpdateInfoProtocol
        srv.route("POST", "/doPut", a::upload);                        // UploadProtocol
        srv.route("GET", "/admin/getUserToken", a::imToken);           // GetImTokenProtocol
    }

    private static boolean isPhone(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    /** The login record the app stores (LoginInfEntity shape): the token and the user. */
    private JSONObject loginData(Store.Account a, String token) throws Exception {
        JSONObject d = new JSONObject();
        d.put("token", token);
        d.put("user_id", a.id);
        d.put("invalidTime", (Store.now() + 30L * 24 * 3600) * 1000);
        d.put("user", Store.copy(a.user));
        return d;
    }

    Object getCode(Req r) throws Exception {
        String phone = r.need("UserPhone");
        int type = (int) r.num("type", SMS_REG);
        if (!isPhone(phone))
            return Req.fail(Codes.BAD_REQUEST, "手机号码格式不正确");
        // signature = Base64("unixue" + timeStamp) + "|" + timeStamp, as MsgPrototocol signs it
        String time = r.need("timeStamp");
        String expected = java.util.Base64.getEncoder().encodeToString(("unixue" + time).getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "|" + time;
        if (!expected.equals(r.str("signature")))
            return Req.fail(Codes.FORBIDDEN, "签名错误");
        boolean known = s.byMobile(phone) != null;
        if ((type == SMS_REG || type == SMS_BIND_PHONE) && known)
            return Req.fail(Codes.REFUSED, "该手机号已注册");
        if ((type == SMS_FIND_PWD || type == SMS_RESET_PWD || type == SMS_LOGIN) && !known)
            return Req.fail(Codes.REFUSED, "该手机号尚未注册");
        String code = s.makeCode(phone, type);
        JSONObject o = Req.ok(null);
        o.put("msg", "验证码已发送");
        // The app compares the typed code with this one before sending it back (LoginActivity).
        o.put("verifyCode", code);
        return o;
    }

    Object reg(Req r) throws Exception {
        String phone = r.need("UserPhone"), pwd = r.need("passwd"), code = r.need("verifyCode");
        if (s.byMobile(phone) != null)
            return Req.fail(Codes.REFUSED, "该手机号已注册");
        if (pwd.length() < 6)
            return Req.fail(Codes.BAD_REQUEST, "密码至少6位");
        if (!s.useCode(phone, code))
            return Req.fail(Codes.REFUSED, "验证码错误或已失效");
        Store.Account a = new Store.Account();
        a.id = s.newId();
        a.mobile = phone;
        a.password = pwd;
        a.user = new JSONObject();
        a.user.put("id", a.id);
        a.user.put("mobile", phone);
        a.user.put("nick", "用户" + phone.substring(7));
        a.user.put("name", "");
        a.user.put("icon", "");
        a.user.put("gender", 0);
        a.user.put("address", "");
        s.accounts.put(a.id, a);
        s.addMessage(a, "欢迎加入", "注册成功，快去挑选喜欢的课程吧。");
        return Req.ok(loginData(a, s.newToken(a)));
    }

    Object login(Req r) throws Exception {
        String phone = r.need("UserPhone");
        Store.Account a = s.byMobile(phone);
        String pwd = r.str("UserPassword"), code = r.str("Code");
        if (a == null)
            return Req.fail(Codes.REFUSED, "该手机号尚未注册");
        if (pwd != null) {
            if (!pwd.equals(a.password))
                return Req.fail(Codes.REFUSED, "用户名或密码错误");
        } else if (code != null) {
            if (!s.useCode(phone, code))
                return Req.fail(Codes.REFUSED, "验证码错误或已失效");
        } else {
            return Req.fail(Codes.BAD_REQUEST, "请输入密码或验证码");
        }
        return Req.ok(loginData(a, s.newToken(a)));
    }

    Object resetPwd(Req r) throws Exception {
        String phone = r.need("UserPhone"), code = r.need("verifyCode"), pwd = r.need("NewPassword");
        Store.Account a = s.byMobile(phone);
        if (a == null)
            return Req.fail(Codes.REFUSED, "该手机号尚未注册");
        if (pwd.length() < 6)
            return Req.fail(Codes.BAD_REQUEST, "密码至少6位");
        if (!s.useCode(phone, code))
            return Req.fail(Codes.REFUSED, "验证码错误或已失效");
        a.password = pwd;
        s.dropTokens(a);
        return Req.ok(null);
    }

    /** The caller, who must be the user the body's id names. */
    private Store.Account self(Req r) {
        Store.Account a = s.login(r);
        if (r.num("id", a.id) != a.id)
            throw new Req.ApiError(Codes.FORBIDDEN, "只能修改自己的资料");
        return a;
    }

    Object modifyPwd(Req r) throws Exception {
        Store.Account a = self(r);
        String oldPwd = r.need("OldPassword"), newPwd = r.need("NewPassword");
        if (!oldPwd.equals(a.password))
            return Req.fail(Codes.REFUSED, "原密码错误");
        if (newPwd.length() < 6)
            return Req.fail(Codes.BAD_REQUEST, "密码至少6位");
        a.password = newPwd;
        return Req.ok(null);
    }

    Object changeMobile(Req r) throws Exception {
        Store.Account a = self(r);
        String phone = r.need("userPhone"), code = r.need("verifyCode");
        if (!isPhone(phone))
            return Req.fail(Codes.BAD_REQUEST, "手机号码格式不正确");
        Store.Account other = s.byMobile(phone);
        if (other != null && other != a)
            return Req.fail(Codes.REFUSED, "该手机号已被绑定");
        if (!s.useCode(phone, code))
            return Req.fail(Codes.REFUSED, "验证码错误或已失效");
        a.mobile = phone;
        a.user.put("mobile", phone);
        return Req.ok(Store.copy(a.user));
    }

    /** Ends the session of the token sent; an already dead token is logged out all the same. */
    Object logout(Req r) {
        if (r.tokenHeader != null)
            s.tokens.remove(r.tokenHeader);
        return Req.ok(null);
    }

    Object info(Req r) {
        return Req.ok(Store.copy(self(r).user));
    }

    Object updateInfo(Req r) throws Exception {
        Store.Account a = self(r);
        String[][] keys = {{"nickname", "nick"}, {"icon", "icon"}, {"realName", "name"}, {"address", "address"}};
        for (String[] k : keys)
            if (r.params.containsKey(k[0]))
                a.user.put(k[1], r.str(k[0]));
        if (r.params.containsKey("gender"))
            a.user.put("gender", (int) r.num("gender", 0));
        return Req.ok(Store.copy(a.user));
    }

    /** Keeps the uploaded picture and answers its address without the scheme ("info"). */
    Object upload(Req r) throws Exception {
        Req.Part file = null;
        for (Req.Part p : r.files)
            if (file == null || "userfile".equals(p.name))
                file = p;
        if (file == null || file.bytes.length == 0)
            return Req.fail(Codes.BAD_REQUEST, "没有收到文件");
        String path = s.keepUpload(file.filename, file.contentType, file.bytes);
        JSONObject o = Req.ok(null);
        o.put("info", s.base.replaceFirst("^https?://", "") + path);
        return o;
    }

    /** The IM service's token for a logged-in user (the app sends its login token and user id). */
    Object imToken(Req r) throws Exception {
        Long id = r.str("token") == null ? null : s.tokens.get(r.str("token"));
        if (id == null || !String.valueOf(id).equals(r.str("userId")))
            return Req.fail(Codes.TOKEN_INVALID, "登录已失效，请重新登录");
        JSONObject o = Req.ok(null);
        o.put("token", "im-" + id + "-" + Long.toHexString(s.random.nextLong()));
        o.put("userId", String.valueOf(id));
        return o;
    }
}
