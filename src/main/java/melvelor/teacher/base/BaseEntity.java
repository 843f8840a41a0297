package melvelor.teacher.base;

/**
 * @description: 实体基类
 */
public abstract class BaseEntity {
}
