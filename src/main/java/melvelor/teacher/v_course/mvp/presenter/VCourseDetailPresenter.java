/*
 * Drives the lesson detail screen: it loads lesson and live info, deletes lives and their videos,
 * records lesson views and air play use, starts and ends a live, and loads a live for editing.
 * Every method follows the same guard order: required inputs, then a non-empty URL from
 * VCourseMethod, then an attached view, and only then the request. Reads parse the JSON into a
 * model for IVCourseDetailView. Writes either report a flag that is true for an exact "true" reply
 * or, for air play and the start and end of a live, discard the reply and make no view call.
 */
package melvelor.teacher.v_course.mvp.presenter;

import android.content.Context;

import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.v_course.mvp.VCourseMethod;
import melvelor.teacher.v_course.mvp.model.AddAirPlayModel;
import melvelor.teacher.v_course.mvp.model.AddLessonViewModel;
import melvelor.teacher.v_course.mvp.model.AddLivingModel;
import melvelor.teacher.v_course.mvp.model.LessonInfoModel;
import melvelor.teacher.v_course.mvp.model.LivingInfoModel;

public class VCourseDetailPresenter extends BasePresenter<IVCourseContract.IVCourseDetailView> implements IVCourseContract.IVCourseDetailPresenter {
    public VCourseDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void getLessonDetail(String lessonId, String classId) {
        // Both ids are required; an empty one means no request and no callback.
        if (isTextsIsEmpty(lessonId, classId)) {
            return;
        }

        String requestUrl = VCourseMethod.getLessonDetail(lessonId, classId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                LessonInfoModel data = mGson.fromJson(json, LessonInfoModel.class);
                getAttachView().getLessonDetail(data);
            }
        });
    }

    @Override
    public void getLivingInfo(String lessonId, String classId) {
        if (isTextsIsEmpty(lessonId, classId)) {
            return;
        }

        // Same request and parsing as VCourseSetPresenter.getLivingInfo, delivered here to the
        // detail view.
        String requestUrl = VCourseMethod.getLivingInfo(lessonId,classId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                LivingInfoModel data = mGson.fromJson(json, LivingInfoModel.class);
                getAttachView().getLivingInfo(data);
            }
        });
    }

    @Override
    public void postDelLive(final String liveId) {
        if (isTextsIsEmpty(liveId)) {
            return;
        }

        String requestUrl = VCourseMethod.postDelLive(liveId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        // The live to delete is identified only by the URL; the POST has no body.
        mIIOModel.postNetNoJsonRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                boolean isSuccess = json.equals("true");
                // liveId is captured from the final parameter so the view learns which live the
                // result refers to, even if several deletes are in flight.
                getAttachView().postDelLive(isSuccess, liveId);
            }
        });
    }

    @Override
    public void postAddAirPlayRecord(AddAirPlayModel addParam) {
        if (addParam == null) {
            return;
        }

        // The URL has no parameters; the AddAirPlayModel travels as the JSON body.
        String requestUrl = VCourseMethod.postAddAirPlayRecord();
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        // The reply is ignored: no view method exists for this outcome, so the screen is not told
        // whether the record was stored.
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(addParam), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
            }
        });
    }

    @Override
    public void postUpdateAirPlaySuccess(String airPlayId) {
        if (isTextsIsEmpty(airPlayId)) {
            return;
        }

        // The air play entry is identified by airPlayId in the URL; like the record call, its
        // reply is discarded.
        String requestUrl = VCourseMethod.postUpdateAirPlaySuccess(airPlayId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.postNetNoJsonRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
            }
        });
    }

    @Override
    public void postAddLessonView(AddLessonViewModel addParam) {
        if (addParam == null) {
            return;
        }

        String requestUrl = VCourseMethod.postAddLessonView();
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(addParam), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                boolean isSuccess = json.equals("true");
                // isLiveCourse is always false from this method, so a "true" reply reaches the
                // view as (true, false) and anything else as (false, false).
                getAttachView().postAddLessonView(isSuccess, false);
            }
        });
    }

    @Override
    public void postStartLive(String lessonId, String liveId) {
        // Both the lesson and live ids are required and go into the URL; the POST carries no body.
        if (isTextsIsEmpty(lessonId, liveId)) {
            return;
        }

        String requestUrl = VCourseMethod.postStartLive( lessonId, liveId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        // The empty success handler means the view is not called back for a started live, and the
        // same holds for postEndLive.
        mIIOModel.postNetNoJsonRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
            }
        });
    }

    @Override
    public void postEndLive(String liveId) {
        if (isTextsIsEmpty(liveId)) {
            return;
        }

        String requestUrl = VCourseMethod.postEndLive(liveId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.postNetNoJsonRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
            }
        });
    }

    @Override
    public void getLiveForUpdate(String liveId) {
        if (isTextsIsEmpty(liveId)) {
            return;
        }

        String requestUrl = VCourseMethod.getLiveForUpdate(liveId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // The reply is parsed as AddLivingModel, the type LiveAddPresenter sends when
                // updating a live.
                AddLivingModel data = mGson.fromJson(json, AddLivingModel.class);
                getAttachView().getLiveForUpdate(data);
            }
        });
    }

    @Override
    public void postDelLiveVideo(final String videoId) {
        if (isTextsIsEmpty(videoId)) {
            return;
        }

        String requestUrl = VCourseMethod.postDelLiveVideo(videoId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        if (!isViewAttached()) return;
        mIIOModel.postNetNoJsonRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                boolean isSuccess = json.equals("true");
                // videoId is echoed back with the flag so the view can match the result to the
                // deleted video.
                getAttachView().postDelLiveVideo(isSuccess, videoId);
            }
        });
    }
}
