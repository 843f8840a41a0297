/*
 * Lists the int codes allowed where @DynamicType marks a value. Each constant declared below is
 * named in the IntDef. The values run from 0 to 23 with 2 and 15 unused. With SOURCE retention the
 * check happens only at compile and lint time, so the annotation does not exist at runtime.
 */
package melvelor.teacher.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 动态类型
 */
@IntDef({DynamicType.GROWING_NEWS, DynamicType.SCHOOL_NEWS, DynamicType.PARENTING_ARTICLE, DynamicType.CLASS_DYNAMIC
        , DynamicType.GROWING_DYNAMIC, DynamicType.CLASS_INFORMATION, DynamicType.DRAW_BOOK_RECOMMEND
        , DynamicType.RECIPE, DynamicType.GRAFFITI_BOARD, DynamicType.COMMENT, DynamicType.CLASS_ACTIVITY, DynamicType.SIGN_IN, DynamicType.CHAT
        , DynamicType.GRAPHIC, DynamicType.DYNAMIC_ALBUM, DynamicType.FAMILY_TASK, DynamicType.TEACHER_PAPER_WORK
        , DynamicType.ACTIVITY_PROGRAMME, DynamicType.DRAW_BOOK, DynamicType.MUSIC, DynamicType.DISCUSS
        , DynamicType.CHILD_OBSERVATION})
@Retention(RetentionPolicy.SOURCE)
public @interface DynamicType {

    int GROWING_NEWS = 0;         //成长资讯

    int SCHOOL_NEWS = 1;          //校园资讯

    int PARENTING_ARTICLE = 3;    //育儿美文

    // Declared out of numeric order; only the value counts, so moving the line changes nothing.
    int DYNAMIC_ALBUM = 16;       //班级相册

    int GROWING_DYNAMIC = 4;      //成长动态

    int CLASS_DYNAMIC = 5;        //班级动态

    int CLASS_INFORMATION = 6;

    int COMMENT = 10;

    int CLASS_ACTIVITY = 11;


    int SIGN_IN = 12;

    int CHAT = 13;

    int GRAPHIC = 14;

    int DRAW_BOOK_RECOMMEND = 7;

    int GRAFFITI_BOARD = 8;

    int RECIPE = 9;

    int FAMILY_TASK = 17;
    int TEACHER_PAPER_WORK = 18;//老师教学周志
    int ACTIVITY_PROGRAMME = 19;   //老师活动主题
    int DRAW_BOOK = 20;//老师绘本共享
    int MUSIC = 21;//老师音乐共享
    int DISCUSS = 22;//老师园园讨论
    int CHILD_OBSERVATION = 23;//儿童观察
}
