/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.baidu.vod.ui.web.ui;

class WebViewPlaceholder {
}
