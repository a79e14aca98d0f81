/*
 * Stand-in for the app's backend server, which can't be had here: the H5 pages the app opens in its
 * WebView (agreement, about, help; enterprise, rent-out and rent-wanted details with a favourite
 * link; the publish/edit forms for rent-out items and rent-wanted posts), plain HTML built from the
 * Store. The token comes as the query (or form) parameter token.
 */
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Biz;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;
import stubserver.Store.*;
import stubserver.Store.Record;

import static stubserver.Store.given;
import static stubserver.Store.nz;

class Pages {

    private static final Set<String> ROUTES = new HashSet<>(Arrays.asList(
            "set/registerAgree.do", "set/aboutUs.do", "set/helpCenter.do",
            "company/companyDetail.do", "rent/rentDetail.do", "rentWanted/detail.do",
            "proInfo/addOrEdit.do", "proInfo/save.do", "rentWanted/releaseIndex.do", "rentWanted/save.do",
            "collection/addCollection.do", "collection/cancelCollection.do"));

    private final StubServer server;
    private final Store store;
    private final Api api;

    Pages(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.api = new Api(server);
    }

    boolean handles(String route) {
        return ROUTES.contains(route);
    }

    Resp page(Req q) {
        try {
            switch (q.route) {
                case "set/registerAgree.do":
                    return text("registerAgree");
                case "set/aboutUs.do":
                    return text("aboutUs");
                case "set/helpCenter.do":
                    return text("helpCenter");
                case "company/companyDetail.do":
                    return companyDetail(q);
                case "rent/rentDetail.do":
                    return rentDetail(q);
                case "rentWanted/detail.do":
                    return rentWantedDetail(q);
                case "proInfo/addOrEdit.do":
                    return rentOutForm(q);
                case "proInfo/save.do":
                    return saveRentOut(q);
                case "rentWanted/releaseIndex.do":
                    return rentWantedForm(q);
                case "rentWanted/save.do":
                    return saveRentWanted(q);
                case "collection/addCollection.do":
                    return collect(q, true);
                default:
                    return collect(q, false);
            }
        } catch (Biz b) {
            return html("提示", "<p class=\"error\" id=\"message\">" + esc(b.getMessage()) + "</p>");
        }
    }

    // ---------------------------------------------------------------- plumbing

