/*
 * Stores and reads DigitalKey rows in the mobile_keys SQLite table through Room. The constructor
 * builds one insert adapter and one shared delete statement, and the write methods reuse them.
 * Each write runs in its own transaction, which commits only when setTransactionSuccessful is
 * reached, so a thrown exception rolls it back. observeKeys returns LiveData that reruns its query
 * on the database's query executor whenever Room's invalidation tracker reports a change to
 * mobile_keys. getKeyByReservationId is a one-shot read on the calling thread. Both readers map
 * columns by name into DigitalKey setters.
 */
package de.renrivan.smartphone_key.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.renrivan.smartphone_key.messages.DigitalKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyDaoImpl implements KeyDao {
  // Database that every adapter, statement and query here runs against; it also supplies the query
  // executor and invalidation tracker used by observeKeys.
  private final RoomDatabase __db;

  // Reused for every single-row insert; OR ABORT makes a constraint violation throw and undo the
  // statement rather than replace an existing row.
  private final EntityInsertionAdapter<DigitalKey> __insertionAdapterOfDigitalKey;

  // One DELETE statement, acquired and released around each clear call so repeated clears can
  // reuse it instead of recompiling.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the reusable insert adapter and delete statement up front; their SQL is only compiled
  // when first acquired.
  public KeyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDigitalKey = new EntityInsertionAdapter<DigitalKey>(__db) {
      @Override
      public String createQuery() {
        // Column 5, reservation_id, is filled from getReservationId, and the readers map it back
        // through setReservationId. Keep the index order in bind matching this column list.
        return "INSERT OR ABORT INTO `mobile_keys`(`key_id`,`payload`,`special_areas`,`generation_date`,`reservation_id`,`communication_key`,`communication_key_nb`) VALUES (?,?,?,?,?,?,?)";
      }

      // Fills the seven placeholders in the order of the column list above. Missing strings are
      // bound as SQL NULL, while the numeric fields always go through bindLong, so key_id,
      // reservation_id, generation_date and communication_key_nb are never written as NULL from
      // here.
      @Override
      public void bind(SupportSQLiteStatement stmt, DigitalKey value) {
        stmt.bindLong(1, value.getKeyId());
        if (value.getPayload() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPayload());
        }
        if (value.getSpecialAreas() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSpecialAreas());
        }
        // generation_date takes getGenerationTime; observeKeys sorts on this column.
        stmt.bindLong(4, value.getGenerationTime());
        stmt.bindLong(5, value.getReservationId());
        if (value.getCommunicationKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCommunicationKey());
        }
        stmt.bindLong(7, value.getCommunicationKeyNumber());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mobile_keys";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<DigitalKey>> observeKeys() {
    // Rows come back oldest generation_date first, since ORDER BY defaults to ascending.
    final String _sql = "SELECT * FROM mobile_keys ORDER BY generation_date";
    // The zero-argument query is acquired once and kept for this LiveData's whole lifetime; it is
    // released only in finalize, not after each compute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<DigitalKey>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DigitalKey> compute() {
        // The observer is registered lazily on the first compute. It is held in a field because
        // addWeakObserver keeps only a weak reference; without this strong field it could be
        // collected and updates would stop.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("mobile_keys") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the LiveData stale so compute runs again and a fresh list is emitted after
              // any write to mobile_keys.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name on each query; getColumnIndexOrThrow throws if
          // the result lacks one of these columns.
          final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
          final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
          final int _cursorIndexOfSpecialAreas = _cursor.getColumnIndexOrThrow("special_areas");
          final int _cursorIndexOfGenerationTime = _cursor.getColumnIndexOrThrow("generation_date");
          final int _cursorIndexOfReservationId = _cursor.getColumnIndexOrThrow("reservation_id");
          final int _cursorIndexOfCommunicationKey = _cursor.getColumnIndexOrThrow("communication_key");
          final int _cursorIndexOfCommunicationKeyNumber = _cursor.getColumnIndexOrThrow("communication_key_nb");
          // getCount sizes the list up front; an empty table yields an empty list, not null.
          final List<DigitalKey> _result = new ArrayList<DigitalKey>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DigitalKey _item;
            _item = new DigitalKey();
            final int _tmpKeyId;
            _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
            _item.setKeyId(_tmpKeyId);
            final String _tmpPayload;
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            _item.setPayload(_tmpPayload);
            final String _tmpSpecialAreas;
            _tmpSpecialAreas = _cursor.getString(_cursorIndexOfSpecialAreas);
            _item.setSpecialAreas(_tmpSpecialAreas);
            final long _tmpGenerationTime;
            _tmpGenerationTime = _cursor.getLong(_cursorIndexOfGenerationTime);
            _item.setGenerationTime(_tmpGenerationTime);
            final int _tmpReservationId;
            _tmpReservationId = _cursor.getInt(_cursorIndexOfReservationId);
            _item.setReservationId(_tmpReservationId);
            final String _tmpCommunicationKey;
            _tmpCommunicationKey = _cursor.getString(_cursorIndexOfCommunicationKey);
            _item.setCommunicationKey(_tmpCommunicationKey);
            final int _tmpCommunicationKeyNumber;
            _tmpCommunicationKeyNumber = _cursor.getInt(_cursorIndexOfCommunicationKeyNumber);
            _item.setCommunicationKeyNumber(_tmpCommunicationKeyNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a setter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the kept query object to Room's pool once this LiveData is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertKey(final DigitalKey key) {
    // Wrapping even one insert in a transaction means a thrown constraint error skips
    // setTransactionSuccessful, so endTransaction rolls back; endTransaction must stay in finally
    // so the transaction is always closed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDigitalKey.insert(key);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DigitalKey> newKeys) {
    __db.beginTransaction();
    try {
      // The interface's default insertAll runs inside this outer transaction, so any writes it
      // makes commit together, and an exception from it leaves the transaction unmarked so none of
      // them are kept.
      KeyDao.DefaultImpls.insertAll(this, newKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an already empty table it affects zero rows and is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public DigitalKey getKeyByReservationId(final int reservationId) {
    final String _sql = "SELECT * FROM mobile_keys WHERE reservation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the single placeholder; the int id is widened to long for binding.
    _statement.bindLong(_argIndex, reservationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfSpecialAreas = _cursor.getColumnIndexOrThrow("special_areas");
      final int _cursorIndexOfGenerationTime = _cursor.getColumnIndexOrThrow("generation_date");
      final int _cursorIndexOfReservationId = _cursor.getColumnIndexOrThrow("reservation_id");
      final int _cursorIndexOfCommunicationKey = _cursor.getColumnIndexOrThrow("communication_key");
      final int _cursorIndexOfCommunicationKeyNumber = _cursor.getColumnIndexOrThrow("communication_key_nb");
      final DigitalKey _result;
      if(_cursor.moveToFirst()) {
        _result = new DigitalKey();
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        _result.setKeyId(_tmpKeyId);
        final String _tmpPayload;
        _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        _result.setPayload(_tmpPayload);
        final String _tmpSpecialAreas;
        _tmpSpecialAreas = _cursor.getString(_cursorIndexOfSpecialAreas);
        _result.setSpecialAreas(_tmpSpecialAreas);
        final long _tmpGenerationTime;
        _tmpGenerationTime = _cursor.getLong(_cursorIndexOfGenerationTime);
        _result.setGenerationTime(_tmpGenerationTime);
        final int _tmpReservationId;
        _tmpReservationId = _cursor.getInt(_cursorIndexOfReservationId);
        _result.setReservationId(_tmpReservationId);
        final String _tmpCommunicationKey;
        _tmpCommunicationKey = _cursor.getString(_cursorIndexOfCommunicationKey);
        _result.setCommunicationKey(_tmpCommunicationKey);
        final int _tmpCommunicationKeyNumber;
        _tmpCommunicationKeyNumber = _cursor.getInt(_cursorIndexOfCommunicationKeyNumber);
        _result.setCommunicationKeyNumber(_tmpCommunicationKeyNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, this statement is released right after use because nothing
      // else holds it.
      _statement.release();
    }
  }
}
