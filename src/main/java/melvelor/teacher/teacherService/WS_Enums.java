/*
 * Groups the service's enumerations, each constant carrying a fixed integer code. Every enum has
 * the same shape: a private code set by its constructor, getCode to read it, and a static
 * fromString that maps a constant's exact name back to the constant. Across all eight enums the
 * codes run 0, 1, 2 and so on in declaration order, so each code equals the constant's ordinal.
 * Because the codes are written explicitly, reordering the constants would not change them.
 */
package melvelor.teacher.teacherService;

/**
 * Serves only as a namespace: it has no fields or methods of its own, and every nested enum is
 * implicitly static.
 */
public class WS_Enums {
    /**
     * E_PhoneCode_Send: 发送失败 is 0, 发送成功 is 1, 太频繁 is 2 and 手机号码有误 is 3.
     */
    public enum E_PhoneCode_Send {
        发送失败(0),
        发送成功(1),
        太频繁(2),
        手机号码有误(3);
        /**
         * Set once by the constructor and never changed afterwards.
         */
        private int code;

        E_PhoneCode_Send(int i) {
            code = i;
        }

        /**
         * Returns the explicit code; for instance, 太频繁.getCode() returns 2.
         */
        public int getCode() {
            return code;
        }

        /**
         * Works like valueOf on the constant name, except that an unknown name returns null
         * instead of throwing; the match is exact and case-sensitive.
         */
        public static E_PhoneCode_Send fromString(String str) {
            // Calling equals on str means a null argument throws NullPointerException before any
            // comparison is made.
            if (str.equals("发送失败")) {
                return 发送失败;
            } else if (str.equals("发送成功")) {
                return 发送成功;
            } else if (str.equals("太频繁")) {
                return 太频繁;
            } else if (str.equals("手机号码有误")) {
                return 手机号码有误;
            } else {
                // Text that matches no constant name, including surrounding spaces or a different
                // case, ends here.
                return null;
            }
        }
    }

    public enum E_TeacherLogin_Status {
        用户名不存在(0),
        密码错误(1),
        登陆成功已验证(2),
        登录成功未验证(3);
        private int code;

        E_TeacherLogin_Status(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        public static E_TeacherLogin_Status fromString(String str) {
            if (str.equals("用户名不存在")) {
                return 用户名不存在;
            } else if (str.equals("密码错误")) {
                return 密码错误;
            } else if (str.equals("登陆成功已验证")) {
                return 登陆成功已验证;
            } else if (str.equals("登录成功未验证")) {
                return 登录成功未验证;
            } else {
                return null;
            }
        }
    }

    public enum E_User_Type {
        教师(0),
        家长(1),
        幼儿园(2);
        private int code;

        E_User_Type(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        public static E_User_Type fromString(String str) {
            if (str.equals("教师")) {
                return 教师;
            } else if (str.equals("家长")) {
                return 家长;
            } else if (str.equals("幼儿园")) {
                return 幼儿园;
            } else {
                return null;
            }
        }
    }

    /**
     * E_Plat codes run 0 to 9 in the order listed here; for example, 家长iOS is 4 and 食堂系统Android is
     * 9.
     */
    public enum E_Plat {
        教师android(0),
        教师iOS(1),
        教师WPF(2),
        家长Android(3),
        家长iOS(4),
        幼儿园管理平台WPF(5),
        在成长管理平台WPF(6),
        在成长网站(7),
        接送系统Android(8),
        食堂系统Android(9);
        private int code;

