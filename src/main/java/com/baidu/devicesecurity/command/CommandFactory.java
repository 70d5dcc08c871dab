/*
 * Chooses the upload command class from the stored command's path. /device/sim and /device/camera
 * each get their own class, and any other path gets the base XCloudCommandBase.
 */
package com.baidu.devicesecurity.command;

/**
 * Makes the upload command for a stored command's path.
 */
public class CommandFactory {
    private static final CommandFactory INSTANCE = new CommandFactory();

    public static CommandFactory getInstance() {
        return INSTANCE;
    }

    public XCloudCommandBase getRequestCommand(BaseCommand.CommandData commandData) {
        // The literal is compared first, so a null path falls through to the base command instead
        // of throwing.
        if ("/device/sim".equals(commandData.getObject())) {
            return new XCloudUploadSimCommand();
        }
        if ("/device/camera".equals(commandData.getObject())) {
            return new XCloudUploadFileCommand();
        }
        return new XCloudCommandBase();
    }
}
