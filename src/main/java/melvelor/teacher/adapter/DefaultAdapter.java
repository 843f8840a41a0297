/*
 * An abstract list adapter that holds a list of items and a Context for subclasses. Every mutator
 * except addDataIndex calls notifyDataSetChanged. getView passes every call to getChildView, which
 * subclasses implement.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Adapter基类
 * 
 * @param <T>
 *            数据实体类
 */
public abstract class DefaultAdapter<T> extends BaseAdapter {
	/**
	 * Starts empty. initDatas replaces it with the caller's list by reference.
	 */
	protected ArrayList<T> mDatas = new ArrayList();
	protected Context mContext;

	/**
	 * 获取数据列表
	 */
	public ArrayList<T> getData() {
		return this.mDatas;
	}

	public DefaultAdapter(@NonNull Context context) {
		this.mContext = context;
	}

	public void initDatas(ArrayList<T> gdatas) {
		// A null list makes getCount return 0.
		this.mDatas = gdatas;
		notifyDataSetChanged();
	}

	public void addModel(T atd) {
		this.mDatas.add(atd);
		notifyDataSetChanged();
	}

	/**
	 * 添加数据在 index位置
	 *
	 * @param index
	 * @param item
	 * @throws NullPointerException
	 */

	public void addDataIndex(int index, @NonNull T item)
			throws NullPointerException {

		// Does not refresh the view, so the caller must call notifyDataSetChanged after inserting.
		// An index outside 0 to size() throws IndexOutOfBoundsException.
		mDatas.add(index, item);
	}

	public void removeModel(T atd) {
		// Removing from an empty list skips the refresh.
		if (this.mDatas != null && this.mDatas.size() > 0) {
			this.mDatas.remove(atd);
			notifyDataSetChanged();
		}
	}

	public void removeIndexModel(int index) {
		if (this.mDatas != null && this.mDatas.size() > 0) {
			// An index outside the list throws IndexOutOfBoundsException.
			this.mDatas.remove(index);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.mDatas == null ? 0 : this.mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycling and binding are left entirely to the subclass.
		return getChildView(position, convertView, parent);
	}

	public abstract View getChildView(int position, View convertView,
			ViewGroup parent);

}
