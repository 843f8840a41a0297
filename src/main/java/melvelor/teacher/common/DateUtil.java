package melvelor.teacher.common;

/**
 * 日期工具（即common.utils.DateUtil）
 */
public class DateUtil extends melvelor.teacher.common.utils.DateUtil {
}
