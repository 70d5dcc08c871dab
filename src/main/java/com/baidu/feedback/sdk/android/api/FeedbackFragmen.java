/*
 * Feedback screen built inside one FrameLayout, where the submit summary view, the reply list and
 * the reply detail are swapped in and out as the user navigates. onCreate builds the summary view,
 * and the host must then call setUserParam, which wires the edit boxes, counters, submit button
 * and category buttons. Network work runs on a two-thread pool, and results come back through
 * FeedbackHandler on the UI thread, which drops them while isActive is false. The package-level
 * fields are shared state that the listener and task classes read and write directly.
 */
package com.baidu.feedback.sdk.android.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.Category;
import com.baidu.feedback.sdk.android.model.CategoryResult;
import com.baidu.feedback.sdk.android.model.ProducUserParam;
import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.feedback.sdk.android.model.UserParam;
import com.baidu.feedback.sdk.android.model.UserSet;
import com.baidu.feedback.sdk.android.network.HttpService;
import com.baidu.feedback.sdk.android.ui.BackGroundSelector;
import com.baidu.feedback.sdk.android.ui.DetailView;
import com.baidu.feedback.sdk.android.ui.DetailView$Listener;
import com.baidu.feedback.sdk.android.ui.MyDialog;
import com.baidu.feedback.sdk.android.ui.ReplyListView;
import com.baidu.feedback.sdk.android.ui.ReplyListView$Listener;
import com.baidu.feedback.sdk.android.ui.SubmitView;
import com.baidu.feedback.sdk.android.ui.SubmitView$Listener;
import com.baidu.feedback.sdk.android.util.Location;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 反馈sdk的主界面
 */
