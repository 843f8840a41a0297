/*
 * Holds permission values for one module: the module number and two int flags for manage and add
 * rights, with no checks on their values.
 */
package melvelor.teacher.model;

/**
 * 模块权限数据模型
 * 
 */
public class ModuleModel {
	private int Module;
	private int IsManage;
	private int IsAdd;

	public int getModule() {
		return Module;
	}

	public void setModule(int module) {
		Module = module;
	}

	public int getIsManage() {
		return IsManage;
	}

	public void setIsManage(int isManage) {
		IsManage = isManage;
	}

	public int getIsAdd() {
		return IsAdd;
	}

	public void setIsAdd(int isAdd) {
		IsAdd = isAdd;
	}

}
