/*
 * Presenter for the teaching-essay studio screens. Each public method checks its inputs, builds a
 * URL with TeachingMethod, and sends a GET or POST through the inherited mIIOModel. In the
 * callback it either parses the body with the inherited mGson or compares the body with "true",
 * then hands the result to the ITeachingView given at construction. Methods with File in their
 * name upload records kept in local storage: on a successful response they delete that record
 * through EduSqLiteIOUtils and, only when the body is "true", post an EduEventData on the default
 * EventBus instead of calling the view. Calls are independent and share nothing but the view and
 * the inherited helpers.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.TeachingMethod;
import melvelor.teacher.teaching.mvp.model.AddRemarkModel;
import melvelor.teacher.teaching.mvp.model.AddTeachArchivesModel;
import melvelor.teacher.teaching.mvp.model.AddTeachingModel;
import melvelor.teacher.teaching.mvp.model.AddViewPointModel;
import melvelor.teacher.teaching.mvp.model.ArchivesInfoModel;
import melvelor.teacher.teaching.mvp.model.GroupListModel;
import melvelor.teacher.teaching.mvp.model.TeachArchivesListModel;
import melvelor.teacher.teaching.mvp.model.TeachRemarkListModel;
import melvelor.teacher.teaching.mvp.model.TeacherListModel;
import melvelor.teacher.teaching.mvp.model.TeachingInfoModel;
import melvelor.teacher.teaching.mvp.model.TeachingListModel;
import melvelor.teacher.teaching.mvp.model.TeachingSaveModel;
import melvelor.teacher.teaching.mvp.model.UpdateRemarkModel;
import melvelor.teacher.teaching.mvp.model.UpdateViewPointModel;
import melvelor.teacher.teaching.mvp.model.ViewPointListModel;
import melvelor.teacher.teaching.mvp.model.ViewPointTeacherListModel;
import melvelor.teacher.teaching.mvp.view.ITeachingView;
import melvelor.teacher.teaching.period_teaching.EduEventData;
import melvelor.teacher.teaching.period_teaching.utils.EduSqLiteIOUtils;

import java.util.ArrayList;

/**
 * No method returns a result; every outcome arrives asynchronously through iTeachingView or the
 * EventBus.
 */
public class CloudStudioTeachingPresenter extends BasePresenter implements ICloudTeachingPresenter {

    /**
     * Receives every online result. It is assigned once in the constructor and never replaced, so
     * a callback that arrives late still calls this same instance.
     */
    private ITeachingView iTeachingView;

    public CloudStudioTeachingPresenter(Context context, ITeachingView iTeachingView) {
        // mContext, which the offline callbacks use to reach EduSqLiteIOUtils, is inherited rather
        // than declared here.
        super(context);
        this.iTeachingView = iTeachingView;
    }

