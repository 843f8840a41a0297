/*
 * Callback that receives the data object of a clicked item, typed by D.
 */
package com.eldevio.common;

/**
 * item点击接口，实现这个接口就能实现item的点击
 */
public interface ItemClickListener<D>{
    void itemClick(D object);
}
