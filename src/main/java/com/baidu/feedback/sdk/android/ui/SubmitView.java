/*
 * Builds the submit-feedback page in code and exposes its widgets through getters for the owner to
 * wire up. initView creates every view and must run before setInfo, reSetInfoSumView or setFocus.
 * setInfo then adds one button per category, records each category's hint and id at the same
 * index, and shows or hides the new-reply banner. The banner's tap goes to onSingleReplyClick for
 * exactly one reply and to onMultiReplyClick otherwise.
 */
package com.baidu.feedback.sdk.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.Category;
import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.UserSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交反馈界面：新回复提示、分类按钮、反馈内容框和补充信息框
 */
public class SubmitView {
    /**
     * Mirrors whether the submit button may be pressed; the content box starts empty.
     */
    public static boolean IS_CLICKABLE = false;
    /**
     * Set when there is no reply to show; the feedback screen then hides the reply summary.
     */
    public static boolean IS_NO_MSG = false;

    /**
     * Shown in the content box until a category supplies a hint, and stored for any category whose
     * hint is empty.
     */
    private static final String DEFAULT_HINT = "请输入您的意见或建议";

    private final Activity activity;
    private final SubmitView$Listener listener;
    private final BackGroundSelector bgSelector;
    private final int pad;

    private CommonTitle title;
    private LinearLayout msgll;
    private TextView msgTv;
    private ImageView lineView;
    private LinearLayout btLayout;
    private EditText contentet;
    private TextView contentsum;
    private EditText addet;
    private TextView addtv;

    /**
     * btList, hintList and idList are parallel: index i of each belongs to the i-th category
     * passed to setInfo.
     */
    private final List<TextView> btList = new ArrayList<TextView>();
    private final List<String> hintList = new ArrayList<String>();
    private final List<String> idList = new ArrayList<String>();
    /**
     * Set by reSetInfoSumView; the banner's click handler reads its size at tap time, so it
     * reflects the latest list passed.
     */
    private List<Reply> replies;

    public SubmitView(Activity activity, SubmitView$Listener listener) {
        this.activity = activity;
        this.listener = listener;
        this.bgSelector = new BackGroundSelector(activity);
        this.pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
    }

    public View initView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        title = new CommonTitle(activity, "意见反馈", new View.OnClickListener() {
            public void onClick(View v) {
                listener.onSubmitBack();
            }
        }, true);
        // Resets the shared flag each time the page is built, since the new content box starts
        // empty; the button is made unclickable to match.
        IS_CLICKABLE = false;
        title.getRightButton().setClickable(false);
        // Uses CommonTitle.rightDisable when set, else the "disable" drawable; if neither exists,
        // getdrawble falls back to a grey colour.
        title.getRightButton().setBackgroundDrawable(bgSelector.getdrawble(
                CommonTitle.rightDisable != null ? CommonTitle.rightDisable : "disable", activity));
        root.addView(title);

        msgll = new LinearLayout(activity);
        msgll.setPadding(pad, pad, pad, pad);
        msgll.setBackgroundColor(Color.parseColor("#fff8e1"));
        msgTv = new TextView(activity);
        msgTv.setTextColor(Color.parseColor("#2773dc"));
        msgll.addView(msgTv);
        msgll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Exactly one reply goes to the single-reply path; two or more go to the list
                // path.
                if (replies.size() == 1) {
                    listener.onSingleReplyClick();
                } else {
                    listener.onMultiReplyClick();
                }
            }
        });
        root.addView(msgll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        lineView = new ImageView(activity);
        lineView.setBackgroundColor(Color.parseColor("#dddddd"));
        // The divider starts hidden, and reSetInfoSumView shows it only when it hides the banner,
        // so exactly one of the two is visible after setInfo.
        lineView.setVisibility(View.GONE);
        root.addView(lineView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        HorizontalScrollView btScroll = new HorizontalScrollView(activity);
        btLayout = new LinearLayout(activity);
        // No bottom padding, so the category row sits directly above the content box's top margin.
        btLayout.setPadding(pad, pad, pad, 0);
        btScroll.addView(btLayout);
        root.addView(btScroll);

        contentet = new EditText(activity);
        contentet.setGravity(Gravity.TOP);
        contentet.setLines(5);
        contentet.setHint(DEFAULT_HINT);
        contentet.setBackgroundDrawable(bgSelector.getdrawble("kuang_zi_1", activity));
        root.addView(contentet, margins());
        contentsum = new TextView(activity);
        // Starting counter text for an empty box; getContentsum and getAddtv expose the two
        // counters for updating.
        contentsum.setText("(0/500)");
        contentsum.setGravity(Gravity.RIGHT);
        root.addView(contentsum, margins());

        addet = new EditText(activity);
        addet.setSingleLine(true);
        addet.setHint("联系方式(QQ/邮箱/电话)");
        addet.setBackgroundDrawable(bgSelector.getdrawble("kuang_zi_2", activity));
        root.addView(addet, margins());
        addtv = new TextView(activity);
        addtv.setText("(0/70)");
        addtv.setGravity(Gravity.RIGHT);
        root.addView(addtv, margins());
        return root;
    }

    private LinearLayout.LayoutParams margins() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins match the page padding and the top margin is half of it; e.g. at density
        // 2.0 that is 20px and 10px.
        params.setMargins(pad, pad / 2, pad, 0);
        return params;
    }

    /**
     * Builds one button per category (hint and id lists in the same order) and the reply summary.
     */
    public void setInfo(List<Category> categories, UserSet userSet, List<Reply> replies) {
        btLayout.removeAllViews();
        btList.clear();
        hintList.clear();
        idList.clear();
        // An empty category list leaves the button row empty and the content box on its current
        // hint.
        for (Category category : categories) {
            TextView bt = new TextView(activity);
            bt.setText(category.getName());
            bt.setTextColor(Color.parseColor("#333333"));
            bt.setPadding(pad, pad / 2, pad, pad / 2);
            btLayout.addView(bt);
            btList.add(bt);
            // TextUtils.isEmpty treats null and "" alike, so neither ends up in hintList; the
            // default is stored instead.
            hintList.add(TextUtils.isEmpty(category.getHint()) ? DEFAULT_HINT : category.getHint());
            idList.add(category.getId());
        }
        if (!hintList.isEmpty()) {
            // The first category's hint is shown up front; no category is marked selected here.
            contentet.setHint(hintList.get(0));
        }
        // In this class only setInfo sets IS_NO_MSG, so later refreshes through reSetInfoSumView
        // leave it at the value from the last setInfo.
        IS_NO_MSG = replies.isEmpty();
        reSetInfoSumView(replies);
    }

    public void reSetInfoSumView(List<Reply> replies) {
        this.replies = replies;
        if (replies.isEmpty()) {
            msgll.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            // E.g. three replies give "您有3条新回复，点击查看".
            msgTv.setText("您有" + replies.size() + "条新回复，点击查看");
            msgll.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        }
    }

    public void setFocus() {
        contentet.requestFocus();
    }

    public CommonTitle getTitle() {
        return title;
    }

    public EditText getContentet() {
        return contentet;
    }

    public TextView getContentsum() {
        return contentsum;
    }

    public LinearLayout getMsgll() {
        return msgll;
    }

    public ImageView getLineView() {
        return lineView;
    }

    public EditText getAddet() {
        return addet;
    }

    public TextView getAddtv() {
        return addtv;
    }

    public List<TextView> getBtList() {
        return btList;
    }

    public List<String> getHintList() {
        return hintList;
    }

    public List<String> getIdList() {
        return idList;
    }
}
