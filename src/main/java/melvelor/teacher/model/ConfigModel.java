/*
 * Keeps two global settings in mutable public static fields shared by all callers.
 */
package melvelor.teacher.model;

/**
 * 配置信息实体类
 * 
 */
public class ConfigModel {

	/**
	 * Read once when the class loads, so setting the system property afterward has no effect;
	 * assigning the field directly does.
	 */
	public static String WebServiceUrl = System.getProperty("melvelor.webServiceUrl", "http://192.168.0.9:6001/TeacherService.svc");
	public static int WebVersionCode = 0; // 后台配置文件中的版本信息

	public ConfigModel() {
		super();
	}
}
