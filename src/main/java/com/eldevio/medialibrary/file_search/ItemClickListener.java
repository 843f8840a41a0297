/*
 * Callback that a list page uses to hand a tapped file model to its host screen.
 */
package com.eldevio.medialibrary.file_search;

import com.eldevio.common.model.FileModel;

/**
 * item点事件回调
 *
 */
public interface ItemClickListener {

    void itemClickCallBack(FileModel model);
}
