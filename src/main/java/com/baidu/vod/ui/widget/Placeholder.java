/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.baidu.vod.ui.widget;

class Placeholder {
}
