/*
 * An empty package-private class with no fields or methods.
 */
package com.baidu.vod.ui.manager;

class ManagerPlaceholder {
}
