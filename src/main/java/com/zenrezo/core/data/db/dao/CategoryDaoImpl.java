/*
 * Reads category rows from a Room database as suspend-style queries. Each method prepares a
 * RoomSQLiteQuery, binds its arguments, and hands a Callable to CoroutinesRoom.execute, which
 * resumes the given Continuation with the result. The Callable resolves column indexes by name and
 * turns each row into a CategoryLocal, decoding the commerces JSON through LongListConverter. It
 * closes the cursor and releases the statement in every case. The two commerce queries narrow a
 * broad SQL LIKE match with containsCommerce, so only exact id matches are returned.
 */
package com.zenrezo.core.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.zenrezo.core.data.db.LongListConverter;
import com.zenrezo.core.data.db.entities.catalog.CategoryLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class CategoryDaoImpl implements CategoryDao {
    /**
     * The database every query runs against; each call opens and closes its own cursor on it.
     */
    public final RoomDatabase __db;

    public CategoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;

    }

    /**
     * Exact membership test applied after the LIKE pre-filter: each non-null Long is turned into
     * decimal text and compared with commerceId. A null list gives false and null entries are
     * skipped. A null commerceId never matches, because equals(null) is false. The text must match
     * exactly, so "07" does not match 7.
     */
    private static boolean containsCommerce(List<Long> commerces, String commerceId) {
        if (commerces == null) {
            return false;
        }
        for (Long _commerce : commerces) {
            if (_commerce != null && String.valueOf(_commerce).equals(commerceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns every category whose parent_id is 0, which this DAO treats as the root level. The
     * Continuation receives the list, which is empty when no row matches.
     */
    @Override
    public Object getRootCategories(Continuation<? super List<CategoryLocal>> $completion) {
        // There are no bind arguments because the filter is a literal. acquire hands out a pooled
        // statement that must be released after the query, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE parent_id = 0", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means no transaction is opened around this read.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryLocal>>() {
            @Override
            public List<CategoryLocal> call() throws Exception {
                // false asks DBUtil not to copy the cursor, so rows are read straight from it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are resolved once per query by column name. If a name is missing
                    // from the result, getColumnIndexOrThrow throws and the query fails through
                    // the coroutine.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfCommerces = CursorUtil.getColumnIndexOrThrow(_cursor, "commerces");
                    final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
                    final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
                    // getCount sizes the list up front. Rows are appended in the order SQLite
                    // returns them, which is unspecified without ORDER BY.
                    final List<CategoryLocal> _result = new ArrayList<CategoryLocal>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and the loop ends after the last.
                    while (_cursor.moveToNext()) {
                        final CategoryLocal _item;
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        // The id columns are read as primitive longs with no null check, unlike
                        // the text columns below.
                        final long _tmpRootId = _cursor.getLong(_cursorIndexOfRootId);
                        final long _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        final String _tmpName;
                        // Each text column is checked with isNull first, so SQL NULL becomes Java
                        // null explicitly.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final List<Long> _tmpCommerces;
                        final String _tmp;
                        // The commerces column holds JSON text. NULL is passed on as null, and
                        // Gson's fromJson returns null for a null string, so _tmpCommerces may be
                        // null.
                        if (_cursor.isNull(_cursorIndexOfCommerces)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCommerces);
                        }
                        _tmpCommerces = LongListConverter.parseLongList(_tmp);
                        // Colours are kept exactly as the stored strings; nothing parses them
                        // here.
                        final String _tmpBackgroundColor;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                            _tmpBackgroundColor = null;
                        } else {
                            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                        }
                        final String _tmpFontColor;
                        if (_cursor.isNull(_cursorIndexOfFontColor)) {
                            _tmpFontColor = null;
                        } else {
                            _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
                        }
                        // The eight values are passed positionally, so their order must match
                        // CategoryLocal's constructor parameters.
                        _item = new CategoryLocal(_tmpId,_tmpRootId,_tmpParentId,_tmpName,_tmpImageUrl,_tmpCommerces,_tmpBackgroundColor,_tmpFontColor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs even when mapping throws, so the cursor is closed and the pooled
                    // statement is handed back on both success and failure.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the categories whose parent_id equals any value in parentIds, in one query.
     * Duplicate ids bind twice but each row is still returned once, since IN is a set test. A null
     * list throws NullPointerException at size().
     */
    @Override
    public Object getCategoriesByParentIds(List<Long> parentIds,
            Continuation<? super List<CategoryLocal>> $completion) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM category WHERE parent_id IN (");
        final int _inputSize = parentIds.size();
        // Adds one ? per id, separated by commas, so three ids give "IN (?,?,?)". With an empty
        // list the text becomes "IN ()", which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per placeholder, so the acquired statement holds exactly as many bindings
        // as the SQL expects.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind indexes start at 1, so the loop fills slots 1 to n in list order.
        int _argIndex = 1;
        for (Long _item : parentIds) {
            // A null id binds SQL NULL. parent_id IN (NULL) is never true, so a null entry adds no
            // rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The statement is fully bound before execute, so the Callable only runs it and reads the
        // rows.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryLocal>>() {
            @Override
            public List<CategoryLocal> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up again on each call because each statement produces its
                    // own cursor.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfCommerces = CursorUtil.getColumnIndexOrThrow(_cursor, "commerces");
                    final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
                    final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
                    // The capacity is the number of matched rows, which can exceed
                    // parentIds.size() since one parent may have many children.
                    final List<CategoryLocal> _result = new ArrayList<CategoryLocal>(_cursor.getCount());
                    // Each row maps to a CategoryLocal exactly as in getRootCategories.
                    while (_cursor.moveToNext()) {
                        final CategoryLocal _item_1;
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpRootId = _cursor.getLong(_cursorIndexOfRootId);
                        final long _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final List<Long> _tmpCommerces;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCommerces)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCommerces);
                        }
                        // Decoded per row, so a malformed commerces value fails the whole query
                        // with Gson's exception.
                        _tmpCommerces = LongListConverter.parseLongList(_tmp);
                        final String _tmpBackgroundColor;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                            _tmpBackgroundColor = null;
                        } else {
                            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                        }
                        final String _tmpFontColor;
                        if (_cursor.isNull(_cursorIndexOfFontColor)) {
                            _tmpFontColor = null;
                        } else {
                            _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
                        }
                        _item_1 = new CategoryLocal(_tmpId,_tmpRootId,_tmpParentId,_tmpName,_tmpImageUrl,_tmpCommerces,_tmpBackgroundColor,_tmpFontColor);
                        _result.add(_item_1);
                    }
                    // Empty when no row matches, never null.
                    return _result;
                } finally {
                    // Released inside the Callable, so the statement stays bound until the query
                    // has actually run.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Looks up categories by id with one IN query. Ids with no row are simply absent, and the
     * result order need not follow the order of ids.
     */
    @Override
    public Object getCategoriesByIds(List<Long> ids, Continuation<? super List<CategoryLocal>> $completion) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM category WHERE id IN (");
        final int _inputSize = ids.size();
        // Uses the same placeholder scheme as getCategoriesByParentIds: n ids give n
        // comma-separated ? marks.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound in list order from index 1; a null entry binds NULL and matches nothing.
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryLocal>>() {
            @Override
            public List<CategoryLocal> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes come from this cursor, so they stay correct whatever order the
                    // table's columns were declared in.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfCommerces = CursorUtil.getColumnIndexOrThrow(_cursor, "commerces");
                    final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
                    final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
                    final List<CategoryLocal> _result = new ArrayList<CategoryLocal>(_cursor.getCount());
                    // Each matched row becomes one CategoryLocal; duplicate ids in the input do
                    // not duplicate rows.
                    while (_cursor.moveToNext()) {
                        final CategoryLocal _item_1;
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpRootId = _cursor.getLong(_cursorIndexOfRootId);
                        final long _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final List<Long> _tmpCommerces;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCommerces)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCommerces);
                        }
                        // A NULL commerces cell gives a null list inside the CategoryLocal.
                        _tmpCommerces = LongListConverter.parseLongList(_tmp);
                        final String _tmpBackgroundColor;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                            _tmpBackgroundColor = null;
                        } else {
                            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                        }
                        final String _tmpFontColor;
                        if (_cursor.isNull(_cursorIndexOfFontColor)) {
                            _tmpFontColor = null;
                        } else {
                            _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
                        }
                        _item_1 = new CategoryLocal(_tmpId,_tmpRootId,_tmpParentId,_tmpName,_tmpImageUrl,_tmpCommerces,_tmpBackgroundColor,_tmpFontColor);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // Cleanup matches the other queries: the cursor is closed first, then the
                    // statement goes back to the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the categories whose commerces list contains commerceId, in two steps: SQL does a
     * broad text match, then containsCommerce keeps only exact ids. Example: for "1", a row with
     * commerces [12,31] passes LIKE because "1" occurs in the text. Its ids become "12" and "31",
     * neither of which equals "1", so the row is dropped.
     */
    @Override
    public Object getCategoriesByCommerce(String commerceId,
            Continuation<? super List<CategoryLocal>> $completion) {
        // '%' || ? || '%' wraps the bound id in wildcards, so the match is a substring test on the
        // stored JSON text. A commerceId containing % or _ also acts as a wildcard in this step.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE commerces LIKE '%' || ? || '%'", 1);
        int _argIndex = 1;
        // A null commerceId binds NULL, which makes the LIKE expression NULL, so no row is
        // returned.
        if (commerceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, commerceId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryLocal>>() {
            @Override
            public List<CategoryLocal> call() throws Exception {
                // SQLite evaluates the LIKE filter before any row reaches the loop below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfCommerces = CursorUtil.getColumnIndexOrThrow(_cursor, "commerces");
                    final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
                    final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
                    // Sized from the LIKE result, which can be larger than the final filtered
                    // list.
                    final List<CategoryLocal> _result = new ArrayList<CategoryLocal>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CategoryLocal _item;
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpRootId = _cursor.getLong(_cursorIndexOfRootId);
                        final long _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final List<Long> _tmpCommerces;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCommerces)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCommerces);
                        }
                        // The decoded list is used twice: it is stored in the item and checked by
                        // containsCommerce below.
                        _tmpCommerces = LongListConverter.parseLongList(_tmp);
                        final String _tmpBackgroundColor;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                            _tmpBackgroundColor = null;
                        } else {
                            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                        }
                        final String _tmpFontColor;
                        if (_cursor.isNull(_cursorIndexOfFontColor)) {
                            _tmpFontColor = null;
                        } else {
                            _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
                        }
                        _item = new CategoryLocal(_tmpId,_tmpRootId,_tmpParentId,_tmpName,_tmpImageUrl,_tmpCommerces,_tmpBackgroundColor,_tmpFontColor);
                        // Filtering happens after the item is built, so rows that fail the exact
                        // test are still parsed. A row whose commerces list is null is dropped
                        // here.
                        if (containsCommerce(_tmpCommerces, commerceId)) {
                            _result.add(_item);
                        }
                    }
                    // Only rows that pass both the LIKE match and the exact test are returned.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Uses the same two-step commerce match as getCategoriesByCommerce, limited in SQL to root
     * rows with parent_id = 0.
     */
    @Override
    public Object getRootCategoriesByCommerce(String commerceId,
            Continuation<? super List<CategoryLocal>> $completion) {
        // The only bound argument is the commerce id. The root condition is a literal, so the
        // argument count stays 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE commerces LIKE '%' || ? || '%' AND parent_id = 0", 1);
        int _argIndex = 1;
        if (commerceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, commerceId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryLocal>>() {
            @Override
            public List<CategoryLocal> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfCommerces = CursorUtil.getColumnIndexOrThrow(_cursor, "commerces");
                    final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
                    final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
                    // The capacity is the number of root rows that passed LIKE, counted before the
                    // exact test.
                    final List<CategoryLocal> _result = new ArrayList<CategoryLocal>(_cursor.getCount());
                    // Every row here already has parent_id 0, from the SQL condition.
                    while (_cursor.moveToNext()) {
                        final CategoryLocal _item;
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpRootId = _cursor.getLong(_cursorIndexOfRootId);
                        final long _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final List<Long> _tmpCommerces;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCommerces)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCommerces);
                        }
                        // containsCommerce below checks this decoded list, not the raw JSON text.
                        _tmpCommerces = LongListConverter.parseLongList(_tmp);
                        final String _tmpBackgroundColor;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                            _tmpBackgroundColor = null;
                        } else {
                            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                        }
                        final String _tmpFontColor;
                        if (_cursor.isNull(_cursorIndexOfFontColor)) {
                            _tmpFontColor = null;
                        } else {
                            _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
                        }
                        _item = new CategoryLocal(_tmpId,_tmpRootId,_tmpParentId,_tmpName,_tmpImageUrl,_tmpCommerces,_tmpBackgroundColor,_tmpFontColor);
                        // The exact check against the decoded ids removes rows where commerceId
                        // appears only inside a longer number.
                        if (containsCommerce(_tmpCommerces, commerceId)) {
                            _result.add(_item);
                        }
                    }
                    // Can be empty even when the SQL matched rows, if none of them passed
                    // containsCommerce.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the category with this id, or null through the Continuation when there is none.
     */
    @Override
    public Object getCategoryById(long categoryId, Continuation<? super CategoryLocal> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE id = ?", 1);
        int _argIndex = 1;
        // The id is a primitive long, so there is no null case to bind.
        _statement.bindLong(_argIndex, categoryId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CategoryLocal>() {
            @Override
            public CategoryLocal call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All eight columns are resolved even though at most the first row is used.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfCommerces = CursorUtil.getColumnIndexOrThrow(_cursor, "commerces");
                    final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
                    final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
                    // Declared final and assigned on both branches, so exactly one value is
                    // returned.
                    final CategoryLocal _result;
                    // Only the first row is read; if several rows shared the id, the rest would be
                    // ignored. An empty cursor gives null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpRootId = _cursor.getLong(_cursorIndexOfRootId);
                        final long _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final List<Long> _tmpCommerces;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCommerces)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCommerces);
                        }
                        // Uses the same commerces decoding as the list queries; a NULL cell yields
                        // a null list.
                        _tmpCommerces = LongListConverter.parseLongList(_tmp);
                        final String _tmpBackgroundColor;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                            _tmpBackgroundColor = null;
                        } else {
                            _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
                        }
                        final String _tmpFontColor;
                        if (_cursor.isNull(_cursorIndexOfFontColor)) {
                            _tmpFontColor = null;
                        } else {
                            _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
                        }
                        _result = new CategoryLocal(_tmpId,_tmpRootId,_tmpParentId,_tmpName,_tmpImageUrl,_tmpCommerces,_tmpBackgroundColor,_tmpFontColor);
                    } else {
                        // When no row matches, the caller receives null rather than an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs on both the found and the not-found paths, before the value is
                    // returned.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
