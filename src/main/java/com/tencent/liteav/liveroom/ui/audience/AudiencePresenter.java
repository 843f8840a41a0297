/*
 * Posts an AddLessonViewModel to the lesson-view endpoint under the configured API base URL,
 * serialized with the presenter's Gson, and skips the request when the model is null or no view is
 * attached.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.content.Context;

import com.eldevio.common.GlobalCommonVariable;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;
import com.tencent.liteav.liveroom.model.AddLessonViewModel;

public class AudiencePresenter extends BasePresenter<IAudienceView> {

    public AudiencePresenter(Context context) {
        super(context);
    }

    public void postAddLessonView(AddLessonViewModel model)
    {
    	if(model == null)
    	{
    		return;
    	}
    	if (!isViewAttached()) {
            return;
        }
    	// The success handler leaves the returned JSON unused.
    	mIIOModel.postNetJsonRequest(GlobalCommonVariable.getGlobalVariable().getApiUrl() + "/api/Lesson/AddLessonView" , mGson.toJson(model), new XRequestCallBack(mContext) {
			@Override
			public void onXSuccess(String json) {
			}
    	});
    }
    
}
