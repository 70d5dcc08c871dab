/*
 * Converts the cursor's current row into an object of type T.
 */
package com.baidu.vod.provider;

import android.database.Cursor;

public abstract interface ICursorCreator<T>
{
  public abstract T createFormCursor(Cursor paramCursor);
}
