/*
 * Uploads one file from the app's files directory to cloud storage and records the stored file's
 * block list, id and path. initData takes the file name from params[0], and prepareUpload copies
 * that file under an uploading name so the upload works on a snapshot. uploadData sends the copy
 * with the current bduss as access token, and clear deletes both files. Two tasks are equal when
 * they name the same file, which lets the queue replace an idle duplicate.
 */
package com.baidu.devicesecurity.uploadtask;

import android.text.TextUtils;

import com.baidu.devicesecurity.activity.DSApplication;
import com.baidu.devicesecurity.pcs.BaiduPCSActionInfo$PCSFileInfoResponse;
import com.baidu.devicesecurity.pcs.BaiduPCSUploader;
import com.baidu.devicesecurity.util.AccountUtil;
import com.baidu.devicesecurity.util.Configuration;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.devicesecurity.util.FileUtil;

import java.io.File;

public final class DMUploadFileTask extends DMUploadDataBase {
    private static String			 logTag						= "DMUploadFileTask";

    /**
     * Set from the upload response's block list, and only when the server reports error code 0.
     */
    public String        mD5 = null;
    /** 百度网盘中云端文件ID */
    public String        mFsId = null;
    /** 百度网盘中云端文件路径 */
    public String        mPath = null;
    private String fileName;
    private String uploadFileName;
    private BaiduPCSActionInfo$PCSFileInfoResponse fileInfoResponse;
    
    public DMUploadFileTask(DSApplication app, DMUploadDataBase$DMUploadListener listener) {
        super(app, listener);
    }

    @Override
    public void clear() {
        super.clear();
        // Deletes the original file first and then the copy; the copy's name is cleared under the
        // lock because prepareUpload and uploadData read and write it under the same lock.
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(FileUtil.getInstance(mContext).getAppFilesPath(), fileName);
            if (file.exists()) {
                file.delete();
            }
        }
        fileName = null;
        synchronized (this) {
            if (!TextUtils.isEmpty(uploadFileName)) {
                File file = new File(FileUtil.getInstance(mContext).getAppFilesPath(),
                        uploadFileName);
                if (file.exists()) {
                    file.delete();
                }
                NetDiskLog.d(logTag, "In clear(): Set mPicUploadFile to null!!!!!!");
                uploadFileName = null;
            }
        }
    }

    @Override
    public void handleResult(boolean uploadResult) {
        int result;
        if (uploadResult) {
            result = TASK_UPLOAD_RESULT_SUCCESSFUL;
        } else {
            result = TASK_UPLOAD_RESULT_FAILED;
        }

        cancelTask(result);
    }

    @Override
    public void initData(String imei, String[] params) {
        super.initData(imei, params);
        NetDiskLog.d(logTag, "initData");
        // Only the first entry of params is used, and params must hold at least one element.
        fileName = params[0];

    }

    @Override
    public boolean isEqual(DMUploadDataBase other) {
        if (other instanceof DMUploadFileTask) {
            DMUploadFileTask another = (DMUploadFileTask) other;
            // For example, two tasks built for the same file name compare equal, so inserting the
            // second cancels the first if it is not uploading.
            if (fileName.equals(another.fileName)) {
                return true;
            }
        }
        return super.isEqual(other);
    }

    @Override
    public void prepareUpload() {
        super.prepareUpload();
        NetDiskLog.d(logTag, "prepareUpload");
        if (!TextUtils.isEmpty(fileName)) {
            File dstFile = new File(FileUtil.getInstance(mContext).getAppFilesPath(), fileName);
            String uploadingFileName = FileUtil.getInstance(mContext).consistPicUploadingFileName(
                    fileName);
            File uploadFile = new File(FileUtil.getInstance(mContext).getAppFilesPath(),
                    uploadingFileName);
            // If the copy fails, uploadFileName keeps its previous value; when none was set,
            // uploadData returns false without contacting the server.
            if (FileUtil.getInstance(mContext).copyFile(dstFile, uploadFile)) {
                synchronized (this) {
                    uploadFileName = uploadFile.getName();
                    if (uploadFileName == null) {
                        NetDiskLog.d(logTag, "In prepareUpload: mPicUploadFile == null ??????!!!!!!");
                    }
                }
            }
        }
    }

    @Override
    public boolean uploadData() {
        NetDiskLog.d(logTag, "uploadData");
        synchronized (this) {
            boolean result = false;
            if (uploadFileName == null) {
                NetDiskLog.d(logTag, "I think it may be happened... ");
                return false;
            }

            String bduss = AccountUtil.getCurrentAccount().getBduss();
            BaiduPCSUploader uploader = new BaiduPCSUploader();
            uploader.setAccessToken(bduss);
            StringBuilder sb = new StringBuilder();
            // The local source is the files directory plus the copy's name. The remote target is
            // the configured upload path with the same name appended directly, so that path must
            // end with its own separator.
            sb.append(FileUtil.getInstance(mContext).getAppFilesPath()).append("/"); // 宿主设备上文件路径
            sb.append(uploadFileName);// 文件名称
            StringBuilder json = new StringBuilder();
            json.append(Configuration.getInstance(mApplication).getUploadFilePath()); // 上传至平台实例目录路径
            json.append(uploadFileName);// 上传至平台实例目录文件名称
            fileInfoResponse = uploader.uploadFile(sb.toString(), json.toString(), null);

            if (fileInfoResponse == null) {
                return false;
            }
            NetDiskLog.d(logTag, fileInfoResponse.commonFileInfo.blockList);
            // A null response or a non-zero error code both count as failure and leave mD5, mFsId
            // and mPath unchanged.
            if (fileInfoResponse.status.errorCode == 0) {
                mD5 = fileInfoResponse.commonFileInfo.blockList;
                mFsId = fileInfoResponse.commonFileInfo.fsId;
                mPath = fileInfoResponse.commonFileInfo.path;
                NetDiskLog.d(logTag, "upload data success MD5: " + mD5);
                result = true;
            }

            return result;
        }

    }
}
