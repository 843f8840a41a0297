/*
 * Stores and restores observation records in a local SQLite database through a shared
 * SQLiteDataProxy. A record is one row in AddRecordV2Model plus child rows in ObsStudentModel and
 * GuideTargetModel, keyed by OBS_ID equal to the record ID, and file rows in uploadfileinfo, keyed
 * by objectid. addRecordV2Model writes the parent row and then each child list.
 * getAddRecordV2Model finds the record by task ID and then loads its children by the record ID.
 * delAddRecordV2Model removes the children before the parent. Each public method opens the
 * database from the proxy into the shared db field and closes it in a finally block, so no
 * connection stays open between calls.
 */
package melvelor.teacher.observation.mvp.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.observation.mvp.model.record.AddRecordV2Model;
import melvelor.teacher.observation.mvp.model.record.GuideTargetModel;
import melvelor.teacher.observation.mvp.model.record.ObsFileModel;
import melvelor.teacher.observation.mvp.model.record.ObsStudentModel;

import java.util.ArrayList;
import java.util.List;

public class ObservationDal {
    /**
     * Obtained once in the constructor; every public method gets its database from it and releases
     * that database through closeSqliteDatabase.
     */
    private SQLiteDataProxy mProxy;
    /**
     * Reassigned at the start of every public method and used only within that call; afterwards it
     * still refers to the last database the proxy handed out.
     */
    public SQLiteDatabase db;

