/*
 * Entry of the teaching-research management list: a type code with its display name and intro, set
 * once in the constructor and read through getters.
 */
package melvelor.teacher.teaching.mvp.model;

/**
 * 教研管理列表项：类型（0-3）、名称、说明
 */
public class TeacherManagementListTypeModel {

    private int type;//管理类型

    private String typeName;//类型名称

    private String typeIntro;//类型说明

    public TeacherManagementListTypeModel(int type, String typeName, String typeIntro) {
        this.type = type;
        this.typeName = typeName;
        this.typeIntro = typeIntro;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeIntro() {
        return typeIntro;
    }
}
