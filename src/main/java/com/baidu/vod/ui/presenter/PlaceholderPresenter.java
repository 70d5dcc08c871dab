/*
 * An empty package-private class with no fields or methods.
 */
package com.baidu.vod.ui.presenter;

class PlaceholderPresenter {
}
