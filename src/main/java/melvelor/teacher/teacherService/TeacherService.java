/*
 * Sends SOAP requests to the teacher web service and turns the answers into model objects, typed
 * lists or text. Each public method names one remote operation, picks a decoder (TEXT, model or
 * list) and passes its parameters as alternating name/value pairs. invoke builds the envelope,
 * makes the blocking HTTP call and decodes the first result property. async wraps invoke in an
 * AsyncTask that reports to eventHandler. NAMESPACE, url and timeOut are read on every call, so a
 * change applies to later calls only.
 */
package melvelor.teacher.teacherService;

import android.os.AsyncTask;

import melvelor.teacher.BaseApplication;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP client for the teacher service (contract ITeacherService at url, namespace
 * http://tempuri.org/). Each XxxAsync method runs the call Xxx on a background thread and reports
 * to eventHandler the way SoftService does: Wsdl2CodeStartedRequest, then Wsdl2CodeEndedRequest,
 * then Wsdl2CodeFinished("Xxx", result) when there is a result. A SOAP fault or an exception goes to
 * Wsdl2CodeFinishedWithException; the call then gives null, or "" for the calls that answer text
 * (the "1"/"0" of the Add/Del/Assign calls), so Wsdl2CodeFinished still fires with "" for those.
 * A list answer that holds no items gives an empty Vector*.
 */
public class TeacherService {
	/**
	 * Serves both as the request element's namespace and as the start of the SOAP action NAMESPACE
	 * + "ITeacherService/" + method, so changing it changes both.
	 */
	public String NAMESPACE = "http://tempuri.org/";
	/**
	 * Read each time invoke builds its transport; the default is copied from BaseApplication when
	 * the service is constructed.
	 */
	public String url = BaseApplication.WebServiceUrl;

	/** Milliseconds, as in SoftService. */
	public int timeOut = 15000;
	/**
	 * Async methods throw when this is null. Blocking calls still work without it; they only skip
	 * reporting faults and exceptions.
	 */
	public IWsdl2CodeEvents eventHandler;

	public TeacherService() {
	}

	public TeacherService(IWsdl2CodeEvents eventHandler) {
		this.eventHandler = eventHandler;
	}

	/**
	 * invoke also compares its decoder with this instance by identity to pick "" rather than null
	 * as the failure value, so text calls must pass TEXT itself and not an equal lambda.
	 */
	private static final Function<Object, Object> TEXT = r -> r instanceof SoapPrimitive || r instanceof String ? r.toString() : "";

	/** A model answer: null when the result is not an object. */
	private static Function<Object, Object> model(Function<SoapObject, Object> make) {
		// A primitive where an object was expected gives null, and async then fires no
		// Wsdl2CodeFinished for it.
		return r -> r instanceof SoapObject ? make.apply((SoapObject) r) : null;
	}

	/** A list answer: an empty result element gives an empty list. */
	private static Function<Object, Object> list(Function<SoapObject, Object> make) {
		// Unlike model, the maker runs even when the first property is not an object: it gets null
		// and the Vector* constructor returns an empty list. A response with no property never
		// reaches here and gives null.
		return r -> make.apply(r instanceof SoapObject ? (SoapObject) r : null);
	}

	/**
	 * Blocking call of method with the (name, value) pairs of params. Ints and booleans go as
	 * their text, enums by name, models and lists as elements with their properties. Gives the
	 * decoded first property of the response, or what decode makes of nothing ("" for text, null
	 * for a model) after a fault, an exception or an empty response.
	 */
	private Object invoke(String method, Function<Object, Object> decode, List<HeaderProperty> headers, Object... params) {
		// 110 is ksoap2's SOAP 1.1 envelope version; implicitTypes leaves xsi:type attributes off,
		// and dotNet qualifies the parameters the way .NET services expect.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject(NAMESPACE, method);
		// params must have an even length: ("classId", c, "teacherId", t) yields two properties in
		// that order, and an odd count would throw at params[i + 1].
		for (int i = 0; i < params.length; i += 2) {
			Object value = params[i + 1];
			// Enums are sent as their toString text. Models and SoapVector lists go as nested
			// elements through their KvmSerializable properties.
			request.addProperty((String) params[i], value instanceof Enum ? value.toString() : value);
		}
		envelope.setOutputSoapObject(request);
		// A new transport per call picks up the current url and timeOut.
		HttpTransportSE transport = new HttpTransportSE(url, this.timeOut);
		try {
			// Only UpdateStudentPhoto passes HTTP headers; every other call passes null and takes
			// the plain call.
			if (headers != null)
				transport.call(NAMESPACE + "ITeacherService/" + method, envelope, headers);
			else
				transport.call(NAMESPACE + "ITeacherService/" + method, envelope);
			// bodyIn holds either a SoapFault or the response element, whose children are the
			// results.
			Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault) {
				if (this.eventHandler != null)
					this.eventHandler.Wsdl2CodeFinishedWithException(new Exception(((SoapFault) retObj).faultstring));
			} else {
				// A non-fault body that is not a SoapObject throws ClassCastException here, which
				// the catch below reports like any other exception.
				SoapObject result = (SoapObject) retObj;
				// Only the first child is decoded. An empty response falls through to the failure
				// value, even for list calls.
				if (result.getPropertyCount() > 0)
					return decode.apply(result.getProperty(0));
			}
		} catch (Exception e) {
			// Timeouts after timeOut milliseconds and network errors arrive here too; the stack
			// trace is printed whether or not a handler is set.
			if (this.eventHandler != null)
				this.eventHandler.Wsdl2CodeFinishedWithException(e);
			e.printStackTrace();
		}
		// Text calls therefore never give null, so async still fires Wsdl2CodeFinished with "".
		// Model and list calls give null, and Finished is skipped.
		return decode == TEXT ? "" : null;
	}

	/** Runs call on a background thread; must be started from the main thread. */
	private void async(final String method, final Supplier<Object> call) throws Exception {
		// Checked before any task exists, so no callback fires for a call that throws here.
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		// onPreExecute and onPostExecute run on the main thread and doInBackground on a worker.
		// With execute(), tasks queue one after another on AsyncTask's default serial executor.
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected void onPreExecute() {
				eventHandler.Wsdl2CodeStartedRequest();
			}

			@Override
			protected Object doInBackground(Void... params) {
				// invoke catches its own exceptions, so the task always reaches onPostExecute.
				return call.get();
			}

			@Override
			protected void onPostExecute(Object result) {
				eventHandler.Wsdl2CodeEndedRequest();
				// A null result stands for a fault, an exception, an empty response or a model
				// answer that was not an object; only Wsdl2CodeEndedRequest fires then. The method
				// name lets one handler tell the answers apart.
				if (result != null)
					eventHandler.Wsdl2CodeFinished(method, result);
			}
		}.execute();
	}

	private void async(String method, Function<Object, Object> decode, Object... params) throws Exception {
		// The same method string serves as the SOAP operation name and as the name handed to
		// Wsdl2CodeFinished.
		async(method, () -> invoke(method, decode, null, params));
	}

	// Sign-in and classes

	public void LoginAsync(InLoginModel model) throws Exception {
		// The login model travels as one element named "model" that carries its properties.
		async("Login", model(TeacherLoginModel::new), "model", model);
	}

	public void GetClassListByTeacherAsync(String teacherId) throws Exception {
		async("GetClassListByTeacher", list(VectorTeacherClassModel::new), "teacherId", teacherId);
	}

	public void GetStudentListByClassAsync(String classId) throws Exception {
		async("GetStudentListByClass", list(VectorStudentListModel::new), "classId", classId);
	}

	public void GetClassStatisticsAsync(String classId, String teacherId) throws Exception {
		async("GetClassStatistics", model(ClassStatisticsModel::new), "classId", classId, "teacherId", teacherId);
	}

	public void GetTeacherSemesterListAsync(String teacherId) throws Exception {
		async("GetTeacherSemesterList", list(VectorTeacherSemesterModel::new), "teacherId", teacherId);
	}

	public void GetFoodWeekListAsync(String gradeId, String startDate, boolean startDateSpecified) throws Exception {
		// startDateSpecified goes as a parameter of its own, next to the value it qualifies; the
		// other *Specified flags work the same way.
		async("GetFoodWeekList", list(VectorFoodDayModel::new), "gradeId", gradeId, "startDate", startDate, "startDateSpecified", startDateSpecified);
	}

	public void AddSuggestAsync(String teacherId, String platName, String content) throws Exception {
		async("AddSuggest", TEXT, "teacherId", teacherId, "platName", platName, "content", content);
	}

	public String UpdateTeacherPhoto(String teacherId, String photoPath) {
		// Blocking: Android refuses network access on the main thread, so call this from a worker.
		// It gives "" on any failure.
		return (String) invoke("UpdateTeacherPhoto", TEXT, null, "teacherId", teacherId, "photoPath", photoPath);
	}

	public String UpdateStudentPhoto(String studentId, String photoPath, List<HeaderProperty> headers) {
		// headers are added to the HTTP request; null gives a call without them.
		return (String) invoke("UpdateStudentPhoto", TEXT, headers, "studentId", studentId, "photoPath", photoPath);
	}

	// Dynamics, praise and comments

	public void GetDynamicAsync(String classId, String teacherId, String lastDate, int count, boolean countSpecified) throws Exception {
		async("GetDynamic", list(VectorDynamicModel::new), "classId", classId, "teacherId", teacherId, "lastDate", lastDate, "count", count, "countSpecified", countSpecified);
	}

	public void GetSingleDynamicAsync(String teacherId, String dynamicId, WS_Enums.E_Dynamic_Type dynamicType, boolean dynamicTypeSpecified) throws Exception {
		// dynamicType goes as its enum text.
		async("GetSingleDynamic", model(DynamicModel::new), "teacherId", teacherId, "dynamicId", dynamicId, "dynamicType", dynamicType, "dynamicTypeSpecified", dynamicTypeSpecified);
	}

	public void AddMoodAsync(AddMoodModel model, VectorAddPhotoModel photoList, VectorAddVideoModel videoList) throws Exception {
		// Each SoapVector is sent with one child per item, named after the item's type.
		async("AddMood", model(DynamicModel::new), "model", model, "photoList", photoList, "videoList", videoList);
	}

	public void DelMoodAsync(String moodId, String teacherId) throws Exception {
		async("DelMood", TEXT, "moodId", moodId, "teacherId", teacherId);
	}

	public void GetClassActivityListAsync(String classId, String teacherId) throws Exception {
		async("GetClassActivityList", list(VectorDynamicModel::new), "classId", classId, "teacherId", teacherId);
	}

	public void AddActivityAsync(AddActivityModel model, VectorClassActivitySectionModel sectionList) throws Exception {
		async("AddActivity", model(DynamicModel::new), "model", model, "sectionList", sectionList);
	}

	public void DelActivityAsync(String activityId, String teacherId) throws Exception {
		async("DelActivity", TEXT, "activityId", activityId, "teacherId", teacherId);
	}

	public void AddOrDelGoodAsync(AddGoodModel model) throws Exception {
		async("AddOrDelGood", TEXT, "model", model);
	}

	public void GetGoodListByTeacherAsync(String teacherId, String lastDate, int count, boolean countSpecified) throws Exception {
		async("GetGoodListByTeacher", list(VectorAlertModel::new), "teacherId", teacherId, "lastDate", lastDate, "count", count, "countSpecified", countSpecified);
	}

	public void GetCommentListAsync(String objectId, String teacherId) throws Exception {
		async("GetCommentList", list(VectorCommentModel::new), "objectId", objectId, "teacherId", teacherId);
	}

	public void AddCommentAsync(AddCommentModel model) throws Exception {
		async("AddComment", model(CommentModel::new), "model", model);
	}

	public void DelCommentAsync(String commentId, String teacherId) throws Exception {
		async("DelComment", TEXT, "commentId", commentId, "teacherId", teacherId);
	}

	// Articles

	public void GetArticleListAsync(String keyWord, String teacherId, int startNum, boolean startNumSpecified, int endNum, boolean endNumSpecified) throws Exception {
		async("GetArticleList", list(VectorArticleListModel::new), "keyWord", keyWord, "teacherId", teacherId, "startNum", startNum, "startNumSpecified", startNumSpecified, "endNum", endNum, "endNumSpecified", endNumSpecified);
	}

	public void GetArticleInfoAsync(String articleId, String teacherId) throws Exception {
		async("GetArticleInfo", model(ArticleModel::new), "articleId", articleId, "teacherId", teacherId);
	}

	// Albums, photos and videos

	public void GetClassAlbumListAsync(String classId) throws Exception {
		// Runs the public blocking GetClassAlbumList on the worker, so both ways of calling decode
		// the answer identically.
		async("GetClassAlbumList", () -> GetClassAlbumList(classId));
	}

	public VectorAlbumModel GetClassAlbumList(String classId) {
		// Null when the response is empty or the call fails.
		return (VectorAlbumModel) invoke("GetClassAlbumList", list(VectorAlbumModel::new), null, "classId", classId);
	}

	public void AddAlbumAsync(AddAlbumModel model) throws Exception {
		async("AddAlbum", model(AlbumModel::new), "model", model);
	}

	public void UpdateAlbumAsync(AddAlbumModel model) throws Exception {
		async("UpdateAlbum", model(AlbumModel::new), "model", model);
	}

	public void DelAlbumAsync(String albumId, String teacherId) throws Exception {
		async("DelAlbum", TEXT, "albumId", albumId, "teacherId", teacherId);
	}

	public void GetPhotoListByAlbumAsync(String teacherId, String albumId, String lastDate, int count, boolean countSpecified) throws Exception {
		async("GetPhotoListByAlbum", list(VectorPhotoModel::new), "teacherId", teacherId, "albumId", albumId, "lastDate", lastDate, "count", count, "countSpecified", countSpecified);
	}

	public void GetVideoListByAlbumAsync(String teacherId, String albumId, String lastDate, int count, boolean countSpecified) throws Exception {
		async("GetVideoListByAlbum", list(VectorVideoModel::new), "teacherId", teacherId, "albumId", albumId, "lastDate", lastDate, "count", count, "countSpecified", countSpecified);
	}

	/** photoIds: one id or several joined with ",". */
	public void DelPhotoAsync(String photoIds) throws Exception {
		async("DelPhoto", TEXT, "photoIds", photoIds);
	}

	public void DelVideoAsync(String videoIds) throws Exception {
		async("DelVideo", TEXT, "videoIds", videoIds);
	}

	// Communication

	public void GetCommunicationListAsync(String classId) throws Exception {
		async("GetCommunicationList", list(VectorCommunicationListModel::new), "classId", classId);
	}

	public void GetStudentAndClassCommunicationAsync(String teacherId, String studentId, String classId, String lastDate, int count, boolean countSpecified) throws Exception {
		async("GetStudentAndClassCommunication", list(VectorCommunicationModel::new), "teacherId", teacherId, "studentId", studentId, "classId", classId, "lastDate", lastDate, "count", count, "countSpecified", countSpecified);
	}

	public void AddCommunicationAsync(AddCommunicationModel model) throws Exception {
		async("AddCommunication", model(CommunicationModel::new), "model", model);
	}

	public void DelCommunicationAsync(String communicationId, String senderId) throws Exception {
		async("DelCommunication", TEXT, "communicationId", communicationId, "senderId", senderId);
	}

	// Class notices

	public void GetClassNoticeListAsync(String classId, String teacherId) throws Exception {
		async("GetClassNoticeList", list(VectorClassNoticeModel::new), "classId", classId, "teacherId", teacherId);
	}

	public void AddClassNoticeAsync(AddNoticeModel model) throws Exception {
		async("AddClassNotice", model(ClassNoticeModel::new), "model", model);
	}

	public void DelClassNoticeAsync(String noticeId, String teacherId) throws Exception {
		async("DelClassNotice", TEXT, "noticeId", noticeId, "teacherId", teacherId);
	}

	// Sign-in and duty

	/** date: "yyyy-M-d". */
	public void GetStudentSignAndDutyAsync(String classId, String date) throws Exception {
		async("GetStudentSignAndDuty", list(VectorStudentSignAndDutyModel::new), "classId", classId, "date", date);
	}

	public void GetSingleStudentSignListAsync(String studentId, String startDate, String endDate) throws Exception {
		async("GetSingleStudentSignList", list(VectorStudentSignAndDutyModel::new), "studentId", studentId, "startDate", startDate, "endDate", endDate);
	}

	public void GetDutyItemAsync(String classId) throws Exception {
		async("GetDutyItem", list(VectorDicModel::new), "classId", classId);
	}

	public void AssignStudentDutyAsync(AddDutyModel model) throws Exception {
		// The reply text comes through TEXT, so a failure reaches the handler as "".
		async("AssignStudentDuty", TEXT, "model", model);
	}
}
