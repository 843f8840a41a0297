/*
 * Handles attachments: the file name and category come from the extension, and the save path is a
 * download folder under the app's base directory. downloadAccessoryFile either opens an existing
 * local copy or fetches the URL into a temporary file, renames it to the target and opens it.
 * Opening uses a VIEW intent with a content URI and the extension's MIME type. Separate helpers
 * build SEND choosers for sharing files.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.eldevio.common.FileProviderUtils;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Locale;

import melvelor.teacher.common.utils.GrowingUtil;

/**
 * 附件：按扩展名分类，下载到本地（已下载的直接打开）后用其他应用打开，发送导出的文件
 */
public class OpenFileUtils {
    /** 地址最后一段带扩展名的文件名，没有时为"" */
    public static String getEntryName(String url) {
        // getLastPathSegment excludes the query, so a URL ending in /files/report.pdf?v=2 gives
        // report.pdf.
        String path = Uri.parse(url).getLastPathSegment();
        return path != null && path.contains(".") ? path : "";
    }

    /** 按扩展名分类：图片、音乐、视频、文档、PPT、TXT、XLS，其他为"其他" */
    public static String fileType(String fileName) {
        // With no dot, lastIndexOf is -1 and the whole lowercased name becomes the extension.
        // "README" therefore falls through to 其他.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return "图片";
            case "mp3": case "wav": case "amr": case "aac": case "m4a":
                return "音乐";
            case "mp4": case "3gp": case "avi": case "mov": case "rmvb": case "flv":
                return "视频";
            case "doc": case "docx": case "pdf":
                return "文档";
            case "ppt": case "pptx":
                return "PPT";
            case "txt":
                return "TXT";
            case "xls": case "xlsx":
                return "XLS";
            default:
                return "其他";
        }
    }

    /** 附件下载后保存的路径 */
    public static String getOutputFileName(String fileName) {
        File dir = new File(GrowingUtil.getAbsolutePath(), "download");
        // Creates the folder when absent, so it exists before a download writes into it.
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    public static void downloadAccessoryFile(Context context, String url, String fileName, String fileSize, String outputPath) {
        // Defaults to type 0, meaning the context can start the viewer without a new task.
        downloadAccessoryFile(context, url, fileName, fileSize, outputPath, 0);
    }

    /**
     * 已下载（或本来就是本地文件）时直接打开，否则下载到outputPath后打开；type为1时context不是界面（新任务中打开）
     */
    public static void downloadAccessoryFile(final Context context, String url, final String fileName, String fileSize, final String outputPath, final int type) {
        // The url is first tried as a local path, so an attachment already on the device is opened
        // in place instead of downloaded.
        File local = new File(url);
        final File out = local.isFile() ? local : new File(outputPath);
        // A zero-length file at the target counts as not downloaded and is fetched again.
        if (out.isFile() && out.length() > 0) {
            openFile(context, out, type);
            return;
        }
        ToastUtils.shortToastMessage(context, "正在下载" + fileName);
        // Downloading to a .tmp name means an interrupted download does not leave a partial file
        // at outputPath.
        final String tempPath = outputPath + ".tmp";
        // The two flags ask xUtils to resume an existing partial temp file and not to rename the
        // target from the response headers.
        new HttpUtils().download(url, tempPath, true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The file is opened only if the rename succeeds; a failed rename shows the same
                // failure message as a network error.
                if (new File(tempPath).renameTo(new File(outputPath))) {
                    openFile(context, out, type);
                } else {
                    ToastUtils.shortToastMessage(context, fileName + "下载失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.shortToastMessage(context, fileName + "下载失败");
            }
        });
    }

    private static void openFile(Context context, File file, int type) {
        // Uses the same last-dot rule as fileType, lowercased so that upper-case extensions still
        // map to a MIME type.
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderUtils.getUriForFile(context, file), mime == null ? "*/*" : mime);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a non-activity context needs NEW_TASK, which type 1 adds.
        if (type == 1) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.shortToastMessage(context, "没有可以打开" + file.getName() + "的应用");
        }
    }

    /** 把文件发送给其他应用 */
    public static Intent getSendOtherFileIntent(File file) {
        return sendIntent(file, "*/*");
    }

    /** 把Excel文件发送给其他应用 */
    public static Intent getExcelFileIntent(File file) {
        return sendIntent(file, "application/vnd.ms-excel");
    }

    private static Intent sendIntent(File file, String mime) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // These helpers take no context, so the content URI is built with BaseApp.getContext().
        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUriForFile(com.eldevio.common.BaseApp.getContext(), file));
        intent.setType(mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wrapping the intent in a chooser lets the user pick the receiving app each time.
        return Intent.createChooser(intent, "发送");
    }
}
