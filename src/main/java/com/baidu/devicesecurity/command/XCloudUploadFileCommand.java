/*
 * Builds an upload command for a file. init puts md5, fsid and path into a map and turns it into a
 * JSON parameter string. It passes that string to XCloudCommandBase.init with the fixed
 * "/device/camera" path, method 2 and this instance's command id, and the base class also creates
 * a ResponseParser. The other overrides only defer to the base class.
 */
package com.baidu.devicesecurity.command;

import com.baidu.devicesecurity.responser.ResponseParser;
import com.baidu.devicesecurity.util.SecurityConstData;

import java.util.HashMap;

/**
 * Upload File Info
 *
 */
public class XCloudUploadFileCommand extends XCloudCommandBase {
    protected String COMMAND_PATH = "/device/camera";
    protected short COMMAND_METHOD = 2;
    /**
     * The command id is generated once, when the object is built, so repeated init calls on one
     * instance reuse it.
     */
    protected String COMMAND_COMMAND = SecurityConstData.generateCmdId();
    protected String COMMAND_PARAMS = "";

    /**
     * clear something
     */
    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void endRequestData() {
    }

    /**
     * init the command
     * @param md5 file md5
     * @param fsid file fsid
     * @param path file path
     */
    public void init (String md5, String fsid, String path) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("md5", md5);
        params.put("fsid", fsid);
        params.put("path", path);
        String commandParams = CommandData.consistOfCommandParamsJason(params).toString();

        super.init(
                new CommandData(
                        COMMAND_PATH,
                        COMMAND_METHOD,
                        commandParams,
                        COMMAND_COMMAND),
                ResponseParser.class);
    }

    @Override
    public boolean isEqual(BaseCommand anotherCommand) {
        boolean res = super.isEqual(anotherCommand);

        return res;
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
    }
}
