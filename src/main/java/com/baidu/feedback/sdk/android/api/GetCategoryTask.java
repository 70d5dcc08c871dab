/*
 * Sends the request using the fragment's activity and product name. Message 1 is sent only after
 * getCategory returns, so the handler reads the shared category list once it has been filled.
 */
package com.baidu.feedback.sdk.android.api;

/**
 * 在线程池中取反馈分类(存入CategoryResult.categories)，完成后(what 1)交给FeedbackHandler
 */
class GetCategoryTask implements Runnable {
    final FeedbackFragmen fragment;

    GetCategoryTask(FeedbackFragmen fragment) {
        this.fragment = fragment;
    }

    public void run() {
        FeedbackAPI.getInstance().getCategory(fragment.activity, fragment.producUserParam.getProductName());
        fragment.handler.sendEmptyMessage(1);
    }
}
