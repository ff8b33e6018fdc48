/* Stand-in backend (stubs/server): the property-management backend's state (seeded from stubs/server/seed.txt) and
 * every call of the app's Retrofit interface base.ApiService, answered from that state. */
package stub.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Backend {

    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String SMS_REGISTER = "注册验证码";
    static final String SMS_RESET = "验证码";
    static final String SMS_LOGIN = "登录验证码";
    static final String SMS_OLD_PHONE = "更换手机号验证码";
    static final String SMS_NEW_PHONE = "新手机号验证码";

    private final List<Map<String, String>> communities = new ArrayList<>();
    private final List<Map<String, String>> rooms = new ArrayList<>();
    private final List<Map<String, String>> gates = new ArrayList<>();
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> notices = new ArrayList<>();
    private final List<Map<String, String>> repairTypes = new ArrayList<>();
    private final List<Map<String, String>> repairItems = new ArrayList<>();
    private final List<Map<String, String>> videos = new ArrayList<>();
    private final List<Map<String, String>> repairs = new ArrayList<>();
    private final List<Map<String, String>> complaints = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final List<Map<String, String>> unlockRecords = new ArrayList<>();
    private final Map<String, String> app = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> roomNames = new HashMap<>();
    private final Map<String, String> gateNames = new HashMap<>();
    private final Map<String, String> gatePhotos = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserNo = 2001;
    private int nextAutoId = 1;

    Backend(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < fields.length; i++) {
                int eq = fields[i].indexOf('=');
                row.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
            }
            switch (fields[0]) {
                case "community" -> communities.add(row);
                case "room" -> rooms.add(row);
                case "gate" -> gates.add(row);
                case "user" -> users.add(row);
                case "notice" -> notices.add(row);
                case "repairType" -> repairTypes.add(row);
                case "repairItem" -> repairItems.add(row);
                case "video" -> videos.add(row);
                case "app" -> app.putAll(row);
                default -> throw new IOException("unknown seed line: " + line);
            }
        }
    }

    // ---- calls of the Retrofit interface (path after "EstateService/app/") ----

    synchronized Object call(String action, Request r) throws Refusal {
        switch (action) {
            case "user/findUserByPhone": {
                Map<String, String> user = userByPhone(r.get("phone"));
                if (user == null) {
                    throw new Refusal("1", "不存在此用户!");
                }
                return userView(user, r.baseUrl);
            }
            case "sms/sendCode":
                return sendCode(r.get("phone"), r.get("type"));
            case "user/register":
                return register(r.get("phone"), r.get("password"), r.get("recommendPhone"), r.get("code"));
            case "user/login":
                return login(r.get("phone"), r.get("password"), r.get("phoneToken"), r.get("code"), r.baseUrl);
            case "user/getTestUser": {
                for (Map<String, String> user : users) {
                    if ("1".equals(user.get("test"))) {
                        return map("loginName", user.get("phone"), "password", user.get("password"));
                    }
                }
                throw new Refusal("1", "暂无测试账号");
            }
            case "user/resetPassword": {
                Map<String, String> user = userByPhone(r.get("phone"));
                if (user == null) {
                    throw new Refusal("1", "该手机号不存在");
                }
                checkCode(r.get("phone"), SMS_RESET, required(r.get("code"), "请输入验证码"));
                user.put("password", required(r.get("password"), "请输入新密码"));
                smsCodes.remove(r.get("phone") + "|" + SMS_RESET);
                return null;
            }
            case "user/changePassword": {
                Map<String, String> user = user(r.get("tUserId"));
                if (!user.get("password").equals(r.get("oldPassword"))) {
                    throw new Refusal("1", "原密码错误");
                }
                user.put("password", required(r.get("newPassword"), "请输入新密码"));
                return null;
            }
            case "user/updateUserInfo":
                return updateUserInfo(user(r.get("tUserId")), r);
            case "user/uploadPhoto": {
                Map<String, String> user = user(r.get("tUserId"));
                user.put("photoUrl", store(r, "photo", "avatar-" + user.get("tUserId")));
                return map("photoUrl", absolute(r.baseUrl, user.get("photoUrl")));
            }
            case "user/getFriend": {
                user(r.get("tUserId"));
                String friendId = required(r.get("friendId"), "找不到这个人!");
                for (Map<String, String> friend : users) {
                    if (friendId.equals(friend.get("tUserId")) || friendId.equals("user" + friend.get("tUserId"))
                            || friendId.equals(friend.get("phone"))) {
                        return userView(friend, r.baseUrl);
                    }
                }
                throw new Refusal("1", "找不到这个人!");
            }
            case "user/checkLoginDevice": {
                Map<String, String> user = user(r.get("tUserId"));
                String last = user.get("lastPhoneToken");
                if (last != null && !last.equals(token(r.get("phoneToken"))) && !"1".equals(user.get("test"))) {
                    return map("phoneToken", last);
                }
                throw new Refusal("1", "未在其他设备登录");
            }
            case "user/uploadActiveStatus":
                user(r.get("tUserId")).put("lastActive", now());
                return null;
            case "user/uploadPhoneInfo": {
                Map<String, String> user = user(r.get("tUserId"));
                user.put("appVersion", r.get("appVersion"));
                user.put("phoneModel", r.get("phoneModel"));
                return null;
            }
            case "building/getUserBuildings": {
                Map<String, String> user = user(r.get("tUserId"));
                List<Object> list = new ArrayList<>();
                for (String id : list(user.get("rooms"))) {
                    Map<String, String> room = find(rooms, "buildingId", id);
                    list.add(map("buildingId", id, "buildingNickName", roomName(user, room),
                            "communityId", room.get("communityId"), "owner", room.get("owner")));
                }
                return list;
            }
            case "building/updateRoomRemark": {
                Map<String, String> user = user(r.get("tUserId"));
                String id = r.get("buildingId");
                if (id == null || !list(user.get("rooms")).contains(id)) {
                    throw new Refusal("1", "房间不存在");
                }
                roomNames.put(user.get("tUserId") + "|" + id, required(r.get("buildingNickName"), "请输入房间备注"));
                return null;
            }
            case "gate/getGateMachines": {
                Map<String, String> user = user(r.get("tUserId"));
                String id = r.get("buildingId");
                if (id == null || !list(user.get("rooms")).contains(id)) {
                    throw new Refusal("1", "房间不存在");
                }
                Map<String, String> room = find(rooms, "buildingId", id);
                List<Object> list = new ArrayList<>();
                for (Map<String, String> gate : gates) {
                    if (list(gate.get("buildings")).contains(id)) {
                        list.add(gateView(user, gate, room, r.baseUrl));
                    }
                }
                return list;
            }
            case "gate/updateGateName": {
                Map<String, String> user = user(r.get("tUserId"));
                Map<String, String> gate = userGate(user, r.get("gateMachineId"));
                gateNames.put(user.get("tUserId") + "|" + gate.get("gateMachineId"),
                        required(r.get("gateMachineNickName"), "请输入钥匙名称"));
                return null;
            }
            case "gate/uploadGatePhoto": {
                Map<String, String> user = user(r.get("tUserId"));
                Map<String, String> gate = userGate(user, r.get("gateMachineId"));
                String url = store(r, "photo", "gate-" + user.get("tUserId") + "-" + gate.get("gateMachineId"));
                gatePhotos.put(user.get("tUserId") + "|" + gate.get("gateMachineId"), url);
                return map("gatePhotoUrl", absolute(r.baseUrl, url));
            }
            case "gate/uploadUnlockRecord": {
                Map<String, String> user = user(r.get("tUserId"));
                Map<String, String> gate = userGate(user, r.get("gateMachineId"));
                unlockRecords.add(map("tUserId", user.get("tUserId"), "gateMachineId", gate.get("gateMachineId"),
                        "communityId", r.get("communityId"), "openType", r.get("openType"), "result", r.get("result"),
                        "time", now()));
                return null;
            }
            case "gate/getDynamicPassword": {
                Map<String, String> gate = userGate(user(r.get("tUserId")), r.get("gateMachineId"));
                if (!"0".equals(gate.get("type"))) {
                    throw new Refusal("1", "该门禁不支持密码开门");
                }
                return dynamicPassword(gate, System.currentTimeMillis());
            }
            case "notice/getTheLatestAnnouncement2": {
                user(r.get("tUserId"));
                List<Object> list = new ArrayList<>();
                List<Map<String, String>> found = noticesOf(r.get("communityId"), null);
                if (!found.isEmpty()) {
                    Map<String, String> n = found.get(0);
                    list.add(map("title", n.get("title"), "createDate", n.get("createDate"),
                            "detailsUrl", noticeUrl(r.baseUrl, n)));
                }
                return list;
            }
            case "notice/getPagingAnnouncement": {
                user(r.get("tUserId"));
                String lastId = "1".equals(r.get("isNextPage")) ? r.get("lastId") : null;
                List<Object> list = new ArrayList<>();
                for (Map<String, String> n : page(noticesOf(r.get("communityId"), lastId), r.get("pageSize"))) {
                    List<String> images = new ArrayList<>();
                    for (String image : list(n.get("images"))) {
                        images.add(absolute(r.baseUrl, image));
                    }
                    list.add(map("autoId", n.get("autoId"), "title", n.get("title"), "content", n.get("content"),
                            "createDate", n.get("createDate"), "imageList", images, "noticeDetailUrl", noticeUrl(r.baseUrl, n)));
                }
                return list;
            }
            case "repair/getRepairTypeList": {
                community(r.get("communityId"));
                List<Object> list = new ArrayList<>();
                for (Map<String, String> type : repairTypes) {
                    if (type.get("communityId").equals(r.get("communityId"))) {
                        list.add(map("id", type.get("id"), "name", type.get("name")));
                    }
                }
                return map("repairtypelist", list);
            }
            case "repair/getRepairItemList": {
                community(r.get("communityId"));
                Map<String, String> type = find(repairTypes, "id", r.get("repairTypeId"));
                if (type == null || !type.get("communityId").equals(r.get("communityId"))) {
                    throw new Refusal("1", "报修类型不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Map<String, String> item : repairItems) {
                    if (item.get("repairTypeId").equals(type.get("id"))) {
                        list.add(map("id", item.get("id"), "isNewRecord", false, "name", item.get("name"),
                                "pricedetails", item.get("pricedetails")));
                    }
                }
                return map("repairItemList", list);
            }
            case "repair/getMyRepairList": {
                Map<String, String> user = user(r.get("tUserId"));
                List<Object> list = new ArrayList<>();
                List<Map<String, String>> found = mine(repairs, user, r.get("communityId"), r.get("lastAutoId"));
                found.removeIf(x -> r.get("repairState") != null && !r.get("repairState").equals(x.get("repairState")));
                for (Map<String, String> repair : page(found, r.get("pageSize"))) {
                    List<String> photos = list(repair.get("photos"));
                    list.add(map("autoId", Integer.parseInt(repair.get("autoId")), "id", repair.get("id"),
                            "createDate", repair.get("createDate"), "title", repair.get("title"),
                            "repairContent", repair.get("content"), "repairState", repair.get("repairState"),
                            "imageURL", photos.isEmpty() ? null : absolute(r.baseUrl, photos.get(0)),
                            "repairDetails", r.baseUrl + "EstateService/static/html/repairDetail.html?id=" + repair.get("id")));
                }
                return map("hiygjrepairlist", list);
            }
            case "repair/issueRepair":
                return issueRepair(r);
            case "complaint/getMyComplaintList": {
                Map<String, String> user = user(r.get("tUserId"));
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : page(mine(complaints, user, r.get("communityId"), r.get("lastAutoId")),
                        r.get("pageSize"))) {
                    List<String> images = new ArrayList<>();
                    for (String image : list(c.get("photos"))) {
                        images.add(absolute(r.baseUrl, image));
                    }
                    list.add(map("autoId", Integer.parseInt(c.get("autoId")), "id", c.get("id"),
                            "complaintStatus", c.get("complaintStatus"), "content", c.get("content"),
                            "createDateString", c.get("createDate"), "imglist", images,
                            "details", r.baseUrl + "EstateService/static/html/complaintDetail.html?id=" + c.get("id")));
                }
                return map("HicomplaintList", list);
            }
            case "complaint/issueComplaint": {
                Map<String, String> user = user(r.get("tUserId"));
                community(r.get("communityId"));
                Map<String, String> c = record(complaints, "c", user, r.get("communityId"));
                c.put("content", required(r.get("content"), "请输入投诉内容"));
                c.put("typeId", r.get("typeId"));
                c.put("isAnonymous", r.get("isAnonymous"));
                c.put("complaintStatus", "1");
                c.put("photos", storeAll(r, "photos", c.get("id")));
                return map("id", c.get("id"));
            }
            case "feedback/upload": {
                Map<String, String> f = new LinkedHashMap<>();
                f.put("message", required(r.get("message"), "请输入反馈内容"));
                f.put("userId", r.get("userId"));
                f.put("userName", r.get("userName"));
                f.put("userPhone", r.get("userPhone"));
                f.put("platform", r.get("platform"));
                f.put("time", now());
                f.put("photos", storeAll(r, "photos", "feedback" + (feedbacks.size() + 1)));
                feedbacks.add(f);
                return null;
            }
            case "video/getGuideVideoList": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> v : videos) {
                    if (v.get("videoType").equals(r.get("videoType"))) {
                        list.add(map("videoDescribe", v.get("videoDescribe"), "videoPhoto", absolute(r.baseUrl, v.get("videoPhoto")),
                                "videoUrl", absolute(r.baseUrl, v.get("videoUrl"))));
                    }
                }
                if (list.isEmpty()) {
                    throw new Refusal("1", "暂无帮助视频");
                }
                return list;
            }
            case "share/getRecommendedDownload": {
                Map<String, String> user = user(r.get("tUserId"));
                String shareCode = shareCode(user);
                return map("shareCode", shareCode,
                        "url", r.baseUrl + "EstateService/static/html/download.html?shareCode=" + shareCode);
            }
            case "version/checkAppUpdate": {
                int have;
                try {
                    have = Integer.parseInt(r.get("versionCode"));
                } catch (NumberFormatException | NullPointerException e) {
                    throw new Refusal("1", "版本号有误");
                }
                if (have >= Integer.parseInt(app.get("version"))) {
                    throw new Refusal("1", "已是最新版本");
                }
                return map("version", app.get("version"), "name", app.get("name"), "promptMessage", app.get("promptMessage"),
                        "remarks", app.get("remarks"), "isFoced", app.get("isFoced"),
                        "url", r.baseUrl + "EstateService/static/apk/" + app.get("file"));
            }
            default:
                throw new Refusal("404", "接口不存在: " + action);
        }
    }

    private String sendCode(String phone, String type) throws Refusal {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("1", "手机号码格式不正确");
        }
        if (type == null) {
            throw new Refusal("1", "验证码类型不能为空");
        }
        boolean registered = userByPhone(phone) != null;
        switch (type) {
            case SMS_REGISTER, SMS_NEW_PHONE -> {
                if (registered) {
                    throw new Refusal("1", "该手机号已注册");
                }
            }
            case SMS_RESET, SMS_LOGIN, SMS_OLD_PHONE -> {
                if (!registered) {
                    throw new Refusal("1", "该手机号未注册");
                }
            }
            default -> throw new Refusal("1", "验证码类型有误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + type, code);
        // the code goes to the phone by SMS, never to the app: the app sends back what the user typed
        System.out.println("SMS to " + phone + ": " + type + " " + code);
        return null;
    }

    synchronized String smsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    synchronized List<Map<String, String>> unlockRecords() {
        return new ArrayList<>(unlockRecords);
    }

    private void checkCode(String phone, String type, String code) throws Refusal {
        String sent = smsCodes.get(phone + "|" + type);
        if (sent == null) {
            throw new Refusal("1", "请先获取短信验证码");
        }
        if (!sent.equals(code)) {
            throw new Refusal("1", "验证码错误");
        }
    }

    private Object register(String phone, String password, String recommendPhone, String code) throws Refusal {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("1", "手机号码格式不正确");
        }
        if (userByPhone(phone) != null) {
            throw new Refusal("1", "该手机号已注册");
        }
        checkCode(phone, SMS_REGISTER, code);
        if (recommendPhone != null && userByPhone(recommendPhone) == null) {
            throw new Refusal("1", "推荐人手机号未注册");
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("tUserId", "u" + nextUserNo++);
        user.put("phone", phone);
        user.put("password", required(password, "请输入密码"));
        user.put("nickName", phone.substring(7));
        user.put("communities", "");
        user.put("rooms", "");
        user.put("recommendPhone", recommendPhone);
        users.add(user);
        smsCodes.remove(phone + "|" + SMS_REGISTER);
        return map("tUserId", user.get("tUserId"));
    }

    private Object login(String phone, String password, String phoneToken, String code, String baseUrl) throws Refusal {
        Map<String, String> user = userByPhone(phone);
        if (user == null) {
            throw new Refusal("1", "该手机号未注册");
        }
        if (!user.get("password").equals(password)) {
            throw new Refusal("1", "密码错误");
        }
        String token = token(phoneToken);
        String last = user.get("lastPhoneToken");
        if (!"1".equals(user.get("test")) && !token.equals(last)) {
            if (code == null) {
                throw new Refusal("2", last == null ? "firstLoginNeedMessage" : "phoneToken有误");
            }
            checkCode(phone, SMS_LOGIN, code);
            smsCodes.remove(phone + "|" + SMS_LOGIN);
        }
        user.put("lastPhoneToken", token);
        user.put("lastLogin", now());
        return userView(user, baseUrl);
    }

    private Object updateUserInfo(Map<String, String> user, Request r) throws Refusal {
        String phone = r.get("phone");
        if (phone != null && !phone.equals(user.get("phone"))) {
            if (userByPhone(phone) != null) {
                throw new Refusal("1", "该手机号已被使用");
            }
            checkCode(user.get("phone"), SMS_OLD_PHONE, r.get("oldCode"));
            checkCode(phone, SMS_NEW_PHONE, r.get("code"));
            smsCodes.remove(user.get("phone") + "|" + SMS_OLD_PHONE);
            smsCodes.remove(phone + "|" + SMS_NEW_PHONE);
            user.put("phone", phone);
        }
        String[][] fields = {{"name", "name"}, {"nickName", "nickname"}, {"sex", "sex"}, {"identityCard", "identityCard"}};
        Map<String, Object> changed = new LinkedHashMap<>();
        for (String[] field : fields) {
            String value = r.get(field[0]);
            if (value != null) {
                user.put(field[0], value);
                changed.put(field[1], value);
            }
        }
        if (phone != null) {
            changed.put("phone", phone);
        }
        if (changed.isEmpty()) {
            throw new Refusal("1", "没有要修改的信息");
        }
        return changed;
    }

    private Object issueRepair(Request r) throws Refusal {
        Map<String, String> user = user(r.get("userId"));
        community(r.get("communityid"));
        Map<String, String> type = find(repairTypes, "id", r.get("repairTypeid"));
        Map<String, String> item = find(repairItems, "id", r.get("repairItemid"));
        // a type without small types: the app sends the type's id as the item id
        boolean typeOnly = type != null && type.get("id").equals(r.get("repairItemid"))
                && repairItems.stream().noneMatch(i -> i.get("repairTypeId").equals(type.get("id")));
        if (type == null || !typeOnly && (item == null || !item.get("repairTypeId").equals(type.get("id")))) {
            throw new Refusal("1", "报修类型不存在");
        }
        Map<String, String> repair = record(repairs, "r", user, r.get("communityid"));
        repair.put("content", required(r.get("content"), "请输入报修内容"));
        repair.put("title", typeOnly ? type.get("name") : type.get("name") + "-" + item.get("name"));
        repair.put("repairState", "ZJL");
        repair.put("repairUserName", r.get("repairUserName"));
        repair.put("repairUserPhone", r.get("repairUserPhone"));
        repair.put("address", r.get("address"));
        String begin = r.get("appointTimeBegin");
        repair.put("appointTime", begin == null ? null
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(begin))));
        repair.put("photos", storeAll(r, "photos", repair.get("id")));
        return map("id", repair.get("id"));
    }

    // ---- gate machine ----

    synchronized Map<String, String> gateByNo(String no) {
        return find(gates, "gateMachineNo", no);
    }

    synchronized boolean mayOpen(Map<String, String> gate, String userIdPrefix) {
        for (Map<String, String> user : users) {
            String id = user.get("tUserId");
            String shortId = id.length() > 8 ? id.substring(0, 8) : id;
            if (shortId.equals(userIdPrefix)) {
                for (String room : list(gate.get("buildings"))) {
                    if (list(user.get("rooms")).contains(room)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static String dynamicPassword(Map<String, String> gate, long millis) {
        byte[] digest = md5(gate.get("gateMachineNo") + ":" + millis / 60000);
        long n = ((digest[0] & 0xffL) << 24) | ((digest[1] & 0xffL) << 16) | ((digest[2] & 0xffL) << 8) | (digest[3] & 0xffL);
        return String.format("%06d", n % 1000000);
    }

    // ---- pages and files ----

    synchronized String page(String name, Map<String, String> query) {
        switch (name) {
            case "azdhelp.html":
                return html("使用帮助", "<h3>远程开门</h3><p>在首页选择钥匙,点击开门即可远程开门。</p>"
                        + "<h3>密码开门</h3><p>单元门支持动态密码,密码每分钟自动刷新。</p>");
            case "azdagreement.html":
                return html("卫邻协议", "<p>欢迎使用安全社区。注册即表示您同意遵守小区物业管理规定,"
                        + "并授权物业在提供服务所需范围内使用您的手机号。</p>");
            case "noticeDetail.html": {
                Map<String, String> n = find(notices, "autoId", query.get("autoId"));
                return n == null ? null : html(n.get("title"), "<p>" + esc(n.get("createDate")) + "</p><p>" + esc(n.get("content")) + "</p>");
            }
            case "repairDetail.html": {
                Map<String, String> x = find(repairs, "id", query.get("id"));
                return x == null ? null : html(x.get("title"), "<p>状态: " + esc(x.get("repairState")) + "</p><p>"
                        + esc(x.get("content")) + "</p><p>预约时间: " + esc(x.get("appointTime")) + "</p>");
            }
            case "complaintDetail.html": {
                Map<String, String> x = find(complaints, "id", query.get("id"));
                return x == null ? null : html("投诉详情", "<p>状态: " + esc(x.get("complaintStatus")) + "</p><p>"
                        + esc(x.get("content")) + "</p>");
            }
            case "download.html": {
                for (Map<String, String> user : users) {
                    if (shareCode(user).equals(query.get("shareCode"))) {
                        return html("下载安全社区", "<p>" + esc(user.get("nickName")) + " 邀请您使用安全社区</p>"
                                + "<p><a href=\"../apk/" + app.get("file") + "\">下载 " + esc(app.get("name")) + "</a></p>");
                    }
                }
                return null;
            }
            default:
                return null;
        }
    }

    synchronized byte[] file(String path) {
        if (path.startsWith("EstateService/upload/")) {
            return files.get(path);
        }
        if (path.equals("EstateService/static/apk/" + app.get("file"))) {
            return ("Security Community " + app.get("name") + " (version " + app.get("version") + ")\n")
                    .getBytes(StandardCharsets.UTF_8);
        }
        for (Map<String, String> v : videos) {
            if (path.equals(v.get("videoUrl"))) {
                return ("video: " + v.get("videoDescribe") + "\n").getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    synchronized void publishVersion(int version, String name, String promptMessage, boolean forced) {
        app.put("version", String.valueOf(version));
        app.put("name", name);
        app.put("promptMessage", promptMessage);
        app.put("isFoced", forced ? "1" : "0");
    }

    synchronized List<Map<String, String>> repairs() {
        return new ArrayList<>(repairs);
    }

    synchronized List<Map<String, String>> complaints() {
        return new ArrayList<>(complaints);
    }

    synchronized Map<String, String> userCopy(String id) {
        Map<String, String> user = find(users, "tUserId", id);
        return user == null ? null : new LinkedHashMap<>(user);
    }

    synchronized void addUser(String fields) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String field : fields.split("\\|")) {
            row.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
        }
        users.add(row);
    }

    // ---- helpers ----

    private Map<String, String> user(String id) throws Refusal {
        Map<String, String> user = find(users, "tUserId", id);
        if (user == null) {
            throw new Refusal("1", "用户不存在");
        }
        return user;
    }

    private Map<String, String> userByPhone(String phone) {
        return find(users, "phone", phone);
    }

    private Map<String, String> community(String id) throws Refusal {
        Map<String, String> c = find(communities, "id", id);
        if (c == null) {
            throw new Refusal("1", "小区不存在");
        }
        return c;
    }

    private Map<String, String> userGate(Map<String, String> user, String gateId) throws Refusal {
        Map<String, String> gate = find(gates, "gateMachineId", gateId);
        if (gate != null) {
            for (String room : list(gate.get("buildings"))) {
                if (list(user.get("rooms")).contains(room)) {
                    return gate;
                }
            }
        }
        throw new Refusal("1", "门禁不存在");
    }

    private Map<String, Object> userView(Map<String, String> user, String baseUrl) {
        List<Object> communityList = new ArrayList<>();
        for (String id : list(user.get("communities"))) {
            Map<String, String> c = find(communities, "id", id);
            communityList.add(map("id", c.get("id"), "name", c.get("name"),
                    "adminUserName", c.get("adminUserName"), "adminUserPhone", c.get("adminUserPhone")));
        }
        return map("tUserId", user.get("tUserId"), "tEaseMobID", "user" + user.get("tUserId"), "phone", user.get("phone"),
                "name", user.get("name"), "nickName", user.get("nickName"), "sex", user.get("sex"),
                "identityCard", user.get("identityCard"), "photoUrl", absolute(baseUrl, user.get("photoUrl")),
                "hasCommunity", communityList.isEmpty() ? "0" : "1", "userCommunityList", communityList);
    }

    private Map<String, Object> gateView(Map<String, String> user, Map<String, String> gate, Map<String, String> room,
                                         String baseUrl) {
        String key = user.get("tUserId") + "|" + gate.get("gateMachineId");
        String photo = gatePhotos.getOrDefault(key, gate.get("gatePhotoUrl"));
        return map("gateMachineId", gate.get("gateMachineId"), "gateMachineNo", gate.get("gateMachineNo"),
                "type", gate.get("type"), "gateMachineNickName", gateNames.getOrDefault(key, gate.get("gateMachineNickName")),
                "gatePhotoUrl", absolute(baseUrl, photo), "gatePosition", Integer.parseInt(gate.get("gatePosition")),
                "isOpenKey", Integer.parseInt(gate.get("isOpenKey")), "communityId", gate.get("communityId"),
                "buildingId", room.get("buildingId"), "roomId", room.get("buildingId"),
                "buildingName", roomName(user, room));
    }

    private String roomName(Map<String, String> user, Map<String, String> room) {
        return roomNames.getOrDefault(user.get("tUserId") + "|" + room.get("buildingId"), room.get("buildingNickName"));
    }

    private List<Map<String, String>> noticesOf(String communityId, String beforeAutoId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> n : notices) {
            if (n.get("communityId").equals(communityId)
                    && (beforeAutoId == null || Integer.parseInt(n.get("autoId")) < Integer.parseInt(beforeAutoId))) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparing((Map<String, String> n) -> Integer.parseInt(n.get("autoId"))).reversed());
        return list;
    }

    private List<Map<String, String>> mine(List<Map<String, String>> records, Map<String, String> user, String communityId,
                                           String lastAutoId) {
        int before = lastAutoId == null || "0".equals(lastAutoId) ? Integer.MAX_VALUE : Integer.parseInt(lastAutoId);
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> x : records) {
            if (x.get("tUserId").equals(user.get("tUserId")) && x.get("communityId").equals(communityId)
                    && Integer.parseInt(x.get("autoId")) < before) {
                list.add(x);
            }
        }
        list.sort(Comparator.comparing((Map<String, String> x) -> Integer.parseInt(x.get("autoId"))).reversed());
        return list;
    }

    private static <T> List<T> page(List<T> list, String pageSize) {
        int size = pageSize == null ? 10 : Integer.parseInt(pageSize);
        return list.size() > size ? new ArrayList<>(list.subList(0, size)) : list;
    }

    private Map<String, String> record(List<Map<String, String>> into, String prefix, Map<String, String> user,
                                       String communityId) {
        Map<String, String> x = new LinkedHashMap<>();
        int autoId = nextAutoId++;
        x.put("autoId", String.valueOf(autoId));
        x.put("id", prefix + autoId);
        x.put("tUserId", user.get("tUserId"));
        x.put("communityId", communityId);
        x.put("createDate", now());
        into.add(x);
        return x;
    }

    private String store(Request r, String field, String name) throws Refusal {
        List<Request.Upload> uploads = r.files(field);
        if (uploads.isEmpty()) {
            throw new Refusal("1", "请选择图片");
        }
        return storeFile(uploads.get(0), name);
    }

    private String storeAll(Request r, String field, String name) {
        List<String> urls = new ArrayList<>();
        List<Request.Upload> uploads = r.files(field);
        for (int i = 0; i < uploads.size(); i++) {
            urls.add(storeFile(uploads.get(i), name + "-" + (i + 1)));
        }
        return String.join(",", urls);
    }

    private String storeFile(Request.Upload upload, String name) {
        String fileName = upload.fileName();
        int dot = fileName.lastIndexOf('.');
        String path = "EstateService/upload/" + name + "-" + System.currentTimeMillis() + (dot < 0 ? "" : fileName.substring(dot));
        files.put(path, upload.data());
        return path;
    }

    private static String shareCode(Map<String, String> user) {
        byte[] digest = md5("share:" + user.get("tUserId"));
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            code.append(String.format("%02X", digest[i] & 0xff));
        }
        return code.toString();
    }

    private static String noticeUrl(String baseUrl, Map<String, String> n) {
        return baseUrl + "EstateService/static/html/noticeDetail.html?autoId=" + n.get("autoId");
    }

    private static String absolute(String baseUrl, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return baseUrl + path;
    }

    private static String token(String phoneToken) {
        return phoneToken == null ? "" : phoneToken;
    }

    private static String required(String value, String message) throws Refusal {
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal("1", message);
        }
        return value;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, String> row : rows) {
            if (value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private static List<String> list(String csv) {
        return csv == null || csv.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(csv.split(",")));
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... pairs) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], (V) pairs[i + 1]);
        }
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
