/*
 * Holds one batch of upload files in a thread-safe map, along with counters and flags for the
 * batch. Files are added under their server id and removed by key. The current file and the
 * current count are recomputed from the map on each call. currentIndex, uploadCount and the
 * success flag are only stored for callers to set and read.
 */
package melvelor.teacher.httpupload;

import android.util.Log;

import com.melvelor.common.UploadFileModel;

import java.util.concurrent.ConcurrentHashMap;

public class BatchUploadFileModel {
    String batchId;
    /**
     * Keyed by the server id that addUploadInfo takes from each model; setConcurrentFile swaps in
     * the map that all other methods then use.
     */
    ConcurrentHashMap<String, UploadFileModel> concurrentFile = new ConcurrentHashMap<String, UploadFileModel>();
    UploadFileModel currentUploadFileModel;
    int currentIndex = 0;
    int currentUploadCount = 0;
    boolean isAllUploadSuccess = false;
    UploadResourcesType resourcesType;
    int uploadCount = 0;
    public String getBatchId() {
        return batchId;
    }
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
    public ConcurrentHashMap<String, UploadFileModel> getConcurrentFile() {
        return concurrentFile;
    }
    public void setConcurrentFile(ConcurrentHashMap<String, UploadFileModel> concurrentFile) {
        this.concurrentFile = concurrentFile;
    }
    public UploadFileModel getCurrentUploadFileModel() {
        // Takes the first value in the map's iteration order, which ConcurrentHashMap does not tie
        // to insertion order; on an empty map the last cached or set model is returned unchanged,
        // possibly null.
        if (concurrentFile.values().size() > 0) {
            currentUploadFileModel = (UploadFileModel) concurrentFile.values().toArray()[0];
        }
        return currentUploadFileModel;
    }
    public void setCurrentUploadFileModel(UploadFileModel currentUploadFileModel) {
        this.currentUploadFileModel = currentUploadFileModel;
    }
    public void removeUploadInfo(String pathAbsolute) {
        if (concurrentFile == null) {
            return;
        }
        // An absent key is ignored, so removing the same key twice is harmless.
        if (concurrentFile.containsKey(pathAbsolute)) {
            concurrentFile.remove(pathAbsolute);
        }
    }
    public void addUploadInfo(UploadFileModel model) {
        if (concurrentFile == null) {
            return;
        }
            // A model whose server id is already present replaces the earlier entry.
            concurrentFile.put(model.getServerId(), model);

        Log.d("removeyearbook","serverid="+model.getServerId());
    }
    public int getCurrentIndex() {
        return currentIndex;
    }
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentUploadCount() {
        // The cached field is overwritten with the live map size on every read.
        currentUploadCount=concurrentFile.size();
        return currentUploadCount;
    }

    public boolean isAllUploadSuccess() {
        return isAllUploadSuccess;
    }

    public void setAllUploadSuccess(boolean allUploadSuccess) {
        isAllUploadSuccess = allUploadSuccess;
    }

    public UploadResourcesType getResourcesType() {
        return resourcesType;
    }

    public void setResourcesType(UploadResourcesType resourcesType) {
        this.resourcesType = resourcesType;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }
}
