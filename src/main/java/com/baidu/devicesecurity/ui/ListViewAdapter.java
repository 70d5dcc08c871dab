/*
 * Adapts a list of items to a ListView, using a ListViewItem subclass passed as a Class to bind
 * each row. For each new row view, getView inflates the layout, creates a helper by reflection,
 * hands it the activity and handler, and stores it as the view's tag. Every later bind of that
 * view reuses the tag to fill the row. Clicks route back to the same tag helper with the item at
 * the clicked position, and setListEnable controls whether rows are enabled.
 */
package com.baidu.devicesecurity.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ListViewAdapter<T> extends BaseAdapter 
	implements AdapterView.OnItemClickListener {
	private static String TAG = "ListViewAdapter";
	
    protected Activity mContext;
    protected ArrayList<T> mContactList;
    protected int mResourceId;
    /**
     * Class of the row helper. It needs a no-argument constructor because
     * ListViewItem.getViewByFactory creates it reflectively.
     */
    protected Class<? extends ListViewItem> mItemHelper;
    private boolean listEnable = true;
    /**
     * Only set by the second constructor; rows built through the first one get a null handler.
     */
    private Handler handler;

    public ListViewAdapter(Activity context, 
    		ArrayList<T> contactList, int resourceId, 
    		Class<? extends ListViewItem> itemHelper) {
        super();
        this.mContext = context;
        this.mContactList = contactList;
        this.mResourceId = resourceId;
        this.mItemHelper = itemHelper;
    }
    
    public ListViewAdapter(Activity context, 
    		ArrayList<T> contactList, int resourceId, 
    		Class<? extends ListViewItem> itemHelper, 
    		Handler h, int mode) {
        super();
        this.mContext = context;
        this.mContactList = contactList;
        this.mResourceId = resourceId;
        this.mItemHelper = itemHelper;
        this.handler = h;
    }

    @Override
    public int getCount() {
        return mContactList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which onItemClick relies on when it indexes the list by the id
        // argument.
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView already carries its helper in the tag, so inflation and
        // reflection happen only for new views.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mResourceId, null);
            ListViewItem itemView = 
            	ListViewItem.getViewByFactory(mContext, mItemHelper);
            // If the helper cannot be instantiated, the inflated view is dropped and null is
            // returned.
            if(itemView == null){
                return convertView = null;
            }
            itemView.setContext(mContext);
            itemView.setHandler(handler);
            convertView.setTag(itemView);
        }
        
        ((ListViewItem) convertView.getTag())
        	.updateItem(convertView, mContactList.get(position));
        // Applied on every bind, so a setListEnable change shows on rows as they are rebound.
        convertView.setEnabled(listEnable);

        return convertView;
    }

    
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int groupPosition,
			long childPosition) {
		// The fourth argument is the row id, which equals the position here; a negative id is
		// ignored.
		if (childPosition >= 0) {
			T contact = mContactList.get((int)childPosition);
			((ListViewItem) v.getTag()).onClick(v, contact);
		}
	}

	public void setListEnable(boolean enable) {
		this.listEnable = enable;
	}
}
