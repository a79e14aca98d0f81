/*
 * Stand-in for the app's backend server, which can't be had here: the JSON endpoints of both hosts
 * and the upload host. Every answer is computed from the Store and the request; callers hold the
 * Store's lock.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Biz;
import stubserver.StubServer.Req;
import stubserver.Store.*;
import stubserver.Store.Record;

import static stubserver.Store.given;
import static stubserver.Store.nz;

class Api {

    /** A success without result, with its own errmsg. */
    static class Msg {
        final String text;

        Msg(String text) {
            this.text = text;
        }
    }

    static final int PAGE_SIZE = 10;
    static final long SMS_TTL = 10 * 60 * 1000L;
    static final long IMAGE_TTL = 5 * 60 * 1000L;

    private static final Set<String> ROUTES = new HashSet<>(Arrays.asList(
            "user/queryMemberType.do", "city/getCityJson.do", "startIndex.do", "common/queryBrand.do",
            "common/queryProUnit.do", "app/getVersion.do", "common/queryType.do",
            "collection/collectionList.do", "collection/delCollection.do",
            "company/companyList.do", "rent/queryRentPage.do", "rentWanted/page.do", "rent/querySpecialType.do",
            "search/search.do", "search/querySearchHis.do", "search/delSearchHis.do",
            "rent/queryMyRentPage.do", "rent/updateDelStatus.do", "rent/updateOnlineStatus.do",
            "rentWanted/myList.do", "rentWanted/operate.do", "rent/queryRentInfo.do", "rent/updateRentStatus.do",
            "proInfo/saveRecord.do",
            "user/login.do", "user/getSmsCode.do", "user/register.do", "user/fogetPwd.do", "user/queryCert.do",
            "user/delCert.do", "user/addCert.do", "user/updatePwd.do", "user/updateMobileCheck.do",
            "user/updateMobile.do", "set/addComments.do", "user/queryUser.do", "user/isCert.do",
            "user/updatePersonal.do", "user/updateCompany.do", "user/logout.do", "news/newsList.do",
            "news/delNews.do", "browseHistory/browseHistory.do", "user/perfectInfo.do"));

    private final StubServer server;
    private final Store store;

    Api(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    boolean handles(String route) {
        return ROUTES.contains(route);
    }

    Object call(Req q) {
        switch (q.route) {
            // ------------------------------------------------ common
            case "user/queryMemberType.do":
                return store.seed.memberTypes;
            case "city/getCityJson.do":
                return pageOf(store.seed.areas, store.seed.areas.size());
            case "startIndex.do": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("appId", q.get("appId"));
                return m;
            }
            case "common/queryBrand.do":
                return params(q.get("typeId"), true);
            case "common/queryProUnit.do":
                return params(q.get("typeId"), false);
            case "app/getVersion.do":
                return version();
            case "common/queryType.do":
                return categories();
            // ------------------------------------------------ accounts
            case "user/getSmsCode.do":
                return sendSms(q);
            case "user/register.do":
                return register(q);
            case "user/login.do":
                return login(q);
            case "user/perfectInfo.do":
                return perfectInfo(q);
            case "user/fogetPwd.do":
                return forgetPassword(q);
            case "user/updatePwd.do":
                return updatePassword(q);
            case "user/updateMobileCheck.do":
                return verifyOldMobile(q);
            case "user/updateMobile.do":
                return updateMobile(q);
            case "user/logout.do":
                if (q.token() != null) {
                    store.tokens.remove(q.token());
                }
                return new Msg("退出成功");
            case "user/queryUser.do":
                return store.userInfoJson(user(q));
            case "user/isCert.do":
                return store.isCert(user(q));
            case "user/updatePersonal.do":
                return updatePersonal(q);
            case "user/updateCompany.do":
                return updateCompany(q);
            // ------------------------------------------------ per user
            case "user/queryCert.do":
                return certificates(q);
            case "user/addCert.do":
                return addCertificate(q);
            case "user/delCert.do":
                return deleteCertificate(q);
            case "set/addComments.do":
                return feedback(q);
            case "news/newsList.do":
                return messages(q);
            case "news/delNews.do":
                return deleteMessage(q);
            case "browseHistory/browseHistory.do":
                return records(q, store.history);
            case "collection/collectionList.do":
                return records(q, store.collections);
            case "collection/delCollection.do":
                return deleteCollection(q);
            // ------------------------------------------------ home
            case "company/companyList.do":
                return page(enterprises(q.get("provinceId"), q.get("cityId"), q.get("companyName"),
                        q.get("companyType"), q.get("sorttype")), q);
            case "rent/queryRentPage.do":
                return page(rentOutList(q, q.get("keys")), q);
            case "rentWanted/page.do":
                return page(rentWantedList(q, q.get("keyword")), q);
            case "rent/querySpecialType.do":
                return special(q);
            case "search/search.do":
                return search(q);
            case "search/querySearchHis.do":
                return new ArrayList<>(history(user(q)));
            case "search/delSearchHis.do":
                history(user(q)).clear();
                return new Msg("清除成功");
            // ------------------------------------------------ manager
            case "rent/queryMyRentPage.do":
                return myRentOuts(q);
            case "rent/updateDelStatus.do":
                myRentOut(q, q.get("id")).deleted = true;
                return new Msg("删除成功");
            case "rent/updateOnlineStatus.do":
                return setOnline(q);
            case "rentWanted/myList.do":
                return myRentWanteds(q);
            case "rentWanted/operate.do":
                return operateRentWanted(q);
            case "rent/queryRentInfo.do":
                return rentOutDetail(q);
            case "rent/updateRentStatus.do":
                return updateRentStatus(q);
            case "proInfo/saveRecord.do":
                return saveRecord(q);
            default:
                throw new Biz("接口不存在");
        }
    }

    // ---------------------------------------------------------------- session

    /** The user of the token: none sent → "请先登录"; unknown → 401 (the app logs out). */
    User user(Req q) {
        String t = q.token();
        if (t == null) {
            throw new Biz("请先登录");
        }
        User u = store.tokens.containsKey(t) ? store.user(store.tokens.get(t)) : null;
        if (u == null) {
            throw new Biz(401, "登录已过期，请重新登录");
        }
        return u;
    }

    /** The user of a valid token, or null. */
    User optionalUser(Req q) {
        String t = q.token();
        return t != null && store.tokens.containsKey(t) ? store.user(store.tokens.get(t)) : null;
    }

    private String issueToken(User u) {
        String t = String.format("%016x%016x", server.random.nextLong(), server.random.nextLong());
        store.tokens.put(t, u.id);
        return t;
    }

    private void dropTokens(User u) {
        store.tokens.values().removeAll(Collections.singleton(u.id));
    }

    private Map<String, Object> loginInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", u == null ? "" : issueToken(u));
        m.put("type", u == null ? 0 : u.type);
        m.put("role", u == null ? 0 : store.role(u));
        m.put("isNew", u == null ? 1 : 0);
        return m;
    }

    // ---------------------------------------------------------------- codes

    byte[] imageCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(alphabet.charAt(server.random.nextInt(alphabet.length())));
        }
        long now = Store.now();
        for (Iterator<ImageCode> it = store.imageCodes.iterator(); it.hasNext(); ) {
            if (it.next().expires < now) {
                it.remove();
            }
        }
        ImageCode c = new ImageCode();
        c.code = sb.toString();
        c.expires = now + IMAGE_TTL;
        store.imageCodes.add(c);
        store.lastImageCode = c.code;
        System.out.println("[stub] image code issued: " + c.code);
        return StubServer.png(c.code, 120, 44, true, server.random);
    }

    private static String mobile(String m) {
        if (m == null || !m.trim().matches("1\\d{10}")) {
            throw new Biz("请填写正确手机号");
        }
        return m.trim();
    }

    private Object sendSms(Req q) {
        String mobile = mobile(q.get("mobile"));
        int type = intParam(q.get("type"), -1);
        if (type < 2 || type > 7) {
            throw new Biz("验证码类型错误");
        }
        String imageCode = nz(q.get("code")).trim();
        if (imageCode.isEmpty()) {
            throw new Biz("请输入图形验证码");
        }
        ImageCode match = null;
        long now = Store.now();
        for (ImageCode c : store.imageCodes) {
            if (c.expires >= now && c.code.equalsIgnoreCase(imageCode)) {
                match = c;
            }
        }
        if (match == null) {
            throw new Biz("图形验证码错误");
        }
        boolean registered = store.userByMobile(mobile) != null;
        if ((type == 2 || type == 6) && registered) {
            throw new Biz("该手机号已注册");
        }
        if ((type == 4 || type == 5 || type == 7) && !registered) {
            throw new Biz("该手机号未注册");
        }
        store.imageCodes.remove(match);
        Sms sms = new Sms();
        sms.code = String.format("%06d", server.random.nextInt(1000000));
        sms.expires = now + SMS_TTL;
        store.sms.put(mobile + ":" + type, sms);
        System.out.println("[stub] SMS to " + mobile + " (type " + type + "): " + sms.code);
        return new Msg("验证码已发送");
    }

    private boolean smsMatches(String mobile, int type, String code) {
        Sms sms = store.sms.get(mobile + ":" + type);
        return sms != null && code != null && sms.expires >= Store.now() && sms.code.equals(code.trim());
    }

    private void checkSms(String mobile, int type, String code) {
        if (!given(code)) {
            throw new Biz("请输入短信验证码");
        }
        if (!smsMatches(mobile, type, code)) {
            throw new Biz("验证码错误或已过期");
        }
        store.sms.remove(mobile + ":" + type);
    }

    // ---------------------------------------------------------------- accounts

    private User newUser(Req q, String mobile) {
        int type = intParam(q.get("type"), -1);
        int industry = intParam(q.get("industry"), -1);
        if (type != 1 && type != 2) {
            throw new Biz("请选择用户类型");
        }
        if (type == 1 ? !store.isJob(industry) : !store.isMemberType(industry)) {
            throw new Biz(type == 1 ? "请选择职业" : "请选择会员类型");
        }
        User u = new User();
        u.id = store.newId();
        u.mobile = mobile;
        u.password = "";
        u.type = type;
        u.industry = industry;
        u.inviter = given(q.get("inviter")) ? q.get("inviter").trim() : "";
        u.createTime = Store.today();
        u.sex = -1;
        store.users.add(u);
        store.addMessage(u.id, "注册成功", type == 2
                ? "欢迎加入平台，完善企业资料并完成认证后即可发布租赁信息。"
                : "欢迎加入平台，您可以浏览和发布求租信息。");
        return u;
    }

    private Object register(Req q) {
        String mobile = mobile(q.get("mobile"));
        if (store.userByMobile(mobile) != null) {
            throw new Biz("该手机号已注册");
        }
        if (!smsMatches(mobile, 2, q.get("code"))) {
            throw new Biz("验证码错误或已过期");
        }
        newUser(q, mobile);
        store.sms.remove(mobile + ":2");
        return new Msg("注册成功");
    }

    private Object login(Req q) {
        int type = intParam(q.get("type"), 1);
        String name = nz(q.get("loginName")).trim();
        String secret = nz(q.get("password")).trim();
        if (name.isEmpty() || secret.isEmpty()) {
            throw new Biz("请填写用户名和密码");
        }
        User u = store.userByMobile(name);
        if (type == 2) {
            mobile(name);
            if (!smsMatches(name, 3, secret)) {
                throw new Biz("验证码错误或已过期");
            }
            if (u == null) {
                return loginInfo(null); // new mobile: the app completes the info with the same code
            }
            store.sms.remove(name + ":3");
            return loginInfo(u);
        }
        if (u == null) {
            throw new Biz("用户名或密码错误");
        }
        if (!given(u.password)) {
            throw new Biz("该账号未设置密码，请使用验证码登录");
        }
        if (!u.password.equals(secret)) {
            throw new Biz("用户名或密码错误");
        }
        return loginInfo(u);
    }

    private Object perfectInfo(Req q) {
        String mobile = mobile(q.get("mobile"));
        if (store.userByMobile(mobile) != null) {
            throw new Biz("该手机号已注册，请直接登录");
        }
        String code = q.get("code");
        int type = smsMatches(mobile, 3, code) ? 3 : smsMatches(mobile, 2, code) ? 2 : -1;
        if (type < 0) {
            throw new Biz("验证码错误或已过期");
        }
        User u = newUser(q, mobile);
        store.sms.remove(mobile + ":" + type);
        return loginInfo(u);
    }

    private static void checkPassword(String pwd) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
            throw new Biz("密码长度为6-20位");
        }
    }

    private Object forgetPassword(Req q) {
        String mobile = mobile(q.get("mobile"));
        User u = store.userByMobile(mobile);
        if (u == null) {
            throw new Biz("该手机号未注册");
        }
        String pwd = q.get("pwd");
        checkPassword(pwd);
        if (!pwd.equals(q.get("confimePwd"))) {
            throw new Biz("两次输入的密码不一致");
        }
        checkSms(mobile, 4, q.get("smsCode"));
        u.password = pwd;
        dropTokens(u);
        store.addMessage(u.id, "密码已重置", "您的登录密码已通过短信验证重新设置。");
        return new Msg("密码设置成功");
    }

    private Object updatePassword(Req q) {
        User u = user(q);
        if (!given(u.password)) {
            throw new Biz("请先通过忘记密码设置密码");
        }
        if (!u.password.equals(q.get("pwd"))) {
            throw new Biz("原密码错误");
        }
        String pwd = q.get("newPwd");
        checkPassword(pwd);
        checkSms(u.mobile, 5, q.get("code"));
        u.password = pwd;
        dropTokens(u);
        store.addMessage(u.id, "密码已修改", "您的登录密码已修改，请使用新密码登录。");
        return new Msg("密码修改成功");
    }

    private Object verifyOldMobile(Req q) {
        User u = user(q);
        if (!u.mobile.equals(nz(q.get("mobile")).trim())) {
            throw new Biz("手机号与当前账号不一致");
        }
        checkSms(u.mobile, 7, q.get("code"));
        store.oldPhoneVerified.put(u.id, Store.now() + SMS_TTL);
        return new Msg("验证成功");
    }

    private Object updateMobile(Req q) {
        User u = user(q);
        Long until = store.oldPhoneVerified.get(u.id);
        if (until == null || until < Store.now()) {
            throw new Biz("请先验证原手机号");
        }
        String mobile = mobile(q.get("mobile"));
        User other = store.userByMobile(mobile);
        if (other != null) {
            throw new Biz(other == u ? "新手机号不能与原手机号相同" : "该手机号已注册");
        }
        checkSms(mobile, 6, q.get("code"));
        String old = u.mobile;
        u.mobile = mobile;
        if (old.equals(u.contactMobile)) {
            u.contactMobile = mobile;
        }
        store.oldPhoneVerified.remove(u.id);
        dropTokens(u);
        store.addMessage(u.id, "手机号已更换", "您的登录手机号已由" + old.substring(0, 3) + "****" + old.substring(7)
                + "更换为" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "。");
        return new Msg("手机号修改成功");
    }

    /** Sets the area fields from provinceId/cityId/districtId when present ("" clears). */
    private String[] area(Req q, String[] current) {
        String[] out = current.clone();
        String[] keys = {"provinceId", "cityId", "districtId"};
        boolean province = q.params.containsKey("provinceId") && given(q.get("provinceId"));
        for (int i = 0; i < 3; i++) {
            if (q.params.containsKey(keys[i])) {
                String v = q.get(keys[i]);
                if (given(v) && !store.areaById.containsKey(v.trim())) {
                    throw new Biz("地区不存在");
                }
                out[i] = given(v) ? v.trim() : "";
            } else if (province && i > 0) {
                out[i] = "";
            }
        }
        return out;
    }

    private Object updatePersonal(Req q) {
        User u = user(q);
        if (u.type != 1) {
            throw new Biz("企业用户请修改企业资料");
        }
        String nickname = q.get("nickname");
        if (given(nickname) && !nickname.equals(u.nickname) && u.isUpdate == 1) {
            throw new Biz("用户名只能修改一次");
        }
        int sex = intParam(q.get("sex"), -2);
        if (q.params.containsKey("sex") && sex != 0 && sex != 1) {
            throw new Biz("性别错误");
        }
        int job = intParam(q.get("job"), -2);
        if (q.params.containsKey("job") && !store.isJob(job)) {
            throw new Biz("职业不存在");
        }
        int jobNum = intParam(q.get("jobNum"), -2);
        if (q.params.containsKey("jobNum") && (jobNum < 0 || jobNum > 99)) {
            throw new Biz("工龄应为0-99的整数");
        }
        String[] area = area(q, new String[]{u.provinceId, u.cityId, u.districtId});
        if (given(nickname) && !nickname.equals(u.nickname)) {
            u.nickname = nickname.trim();
            u.isUpdate = 1;
        }
        if (q.params.containsKey("sex")) {
            u.sex = sex;
        }
        if (q.params.containsKey("job")) {
            u.industry = job;
        }
        if (q.params.containsKey("jobNum")) {
            u.jobNum = jobNum;
        }
        u.headerImg = pick(q, "headerImg", u.headerImg);
        u.name = pick(q, "name", u.name);
        u.email = pick(q, "email", u.email);
        u.street = pick(q, "street", u.street);
        u.provinceId = area[0];
        u.cityId = area[1];
        u.districtId = area[2];
        return new Msg("修改成功");
    }

    private Object updateCompany(Req q) {
        User u = user(q);
        if (u.type != 2) {
            throw new Biz("个人用户请修改个人资料");
        }
        String nickname = q.get("nickname");
        if (given(nickname) && !nickname.equals(u.nickname) && u.isUpdate == 1) {
            throw new Biz("用户名只能修改一次");
        }
        String name = q.get("name");
        if (given(name) && !name.trim().equals(u.name) && u.isCert == 1) {
            throw new Biz("企业已认证，名称不能修改");
        }
        String[] area = area(q, new String[]{u.provinceId, u.cityId, u.districtId});
        if (given(nickname) && !nickname.equals(u.nickname)) {
            u.nickname = nickname.trim();
            u.isUpdate = 1;
        }
        u.headerImg = pick(q, "headerImg", u.headerImg);
        u.name = pick(q, "name", u.name);
        u.linker = pick(q, "linker", u.linker);
        u.contactJob = pick(q, "job", u.contactJob);
        u.contactMobile = pick(q, "mobile", u.contactMobile);
        u.tel = pick(q, "tel", u.tel);
        u.email = pick(q, "email", u.email);
        u.bizss = pick(q, "bizss", u.bizss);
        u.description = pick(q, "description", u.description);
        u.webUrl = pick(q, "webUrl", u.webUrl);
        u.street = pick(q, "street", u.street);
        u.provinceId = area[0];
        u.cityId = area[1];
        u.districtId = area[2];
        if (given(q.get("licenceImg"))) {
            u.licenceImg = q.get("licenceImg").trim();
            if (u.isCert != 1) {
                u.isCert = 1;
                store.addMessage(u.id, "企业认证已通过", "您提交的营业执照已审核通过，现在可以发布租赁信息了。");
            }
        }
        return new Msg("修改成功");
    }

    private static String pick(Req q, String key, String current) {
        return given(q.get(key)) ? q.get(key).trim() : current;
    }

    // ---------------------------------------------------------------- per-user lists

    private Object certificates(Req q) {
        User u = user(q);
        int type = intParam(q.get("type"), 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Certificate c : store.certificates) {
            if (c.userId.equals(u.id) && (type == 0 || c.certType == type)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("certType", c.certType);
                m.put("certName", c.certName);
                m.put("certTime", c.certTime);
                m.put("certImgUrl", nz(c.certImgUrl));
                out.add(m);
            }
        }
        return out;
    }

    private Object addCertificate(Req q) {
        User u = user(q);
        int type = intParam(q.get("certType"), -1);
        if (type != 1 && type != 2) {
            throw new Biz("证书类型错误");
        }
        if (!given(q.get("certName"))) {
            throw new Biz("请输入证书名称");
        }
        if (Store.parseTime(q.get("certTime")) < 0 || q.get("certTime").trim().length() != 10) {
            throw new Biz("请选择证书日期");
        }
        if (!given(q.get("certImgUrl"))) {
            throw new Biz("请上传证书图片");
        }
        Certificate c = new Certificate();
        c.id = store.newId();
        c.userId = u.id;
        c.certType = type;
        c.certName = q.get("certName").trim();
        c.certTime = q.get("certTime").trim();
        c.certImgUrl = q.get("certImgUrl").trim();
        store.certificates.add(c);
        return c.id;
    }

    private Object deleteCertificate(Req q) {
        User u = user(q);
        for (Iterator<Certificate> it = store.certificates.iterator(); it.hasNext(); ) {
            Certificate c = it.next();
            if (c.id.equals(q.get("id")) && c.userId.equals(u.id)) {
                it.remove();
                return new Msg("删除成功");
            }
        }
        throw new Biz("证书不存在");
    }

    private Object feedback(Req q) {
        User u = user(q);
        if (!given(q.get("suggestion"))) {
            throw new Biz("请输入反馈内容");
        }
        Feedback f = new Feedback();
        f.userId = u.id;
        f.suggestion = q.get("suggestion").trim();
        f.time = Store.now();
        store.feedback.add(f);
        store.addMessage(u.id, "感谢您的反馈", "我们已收到您的意见：" + f.suggestion);
        return new Msg("提交成功");
    }

    private Object messages(Req q) {
        User u = user(q);
        List<Message> mine = new ArrayList<>();
        for (Message m : store.messages) {
            if (m.userId.equals(u.id)) {
                mine.add(m);
            }
        }
        Collections.sort(mine, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                int c = Long.compare(b.createTime, a.createTime);
                return c != 0 ? c : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
            }
        });
        List<Object> out = new ArrayList<>();
        for (Message m : mine) {
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("id", m.id);
            j.put("title", m.title);
            j.put("content", m.content);
            j.put("createTime", m.createTime);
            j.put("isRead", 0);
            out.add(j);
        }
        return page(out, q);
    }

    private Object deleteMessage(Req q) {
        User u = user(q);
        for (Iterator<Message> it = store.messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            if (m.id.equals(q.get("id")) && m.userId.equals(u.id)) {
                it.remove();
                return new Msg("删除成功");
            }
        }
        throw new Biz("消息不存在");
    }

    private Object records(Req q, List<Record> source) {
        User u = user(q);
        int type = intParam(q.get("type"), 0);
        List<Record> mine = new ArrayList<>();
        for (Record r : source) {
            if (r.userId.equals(u.id) && (type == 0 || r.type == type)) {
                mine.add(r);
            }
        }
        Collections.sort(mine, new Comparator<Record>() {
            @Override
            public int compare(Record a, Record b) {
                int c = Long.compare(b.createTime, a.createTime);
                return c != 0 ? c : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
            }
        });
        List<Object> out = new ArrayList<>();
        for (Record r : mine) {
            Map<String, Object> j = store.recordJson(r);
            if (j != null) {
                out.add(j);
            }
        }
        return page(out, q);
    }

    private Object deleteCollection(Req q) {
        User u = user(q);
        String id = q.get("bizid");
        boolean removed = false;
        for (Iterator<Record> it = store.collections.iterator(); it.hasNext(); ) {
            Record r = it.next();
            if (r.userId.equals(u.id) && given(id) && (r.id.equals(id.trim()) || r.bizid.equals(id.trim()))) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            throw new Biz("收藏不存在");
        }
        return new Msg("已取消收藏");
    }

    private LinkedList<String> history(User u) {
        LinkedList<String> h = store.searchHistory.get(u.id);
        if (h == null) {
            h = new LinkedList<>();
            store.searchHistory.put(u.id, h);
        }
        return h;
    }

    // ---------------------------------------------------------------- public lists

    static boolean matches(String keys, String... texts) {
        if (!given(keys)) {
            return true;
        }
        StringBuilder all = new StringBuilder();
        for (String t : texts) {
            all.append(nz(t).toLowerCase()).append('\n');
        }
        for (String term : keys.trim().toLowerCase().split("\\s+")) {
            if (!all.toString().contains(term)) {
                return false;
            }
        }
        return true;
    }

    private static boolean inArea(String provinceId, String cityId, String itemProvince, String itemCity) {
        if (given(provinceId) && !provinceId.trim().equals(itemProvince)) {
            return false;
        }
        return !given(cityId) || cityId.trim().equals(itemCity);
    }

    private Set<String> categoryFilter(String ids) {
        if (!given(ids)) {
            return null;
        }
        Set<String> set = new HashSet<>();
        for (String id : ids.split(",")) {
            if (given(id)) {
                set.addAll(store.categoryAndChildren(id.trim()));
            }
        }
        return set;
    }

    private static Set<String> idSet(String ids) {
        if (!given(ids)) {
            return null;
        }
        Set<String> set = new HashSet<>();
        for (String id : ids.split(",")) {
            if (given(id)) {
                set.add(id.trim());
            }
        }
        return set.isEmpty() ? null : set;
    }

    /** Sorts rows (maps with visitNum and distance) by heat or by distance (rows without one last). */
    private static void sortRows(List<Map<String, Object>> rows, final boolean byDistance, final boolean byPrice) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if (byPrice) {
                    int c = Double.compare(num(a.get("price")), num(b.get("price")));
                    if (c != 0) {
                        return c;
                    }
                }
                if (byDistance) {
                    double da = num(a.get("distance"));
                    double db = num(b.get("distance"));
                    int c = Double.compare(da < 0 ? Double.MAX_VALUE : da, db < 0 ? Double.MAX_VALUE : db);
                    if (c != 0) {
                        return c;
                    }
                }
                int c = Double.compare(num(b.get("visitNum")), num(a.get("visitNum")));
                return c != 0 ? c : String.valueOf(b.get("id")).compareTo(String.valueOf(a.get("id")));
            }
        });
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    List<Map<String, Object>> rentOutList(Req q, String keys) {
        Set<String> types = categoryFilter(q.get("typeIds"));
        Set<String> brands = idSet(q.get("brandIds"));
        Set<String> ways = idSet(q.get("rentWays"));
        String lat = q.get("latitude");
        String lng = q.get("longitude");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (RentOut r : store.rentOuts) {
            if (r.deleted || r.isOnline != 1 || !inArea(q.get("provinceId"), q.get("cityId"), r.provinceId, r.cityId)
                    || types != null && !types.contains(r.typeId)
                    || brands != null && !brands.contains(r.brandId)
                    || ways != null && !ways.contains(r.rentWayId)) {
                continue;
            }
            Map<String, Object> j = store.rentOutJson(r, lat, lng);
            if (matches(keys, r.title, (String) j.get("typeName"), (String) j.get("parentTypeName"),
                    (String) j.get("brandName"), (String) j.get("companyName"), (String) j.get("address"))) {
                rows.add(j);
            }
        }
        int order = intParam(q.get("orderType"), 0);
        sortRows(rows, order == 2 && given(lat) && given(lng), order == 1);
        return rows;
    }

    List<Map<String, Object>> rentWantedList(Req q, String keyword) {
        Set<String> types = categoryFilter(q.get("type"));
        String lat = q.get("latitude");
        String lng = q.get("longitude");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (RentWanted r : store.rentWanteds) {
            if (r.deleted || r.status != 1 || !inArea(q.get("provinceId"), q.get("cityId"), r.provinceId, r.cityId)
                    || types != null && !types.contains(r.typeId)) {
                continue;
            }
            Map<String, Object> j = store.rentWantedJson(r, lat, lng);
            if (matches(keyword, r.title, r.content, (String) j.get("typeName"), (String) j.get("address"))) {
                rows.add(j);
            }
        }
        sortRows(rows, intParam(q.get("sort"), 1) == 2 && given(lat) && given(lng), false);
        return rows;
    }

    List<Map<String, Object>> enterprises(String provinceId, String cityId, String name, String companyType,
                                          String sortType) {
        final int type = intParam(companyType, 0);
        List<User> found = new ArrayList<>();
        for (User u : store.users) {
            if (u.type == 2 && (type == 0 || u.industry == type) && inArea(provinceId, cityId, u.provinceId, u.cityId)
                    && matches(name, u.name, u.nickname, u.bizss)) {
                found.add(u);
            }
        }
        final boolean newest = intParam(sortType, 1) == 2;
        Collections.sort(found, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int c = newest ? nz(b.createTime).compareTo(nz(a.createTime)) : Integer.compare(b.visitNum, a.visitNum);
                return c != 0 ? c : b.id.compareTo(a.id);
            }
        });
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : found) {
            rows.add(store.enterpriseJson(u));
        }
        return rows;
    }

    private Object special(Req q) {
        List<Map<String, Object>> rows = rentOutList(q, null);
        return new ArrayList<>(rows.subList(0, Math.min(6, rows.size())));
    }

    private Object search(Req q) {
        String keys = q.get("keys");
        if (!given(keys)) {
            throw new Biz("请输入关键字");
        }
        keys = keys.trim();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rent", page(rentOutList(q, keys), 1));
        m.put("rentWanted", page(rentWantedList(q, keys), 1));
        m.put("company", page(enterprises(q.get("provinceId"), q.get("cityId"), keys, "5", "1"), 1));
        User u = optionalUser(q);
        if (u != null) {
            LinkedList<String> h = history(u);
            h.remove(keys);
            h.addFirst(keys);
            while (h.size() > 10) {
                h.removeLast();
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- manager

    private RentOut myRentOut(Req q, String id) {
        User u = user(q);
        RentOut r = given(id) ? store.rentOut(id.trim()) : null;
        if (r == null) {
            throw new Biz("租赁信息不存在");
        }
        if (!r.ownerId.equals(u.id)) {
            throw new Biz("无权操作该租赁信息");
        }
        return r;
    }

    private RentWanted myRentWanted(Req q, String id) {
        User u = user(q);
        RentWanted r = given(id) ? store.rentWanted(id.trim()) : null;
        if (r == null) {
            throw new Biz("求租信息不存在");
        }
        if (!r.ownerId.equals(u.id)) {
            throw new Biz("无权操作该求租信息");
        }
        return r;
    }

    private Object myRentOuts(Req q) {
        User u = user(q);
        int status = intParam(q.get("status"), -1);
        List<RentOut> mine = new ArrayList<>();
        for (RentOut r : store.rentOuts) {
            if (!r.deleted && r.ownerId.equals(u.id) && (status < 0 || r.status == status)) {
                mine.add(r);
            }
        }
        Collections.sort(mine, new Comparator<RentOut>() {
            @Override
            public int compare(RentOut a, RentOut b) {
                int c = nz(b.releaseTime).compareTo(nz(a.releaseTime));
                return c != 0 ? c : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
            }
        });
        List<Object> rows = new ArrayList<>();
        for (RentOut r : mine) {
            rows.add(store.rentOutJson(r, null, null));
        }
        return page(rows, q);
    }

    private Object setOnline(Req q) {
        RentOut r = myRentOut(q, q.get("id"));
        int online = intParam(q.get("isOnline"), -1);
        if (online != 0 && online != 1) {
            throw new Biz("上下线状态错误");
        }
        r.isOnline = online;
        return new Msg(online == 1 ? "上线成功" : "下线成功");
    }

    private Object myRentWanteds(Req q) {
        User u = user(q);
        List<RentWanted> mine = new ArrayList<>();
        for (RentWanted r : store.rentWanteds) {
            if (!r.deleted && r.ownerId.equals(u.id)) {
                mine.add(r);
            }
        }
        Collections.sort(mine, new Comparator<RentWanted>() {
            @Override
            public int compare(RentWanted a, RentWanted b) {
                int c = nz(b.releaseTime).compareTo(nz(a.releaseTime));
                return c != 0 ? c : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
            }
        });
        List<Object> rows = new ArrayList<>();
        for (RentWanted r : mine) {
            rows.add(store.rentWantedJson(r, null, null));
        }
        return page(rows, q);
    }

    private Object operateRentWanted(Req q) {
        RentWanted r = myRentWanted(q, q.get("id"));
        int type = intParam(q.get("type"), -1);
        if (type == 4) {
            r.deleted = true;
            return new Msg("删除成功");
        }
        if (type < 0 || type > 2) {
            throw new Biz("不支持的操作");
        }
        r.status = type;
        return new Msg("修改状态成功");
    }

    private Object rentOutDetail(Req q) {
        RentOut r = myRentOut(q, q.get("id"));
        Map<String, Object> m = store.rentOutJson(r, null, null);
        if (r.status == 1) {
            long end = Store.parseTime(r.leaseEndTime);
            if (end >= 0) {
                m.put("leaseEndTime", end);
            }
        }
        m.put("jobLocation", r.status == 1 ? nz(r.jobLocation) : "");
        m.put("projName", r.status == 1 ? nz(r.projName) : "");
        List<Maintenance> records = new ArrayList<>();
        for (Maintenance x : store.maintenance) {
            if (x.proId.equals(r.proId)) {
                records.add(x);
            }
        }
        Collections.sort(records, new Comparator<Maintenance>() {
            @Override
            public int compare(Maintenance a, Maintenance b) {
                int c = b.date.compareTo(a.date);
                return c != 0 ? c : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id));
            }
        });
        List<Object> list = new ArrayList<>();
        for (Maintenance x : records) {
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("id", x.id);
            j.put("time", Store.parseTime(x.date));
            j.put("detail", x.detail);
            list.add(j);
        }
        m.put("maintenance", list);
        return m;
    }

    private Object updateRentStatus(Req q) {
        RentOut r = myRentOut(q, q.get("id"));
        int status = intParam(q.get("status"), -1);
        if (status == 0) {
            r.status = 0;
            r.leaseEndTime = null;
            r.jobLocation = null;
            r.projName = null;
            return new Msg("修改状态成功");
        }
        if (status != 1) {
            throw new Biz("租赁状态错误");
        }
        String end = nz(q.get("leaseEndTime")).trim();
        if (end.length() != 10 || Store.parseTime(end) < 0) {
            throw new Biz("请选择预计结束时间");
        }
        String location = nz(q.get("jobLocation")).trim();
        if (location.isEmpty() || location.startsWith("请选择")) {
            throw new Biz("请选择施工地点");
        }
        if (!given(q.get("projName"))) {
            throw new Biz("请填写项目名称");
        }
        r.status = 1;
        r.leaseEndTime = end;
        r.jobLocation = location;
        r.projName = q.get("projName").trim();
        return new Msg("修改状态成功");
    }

    private Object saveRecord(Req q) {
        User u = user(q);
        String proId = q.get("proId");
        RentOut r = given(proId) ? store.rentOutByProId(proId.trim()) : null;
        if (r == null) {
            throw new Biz("产品不存在");
        }
        if (!r.ownerId.equals(u.id)) {
            throw new Biz("无权操作该产品");
        }
        if (!given(q.get("maintenanceDetail"))) {
            throw new Biz("请输入维修内容");
        }
        String date = nz(q.get("maintenanceTime")).trim();
        if (date.length() != 10 || Store.parseTime(date) < 0) {
            throw new Biz("请选择维修时间");
        }
        Maintenance m = new Maintenance();
        m.id = store.newId();
        m.proId = r.proId;
        m.date = date;
        m.detail = q.get("maintenanceDetail").trim();
        store.maintenance.add(m);
        return m.id;
    }

    // ---------------------------------------------------------------- common

    private Object params(String typeId, boolean brands) {
        Set<String> ids = new LinkedHashSet<>();
        if (given(typeId)) {
            for (String id : store.categoryAndChildren(typeId.trim())) {
                Category c = store.categoryById.get(id);
                if (c != null && (brands ? c.brandIds : c.rentWayIds) != null) {
                    ids.addAll(brands ? c.brandIds : c.rentWayIds);
                }
            }
        } else {
            for (Param p : brands ? store.seed.brands : store.seed.rentWays) {
                ids.add(p.id);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Param p : brands ? store.seed.brands : store.seed.rentWays) {
            if (ids.contains(p.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("name", p.name);
                out.add(m);
            }
        }
        return out;
    }

    private Object categories() {
        List<Object> out = new ArrayList<>();
        for (Category c : store.seed.categories) {
            out.add(categoryJson(c));
        }
        return out;
    }

    private static Map<String, Object> categoryJson(Category c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        List<Object> kids = new ArrayList<>();
        for (Category k : c.childs) {
            kids.add(categoryJson(k));
        }
        m.put("childs", kids);
        return m;
    }

    String versionName() {
        return "1." + Math.max(0, store.versionCode - 1) + ".0";
    }

    private Object version() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionCode", store.versionCode);
        m.put("versionName", versionName());
        m.put("downUrl", server.baseUrl() + "download/cyanrent-" + versionName() + ".apk");
        m.put("description", nz(store.seed.version.description));
        return m;
    }

    /** Some bytes for the APK download: a zip with a manifest-like text naming the version offered. */
    byte[] apk(String route) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The zip holds only this one text entry, with no AndroidManifest.xml and no
            // signature, so Android's package installer cannot install these bytes as it would a
            // real APK.
            zip.putNextEntry(new ZipEntry("stub-version.txt"));
            zip.write(("stand-in apk " + route + " versionCode=" + store.versionCode + " versionName=" + versionName())
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Stores the part "file" (or the only file part) and answers UploadSingleInfo. */
    Map<String, Object> upload(Req q, boolean isPrivate) {
        Map<String, Object> m = new LinkedHashMap<>();
        StubServer.Upload file = q.files.get("file");
        if (file == null && q.files.size() == 1) {
            file = q.files.values().iterator().next();
        }
        if (file == null) {
            m.put("code", 1);
            m.put("msg", "请选择文件");
            return m;
        }
        m.put("code", 0);
        m.put("msg", "上传成功");
        m.put("result", store(file, given(q.get("folder")) ? q.get("folder").trim() : "MEMBER", isPrivate));
        return m;
    }

    /** Writes an upload under folder/yyyyMMdd/ and returns its relative path. */
    String store(StubServer.Upload file, String folder, boolean isPrivate) {
        String ext = "png";
        String fn = nz(file.filename);
        int dot = fn.lastIndexOf('.');
        if (dot >= 0 && fn.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = fn.substring(dot + 1).toLowerCase();
        }
        String safeFolder = folder.replaceAll("[^A-Za-z0-9_-]", "");
        String rel = (safeFolder.isEmpty() ? "MEMBER" : safeFolder) + "/" + (isPrivate ? "private/" : "")
                + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + Long.toHexString(server.random.nextLong() & Long.MAX_VALUE) + "." + ext;
        File f = new File(server.fileDir, rel);
        f.getParentFile().mkdirs();
        try {
            Files.write(f.toPath(), file.bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rel;
    }

    // ---------------------------------------------------------------- paging

    static int intParam(String v, int dflt) {
        if (!given(v)) {
            return dflt;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static Map<String, Object> page(List<?> all, Req q) {
        return page(all, intParam(q.get("pageNum"), 1));
    }

    /** Page n (0 and 1 both the first) of 10 rows, with the total of all rows. */
    static Map<String, Object> page(List<?> all, int pageNum) {
        int p = Math.max(1, pageNum);
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return pageOf(new ArrayList<>(all.subList(from, to)), all.size());
    }

    static Map<String, Object> pageOf(List<?> list, int total) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("total", total);
        return m;
    }
}
