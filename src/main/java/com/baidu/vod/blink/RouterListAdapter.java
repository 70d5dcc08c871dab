/*
 * Feeds the router ListView: each RouterInfo becomes a row whose type decides its buttons. Type 0
 * shows a bind button; other types show unbind, plus unmount when the disk is valid. Row buttons
 * get listener objects holding this adapter and the row position. Unbind and unmount go through
 * one shared confirm dialog whose confirm button calls unBindRouter or unMountDisk on the router
 * client. Their results come back on callbacks that post runnables to this adapter's handler,
 * which dismiss the progress dialog and show toasts.
 */
package com.baidu.vod.blink;

import com.baidu.vod.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.device.WifiDiskInfo;
import com.baidu.vod.blink.device.WifiDiskManager;
import com.baidu.vod.blink.device.XiaoDuWifi;
import com.baidu.vod.blink.listener.RouterListChangedListener;
import com.baidu.vod.blink.util.RouteHeartBeatManager;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.ui.activity.VodProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class RouterListAdapter extends BaseAdapter {
 
    /**
     * Told about a successful unbind by UnBindSuccessRunnable; destroy sets it to null, and that
     * runnable checks for null.
     */
    RouterListChangedListener changeListener = null;
     
    private final int TYPE_DEVICE = 1;
    private final int TYPE_ROUTER = 0;

    Context context = null;
    private Activity activity;
    private String bduss;
    
    /**
     * Handler() binds to the looper of the thread that builds the adapter; the activity builds it
     * in onCreate, so posted callback runnables run on the main thread.
     */
    Handler handler = new Handler();
    
    /**
     * One alert is kept for every confirmation and rewired each time it is shown.
     */
    DongleAlert dongleAlert = null;
    VodProgressDialog progressDialog = null;
    
    private XiaoDuWifi xiaoDuWifi = null;

    private AsyncBaiduRouter baiduRouter;

    private List<RouterInfo> servers;
    
    private Toast toast = null;

    
    
    /**
     * servers may be null; getCount and getItem treat that as empty, and setServers creates a
     * list.
     */
    public RouterListAdapter(Activity act, List<RouterInfo> servers) { 
        this.context = act.getApplicationContext();
        this.activity = act;
        this.servers = servers;
        this.xiaoDuWifi = XiaoDuWifi.getInstance();
        this.baiduRouter = AsyncBaiduRouterFactory.getInstance(this.context);
    }
    
    /**
     * Creates the alert only once and sets its title then, but rewires both buttons on every call.
     * The confirm listener therefore always carries the latest type, row button and router. Type 0
     * uses the unmount text and any other type the unbind text.
     */
    private void showConfirmDialog(RouterInfo server, View unMountbutton,
            final int type) {

        if (dongleAlert == null) {
            dongleAlert = new DongleAlert(activity);
            dongleAlert
                    .setAlertTitle(context.getString(R.string.router_dialogtitle));
        }
        String alertContents = null;

        if (type == 0) {
            alertContents = context.getString(R.string.router_contents);
        } else {
            alertContents = context.getString(R.string.router_contents2);
        }
        dongleAlert.setAlertContent(alertContents);
        dongleAlert.setlftButton(context.getString(R.string.sharedbutton_cancel),
                new DongleCancelClickListener(this));
        dongleAlert.setrghtButton(context.getString(R.string.alert_ok),
                new DongleConfirmClickListener(this, type, unMountbutton, server));
        dongleAlert.show();

    }

    /**
     * Reuses one Toast and replaces its text, so a quick second message shows in place of the
     * first.
     */
    final void showMessageToast(String message) {
        if(this.toast == null) {
            this.toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
        }
        this.toast.setText(message);
        this.toast.show();
    }

    /**
     * After this, goBindedDevice and showProgressDialog have no activity to use.
     */
    public void destroy() {
        this.activity = null;
        setRouterListChangedListener(null);
    }
    
    protected void disableUnMountbtn(View view) {
        view.setVisibility(View.GONE);
    }

    protected void doBinding(RouterInfo server) {
        if (server != null) {
            goBindedDevice(server.deviceName, server.deviceId);
        }
    }
    
    /**
     * Type 1 makes the confirm button unbind the router.
     */
    protected void doUnBinding(RouterInfo server,
            View unMountbutton) {
        if (server != null && server!= null) {
            showConfirmDialog(server, unMountbutton, 1);
        }
    }
    
    
    /**
     * Type 0 makes the confirm button unmount the disk.
     */
    protected void doUnMount(RouterInfo server,
            View unMountbutton) {
        if (server != null) {
            showConfirmDialog(server, unMountbutton, 0);
        }
    }
    
    
    protected void enableUmMountbtn(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        return servers != null ? servers.size() : 0;
    }

    @Override
    public RouterInfo getItem(int position) {
        return servers != null ? servers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<RouterInfo> getServers() {
        return servers;
    }

    /**
     * Rebinds a row from its RouterInfo; a position past the end yields null. It also writes
     * isConnected and isDiskOk back into the entry, so those fields follow the latest drawn row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouterInfo server = position < servers.size() ? servers.get(position)
                : null;
        if (server == null) {
            return null;
        }

        
        // Only type 1 entries refresh isConnected from the heartbeat cache; other types keep their
        // stored value, which still sets the status colour below.
        if (server.type == 1) {
            RouteHeartBeatManager manager = RouteHeartBeatManager
                    .getInstance(this.context);
            server.isConnected = manager.getCachedRouterHeartBeat(server.deviceId);
        }
        
        RouterViewHolder viewHolder = null;
        View convert = convertView;
        // A recycled row already carries its holder in its tag, set when it was first inflated
        // below.
        if (convertView != null) {
            viewHolder = (RouterViewHolder) convertView.getTag();
        } else {
            convert = LinearLayout.inflate(context,
                    R.layout.router_list_item, null);
            viewHolder = new RouterViewHolder(this);
            viewHolder.container = convert
                    .findViewById(R.id.baidu_vod_router_item_container);
            viewHolder.connectButton = (Button) convert
                    .findViewById(R.id.baidu_vod_router_connect_btn);
            viewHolder.unmountButton = (Button) convert
                    .findViewById(R.id.baidu_vod_router_unmount_btn);
            viewHolder.title = (TextView) convert
                    .findViewById(R.id.baidu_vod_router_layer_title);
            viewHolder.name = (TextView) convert
                    .findViewById(R.id.baidu_vod_router_name);
            viewHolder.status = (TextView) convert
                    .findViewById(R.id.baidu_vod_router_status);
            convert.setTag(viewHolder);
        }

        // The header text depends on type: type 0 uses the router text, any other type the second
        // text.
        if (server.hasHeader) {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title
                    .setText((server.type == TYPE_ROUTER) ? R.string.router_empty
                            : R.string.router_empty2);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }

        // Unbound router row: no unmount button, a bind button and an unconnected status.
        if (server.type == TYPE_ROUTER) {
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.unmountButton.setVisibility(View.GONE);
            viewHolder.connectButton.setVisibility(View.VISIBLE);
            viewHolder.connectButton.setText(R.string.router_bindbtn);
            viewHolder.status.setText(R.string.router_unconnect);
            viewHolder.connectButton
                    .setOnClickListener(new RouterListBindClickListener(this, position));
        } else {
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.connectButton
                    .setText(R.string.layer_router_unbind);

            viewHolder.status
            .setText(server.isConnected ? R.string.router_connected
                    : R.string.router_fakeconnected);

            viewHolder.connectButton
                    .setOnClickListener(new RouterListUnbindClickListener(this, position));
            WifiDiskInfo info = null;
            // Disk info is only looked up when the XiaoDuWifi instance exists; otherwise info
            // stays null and the disk counts as not OK.
            if (xiaoDuWifi != null) {
                info = WifiDiskManager.getInstance().getDiskInfo(
                        server.deviceId);
            }

            // Needs both a disk entry and isValidate() true; either missing hides the unmount
            // button.
            server.isDiskOk = (info != null && info.isValidate());
            if (server.isDiskOk) {
                enableUmMountbtn(viewHolder.unmountButton);
            } else {
                disableUnMountbtn(viewHolder.unmountButton);
            }

            viewHolder.unmountButton
                    .setOnClickListener(new RouterListUnmountClickListener(this, position));
        }

        String name = server.deviceName;
        viewHolder.name.setText(name);
        viewHolder.status
                .setTextColor(server.isConnected ? context
                        .getResources().getColor(R.color.status_connected)
                        : context.getResources().getColor(
                                R.color.status_fakeconnected));
        return convert;
    }

    /**
     * Starts through the activity with request code 0, so the result lands in the activity's
     * onActivityResult and triggers its refresh.
     */
    protected void goBindedDevice(String name, String deviceId) {
        Intent intent = new Intent(context.getApplicationContext(),
                BindingActivity.class);
        intent.putExtra("deviceName", name);

        String bduss = AccountUtils.getInstance().getBduss();
        intent.putExtra("bduss", bduss);
        intent.putExtra("deviceId", deviceId);
        activity.startActivityForResult(intent, 0);
    }
    
    /**
     * pos must be a valid index; the change is announced even when the list is null.
     */
    public void removeItem(int pos) {
        if (servers != null) {
            servers.remove(pos);
        }

        this.notifyDataSetChanged();
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public void setRouterListChangedListener(RouterListChangedListener listener) {
        this.changeListener = listener;
    }

    /**
     * Copies newServers into the adapter's own list, which is created on first use. newServers
     * must be non-null, and passing the list from getServers would be cleared before it is copied,
     * leaving it empty.
     */
    public void setServers(List<RouterInfo> newServers) {
        if (servers == null) {
            servers = new ArrayList<RouterInfo>();
        }
        servers.clear();
        servers.addAll(newServers);
        this.notifyDataSetChanged();
    }

    /**
     * The dialog is created once against the activity; each call resets the fixed wait title and
     * the given message.
     */
    protected void showProgressDialog(String message) {

        if (progressDialog == null) {            
            progressDialog = new VodProgressDialog(activity);
        }
        progressDialog.setTitle(context.getString(R.string.sharedbutton_wait));
        progressDialog.setMessage(message);
        progressDialog.show();
    }
    

    protected void showToast() {
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }

        toast.setText(R.string.router_loaderror);
        toast.show();
    }
    

    /**
     * The result comes back through UnBindRouterCallback.
     */
    protected void unBindRouter(RouterInfo server) {
        baiduRouter.doUnBindingRouter(bduss, server.deviceId,
                new UnBindRouterCallback(this));
    }


    /**
     * The result comes back through UnMountDiskCallback.
     */
    protected void unMountDisk(RouterInfo server) {
        baiduRouter.unMountDisk(server.deviceId, bduss,
                new UnMountDiskCallback(this));
    }
}
