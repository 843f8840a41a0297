/*
 * Declares paired view and presenter interfaces for the album screens. Each presenter method
 * starts a request, and the matching view method receives its parsed result or a success flag.
 * Every view extends IBaseLoadingView. ClassDynamicAlbumPresenter, ClassGraphicPresenter and
 * ClassChildAlbumDetailPresenter return the isLoadingMore flag on paged list callbacks exactly as
 * it was passed in.
 */
package melvelor.teacher.album.mvp.presenter;

import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.album.mvp.model.AddAlbumModel;
import melvelor.teacher.album.mvp.model.AddDynamicAlbumModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.mvp.model.CAAddMoodModel;
import melvelor.teacher.album.mvp.model.CAUpdateMoodModel;
import melvelor.teacher.album.mvp.model.DelModel;
import melvelor.teacher.album.mvp.model.DynamicAlbumListModel;
import melvelor.teacher.album.mvp.model.DynamicAlbumTemplateModel;
import melvelor.teacher.album.mvp.model.StudentModel;
import melvelor.teacher.album.mvp.model.TransferAlbumModel;
import melvelor.teacher.album.mvp.model.UpdateAlbumCoverImgModel;
import melvelor.teacher.album.mvp.model.UpdateAlbumModel;
import melvelor.teacher.home.mvp.model.FilterModel;
import melvelor.teacher.model.AlbumFileModel;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.model.BlogListModel;
import melvelor.teacher.model.DynamicModel;

import java.util.ArrayList;

public interface IAlbumContract {
	//班级相册
	interface IClassAlbumDetailView extends  IBaseLoadingView {
		void getClassAlbumList(ArrayList<AlbumModel> models);
		void getClassPhotoAndVideoList(ArrayList<AlbumClassDynamicModel> models,boolean isLoadingMore);
		/**
		 * Delete, transfer and cover changes report a success flag plus a message string rather
		 * than a parsed model.
		 */
		void postDelClassAlbum(boolean isSuccess,String msg);
		void postDelMood(boolean isSuccess,String msg);
		void postTransferAlbum(boolean isSuccess,String msg);
		void postUpdateAlbumCoverImg(boolean isSuccess,String msg);
	}
	
	interface IClassAlbumDetailPresenter {
		void getClassAlbumList(String userId, String valUserId);
		/**
		 * Paging values are Strings here, while IClassDynamicAlbumPresenter and
		 * IClassGraphicPresenter take ints.
		 */
		void getClassPhotoAndVideoList(String userId, String idVal, String albumId, String classNum, String pageIndex,
									   String pageSize, boolean isLoadingMore);
		void postDelClassAlbum(DelModel delModel);
		void postDelMood(DelModel delModel);
		void postTransferAlbum(TransferAlbumModel transferAlbumModel);
		void postUpdateAlbumCoverImg(UpdateAlbumCoverImgModel updateAlbumCoverImgModel);
	}
	
	//动态相册
	interface IClassDynamicAlbumView extends IBaseLoadingView {
		void getDynamicAlbumList(ArrayList<DynamicAlbumListModel> models, boolean isLoadingMore);
	}
	
	interface IClassDynamicAlbumPresenter {
		/**
		 * ClassDynamicAlbumPresenter receives idVal as its childId and stops when it or userId is
		 * empty.
		 */
		void getDynamicAlbumList(String userId, String idVal, int pageIndex, int pageSize, boolean isLoadingMore);
	}

	//班级相册——寻找宝贝
	interface IClassChildView extends  IBaseLoadingView {
		void getStudentList(ArrayList<StudentModel> models);
	}

	interface IClassChildPresenter {
		/**
		 * Only the user id is needed, and ClassChildPresenter skips the request when it is empty.
		 */
		void getStudentList(String userId);
	}
	
	//添加班级相册信息
	interface IAddClassAlbumFileView extends  IBaseLoadingView {
		void getMoodForUpdate(CAAddMoodModel model);
		void postUpdateMood(DynamicModel model);
        void getClassAlbumList(ArrayList<AlbumModel> albums);
    }
	
	interface IAddClassAlbumFilePresenter {
		void postUpdateMood(CAUpdateMoodModel val);
		void getMoodForUpdate(String momentId);
        void getClassAlbumList(String idVal, String albumType);
    }
	
	//查看相册
	interface IClassChildAlbumDetailView extends  IBaseLoadingView {
		void getRelationPhotoListByStudent(ArrayList<AlbumClassDynamicModel> models,boolean isLoadingMore);
	}
	
