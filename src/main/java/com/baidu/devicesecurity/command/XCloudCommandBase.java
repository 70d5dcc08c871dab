package com.baidu.devicesecurity.command;

import com.baidu.devicesecurity.responser.Response;
import com.baidu.devicesecurity.responser.ResponseParser;

/**
 * Base class for X-Cloud commands
 *
 */
public class XCloudCommandBase extends BaseCommand {

    protected static final int RETURN_VALUE_STATUS_SUCCESSFUL = 0;
    protected static final int RETURN_VALUE_STATUS_FAILED = 1;

    // The data content will be parse by this Parser.
    public Response mResponse;

    /**
     * initiate the XCloudCommand
     * @param commandData command data
     * @param responser response class, ResponseParser if null
     */
    public final void init(CommandData commandData, Class<? extends Response> responser) {
        super.init(commandData);
        // A null responser means a plain ResponseParser.
        if (responser == null) {
            responser = ResponseParser.class; // Default Response
        }

        try {
            // This needs an accessible no-argument constructor. If instantiation fails, the
            // exception is only printed and mResponse stays null.
            this.mResponse = (Response) responser.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Start request data
     */
    public void startRequestData() {

    }

    /**
     * End request data
     */
    public void endRequestData() {

    }

    /**
     * Clear all data.
     */
    public void clear() {
    }

}
