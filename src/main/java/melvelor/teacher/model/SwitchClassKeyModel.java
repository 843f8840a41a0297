/*
 * Wraps a single flag saying whether the class was switched; it starts false until setSwitchClass
 * is called.
 */
package melvelor.teacher.model;

public class SwitchClassKeyModel {

    /**
     * 是否切换班级
     */
    private boolean isSwitchClass;

    public boolean isSwitchClass() {
        return isSwitchClass;
    }

    public void setSwitchClass(boolean switchClass) {
        isSwitchClass = switchClass;
    }
}
