/*
 * Holds custom permission names as string constants inside the nested permission class, so other
 * code can refer to each permission through a field rather than repeating its literal name.
 */
package melvelor.teacher;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "melvelor.teacher.permission.C2D_MESSAGE";
        public static final String MESSAGE = "melvelor.teacher.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "melvelor.teacher.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "melvelor.teacher.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "melvelor.teacher.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "melvelor.teacher.permission.PUSH_WRITE_PROVIDER";
    }
}