public  class FeedbackFragmen extends Fragment implements
	SubmitView$Listener, ReplyListView$Listener, DetailView$Listener {
    private UserParam userParam;
    private UserSet userSet;
    /**
     * Taken from the static CategoryResult.categories in setUserParam, so it shows whatever
     * categories were loaded before this screen opened.
     */
    private List<Category> categories;
    ProducUserParam producUserParam;
    /**
     * Refers to the static ReplyResult.replies list. ReadReplyTask removes each reply from it as
     * soon as the reply is opened.
     */
    List<Reply> replies;
    /**
     * Shut down in onDestroy, after which no further tasks are accepted.
     */
    ExecutorService threadPool = Executors.newFixedThreadPool(2);
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the fragment.
     */
    Handler handler = new FeedbackHandler(this);
    ProgressDialog progressDialog;
    BackGroundSelector bgSelector;
    Activity activity;
    EditText contentEdit;
    EditText addEdit;
    /**
     * FeedbackHandler ignores every message while this is false. onPause, onSubmitBack and
     * progress cancel clear it; onResume sets it again.
     */
    boolean isActive = true;
    String contentText;
    String addText;
    ImageView rightButton;
    TextView contentCountView;
    TextView addCountView;
    private LinearLayout msgLayout;
    private ImageView lineView;
 
    /**
     * buttonList, hintList and idList are parallel lists indexed by category position, refreshed
     * on each initCategories call.
     */
    List< TextView> buttonList;
    List<String> hintList;
    List<String> idList;
    int textLength;
    /**
     * Holds the id of the highlighted category, taken from idList.
     */
    String selectedId;
    
    private FrameLayout rootLayout;

    private View summaryView;
    private SubmitView submitView;

    private ReplyListView replyListView;

    private DetailView detailView;
    private LinearLayout detailLayout;
    
    private Resources resources;
    

    
    /**
     * The task's constructor runs here on the calling thread and removes the reply from replies at
     * once; only the report to the server runs on the pool.
     */
    private void markReplyRead(int position) {
    	Thread task = new Thread(new ReadReplyTask(this, position));
        threadPool.execute(task);
    }
    
    /**
     * Checks only direct children, comparing by identity. The parent must be a ViewGroup or the
     * cast throws.
     */
    private boolean containsChild(View parent, View goal) {
    	boolean result = false;
    	int childCount = ((ViewGroup) parent).getChildCount();
    	for (int i = 0; i < childCount; i++) {
    		View view = ((ViewGroup) parent).getChildAt(i);
    		if ( view == goal ) {
    			result = true;
    			break;
    		}
    	}
    	return result;
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在连接服务器,请稍候...");
        // Cancelling the dialog restores the submit button and stops handler messages until the
        // next submit.
        progressDialog.setOnCancelListener(new CancelListener(this));
    }
    
    /**
     * Resources are fetched once and cached. The name is looked up in the activity's package, and
     * getIdentifier returns 0 when nothing matches.
     */
    public int getResID(String name, String defType) {
    	if (resources == null) {
    		resources = this.getResources();
    	}
    	
    	return  resources.getIdentifier(name, defType, activity.getPackageName());
    }
    public void makeDialog(String s) {

			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			// The dialog is shown before its window content is replaced, because AlertDialog
			// installs its own layout when first shown and would overwrite content set earlier.
			dialog.show();
			Window window = dialog.getWindow();
			MyDialog view = new MyDialog(activity);
			view.SetTitleText(s);
			window.setContentView(view);
			view.getSureBt().setOnClickListener(new DismissDialogListener(this, dialog));
		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        rootLayout = new FrameLayout(activity);
        submitView = new SubmitView(activity, this);
        // The summary view starts as the only child of the root.
        summaryView = submitView.initView();
        rootLayout.addView(summaryView);
        initProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same rootLayout built in onCreate is returned every time.
        return rootLayout;
    }

    @Override
    public void onDestroy() {
    	// Clears the static set of read message ids, so read state kept in memory does not outlive
    	// the screen.
    	Reply.readMsgIds.clear();
    	
        if (submitView != null) {
            submitView = null;
        }
        if (detailView != null) {
            detailView = null;
        }
        if (replyListView != null) {
            replyListView = null;
        }

        if (threadPool != null) {
        	// shutdown lets queued tasks finish but rejects new ones.
        	threadPool.shutdown();
        }

        Location.getInstance().Destroy();
        super.onDestroy();
    }

    @Override
    public void onDetailBack() {
        if (detailLayout != null) {
            if (containsChild(rootLayout, detailLayout)) {
                rootLayout.removeView(detailLayout);
            }

            // Returns to the summary when no replies remain or the list view was never built, and
            // to the list otherwise. For example, opening the only reply through
            // onSingleReplyClick removes it, which leaves replies empty, so the summary comes
            // back.
            if (replies.size() == 0 || replyListView == null) {
                if (summaryView != null) {
                    submitView.reSetInfoSumView(replies);
                    rootLayout.addView(summaryView);
                    submitView.setFocus();
                }
            } else {
                rootLayout.addView(replyListView);
                replyListView.setReplyData(replies);
                replyListView.setFocus();
            }

        }

    }

    @Override
    public void onItemClick(int position) {

        if (detailLayout == null) {
            // The detail view is built once on first use and reused after that.
            detailView = new DetailView(activity, userSet, this);
            detailLayout = detailView.initView();
        } else {
            detailView.setFocus();
        }
        if (containsChild(rootLayout, replyListView)) {
            rootLayout.removeView(replyListView);
        }
        rootLayout.addView(detailLayout);
        // Detail must be filled before markReplyRead, because that call removes the reply at this
        // position from replies. For example, tapping position 1 of 3 shows that reply and leaves
        // 2.
        detailView.setInfo((replies.get(position)));
        
        markReplyRead(position);

    }

    @Override
    public void onMultiReplyClick() {
        if (replyListView == null) {
        	
            // On first use the list view is built with the current replies; later visits only
            // refocus it, since onDetailBack refreshes its data.
            replyListView = new ReplyListView(activity, userSet, this);
            replyListView.setReplyData(replies);
        } else {
            replyListView.setFocus();
        }
        if( (containsChild(rootLayout, summaryView)) ){
            rootLayout.removeView(summaryView);
        }
        rootLayout.addView(replyListView);

    }

    @Override
    public void onPause() {
        // Stops FeedbackHandler from acting on results while the screen is paused.
        isActive = false;
        super.onPause();
    }

    @Override
    public void onReplyBack() {
        if (containsChild(rootLayout, replyListView)) {

            rootLayout.removeView(replyListView);
        }

        if (summaryView != null) {
            submitView.reSetInfoSumView(replies);

            rootLayout.addView(summaryView);
            submitView.setFocus();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // When the static SubmitView.IS_NO_MSG flag is set, the message bar is hidden in favour of
        // the divider line, and the flag is reset so this happens once per setting.
        if (SubmitView.IS_NO_MSG == true) {

            msgLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            SubmitView.IS_NO_MSG=false;
        }

    }

    @Override
    public void onSingleReplyClick() {
        if (detailLayout == null) {
            detailView = new DetailView(activity, userSet, this);
            detailLayout = detailView.initView();
        } else {
            detailView.setFocus();
        }
        if ((containsChild(rootLayout, summaryView))) {
            rootLayout.removeView(summaryView);
        }
        rootLayout.addView(detailLayout);
        detailView.setInfo(replies.get(0));
        
        markReplyRead(0);
        
    }

    @Override
    public void onSubmitBack() {
        isActive = false;
        // Cancels any pending request for the "submit" action before closing the activity.
        HttpService.getInstance().cancelHttpReq("submit");
        activity.finish();//关闭当前Activity
    }
    
    /**
     * Must be called after onCreate, since it uses activity and the views built from submitView.
     */
    public void setUserParam(UserParam userParam) {
        this.userParam = userParam;
        // 获取地址信息
        if (this.userParam.isGetLocation()) {
            Location.getInstance().getLocation(activity);
        }
        // 传递屏幕像素
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Passes the screen size as width x height, for example "720x1280".
        BackGroundSelector.setPix(dm.widthPixels + "x" + dm.heightPixels);
        Reply.FB_CUSTOMER_MANAGER_NAME = this.userParam.getProducCustomerManagerName();

        // These shared lists must be assigned before initCategories, which passes them to
        // submitView.setInfo.
        categories = CategoryResult.categories;
        userSet = this.userParam.getUserSet();
        if (null == userSet) {
        	userSet = new UserSet();
		}
        replies = ReplyResult.replies;
        producUserParam = this.userParam.getProducUserParam();

        // 初始化提交界面数据
        bgSelector = new BackGroundSelector(activity);
        contentEdit = submitView.getContentet();
        // Screens wider than 480 pixels get an 8-line content box.
        if (dm.widthPixels > 480) {
            contentEdit.setLines(8);
        }
        contentEdit.addTextChangedListener(new FeedbackFragmen$MyWatcher(this, 0));
        contentEdit.setOnFocusChangeListener(new FeedbackFragmen$MyOnFouceListener(this));
        contentCountView = submitView.getContentsum();
        msgLayout = submitView.getMsgll();
        lineView = submitView.getLineView();
        addEdit = submitView.getAddet();
        addEdit.addTextChangedListener(new FeedbackFragmen$MyWatcher(this, 1));
        addEdit.setOnFocusChangeListener(new FeedbackFragmen$MyOnFouceListener(this));
        addCountView = submitView.getAddtv();

        rightButton = submitView.getTitle().getRightButton();
        rightButton.setOnClickListener(new FeedbackFragmen$RinghtBtListener(this));

        // Shows the categories known so far, then asks the server; GetCategoryTask calls
        // initCategories again with its answer.
        initCategories();
        // The category request runs on the pool; its answer reaches initCategories through
        // FeedbackHandler message 1.
        threadPool.execute(new GetCategoryTask(this));
    }

    /**
     * Runs on the UI thread, from setUserParam and from FeedbackHandler. Each call reloads the
     * three lists from submitView and gives every button a new click listener.
     */
    void initCategories() {
        submitView.setInfo(categories, userSet, replies);
        buttonList = submitView.getBtList();
        hintList = submitView.getHintList();
        idList = submitView.getIdList();
        
        for (int i = 0; i < buttonList.size(); i++) {
			buttonList.get(i).setOnClickListener(new FeedbackFragmen$MyOnClickListener(this, i));
		}
        
        // The first category starts selected, and selectedId must match it until the user picks
        // another. With no categories loaded there is nothing to select.
        if (buttonList.isEmpty()) return;
        buttonList.get(0).setBackgroundDrawable(bgSelector.getdrawble("lan_sekuang", activity));
        buttonList.get(0).setTextColor(Color.parseColor("#2773dc"));
        selectedId = idList.get(0);
    
    }
    
}
