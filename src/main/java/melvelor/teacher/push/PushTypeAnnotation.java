/*
 * Holds the integer codes that name a push's destination screen; distribute() compares the number
 * before a push's first bar against some of them. With SOURCE retention, the annotation leaves
 * nothing in compiled classes.
 */
package melvelor.teacher.push;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 需要跳转到的页面
 */
public class PushTypeAnnotation {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushType {
        int SCHOOL_NOTICE = 1;

        int CLASS_NOTICE = 2;

        int WORKS = 15;

        int CLASS_READING = 5;

        int COURSE_SHARE = 6;

        int DRAW_BOOK_RECOMMEND = 7;

        int CHILD_DEVELOPMENT_WEEKLY = 8;

        int CHILD_SIGN = 12;

        int TEACHER_SIGN = 13;

        int CLASS_DEEDS = 14;

        int FAMILY_TASKS = 16;

        int COMMENT_RECOVERY = 17;

        int CHAT_PUSH = 18;


        int PARENTING_ARTICLES = 19;

        int FEED_BACK = 22;
    }
}
