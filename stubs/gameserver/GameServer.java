// Stands in for the game's server, which is not here: it answers every IdiomService and
// WaterfallService path on this machine, from what it is sent, with questions.json as its bank.
package gameserver;

import com.brirelio.idiom.config.ApiConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.ToIntFunction;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The game server stand-in on okhttp's MockWebServer. It keeps players, coins, tasks, cash-outs
 * and exam cards in memory. 100 coins are 1 yuan.
 */
public class GameServer {
    private static final int RIGHT_AWARD = 10, AD_AWARD = 5, COMBO = 5, COMBO_AWARD = 20, DAILY_GOAL = 50;
    private static final int BATCH = 5, EXAM_SIZE = 11, EXAM_POINTS = 10;
    /** Content type to {seconds, fee in coins}. */
    private static final Map<String, int[]> EXAMS = Map.of("exam", new int[]{600, 20}, "simulate", new int[]{300, 5});
    /** Coins each cash rule takes, rule id = place + 1. */
    private static final int[] CASH_RULES = {30, 100, 500, 1000, 2000, 5000};
    private static final int[] GRADE_AT = {500, 2000, 5000};
    private static final String[] GRADINGS = {"xiu_cai", "ju_ren", "jin_shi", "wen_qu_xing"};
    private static final String[] GRADE_NAMES = {"秀才", "举人", "进士", "文曲星"};
    /** Ids under 100 are newbie tasks, the others daily ones. */
    private static final Task[] TASKS = {
            new Task(1, "新手任务：答完6道题", 6, 30, u -> u.answers),
            new Task(2, "新手任务：累计答对10题", 10, 50, u -> u.rights),
            new Task(101, "每日任务：今日答题20道", 20, 20, u -> u.todayAnswers),
            new Task(102, "每日任务：今日答对10题", 10, 30, u -> u.todayRights),
            new Task(103, "每日任务：今日看3次视频", 3, 20, u -> u.todayViews)};
    /** reset() counts up this property, so a server started by another class loader forgets too. */
    private static final String GENERATION = "gameserver.generation";
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final Question[] BANK = loadBank();
    private static final Map<String, User> users = new HashMap<>();
    private static final List<String> cashNotices = new ArrayList<>();
    private static int waterfallCount;
    private static String seen = System.getProperty(GENERATION, "0");
    private static MockWebServer server;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        HttpUrl url = HttpUrl.get(ApiConfig.idiomBaseUrl);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request, request.getRequestUrl().encodedPath().substring(url.encodedPath().length()));
            }
        });
        try {
            server.start(InetAddress.getByName(url.host()), url.port());
        } catch (BindException e) {
            // Already served by this class as loaded by another class loader of this JVM.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void reset() {
        seen = String.valueOf(Long.parseLong(System.getProperty(GENERATION, "0")) + 1);
        System.setProperty(GENERATION, seen);
        clear();
    }

    private static void clear() {
        users.clear();
        cashNotices.clear();
        waterfallCount = 0;
    }

    private static synchronized MockResponse answer(RecordedRequest request, String path) {
        if (!seen.equals(System.getProperty(GENERATION, "0"))) {
            seen = System.getProperty(GENERATION, "0");
            clear();
        }
        if (path.startsWith("idiom/avatar/")) {
            return avatar(path);
        }
        String text = request.getBody().readUtf8();
        JsonObject body = text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
        Object reply = handle(path, body, request);
        return reply == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(GSON.toJson(reply));
    }

    private static Object handle(String path, JsonObject body, RecordedRequest request) {
        if (path.equals("v1.ad/waterfall")) {
            // Each call goes one step down the waterfall's three rewarded-video placements.
            return ok(map("code", "b" + request.getHeader("APP") + "_rv_" + (waterfallCount++ % 3 + 1)));
        }
        if (path.equals("idiom/no_auth/visitor")) {
            return visitor(str(body, "android_id"));
        }
        User u = users.get(request.getHeader("Authorization"));
        if (u == null) {
            return map("code", 401, "message", "登录已失效，请重新登录");
        }
        newDay(u);
        String type = str(body, "content_type");
        int[] exam = EXAMS.get(type);
        switch (path) {
            case "idiom/get_user_info":
                return ok(profile(u));
            case "idiom/list_question":
                return listQuestion(u, type);
            case "idiom/answer_question":
                return answerQuestion(u, num(body, "id"), str(body, "answer_type"), str(body, "option"));
            case "idiom/list_answer_rate_tasks":
                Map<String, Object> rate = map("double_hit", u.combo, "go_on_num", COMBO - u.combo % COMBO,
                        "next_money", COMBO_AWARD, "today_answer_num", u.todayAnswers, "total_answer_num", DAILY_GOAL,
                        "user_answer_total_num", u.answers, "is_show_box", u.box != null, "content", u.box);
                u.box = null;
                return ok(rate);
            case "idiom/answer_view_ad":
                int id = num(body, "id");
                if (id < 1 || id > BANK.length) {
                    return fail("题目不存在");
                }
                int award = "double_awad".equals(str(body, "view_type")) ? RIGHT_AWARD : AD_AWARD;
                earn(u, award);
                u.todayViews++;
                return ok(map("answer", BANK[id - 1].answer, "award", String.valueOf(award)));
            case "idiom/list_user_tasks":
                return listTasks(u);
            case "idiom/get_user_task_award":
                Task task = task(num(body, "task_id"));
                if (task == null || status(u, task) != 1) {
                    return fail(task == null ? "任务不存在" : status(u, task) == 0 ? "任务尚未完成" : "奖励已领取");
                }
                u.claimed.add(task.id);
                earn(u, task.award);
                return ok(map("award", String.valueOf(task.award)));
            case "idiom/task_view_ad":
                task = task(num(body, "task_id"));
                if (task == null || !u.claimed.contains(task.id) || !u.doubled.add(task.id)) {
                    return fail("没有可翻倍的奖励");
                }
                earn(u, task.award);
                u.todayViews++;
                return ok(map("award", String.valueOf(task.award)));
            case "idiom/list_user_cash_rules":
                List<Object> rules = new ArrayList<>();
                for (int i = 0; i < CASH_RULES.length; i++) {
                    rules.add(map("cash_rule_id", i + 1, "title", yuan(CASH_RULES[i]) + "元",
                            "remark", i == 0 ? "新人专享" : "", "is_get", u.cashed.contains(i + 1) ? 1 : 0));
                }
                return ok(map("cash_out", yuan(u.cashedCoins), "score", u.coins, "data", rules));
            case "idiom/get_user_cash_rule":
                return cashOut(u, num(body, "cash_rule_id"));
            case "idiom/bindwx":
                if (str(body, "code").isEmpty()) {
                    return fail("微信授权失败");
                }
                u.wx = true;
                return ok(login(u));
            case "idiom/user_buy_simulate_card":
                if (exam == null) {
                    return fail("没有这种考试");
                }
                if (u.coins < exam[1]) {
                    return fail("金币不足，报名需要" + exam[1] + "金币");
                }
                u.coins -= exam[1];
                u.cards.add(type);
                u.exams.put(type, newExam());
                return ok(card(u, type));
            case "idiom/user_is_buy_simulate_card":
                return exam == null ? fail("没有这种考试") : ok(card(u, type));
            case "idiom/submit_exam":
                if (exam == null) {
                    return fail("没有这种考试");
                }
                u.cards.remove(type);
                u.exams.remove(type);
                if (type.equals("exam")) {
                    u.examWeek = week();
                }
                return ok(card(u, type));
            case "idiom/notice_message":
                List<Object> messages = new ArrayList<>();
                messages.add(map("msg", "你今天已答题" + u.todayAnswers + "道，答对" + u.todayRights + "道"));
                messages.add(map("msg", "今天已有" + users.values().stream()
                        .filter(x -> x.day.equals(u.day) && x.todayAnswers > 0).count() + "位玩家参与答题"));
                for (int i = cashNotices.size() - 1; i >= Math.max(0, cashNotices.size() - 3); i--) {
                    messages.add(map("msg", cashNotices.get(i)));
                }
                return ok(map("messages", messages));
            default:
                return null;
        }
    }

    private static Object visitor(String device) {
        if (device.isEmpty()) {
            return fail("缺少设备标识");
        }
        for (User u : users.values()) {
            if (u.device.equals(device)) {
                return ok(login(u));
            }
        }
        User u = new User();
        u.id = 100001 + users.size();
        u.device = device;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(u.token, u);
        return ok(login(u));
    }

    private static Object listQuestion(User u, String type) {
        List<Object> batch = new ArrayList<>();
        int[] exam = EXAMS.get(type);
        if (type.equals("daily")) {
            for (int i = 0; i < BATCH; i++) {
                batch.add(question(u.next++ % BANK.length));
            }
        } else if (exam == null) {
            return fail("没有这种题目");
        } else {
            // An exam hands out EXAM_SIZE questions in batches (5, 5, 1), then empty ones until submitted.
            int[] sitting = u.exams.computeIfAbsent(type, k -> newExam());
            for (; sitting[1] < EXAM_SIZE && batch.size() < BATCH; sitting[1]++) {
                batch.add(question((sitting[0] + sitting[1]) % BANK.length));
            }
        }
        return ok(map("question_type", type, "seconds", exam == null ? 0 : exam[0], "data", batch));
    }

    private static Object answerQuestion(User u, int id, String type, String option) {
        if (id < 1 || id > BANK.length) {
            return fail("题目不存在");
        }
        boolean right = BANK[id - 1].answer.equals(option);
        if (EXAMS.containsKey(type)) {
            int[] sitting = u.exams.computeIfAbsent(type, k -> newExam());
            sitting[2] += right ? EXAM_POINTS : 0;
            return ok(map("is_right", right ? 1 : 0, "award", "0", "is_force", 0, "score", sitting[2]));
        }
        u.answers++;
        u.todayAnswers++;
        int award = 0;
        if (right) {
            u.rights++;
            u.todayRights++;
            award = RIGHT_AWARD;
            if (++u.combo % COMBO == 0) {
                earn(u, COMBO_AWARD);
                u.box = "连续答对" + u.combo + "题，额外奖励" + COMBO_AWARD + "金币！";
            }
        } else {
            u.combo = 0;
        }
        earn(u, award);
        return ok(map("is_right", right ? 1 : 0, "award", String.valueOf(award), "is_force", u.answers % 3 == 0 ? 1 : 0));
    }

    private static Object listTasks(User u) {
        List<Object> newbie = new ArrayList<>(), daily = new ArrayList<>();
        boolean newbieOpen = false;
        for (Task t : TASKS) {
            (t.id < 100 ? newbie : daily).add(map("task_id", t.id, "title", t.title,
                    "done_cnt", Math.min(t.done.applyAsInt(u), t.total), "total_num", t.total,
                    "remark", "奖励" + t.award + "金币", "remark2", "领取后看视频再得" + t.award + "金币", "status", status(u, t)));
            newbieOpen |= t.id < 100 && status(u, t) != 2;
        }
        return ok(map("new_user_tasks", newbieOpen ? newbie : null, "user_today_tasks", daily));
    }

    private static Object cashOut(User u, int ruleId) {
        if (ruleId < 1 || ruleId > CASH_RULES.length) {
            return fail("没有这个提现档位");
        }
        int cost = CASH_RULES[ruleId - 1];
        if (u.cashed.contains(ruleId)) {
            return fail("该档位已提现");
        }
        if (u.coins < cost) {
            return fail("金币不足，还差" + (cost - u.coins) + "金币");
        }
        u.coins -= cost;
        u.cashedCoins += cost;
        u.cashed.add(ruleId);
        cashNotices.add("恭喜玩家" + u.id + "成功提现" + yuan(cost) + "元");
        return ok(map("status", 200));
    }

    private static Map<String, Object> profile(User u) {
        int grade = 0;
        while (grade < GRADE_AT.length && u.totalAward >= GRADE_AT[grade]) {
            grade++;
        }
        return map("avatar_url", avatarUrl(u), "user_award", u.coins, "today_award", u.todayAward,
                "total_award", (float) u.totalAward, "dan_grading_award", (float) GRADE_AT[Math.min(grade, GRADE_AT.length - 1)],
                "grading", GRADINGS[grade], "dan_grading", GRADE_NAMES[grade], "is_bind_wechat", u.wx ? 1 : 0);
    }

    private static Map<String, Object> login(User u) {
        return map("token", u.token, "user_id", u.id, "avatar_url", avatarUrl(u));
    }

    private static Map<String, Object> card(User u, String type) {
        return map("is_buy", u.cards.contains(type) ? 1 : 0, "is_exam_over", type.equals("exam") && week().equals(u.examWeek) ? 1 : 0);
    }

    private static Map<String, Object> question(int index) {
        Question q = BANK[index];
        return map("id", index + 1, "title", q.title, "paraphrase", q.paraphrase, "option1", q.option1, "option2", q.option2);
    }

    /** A sitting: {first question's index, questions handed out, score}. */
    private static int[] newExam() {
        return new int[]{RANDOM.nextInt(BANK.length), 0, 0};
    }

    private static int status(User u, Task t) {
        return u.claimed.contains(t.id) ? 2 : t.done.applyAsInt(u) >= t.total ? 1 : 0;
    }

    private static Task task(int id) {
        for (Task t : TASKS) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private static void earn(User u, int coins) {
        u.coins += coins;
        u.totalAward += coins;
        u.todayAward += coins;
    }

    /** Daily counts and daily tasks start again on a new day. */
    private static void newDay(User u) {
        String today = LocalDate.now().toString();
        if (!today.equals(u.day)) {
            u.day = today;
            u.todayAward = u.todayAnswers = u.todayRights = u.todayViews = 0;
            u.claimed.removeIf(id -> id >= 100);
            u.doubled.removeIf(id -> id >= 100);
        }
    }

    private static String week() {
        return LocalDate.now().with(DayOfWeek.MONDAY).toString();
    }

    private static String yuan(int coins) {
        return BigDecimal.valueOf(coins, 2).stripTrailingZeros().toPlainString();
    }

    private static String avatarUrl(User u) {
        return ApiConfig.idiomBaseUrl + "idiom/avatar/" + u.id + ".png";
    }

    /** A plain square in a colour of its own for each avatar path. */
    private static MockResponse avatar(String path) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.5f, 0.9f);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, rgb);
        }
        Buffer png = new Buffer();
        try {
            ImageIO.write(image, "png", png.outputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "message", "ok", "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("code", 1, "message", message);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static Question[] loadBank() {
        try (Reader r = new InputStreamReader(GameServer.class.getResourceAsStream("questions.json"), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, Question[].class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static class Question {
        String title, paraphrase, option1, option2, answer;
    }

    private static class Task {
        final int id, total, award;
        final String title;
        final ToIntFunction<User> done;

        Task(int id, String title, int total, int award, ToIntFunction<User> done) {
            this.id = id;
            this.title = title;
            this.total = total;
            this.award = award;
            this.done = done;
        }
    }

    private static class User {
        int id, coins, totalAward, todayAward, answers, rights, todayAnswers, todayRights, todayViews, combo, next, cashedCoins;
        String token, device, day = "", examWeek = "", box;
        boolean wx;
        final Set<Integer> claimed = new HashSet<>(), doubled = new HashSet<>(), cashed = new HashSet<>();
        final Set<String> cards = new HashSet<>();
        final Map<String, int[]> exams = new HashMap<>();
    }
}
