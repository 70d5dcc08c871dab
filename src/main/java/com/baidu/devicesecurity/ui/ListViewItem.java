/*
 * Row helper used by ListViewAdapter: an instance is created by reflection for each row view, kept
 * as its tag, and rebinds that view each time updateItem is called. The default binding expects
 * ItemInfo items and writes their two strings into the row's text and subtext views.
 */
package com.baidu.devicesecurity.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * ListViewItem 基类
 *
 */
public class ListViewItem{
	
    public View mView;
    public Activity mContext;
    protected Handler mHandler;
    
    /**
     * The mark argument is not used. Instantiation failures are printed and yield null, which the
     * adapter treats as an unusable row.
     */
    public static ListViewItem getViewByFactory(Object mark,
    		Class<? extends ListViewItem> cls){
    	
    	try {
    		return cls.newInstance();
        	
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}   	
    
    	return null;
    }

    /**
     * 更新投射信息
     * @param view
     * @param item
     */
    public void updateItem (View view, Object item) {
    	
    	// Remembers the last bound view for later use by this helper.
    	if (mView != view) {
    		mView = view;
    	}
    	
    	// Throws ClassCastException for items that are not ItemInfo; other item types need an
    	// override of this method.
    	ItemInfo contact = (ItemInfo) item;
    	
    	 // Both views are looked up by resource name in the com.baidu.netdisk package on each
    	 // bind.
    	 TextView leftString =  (TextView) view.findViewById(
                 view.getResources().getIdentifier("text", "id", "com.baidu.netdisk"));    		
    	 TextView rightString =  (TextView) view.findViewById(
                 view.getResources().getIdentifier("subtext", "id", "com.baidu.netdisk"));
    	    	
	 	leftString.setText(contact.mString);     	      
	 	rightString.setText(contact.mSubString);
    	
    }
    
    /**
     * Only records the view; any click action has to come from an override.
     */
    public void onClick (View view, Object item) {
    	
    	if (mView != view) {
    		mView = view;
    	}

    }
    
    public void setContext(Activity context){
    	this.mContext = context;
    }
    
    public void setHandler(Handler h){
    	this.mHandler = h;
    }

}