        E_Plat(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        /**
         * The names are compared exactly, so mixed-case names such as 教师android and 家长Android only
         * match in the case written here.
         */
        public static E_Plat fromString(String str) {
            if (str.equals("教师android")) {
                return 教师android;
            } else if (str.equals("教师iOS")) {
                return 教师iOS;
            } else if (str.equals("教师WPF")) {
                return 教师WPF;
            } else if (str.equals("家长Android")) {
                return 家长Android;
            } else if (str.equals("家长iOS")) {
                return 家长iOS;
            } else if (str.equals("幼儿园管理平台WPF")) {
                return 幼儿园管理平台WPF;
            } else if (str.equals("在成长管理平台WPF")) {
                return 在成长管理平台WPF;
            } else if (str.equals("在成长网站")) {
                return 在成长网站;
            } else if (str.equals("接送系统Android")) {
                return 接送系统Android;
            } else if (str.equals("食堂系统Android")) {
                return 食堂系统Android;
            } else {
                return null;
            }
        }
    }

    public enum E_Student_Status {
        正常(0),
        转校(1),
        毕业(2),
        退学(3);
        private int code;

        E_Student_Status(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        public static E_Student_Status fromString(String str) {
            if (str.equals("正常")) {
                return 正常;
            } else if (str.equals("转校")) {
                return 转校;
            } else if (str.equals("毕业")) {
                return 毕业;
            } else if (str.equals("退学")) {
                return 退学;
            } else {
                return null;
            }
        }
    }

    /**
     * E_Dynamic_Type has the most constants, with codes 0 to 13; 涂鸦板, for example, is 8.
     */
    public enum E_Dynamic_Type {
        在成长公告(0),
        幼儿园公告(1),
        班级公告(2),
        育儿文章(3),
        成长动态(4),
        班级动态(5),
        课程信息(6),
        绘本推荐(7),
        涂鸦板(8),
        食谱(9),
        评价(10),
        班级活动(11),
        签到(12),
        交流(13);
        private int code;

        E_Dynamic_Type(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        public static E_Dynamic_Type fromString(String str) {
            if (str.equals("在成长公告")) {
                return 在成长公告;
            } else if (str.equals("幼儿园公告")) {
                return 幼儿园公告;
            } else if (str.equals("班级公告")) {
                return 班级公告;
            } else if (str.equals("育儿文章")) {
                return 育儿文章;
            } else if (str.equals("成长动态")) {
                return 成长动态;
            } else if (str.equals("班级动态")) {
                return 班级动态;
            } else if (str.equals("课程信息")) {
                return 课程信息;
            } else if (str.equals("绘本推荐")) {
                return 绘本推荐;
            } else if (str.equals("涂鸦板")) {
                return 涂鸦板;
            } else if (str.equals("食谱")) {
                return 食谱;
            } else if (str.equals("评价")) {
                return 评价;
            } else if (str.equals("班级活动")) {
                return 班级活动;
            } else if (str.equals("签到")) {
                return 签到;
            } else if (str.equals("交流")) {
                return 交流;
            } else {
                return null;
            }
        }
    }

    public enum E_Communication_Type {
        学生对学生(0),
        学生对教师(1),
        教师对学生(2);
        private int code;

        E_Communication_Type(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        /**
         * The checks here are not in declaration order, but each name is distinct, so the order
         * does not change the result: "学生对学生" still returns the constant whose code is 0.
         */
        public static E_Communication_Type fromString(String str) {
            if (str.equals("学生对教师")) {
                return 学生对教师;
            } else if (str.equals("学生对学生")) {
                return 学生对学生;
            } else if (str.equals("教师对学生")) {
                return 教师对学生;
            } else {
                return null;
            }
        }
    }

    /**
     * Default, Soap11 and Soap12 carry codes 0, 1 and 2; nothing in this code connects them to the
     * envelope version ksoap2 actually uses.
     */
    public enum SoapProtocolVersion {
        Default(0),
        Soap11(1),
        Soap12(2);
        private int code;

        SoapProtocolVersion(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }

        /**
         * Matches the ASCII names exactly, so "soap11" returns null.
         */
        public static SoapProtocolVersion fromString(String str) {
            if (str.equals("Default")) {
                return Default;
            } else if (str.equals("Soap11")) {
                return Soap11;
            } else if (str.equals("Soap12")) {
                return Soap12;
            } else {
                return null;
            }
        }
    }
}