	interface IClassChildAlbumDetailPresenter {
		/**
		 * ClassChildAlbumDetailPresenter names these userId, childId and fileType and passes them,
		 * with the String paging values, to AlbumMethod to build the url.
		 */
		void getRelationPhotoListByStudent(String userId, String studentUserId, String studentType, String  pageIndex, String
				pageSize, boolean isLoadingMore);
	}
	
	//广播
	interface IClassGraphicView extends  IBaseLoadingView {
		void getClassBlogList(ArrayList<BlogListModel> models,boolean isLoadingMore);
	}
	
	interface IClassGraphicPresenter {
		void getClassBlogList(String userId, int  pageIndex,int  pageSize, boolean isLoadingMore);
	}
	
	//班级_筛选列表
	interface IClassListForSelectView extends IBaseLoadingView {
		void getFilterModel(FilterModel filterModel);
	}
	
	interface IClassListForSelectPresenter {
		/**
		 * The implementation treats idVal as the user id and needs both it and code to be
		 * non-empty.
		 */
		void getFilterModel(String code, String idVal);
	}

	//修改班级相册封面
	interface IChangeClassAlbumCoverView extends  IBaseLoadingView {
		void getPhotoAndVideoList(ArrayList<AlbumFileModel> models,boolean isLoadingMore);
	}
	
	interface IChangeClassAlbumCoverPresenter {
		/**
		 * No page size is passed here, only the page index and the isLoadingMore flag.
		 */
		void getPhotoAndVideoList(String userId, String idOrType, int pageIndex,
								  boolean isLoadingMore);
	}
	
	//修改/添加相册信息
	interface IEditAlbumView extends  IBaseLoadingView {
		/**
		 * Both callbacks return the raw server text plus the model object that was posted.
		 */
		void postUpdateAlbum(String msg,UpdateAlbumModel updateAlbumModel);
		void postAddAlbum(String msg,AddAlbumModel addAlbumModel);
	}
	
	interface IEditAlbumViewPresenter {
		void postUpdateAlbum(UpdateAlbumModel updateAlbumModel);
		void postAddAlbum(AddAlbumModel addAlbumModel);
	}
	
	//动态相册样式
	interface IDynamicAlbumStyleView extends  IBaseLoadingView {
		void getDynamicAlbumTemplateList(ArrayList<DynamicAlbumTemplateModel> models,boolean isLoadingMore);
		/**
		 * True only when the server answered with the exact text "true".
		 */
		void postUpdateDynamicAlbumTemplate(boolean isSuccess);
	}
	
	interface IDynamicAlbumStylePresenter {
		void getDynamicAlbumTemplateList(int  pageIndex,int  pageSize, boolean isLoadingMore);
		/**
		 * DynamicAlbumStylePresenter receives albumId as userId and templateId as valUserId and
		 * requires both to be non-empty.
		 */
		void postUpdateDynamicAlbumTemplate(String albumId, String templateId);
	}
	
	//管理班级相册列表
	interface IManageClassAlbumView extends  IBaseLoadingView {
		void getClassPhotoAndVideoList(ArrayList<AlbumClassDynamicModel> models,boolean isLoadingMore);
		/**
		 * The id list comes back alongside the success flag.
		 */
		void postDelPhotoAndVideo(boolean isSuccess,ArrayList<String> ids);
	}
	
	/**
	 * Pairs with IManageClassAlbumView, which does not share its name.
	 */
	interface IManageAlbumDetailPresenter {
		void postDelPhotoAndVideo(String albumId, ArrayList<String> ids);
		void getClassPhotoAndVideoList(String userId, String idVal, String idOrType, String fileType, String
				timeType, String searchText, boolean isLoadingMore);
	}

	//新建动态相册
	interface IDynamicAlbumEditView extends  IBaseLoadingView {
		/**
		 * DynamicAlbumEditPresenter passes the server's reply as id and the posted model's own id
		 * as tempId.
		 */
		void postAddDynamicAlbum(String id,String tempId);
		void postUpdateDynamicAlbum(String id);
	}
	
	interface IDynamicAlbumEditPresenter {
		/**
		 * Both post the model as JSON, and a null model sends nothing.
		 */
		void postAddDynamicAlbum(AddDynamicAlbumModel model);
		void postUpdateDynamicAlbum(AddDynamicAlbumModel model);
	}
}