    //获取教学随笔档案列表
    @Override
    public void getTeachArchivesList(String userId) {
        // The guards return silently, so the view gets no callback at all when isTextsIsEmpty
        // rejects the id or TeachingMethod yields no URL.
        if (isTextsIsEmpty(userId))
            return;

        String url = TeachingMethod.getTeachArchivesList(userId);

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String resultJson) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds TeachArchivesListModel elements; a bare ArrayList.class would give
                // untyped maps.
                ArrayList<TeachArchivesListModel> teachArchivesListModels = mGson.fromJson(resultJson, new TypeToken<ArrayList<TeachArchivesListModel>>() {
                }.getType());
                iTeachingView.getTeachArchivesList(teachArchivesListModels);
            }

            // Only forwards to XRequestCallBack's own handling, so iTeachingView receives no call
            // when this request hits a network error.
            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }
        });
    }

    //获取教学随笔列表
    @Override
    public void getTeachingList(String userId, String subjectId, String archivesId, String timeText, boolean isLoadingMore) {
        // Only userId and subjectId are checked; archivesId and timeText go to the URL builder as
        // given, so they may be empty as far as this method is concerned.
        if (isTextsIsEmpty(userId, subjectId))
            return;

        String url = TeachingMethod.getTeachingList(userId, subjectId, archivesId, timeText);

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String resultJson) {
                ArrayList<TeachingListModel> teachingListModels = mGson.fromJson(resultJson, new TypeToken<ArrayList<TeachingListModel>>() {
                }.getType());
                // isLoadingMore is captured from the parameter and handed back unchanged, so the
                // view can match this page to the request that asked for it.
                iTeachingView.getTeachingList(teachingListModels, isLoadingMore);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }
        });
    }

    //提交发布教学随笔
    @Override
    public void postAddTeaching(AddTeachingModel addTeachingModel) {
        if (addTeachingModel == null)
            return;

        // The body is serialized before the URL is built so that one guard can check both; an
        // empty body or URL ends the call without sending a request.
        String bodyJson = mGson.toJson(addTeachingModel);

        String url = TeachingMethod.postAddTeaching();

        if (isTextsIsEmpty(bodyJson, url))
            return;

        mIIOModel.postNetJsonRequest(url, bodyJson, new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                // Success is a plain text comparison. A body of exactly true gives true, while
                // false, an empty body or any JSON object gives false; a body of "True" also gives
                // false, because equals is case-sensitive.
                iTeachingView.postAddTeaching(response.equals("true"));
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }
        });
    }

    //新建档案
    @Override
    public void postAddTeachArchives(AddTeachArchivesModel addTeachArchivesModel) {
        if (addTeachArchivesModel == null)
            return;

        String bodyJson = mGson.toJson(addTeachArchivesModel);

        String url = TeachingMethod.postAddTeachArchives();

        if (isTextsIsEmpty(bodyJson, url))
            return;

        mIIOModel.postNetJsonRequest(url, bodyJson, new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                iTeachingView.postAddTeachArchives(response.equals("true"));
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }
        });
    }

    //获取分组列表
    @Override
    public void getGroupList(String userId) {
        if (isTextsIsEmpty(userId))
            return;

        // The second URL argument is always the empty string here, so the caller can only choose
        // the user.
        String url = TeachingMethod.getGroupList(userId, "");

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String resultJson) {
                // The body is a single JSON object rather than an array, so it maps straight to
                // GroupListModel.class without a TypeToken.
                GroupListModel groupListModel = mGson.fromJson(resultJson, GroupListModel.class);
                iTeachingView.getGroupList(groupListModel);
            }
        });
    }

    //获取工作室分组人员列表
    @Override
    public void getStudioGroupMember(String groupId) {
        if (isTextsIsEmpty(groupId))
            return;

        String url = TeachingMethod.getStudioGroupMember(groupId);

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String resultJson) {
                ArrayList<TeacherListModel> teacherListModels = mGson.fromJson(resultJson, new TypeToken<ArrayList<TeacherListModel>>() {
                }.getType());
                iTeachingView.getStudioGroupMember(teacherListModels);
            }
        });
    }

    //获取教学信息
    @Override
    public void getTeachingInfo(String teachingId, String userId) {
        if (isTextsIsEmpty(teachingId, userId))
            return;

        String url = TeachingMethod.getTeachingInfo(teachingId, userId);

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String resultJson) {
                TeachingInfoModel teachingInfoModel = mGson.fromJson(resultJson, TeachingInfoModel.class);
                iTeachingView.getTeachingInfo(teachingInfoModel);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }
        });
    }

    //获取观点老师分组列表
    @Override
    public void getViewPointTeacherList(String userId) {
        if (isTextsIsEmpty(userId))
            return;

        String url = TeachingMethod.getViewPointTeacherList(userId);

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String resultJson) {
                ArrayList<ViewPointTeacherListModel> lst = mGson.fromJson(resultJson, new TypeToken<ArrayList<ViewPointTeacherListModel>>() {
                }.getType());
                iTeachingView.getViewPointTeacherList(lst);
            }
        });
    }

    //获取观点列表
    @Override
    public void getViewPointList(String userId, @NonNull String groupId, String teacherId, @IntRange(from = 0, to = 2) int type) {

        // Each type requires different ids: 0 needs only userId, 1 also needs groupId, and 2 also
        // needs teacherId. A type outside 0 to 2 matches no case, so no id is checked before the
        // URL is built; IntRange is a lint hint and is not enforced at runtime.
        switch (type) {
            case 0: //全部 里面无分组列表所以不需要groupId，按时间
                if (isTextsIsEmpty(userId))
                    return;
                break;
            case 1: //按照分组观点
                if (isTextsIsEmpty(userId, groupId))
                    return;
                break;
            case 2: //按照某个老师观点 需要teacherId
                if (isTextsIsEmpty(userId, teacherId))
                    return;
                break;
        }

        // All three ids are always passed whatever the type. The type is turned into text by
        // concatenation, so 1 becomes "1".
        String url = TeachingMethod.getViewPointList(userId, groupId, teacherId, type + "");

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String resultJson) {
                ArrayList<ViewPointListModel> viewPointListModels = mGson.fromJson(resultJson, new TypeToken<ArrayList<ViewPointListModel>>() {
                }.getType());
                iTeachingView.getViewPointList(viewPointListModels);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }
        });
    }

    //编辑档案信息
    @Override
    public void postUpdateArchivesInfo(String archivesId, String title, String imageBase64) {
        // The early return needs both checks to report empty. Once either the id-and-cover pair or
        // the id-and-title pair passes, the request goes ahead, so either title or cover may be
        // left out.
        if (isTextsIsEmpty(archivesId, imageBase64) && isTextsIsEmpty(archivesId, title)) { //需要档案id，且标题和封面至少有一个
            return;
        }

        String url = TeachingMethod.postUpdateArchivesInfo(archivesId, title, imageBase64);

        if (isTextsIsEmpty(url))
            return;

        // This POST takes only the URL and the callback, so the title and the image data travel
        // solely inside the URL built above.
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                iTeachingView.postUpdateArchivesInfo(response.equals("true"));
            }
        });
    }

    @Override
    public void postAddViewPoint(AddViewPointModel addViewPointModel) {
        if (addViewPointModel == null)
            return;

        String url = TeachingMethod.postAddViewPoint();

        if (isTextsIsEmpty(url))
            return;

        // The model is serialized inline. Unlike postAddTeaching, the JSON body is never checked
        // for emptiness.
        mIIOModel.postNetJsonRequest(url, mGson.toJson(addViewPointModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                iTeachingView.postAddViewPoint(response.equals("true"));
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }
        });
    }

    /**
     * 离线加观点
     */
    @Override
    public void postFileAddViewPoint(AddViewPointModel addViewPointModel) {
        if (addViewPointModel == null)
            return;

        String url = TeachingMethod.postAddViewPoint();

        if (isTextsIsEmpty(url))
            return;

        // The id is read before sending, so the callback deletes the record that was actually
        // uploaded even if the model changes afterwards.
        final String taskId = addViewPointModel.getId();

        mIIOModel.postNetJsonRequest(url, mGson.toJson(addViewPointModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                //删除数据库
                EduSqLiteIOUtils.getInstance(mContext).delAddViewPointModel(taskId);

                // The local record is deleted on every successful response before the body is
                // checked, so a body other than true still removes it. A network error skips
                // onXSuccess, which leaves the record stored.
                if (response.equals("true")) {
                    //表示离线加观点，添加成功
                    EventBus.getDefault().post(new EduEventData<>("TYPE_TEACHING_FILE_UPLOAD_SUCCESS"));
                }
            }

            // Only forwards to the base handling; nothing is deleted and no event is posted on a
            // network error.
            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }
        });
    }

    @Override
    public void postUpdateViewPoint(UpdateViewPointModel updateViewPointModel) {
        if (updateViewPointModel == null)
            return;

        String url = TeachingMethod.postUpdateViewPoint();

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(updateViewPointModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                // The id is read from the model when the response arrives and handed to the view
                // with the outcome, so the view knows which view point the result refers to.
                iTeachingView.postUpdateViewPoint(response.equals("true"), updateViewPointModel.getId());
            }
        });
    }

    @Override
    public void postFileUpdateViewPoint(UpdateViewPointModel updateViewPointModel) {
        if (updateViewPointModel == null)
            return;

        String url = TeachingMethod.postUpdateViewPoint();

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(updateViewPointModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                //删除数据库
                EduSqLiteIOUtils.getInstance(mContext).delUpdateViewPointModel(updateViewPointModel.getId());

                // Unlike postFileAddViewPoint, the id used for deletion is read from the model
                // inside the callback, so it reflects the model as it is when the response
                // arrives.
                if (response.equals("true")) {
                    //表示离线编辑观点成功
                    EventBus.getDefault().post(new EduEventData<>("TYPE_TEACHING_FILE_UPLOAD_SUCCESS"));
                }
            }
        });
    }

    //获取档案信息
    @Override
    public void getArchivesInfo(String userId, String archivesId, String timeStr, boolean isLoadingMore) {
        // Only userId is checked; archivesId and timeStr may be empty.
        if (isTextsIsEmpty(userId))
            return;

        String url = TeachingMethod.getArchivesInfo(userId, archivesId, timeStr);

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String resultJson) {
                // Parsed as a single object; isLoadingMore is passed back unchanged alongside it.
                ArchivesInfoModel archivesInfoModel = mGson.fromJson(resultJson, ArchivesInfoModel.class);
                iTeachingView.getArchivesInfo(archivesInfoModel, isLoadingMore);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }
        });
    }

    //更新教学随笔信息
    @Override
    public void postUpdateTeaching(TeachingSaveModel teachingSaveModel) {
        if (teachingSaveModel == null)
            return;

        String url;
        // A getIsUpdate() value of 1 selects the summary endpoint. Any other value, such as 0 or
        // 2, falls to the ordinary teaching endpoint, and both endpoints receive the same
        // serialized model.
        if (teachingSaveModel.getIsUpdate() == 1) { //总结编辑标记
            url = TeachingMethod.postUpdateTeachingSummary();
        } else { //教学随笔编辑
            url = TeachingMethod.postUpdateTeaching();
        }

        // TextUtils.isEmpty is true for null or a zero-length string, so a URL builder that yields
        // either one ends the call.
        if (TextUtils.isEmpty(url))
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(teachingSaveModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                iTeachingView.postUpdateTeaching(response.equals("true"));
            }
        });
    }

    //离线上传更新随笔信息
    @Override
    public void postFileUpdateTeaching(TeachingSaveModel teachingSaveModel) {
        if (teachingSaveModel == null)
            return;

        String url;
        if (teachingSaveModel.getIsUpdate() == 1) { //总结编辑标记
            url = TeachingMethod.postUpdateTeachingSummary();
        } else { //教学随笔编辑
            url = TeachingMethod.postUpdateTeaching();
        }

        if (TextUtils.isEmpty(url))
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(teachingSaveModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                //删除数据库
                EduSqLiteIOUtils.getInstance(mContext).delTeachingSaveModel(teachingSaveModel.getTaskId());

                // Deletion uses getTaskId rather than the id field the other offline uploads use,
                // and it happens before the result check. The event posted on success is
                // TYPE_TEACHING_SAVE, not the upload-success tag used elsewhere.
                if (response.equals("true")) {
                    //表示编辑成功
                    EventBus.getDefault().post(new EduEventData<>("TYPE_TEACHING_SAVE"));
                }
            }
        });
    }

    //获取教学备注列表
    @Override
    public void getTeachRemarkList(String teachingId, String userId) {
        if (isTextsIsEmpty(teachingId, userId))
            return;

        String url = TeachingMethod.getTeachRemarkList(teachingId, userId);

        // Here the URL is checked with TextUtils.isEmpty, which rejects null and zero-length
        // strings.
        if (TextUtils.isEmpty(url))
            return;

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String resultJson) {
                ArrayList<TeachRemarkListModel> teachRemarkListModels = mGson.fromJson(resultJson, new TypeToken<ArrayList<TeachRemarkListModel>>() {
                }.getType());
                iTeachingView.getTeachRemarkList(teachRemarkListModels);
            }
        });
    }

    //删除观点
    @Override
    public void postDelViewPoint(String viewPointId) {
        if (isTextsIsEmpty(viewPointId))
            return;

        String url = TeachingMethod.postDelViewPoint(viewPointId);

        if (isTextsIsEmpty(url))
            return;

        // The id travels only in the URL; this POST has no body.
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                // viewPointId is echoed back with the result, so the view knows which item the
                // outcome belongs to.
                iTeachingView.postDelViewPoint(response.equals("true"), viewPointId);
            }
        });
    }

    //删除备注
    @Override
    public void postDelTeachRemark(String remarkId) {
        if (isTextsIsEmpty(remarkId))
            return;

        String url = TeachingMethod.postDelTeachRemark(remarkId);

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                // remarkId is echoed back in the same way, so the view can tie the outcome to one
                // remark.
                iTeachingView.postDelTeachRemark(response.equals("true"), remarkId);
            }
        });
    }

    /**
     * 新增点评随笔离线上传
     */
    @Override
    public void postFileAddTeachingRemark(final AddRemarkModel addRemarkModel) {
        if (addRemarkModel == null)
            return;

        String url = TeachingMethod.postAddTeachingRemark();

        if (TextUtils.isEmpty(url))
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(addRemarkModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                //删除数据库
                EduSqLiteIOUtils.getInstance(mContext).delAddRemarkModel(addRemarkModel.getId());

                // The record is removed under addRemarkModel.getId() before the outcome is known.
                // Only a body of true posts the shared upload-success event.
                if (response.equals("true")) {
                    //表示评论添加成功
                    EventBus.getDefault().post(new EduEventData<>("TYPE_TEACHING_FILE_UPLOAD_SUCCESS"));
                }
            }
        });
    }

    //新增点评随笔
    @Override
    public void postAddTeachingRemark(AddRemarkModel addRemarkModel) {
        if (addRemarkModel == null)
            return;

        String url = TeachingMethod.postAddTeachingRemark();

        if (TextUtils.isEmpty(url))
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(addRemarkModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                // Passes the remark id back with the outcome; on this online path nothing is
                // written to or removed from local storage.
                iTeachingView.postAddTeachingRemark(response.equals("true"), addRemarkModel.getId());
            }
        });
    }

    //编辑点评随笔
    @Override
    public void postUpdateTeachRemark(UpdateRemarkModel updateRemarkModel) {
        if (updateRemarkModel == null)
            return;

        String url = TeachingMethod.postUpdateTeachRemark();

        if (TextUtils.isEmpty(url))
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(updateRemarkModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                iTeachingView.postUpdateTeachRemark(response.equals("true"), updateRemarkModel.getId());
            }
        });
    }

    /**
     * 离线点评编辑
     */
    @Override
    public void postFileUpdateTeachRemark(final UpdateRemarkModel updateRemarkModel) {
        if (updateRemarkModel == null)
            return;

        String url = TeachingMethod.postUpdateTeachRemark();

        if (TextUtils.isEmpty(url))
            return;

        mIIOModel.postNetJsonRequest(url, mGson.toJson(updateRemarkModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                //删除数据库
                EduSqLiteIOUtils.getInstance(mContext).delUpdateRemarkModel(updateRemarkModel.getId());

                // Like the other offline uploads, the record is dropped on any successful
                // response, and the event is posted only for a body of true.
                if (response.equals("true")) {
                    //表示评论编辑成功
                    EventBus.getDefault().post(new EduEventData<>("TYPE_TEACHING_FILE_UPLOAD_SUCCESS"));
                }
            }
        });
    }

    //删除档案
    @Override
    public void postDelArchives(String archivesId) {
        if (isTextsIsEmpty(archivesId))
            return;

        String url = TeachingMethod.postDelArchives(archivesId);

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                // Only a boolean reaches the view; the archive id is not passed back, unlike the
                // view point and remark deletes.
                iTeachingView.postDelArchives(response.equals("true"));
            }
        });
    }

    //删除教学随笔&&教学总结
    @Override
    public void postDelTeaching(String articleId) {
        if (isTextsIsEmpty(articleId))
            return;

        String url = TeachingMethod.postDelTeaching(articleId);

        if (isTextsIsEmpty(url))
            return;

        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String response) {
                // The article id is echoed with the result; the same call serves both essays and
                // summaries.
                iTeachingView.postDelTeaching(response.equals("true"), articleId);
            }
        });
    }
}
