/*
 * Runs a content-provider query on a background thread and wraps the cursor as an ObjectCursor<T>,
 * which builds objects through the given ICursorCreator. It follows the AsyncTaskLoader lifecycle.
 * onStartLoading redelivers the cached cursor and forces a load when content changed or nothing is
 * cached. loadInBackground queries and registers the observer so later data changes trigger a
 * reload. deliverResult swaps in the new cursor and closes the old one, and reset or cancel closes
 * cursors that will not be used. The two-argument constructor leaves the query fields null, so
 * setUri and the other setters must be called before the first load.
 */
package com.baidu.vod.provider;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

public class ObjectCursorLoader<T> extends AsyncTaskLoader<ObjectCursor<T>>
{
  /**
   * Loader's built-in observer: a change reported by the registered cursor calls onContentChanged
   * and so starts a new load.
   */
  final ForceLoadContentObserver observer = new ForceLoadContentObserver();
  /**
   * Most recently delivered result, owned by this loader; it is closed when replaced or when the
   * loader resets.
   */
  ObjectCursor<T> cursor;
  private final ICursorCreator<T> cursorCreator;
  String[] projection;
  String selection;
  String[] selectionArgs;
  String sortOrder;
  Uri uri;

  public ObjectCursorLoader(Context context, Uri uri,
      String[] projection, String selection,
      String[] selectionArgs, String sortOrder,
      ICursorCreator<T> cursorCreator) {
    super(context);
    this.uri = uri;
    this.projection = projection;
    this.selection = selection;
    this.selectionArgs = selectionArgs;
    this.sortOrder = sortOrder;
    this.cursorCreator = cursorCreator;
  }

  public ObjectCursorLoader(Context context,
      ICursorCreator<T> cursorCreator) {
    super(context);
    this.cursorCreator = cursorCreator;
  }

  /**
   * Registers the loader's own observer field on the cursor.
   */
  void registerObserver(Cursor paramCursor,
      ContentObserver paramIContentObserver) {
    paramCursor
        .registerContentObserver(this.observer);
  }

  @Override
  public void deliverResult(
      ObjectCursor<T> paramObjectCursor) {
    // After a reset no one will receive this result, so it is closed at once instead of cached.
    if (isReset()) {
      if (paramObjectCursor != null) {
        paramObjectCursor.close();
      }
    } else {
      // The old cursor is kept until the new one has been delivered, so a client never holds a
      // cursor closed under it.
      Cursor localCursor = this.cursor;
      this.cursor = paramObjectCursor;
      if (isStarted()) {
        super.deliverResult(paramObjectCursor);
      }
      // The identity check stops onStartLoading, which redelivers the same cached cursor, from
      // closing the cursor it just handed out.
      if ((localCursor != null)
          && (localCursor != paramObjectCursor)
          && (!localCursor.isClosed())) {
        localCursor.close();
      }
    }
  }

  @Override
  public void dump(String paramString,
      FileDescriptor paramFileDescriptor,
      PrintWriter paramPrintWriter,
      String[] paramArrayOfString) {
    // Adds the query parameters to the standard loader dump, each line prefixed with the given
    // indent.
    super.dump(paramString, paramFileDescriptor,
        paramPrintWriter, paramArrayOfString);
    paramPrintWriter.print(paramString);
    paramPrintWriter.print("mUri=");
    paramPrintWriter.println(this.uri);
    paramPrintWriter.print(paramString);
    paramPrintWriter.print("mProjection=");
    paramPrintWriter.println(Arrays
        .toString(this.projection));
    paramPrintWriter.print(paramString);
    paramPrintWriter.print("mSelection=");
    paramPrintWriter.println(this.selection);
    paramPrintWriter.print(paramString);
    paramPrintWriter.print("mSelectionArgs=");
    paramPrintWriter.println(Arrays
        .toString(this.selectionArgs));
    paramPrintWriter.print(paramString);
    paramPrintWriter.print("mSortOrder=");
    paramPrintWriter.println(this.sortOrder);
    paramPrintWriter.print(paramString);
    paramPrintWriter.print("mCursor=");
    paramPrintWriter.println(this.cursor);
    paramPrintWriter.print(paramString);
    paramPrintWriter.print("mContentChanged=");

  }

  public String[] getProjection() {
    return this.projection;
  }

  public String getSelection() {
    return this.selection;
  }

  public String[] getSelectionArgs() {
    return this.selectionArgs;
  }

  public String getSortOrder() {
    return this.sortOrder;
  }

  public Uri getUri() {
    return this.uri;
  }

  @Override
  public ObjectCursor<T> loadInBackground() {
    // Runs on the loader's worker thread; the provider may return null, which is passed on as a
    // null result.
    Cursor localCursor = getContext()
        .getContentResolver().query(this.uri,
            this.projection, this.selection,
            this.selectionArgs, this.sortOrder);
    if (localCursor == null)
      return null;
    // Force the cursor window to fill before handing it over
    localCursor.getCount();
    // Registered before wrapping so that any change after the query marks the content as changed
    // and reloads.
    registerObserver(localCursor, this.observer);
    return new ObjectCursor<T>(localCursor, cursorCreator);
  }

  @Override
  public void onCanceled(ObjectCursor<T> paramObjectCursor) {
    if ((paramObjectCursor != null)
        && (!paramObjectCursor.isClosed()))
      paramObjectCursor.close();
  }

  @Override
  protected void onReset() {
    super.onReset();
    // Cancels any load in flight before the cached cursor is closed and dropped.
    onStopLoading();
    if ((this.cursor != null) && (!this.cursor.isClosed()))
      this.cursor.close();
    this.cursor = null;
  }

  @Override
  protected void onStartLoading() {
    if (this.cursor != null)
      deliverResult(this.cursor);
    // takeContentChanged also clears the flag. For example, with a cached cursor and no change,
    // the cursor is only redelivered; after a change it is redelivered and a fresh query starts.
    if ((takeContentChanged()) || (this.cursor == null))
      forceLoad();
  }

  @Override
  protected void onStopLoading() {
    cancelLoad();
  }

  /**
   * The setters only change the fields; the new values apply on the next load.
   */
  public void setProjection(String[] paramArrayOfString) {
    this.projection = paramArrayOfString;
  }

  public void setSelection(String paramString) {
    this.selection = paramString;
  }

  public void setSelectionArgs(String[] paramArrayOfString) {
    this.selectionArgs = paramArrayOfString;
  }

  public void setSortOrder(String paramString) {
    this.sortOrder = paramString;
  }

  public void setUri(Uri paramUri) {
    this.uri = paramUri;
  }
}
