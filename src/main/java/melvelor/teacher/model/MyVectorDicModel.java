/*
 * A named Vector of MyDicModel with its own serialVersionUID, so the whole list serializes as one
 * object.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * 序列化Vector<MyDicModel>的数据模型
 * 
 */
public class MyVectorDicModel extends Vector<MyDicModel> implements Serializable {

	private static final long serialVersionUID = 7298433714464215639L;

}
