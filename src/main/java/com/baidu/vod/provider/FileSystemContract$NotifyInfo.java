/*
 * Declares nothing beyond the _ID and _COUNT names it inherits from BaseColumns.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public class FileSystemContract$NotifyInfo implements BaseColumns {

}
