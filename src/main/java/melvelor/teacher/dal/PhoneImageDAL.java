package melvelor.teacher.dal;

/**
 * 读取手机本地的图片、视频、相册（即common.dal.PhoneImageDAL）
 */
public class PhoneImageDAL extends melvelor.teacher.common.dal.PhoneImageDAL {
}
