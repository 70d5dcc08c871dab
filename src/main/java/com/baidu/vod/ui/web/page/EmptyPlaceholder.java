/*
 * An empty package-private class with no fields or methods.
 */
package com.baidu.vod.ui.web.page;

class EmptyPlaceholder {
}
