/*
 * Stand-in for the app's backend server, which can't be had here: the in-memory state (accounts,
 * areas, categories, rent-out items, rent-wanted posts, per-user records, codes, tokens), seeded
 * from stubs/server/seed.json, and the JSON shapes built from it.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class Store {

    // ---------------------------------------------------------------- seed file shape / entities

    static class Seed {
        Version version;
        Map<String, Page> pages;
        MemberTypes memberTypes;
        List<Area> areas;
        List<Param> brands;
        List<Param> rentWays;
        List<Category> categories;
        List<User> users;
        List<RentOut> rentOuts;
        List<Maintenance> maintenance;
        List<RentWanted> rentWanteds;
        List<Certificate> certificates;
        List<Message> messages;
    }

    static class Version { int versionCode; String versionName; String description; }

    static class Page { String title; List<String> paragraphs; }

    static class NameValue { String name; int value; }

    static class MemberTypes { List<NameValue> types; List<NameValue> jobs; }

    static class Area {
        String areaid, name, father, fatherName, firstStr, pinyin;
        List<Area> list;
    }

    static class Param { String id, name; }

    static class Category {
        String id, name;
        List<Category> childs;
        List<String> brandIds, rentWayIds;
    }

    static class User {
        String id, mobile, password;
        int type, industry, isCert, isUpdate, visitNum;
        String createTime;
        String name, nickname, headerImg, email, provinceId, cityId, districtId, street;
        Integer sex;
        int jobNum;
        String inviter;
        // company only
        String licenceImg, linker, contactJob, contactMobile, tel, webUrl, bizss, description;
    }

    static class RentOut {
        String id, proId, ownerId, title, typeId, brandId, rentWayId, price, serialNumber, deliveryTime;
        String provinceId, cityId, districtId, street, latitude, longitude, releaseTime;
        List<String> photos;
        int visitNum, status, isOnline;
        boolean deleted;
        String leaseEndTime, jobLocation, projName; // leaseEndTime yyyy-MM-dd
    }

    static class Maintenance { String id, proId, date, detail; }

    static class RentWanted {
        String id, ownerId, title, content, typeId, num, rentTime;
        String provinceId, cityId, districtId, street, latitude, longitude, linker, mobile, releaseTime;
        int visitNum, status;
        boolean deleted;
    }

    static class Certificate { String id, userId, certName, certTime, certImgUrl; int certType; }

    static class Message { String id, userId, title, content, time; long createTime; }

    /** A favourite (collection) or a browse-history row. */
    static class Record { String id, userId, bizid; int type; long createTime; }

    static class Feedback { String userId, suggestion; long time; }

    static class Sms { String code; long expires; }

    static class ImageCode { String code; long expires; }

    // ---------------------------------------------------------------- state

    Seed seed;
    final Map<String, Area> areaById = new HashMap<>();
    final Map<String, Category> categoryById = new HashMap<>();
    final Map<String, String> parentOfCategory = new HashMap<>();
    final Map<String, Param> brandById = new HashMap<>();
    final Map<String, Param> rentWayById = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final List<RentOut> rentOuts = new ArrayList<>();
    final List<Maintenance> maintenance = new ArrayList<>();
    final List<RentWanted> rentWanteds = new ArrayList<>();
    final List<Certificate> certificates = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Record> collections = new ArrayList<>();
    final List<Record> history = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, LinkedList<String>> searchHistory = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // token -> user id
    final Map<String, Sms> sms = new HashMap<>();                // mobile:type -> code
    final List<ImageCode> imageCodes = new ArrayList<>();
    final Map<String, Long> oldPhoneVerified = new HashMap<>();  // user id -> valid until
    String lastImageCode;
    int versionCode;
    private long nextId = 9001;

    static File findSeed() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null && new File(prop).isFile()) {
            return new File(prop);
        }
        // From the working directory or any parent (mvn runs in the project folder), then from
        // where the compiled class lies (target/test-classes) upwards.
        List<File> starts = new ArrayList<>();
        starts.add(new File("").getAbsoluteFile());
        try {
            starts.add(new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: the working directory is enough
        }
        for (File dir : starts) {
            for (File d = dir; d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/server/seed.json");
                if (f.isFile()) {
                    return f;
                }
                f = new File(d, "main/stubs/server/seed.json");
                if (f.isFile()) {
                    return f;
                }
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found (set -Dstubserver.seed=<path>)");
    }

    Store(File seedFile) throws Exception {
        try (Reader r = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, Seed.class);
        }
        versionCode = seed.version.versionCode;
        Collections.sort(seed.areas, new Comparator<Area>() {
            @Override
            public int compare(Area a, Area b) {
                return a.firstStr.compareTo(b.firstStr);
            }
        });
        for (Area p : seed.areas) {
            linkArea(p, "0", "");
        }
        for (Category c : seed.categories) {
            categoryById.put(c.id, c);
            if (c.childs == null) {
                c.childs = new ArrayList<>();
            }
            for (Category k : c.childs) {
                categoryById.put(k.id, k);
                parentOfCategory.put(k.id, c.id);
                if (k.childs == null) {
                    k.childs = new ArrayList<>();
                }
            }
        }
        for (Param p : seed.brands) {
            brandById.put(p.id, p);
        }
        for (Param p : seed.rentWays) {
            rentWayById.put(p.id, p);
        }
        users.addAll(seed.users);
        for (User u : users) {
            if (u.sex == null) {
                u.sex = -1;
            }
        }
        rentOuts.addAll(seed.rentOuts);
        maintenance.addAll(seed.maintenance);
        rentWanteds.addAll(seed.rentWanteds);
        certificates.addAll(seed.certificates);
        for (Message m : seed.messages) {
            m.createTime = parseTime(m.time);
            messages.add(m);
        }
    }

    private void linkArea(Area a, String father, String fatherName) {
        a.father = father;
        a.fatherName = fatherName;
        if (a.list == null) {
            a.list = new ArrayList<>();
        }
        areaById.put(a.areaid, a);
        for (Area c : a.list) {
            linkArea(c, a.areaid, a.name);
        }
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ---------------------------------------------------------------- helpers

    static boolean given(String s) {
        return s != null && !s.trim().isEmpty() && !"null".equals(s.trim());
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static final String DAY = "yyyy-MM-dd";

    /**
     * Wall-clock time. Taken from java.util.Date, not System.currentTimeMillis(), because a
     * Robolectric sandbox that loads this class replaces the latter with its fake clock.
     */
    static long now() {
        return new Date().getTime();
    }

    static String today() {
        return new SimpleDateFormat(DAY).format(new Date());
    }

    /** yyyy-MM-dd (or yyyy-MM-dd HH:mm) to epoch ms; -1 when it is not such a date. */
    static long parseTime(String s) {
        if (s == null) {
            return -1;
        }
        String t = s.trim();
        for (String f : new String[]{"yyyy-MM-dd HH:mm", DAY}) {
            SimpleDateFormat fmt = new SimpleDateFormat(f);
            fmt.setLenient(false);
            try {
                if (t.length() == f.length()) {
                    return fmt.parse(t).getTime();
                }
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return -1;
    }

    User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    RentOut rentOut(String id) {
        for (RentOut r : rentOuts) {
            if (!r.deleted && r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    RentOut rentOutByProId(String proId) {
        for (RentOut r : rentOuts) {
            if (!r.deleted && r.proId.equals(proId)) {
                return r;
            }
        }
        return null;
    }

    RentWanted rentWanted(String id) {
        for (RentWanted r : rentWanteds) {
            if (!r.deleted && r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The chain of area names (province, city, district) of the deepest id given. */
    String areaName(String provinceId, String cityId, String districtId) {
        StringBuilder sb = new StringBuilder();
        for (String id : new String[]{provinceId, cityId, districtId}) {
            Area a = given(id) ? areaById.get(id) : null;
            if (a != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(a.name);
            }
        }
        return sb.toString();
    }

    static String join(String a, String b) {
        if (!given(a)) {
            return nz(b);
        }
        return given(b) ? a + " " + b : a;
    }

    /** Province, city and district ids (any may be null) of an area id of any level. */
    String[] areaChain(String areaId) {
        String[] chain = new String[3];
        List<String> ids = new ArrayList<>();
        for (Area a = areaById.get(areaId); a != null; a = areaById.get(a.father)) {
            ids.add(0, a.areaid);
        }
        for (int i = 0; i < ids.size() && i < 3; i++) {
            chain[i] = ids.get(i);
        }
        return chain;
    }

    /** The category id and, for a parent, its children. */
    List<String> categoryAndChildren(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        Category c = categoryById.get(id);
        if (c != null) {
            for (Category k : c.childs) {
                ids.add(k.id);
            }
        }
        return ids;
    }

    String categoryName(String id) {
        Category c = id == null ? null : categoryById.get(id);
        return c == null ? "" : c.name;
    }

    String memberTypeName(int value) {
        for (NameValue nv : seed.memberTypes.types) {
            if (nv.value == value) {
                return nv.name;
            }
        }
        return "";
    }

    String jobName(int value) {
        for (NameValue nv : seed.memberTypes.jobs) {
            if (nv.value == value) {
                return nv.name;
            }
        }
        return "";
    }

    boolean isMemberType(int value) {
        return !memberTypeName(value).isEmpty();
    }

    boolean isJob(int value) {
        return !jobName(value).isEmpty();
    }

    int role(User u) {
        return u.type == 2 ? u.industry : 0;
    }

    String displayName(User u) {
        if (u == null) {
            return "";
        }
        if (given(u.name)) {
            return u.name;
        }
        return given(u.nickname) ? u.nickname : u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
    }

    String companyMobile(User u) {
        return given(u.contactMobile) ? u.contactMobile : u.mobile;
    }

    int isInfo(User u) {
        if (u.type == 2) {
            return given(u.name) && given(u.linker) && given(companyMobile(u)) && given(u.provinceId) ? 1 : 0;
        }
        return given(u.name) && u.sex != null && u.sex >= 0 && isJob(u.industry) && given(u.provinceId) ? 1 : 0;
    }

    int isCert(User u) {
        return u.type == 2 ? u.isCert : isInfo(u);
    }

    void addMessage(String userId, String title, String content) {
        Message m = new Message();
        m.id = newId();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.createTime = Store.now();
        messages.add(m);
    }

    static double distanceKm(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1));
            double a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.sin((a2 - a1) / 2) * Math.sin((a2 - a1) / 2)
                    + Math.cos(a1) * Math.cos(a2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- JSON shapes

    Map<String, Object> rentOutJson(RentOut r, String lat, String lng) {
        Map<String, Object> m = new LinkedHashMap<>();
        User owner = user(r.ownerId);
        String areaName = areaName(r.provinceId, r.cityId, r.districtId);
        String parent = parentOfCategory.get(r.typeId);
        Param brand = brandById.get(r.brandId);
        Param way = rentWayById.get(r.rentWayId);
        m.put("id", r.id);
        m.put("proId", r.proId);
        m.put("title", r.title);
        m.put("price", nz(r.price));
        m.put("unit", way == null ? "" : way.name);
        m.put("photo", r.photos.isEmpty() ? "" : r.photos.get(0));
        m.put("photos", new ArrayList<>(r.photos));
        m.put("typeId", r.typeId);
        m.put("typeName", categoryName(r.typeId));
        m.put("parentTypeId", nz(parent));
        m.put("parentTypeName", categoryName(parent));
        m.put("brandId", nz(r.brandId));
        m.put("brandName", brand == null ? "" : brand.name);
        m.put("rentWayId", nz(r.rentWayId));
        m.put("rentWayName", way == null ? "" : way.name);
        m.put("serialNumber", nz(r.serialNumber));
        m.put("deliveryTime", nz(r.deliveryTime));
        m.put("provinceId", nz(r.provinceId));
        m.put("cityId", nz(r.cityId));
        m.put("districtId", nz(r.districtId));
        m.put("areaName", areaName);
        m.put("address", join(areaName, r.street));
        m.put("latitude", nz(r.latitude));
        m.put("longitude", nz(r.longitude));
        m.put("distance", distanceText(lat, lng, r.latitude, r.longitude));
        m.put("companyId", r.ownerId);
        m.put("companyName", displayName(owner));
        m.put("mobile", owner == null ? "" : companyMobile(owner));
        m.put("releaseTime", nz(r.releaseTime));
        m.put("visitNum", String.valueOf(r.visitNum));
        m.put("status", r.status);
        m.put("statusName", r.status == 1 ? "出租中" : "未出租");
        m.put("isOnline", r.isOnline);
        return m;
    }

    static String distanceText(String lat, String lng, String lat2, String lng2) {
        if (!given(lat) || !given(lng) || !given(lat2) || !given(lng2)) {
            return "";
        }
        double d = distanceKm(lat, lng, lat2, lng2);
        return d < 0 ? "" : String.format(java.util.Locale.ROOT, "%.1f", d);
    }

    static String rentWantedStatusName(int status) {
        switch (status) {
            case 0:
                return "已下架";
            case 1:
                return "求租中";
            case 2:
                return "已完成";
            default:
                return "";
        }
    }

    Map<String, Object> rentWantedJson(RentWanted r, String lat, String lng) {
        Map<String, Object> m = new LinkedHashMap<>();
        String areaName = areaName(r.provinceId, r.cityId, r.districtId);
        m.put("id", r.id);
        m.put("title", r.title);
        m.put("content", nz(r.content));
        m.put("typeId", nz(r.typeId));
        m.put("typeName", categoryName(r.typeId));
        m.put("num", nz(r.num));
        m.put("rentTime", nz(r.rentTime));
        m.put("provinceId", nz(r.provinceId));
        m.put("cityId", nz(r.cityId));
        m.put("districtId", nz(r.districtId));
        m.put("areaName", areaName);
        m.put("address", join(areaName, r.street));
        m.put("latitude", nz(r.latitude));
        m.put("longitude", nz(r.longitude));
        m.put("distance", distanceText(lat, lng, r.latitude, r.longitude));
        m.put("linker", nz(r.linker));
        m.put("mobile", nz(r.mobile));
        m.put("userId", r.ownerId);
        m.put("userName", displayName(user(r.ownerId)));
        m.put("releaseTime", nz(r.releaseTime));
        m.put("visitNum", String.valueOf(r.visitNum));
        m.put("status", r.status);
        m.put("statusName", rentWantedStatusName(r.status));
        return m;
    }

    int publicRentNum(User u) {
        int n = 0;
        for (RentOut r : rentOuts) {
            if (!r.deleted && r.isOnline == 1 && r.ownerId.equals(u.id)) {
                n++;
            }
        }
        return n;
    }

    Map<String, Object> enterpriseJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        String areaName = areaName(u.provinceId, u.cityId, u.districtId);
        m.put("id", u.id);
        m.put("name", displayName(u));
        m.put("nickname", nz(u.nickname));
        m.put("headerImg", nz(u.headerImg));
        m.put("companyType", u.industry);
        m.put("typeName", memberTypeName(u.industry));
        m.put("provinceId", nz(u.provinceId));
        m.put("cityId", nz(u.cityId));
        m.put("districtId", nz(u.districtId));
        m.put("areaName", areaName);
        m.put("address", join(areaName, u.street));
        m.put("linker", nz(u.linker));
        m.put("mobile", companyMobile(u));
        m.put("tel", nz(u.tel));
        m.put("description", nz(u.description));
        m.put("bizss", nz(u.bizss));
        m.put("isCert", u.isCert);
        m.put("visitNum", String.valueOf(u.visitNum));
        m.put("rentNum", publicRentNum(u));
        m.put("createTime", nz(u.createTime));
        return m;
    }

    Map<String, Object> userInfoJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        String areaName = areaName(u.provinceId, u.cityId, u.districtId);
        m.put("type", u.type);
        m.put("mobile", u.mobile);
        m.put("isCert", isCert(u));
        m.put("role", role(u));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("isInfo", isInfo(u));
        b.put("headerImg", nz(u.headerImg));
        b.put("nickname", nz(u.nickname));
        b.put("name", nz(u.name));
        b.put("email", nz(u.email));
        b.put("provinceId", nz(u.provinceId));
        b.put("cityId", nz(u.cityId));
        b.put("districtId", nz(u.districtId));
        b.put("street", nz(u.street));
        b.put("address", join(areaName, u.street));
        b.put("isUpdate", u.isUpdate);
        if (u.type == 2) {
            b.put("companyType", u.industry);
            b.put("typeName", memberTypeName(u.industry));
            b.put("webUrl", nz(u.webUrl));
            b.put("bizss", nz(u.bizss));
            b.put("description", nz(u.description));
            b.put("linker", nz(u.linker));
            b.put("job", nz(u.contactJob));
            b.put("mobile", companyMobile(u));
            b.put("tel", nz(u.tel));
            b.put("licenceImg", nz(u.licenceImg));
            b.put("isCert", u.isCert);
            m.put("company", b);
        } else {
            int sex = u.sex == null ? -1 : u.sex;
            b.put("sex", sex);
            b.put("sexName", sex == 1 ? "男" : sex == 0 ? "女" : "");
            b.put("job", u.industry);
            b.put("jobName", jobName(u.industry));
            b.put("jobNum", u.jobNum);
            b.put("mobile", u.mobile);
            m.put("person", b);
        }
        return m;
    }

    /** A favourite or history row with the fields of what it points at; null when that is gone. */
    Map<String, Object> recordJson(Record rec) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", rec.id);
        m.put("bizid", rec.bizid);
        m.put("type", rec.type);
        m.put("createTime", rec.createTime);
        if (rec.type == 7) {
            RentOut r = rentOut(rec.bizid);
            if (r == null) {
                return null;
            }
            Map<String, Object> j = rentOutJson(r, null, null);
            for (String k : new String[]{"title", "photo", "price", "unit", "typeName", "address", "companyName",
                    "releaseTime", "visitNum", "status", "statusName"}) {
                m.put(k, j.get(k));
            }
        } else if (rec.type == 8) {
            RentWanted r = rentWanted(rec.bizid);
            if (r == null) {
                return null;
            }
            Map<String, Object> j = rentWantedJson(r, null, null);
            m.put("title", j.get("title"));
            m.put("photo", "");
            m.put("price", "");
            m.put("unit", "");
            m.put("typeName", j.get("typeName"));
            m.put("address", j.get("address"));
            m.put("companyName", j.get("userName"));
            m.put("releaseTime", j.get("releaseTime"));
            m.put("visitNum", j.get("visitNum"));
            m.put("status", j.get("status"));
            m.put("statusName", j.get("statusName"));
        } else {
            User u = user(rec.bizid);
            if (u == null || u.type != 2) {
                return null;
            }
            Map<String, Object> j = enterpriseJson(u);
            m.put("title", j.get("name"));
            m.put("photo", j.get("headerImg"));
            m.put("price", "");
            m.put("unit", "");
            m.put("typeName", j.get("typeName"));
            m.put("address", j.get("address"));
            m.put("companyName", j.get("name"));
            m.put("releaseTime", j.get("createTime"));
            m.put("visitNum", j.get("visitNum"));
            m.put("status", u.isCert);
            m.put("statusName", u.isCert == 1 ? "已认证" : "未认证");
        }
        return m;
    }
}
