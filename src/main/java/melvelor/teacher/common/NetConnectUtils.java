package melvelor.teacher.common;

/**
 * 网络状态（即common.utils.NetConnectUtils）
 */
public class NetConnectUtils extends melvelor.teacher.common.utils.NetConnectUtils {
}
