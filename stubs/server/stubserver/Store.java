// Stands in for the app's back end (stubs/server): the store behind the stand-in server. It holds
// the data that whoever starts the server gives (a JSON object whose keys are "Controller/Action"
// answers, e.g. "Launch/ValidLogin", or "Controller/Entity" collections: the entity is the action
// without its verb, "By…", "List/Info/Detail/Count" and "Async", e.g. "ClassAlbum/Photo" serves
// GetPhotoListByAlbum, AddPhoto and DelPhoto; records shaped like the app's model classes) and
// computes every answer from it and the request: reads filter by the request's fields and page,
// and answer a list, one record or a page as their callers parse them; writes change the store
// and answer in the form their callers check (see README, "Stand-ins"). A "{base}" in a stored
// text answers as the server's own base URL.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    private static final Pattern VERB = Pattern.compile("^(Get|Add|Save|Create|Insert|Submit|Publish|Send|Update|Edit|Set|"
            + "Modify|Change|Assign|Bind|Agree|Reset|Reject|Pass|Commit|Revoke|Verify|SignIn|SignOut|Batch|Del|Delete|Remove|Cancel|"
            + "Copy|Regist|Push|Transfer|Stop|Start|End|Use|Arrange|Exercise|Quit|UnRegist)(?=[A-Z]|$)");
    private static final Pattern ADD = Pattern.compile("^(Add|Save|Create|Insert|Submit|Publish|Send|Batch|Copy|Regist|Push)(?=[A-Z]|$).*");
    private static final Pattern UPDATE = Pattern.compile("^(Update|Edit|Set|Modify|Change|Assign|Bind|Agree|Reset|Reject|Pass|Commit|Revoke|Verify|SignIn|SignOut|"
            + "Transfer|Stop|Start|End|Use|Arrange|Exercise)(?=[A-Z]|$).*");
    /** The Status each review step leaves on the document: its index (0 draft, 2 to review, 3 rejected, 4 reviewed). */
    private static final List<String> STATUS = Arrays.asList("Revoke", "", "Commit", "Reject", "Pass");
    /** Entities whose steps number their Status otherwise: a week plan's 1 revoked, 2 submitted, 3 reviewed (TeacherPlanActivity, TeachingPlanManagementActivity). */
    private static final Map<String, List<String>> STATUSES = new HashMap<>();

    static {
        STATUSES.put("TeachWeek", Arrays.asList("", "Revoke", "Commit", "Pass"));
    }
    private static final Pattern DEL = Pattern.compile("^(Del|Delete|Remove|Cancel|Quit|UnRegist)(?=[A-Z]|$).*");
    /** Query fields that page or bound a list rather than match a record's field. */
    private static final List<String> PAGING = Arrays.asList("onepagenum", "onepagesize", "startnum", "endnum", "pageindex",
            "index", "count", "firstdate", "firsttime", "lastdate", "maxdate", "startdate", "enddate", "lastid");

    /**
     * How a write answers, by what its callers check (other writes answer true, or false when they changed nothing):
     * "code" 1, 0 when it failed, 2 when the record it names is already there (a name in use, a vote given twice);
     * "removed" 2 when it removed something, else 0; "empty" an empty text, else why it failed; "record" the record
     * as stored; "shown" the record as the reads that show it (SHOWN) hold it; "id" the new record's id; "cover" the
     * path of the record's first photo; "sent" the code record (CodeId, SendStatus 1).
     */
    private static final Map<String, String> FORMS = new HashMap<>();

    static {
        forms("code", "ClassAlbum/AddClassAlbum", "ClassAlbum/UpdateClassAlbum", // EditAlbumActivity: "1", "2" 相册已存在
                "Anniversary/AddAnniversaryTheme", "Anniversary/UpdateAnniversaryTheme", // "1", "0", "2" 该主题已存在
                "HelpDoc/AddHelpDocFavorites", "HelpDoc/AddHelpDocYes", "HelpDoc/AddHelpDocNo", "HelpDoc/RemoveHelpDocYes",
                "HelpDoc/RemoveHelpDocNo", // HelperDetailActivity: "1", "0", "2" 重复提交
                "Vote/AddEnroll", // UploadSuccessSaveData: "1"
                "Launch/UpdatePassword", "Launch/BindTeacherPhone", "Launch/SendVoicePhoneCode"); // parsed as an int
        forms("removed", "HelpDoc/RemoveHelpDocFavorites"); // HelperDetailActivity: "2" 取消收藏
        forms("empty", "ObservationV2/AddAbilityObserve", "ObservationV2/AddAllAbilityObserve", "ObservationV2/AddCourseObserve",
                "ObservationV2/AddAllCourseObserve", "ObservationV2/AddSentimentObserve", // observation screens: empty is success
                "Anniversary/TransferAnniversary"); // YbThemeBatchManagementActivity
        forms("record", "ClassAlbum/AddMood", "ClassAlbum/UpdateMood", "ClassActivity/AddActivity", // a DynamicModel
                "Anniversary/UpdateAnniversary", "Yearbook/ChangeVideoCover"); // AnniversaryModel, YBFileModel
        forms("shown", "Yearbook/AddYBFile"); // YearBookActivity fills the slot from the YBFileModel
        forms("id", "Chat/AddGroup"); // SelectContactActivity: the new group's id
        forms("cover", "DynamicAlbum/AddDynamicAlbum", "DynamicAlbum/UpdateDynamicAlbum"); // EditDynamicAlbumActivity: the cover's URL
        forms("sent", "Launch/SendPhoneCode"); // BindPhoneActivity, GetVerificationCode: SendPhoneCodeModel
    }

    /** Writes that answer the record another entity's read shows of what they wrote, by its id (BatchCommentActivity: the class post, a DynamicModel, of the record). */
    private static final Map<String, String> ANSWERED_AS = new HashMap<>();

    static {
        ANSWERED_AS.put("record/updaterecord", "Dynamic");
    }

    /** Reads whose callers parse an array though the action's name holds no "List". */
    private static final List<String> ARRAYS = lower("GetDutyItem", "GetParentByStudent", "GetCourseThemesForFilter", "getStudioGroupMember",
            "GetSearchMsg", "GetSearchMsgContext", "GetExamRank", "GetAttendOverviewData", "GetGradeTodayPlanOverviewData",
            "GetHomePageDynamic", "GetGuideStepForSchool", "GetRecordAppraiseDetail", "GetStudentSignAndDuty", "GetTeachDynamic",
            "GetTeacherAchievementStatistics", "GetCollectStatistics");
    /** Reads named "…List" whose callers parse one object. */
    private static final List<String> OBJECTS = lower("GetAbilityObserveStudentList", "GetCourseObserveStudentList",
            "GetStudentLeaveRecordList", "getGroupList");
    /** Reads whose callers parse a page {count, DataList}: the name of the page's count of all matching rows. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("getdiscussreplylist", "TotalCount"); // PageDataModelOfDiscussReplyListModel
        PAGES.put("getanniversaryalllist", "TotalAmount"); // PubListModelOfAnniversaryModel
        PAGES.put("getanniversaryphotoandvideolist", "TotalAmount");
    }

    /**
     * Writes that hand in answers to the questions of a stored record (see {@link #grade}): the request's list of answers,
     * the record's list of questions, the answer's field naming its question, the question's id, the answer's own
     * field, the question's field it fills, the request's time in seconds and the record's in minutes.
     */
    private static final Map<String, String[]> ANSWERS = new HashMap<>();

    static {
        ANSWERS.put("exam/submitpaper", new String[]{"AnswerList", "QuestionList", "PaperQuestionId", "Id", "AnswerId", "TeacherAnswer",
                "UseTime", "ExamTime"}); // ExamActivity parses the graded paper (SubmitPaperResultModel)
    }

    /** Writes that move records from one to another (the request's field naming where from, where to, and the records' field): see {@link #moved}. */
    private static final Map<String, String[]> MOVES = new HashMap<>();

    static {
        MOVES.put("classalbum/transferalbum", new String[]{"SourceAlbumId", "TargetAlbumId", "AlbumId"}); // an album's posts into another album
    }

    /**
     * Writes whose record the reads of other collections show too, in their own fields (see {@link #shown}): the reads'
     * entities ("a,b"), then renames "write field=read field" (in the items of its lists too; "a,b=c" makes c the list of a
     * and b; "a={base}c" makes c the address a's file is served at).
     */
    private static final Map<String, String[]> SHOWN = new HashMap<>();

    static {
        SHOWN.put("classalbum/addmood", new String[]{"ClassPhotoAndVideo", "MoodId=DynamicId", "PhotoList=ImageList", "PhotoId=Id",
                "ThumbnailPath=Thumbnail", "VideoId=Id", "VideoPath=Mp4Url"}); // an album's page (GetClassPhotoAndVideoList)
        SHOWN.put("anniversary/addanniversary", new String[]{"AnniversaryPhotoAndVideo,AnniversaryAll"}); // a theme's page (GetAnniversaryPhotoAndVideoList), its batch management (GetAnniversaryAllList)
        SHOWN.put("yearbook/addybfile", new String[]{"YearbookIndex", "FilePath={base}PhotoPath", "LeftX,TopY,FileWidth,FileHeight=PhotoRect"}); // the slot of its FileId
    }

    /** A list read's searchType (an album page's 全部, 仅照片, 仅视频: 0, 1, 2) names the list a row must hold items in; see {@link #searched}. */
    private static final List<String> SEARCH_TYPES = Arrays.asList("", "ImageList", "VideoList");

    /** EditStudentActivity's UpdateType (E_UpdateInfo_Type) names the field its UpdateContent sets. */
    private static final List<String> UPDATE_TYPES = Arrays.asList("StudentNo", "StudentName", "Sex", "Birthday");
    /** Writes whose UpdateType names fields of their own (TeacherResearchFragment: 0 the school's intro, 1 its logo, 2 its background;
     * TeacherInformationActivity: the teacher's, 0 birth month … 7 backbone). */
    private static final Map<String, List<String>> UPDATE_TYPES_OF = new HashMap<>();
    /** Writes that change the record of another entity than their name's: UpdateSchoolInfo the one GetHomePageData answers. */
    private static final Map<String, String> ENTITIES = new HashMap<>();
    /** Fields a write sends under other names than its readers read: "Controller/Action" → sent, read, sent, read … (both kept). */
    private static final Map<String, List<String>> FIELDS = new HashMap<>();
    /** Writes whose FileList its readers read split by FileType: 0 photo, 1 video, 2 link, 3 recording, 4 file. */
    private static final List<String> FILE_TYPES = Arrays.asList("PhotoVideoList", "PhotoVideoList", "LinkList", "VoiceList", "FileList");
    private static final List<String> SPLIT_FILES = lower("Notice/AddClassNotice", "Homework/AddHomeWork");
    /** Fields the readers of an added record read that the server fills: a …Time the time now, a text blank (a notice's Remark when it sends no classes). */
    private static final Map<String, List<String>> SERVED = new HashMap<>();
    /** Added records that are also an item of another record's list: "Controller/Action" → that record's entity, the request field naming it, its list. */
    private static final Map<String, String[]> INTO = new HashMap<>();
    /** Entities whose records also stand in another entity's rows: that entity, the field of its rows naming the record (a week plan in GetWeekPlanClassList's rows, by WeekId). */
    private static final Map<String, String[]> ALSO = new HashMap<>();

    static {
        UPDATE_TYPES_OF.put("teachhomepage/updateschoolinfo", Arrays.asList("SchoolInfo", "SchoolLogo", "SchoolBackground"));
        UPDATE_TYPES_OF.put("set/updateteacherinfo", Arrays.asList("Birthday", "TeachingDate", "Education", "GraduationSchool", "Major",
                "TeachTitle", "Certificate", "Cadre"));
        ENTITIES.put("teachhomepage/updateschoolinfo", "HomePageData");
        FIELDS.put("notice/addclassnotice", Arrays.asList("IsComment", "IsAllowComment", "ClassIdList@ClassName", "Remark")); // NoticeModel: Remark its classes' names
        FIELDS.put("homework/addhomework", Arrays.asList("Title", "WorkName", "Content", "Intro")); // HomeworkListModel, FamilyListAdapter
        FIELDS.put("teachplan/addactivity", Arrays.asList("Id", "WeekActivityId", "ActivityTypeId", "TypeId")); // WeekActivityListModel
        INTO.put("teachplan/addactivity", new String[]{"TeachWeek", "WeekId", "ActivityList"});
        INTO.put("teachplan/addweekgoal", new String[]{"TeachWeek", "ObjectId", "GoalList"});
        ALSO.put("TeachWeek", new String[]{"WeekPlanClass", "WeekId"});
        SERVED.put("notice/addclassnotice", Arrays.asList("ShowTime", "Remark"));
    }

    /** Writes that set a field of the record their id names, wherever the controller keeps it (a lesson, its list rows): the field and its value. */
    private static final Map<String, String[]> SETS = new HashMap<>();

    static {
        SETS.put("lesson/startlive", new String[]{"LivingStatus", "1"}); // LessonInfoModel: 0 未开始 1 直播中 2 直播回看
        SETS.put("lesson/endlive", new String[]{"LivingStatus", "2"});
    }

    /** Reads whose callers take a row's time in milliseconds from a field of their own: that field, from the row's date (MsgModel's timestamp). */
    private static final Map<String, String> MILLIS = new HashMap<>();

    static {
        for (String a : lower("GetMsgList", "GetSearchMsg", "GetSearchMsgContext")) MILLIS.put(a, "timestamp");
    }

    /**
     * A controller's written fields that its list and detail read under another name, pairs of written → read (RecordV2: the
     * record's Id is their ObsId, its StudentList their ObsStudentList; "List.Field" a field of the list's items); a time in
     * milliseconds reads as a date text.
     */
    private static final Map<String, List<String>> READ_AS = new HashMap<>();

    static {
        READ_AS.put("recordv2", Arrays.asList("Id", "ObsId", "StudentList", "ObsStudentList", "ObsTime", "ObsTime",
                "GuideTargetList.TargetName", "DisplayName", "GuideTargetList.ShortName", "Tag")); // RecordDetailModel's DicModel
        READ_AS.put("record", Arrays.asList("StudentAppraiseList", "AppraiseStudentList", "AppraiseStudentList.AppraiseList", "LevelList")); // RecordModel (GetRecordForUpdate)
        READ_AS.put("lesson", Arrays.asList("AuthorName", "Author", "StartTime", "LivingTime")); // a live's presenter and its start, as LivingListModel reads them
        MILLIS.put("getrecorddetailforupdate", "ObsTime"); // AddRecordV2Model: the time in milliseconds again
    }

    /** Calls about a record that its collection names otherwise: the call they are, and their request's id field and the record's (ClassAlbum's mood is its class post, a Dynamic; the answer names its id MoodId too). */
    private static final Map<String, String[]> ALIASES = new HashMap<>();

    static {
        ALIASES.put("classalbum/delmood", new String[]{"DelDynamic", "MoodId", "DynamicId"});
    }

    /**
     * Calls about a post that several reads keep, each its own record of it (ClassAlbum's mood: the class post, a Dynamic of
     * any controller, and a row of its album's page): the write whose renames ({@link #SHOWN}) name its fields as those
     * reads do, then their entities; see {@link #post}.
     */
    private static final Map<String, String[]> POSTS = new HashMap<>();

    static {
        POSTS.put("classalbum/getmoodforupdate", new String[]{"classalbum/addmood", "Dynamic", "ClassPhotoAndVideo"}); // CAAddMoodModel
        POSTS.put("classalbum/updatemood", new String[]{"classalbum/addmood", "Dynamic", "ClassPhotoAndVideo"}); // a DynamicModel
    }

    /**
     * Reads whose rows (a child's) also count the items that the controller's records (those the request's class and dates
     * match) hold for the row's StudentId in a list: the list, the items' field, then pairs of its value → the row's count
     * field, the items matched by the request's fieldId (观察统计: the appraisals of the batch records, by Level: 3 A, 2 B, 1 C).
     */
    private static final Map<String, String[]> COUNTS = new HashMap<>();

    static {
        COUNTS.put("getappraisestudentlist", new String[]{"StudentAppraiseList", "Level", "3", "HighestCount", "2", "HighCount", "1", "LowerestCount"});
    }

    /** Reads by lastId that answer the rows from the one it names on (the context of a found message), not those after it. */
    private static final List<String> FROM = lower("GetSearchMsgContext");

    /** Writes that keep what they send in an object of the record its readers read: "Controller/Action" → that object, its fields (a document's review, TeacherDocumentDetailActivity). */
    private static final Map<String, List<String>> NESTED = new HashMap<>();
    /** Fields a write sets from what it sends: "Controller/Action" → the field, then condition (sent field=value), value …: the first met gives it. */
    private static final Map<String, List<String>> STATE_OF = new HashMap<>();

    static {
        List<String> review = Arrays.asList("DocumentScore", "Score", "VerifyContent", "VerifierName", "VerifierHeadPhoto", "ShowTime"); // DocumentScoreModel
        NESTED.put("teachdocument/passdocument", review);
        NESTED.put("teachdocument/rejectdocument", review);
        List<String> published = Arrays.asList("Status", "IsComplated=0", "0", "IsNeedVerify=1", "2", "IsComplated=1", "1"); // a draft, to review, else passed (DocumentModel)
        STATE_OF.put("teachdocument/adddocument", published);
        STATE_OF.put("teachdocument/updatedocument", published);
        FIELDS.put("teachdocument/adddocument", Arrays.asList("DocumentTypeName", "DocumentType")); // DocumentListModel
        SERVED.put("teachdocument/adddocument", Arrays.asList("AuthorName"));
        FIELDS.put("teachtheme/addteachtheme", Arrays.asList("IsPublish", "IsPublic")); // ThemelistModel, ThemeDetailModel
        FIELDS.put("teachtheme/updateteachtheme", Arrays.asList("IsPublish", "IsPublic"));
        SERVED.put("teachtheme/addteachtheme", Arrays.asList("AutherName", "AutherHeadPhoto"));
        FIELDS.put("teachplan/addteachnote", Arrays.asList("Id", "NoteId", "NoteContent", "Note")); // TeachNotelistModel, TeachNoteModel
        FIELDS.put("teachplan/updateteachnote", Arrays.asList("NoteContent", "Note"));
        SERVED.put("teachplan/addteachnote", Arrays.asList("TeacherName", "ActivityName", "ClassName")); // TeachNotelistModel
        FIELDS.put("studioteaching/addteaching", Arrays.asList("TeacherList#", "TeacherNum", "TeacherList[Tag=1].Id", "CompereId",
                "TeacherList[Tag=1].DisplayName", "NickName")); // TeachingListModel, TeachingInfoModel: all its teachers, the compere (Tag 1) hosts
    }

    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    /** The keys as the data (or the write that made them) spells them: "teachplan/getweeklist" is TeachPlan/GetWeekList. */
    private final Map<String, String> names = new HashMap<>();

    Store(JsonObject init) {
        for (Map.Entry<String, JsonElement> e : init.entrySet()) {
            data.put(e.getKey().toLowerCase(), e.getValue());
            names.put(e.getKey().toLowerCase(), e.getKey());
        }
    }

    private static void forms(String form, String... actions) {
        for (String a : actions) FORMS.put(a.toLowerCase(), form);
    }

    private static List<String> lower(String... names) {
        List<String> l = new ArrayList<>();
        for (String n : names) l.add(n.toLowerCase());
        return l;
    }

    /** "GetPhotoListByAlbum", "AddPhoto", "DelPhotoAsync", "GetPhotoForUpdate" all name the entity "Photo". */
    static String entity(String action) {
        String e = action.replaceFirst("Async$", "").replaceFirst("V\\d+$", "").replaceFirst("By[A-Z].*$", "").replaceFirst("(?<=.)ForUpdate$", "");
        e = VERB.matcher(e).replaceFirst("").replaceFirst("(BaseInfo|List|Info|Detail|Details|Count|Context)$", "");
        return e.isEmpty() ? action : e;
    }

    static boolean isWrite(String action) {
        return ADD.matcher(action).matches() || UPDATE.matcher(action).matches() || DEL.matcher(action).matches();
    }

    /** Whether a write's answer tells of success (for the legacy API's ResultStateModel). */
    static boolean ok(JsonElement answer) {
        if (answer == null || answer.isJsonNull()) return false;
        if (!answer.isJsonPrimitive()) return true;
        String s = answer.getAsString();
        return !s.equals("false") && !s.equals("0");
    }

    JsonElement call(String controller, String action, Map<String, String> query, JsonElement body) {
        return call(controller, action, query, body, null);
    }

    /** Answers one call ({@code auth}: the request's token): a write changes the store and answers whether it did; a read answers from it. */
    synchronized JsonElement call(String controller, String action, Map<String, String> query, JsonElement body, String auth) {
        String a = action.replaceFirst("Async$", "");
        if (POSTS.containsKey((controller + "/" + a).toLowerCase())) return post(POSTS.get((controller + "/" + a).toLowerCase()), query, body, isWrite(a));
        String[] alias = ALIASES.get((controller + "/" + a).toLowerCase());
        if (alias != null) {
            Map<String, String> q = new LinkedHashMap<>();
            for (Map.Entry<String, String> f : query.entrySet()) q.put(f.getKey().equalsIgnoreCase(alias[1]) ? alias[2] : f.getKey(), f.getValue());
            JsonElement got = call(controller, alias[0], q, body, auth);
            if (!got.isJsonObject() || field(got.getAsJsonObject(), alias[2]) == null) return got;
            got = new JsonParser().parse(got.toString());
            got.getAsJsonObject().add(alias[1], field(got.getAsJsonObject(), alias[2]));
            return got;
        }
        if (isWrite(a) && data.containsKey((controller + "/" + a).toLowerCase())) return data.get((controller + "/" + a).toLowerCase()); // the data's own answer to this write
        if (isWrite(a)) {
            JsonObject teacher = teacher(auth, query, body);
            String form = FORMS.get((controller + "/" + a).toLowerCase());
            List<JsonObject> in = incoming(query, body);
            if (MOVES.containsKey((controller + "/" + a).toLowerCase())) return answer(form, moved(controller, MOVES.get((controller + "/" + a).toLowerCase()), in.get(0)) ? OK : FAILED, null, null);
            if (ANSWERS.containsKey((controller + "/" + a).toLowerCase())) return grade(controller, ANSWERS.get((controller + "/" + a).toLowerCase()), in.get(0));
            if (DEL.matcher(a).matches()) return answer(form, delete(controller, a, in) ? OK : FAILED, null, null);
            if (refused(in, teacher)) return answer(form, FAILED, null, null);
            if (SETS.containsKey((controller + "/" + a).toLowerCase())) return answer(form, set(controller, entity(a), SETS.get((controller + "/" + a).toLowerCase()), in) ? OK : FAILED, null, null);
            Outcome out = upsert(controller, a, in, ADD.matcher(a).matches(), teacher, form);
            if (SHOWN.containsKey((controller + "/" + a).toLowerCase()) && out.result == OK) {
                String[] s = SHOWN.get((controller + "/" + a).toLowerCase()).clone();
                JsonObject written = out.record;
                for (String to : s[0].split(",")) {
                    s[0] = to;
                    JsonObject shown = shown(controller, s, written, teacher);
                    if ("shown".equals(form)) out.record = shown;
                }
            }
            if (ANSWERED_AS.containsKey((controller + "/" + a).toLowerCase())) return out.result == OK ? postOf(ANSWERED_AS.get((controller + "/" + a).toLowerCase()), out.id) : JsonNull.INSTANCE;
            return answer(form, out.result, out.record, out.id);
        }
        Map<String, String> q = new LinkedHashMap<>(query);
        if (body != null && body.isJsonObject())
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) q.put(e.getKey(), str(e.getValue()));
        return read(controller, a, q);
    }

    private static final int FAILED = 0, OK = 1, THERE = 2;

    /** A write that brings the old value of a field of the signed-in teacher's record (OldPassword: her Password) is refused when it differs. */
    private static boolean refused(List<JsonObject> in, JsonObject teacher) {
        for (JsonObject o : in)
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                JsonElement mine = teacher == null || !f.getKey().matches("(?i)old.+") ? null : field(teacher, f.getKey().substring(3));
                if (mine != null && !str(mine).equalsIgnoreCase(str(f.getValue()))) return true;
            }
        return false;
    }

    /** Sets {@code to} (field, value) in each row of the controller that carries that field and whose own id the request names; whether one changed. */
    private boolean set(String controller, String e, String[] to, List<JsonObject> in) {
        boolean changed = false;
        for (JsonObject o : in) {
            String idName = requestIdName(asMap(o), e, true), id = idName == null ? null : str(field(o, idName));
            for (String k : new ArrayList<>(data.keySet())) {
                if (id == null || !k.startsWith(controller.toLowerCase() + "/")) continue;
                List<JsonObject> rows = new ArrayList<>();
                nested(data.get(k), rows);
                for (JsonObject r : rows)
                    if (field(r, to[0]) != null && id.equalsIgnoreCase(str(ownId(r, null, keyEntity(k))))) changed |= put(r, to[0], new JsonPrimitive(Integer.parseInt(to[1])));
            }
        }
        return changed;
    }

    private static final class Outcome {
        int result = FAILED;
        JsonObject record;
        String id;
    }

    /** A write's answer in its callers' form ({@code record}: the record it wrote, {@code id} that record's id). */
    private static JsonElement answer(String form, int result, JsonObject record, String id) {
        if (form == null) return new JsonPrimitive(result == OK);
        switch (form) {
            case "code":
                return new JsonPrimitive(result);
            case "removed":
                return new JsonPrimitive(result == OK ? 2 : 0);
            case "empty":
                return new JsonPrimitive(result == OK ? "" : "提交失败");
            case "shown":
            case "record":
                return result == OK && record != null ? record : JsonNull.INSTANCE;
            case "id":
                return result == OK && id != null ? new JsonPrimitive(id) : JsonNull.INSTANCE;
            case "cover":
                return new JsonPrimitive(result == OK && record != null ? firstPath(record) : "");
            case "sent":
                JsonObject sent = new JsonObject();
                sent.addProperty("CodeId", id == null ? "" : id);
                sent.addProperty("SendStatus", result == OK ? 1 : 0);
                return sent;
            default:
                return new JsonPrimitive(result == OK);
        }
    }

    private JsonElement read(String controller, String action, Map<String, String> q) {
        JsonElement v = data.get((controller + "/" + action).toLowerCase());
        String e = entity(action);
        if (v == null) v = data.get(readKey(controller, e, action.contains("List")));
        String name = action.toLowerCase(), count = PAGES.get(name);
        boolean list = action.contains("List") || ARRAYS.contains(name);
        for (String k : q.keySet()) list |= Arrays.asList("onepagenum", "onepagesize", "startnum", "pageindex", "count", "searchcontent").contains(k.toLowerCase()); // a search answers every match
        list &= !OBJECTS.contains(name);
        if (v == null) return count != null ? page(count, new ArrayList<>(), q) : list ? new JsonArray() : JsonNull.INSTANCE;
        if (!v.isJsonArray()) return v;
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement r : v.getAsJsonArray()) if (matched(r, q) >= 0 && inDates(r, q)) rows.add(r);
        rows = searched(picked(rows, q), q);
        if (count != null) return page(count, rows, q);
        if (COUNTS.containsKey(name)) rows = counted(controller, rows, q, COUNTS.get(name));
        if (list) return array(millis(page(rows, q, FROM.contains(name)), MILLIS.get(name)));
        String idName = requestIdName(q, e, false), id = idName == null ? null : q.get(idName).trim();
        for (JsonElement r : rows) // a read by id answers the record of that id
            if (id == null || r.isJsonObject() && id.equalsIgnoreCase(str(ownId(r.getAsJsonObject(), idName, e)))) return millis(Arrays.asList(r), MILLIS.get(name)).get(0);
        if (id != null) // even when the asker's other fields differ from the record's (a reviewer reading another's note)
            for (JsonElement r : v.getAsJsonArray()) if (r.isJsonObject() && id.equalsIgnoreCase(str(ownId(r.getAsJsonObject(), idName, e)))) return millis(Arrays.asList(r), MILLIS.get(name)).get(0);
        return JsonNull.INSTANCE;
    }

    /** The record of entity {@code e} (or one ending with it: HomePageDynamic) whose own id is {@code id}, in whichever controller keeps it. */
    private JsonElement postOf(String e, String id) {
        for (String k : data.keySet())
            if (related(e, keyEntity(k)) >= 3)
                for (JsonElement r : rows(k))
                    if (r.isJsonObject() && id != null && id.equalsIgnoreCase(str(strictId(r.getAsJsonObject(), null, e)))) return r;
        return JsonNull.INSTANCE;
    }

    /** The rows, each with the items counted that {@link #COUNTS} names for it added to its counts. */
    private List<JsonElement> counted(String controller, List<JsonElement> rows, Map<String, String> q, String[] c) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement row : rows) {
            if (!row.isJsonObject()) continue;
            JsonObject o = new JsonParser().parse(row.toString()).getAsJsonObject();
            String student = str(field(o, "StudentId"));
            for (String k : data.keySet())
                for (JsonElement r : k.startsWith(controller.toLowerCase() + "/") ? rows(k) : new ArrayList<JsonElement>()) {
                    JsonElement l = r.isJsonObject() ? field(r.getAsJsonObject(), c[0]) : null;
                    if (l == null || !l.isJsonArray() || matched(r, q) < 0 || !inDates(r, q)) continue;
                    for (JsonElement e : l.getAsJsonArray())
                        if (e.isJsonObject() && student.equalsIgnoreCase(str(field(e.getAsJsonObject(), "StudentId"))))
                            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                                if (f.getValue().isJsonArray())
                                    for (JsonElement item : f.getValue().getAsJsonArray())
                                        for (int i = 2; i + 1 < c.length; i += 2)
                                            if (item.isJsonObject() && c[i].equals(str(field(item.getAsJsonObject(), c[1]))) && matched(item, fieldOnly(q)) >= 0) {
                                                JsonElement n = field(o, c[i + 1]);
                                                o.addProperty(name(o, c[i + 1]), (n == null ? 0 : n.getAsInt()) + 1);
                                            }
                }
            out.add(o);
        }
        return out;
    }

    /** The request's fieldId alone (what a counted item is matched by). */
    private static Map<String, String> fieldOnly(Map<String, String> q) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, String> f : q.entrySet()) if (f.getKey().equalsIgnoreCase("fieldId")) m.put(f.getKey(), f.getValue());
        return m;
    }

    /** A page: the count of all rows that match, and this page of them. */
    private static JsonObject page(String count, List<JsonElement> rows, Map<String, String> q) {
        JsonObject p = new JsonObject();
        p.addProperty(count, rows.size());
        p.add("DataList", array(page(rows, q)));
        return p;
    }

    /** Rows that carry IsSelected are a picker: a request field that they carry (not the school's or teacher's id, nor a list of ids) picks the one(s) it names. */
    private static List<JsonElement> picked(List<JsonElement> rows, Map<String, String> q) {
        if (rows.isEmpty() || !rows.get(0).isJsonObject() || field(rows.get(0).getAsJsonObject(), "IsSelected") == null) return rows;
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement r : rows) {
            JsonObject o = r.getAsJsonObject();
            Boolean pick = null;
            for (Map.Entry<String, String> f : q.entrySet()) {
                String v = f.getValue() == null ? "" : f.getValue().trim();
                if (v.isEmpty() || f.getKey().matches("(?i).*ids|(school|teacher)id") || field(o, f.getKey()) == null || !field(o, f.getKey()).isJsonPrimitive()) continue;
                pick = (pick == null || pick) && str(field(o, f.getKey())).equalsIgnoreCase(v);
            }
            if (pick != null) {
                o = new JsonParser().parse(o.toString()).getAsJsonObject();
                o.addProperty(name(o, "IsSelected"), pick ? 1 : 0);
            }
            out.add(o);
        }
        return out;
    }

    /** The rows that hold items in the list the request's searchType names (SEARCH_TYPES), their other such lists shown empty. */
    private static List<JsonElement> searched(List<JsonElement> rows, Map<String, String> q) {
        int t = num(q, "searchType");
        if (t <= 0 || t >= SEARCH_TYPES.size()) return rows;
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement r : rows) {
            JsonElement items = r.isJsonObject() ? field(r.getAsJsonObject(), SEARCH_TYPES.get(t)) : null;
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) continue;
            JsonObject o = new JsonParser().parse(r.toString()).getAsJsonObject();
            for (String other : SEARCH_TYPES) if (!other.isEmpty() && !other.equals(SEARCH_TYPES.get(t)) && field(o, other) != null) o.add(name(o, other), new JsonArray());
            out.add(o);
        }
        return out;
    }

    /**
     * -1 when a field of the request differs from the record's, else how many fields matched. A blank value or -1
     * (the app's 全部) matches every record; the request's own yes/no flags (isManage, isAdmin …) are about the asker,
     * not the records; on a picker (rows with IsSelected) only the school's and teacher's ids and lists of ids filter.
     */
    private static int matched(JsonElement row, Map<String, String> q) {
        if (!row.isJsonObject()) return 0;
        JsonObject r = row.getAsJsonObject();
        boolean picker = field(r, "IsSelected") != null;
        int n = 0;
        for (Map.Entry<String, String> e : q.entrySet()) {
            String k = e.getKey(), v = e.getValue() == null ? "" : e.getValue().trim();
            if (v.isEmpty() || v.equals("-1") || PAGING.contains(k.toLowerCase()) || k.matches("[iI]s[A-Z].*")) continue;
            if (k.equalsIgnoreCase("searchContent") || k.equalsIgnoreCase("searchKey")) {
                if (!r.toString().contains(v)) return -1;
                continue;
            }
            JsonElement f = field(r, k);
            if (f != null && f.isJsonPrimitive()) {
                if (picker && !k.matches("(?i)(school|teacher)id")) continue;
                if (!str(f).equalsIgnoreCase(v)) return -1;
                n++;
            } else if (f == null && k.endsWith("s") && (f = field(r, k.substring(0, k.length() - 1))) != null) {
                if (!Arrays.asList(v.replaceAll("[\\[\\]\"\\s]", "").split(",")).contains(str(f))) return -1; // e.g. photoIds=a,b; gradeIds=["g1"]
                n++;
            }
        }
        return n;
    }

    /** startDate..endDate bound a record's date; firstDate, lastDate, maxDate (or a lone startDate) ask for older ones. */
    private static boolean inDates(JsonElement row, Map<String, String> q) {
        String d = row.isJsonObject() ? date(row.getAsJsonObject()) : null;
        if (d == null) return true;
        String start = get(q, "startDate"), end = get(q, "endDate"), before = null;
        for (String k : new String[]{"firstDate", "firstTime", "lastDate", "maxDate"}) if (before == null) before = get(q, k);
        if (end == null && before == null) before = start;
        else if (end != null && (start != null && d.compareTo(norm(start)) < 0 || d.compareTo(norm(end) + "\uffff") > 0)) return false;
        return before == null || d.compareTo(norm(before)) < 0;
    }

    private static List<JsonElement> page(List<JsonElement> rows, Map<String, String> q) {
        return page(rows, q, false);
    }

    /** The asked page of the rows: after the one lastId names ({@code at}: from it on), by number or by page. */
    private static List<JsonElement> page(List<JsonElement> rows, Map<String, String> q, boolean at) {
        String lastId = get(q, "lastId");
        if (lastId != null)
            for (int i = 0; i < rows.size(); i++)
                if (rows.get(i).isJsonObject() && rows.get(i).toString().contains("\"" + lastId + "\"")) {
                    rows = rows.subList(at ? i : i + 1, rows.size());
                    break;
                }
        int n = rows.size(), from = 0, to = n;
        if (get(q, "startNum") != null && get(q, "endNum") != null) { // 1-based, both ends included
            from = Math.max(1, num(q, "startNum")) - 1;
            to = num(q, "endNum");
        } else {
            int size = Math.max(num(q, "onePageNum"), Math.max(num(q, "onePageSize"), num(q, "count")));
            if (size > 0) {
                from = (Math.max(1, Math.max(num(q, "pageIndex"), num(q, "index"))) - 1) * size;
                to = from + size;
            }
        }
        from = Math.min(from, n);
        return rows.subList(from, Math.max(from, Math.min(to, n)));
    }

    /** The rows, each with its date in milliseconds in field {@code name} when it lacks that field (null: as they are). */
    private static List<JsonElement> millis(List<JsonElement> rows, String name) {
        if (name == null) return rows;
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement r : rows) {
            JsonElement own = r.isJsonObject() ? field(r.getAsJsonObject(), name) : null; // its own field when that holds a date text (ObsTime)
            String d = !r.isJsonObject() ? null : own == null ? date(r.getAsJsonObject()) : str(own).matches("\\d{4}[-/].*") ? norm(str(own)) : null;
            Date t = null;
            try {
                t = d == null ? null : new SimpleDateFormat(d.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(d);
            } catch (java.text.ParseException e) {
                // a date without its time of day stays without milliseconds
            }
            if (t != null) {
                r = new JsonParser().parse(r.toString());
                r.getAsJsonObject().addProperty(own == null ? name : name(r.getAsJsonObject(), name), t.getTime());
            }
            out.add(r);
        }
        return out;
    }

    /** Body records (or the query as one record) with the query's fields added where a record lacks them. */
    private static List<JsonObject> incoming(Map<String, String> query, JsonElement body) {
        List<JsonObject> in = new ArrayList<>();
        if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray())
                if (e.isJsonObject()) in.add(e.getAsJsonObject());
                else if (e.isJsonPrimitive()) { // a list of ids, e.g. the photos to delete
                    JsonObject o = new JsonObject();
                    o.add("Id", e);
                    in.add(o);
                }
        } else in.add(body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        for (JsonObject o : in)
            for (Map.Entry<String, String> e : query.entrySet()) if (field(o, e.getKey()) == null) o.addProperty(e.getKey(), e.getValue());
        return in;
    }

    /** Removes the records the request names by their id (else those all its fields match); also clears what they stood for in other rows. */
    private boolean delete(String controller, String action, List<JsonObject> in) {
        String e = entity(action);
        boolean removed = false;
        for (JsonObject o : in) {
            String idName = requestIdName(asMap(o), e, true), id = idName == null ? null : str(field(o, idName)).trim();
            if (id == null) {
                String key = key(controller, e);
                List<JsonElement> rows = rows(key), kept = new ArrayList<>();
                for (JsonElement r : rows) if (matched(r, asMap(o)) <= 0) kept.add(r);
                if (kept.size() < rows.size()) put(key, kept);
                removed |= kept.size() < rows.size();
                continue;
            }
            removed |= project(controller, e, action, o, id, false);
            boolean gone = false;
            for (String key : collections(controller, e)) {
                List<JsonElement> rows = rows(key), kept = new ArrayList<>();
                for (JsonElement r : rows)
                    if (!r.isJsonObject() || !id.equalsIgnoreCase(str(strictId(r.getAsJsonObject(), idName, e)))
                            && !id.equalsIgnoreCase(str(strictId(r.getAsJsonObject(), idName, keyEntity(key))))) kept.add(r);
                if (kept.size() < rows.size()) {
                    put(key, kept);
                    gone = true;
                }
            }
            List<String> own = gone ? collections(controller, e) : null;
            for (String key : data.keySet()) // an item of a list the controller's records hold (a photo in a post's ImageList), wherever its reads keep it (once its rows went, in its entity's reads)
                if (key.startsWith(controller.toLowerCase() + "/") && (own == null || own.contains(key)))
                    for (JsonElement r : rows(key)) gone |= r.isJsonObject() && dropNested(r.getAsJsonObject(), id);
            removed |= gone;
        }
        return removed;
    }

    /**
     * Add: a new record (with a new id when it has none, and what the records its reads return carry: the date, the
     * signed-in teacher, empty child lists); Update/Set: merged into the record of the same id wherever the
     * controller keeps it, else added. The outcome is OK when the store changed.
     */
    private Outcome upsert(String controller, String action, List<JsonObject> in, boolean add, JsonObject teacher, String form) {
        String e = ENTITIES.getOrDefault((controller + "/" + action).toLowerCase(), entity(action)), key = writeKey(controller, e);
        if (!add && !data.containsKey(key) && !in.isEmpty() && requestIdName(asMap(in.get(0)), e, false) == null) // UpdateVisibleRange (no id of its own) changes the Document its DocumentId names
            for (Map.Entry<String, JsonElement> f : in.get(0).entrySet())
                if (!data.containsKey(key) && f.getKey().matches(".+Id") && data.containsKey(key(controller, f.getKey().replaceFirst("Id$", ""))))
                    key = key(controller, e = f.getKey().replaceFirst("Id$", ""));
        Outcome out = new Outcome();
        for (JsonObject o : in) {
            Matcher v = VERB.matcher(action);
            List<String> steps = STATUSES.getOrDefault(e, STATUS), types = UPDATE_TYPES_OF.getOrDefault((controller + "/" + action).toLowerCase(), UPDATE_TYPES);
            if (v.find() && steps.contains(v.group(1))) o.addProperty("Status", steps.indexOf(v.group(1)));
            JsonElement type = field(o, "UpdateType"), content = field(o, "UpdateContent");
            if (type != null && content != null && type.isJsonPrimitive() && type.getAsJsonPrimitive().isNumber() && type.getAsInt() < types.size())
                o.add(types.get(type.getAsInt()), item(controller, content)); // the field the update names
            readable(controller + "/" + action, o, add, teacher);
            String idName = add ? addIdName(o, e) : requestIdName(asMap(o), e, true);
            String id = idName == null ? null : str(field(o, idName));
            if (id == null) id = "";
            String[] at = id.isEmpty() ? add ? null : find(controller, e, key, idName, id, false) : find(controller, e, key, idName, id, add); // an update naming no id: the one record its reads answer
            if (at != null) {
                List<JsonElement> rows = rows(at[0]);
                JsonObject old = rows.get(Integer.parseInt(at[1])).getAsJsonObject();
                if (form != null && form.equals("code") && named(rows, o, old) != null) {
                    out.result = Math.max(out.result, THERE);
                    continue;
                }
                String asker = teacher == null ? "" : str(field(teacher, "TeacherId"));
                boolean changed = merge(old, o, idName, asker, v);
                readAs(controller, old);
                put(at[0], rows);
                for (String k : collections(controller, e)) { // the same record where the controller's other reads keep it (a note's list row and its detail)
                    if (k.equals(at[0]) || id.isEmpty()) continue;
                    List<JsonElement> others = rows(k);
                    boolean hit = false;
                    for (JsonElement r : others)
                        if (r.isJsonObject() && id.equalsIgnoreCase(str(strictId(r.getAsJsonObject(), idName, keyEntity(k))))) hit |= merge(r.getAsJsonObject(), o, idName, asker, v);
                    if (hit) put(k, others);
                    changed |= hit;
                }
                if (ALSO.containsKey(e)) { // its rows in another entity's list, by the id they carry (a week plan's in GetWeekPlanClassList)
                    String k = readKey(controller, ALSO.get(e)[0], true);
                    List<JsonElement> others = rows(k);
                    boolean hit = false;
                    for (JsonElement r : others)
                        if (r.isJsonObject() && !id.isEmpty() && id.equalsIgnoreCase(str(field(r.getAsJsonObject(), ALSO.get(e)[1])))) hit |= merge(r.getAsJsonObject(), o, idName, asker, v);
                    if (hit) put(k, others);
                    changed |= hit;
                }
                if (project(controller, e, action, old, str(ownId(old, idName, e)), true)) changed = true;
                if (changed) out.result = OK;
                out.record = old;
                out.id = str(ownId(old, idName, e));
                continue;
            }
            List<JsonElement> rows = rows(key);
            if (form != null && form.equals("code") && named(rows, o, null) != null) {
                out.result = Math.max(out.result, THERE);
                continue;
            }
            if (id == null || id.isEmpty()) newId(e, o, rows);
            served(o, rows, teacher);
            readAs(controller, o);
            rows.add(0, o);
            names.putIfAbsent(key, controller + "/" + e);
            put(key, rows);
            project(controller, e, action, o, str(ownId(o, idName, e)), true);
            into(controller, action, o);
            out.result = OK;
            out.record = o;
            out.id = str(ownId(o, idName, e));
        }
        return out;
    }

    /**
     * Merges an update's fields into {@code old}; the signed-in teacher ({@code asker}) is not made its new author, and
     * the verb's own status (VerifyTeachNote: VerifyStatus) is set done. Whether {@code old} changed.
     */
    private static boolean merge(JsonObject old, JsonObject o, String idName, String asker, Matcher verb) {
        boolean changed = false;
        String had = str(field(old, "TeacherId"));
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            if (f.getValue().isJsonNull() || f.getKey().equalsIgnoreCase(idName) && field(old, idName) == null) continue;
            if (f.getKey().equalsIgnoreCase("TeacherId") && !had.isEmpty() && str(f.getValue()).equalsIgnoreCase(asker)) continue;
            String n = name(old, f.getKey());
            if (!f.getValue().equals(old.get(n))) changed = true;
            old.add(n, f.getValue());
        }
        if (verb.find(0) && field(old, verb.group(1) + "Status") != null) changed |= put(old, verb.group(1) + "Status", new JsonPrimitive(1));
        return changed;
    }

    /**
     * Gives a written record the fields its readers read: the names of {@link #FIELDS}, the states of {@link #STATE_OF},
     * {@link #SERVED} when added, the object of {@link #NESTED}, the FileList split by {@link #FILE_TYPES}.
     */
    private void readable(String write, JsonObject o, boolean add, JsonObject teacher) {
        List<String> names = FIELDS.getOrDefault(write.toLowerCase(), new ArrayList<>());
        for (int i = 0; i + 1 < names.size(); i += 2) if (sent(o, names.get(i)) != null) o.add(names.get(i + 1), sent(o, names.get(i)));
        List<String> states = STATE_OF.getOrDefault(write.toLowerCase(), new ArrayList<>());
        for (int i = 1; i + 1 < states.size(); i += 2) {
            String[] c = states.get(i).split("=");
            if (!str(field(o, c[0])).equals(c[1])) continue;
            o.addProperty(states.get(0), Integer.parseInt(states.get(i + 1)));
            break;
        }
        for (String n : SERVED.getOrDefault(write.toLowerCase(), new ArrayList<>()))
            if (add && field(o, n) == null) o.add(n, given(n, o, teacher));
        List<String> nest = NESTED.get(write.toLowerCase());
        if (nest != null) {
            JsonObject in = new JsonObject();
            for (String n : nest.subList(1, nest.size())) in.add(n, field(o, n) != null ? field(o, n) : given(n, o, teacher));
            o.add(nest.get(0), in);
        }
        thumbnails(o);
        JsonElement files = field(o, "FileList");
        if (!SPLIT_FILES.contains(write.toLowerCase()) || files == null || !files.isJsonArray()) return;
        for (String n : FILE_TYPES) o.add(n, new JsonArray());
        for (JsonElement f : files.getAsJsonArray()) {
            int t = f.isJsonObject() && field(f.getAsJsonObject(), "FileType") != null ? field(f.getAsJsonObject(), "FileType").getAsInt() : 4;
            o.getAsJsonArray(FILE_TYPES.get(t >= 0 && t < FILE_TYPES.size() ? t : 4)).add(f);
        }
    }

    /** Gives the photos and videos of a written record's lists that bring no thumbnail one, as a server that makes them does: a photo its own path, a video its cover, else its path. */
    private static void thumbnails(JsonObject o) {
        for (Map.Entry<String, JsonElement> f : o.entrySet())
            for (JsonElement x : f.getValue().isJsonArray() ? f.getValue().getAsJsonArray() : new JsonArray()) {
                JsonObject i = x.isJsonObject() ? x.getAsJsonObject() : new JsonObject();
                String thumb = "Thumbnail", path = "", cover = "";
                for (Map.Entry<String, JsonElement> g : i.entrySet()) {
                    String n = g.getKey();
                    if (n.matches("(?i)thumbnail(path|url)?")) thumb = n;
                    else if (n.matches("(?i)(?!is).*cover.*")) cover = str(g.getValue());
                    else if (n.matches("(?i)(photo|video)path|mp4url") || n.equalsIgnoreCase("FilePath") && str(field(i, "FileType")).matches("[01]")) path = str(g.getValue());
                }
                if (str(field(i, thumb)).isEmpty() && !path.isEmpty()) i.addProperty(thumb, cover.isEmpty() ? path : cover);
            }
    }

    /**
     * What a write sends at {@code path}: a field; "List#" the count of the list's items (each id once); "List[Field=value].Field"
     * that field of its first item with that value; "List@XName" the X + "Name" of the records its ids name, joined by 、.
     */
    private JsonElement sent(JsonObject o, String path) {
        Matcher m = Pattern.compile("(\\w+)(?:#|\\[(\\w+)=(\\w*)]\\.(\\w+)|@(\\w+)Name)").matcher(path);
        if (!m.matches()) return field(o, path);
        JsonElement list = field(o, m.group(1));
        if (list == null || !list.isJsonArray()) return null;
        if (m.group(5) != null) {
            List<String> named = new ArrayList<>();
            for (JsonElement x : list.getAsJsonArray()) if (nameOf(m.group(5), str(x)) != null) named.add(nameOf(m.group(5), str(x)));
            return new JsonPrimitive(String.join("、", named));
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement x : list.getAsJsonArray()) {
            if (!x.isJsonObject()) continue;
            if (m.group(2) != null && m.group(3).equalsIgnoreCase(str(field(x.getAsJsonObject(), m.group(2))))) return field(x.getAsJsonObject(), m.group(4));
            if (!ids.contains(str(ownId(x.getAsJsonObject(), null, "")))) ids.add(str(ownId(x.getAsJsonObject(), null, "")));
        }
        return m.group(2) == null ? new JsonPrimitive(ids.size()) : null;
    }

    /**
     * What the server gives a field {@code n} of a written record {@code o} that the write did not send: the signed-in
     * teacher's name or photo in an author's field or beside an X + "Id" naming her, else the name of the record an
     * X + "Id" names (ActivityId, ClassId), a …Date/…Time the time now, else a blank text.
     */
    private JsonElement given(String n, JsonObject o, JsonObject teacher) {
        Matcher who = AUTHOR.matcher(n), of = Pattern.compile("(.+?)(Name|HeadPhoto|Photo)").matcher(n);
        JsonElement ref = of.matches() ? field(o, of.group(1) + "Id") : null;
        String what = who.matches() ? who.group(2) : of.matches() ? of.group(2) : null;
        if (teacher != null && what != null && (who.matches() || ref != null && str(ref).equalsIgnoreCase(str(field(teacher, "TeacherId")))) && mine(teacher, what) != null)
            return mine(teacher, what);
        if (ref != null && !str(ref).isEmpty() && of.group(2).equals("Name"))
            for (String k : data.keySet()) {
                List<JsonObject> rows = new ArrayList<>();
                nested(data.get(k), rows);
                for (JsonObject r : rows)
                    for (Map.Entry<String, JsonElement> f : r.entrySet())
                        if (r != o && (f.getKey().equalsIgnoreCase("Id") || f.getKey().toLowerCase().endsWith(of.group(1).toLowerCase() + "id")) && str(f.getValue()).equalsIgnoreCase(str(ref))
                                && !str(field(r, n)).isEmpty()) return field(r, n);
            }
        return new JsonPrimitive(n.matches(".*(Date|Time)") ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) : "");
    }

    /** Adds a copy of an added record {@code o} to the list of the record {@link #INTO} names (an activity to its week's ActivityList). */
    private void into(String controller, String action, JsonObject o) {
        String[] to = INTO.get((controller + "/" + action).toLowerCase());
        if (to == null || field(o, to[1]) == null) return;
        for (String k : collections(controller, to[0]))
            for (JsonElement r : rows(k))
                if (r.isJsonObject() && str(field(o, to[1])).equalsIgnoreCase(str(strictId(r.getAsJsonObject(), null, to[0])))) {
                    JsonObject parent = r.getAsJsonObject();
                    if (!(field(parent, to[2]) instanceof JsonArray)) parent.add(to[2], new JsonArray());
                    ((JsonArray) field(parent, to[2])).add(new JsonParser().parse(o.toString()));
                }
    }

    /** A record already there that the incoming one repeats: another of the same name, or (with no name) one with all its fields. */
    private static JsonObject named(List<JsonElement> rows, JsonObject o, JsonObject self) {
        String nameField = null;
        for (Map.Entry<String, JsonElement> f : o.entrySet())
            if (nameField == null && f.getKey().matches(".*(Name|Title)") && f.getValue().isJsonPrimitive() && !str(f.getValue()).isEmpty()) nameField = f.getKey();
        for (JsonElement r : rows) {
            if (!r.isJsonObject() || r == self) continue;
            JsonObject x = r.getAsJsonObject();
            if (nameField != null) {
                if (str(o.get(nameField)).equals(str(field(x, nameField)))) return x;
                continue;
            }
            boolean all = !o.entrySet().isEmpty();
            for (Map.Entry<String, JsonElement> f : o.entrySet())
                all &= f.getValue().isJsonNull() || f.getKey().matches("(?i)id|objectid") || f.getValue().equals(field(x, f.getKey()));
            if (all) return x;
        }
        return null;
    }

    /** The collection and row index of the record whose id (field {@code idName} of the request) is {@code id}: in the write's own collection, else in a related one. */
    private String[] find(String controller, String e, String key, String idName, String id, boolean add) {
        List<String> keys = new ArrayList<>();
        keys.add(key);
        for (String k : collections(controller, e)) if (!keys.contains(k)) keys.add(k);
        for (String k : keys) {
            List<JsonElement> rows = rows(k);
            String ke = keyEntity(k);
            for (int i = 0; i < rows.size(); i++) {
                if (!rows.get(i).isJsonObject()) continue;
                JsonObject r = rows.get(i).getAsJsonObject();
                if (!id.isEmpty() && (k.equals(key) && id.equalsIgnoreCase(str(ownId(r, idName, e))) || id.equalsIgnoreCase(str(strictId(r, idName, ke))))) return new String[]{k, String.valueOf(i)};
            }
            JsonElement whole = data.get(k);
            if (!add && whole != null && whole.isJsonObject() && related(e, ke) == 4 && (id.isEmpty() || ownId(whole.getAsJsonObject(), idName, ke) == null))
                return new String[]{k, "0"}; // the one record a read answers, when the update or that record names no id (e.g. GetTeacherInfo; GetHomePageData's once edited)
        }
        return null;
    }

    /**
     * A write about a subject (a child's sign-in, duty, a leave's confirmation) shows in the rows of the controller that
     * stand for that subject and carry its flag Is&lt;What&gt; (the verb SignIn/SignOut, else the entity's last words:
     * IsDuty, IsConfirm): the flag, its time, the ids and the names its references bring; a delete (by the write's id)
     * clears them. Whether some row changed.
     */
    private boolean project(String controller, String e, String action, JsonObject w, String wid, boolean set) {
        Matcher verb = VERB.matcher(action);
        String what = verb.find() && verb.group(1).startsWith("Sign") ? verb.group(1) : null;
        boolean changed = false;
        for (String k : new ArrayList<>(data.keySet())) {
            if (!k.startsWith(controller.toLowerCase() + "/")) continue;
            List<JsonObject> rows = new ArrayList<>();
            nested(data.get(k), rows);
            for (JsonObject r : rows) {
                boolean byVerb = what != null && field(r, "Is" + what) != null;
                String flag = byVerb ? what : flagOf(r, e);
                if (flag == null || r == w) continue;
                if (set ? !sameSubject(r, w, byVerb ? null : e + "Id") : !holds(r, wid)) continue;
                JsonElement own = field(w, "Is" + flag); // the write's own value of the flag (SetChatQuiet's IsQuiet 0 or 1), else 1
                changed |= put(r, "Is" + flag, set && own != null && own.isJsonPrimitive() ? own : new JsonPrimitive(set ? 1 : 0));
                for (Map.Entry<String, JsonElement> f : new ArrayList<>(r.entrySet())) {
                    String n = f.getKey();
                    JsonElement mine = field(w, n);
                    if (n.equalsIgnoreCase("Is" + flag) || !f.getValue().isJsonPrimitive() || n.matches("(?i)id|objectid")) continue;
                    if (!set) {
                        if (n.startsWith(flag) || n.endsWith("Id") && str(f.getValue()).equalsIgnoreCase(wid)) changed |= put(r, n, new JsonPrimitive(""));
                    } else if (n.startsWith(flag) && n.matches(".*(Time|Date)")) {
                        String t = timeOf(w);
                        if (t != null) changed |= put(r, n, new JsonPrimitive(t));
                    } else if (n.startsWith(flag) && n.endsWith("Name")) {
                        String ref = referenced(controller, w, flag);
                        if (ref != null) changed |= put(r, n, new JsonPrimitive(ref));
                    } else if (n.endsWith("Id") && mine != null && mine.isJsonPrimitive() && str(mine).isEmpty()) {
                        w.addProperty(name(w, n), UUID.randomUUID().toString()); // the id of what the write made (a sign-in's SignStatusId)
                        changed |= put(r, n, field(w, n));
                    } else if (n.endsWith("Id") && mine == null && (n.equalsIgnoreCase(e + "Id") || n.startsWith(flag))) {
                        if (wid != null && !wid.isEmpty()) changed |= put(r, n, new JsonPrimitive(wid)); // e.g. StudentDutyId
                    } else if (mine != null && mine.isJsonPrimitive() && !str(mine).isEmpty()) {
                        changed |= put(r, n, mine);
                    }
                }
            }
        }
        return changed;
    }

    /** The flag a row carries for entity {@code e}: Is + the longest trailing words of the entity (StudentDuty: IsDuty). */
    private static String flagOf(JsonObject r, String e) {
        List<String> w = words(e);
        for (int i = 0; i < w.size(); i++) {
            String s = String.join("", w.subList(i, w.size()));
            if (field(r, "Is" + s) != null && field(r, "Is" + s).isJsonPrimitive()) return name(r, "Is" + s).substring(2);
        }
        return null;
    }

    /** Whether row {@code r} stands for the subject of write {@code w}: they agree on the references both carry (not its own id {@code own}, the class, school or teacher), at least one. */
    private static boolean sameSubject(JsonObject r, JsonObject w, String own) {
        int n = 0;
        for (Map.Entry<String, JsonElement> f : w.entrySet()) {
            String k = f.getKey();
            if (!k.endsWith("Id") || k.equalsIgnoreCase(own) || SCOPE.matcher(k).matches() || str(f.getValue()).isEmpty()) continue;
            JsonElement x = field(r, k);
            if (x == null || !x.isJsonPrimitive()) continue;
            if (!str(x).equalsIgnoreCase(str(f.getValue()))) return false;
            n++;
        }
        return n > 0;
    }

    /** Ids that place a record (its school, grade, class, teacher, sender) rather than name it. */
    private static final Pattern SCOPE = Pattern.compile("(?i)id|objectid|(i?school|grade|class|teacher|user|sender|delby|selfuser)id");

    private static boolean holds(JsonObject r, String id) {
        if (id == null || id.isEmpty()) return false;
        for (Map.Entry<String, JsonElement> f : r.entrySet())
            if (f.getKey().endsWith("Id") && f.getValue().isJsonPrimitive() && str(f.getValue()).equalsIgnoreCase(id)) return true;
        return false;
    }

    /** The write's time of day (SignTime "2026-12-16 08:05" or "2026年12月16日 08:05" gives 08:05), else its date. */
    private static String timeOf(JsonObject w) {
        for (Map.Entry<String, JsonElement> f : w.entrySet())
            if (f.getKey().matches(".*(Time|Date)") && f.getValue().isJsonPrimitive() && !str(f.getValue()).isEmpty()) {
                String t = str(f.getValue());
                Matcher m = Pattern.compile("\\d{4}\\D+\\d\\d?\\D+\\d\\d?\\D*[ T](\\d\\d?:\\d\\d)").matcher(t);
                return m.find() ? m.group(1) : t;
            }
        return null;
    }

    /** The name of the record that the write's reference {@code flag}Id names (DutyId d1: the duty item d1's DisplayName). */
    private String referenced(String controller, JsonObject w, String flag) {
        JsonElement ref = field(w, flag + "Id");
        if (ref == null || str(ref).isEmpty()) return null;
        for (Map.Entry<String, JsonElement> d : data.entrySet()) {
            if (!d.getKey().startsWith(controller.toLowerCase() + "/")) continue;
            for (JsonElement r : rows(d.getKey())) {
                if (!r.isJsonObject() || r == w) continue;
                JsonObject o = r.getAsJsonObject();
                if (!str(ref).equalsIgnoreCase(str(field(o, flag + "Id"))) && !str(ref).equalsIgnoreCase(str(field(o, "Id")))) continue;
                for (String n : new String[]{flag + "Name", "DisplayName", "Name", "Title"})
                    if (field(o, n) != null && !str(field(o, n)).isEmpty()) return str(field(o, n));
            }
        }
        return null;
    }

    /** An UpdateContent that is the Id of an item that the controller's lists hold (an education of the teachers' options) as that item, else as it is. */
    private JsonElement item(String controller, JsonElement content) {
        if (!content.isJsonPrimitive() || str(content).isEmpty()) return content;
        for (Map.Entry<String, JsonElement> d : data.entrySet()) {
            if (!d.getKey().startsWith(controller.toLowerCase() + "/")) continue;
            List<JsonObject> rows = new ArrayList<>();
            nested(d.getValue(), rows);
            for (JsonObject r : rows)
                if (str(content).equals(str(field(r, "Id"))) && field(r, "DisplayName") != null) return new JsonParser().parse(r.toString());
        }
        return content;
    }

    /**
     * Moves ({@code m}, as in {@link #MOVES}) the controller's records whose field m[2] holds the request's m[0] to its
     * m[1]; not the records that m[2] names as their own id (the album itself). Whether one moved.
     */
    private boolean moved(String controller, String[] m, JsonObject w) {
        String from = str(field(w, m[0])), to = str(field(w, m[1]));
        boolean moved = false;
        if (from.isEmpty() || to.isEmpty()) return false;
        for (String k : data.keySet())
            if (k.startsWith(controller.toLowerCase() + "/") && idRank(m[2], keyEntity(k)) == 0)
                for (JsonElement r : rows(k))
                    if (r.isJsonObject() && from.equalsIgnoreCase(str(field(r.getAsJsonObject(), m[2])))) moved |= put(r.getAsJsonObject(), m[2], new JsonPrimitive(to));
        return moved;
    }

    /**
     * Shows write {@code w} ({@code s}, as in {@link #SHOWN}) where the reads of entity s[0] find their rows, renamed: merged
     * into the row or item there (in their lists or fields) of its own id (its first id that places nothing), else added
     * as their newest row with what the rows there carry. The record as they hold it.
     */
    private JsonObject shown(String controller, String[] s, JsonObject w, JsonObject teacher) {
        JsonObject o = renamed(w, s).getAsJsonObject();
        String key = readKey(controller, s[0], true), idName = null;
        for (Map.Entry<String, JsonElement> f : o.entrySet())
            if (idName == null && f.getKey().matches(".+Id") && !SCOPE.matcher(f.getKey()).matches() && !str(f.getValue()).isEmpty()) idName = f.getKey();
        List<JsonElement> rows = rows(key);
        JsonObject at = idName == null ? null : holding(data.get(key), idName, str(o.get(idName)));
        if (at != null) {
            for (Map.Entry<String, JsonElement> f : o.entrySet()) put(at, f.getKey(), f.getValue());
            return at;
        }
        served(o, rows, teacher);
        rows.add(0, o);
        names.putIfAbsent(key, controller + "/" + s[0]);
        put(key, rows);
        return o;
    }

    /**
     * The post ({@code p}, as in {@link #POSTS}) of the request's id (its first that places nothing, renamed as its reads
     * name it: MoodId as DynamicId): a write's fields, renamed so, are merged into each record of it that those reads
     * keep. The answer is the post, the fields of its records together; to a read, under the write's names too.
     */
    private JsonElement post(String[] p, Map<String, String> query, JsonElement body, boolean write) {
        String[] s = SHOWN.get(p[0]);
        JsonObject w = renamed(incoming(query, body).get(0), s).getAsJsonObject(), post = null;
        String idName = null;
        for (Map.Entry<String, JsonElement> f : w.entrySet())
            if (idName == null && f.getKey().matches(".+[iI]d") && !SCOPE.matcher(f.getKey()).matches() && !str(f.getValue()).isEmpty()) idName = f.getKey();
        for (String k : data.keySet()) {
            boolean keeps = false;
            for (int i = 1; i < p.length; i++) keeps |= related(p[i], keyEntity(k)) >= 3;
            for (JsonElement r : keeps && idName != null ? rows(k) : new ArrayList<JsonElement>()) {
                if (!r.isJsonObject() || !str(field(w, idName)).equalsIgnoreCase(str(field(r.getAsJsonObject(), idName)))) continue;
                if (write) for (Map.Entry<String, JsonElement> f : w.entrySet()) put(r.getAsJsonObject(), f.getKey(), f.getValue());
                if (post == null) post = new JsonObject();
                for (Map.Entry<String, JsonElement> f : r.getAsJsonObject().entrySet()) if (field(post, f.getKey()) == null) post.add(f.getKey(), f.getValue());
            }
        }
        return post == null ? JsonNull.INSTANCE : write ? post : unrenamed(post, s);
    }

    /** A copy of {@code v} that holds, beside each field that a rename of {@code s} (from s[1]) makes, the field it is made from. */
    private static JsonElement unrenamed(JsonElement v, String[] s) {
        if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : v.getAsJsonArray()) a.add(unrenamed(x, s));
            return a;
        }
        if (!v.isJsonObject()) return v;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) o.add(f.getKey(), unrenamed(f.getValue(), s));
        for (int i = 1; i < s.length; i++) {
            String[] n = s[i].split("=");
            if (!n[0].contains(",") && field(o, n[0]) == null && field(o, n[1]) != null) o.add(n[0], field(o, n[1]));
        }
        return o;
    }

    /** A copy of {@code v} with the fields (of its lists' items too) renamed as {@code s} (from s[1]) says. */
    private static JsonElement renamed(JsonElement v, String[] s) {
        if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : v.getAsJsonArray()) a.add(renamed(x, s));
            return a;
        }
        if (!v.isJsonObject()) return v;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) {
            String n = f.getKey();
            for (int i = 1; i < s.length; i++) if (s[i].split("=")[0].equalsIgnoreCase(n)) n = s[i].split("=")[1];
            JsonElement x = renamed(f.getValue(), s);
            if (n.startsWith("{base}")) { // the address the file is served at
                n = n.substring(6);
                if (!str(x).isEmpty() && !str(x).contains("://")) x = new JsonPrimitive("{base}/" + str(x).replaceFirst("^/+", ""));
            }
            o.add(n, x);
        }
        for (int i = 1; i < s.length; i++) {
            if (!s[i].contains(",")) continue;
            JsonArray l = new JsonArray();
            for (String n : s[i].split("=")[0].split(",")) if (field(o, n) != null) l.add(field(o, n));
            if (l.size() == s[i].split("=")[0].split(",").length) o.add(s[i].split("=")[1], l);
        }
        return o;
    }

    /** The object in {@code v} (its rows, their lists and fields) whose field {@code idName} is {@code id}, or null. */
    private static JsonObject holding(JsonElement v, String idName, String id) {
        if (v == null) return null;
        if (v.isJsonArray())
            for (JsonElement x : v.getAsJsonArray()) {
                JsonObject found = holding(x, idName, id);
                if (found != null) return found;
            }
        if (!v.isJsonObject()) return null;
        if (id.equalsIgnoreCase(str(field(v.getAsJsonObject(), idName)))) return v.getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) {
            JsonObject found = f.getValue().isJsonPrimitive() ? null : holding(f.getValue(), idName, id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Hands in answers ({@code t}, as in {@link #ANSWERS}) to the controller's record that holds the questions and that
     * the write's references name (TeacherPaperId): each question answered takes the answer, and IsRight 1 when it is
     * the question's RightAnswer, else 0; the record takes its Score (the share of right answers, of 100), its time, and
     * IsComplete 1. The answer is that record with IsSuccess 1 and InsistDays (how many of the collection's records are
     * complete); null when none is stored.
     */
    private JsonElement grade(String controller, String[] t, JsonObject w) {
        for (String k : data.keySet()) {
            if (!k.startsWith(controller.toLowerCase() + "/")) continue;
            List<JsonElement> rows = rows(k);
            for (JsonElement r : rows) {
                if (!r.isJsonObject() || field(r.getAsJsonObject(), t[1]) == null || !sameSubject(r.getAsJsonObject(), w, null)) continue;
                JsonObject paper = r.getAsJsonObject();
                JsonArray questions = field(paper, t[1]).getAsJsonArray(), answers = field(w, t[0]) == null ? new JsonArray() : field(w, t[0]).getAsJsonArray();
                int right = 0, done = 0;
                for (JsonElement q : questions) {
                    JsonObject question = q.getAsJsonObject();
                    for (JsonElement x : answers)
                        if (str(field(x.getAsJsonObject(), t[2])).equalsIgnoreCase(str(field(question, t[3])))) put(question, t[5], field(x.getAsJsonObject(), t[4]));
                    boolean ok = field(question, t[5]) != null && str(field(question, t[5])).equalsIgnoreCase(str(field(question, "RightAnswer")));
                    put(question, "IsRight", new JsonPrimitive(ok ? 1 : 0));
                    if (ok) right++;
                }
                put(paper, "Score", new JsonPrimitive(questions.size() == 0 ? 0 : right * 100 / questions.size()));
                put(paper, t[7], new JsonPrimitive((Math.max(0, num(asMap(w), t[6])) + 59) / 60));
                put(paper, "IsComplete", new JsonPrimitive(1));
                for (JsonElement o : rows) if (o.isJsonObject() && str(field(o.getAsJsonObject(), "IsComplete")).equals("1")) done++;
                JsonObject graded = new JsonParser().parse(paper.toString()).getAsJsonObject();
                graded.addProperty("IsSuccess", 1);
                graded.addProperty(name(graded, "InsistDays"), done);
                return graded;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Removes from the lists {@code r} holds the items whose own id is {@code id} (a single one it holds, its TeacherNote, is emptied: its texts blank but its ids); whether one went. */
    private static boolean dropNested(JsonObject r, String id) {
        boolean gone = false;
        for (Map.Entry<String, JsonElement> f : r.entrySet()) {
            if (f.getValue().isJsonObject() && id.equalsIgnoreCase(str(ownId(f.getValue().getAsJsonObject(), null, "")))) {
                for (Map.Entry<String, JsonElement> g : f.getValue().getAsJsonObject().entrySet()) // the slot stays, to be filled again
                    if (g.getValue().isJsonPrimitive() && g.getValue().getAsJsonPrimitive().isString() && !g.getKey().matches("(?i).*id")) g.setValue(new JsonPrimitive(""));
                gone = true;
            } else if (f.getValue().isJsonObject()) gone |= dropNested(f.getValue().getAsJsonObject(), id);
            if (!f.getValue().isJsonArray()) continue;
            JsonArray kept = new JsonArray();
            for (JsonElement x : f.getValue().getAsJsonArray())
                if (x.isJsonObject() && id.equalsIgnoreCase(str(ownId(x.getAsJsonObject(), null, "")))) gone = true;
                else {
                    if (x.isJsonObject()) gone |= dropNested(x.getAsJsonObject(), id); // a page's DataList holds the records
                    kept.add(x);
                }
            f.setValue(kept);
        }
        return gone;
    }

    /** Every object in {@code v}: its rows, and the rows of the lists they hold (a day's DayStudentAttendList). */
    private static void nested(JsonElement v, List<JsonObject> out) {
        if (v == null) return;
        if (v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) nested(x, out);
        else if (v.isJsonObject()) {
            out.add(v.getAsJsonObject());
            for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) if (f.getValue().isJsonArray()) nested(f.getValue(), out);
        }
    }

    private static boolean put(JsonObject r, String name, JsonElement value) {
        String n = name(r, name);
        if (value.equals(r.get(n))) return false;
        r.add(n, value);
        return true;
    }

    /**
     * What the server adds to a new record, as the records its reads return carry it: the fields the collection's
     * records have that it lacks (a date: now; the author's id, name and photo: the signed-in teacher's; a list: empty;
     * IsManage: 1; a text: blank), a date AddDate when the collection has none, and X + "Name" beside each X + "Id" naming the teacher.
     */
    private static void served(JsonObject o, List<JsonElement> rows, JsonObject teacher) {
        JsonObject like = new JsonObject();
        for (JsonElement r : rows)
            if (r.isJsonObject()) for (Map.Entry<String, JsonElement> f : r.getAsJsonObject().entrySet()) if (!like.has(f.getKey())) like.add(f.getKey(), f.getValue());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (like.entrySet().isEmpty() && field(o, "AddDate") == null) o.addProperty("AddDate", now);
        for (Map.Entry<String, JsonElement> f : like.entrySet()) {
            String n = f.getKey();
            JsonElement old = field(o, n), v = f.getValue();
            String d = v.isJsonPrimitive() && n.matches(".*(Date|Time)") ? dated(str(old), str(v)) : null;
            if (d != null) { // a date sent as 2026年12月16日 takes the rows' form
                o.addProperty(name(o, n), d);
                continue;
            }
            if (n.matches("(?i)IsManager?")) { // the asker manages what she added (a new album's page has its menu, a theme's record its edit control)
                o.addProperty(name(o, n), 1);
                continue;
            }
            if (old != null && !old.isJsonNull() && !(old.isJsonPrimitive() && str(old).isEmpty())) continue;
            Matcher who = AUTHOR.matcher(n);
            if (v.isJsonArray()) o.add(n, new JsonArray());
            else if (who.matches() && teacher != null && mine(teacher, who.group(2)) != null) o.add(n, mine(teacher, who.group(2)));
            else if (v.isJsonPrimitive() && n.matches(".*(Date|Time)") && str(v).matches("\\d{4}[-/].*"))
                o.addProperty(n, str(v).contains("T") ? now.replace(' ', 'T') : now);
            else if (old == null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && !n.matches(".*(Id|Ids)"))
                o.addProperty(n, ""); // a text its readers read (an id the request lacks stays absent: it filters nothing)
        }
        for (Map.Entry<String, JsonElement> f : new ArrayList<>(o.entrySet())) // none to take a form from: the store's own, as its AddDate
            if (field(like, f.getKey()) == null && f.getKey().matches(".*(Date|Time)") && dated(str(f.getValue()), now) != null) o.addProperty(f.getKey(), dated(str(f.getValue()), now));
        if (teacher != null)
            for (Map.Entry<String, JsonElement> f : new ArrayList<>(o.entrySet())) {
                String n = f.getKey();
                if (n.matches(".+Id") && str(f.getValue()).equalsIgnoreCase(str(field(teacher, "TeacherId"))) && field(o, n.replaceFirst("Id$", "Name")) == null
                        && mine(teacher, "Name") != null) o.add(n.replaceFirst("Id$", "Name"), mine(teacher, "Name"));
            }
    }

    /** {@code sent}, a date as 2026年12月16日 (and a time), in the form of {@code form} (2026-12-01 10:00:00), else null. */
    private static String dated(String sent, String form) {
        Matcher day = Pattern.compile("(\\d{4})年(\\d\\d?)月(\\d\\d?)日\\s*(?:(\\d\\d?):(\\d\\d))?").matcher(sent);
        if (!day.matches() || !form.matches("\\d{4}[-/].*")) return null;
        String d = String.format("%s-%02d-%02d %02d:%s:00", day.group(1), Integer.parseInt(day.group(2)), Integer.parseInt(day.group(3)),
                day.group(4) == null ? 0 : Integer.parseInt(day.group(4)), day.group(5) == null ? "00" : day.group(5));
        return d.substring(0, Math.min(d.length(), form.length())).replace(' ', form.contains("T") ? 'T' : ' ');
    }

    /** Copies a written record's fields to the names its controller's reads use ({@link #READ_AS}), and names what its ids name (ClassName by ClassId). */
    private void readAs(String controller, JsonObject o) {
        List<String> pairs = READ_AS.getOrDefault(controller.toLowerCase(), new ArrayList<>());
        for (int i = 0; i + 1 < pairs.size(); i += 2) {
            String[] at = pairs.get(i).split("\\.");
            JsonElement v = field(o, at[0]);
            if (at.length > 1) { // "List.Field": in each item of the list
                for (JsonElement x : v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray())
                    if (x.isJsonObject() && field(x.getAsJsonObject(), at[1]) != null) x.getAsJsonObject().add(name(x.getAsJsonObject(), pairs.get(i + 1)), field(x.getAsJsonObject(), at[1]));
                continue;
            }
            if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && pairs.get(i).matches(".*(Time|Date)"))
                v = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(v.getAsLong())));
            if (v != null) o.add(name(o, pairs.get(i + 1)), v.isJsonPrimitive() ? v : new JsonParser().parse(v.toString())); // a list its own copy
        }
        for (Map.Entry<String, JsonElement> f : new ArrayList<>(o.entrySet())) {
            String n = f.getKey(), id = str(field(o, n.replaceFirst("Name$", "Id")));
            if (n.endsWith("Name") && str(f.getValue()).isEmpty() && !id.isEmpty()) {
                String named = nameOf(n.replaceFirst("Name$", ""), id);
                if (named != null) o.addProperty(n, named);
            }
        }
    }

    /** The X + "Name" of a record, anywhere in the store, whose X + "Id" is {@code id} (a class's ClassName, in the teacher's CurrentClass). */
    private String nameOf(String x, String id) {
        for (JsonElement v : data.values()) {
            List<JsonObject> rows = new ArrayList<>();
            nested(v, rows);
            for (int i = 0; i < rows.size(); i++) {
                JsonObject r = rows.get(i);
                for (Map.Entry<String, JsonElement> f : r.entrySet()) {
                    if (f.getValue().isJsonObject()) nested(f.getValue(), rows);
                    if (f.getKey().equalsIgnoreCase(x + "Id") && id.equalsIgnoreCase(str(f.getValue())) && !str(field(r, x + "Name")).isEmpty())
                        return str(field(r, x + "Name"));
                }
            }
        }
        return null;
    }

    /** Fields of a record that name its author. */
    private static final Pattern AUTHOR = Pattern.compile("(Teacher|Sender|User|Creator|Author|Auther|Publisher|Publish|Create|Add|Adder|Comment|Reply)(Id|Name|Photo|Header|HeadImg|HeaderImg|HeadPhoto)");

    /** The teacher's Id, Name or photo. */
    private static JsonElement mine(JsonObject teacher, String what) {
        if (what.equals("Id")) return field(teacher, "TeacherId");
        if (what.equals("Name")) return field(teacher, "TeacherName");
        for (String n : new String[]{"TeacherPhoto", "Photo", "TeacherHeader", "HeadImg"}) if (field(teacher, n) != null) return field(teacher, n);
        return null;
    }

    /** The signed-in teacher: the record (with a TeacherName) of the request's token, else of a teacher id the request sends (teacherId, SenderId …). */
    private JsonObject teacher(String auth, Map<String, String> query, JsonElement body) {
        List<String> ids = new ArrayList<>();
        Map<String, String> q = new LinkedHashMap<>(query);
        if (body != null && body.isJsonObject()) q.putAll(asMap(body.getAsJsonObject()));
        for (Map.Entry<String, String> f : q.entrySet()) if (f.getKey().matches(".*[iI]d") && f.getValue() != null && !f.getValue().isEmpty()) ids.add(f.getValue().toLowerCase());
        JsonObject byId = null;
        for (Map.Entry<String, JsonElement> d : data.entrySet())
            for (JsonElement r : rows(d.getKey())) {
                if (!r.isJsonObject() || field(r.getAsJsonObject(), "TeacherName") == null) continue;
                JsonObject o = r.getAsJsonObject();
                if (auth != null && !auth.isEmpty() && auth.equals(str(field(o, "Token")))) return o;
                if (byId == null && ids.contains(str(field(o, "TeacherId")).toLowerCase())) byId = o;
            }
        return byId;
    }

    /**
     * The request field naming the record it reads or writes (e.g. weekId for TeachWeek, ObjectId), by {@link #idRank};
     * when none ranks and {@code loose}, its one id that places nothing (DelStudentSignIn's statusId).
     */
    private static String requestIdName(Map<String, String> q, String e, boolean loose) {
        String best = null, only = null;
        int rank = 0, ids = 0;
        for (Map.Entry<String, String> f : q.entrySet()) {
            if (f.getValue() == null || f.getValue().trim().isEmpty()) continue;
            int r = idRank(f.getKey(), e);
            if (r > rank) {
                best = f.getKey();
                rank = r;
            }
            if (f.getKey().matches(".+[iI]d") && !SCOPE.matcher(f.getKey()).matches()) {
                only = f.getKey();
                ids++;
            }
        }
        return best != null ? best : loose && ids == 1 ? only : null;
    }

    /** An added record's own id field, if it brings one (by {@link #idRank}: AlbumId for a ClassAlbum; an ObjectId is what it is about). */
    private static String addIdName(JsonObject o, String e) {
        Map<String, String> q = asMap(o);
        q.keySet().removeIf(k -> k.equalsIgnoreCase("ObjectId"));
        return requestIdName(q, e, false);
    }

    /**
     * How surely a field named {@code n} holds the id of a record of entity {@code e}: Entity + "Id" (4), Id (3),
     * ObjectId (2), or the trailing words of the entity + "Id" (1: weekId for TeachWeek, albumId for ClassAlbum).
     */
    private static int idRank(String n, String e) {
        if (n.equalsIgnoreCase(e + "Id")) return 4;
        if (n.equalsIgnoreCase("Id")) return 3;
        if (n.equalsIgnoreCase("ObjectId")) return 2;
        if (!n.matches("(?i).+id")) return 0;
        String stem = n.substring(0, n.length() - 2);
        List<String> w = words(e);
        for (int i = 1; i < w.size(); i++) if (String.join("", w.subList(i, w.size())).equalsIgnoreCase(stem)) return 1;
        return 0;
    }

    /** A record's own id: its field named as the request's id field, else its best id field for entity {@code e}, else its first field named …Id (ObsId). */
    private static JsonElement ownId(JsonObject r, String idName, String e) {
        if (idName != null && field(r, idName) != null) return field(r, idName);
        String best = null, first = null;
        int rank = 0;
        for (Map.Entry<String, JsonElement> f : r.entrySet()) {
            int k = idRank(f.getKey(), e);
            if (k > rank && f.getValue().isJsonPrimitive()) {
                best = f.getKey();
                rank = k;
            }
            if (first == null && f.getKey().matches(".+Id") && f.getValue().isJsonPrimitive()) first = f.getKey();
        }
        return best != null ? r.get(best) : first == null ? null : r.get(first);
    }

    /** A record's own id for entity {@code e}: the field named as the request's id field only when that names this entity's id (StudentId for Student, not for StudentLeaveRecord). */
    private static JsonElement strictId(JsonObject r, String idName, String e) {
        return ownId(r, idName != null && idRank(idName, e) > 0 ? idName : null, e);
    }

    /** The path of the record's first photo (a dynamic album's cover). */
    private static String firstPath(JsonObject o) {
        for (Map.Entry<String, JsonElement> f : o.entrySet())
            if (f.getValue().isJsonArray())
                for (JsonElement x : f.getValue().getAsJsonArray())
                    if (x.isJsonObject())
                        for (Map.Entry<String, JsonElement> g : x.getAsJsonObject().entrySet())
                            if (g.getKey().endsWith("Path") && !str(g.getValue()).isEmpty()) return str(g.getValue());
        return "";
    }

    /** Numbered after the largest id when the stored ids are numbers, else a fresh UUID; in the empty id field the request brought, if any. */
    private static void newId(String entity, JsonObject o, List<JsonElement> rows) {
        String k = entity + "Id";
        long max = -1;
        for (JsonElement r : rows) {
            if (!r.isJsonObject()) continue;
            if (field(r.getAsJsonObject(), k) == null && field(r.getAsJsonObject(), "Id") != null) k = "Id";
            JsonElement v = field(r.getAsJsonObject(), k);
            if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) max = Math.max(max, v.getAsLong());
        }
        if (field(o, k) == null && field(o, k.equals("Id") ? entity + "Id" : "Id") != null) k = k.equals("Id") ? entity + "Id" : "Id";
        k = name(o, k);
        if (max >= 0) o.addProperty(k, max + 1);
        else o.addProperty(k, UUID.randomUUID().toString());
    }

    /** The words of a CamelCase name: "StudentSignIn" is Student, Sign, In. */
    private static List<String> words(String name) {
        return Arrays.asList(name.split("(?<=[a-z0-9])(?=[A-Z])"));
    }

    /** How near two entities are, word by word: 4 the same (in any case), 3 one ends the other (Photo, ClassPhoto), 2 one begins the other, 1 the same last word (NewsComment, ArticleComment), else 0. */
    private static int related(String a, String b) {
        List<String> x = words(stem(a)), y = words(stem(b));
        if (x.isEmpty() || y.isEmpty() || x.get(0).isEmpty() || y.get(0).isEmpty()) return 0;
        if (x.equals(y) || a.equalsIgnoreCase(b)) return 4; // HomeWork, Homework
        List<String> shorter = x.size() < y.size() ? x : y, longer = x.size() < y.size() ? y : x;
        if (longer.subList(longer.size() - shorter.size(), longer.size()).equals(shorter)) return 3;
        if (longer.subList(0, shorter.size()).equals(shorter)) return 2;
        return x.get(x.size() - 1).equals(y.get(y.size() - 1)) ? 1 : 0;
    }

    /** An entity as compared: its words, each without a closing -ing, -e or -s (Living, Live; Photos, Photo). */
    private static String stem(String e) {
        StringBuilder b = new StringBuilder();
        for (String w : words(e)) b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1).toLowerCase().replaceFirst("(ing|e|s)$", ""));
        return b.toString();
    }

    /** The controller's collections related to entity {@code e}, nearest first. */
    private List<String> collections(String controller, String e) {
        List<String> out = new ArrayList<>();
        String c = controller.toLowerCase() + "/";
        for (int level = 4; level >= 1; level--)
            for (String k : data.keySet())
                if (k.startsWith(c) && k.indexOf('/') == c.length() - 1 && !out.contains(k) && related(e, keyEntity(k)) == level) out.add(k);
        return out;
    }

    /** The entity a data key holds: TeachPlan/GetWeekList holds Week, TeachPlan/TeachWeek TeachWeek. */
    private String keyEntity(String key) {
        String n = names.getOrDefault(key, key);
        n = n.substring(n.indexOf('/') + 1);
        if (n.isEmpty()) return n;
        n = Character.toUpperCase(n.charAt(0)) + n.substring(1);
        return VERB.matcher(n).find() ? entity(n) : n.replaceFirst("V\\d+$", ""); // a data key named with its version (HomePage/AlertNumV2)
    }

    /** Where a read finds its rows: "Controller/Entity", else a collection whose entity is the same, ends it or ends with it, or is it with another ending (Live, Living); a list also one with the same last word. */
    private String readKey(String controller, String entity, boolean list) {
        String key = (controller + "/" + entity).toLowerCase();
        if (data.containsKey(key)) return key;
        for (String k : collections(controller, entity)) {
            int r = related(entity, keyEntity(k));
            if (r >= 3 || r == 1 && list && data.get(k).isJsonArray()) return k;
        }
        return key;
    }

    /** Where an added record goes: beside the rows the reads of its entity return (a list of the same, a longer or shorter entity, or the same last word). */
    private String writeKey(String controller, String entity) {
        String key = (controller + "/" + entity).toLowerCase();
        if (data.containsKey(key)) return key;
        for (String k : collections(controller, entity)) {
            int r = related(entity, keyEntity(k));
            if ((r >= 3 || r == 1) && data.get(k).isJsonArray() && listed(k)) return k;
        }
        return key;
    }

    /** Whether a data key holds rows that list reads answer: an entity's collection, or the answer of a list read. */
    private boolean listed(String key) {
        String n = names.getOrDefault(key, key);
        n = n.substring(n.indexOf('/') + 1);
        if (n.isEmpty() || !VERB.matcher(Character.toUpperCase(n.charAt(0)) + n.substring(1)).find()) return true;
        String a = n.toLowerCase().replaceFirst("async$", "");
        return a.contains("list") && !OBJECTS.contains(a) || ARRAYS.contains(a) || PAGES.containsKey(a);
    }

    /** "Controller/Entity", else a collection of the controller whose entity ends with this one or this with it (AddAlbum, GetClassAlbumList). */
    private String key(String controller, String entity) {
        String key = (controller + "/" + entity).toLowerCase(), c = controller.toLowerCase() + "/", e = entity.toLowerCase();
        if (data.containsKey(key)) return key;
        for (String k : data.keySet())
            if (k.startsWith(c) && k.indexOf('/') == c.length() - 1 && (k.replaceFirst("v\\d+$", "").endsWith(e) || e.endsWith(k.substring(c.length())))) return k; // a data key's V2 aside (HomePage/AlertNumV2)
        return key;
    }

    private List<JsonElement> rows(String key) {
        List<JsonElement> rows = new ArrayList<>();
        JsonElement v = data.get(key);
        if (v != null && v.isJsonArray()) for (JsonElement r : v.getAsJsonArray()) rows.add(r);
        else if (v != null && v.isJsonObject()) rows.add(v);
        return rows;
    }

    /** Stores the rows of a collection: one that held one object keeps it as one object. */
    private void put(String key, List<JsonElement> rows) {
        JsonElement old = data.get(key);
        data.put(key, old != null && old.isJsonObject() && rows.size() == 1 ? rows.get(0) : array(rows));
    }

    static JsonArray array(List<JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement r : rows) a.add(r);
        return a;
    }

    private static Map<String, String> asMap(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), str(e.getValue()));
        return m;
    }

    static JsonElement field(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    /** The record's own spelling of a field name, else the name as given. */
    private static String name(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getKey();
        return name;
    }

    /** The record's first field named …Date or …Time that holds a date. */
    private static String date(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().matches(".*(Date|Time)") && e.getValue().isJsonPrimitive() && str(e.getValue()).matches("\\d{4}[-/].*"))
                return norm(str(e.getValue()));
        return null;
    }

    private static String norm(String d) {
        return d.replace('/', '-').replace('T', ' ');
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The request's value of a field, trimmed; null when blank. */
    private static String get(Map<String, String> q, String name) {
        for (Map.Entry<String, String> e : q.entrySet())
            if (e.getKey().equalsIgnoreCase(name) && e.getValue() != null && !e.getValue().trim().isEmpty()) return e.getValue().trim();
        return null;
    }

    private static int num(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(get(q, name));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
