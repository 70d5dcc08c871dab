/*
 * Sends one cloud command to the server as a queued upload task and reports the outcome to its
 * listener. uploadData builds a JSON body from the command's path, action, command id and data,
 * plus the device id from initData and the current account's bduss. It posts that body and lets
 * the command's response object parse the reply. handleResult turns the boolean into a success or
 * failure code. On failure it first flags the account as invalid or unbound when the parsed
 * response says so, then passes the code to cancelTask.
 */
package com.baidu.devicesecurity.uploadtask;

import com.baidu.devicesecurity.activity.DSApplication;
import com.baidu.devicesecurity.command.BaseCommand;
import com.baidu.devicesecurity.command.XCloudCommandBase;
import com.baidu.devicesecurity.https.UploadCmdTransport;
import com.baidu.devicesecurity.util.AccountUtil;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.devicesecurity.util.SecurityConstData;

public class DMUploadCommandTask extends DMUploadDataBase{
    private static String			logTag						= "DMUploadCommandTask";
    private XCloudCommandBase 		command						= null;
        
    /**
     * A null command is rejected here, so the other methods can dereference it without checking.
     */
    public DMUploadCommandTask(DSApplication app,
            DMUploadDataBase$DMUploadListener listener, XCloudCommandBase commandBase) {
        super(app, listener);
        command = commandBase;
        if (command == null) {
            throw new RuntimeException(SecurityConstData.EXCEPTION_MSG_ERROR_PARAMS);
        }
    }
    
    private final boolean parseResponse(String content) {
        if (command != null) {
            return command.mResponse.parseJason(content);
        } else {
            return false;
        }
    }
    private final boolean hasValidParams() {
        // mImei is set only by initData, so that call must come before doUpload; otherwise the
        // upload is refused without any network traffic.
        if (mImei == null || command.getPath() == null) {
            return false;
        }

        return true;
    }
    public XCloudCommandBase getRequestCommand(){
        return command;
    }
    @Override
    public void handleResult(boolean uploadResult) {
   
        int result;
        if (uploadResult) {
            result = TASK_UPLOAD_RESULT_SUCCESSFUL;
        } else {
            // 需要判断出登录过期原因:
            if (!command.mResponse.isValidAccount()) {
                AccountUtil.getCurrentAccount().invalidUser();
            } else if (!command.mResponse.isBinding()) {
                AccountUtil.getCurrentAccount().bindSecurityServiceFail();
            }
            result = TASK_UPLOAD_RESULT_FAILED;
        }
        
        cancelTask(result);
    }

    @Override
    public boolean uploadData() {
        if (!hasValidParams()) {
            NetDiskLog.d(logTag, "Uploading command params error.");
            return false;
        }

        synchronized (this) {
            boolean result = false;
            String bduss = AccountUtil.getCurrentAccount().getBduss();
            BaseCommand.CommandData reportCommandData = BaseCommand.CommandData
                    .consistOfCommandJason(command.getPath(),
                            command.getAction(), command.getCmdId(),
                            command.getData(), mImei, bduss);
           
            String entity = reportCommandData.toString();

            
            NetDiskLog.d(logTag, "Command post entity = " + entity);
            
            // Command id "0" posts to the upload prefix; any other id posts to the feedback
            // prefix.
            String url = command.getCmdId().equals("0") ? UploadCmdTransport.getUploadPrefix()
                    : UploadCmdTransport.getFeedbackPrefix();
            String sJsonContent = UploadCmdTransport.postMessge(entity, url);
            if (sJsonContent != null && command != null) {
                result = parseResponse(sJsonContent);
            }
            return result;
        }
    }
    
}