    public ObservationDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * Writes one record and all its lists; null input is ignored. Each insert runs on its own with
     * no transaction, so rows written before an exception stay in place. Exceptions are printed
     * and not rethrown.
     */
    public void addRecordV2Model(AddRecordV2Model addRecordV2Model) {
        if (addRecordV2Model == null) {
            return;
        }

        try {
            db = mProxy.getSqliteDataBase();

            ContentValues values = new ContentValues();
            values.put("ID", addRecordV2Model.getId());
            values.put("OBS_NAME", addRecordV2Model.getObsName());
            values.put("WEEK_ACTIVITY_ID", addRecordV2Model.getWeekActivityId());
            values.put("OBS_TIME", addRecordV2Model.getObsTime());
            values.put("TEACHER_ID", addRecordV2Model.getTeacherId());
            values.put("CLASS_ID", addRecordV2Model.getClassId());
            values.put("OBS_CONTENT", addRecordV2Model.getObsContent());
            values.put("ANALYSIS_EVALUATION", addRecordV2Model.getAnalysisEvaluation());
            values.put("SUPPORT_STRATEGY", addRecordV2Model.getSupportStrategy());
            values.put("IS_PUBLISH", addRecordV2Model.getIsPublish());
            values.put("TASK_ID", addRecordV2Model.getTaskId());
            // The parent row goes in first; the child rows below store its ID as OBS_ID so the
            // loader can find them.
            db.insert("AddRecordV2Model", null, values);

            // A null or empty list is skipped, so a record with no students simply has no
            // ObsStudentModel rows.
            List<ObsStudentModel> studentList = addRecordV2Model.getStudentList();
            if (studentList != null && studentList.size() > 0) {
                for (ObsStudentModel obsStudentModel : studentList) {
                    ContentValues contentValues = getObsStudentModelValues(obsStudentModel, addRecordV2Model.getId());
                    db.insert("ObsStudentModel", null, contentValues);
                }
            }

            List<GuideTargetModel> guideTargetList = addRecordV2Model.getGuideTargetList();
            if (guideTargetList != null && guideTargetList.size() > 0) {
                for (GuideTargetModel guideTargetModel : guideTargetList) {
                    // The guide target keeps its own ID in the ID column and the record ID in
                    // OBS_ID, so the same target can appear under several records.
                    ContentValues contentValues = getGuideTargetModelValues(guideTargetModel, addRecordV2Model.getId());
                    db.insert("GuideTargetModel", null, contentValues);
                }
            }

            // File rows are linked by the file's dynamic ID, not by the record ID.
            // getAddRecordV2Model looks them up with objectid equal to the record ID, so they come
            // back only when the two values match.
            List<ObsFileModel> fileList = addRecordV2Model.getFileList();
            if (fileList != null && fileList.size() > 0) {
                for (ObsFileModel obsFileModel : fileList) {
                    ContentValues contentValues = getFileModelValues(obsFileModel);
                    db.insert("uploadfileinfo", null, contentValues);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the proxy releases the database even when an
            // insert throws.
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Maps a student to an ObsStudentModel row; id is the owning record's ID and becomes OBS_ID.
     */
    private ContentValues getObsStudentModelValues(ObsStudentModel studentModel, String id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("OBS_ID", id);
        contentValues.put("STUDENT_ID", studentModel.getStudentId());
        contentValues.put("STUDENT_NAME", studentModel.getStudentName());
        contentValues.put("STUDENT_NO", studentModel.getStudentNo());
        contentValues.put("BIRTHDAY", studentModel.getBirthday());
        contentValues.put("HEAD_PHOTO", studentModel.getHeadPhoto());
        return contentValues;
    }

    /**
     * Maps a guide target to a GuideTargetModel row under the owning record's ID, copying its
     * field, type and target names with their order numbers.
     */
    private ContentValues getGuideTargetModelValues(GuideTargetModel guideTargetModel, String id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("OBS_ID", id);
        contentValues.put("ID", guideTargetModel.getId());
        contentValues.put("FIELD_NAME", guideTargetModel.getFieldName());
        contentValues.put("FIELD_SHORT_NAME", guideTargetModel.getFieldShortName());
        contentValues.put("FIELD_ORDER_NUM", guideTargetModel.getFieldOrderNum());
        contentValues.put("TYPE_NAME", guideTargetModel.getTypeName());
        contentValues.put("TYPE_ORDER_NUM", guideTargetModel.getTypeOrderNum());
        contentValues.put("TARGET_NAME", guideTargetModel.getTargetName());
        contentValues.put("TARGET_ORDER_NUM", guideTargetModel.getTargetOrderNum());
        contentValues.put("SHORT_NAME", guideTargetModel.getShortName());
        contentValues.put("FIELD_COLOR", guideTargetModel.getFieldColor());
        return contentValues;
    }

    /**
     * Maps a file to an uploadfileinfo row, whose columns are mostly lower case apart from
     * ORDER_NUM and EXTENSION; objectid takes the file's dynamic ID.
     */
    private ContentValues getFileModelValues(ObsFileModel obsFileModel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("objectid", obsFileModel.getDynamicId());
        contentValues.put("id", obsFileModel.getId());
        contentValues.put("servername", obsFileModel.getFileName());
        contentValues.put("serverpath", obsFileModel.getFilePath());
        contentValues.put("filetype", obsFileModel.getFileType());
        contentValues.put("size", obsFileModel.getFileSize());
        contentValues.put("duration", obsFileModel.getFileSecond());
        contentValues.put("width", obsFileModel.getFileWidth());
        contentValues.put("height", obsFileModel.getFileHeight());
        contentValues.put("ORDER_NUM", obsFileModel.getOrderNum());
        contentValues.put("EXTENSION", obsFileModel.getExtension());
        return contentValues;
    }

    /**
     * Loads the record saved for a task. It returns null only for a null or empty task ID.
     * Otherwise it always returns a model: empty if no row matches, and partly filled if a query
     * throws, because exceptions are printed and swallowed.
     */
    public AddRecordV2Model getAddRecordV2Model(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        AddRecordV2Model addRecordV2Model = new AddRecordV2Model();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from AddRecordV2Model where TASK_ID=?";
            Cursor cursor = db.rawQuery(sql, new String[]{taskId});
            // If several rows share the task ID, each pass overwrites the fields, so the model
            // ends up with the last row's values. TASK_ID itself is not copied back into the
            // model.
            while (cursor.moveToNext()) {
                addRecordV2Model.setId(cursor.getString(cursor.getColumnIndex("ID")));
                addRecordV2Model.setObsName(cursor.getString(cursor.getColumnIndex("OBS_NAME")));
                addRecordV2Model.setWeekActivityId(cursor.getString(cursor.getColumnIndex("WEEK_ACTIVITY_ID")));
                addRecordV2Model.setObsTime(cursor.getLong(cursor.getColumnIndex("OBS_TIME")));
                addRecordV2Model.setTeacherId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                addRecordV2Model.setClassId(cursor.getString(cursor.getColumnIndex("CLASS_ID")));
                addRecordV2Model.setObsContent(cursor.getString(cursor.getColumnIndex("OBS_CONTENT")));
                addRecordV2Model.setAnalysisEvaluation(cursor.getString(cursor.getColumnIndex("ANALYSIS_EVALUATION")));
                addRecordV2Model.setSupportStrategy(cursor.getString(cursor.getColumnIndex("SUPPORT_STRATEGY")));
                addRecordV2Model.setIsPublish(cursor.getInt(cursor.getColumnIndex("IS_PUBLISH")));
            }
            cursor.close();

            // Children are stored under the record ID, so the lookups below must use it and not
            // the task ID.
            String obsId = addRecordV2Model.getId();// 记录ID

            String sqlObsStudent = "select * from ObsStudentModel where OBS_ID=?";
            Cursor cursorObsStudent = db.rawQuery(sqlObsStudent, new String[]{obsId});
            // Each list is set even when empty, so once these queries run the model holds non-null
            // lists.
            ArrayList<ObsStudentModel> obsStudentList = new ArrayList<>();
            while (cursorObsStudent.moveToNext()) {
                ObsStudentModel obsStudentModel = new ObsStudentModel();
                obsStudentModel.setStudentId(cursorObsStudent.getString(cursorObsStudent.getColumnIndex("STUDENT_ID")));
                obsStudentModel.setStudentName(cursorObsStudent.getString(cursorObsStudent.getColumnIndex("STUDENT_NAME")));
                obsStudentModel.setStudentNo(cursorObsStudent.getInt(cursorObsStudent.getColumnIndex("STUDENT_NO")));
                obsStudentModel.setBirthday(cursorObsStudent.getString(cursorObsStudent.getColumnIndex("BIRTHDAY")));
                obsStudentModel.setHeadPhoto(cursorObsStudent.getString(cursorObsStudent.getColumnIndex("HEAD_PHOTO")));
                obsStudentList.add(obsStudentModel);
            }
            addRecordV2Model.setStudentList(obsStudentList);
            cursorObsStudent.close();

            String sqlGuideTarget = "select * from GuideTargetModel where OBS_ID=?";
            Cursor cursorGuideTarget = db.rawQuery(sqlGuideTarget, new String[]{obsId});
            ArrayList<GuideTargetModel> guideTargetList = new ArrayList<>();
            while (cursorGuideTarget.moveToNext()) {
                GuideTargetModel guideTargetModel = new GuideTargetModel();
                guideTargetModel.setId(cursorGuideTarget.getString(cursorGuideTarget.getColumnIndex("ID")));
                guideTargetModel.setFieldName(cursorGuideTarget.getString(cursorGuideTarget.getColumnIndex("FIELD_NAME")));
                guideTargetModel.setFieldShortName(cursorGuideTarget.getString(cursorGuideTarget.getColumnIndex("FIELD_SHORT_NAME")));
                guideTargetModel.setFieldOrderNum(cursorGuideTarget.getInt(cursorGuideTarget.getColumnIndex("FIELD_ORDER_NUM")));
                guideTargetModel.setTypeName(cursorGuideTarget.getString(cursorGuideTarget.getColumnIndex("TYPE_NAME")));
                guideTargetModel.setTypeOrderNum(cursorGuideTarget.getInt(cursorGuideTarget.getColumnIndex("TYPE_ORDER_NUM")));
                guideTargetModel.setTargetName(cursorGuideTarget.getString(cursorGuideTarget.getColumnIndex("TARGET_NAME")));
                guideTargetModel.setTargetOrderNum(cursorGuideTarget.getInt(cursorGuideTarget.getColumnIndex("TARGET_ORDER_NUM")));
                guideTargetModel.setShortName(cursorGuideTarget.getString(cursorGuideTarget.getColumnIndex("SHORT_NAME")));
                guideTargetModel.setFieldColor(cursorGuideTarget.getString(cursorGuideTarget.getColumnIndex("FIELD_COLOR")));
                guideTargetList.add(guideTargetModel);
            }
            addRecordV2Model.setGuideTargetList(guideTargetList);
            cursorGuideTarget.close();

            // Compares objectid with the record ID; addRecordV2Model stored the file's dynamic ID
            // in that column.
            String sqlObsFile = "select * from uploadfileinfo where objectid=?";
            Cursor cursorObsFile = db.rawQuery(sqlObsFile, new String[]{obsId});
            ArrayList<ObsFileModel> obsFileList = new ArrayList<>();
            while (cursorObsFile.moveToNext()) {
                ObsFileModel obsFileModel = new ObsFileModel();
                obsFileModel.setDynamicId(cursorObsFile.getString(cursorObsFile.getColumnIndex("objectid")));
                obsFileModel.setId(cursorObsFile.getString(cursorObsFile.getColumnIndex("id")));
                obsFileModel.setFileName(cursorObsFile.getString(cursorObsFile.getColumnIndex("servername")));
                obsFileModel.setFilePath(cursorObsFile.getString(cursorObsFile.getColumnIndex("serverpath")));
                obsFileModel.setFileType(cursorObsFile.getInt(cursorObsFile.getColumnIndex("filetype")));
                obsFileModel.setFileSize(cursorObsFile.getInt(cursorObsFile.getColumnIndex("size")));
                obsFileModel.setFileSecond(cursorObsFile.getInt(cursorObsFile.getColumnIndex("duration")));
                obsFileModel.setFileWidth(cursorObsFile.getInt(cursorObsFile.getColumnIndex("width")));
                obsFileModel.setFileHeight(cursorObsFile.getInt(cursorObsFile.getColumnIndex("height")));
                obsFileModel.setOrderNum(cursorObsFile.getInt(cursorObsFile.getColumnIndex("ORDER_NUM")));
                obsFileModel.setExtension(cursorObsFile.getString(cursorObsFile.getColumnIndex("EXTENSION")));
                obsFileList.add(obsFileModel);
            }
            addRecordV2Model.setFileList(obsFileList);
            cursorObsFile.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return addRecordV2Model;
    }

    /**
     * Removes every record with this task ID, together with its children. An empty task ID is
     * ignored, and exceptions are printed.
     */
    public void delAddRecordV2Model(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            // Child rows go first because each subquery finds the record IDs through the parent
            // rows. Deleting the parent first would leave the children unmatched and still in
            // place.
            db.execSQL("delete from ObsStudentModel where OBS_ID in (select ID from AddRecordV2Model where TASK_ID=?)", new Object[]{taskId});
            db.execSQL("delete from GuideTargetModel where OBS_ID in (select ID from AddRecordV2Model where TASK_ID=?)", new Object[]{taskId});
            db.execSQL("delete from uploadfileinfo where objectid in (select ID from AddRecordV2Model where TASK_ID=?)", new Object[]{taskId});
            db.delete("AddRecordV2Model", "TASK_ID=?", new String[]{taskId});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }
}
