/*
 * Declares the teaching-reflection contract: one presenter interface with seven void note
 * operations (list, id list, verify, add, detail, update, delete) and three view interfaces, each
 * extending IBaseLoadingView. Every presenter operation has a view callback of the same name. A
 * call on the presenter is answered later through that callback on the list, add/edit or detail
 * view.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.AddTeachNoteModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.TeachNoteModel;
import melvelor.teacher.teaching.mvp.model.TeachNotelistModel;
import melvelor.teacher.teaching.mvp.model.UpdateTeachNoteModel;
import melvelor.teacher.teaching.mvp.model.VerifyNoteModel;
import melvelor.teacher.teaching.mvp.view.IBaseLoadingView;

import java.util.ArrayList;

/**
 * <p>
 * 描述：教学反思
 * </p>
 */

public interface ITeachingReflectionContract {
    interface ITeacherReflectionPresenter{
        // 查询用户教研笔记列表
        void getTeachNoteList(String userId, String schoolId,String classId,String keyword,boolean isRefresh);
        // 查询用户教研笔记id列表
        void getTeachNoteIdList(String userId, String schoolId);
        // 用户对一条教研笔记进行某种操作,得到反馈是true或false
        void postVerifyTeachNote(VerifyNoteModel verifyNoteModel);
        // 新增一条教研笔记
        void postAddTeachNote(AddTeachNoteModel addTeachNoteModel);
        // 查询一条教研笔记的详情
        void getTeachNoteDetail(String userId, String schoolId, String teachNoteId);
        // 编辑某条反思笔记
        void postUpdateTeachNote(UpdateTeachNoteModel updateTeachNoteModel);
        // 删除笔记
        void postDelTeachNote(DelModel delModel);
    }
    // 教学反思列表页
    interface ITeachingReflectionListView extends IBaseLoadingView {
        /**
         * isRefresh carries back the flag given to the presenter's getTeachNoteList, so the list
         * view can tell a reload from a further page.
         */
        void getTeachNoteList(ArrayList<TeachNotelistModel> mTeachNotelistModelList, boolean isRefresh);
        void getTeachNoteIdList(ArrayList<String> mTeachNoteIdList);
    }
    // 新增、编辑教学反思页
    interface ITeacherReflectionAddView extends IBaseLoadingView {
        /**
         * b is the true/false outcome of the add request; postUpdateTeachNote below reports an
         * edit the same way.
         */
        void postAddTeachNote(boolean b);
        void postUpdateTeachNote(boolean b);
    }
    // 教学反思详情页
    interface ITeacherReflectionDetailView extends IBaseLoadingView {
        void getTeachNoteDetail(TeachNoteModel teachNoteModel);
        void postVerifyTeachNote(boolean b);
        void postDelTeachNote(boolean b);
    }
}
