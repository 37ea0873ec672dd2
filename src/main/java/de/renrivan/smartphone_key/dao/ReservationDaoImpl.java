/*
 * Stores and reads reservations and ignored reservation ids through a Room database, mapping
 * ReservationItem fields to the thirteen columns of the reservations table and back. Writes go
 * through insertion adapters or a shared delete statement. Each write runs in a transaction that
 * is marked successful only after the statement returns, so a thrown exception rolls it back. The
 * three observe methods return LiveData whose compute step reruns its query on the database's
 * query executor whenever the invalidation tracker reports a change to the watched table.
 * getReservation instead queries once on the calling thread and returns a single item or null.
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

import de.renrivan.smartphone_key.messages.IgnoredReservation;
import de.renrivan.smartphone_key.messages.ReservationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every method works through the one RoomDatabase passed to the constructor, and the adapters and
 * delete statement built there are reused by each call rather than rebuilt.
 */
@SuppressWarnings("unchecked")
public final class ReservationDaoImpl implements ReservationDao {
  /**
   * Supplies the transactions, queries, query executor and invalidation tracker used by every
   * method.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IgnoredReservation> __insertionAdapterOfIgnoredReservation;

  private final EntityInsertionAdapter<ReservationItem> __insertionAdapterOfReservationItem;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * The constructor only stores the database and builds adapters. Their SQL is compiled on first
   * acquire, so no statement touches the database until a method is called.
   */
  public ReservationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIgnoredReservation = new EntityInsertionAdapter<IgnoredReservation>(__db) {
      @Override
      public String createQuery() {
        // An IgnoredReservation's id is stored in the reservation_id column of `ignored` and read
        // back from that same column in observeIgnoredReservations. Both sides must change together.
        return "INSERT OR ABORT INTO `ignored`(`reservation_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoredReservation value) {
        // This is the only column bound, so an ignored row carries nothing but its reservation id.
        stmt.bindLong(1, value.getReservationId());
      }
    };
    this.__insertionAdapterOfReservationItem = new EntityInsertionAdapter<ReservationItem>(__db) {
      @Override
      public String createQuery() {
        // The thirteen columns are listed in the same order as bind indexes 1 to 13 below. Adding
        // or moving a column means renumbering every index that follows it and updating all three
        // readers.
        return "INSERT OR ABORT INTO `reservations`(`reservation_id`,`usercontactPhone`,`usercontactAddress`,`usercontactLatitude`,`usercontactLongitude`,`logoImageUrl`,`site_name`,`room_number`,`first_name`,`last_name`,`bed_number`,`check_in_date`,`check_out_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReservationItem value) {
        // reservation_id, check_in_date and check_out_date are always bound as plain longs and are
        // never NULL from this adapter. Every other column is bound as NULL when its getter
        // returns null.
        stmt.bindLong(1, value.getReservationId());
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        // Latitude and longitude are compared with null, so their getters return boxed doubles. A
        // missing coordinate is stored as NULL rather than as 0.0.
        if (value.getLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getLongitude());
        }
        if (value.getLogoImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogoImageUrl());
        }
        if (value.getSiteName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSiteName());
        }
        if (value.getRoomNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoomNumber());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastName());
        }
        if (value.getBedNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBedNumber());
        }
        stmt.bindLong(12, value.getCheckInDate());
        stmt.bindLong(13, value.getCheckOutDate());
      }
    };
    // Holds one compiled DELETE statement that clear acquires and releases on each call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of reservations and has no WHERE clause. Rows in ignored are left in
        // place.
        final String _query = "DELETE FROM reservations";
        return _query;
      }
    };
  }

  @Override
  public void insertIgnoredReservation(IgnoredReservation ignoredReservation) {
    // With INSERT OR ABORT, a constraint violation throws out of insert. setTransactionSuccessful
    // is then skipped, and endTransaction rolls the transaction back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIgnoredReservation.insert(ignoredReservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertReservation(ReservationItem reservation) {
    // Each single insert gets its own transaction. Calling this once per item commits the items
    // one at a time, unlike insertAll, which wraps its whole run in one transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReservationItem.insert(reservation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<ReservationItem> reservations) {
    __db.beginTransaction();
    try {
      // Runs the interface's default implementation inside this transaction
      ReservationDao.DefaultImpls.insertAll(this, reservations);
      // If the default implementation throws, this line is skipped, and endTransaction rolls back
      // whatever was written through this database during the call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The statement is acquired before the transaction opens and released in the finally block
    // after the transaction ends, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded. Clearing an already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<IgnoredReservation>> observeIgnoredReservations() {
    final String _sql = "SELECT * FROM ignored";
    // The query is acquired once per call, with zero arguments, and shared by every recompute of
    // the returned LiveData. It is released only in finalize, because compute may run again after
    // any later change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<IgnoredReservation>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<IgnoredReservation> compute() {
        // The observer is registered on the first compute rather than at construction, so tracking
        // starts only once the LiveData is first computed. Later computes find it set and reuse
        // it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ignored") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the current list stale and schedules compute again on the query
              // executor. That reruns the same query and posts the fresh list to observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, so a
          // renamed column fails here instead of silently reading the wrong data.
          final int _cursorIndexOfReservationId = _cursor.getColumnIndexOrThrow("reservation_id");
          // The list is sized from the cursor's row count. An empty table yields an empty list,
          // never null.
          final List<IgnoredReservation> _result = new ArrayList<IgnoredReservation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IgnoredReservation _item;
            _item = new IgnoredReservation();
            // Each row becomes a new IgnoredReservation holding only the id, which is read with
            // getInt.
            _item.setReservationId(_cursor.getInt(_cursorIndexOfReservationId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<ReservationItem>> observeReservations() {
    // Sorted by check_in_date ascending. Rows with equal check-in dates come back in no guaranteed
    // order.
    final String _sql = "SELECT * FROM reservations ORDER BY check_in_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ReservationItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ReservationItem> compute() {
        if (_observer == null) {
          // Watches only reservations, so inserting into ignored never recomputes this list.
          _observer = new InvalidationTracker.Observer("reservations") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfReservationId = _cursor.getColumnIndexOrThrow("reservation_id");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("usercontactPhone");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("usercontactAddress");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("usercontactLatitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("usercontactLongitude");
          final int _cursorIndexOfLogoImageUrl = _cursor.getColumnIndexOrThrow("logoImageUrl");
          final int _cursorIndexOfSiteName = _cursor.getColumnIndexOrThrow("site_name");
          final int _cursorIndexOfRoomNumber = _cursor.getColumnIndexOrThrow("room_number");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfBedNumber = _cursor.getColumnIndexOrThrow("bed_number");
          final int _cursorIndexOfCheckInDate = _cursor.getColumnIndexOrThrow("check_in_date");
          final int _cursorIndexOfCheckOutDate = _cursor.getColumnIndexOrThrow("check_out_date");
          final List<ReservationItem> _result = new ArrayList<ReservationItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReservationItem _item;
            _item = new ReservationItem();
            _item.setReservationId(_cursor.getInt(_cursorIndexOfReservationId));
            _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            // getDouble returns 0.0 for a NULL column, so without this check a missing latitude
            // would read back as a real coordinate of 0.0. getString already returns null for
            // NULL, so the string fields need no such test.
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _item.setLatitude(null);
            } else {
              _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
            }
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _item.setLongitude(null);
            } else {
              _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
            }
            _item.setLogoImageUrl(_cursor.getString(_cursorIndexOfLogoImageUrl));
            _item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
            _item.setRoomNumber(_cursor.getString(_cursorIndexOfRoomNumber));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
            _item.setBedNumber(_cursor.getString(_cursorIndexOfBedNumber));
            // getLong would give 0 for a NULL column, but the insertion adapter always binds both
            // dates, so rows it wrote never hold NULL here.
            _item.setCheckInDate(_cursor.getLong(_cursorIndexOfCheckInDate));
            _item.setCheckOutDate(_cursor.getLong(_cursorIndexOfCheckOutDate));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<ReservationItem>> observeNonExpiredReservations(long now) {
    // The cut-off is inclusive: with now 100, rows with check_out_date 100 or later are kept and
    // 99 is dropped. There is no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM reservations WHERE check_out_date >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // now is bound once, when the LiveData is built. Every recompute reuses the same cut-off,
    // and a new cut-off needs a new call.
    _statement.bindLong(_argIndex, now);
    return new ComputableLiveData<List<ReservationItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ReservationItem> compute() {
        if (_observer == null) {
          // The list refreshes only when the reservations table changes. Time passing alone never
          // triggers a recompute, so a row whose check_out_date falls behind the real clock stays
          // listed.
          _observer = new InvalidationTracker.Observer("reservations") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfReservationId = _cursor.getColumnIndexOrThrow("reservation_id");
          final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("usercontactPhone");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("usercontactAddress");
          final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("usercontactLatitude");
          final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("usercontactLongitude");
          final int _cursorIndexOfLogoImageUrl = _cursor.getColumnIndexOrThrow("logoImageUrl");
          final int _cursorIndexOfSiteName = _cursor.getColumnIndexOrThrow("site_name");
          final int _cursorIndexOfRoomNumber = _cursor.getColumnIndexOrThrow("room_number");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfBedNumber = _cursor.getColumnIndexOrThrow("bed_number");
          final int _cursorIndexOfCheckInDate = _cursor.getColumnIndexOrThrow("check_in_date");
          final int _cursorIndexOfCheckOutDate = _cursor.getColumnIndexOrThrow("check_out_date");
          // The row mapping is the same as in observeReservations and getReservation. A column
          // change must be made in all three readers and in the insertion adapter.
          final List<ReservationItem> _result = new ArrayList<ReservationItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReservationItem _item;
            _item = new ReservationItem();
            _item.setReservationId(_cursor.getInt(_cursorIndexOfReservationId));
            _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _item.setLatitude(null);
            } else {
              _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
            }
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _item.setLongitude(null);
            } else {
              _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
            }
            _item.setLogoImageUrl(_cursor.getString(_cursorIndexOfLogoImageUrl));
            _item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
            _item.setRoomNumber(_cursor.getString(_cursorIndexOfRoomNumber));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
            _item.setBedNumber(_cursor.getString(_cursorIndexOfBedNumber));
            _item.setCheckInDate(_cursor.getLong(_cursorIndexOfCheckInDate));
            _item.setCheckOutDate(_cursor.getLong(_cursorIndexOfCheckOutDate));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public ReservationItem getReservation(int reservationId) {
    // Looks up by reservation_id and reads all thirteen columns with the same mapping as the
    // observers.
    final String _sql = "SELECT * FROM reservations WHERE reservation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding and compared against the stored reservation_id.
    _statement.bindLong(_argIndex, reservationId);
    // Runs synchronously on the calling thread. No LiveData or invalidation observer is involved,
    // so the result does not update later.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfReservationId = _cursor.getColumnIndexOrThrow("reservation_id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("usercontactPhone");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("usercontactAddress");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("usercontactLatitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("usercontactLongitude");
      final int _cursorIndexOfLogoImageUrl = _cursor.getColumnIndexOrThrow("logoImageUrl");
      final int _cursorIndexOfSiteName = _cursor.getColumnIndexOrThrow("site_name");
      final int _cursorIndexOfRoomNumber = _cursor.getColumnIndexOrThrow("room_number");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfBedNumber = _cursor.getColumnIndexOrThrow("bed_number");
      final int _cursorIndexOfCheckInDate = _cursor.getColumnIndexOrThrow("check_in_date");
      final int _cursorIndexOfCheckOutDate = _cursor.getColumnIndexOrThrow("check_out_date");
      final ReservationItem _result;
      // Only the first row is read. For an id with no matching row, say 7 when no row has
      // reservation_id 7, moveToFirst returns false and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ReservationItem();
        _result.setReservationId(_cursor.getInt(_cursorIndexOfReservationId));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.setLatitude(null);
        } else {
          _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.setLongitude(null);
        } else {
          _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        }
        _result.setLogoImageUrl(_cursor.getString(_cursorIndexOfLogoImageUrl));
        _result.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
        _result.setRoomNumber(_cursor.getString(_cursorIndexOfRoomNumber));
        _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _result.setBedNumber(_cursor.getString(_cursorIndexOfBedNumber));
        _result.setCheckInDate(_cursor.getLong(_cursorIndexOfCheckInDate));
        _result.setCheckOutDate(_cursor.getLong(_cursorIndexOfCheckOutDate));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the observe methods, this query is used exactly once, so it goes back to the pool
      // right after the cursor closes, even when reading throws.
      _statement.release();
    }
  }
}
