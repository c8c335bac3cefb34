// Local stand-in for the school's servers: the teaching methods (this week's lessons, lesson
// sign-in and rating, attendance history, the syllabus by week, exam rooms, terms and scores),
// seeded from teach.json. The term runs in school time (Asia/Shanghai) and is placed so that the
// week the server starts in is its week "weekNow".
package com.zenvafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TeachMethods {

    static final String SCHEDULE = "com.zenvafen.common.dubbo.schedule3.ScheduleService";
    static final String ATTENDANCE = "com.zenvafen.pitcher.plugin.stuattendance.dubx.api.StuAttendance";
    static final String SYLLABUS = "com.zenvafen.pitcher.plugin.syllabus.api.SyllabusDubService";
    static final String EXAM = "com.zenvafen.common.dubbo.course.service.ExaminationRoomDubService";
    static final String ACHIEVEMENT = "com.zenvafen.common.dubbo.course.service.AchievementDubService";

    static final ZoneId SCHOOL_TIME = ZoneId.of("Asia/Shanghai");

    /** userType of a student */
    private static final int STUDENT = 2;

    private final LocalServer server;
    private final Store store;
    private final Seed seed;
    /** Monday 00:00 of the term's first week */
    private final LocalDate termStart;
    /** every sign-in, the newest last */
    private final List<Sign> signs = new ArrayList<Sign>();
    /** account + "/" + scheduleId -> score */
    private final Map<String, Integer> ratings = new HashMap<String, Integer>();

    private TeachMethods(LocalServer server) {
        this.server = server;
        this.store = server.store();
        this.seed = load();
        LocalDate today = Instant.ofEpochMilli(server.now()).atZone(SCHOOL_TIME).toLocalDate();
        termStart = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(seed.weekNow - 1);
        for (Seed.SeedSign s : seed.signs) {
            Lesson lesson = lesson(s.lessonId);
            Sign sign = new Sign(s.account, lesson, s.zhou, start(lesson, s.zhou) + s.minutes * 60000L);
            sign.location = lesson.room;
            signs.add(sign);
        }
        Collections.sort(signs, new Comparator<Sign>() {
            @Override
            public int compare(Sign a, Sign b) {
                return Long.compare(a.signTime, b.signTime);
            }
        });
    }

    static void register(LocalServer server) {
        final TeachMethods t = new TeachMethods(server);

        // params account, zhou (-1 = the current week) -> data{maxZhou, zhou, scheduleWeek[]{week "0".."6" (Monday 0), scheduleDay[]}}
        server.register(SCHEDULE, "studentSchedule", (account, systemIds, params) -> t.schedule(V3Method.str(params, "account"), false, params));
        server.register(SCHEDULE, "teacherSchedule", (account, systemIds, params) -> t.schedule(V3Method.str(params, "account"), true, params));

        // params userId, scheduleId, longitude, latitude, location, faceUrl: the student signs in to that lesson
        server.register(SCHEDULE, "sign", (account, systemIds, params) -> {
            Store.User u = t.userById(V3Method.str(params, "userId"));
            Lesson lesson = u == null ? null : t.lessonOf(u, V3Method.str(params, "scheduleId"));
            if (lesson == null) {
                throw new V3Error(4101, "没有这节课");
            }
            int zhou = zhouOf(V3Method.str(params, "scheduleId"));
            if (t.signOf(u.getAccount(), lesson, zhou) != null) {
                throw new V3Error(4102, "已签到");
            }
            Sign sign = new Sign(u.getAccount(), lesson, zhou, server.now());
            sign.location = V3Method.str(params, "location");
            sign.longitude = params.has("longitude") ? params.get("longitude").getAsDouble() : 0;
            sign.latitude = params.has("latitude") ? params.get("latitude").getAsDouble() : 0;
            sign.faceUrl = V3Method.str(params, "faceUrl");
            t.signs.add(sign);
            return null;
        });

        // params account, score (100 good, 0 bad), scheduleId: the student rates the lesson's teaching
        server.register(SCHEDULE, "evaluation", (account, systemIds, params) -> {
            String who = V3Method.str(params, "account");
            Store.User u = t.store.user(who);
            String scheduleId = V3Method.str(params, "scheduleId");
            if (u == null || t.lessonOf(u, scheduleId) == null) {
                throw new V3Error(4101, "没有这节课");
            }
            t.ratings.put(who + "/" + scheduleId, params.get("score").getAsInt());
            return null;
        });

        // params account, pageSize, pageIndex (pages from 0, as the app counts them; below 0 gives the first) -> list[] of sign-ins, newest first
        server.register(ATTENDANCE, "getSignInData", (account, systemIds, params) -> {
            String who = V3Method.str(params, "account");
            List<Sign> mine = new ArrayList<Sign>();
            for (int i = t.signs.size() - 1; i >= 0; i--) {
                if (t.signs.get(i).account.equals(who)) {
                    mine.add(t.signs.get(i));
                }
            }
            int size = params.get("pageSize").getAsInt();
            int from = Math.max(params.get("pageIndex").getAsInt(), 0) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(from + size, mine.size()); i++) {
                Sign s = mine.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("course", s.lesson.courseName);
                o.addProperty("courseId", s.lesson.courseId);
                o.addProperty("address", s.lesson.room);
                o.addProperty("location", s.location);
                o.addProperty("start", t.start(s.lesson, s.zhou));
                o.addProperty("end", t.end(s.lesson, s.zhou));
                o.addProperty("signTime", s.signTime);
                o.addProperty("account", s.account);
                list.add(o);
            }
            JsonObject payload = list.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("list", list);
            return payload;
        });

        // params {} -> data: the number of weeks of the term
        server.register(SYLLABUS, "queryZhou", (account, systemIds, params) -> {
            JsonObject payload = new JsonObject();
            payload.addProperty("data", t.seed.weeks);
            return payload;
        });

        // params account, zhou (week from "0") -> data[]: that week's lessons, skjcxq the day ("0" Monday .. "6")
        server.register(SYLLABUS, "queryKcxx", (account, systemIds, params) -> {
            Store.User u = t.store.user(V3Method.str(params, "account"));
            int zhou = Integer.parseInt(V3Method.str(params, "zhou")) + 1;
            JsonArray data = new JsonArray();
            for (Lesson l : t.lessonsOf(u, u != null && u.getUserType() != STUDENT, zhou)) {
                Store.User teacher = t.store.user(l.teacher);
                JsonObject o = new JsonObject();
                o.addProperty("kcName", l.courseName);
                o.addProperty("kcxxId", l.id);
                o.addProperty("jxbmc", l.className);
                o.addProperty("jsids", teacher.getUserId());
                o.addProperty("teacherName", teacher.getRealName());
                o.addProperty("jsxxId", teacher.getUserCode());
                o.addProperty("className", l.room);
                o.addProperty("skjczb", l.weeks);
                o.addProperty("skjcxq", String.valueOf(l.weekday));
                o.addProperty("skjc", l.section);
                data.add(o);
            }
            JsonObject payload = data.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("data", data);
            return payload;
        });

        // params account, page (from 0), size -> data[]: a student's class exams, or the exams a teacher invigilates
        server.register(EXAM, "listExaminationRoom", (account, systemIds, params) -> {
            Store.User u = t.store.user(V3Method.str(params, "account"));
            List<Seed.Exam> mine = new ArrayList<Seed.Exam>();
            for (Seed.Exam e : t.seed.exams) {
                if (u != null && (u.getUserType() == STUDENT ? e.deptId.equals(u.getDeptId()) : e.teachers.contains(u.getAccount()))) {
                    mine.add(e);
                }
            }
            int size = params.get("size").getAsInt();
            int from = params.get("page").getAsInt() * size;
            JsonArray data = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, mine.size()); i++) {
                Seed.Exam e = mine.get(i);
                LocalDate day = t.termStart.plusWeeks(e.zhou - 1).plusDays(e.weekday);
                JsonObject o = new JsonObject();
                o.addProperty("courseName", e.courseName);
                o.addProperty("examinationRoom", e.room);
                o.addProperty("startTime", millis(day, e.start));
                o.addProperty("endTime", millis(day, e.end));
                JsonArray teachers = new JsonArray();
                for (String a : e.teachers) {
                    teachers.add(t.store.user(a).getRealName());
                }
                o.add("teachers", teachers);
                o.addProperty("studentCount", e.studentCount);
                o.addProperty("zhou", e.zhou);
                o.addProperty("week", e.weekday);
                o.addProperty("section", Integer.parseInt(e.section.split("-")[0]));
                data.add(o);
            }
            JsonObject payload = data.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("data", data);
            return payload;
        });

        // params account -> data{currentTermId, terms[]{termId, termName}}, the newest term first
        server.register(ACHIEVEMENT, "terms", (account, systemIds, params) -> {
            JsonArray terms = new JsonArray();
            for (Seed.Term term : t.seed.terms) {
                JsonObject o = new JsonObject();
                o.addProperty("termId", term.termId);
                o.addProperty("termName", term.termName);
                terms.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("currentTermId", t.seed.terms.get(0).termId);
            data.add("terms", terms);
            JsonObject payload = new JsonObject();
            payload.add("data", data);
            return payload;
        });

        // params termId, account -> data{termName, achievements[]{coureseName, credit, score}}
        server.register(ACHIEVEMENT, "achievementByTerm", (account, systemIds, params) -> {
            String termId = V3Method.str(params, "termId");
            Seed.Term term = null;
            for (Seed.Term x : t.seed.terms) {
                if (x.termId.equals(termId)) {
                    term = x;
                }
            }
            if (term == null) {
                throw new V3Error(4201, "没有这个学期");
            }
            String who = V3Method.str(params, "account");
            JsonArray achievements = new JsonArray();
            for (Seed.Score s : t.seed.scores) {
                if (s.account.equals(who) && s.termId.equals(termId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("coureseName", s.courseName);
                    o.addProperty("credit", s.credit);
                    o.addProperty("score", s.score);
                    achievements.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("termName", term.termName);
            data.add("achievements", achievements);
            JsonObject payload = achievements.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("data", data);
            return payload;
        });
    }

    private JsonObject schedule(String account, boolean teacher, JsonObject params) {
        Store.User u = store.user(account);
        int asked = params.has("zhou") ? params.get("zhou").getAsInt() : -1;
        int zhou = asked == -1 ? currentZhou() : asked;
        JsonArray week = new JsonArray();
        List<Lesson> lessons = lessonsOf(u, teacher, zhou);
        for (int day = 0; day < 7; day++) {
            JsonArray scheduleDay = new JsonArray();
            for (Lesson l : lessons) {
                if (l.weekday == day) {
                    scheduleDay.add(scheduleDay(account, l, zhou));
                }
            }
            if (scheduleDay.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("week", String.valueOf(day));
                o.add("scheduleDay", scheduleDay);
                week.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("maxZhou", String.valueOf(seed.weeks));
        data.addProperty("zhou", String.valueOf(zhou));
        data.add("scheduleWeek", week);
        JsonObject payload = week.size() == 0 ? LocalServer.noData() : new JsonObject();
        payload.add("data", data);
        return payload;
    }

    private JsonObject scheduleDay(String account, Lesson l, int zhou) {
        Store.User teacher = store.user(l.teacher);
        JsonObject t = new JsonObject();
        t.addProperty("teacherName", teacher.getRealName());
        t.addProperty("teacherAccount", teacher.getAccount());
        t.addProperty("teacherId", teacher.getUserId());
        JsonArray teachers = new JsonArray();
        teachers.add(t);
        Integer rating = ratings.get(account + "/" + l.id + "_" + zhou);
        JsonObject o = new JsonObject();
        o.addProperty("scheduleId", l.id + "_" + zhou);
        o.addProperty("courseId", l.courseId);
        o.addProperty("courseName", l.courseName);
        o.addProperty("classroomId", l.room);
        o.addProperty("classAddress", l.room);
        o.addProperty("section", l.section);
        o.addProperty("courseStartTime", String.valueOf(start(l, zhou)));
        o.addProperty("courseEndTIme", String.valueOf(end(l, zhou)));
        o.addProperty("signStatus", signOf(account, l, zhou) != null ? "1" : "0");
        o.addProperty("teachingEvaluationScore", rating == null ? "-1" : String.valueOf(rating));
        o.add("teachers", teachers);
        return o;
    }

    /** The week of the term that the server's clock is in, from 1. */
    private int currentZhou() {
        LocalDate today = Instant.ofEpochMilli(server.now()).atZone(SCHOOL_TIME).toLocalDate();
        return (int) Math.floorDiv(ChronoUnit.DAYS.between(termStart, today), 7L) + 1;
    }

    /** A student's class lessons, or the lessons a teacher gives, held in week zhou; by day and time. */
    private List<Lesson> lessonsOf(Store.User u, boolean teacher, int zhou) {
        List<Lesson> list = new ArrayList<Lesson>();
        for (Lesson l : seed.lessons) {
            if (u != null && (teacher ? l.teacher.equals(u.getAccount()) : l.deptId.equals(u.getDeptId())) && l.heldIn(zhou)) {
                list.add(l);
            }
        }
        Collections.sort(list, new Comparator<Lesson>() {
            @Override
            public int compare(Lesson a, Lesson b) {
                return a.weekday != b.weekday ? a.weekday - b.weekday : a.start.compareTo(b.start);
            }
        });
        return list;
    }

    /** The lesson of scheduleId ("<lesson id>_<week>") if the student's class has it that week, else null. */
    private Lesson lessonOf(Store.User u, String scheduleId) {
        int cut = scheduleId == null ? -1 : scheduleId.lastIndexOf('_');
        Lesson l = cut < 0 ? null : lesson(scheduleId.substring(0, cut));
        return l != null && l.deptId.equals(u.getDeptId()) && l.heldIn(zhouOf(scheduleId)) ? l : null;
    }

    private static int zhouOf(String scheduleId) {
        try {
            return Integer.parseInt(scheduleId.substring(scheduleId.lastIndexOf('_') + 1));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private Lesson lesson(String id) {
        for (Lesson l : seed.lessons) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    private Sign signOf(String account, Lesson lesson, int zhou) {
        for (Sign s : signs) {
            if (s.account.equals(account) && s.lesson == lesson && s.zhou == zhou) {
                return s;
            }
        }
        return null;
    }

    private Store.User userById(String userId) {
        for (Store.User u : store.users()) {
            if (u.getUserId().equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private long start(Lesson l, int zhou) {
        return millis(termStart.plusWeeks(zhou - 1).plusDays(l.weekday), l.start);
    }

    private long end(Lesson l, int zhou) {
        return millis(termStart.plusWeeks(zhou - 1).plusDays(l.weekday), l.end);
    }

    private static long millis(LocalDate day, String hhmm) {
        return day.atTime(LocalTime.parse(hhmm)).atZone(SCHOOL_TIME).toInstant().toEpochMilli();
    }

    private static Seed load() {
        return LocalServer.seed("/teach.json", Seed.class);
    }

    /** One lesson of the weekly timetable. */
    static class Lesson {
        String id;
        String courseId;
        String courseName;
        /** the class that attends, and its department id */
        String className;
        String deptId;
        /** the teacher's account */
        String teacher;
        String room;
        /** 0 Monday .. 6 Sunday */
        int weekday;
        String section;
        /** "HH:mm", school time */
        String start;
        String end;
        /** the weeks it is held, "from-to" */
        String weeks;

        boolean heldIn(int zhou) {
            String[] w = weeks.split("-");
            return zhou >= Integer.parseInt(w[0]) && zhou <= Integer.parseInt(w[1]);
        }
    }

    private static class Sign {
        final String account;
        final Lesson lesson;
        final int zhou;
        final long signTime;
        String location;
        double longitude;
        double latitude;
        String faceUrl;

        Sign(String account, Lesson lesson, int zhou, long signTime) {
            this.account = account;
            this.lesson = lesson;
            this.zhou = zhou;
            this.signTime = signTime;
        }
    }

    private static class Seed {
        int weeks;
        int weekNow;
        List<Lesson> lessons;
        List<SeedSign> signs;
        List<Term> terms;
        List<Score> scores;
        List<Exam> exams;

        static class SeedSign {
            String account;
            String lessonId;
            int zhou;
            /** minutes from the lesson's start */
            int minutes;
        }

        static class Term {
            String termId;
            String termName;
        }

        static class Score {
            String account;
            String termId;
            String courseName;
            String credit;
            String score;
        }

        static class Exam {
            String courseName;
            String deptId;
            String room;
            int zhou;
            int weekday;
            String section;
            String start;
            String end;
            /** invigilators' accounts */
            List<String> teachers;
            int studentCount;
        }
    }
}
