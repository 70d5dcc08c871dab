package com.baidu.vod.provider;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor that turns its current row into a T through an ICursorCreator.
 */
public class ObjectCursor<T> extends CursorWrapper {
    private final ICursorCreator<T> creator;

    public ObjectCursor(Cursor cursor, ICursorCreator<T> creator) {
        super(cursor);
        this.creator = creator;
    }

    /** The model of the current row. */
    public T getModel() {
        return creator.createFormCursor(getWrappedCursor());
    }
}