    static String esc(String t) {
        return nz(t).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String t) {
        try {
            return URLEncoder.encode(nz(t), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Resp html(String title, String body) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px;color:#333}img{max-width:100%}"
                + "dt{color:#999;margin-top:6px}.error{color:#c00}label{display:block;margin-top:8px}"
                + "input,select,textarea{width:100%;box-sizing:border-box}</style></head>\n<body>\n<h2>"
                + esc(title) + "</h2>\n" + body + "\n</body></html>\n";
        return Resp.of("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String row(String label, String value) {
        return "<dt>" + esc(label) + "</dt><dd>" + esc(value) + "</dd>\n";
    }

    private Resp text(String key) {
        Page p = store.seed.pages.get(key);
        StringBuilder sb = new StringBuilder();
        for (String para : p.paragraphs) {
            sb.append("<p>").append(esc(para)).append("</p>\n");
        }
        return html(p.title, sb.toString());
    }

    /** The user of the token for a page that needs one. */
    private User pageUser(Req q) {
        User u = api.optionalUser(q);
        if (u == null) {
            throw new Biz(q.token() == null ? "请先登录" : "登录已过期，请重新登录");
        }
        return u;
    }

    private String tokenQuery(Req q) {
        return q.token() == null ? "" : "&token=" + enc(q.token());
    }

    /** The favourite link (or the "已收藏" state with a cancel link) for a logged-in user. */
    private String favourite(User u, Req q, int type, String bizid) {
        if (u == null) {
            return "<p id=\"collect\">登录后可收藏</p>";
        }
        boolean done = false;
        for (Record r : store.collections) {
            if (r.userId.equals(u.id) && r.type == type && r.bizid.equals(bizid)) {
                done = true;
            }
        }
        String query = "?type=" + type + "&bizid=" + enc(bizid) + tokenQuery(q);
        if (done) {
            return "<p id=\"collect\">已收藏 <a id=\"cancelCollect\" href=\"/member-app/collection/cancelCollection.do"
                    + query + "\">取消收藏</a></p>";
        }
        return "<p><a id=\"collect\" href=\"/member-app/collection/addCollection.do" + query + "\">收藏</a></p>";
    }

    /** A view: one more visit and, for a user, a browse-history row (one per item, newest first). */
    private void viewed(User u, int type, String bizid) {
        if (u == null) {
            return;
        }
        for (Iterator<Record> it = store.history.iterator(); it.hasNext(); ) {
            Record r = it.next();
            if (r.userId.equals(u.id) && r.type == type && r.bizid.equals(bizid)) {
                it.remove();
            }
        }
        Record r = new Record();
        r.id = store.newId();
        r.userId = u.id;
        r.type = type;
        r.bizid = bizid;
        r.createTime = Store.now();
        store.history.add(r);
    }

    // ---------------------------------------------------------------- detail pages

    private Resp companyDetail(Req q) {
        User c = given(q.get("id")) ? store.user(q.get("id").trim()) : null;
        if (c == null || c.type != 2) {
            throw new Biz("企业不存在");
        }
        User u = api.optionalUser(q);
        c.visitNum++;
        viewed(u, 1, c.id);
        Map<String, Object> j = store.enterpriseJson(c);
        StringBuilder sb = new StringBuilder();
        if (given(c.headerImg)) {
            sb.append("<img id=\"logo\" src=\"/").append(esc(c.headerImg)).append("\">\n");
        }
        sb.append("<dl>").append(row("企业名称", (String) j.get("name"))).append(row("企业类型", (String) j.get("typeName")))
                .append(row("认证", c.isCert == 1 ? "已认证" : "未认证")).append(row("地址", (String) j.get("address")))
                .append(row("联系人", nz(c.linker))).append(row("电话", (String) j.get("mobile"))).append(row("座机", nz(c.tel)))
                .append(row("经营范围", nz(c.bizss))).append(row("简介", nz(c.description)))
                .append(row("浏览量", (String) j.get("visitNum"))).append("</dl>\n");
        sb.append(favourite(u, q, 1, c.id));
        sb.append("<h3>在租设备</h3>\n<ul id=\"rentOuts\">\n");
        for (RentOut r : store.rentOuts) {
            if (!r.deleted && r.isOnline == 1 && r.ownerId.equals(c.id)) {
                sb.append("<li><a href=\"/rent-app/rent/rentDetail.do?id=").append(enc(r.id)).append(tokenQuery(q))
                        .append("\">").append(esc(r.title)).append("</a></li>\n");
            }
        }
        sb.append("</ul>");
        return html((String) j.get("name"), sb.toString());
    }

    private Resp rentDetail(Req q) {
        RentOut r = given(q.get("id")) ? store.rentOut(q.get("id").trim()) : null;
        User u = api.optionalUser(q);
        if (r == null || r.isOnline != 1 && (u == null || !u.id.equals(r.ownerId))) {
            throw new Biz("租赁信息不存在或已下线");
        }
        r.visitNum++;
        viewed(u, 7, r.id);
        Map<String, Object> j = store.rentOutJson(r, q.get("latitude"), q.get("longitude"));
        StringBuilder sb = new StringBuilder();
        for (String p : r.photos) {
            sb.append("<img src=\"/").append(esc(p)).append("\">\n");
        }
        sb.append("<p id=\"price\">￥").append(esc(r.price)).append("/").append(esc((String) j.get("unit"))).append("</p>\n<dl>")
                .append(row("分类", j.get("parentTypeName") + " " + j.get("typeName")))
                .append(row("品牌", (String) j.get("brandName"))).append(row("序列号", nz(r.serialNumber)))
                .append(row("交付时间", nz(r.deliveryTime))).append(row("所在地", (String) j.get("address")))
                .append(given((String) j.get("distance")) ? row("距离", j.get("distance") + "km") : "")
                .append(row("状态", (String) j.get("statusName"))).append(row("发布时间", nz(r.releaseTime)))
                .append(row("浏览量", (String) j.get("visitNum"))).append("</dl>\n");
        sb.append("<p>出租方：<a id=\"company\" href=\"/member-app/company/companyDetail.do?id=").append(enc(r.ownerId))
                .append(tokenQuery(q)).append("\">").append(esc((String) j.get("companyName"))).append("</a>")
                .append(" <a id=\"call\" href=\"tel:").append(esc((String) j.get("mobile"))).append("\">联系电话 ")
                .append(esc((String) j.get("mobile"))).append("</a></p>\n");
        sb.append(favourite(u, q, 7, r.id));
        return html(r.title, sb.toString());
    }

    private Resp rentWantedDetail(Req q) {
        RentWanted r = given(q.get("id")) ? store.rentWanted(q.get("id").trim()) : null;
        User u = api.optionalUser(q);
        if (r == null || r.status != 1 && (u == null || !u.id.equals(r.ownerId))) {
            throw new Biz("求租信息不存在或已下架");
        }
        r.visitNum++;
        viewed(u, 8, r.id);
        Map<String, Object> j = store.rentWantedJson(r, q.get("latitude"), q.get("longitude"));
        StringBuilder sb = new StringBuilder("<dl>");
        sb.append(row("分类", (String) j.get("typeName"))).append(row("数量", nz(r.num))).append(row("租期", nz(r.rentTime)))
                .append(row("需求描述", nz(r.content))).append(row("施工地点", (String) j.get("address")))
                .append(given((String) j.get("distance")) ? row("距离", j.get("distance") + "km") : "")
                .append(row("联系人", nz(r.linker))).append(row("状态", (String) j.get("statusName")))
                .append(row("发布时间", nz(r.releaseTime))).append(row("浏览量", (String) j.get("visitNum"))).append("</dl>\n");
        sb.append("<p><a id=\"call\" href=\"tel:").append(esc(r.mobile)).append("\">联系电话 ").append(esc(r.mobile))
                .append("</a></p>\n");
        sb.append(favourite(u, q, 8, r.id));
        return html(r.title, sb.toString());
    }

    private Resp collect(Req q, boolean add) {
        User u = pageUser(q);
        int type = Api.intParam(q.get("type"), -1);
        String bizid = nz(q.get("bizid")).trim();
        boolean exists = type == 7 ? store.rentOut(bizid) != null
                : type == 8 ? store.rentWanted(bizid) != null
                : type == 1 && store.user(bizid) != null && store.user(bizid).type == 2;
        if (!exists) {
            throw new Biz("收藏的信息不存在");
        }
        String back = (type == 7 ? "/rent-app/rent/rentDetail.do" : type == 8 ? "/rent-app/rentWanted/detail.do"
                : "/member-app/company/companyDetail.do") + "?id=" + enc(bizid) + tokenQuery(q);
        Record found = null;
        for (Record r : store.collections) {
            if (r.userId.equals(u.id) && r.type == type && r.bizid.equals(bizid)) {
                found = r;
            }
        }
        String msg;
        if (add) {
            if (found == null) {
                Record r = new Record();
                r.id = store.newId();
                r.userId = u.id;
                r.type = type;
                r.bizid = bizid;
                r.createTime = Store.now();
                store.collections.add(r);
                msg = "收藏成功";
            } else {
                msg = "已收藏";
            }
        } else {
            if (found != null) {
                store.collections.remove(found);
            }
            msg = "已取消收藏";
        }
        return html(msg, "<p id=\"message\">" + msg + "</p><p><a id=\"back\" href=\"" + esc(back) + "\">返回</a></p>");
    }

    // ---------------------------------------------------------------- forms

    private static String input(String label, String name, String value) {
        return "<label>" + esc(label) + "<input name=\"" + name + "\" value=\"" + esc(value) + "\"></label>\n";
    }

    private static String hidden(String name, String value) {
        return value == null ? "" : "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">\n";
    }

    private static String option(String value, String label, boolean selected) {
        return "<option value=\"" + esc(value) + "\"" + (selected ? " selected" : "") + ">" + esc(label) + "</option>";
    }

    private String categorySelect(String selected) {
        StringBuilder sb = new StringBuilder("<label>分类<select name=\"typeId\">" + option("", "请选择", false));
        for (Category c : store.seed.categories) {
            sb.append("<optgroup label=\"").append(esc(c.name)).append("\">");
            for (Category k : c.childs) {
                sb.append(option(k.id, k.name, k.id.equals(selected)));
            }
            sb.append("</optgroup>");
        }
        return sb.append("</select></label>\n").toString();
    }

    private static String paramSelect(String label, String name, List<Param> params, String selected) {
        StringBuilder sb = new StringBuilder("<label>" + esc(label) + "<select name=\"" + name + "\">" + option("", "请选择", false));
        for (Param p : params) {
            sb.append(option(p.id, p.name, p.id.equals(selected)));
        }
        return sb.append("</select></label>\n").toString();
    }

    private String areaSelect(String selected) {
        StringBuilder sb = new StringBuilder("<label>所在地区<select name=\"areaId\">" + option("", "请选择", false));
        for (Area p : store.seed.areas) {
            for (Area c : p.list) {
                for (Area d : c.list) {
                    sb.append(option(d.areaid, store.areaName(p.areaid, c.areaid, d.areaid), d.areaid.equals(selected)));
                }
            }
        }
        return sb.append("</select></label>\n").toString();
    }

    private String[] areaOf(Req q) {
        String id = nz(q.get("areaId")).trim();
        String[] chain = id.isEmpty() ? new String[3] : store.areaChain(id);
        if (chain[0] == null && given(q.get("provinceId"))) {
            chain = new String[]{q.get("provinceId").trim(), given(q.get("cityId")) ? q.get("cityId").trim() : null,
                    given(q.get("districtId")) ? q.get("districtId").trim() : null};
        }
        if (chain[0] == null || !store.areaById.containsKey(chain[0])) {
            throw new Biz("请选择所在地区");
        }
        return chain;
    }

    private User publisher(Req q) {
        User u = pageUser(q);
        if (u.type != 2 || store.role(u) != 5) {
            throw new Biz("只有租赁企业可以发布租赁信息");
        }
        if (u.isCert != 1) {
            throw new Biz("当前用户未认证不能发布租赁信息");
        }
        return u;
    }

    /** The caller's item named by rentId, else by id (product id); null for a new one. */
    private RentOut editedRentOut(Req q, User u) {
        RentOut r = null;
        if (given(q.get("rentId"))) {
            r = store.rentOut(q.get("rentId").trim());
        } else if (given(q.get("id"))) {
            r = store.rentOutByProId(q.get("id").trim());
        } else {
            return null;
        }
        if (r == null) {
            throw new Biz("租赁信息不存在");
        }
        if (!r.ownerId.equals(u.id)) {
            throw new Biz("无权编辑该租赁信息");
        }
        return r;
    }

    private Resp rentOutForm(Req q) {
        User u = publisher(q);
        RentOut r = editedRentOut(q, u);
        RentOut v = r != null ? r : new RentOut();
        StringBuilder sb = new StringBuilder("<form id=\"form\" method=\"post\" action=\"/rent-app/proInfo/save.do\""
                + " enctype=\"multipart/form-data\">\n");
        sb.append(hidden("token", q.token())).append(hidden("id", r == null ? null : r.proId))
                .append(hidden("rentId", r == null ? null : r.id))
                .append(input("标题", "title", v.title)).append(categorySelect(v.typeId))
                .append(paramSelect("品牌", "brandId", store.seed.brands, v.brandId))
                .append(paramSelect("出租方式", "rentWayId", store.seed.rentWays, v.rentWayId))
                .append(input("租金（元）", "price", v.price)).append(input("序列号", "serialNumber", v.serialNumber))
                .append(input("交付时间", "deliveryTime", v.deliveryTime)).append(areaSelect(v.districtId))
                .append(input("详细地址", "street", v.street)).append(input("纬度", "latitude", v.latitude))
                .append(input("经度", "longitude", v.longitude))
                .append(input("图片（已上传的路径，逗号分隔）", "photos", v.photos == null ? "" : join(v.photos)))
                .append("<label>上传图片<input type=\"file\" name=\"photoFile\" accept=\"image/*\"></label>\n")
                .append("<p><button type=\"submit\">").append(r == null ? "发布" : "保存").append("</button></p>\n</form>");
        return html(r == null ? "发布租赁信息" : "编辑租赁信息", sb.toString());
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String x : list) {
            sb.append(sb.length() > 0 ? "," : "").append(x);
        }
        return sb.toString();
    }

    private Resp saveRentOut(Req q) {
        User u = publisher(q);
        RentOut r = editedRentOut(q, u);
        String title = nz(q.get("title")).trim();
        if (title.isEmpty()) {
            throw new Biz("请输入标题");
        }
        String typeId = nz(q.get("typeId")).trim();
        if (!store.parentOfCategory.containsKey(typeId)) {
            throw new Biz("请选择分类");
        }
        String brandId = nz(q.get("brandId")).trim();
        if (!store.brandById.containsKey(brandId)) {
            throw new Biz("请选择品牌");
        }
        String wayId = nz(q.get("rentWayId")).trim();
        if (!store.rentWayById.containsKey(wayId)) {
            throw new Biz("请选择出租方式");
        }
        String price = nz(q.get("price")).trim();
        try {
            if (Double.parseDouble(price) <= 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new Biz("请输入正确的租金");
        }
        String[] area = areaOf(q);
        List<String> photos = new ArrayList<>();
        for (String p : nz(q.get("photos")).split(",")) {
            if (given(p)) {
                photos.add(p.trim());
            }
        }
        StubServer.Upload file = q.files.get("photoFile");
        if (file != null) {
            photos.add(api.store(file, "MEMBER", false));
        }
        boolean created = r == null;
        if (created) {
            r = new RentOut();
            r.id = store.newId();
            r.proId = store.newId();
            r.ownerId = u.id;
            r.releaseTime = Store.today();
            r.status = 0;
            r.isOnline = 1;
            store.rentOuts.add(r);
        }
        if (photos.isEmpty() && (r.photos == null || r.photos.isEmpty())) {
            // no picture given: draw one, so the item always has a photo
            StubServer.Upload drawn = new StubServer.Upload();
            drawn.filename = "photo.png";
            drawn.bytes = StubServer.png(title.length() > 8 ? title.substring(0, 8) : title, 320, 240, false, server.random);
            photos.add(api.store(drawn, "MEMBER", false));
        }
        r.title = title;
        r.typeId = typeId;
        r.brandId = brandId;
        r.rentWayId = wayId;
        r.price = price;
        r.serialNumber = nz(q.get("serialNumber")).trim();
        r.deliveryTime = nz(q.get("deliveryTime")).trim();
        r.provinceId = area[0];
        r.cityId = area[1];
        r.districtId = area[2];
        r.street = nz(q.get("street")).trim();
        r.latitude = nz(q.get("latitude")).trim();
        r.longitude = nz(q.get("longitude")).trim();
        if (!photos.isEmpty()) {
            r.photos = photos;
        }
        if (created) {
            store.addMessage(u.id, "租赁信息发布成功", "您发布的“" + title + "”已上线。");
        }
        return html(created ? "发布成功" : "保存成功", "<p id=\"message\" data-id=\"" + esc(r.id) + "\" data-pro-id=\""
                + esc(r.proId) + "\">" + (created ? "发布成功" : "保存成功") + "</p><p><a id=\"view\" href=\"/rent-app/rent/rentDetail.do?id="
                + enc(r.id) + tokenQuery(q) + "\">查看</a></p>");
    }

    private RentWanted editedRentWanted(Req q, User u) {
        if (!given(q.get("id"))) {
            return null;
        }
        RentWanted r = store.rentWanted(q.get("id").trim());
        if (r == null) {
            throw new Biz("求租信息不存在");
        }
        if (!r.ownerId.equals(u.id)) {
            throw new Biz("无权编辑该求租信息");
        }
        return r;
    }

    private Resp rentWantedForm(Req q) {
        User u = pageUser(q);
        RentWanted r = editedRentWanted(q, u);
        RentWanted v = r != null ? r : new RentWanted();
        StringBuilder sb = new StringBuilder("<form id=\"form\" method=\"post\" action=\"/rent-app/rentWanted/save.do\">\n");
        sb.append(hidden("token", q.token())).append(hidden("id", r == null ? null : r.id))
                .append(input("标题", "title", v.title)).append(categorySelect(v.typeId))
                .append(input("数量", "num", v.num)).append(input("租期", "rentTime", v.rentTime))
                .append("<label>需求描述<textarea name=\"content\">").append(esc(v.content)).append("</textarea></label>\n")
                .append(areaSelect(v.districtId)).append(input("详细地址", "street", v.street))
                .append(input("联系人", "linker", r == null ? store.displayName(u) : v.linker))
                .append(input("联系电话", "mobile", r == null ? u.mobile : v.mobile))
                .append(input("纬度", "latitude", v.latitude)).append(input("经度", "longitude", v.longitude))
                .append("<p><button type=\"submit\">").append(r == null ? "发布" : "保存").append("</button></p>\n</form>");
        return html(r == null ? "发布求租信息" : "编辑求租信息", sb.toString());
    }

    private Resp saveRentWanted(Req q) {
        User u = pageUser(q);
        RentWanted r = editedRentWanted(q, u);
        String title = nz(q.get("title")).trim();
        if (title.isEmpty()) {
            throw new Biz("请输入标题");
        }
        String typeId = nz(q.get("typeId")).trim();
        if (!store.categoryById.containsKey(typeId)) {
            throw new Biz("请选择分类");
        }
        String[] area = areaOf(q);
        boolean created = r == null;
        if (created) {
            r = new RentWanted();
            r.id = store.newId();
            r.ownerId = u.id;
            r.releaseTime = Store.today();
            r.status = 1;
            store.rentWanteds.add(r);
        }
        r.title = title;
        r.typeId = typeId;
        r.num = nz(q.get("num")).trim();
        r.rentTime = nz(q.get("rentTime")).trim();
        r.content = nz(q.get("content")).trim();
        r.provinceId = area[0];
        r.cityId = area[1];
        r.districtId = area[2];
        r.street = nz(q.get("street")).trim();
        r.linker = given(q.get("linker")) ? q.get("linker").trim() : store.displayName(u);
        r.mobile = given(q.get("mobile")) ? q.get("mobile").trim() : u.mobile;
        r.latitude = nz(q.get("latitude")).trim();
        r.longitude = nz(q.get("longitude")).trim();
        return html(created ? "发布成功" : "保存成功", "<p id=\"message\" data-id=\"" + esc(r.id) + "\">"
                + (created ? "发布成功" : "保存成功") + "</p><p><a id=\"view\" href=\"/rent-app/rentWanted/detail.do?id="
                + enc(r.id) + tokenQuery(q) + "\">查看</a></p>");
    }
}
