/*
 * Names each kind of uploadable resource with a fixed integer code, and maps a Chinese label
 * string back to its constant. Callers read the number with getCode() and turn a label into a
 * constant with fromString(). fromString() only compares whole labels exactly, so any label it
 * does not list gives null instead of an exception.
 */
package melvelor.teacher.httpupload;

/**
 * UploadResourcesType
 *
 * @Description 资源类型
 */
public enum UploadResourcesType {

    班级图片(0),班级视频(1),成长图片(2),成长视频(3),班级活动(4),教师头像(5),家长头像(6),小朋友头像(7),交流图片(8),成长纪念册教师视频(9),
    成长纪念册图片(10),成长纪念册学生视频(11),作品集(12),班级公告图片(13),班级公告视频(14),美文(15),
    每日一测分享(16),作品集封面(17), 记录图片(18), 记录视频(19),
    云教研_提问(20), 活动评选报名(21), 活动评选报名修改(22), 通知动态(23),家庭小任务(24),教师文案(25),
    讨论(26), 讨论回复(27), 活动主题(28), 工作室教研_观点(29), 工作室教研_观点_修改(30), 工作室教研_总结_修改(31),
    工作室教研_总结(32), 工作室教研_评论(33),工作室教研_评论_修改(34),动感影集(35),班级相册上传资源(36),班级相册修改资源(37),
    观察记录上传资源(38),观察记录修改资源(39),成长纪念册修改视频封面(40),教师信息培训经历(41),教师信息教研经历(42),
    教师信息科研经历(43),教师信息培训经历修改(44),教师信息教研经历修改(45),教师信息科研经历修改(46),
    新增班级成长纪念记录(47), 修改班级成长纪念记录(48);

    /**
     * Each code is passed in explicitly and happens to equal the constant's position, 0 to 48.
     * Reordering or inserting constants therefore leaves existing codes unchanged, but a new
     * constant needs its own unused number.
     */
    private int code;

    UploadResourcesType(int code) {
        this.code = code;
    }

    /**
     * Returns the number given in the declaration, not ordinal(). For example 教师头像 gives 5 and
     * 修改班级成长纪念记录 gives 48.
     */
    public int getCode() {
        return code;
    }

    /**
     * Checks the labels one by one with String.equals against the argument and returns the first
     * match. A null argument matches nothing, because "literal".equals(null) is false, so it falls
     * through to null. Input is not trimmed, so " 美文" with a leading space also returns null.
     */
    public static UploadResourcesType fromString(String string) {
        if("班级图片".equals(string)){
            return 班级图片;
        }else if("班级视频".equals(string)){
            return 班级视频;
        }else if("成长图片".equals(string)){
            return 成长图片;
        }else if("成长视频".equals(string)){
            return 成长视频;
        }else if("班级活动".equals(string)){
            return 班级活动;
        }else if("教师头像".equals(string)){
            return 教师头像;
        }else if("家长头像".equals(string)){
            return 家长头像;
        }else if("小朋友头像".equals(string)){
            return 小朋友头像;
        }else if("成长纪念册教师视频".equals(string)){
            return 成长纪念册教师视频;
        }else if("成长纪念册图片".equals(string)){
            return 成长纪念册图片;
        }else if("成长纪念册学生视频".equals(string)){
            return 成长纪念册学生视频;
        }else if("作品集".equals(string)){
            return 作品集;
        }else if("班级公告图片".equals(string)){
            return 班级公告图片;
        }else if("班级公告视频".equals(string)){
            return 班级公告视频;
        }else if("美文".equals(string)){
            return 美文;
        }else if("每日一测分享".equals(string)){
            return 每日一测分享;
        }else if("作品集封面".equals(string)){
            return 作品集封面;
        }else if("交流图片".equals(string)){
            return 交流图片;
        }
        else if("记录图片".equals(string)){
            return 记录图片;
        }
        else if("记录视频".equals(string)){
            return 记录视频;
        }
        else if("云教研_提问".equals(string)){
            return 云教研_提问;
        }
        else if("活动评选报名".equals(string)){
            return 活动评选报名;
        }
        else if("活动评选报名修改".equals(string)){
            return 活动评选报名修改;
        }
        else if("通知动态".equals(string)){
            return 通知动态;
        }
        else if("家庭小任务".equals(string)){
            return 家庭小任务;
        }
        else if("教师文案".equals(string)){
            return 教师文案;
        }
        else if("新增讨论".equals(string)){
            return 讨论;
        }
        else if("讨论回复".equals(string)){
            return 讨论回复;
        }
        else if("活动主题".equals(string)){
            return 活动主题;
        }
        else if("工作室教研_观点".equals(string)){
            return 工作室教研_观点;
        }
        else if("工作室教研_观点_修改".equals(string)){
            return 工作室教研_观点_修改;
        }
        else if("工作室教研_总结_修改".equals(string)){
            return 工作室教研_总结_修改;
        }
        else if("工作室教研_总结".equals(string)){
            return 工作室教研_总结;
        }
        else if("工作室教研_评论".equals(string)){
            return 工作室教研_评论;
        }
        else if("工作室教研_评论_修改".equals(string)){
            return 工作室教研_评论_修改;
        }
        else if("动感影集".equals(string)){
                return 动感影集;
        }
        else if("班级相册上传资源".equals(string)){
            return 班级相册上传资源;
        }
        else if("班级相册修改资源".equals(string)){
            return 班级相册修改资源;
        }
        else if("观察记录上传资源".equals(string)){
            return 观察记录上传资源;
        }
        else if("观察记录修改资源".equals(string)){
            return 观察记录修改资源;
        }
        else if("成长纪念册修改视频封面".equals(string)){
            return 成长纪念册修改视频封面;
        }
        else if("教师信息培训经历".equals(string)){
            return 教师信息培训经历;
        }
        else if("教师信息教研经历".equals(string)){
            return 教师信息教研经历;
        }
        else if("教师信息科研经历".equals(string)){
            return 教师信息科研经历;
        }
        else if("教师信息培训经历修改".equals(string)){
            return 教师信息培训经历修改;
        }
        else if("教师信息教研经历修改".equals(string)){
            return 教师信息教研经历修改;
        }
        else if("教师信息科研经历修改".equals(string)){
            return 教师信息科研经历修改;
        }
        else if("新增班级成长纪念记录".equals(string)){
            return 新增班级成长纪念记录;
        }
        else if("修改班级成长纪念记录".equals(string)){
            return 修改班级成长纪念记录;
        }
        // Reached for null, for an unknown label, and for any constant with no branch above.
        // Callers must handle a null result.
        return null;
    }
}
