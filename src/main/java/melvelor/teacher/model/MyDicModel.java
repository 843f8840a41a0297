/*
 * Makes DicModel Serializable; superclass fields are written only if DicModel is itself
 * Serializable.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import melvelor.teacher.teacherService.DicModel;

/**
 * 将原来的DicModel序列化
 * 
 */
public class MyDicModel extends DicModel implements Serializable {
	private static final long serialVersionUID = 419251657390616279L;

}
