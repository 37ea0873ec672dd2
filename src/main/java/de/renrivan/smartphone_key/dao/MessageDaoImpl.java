/*
 * Stores and reads MessageItem rows in the messages table through Room. The constructor prepares
 * an insert adapter, plus shared statements for deleting all rows and for setting is_read on one
 * message. Each write method wraps its statement in a transaction that commits only if no
 * exception is thrown. Four observe methods return LiveData that reruns its own query on the
 * database's query executor when the invalidation tracker reports a change to messages, so
 * inserting, marking read or clearing refreshes every active list. Two of them aggregate per
 * sender into LatestMessage and UnreadCount values; the other two map full rows back into
 * MessageItem.
 */
package de.renrivan.smartphone_key.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.renrivan.smartphone_key.messages.MessageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDaoImpl implements MessageDao {
  private final RoomDatabase __db;

  // Used by insertMessage; OR ABORT makes a constraint violation throw instead of replacing an
  // existing row.
  private final EntityInsertionAdapter<MessageItem> __insertionAdapterOfMessageItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Kept and reused by markRead, with its single placeholder rebound on each call.
  private final SharedSQLiteStatement __preparedStmtOfMarkRead;

  // Builds the adapters and shared statements once; each SharedSQLiteStatement compiles its SQL
  // only when first acquired.
  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageItem = new EntityInsertionAdapter<MessageItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `messages`(`message_id`,`sender_name`,`body`,`is_read`,`send_date`) VALUES (?,?,?,?,?)";
      }

      // is_read is stored as 1 or 0 because SQLite has no boolean type; the readers turn any
      // nonzero value back into true.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItem value) {
        stmt.bindLong(1, value.getMessageId());
        if (value.getSenderName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderName());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // send_date takes getSendTime; every reader either sorts or aggregates on this column.
        stmt.bindLong(5, value.getSendTime());
      }
    };
    // The update adapter is created but never kept or used.
    new EntityDeletionOrUpdateAdapter<MessageItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `messages` SET `message_id` = ?,`sender_name` = ?,`body` = ?,`is_read` = ?,`send_date` = ? WHERE `message_id` = ?";
      }

      // message_id is bound twice: position 1 sets the column and position 6 fills the WHERE
      // clause, so the row is matched by the id the value currently carries.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItem value) {
        stmt.bindLong(1, value.getMessageId());
        if (value.getSenderName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderName());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getSendTime());
        stmt.bindLong(6, value.getMessageId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages";
        return _query;
      }
    };
    this.__preparedStmtOfMarkRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An id with no matching row changes zero rows and raises no error.
        final String _query = "UPDATE messages SET is_read = 1 WHERE message_id = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<LatestMessage>> observeLatestMessages() {
    // Groups all messages per sender. GROUP_CONCAT joins every body of that sender with commas in
    // no guaranteed order, and MAX picks the newest send_date, whose alias also sorts senders
    // newest first. Example: bodies "hi" at 10 and "ok" at 20 from one sender give one row with
    // conversation "hi,ok" or "ok,hi" and send_date 20.
    final String _sql = "SELECT sender_name , "
        + "   GROUP_CONCAT(body) as conversation , "
        + "   MAX(send_date) as send_date "
        + "  FROM messages GROUP BY sender_name ORDER BY send_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<LatestMessage>>(__db.getQueryExecutor()) {
      // Held strongly here because the tracker keeps only a weak reference to it.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LatestMessage> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("messages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to messages marks this list stale so compute reruns.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
          // conversation exists only as the alias of the GROUP_CONCAT column, so this lookup
          // throws if the alias is renamed in the SQL.
          final int _cursorIndexOfConversation = _cursor.getColumnIndexOrThrow("conversation");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_date");
          // An empty table yields an empty list rather than null.
          final List<LatestMessage> _result = new ArrayList<LatestMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LatestMessage _item;
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            final String _tmpConversation;
            _tmpConversation = _cursor.getString(_cursorIndexOfConversation);
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            // The constructor takes conversation, sender and time in that order, which differs
            // from the column order in the SELECT.
            _item = new LatestMessage(_tmpConversation,_tmpSenderName,_tmpSendTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the kept query object to Room's pool once this LiveData is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<UnreadCount>> observeUnreadCounts() {
    // Only unread rows are counted, so a sender whose messages are all read gets no row at all
    // rather than a count of 0.
    final String _sql = "SELECT count(message_id) as count, sender_name FROM messages WHERE is_read = 0 GROUP BY sender_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<UnreadCount>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UnreadCount> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("messages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
          final List<UnreadCount> _result = new ArrayList<UnreadCount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UnreadCount _item;
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            // Count comes first, then sender name, as the UnreadCount constructor expects.
            _item = new UnreadCount(_tmpCount,_tmpSenderName);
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
  public LiveData<List<MessageItem>> observeUnreadMessages() {
    // Newest unread messages come first, mixed across all senders.
    final String _sql = "SELECT * FROM messages WHERE is_read = 0 ORDER BY send_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MessageItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MessageItem> compute() {
        // Registered once on the first compute, which runs on the query executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("messages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_date");
          final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageItem _item;
            _item = new MessageItem();
            final int _tmpMessageId;
            _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _item.setBody(_tmpBody);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            // Any nonzero stored value reads back as read, not only 1.
            _tmpIsRead = _tmp != 0;
            _item.setRead(_tmpIsRead);
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            _item.setSendTime(_tmpSendTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared query object when this LiveData is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertMessage(final MessageItem message) {
    // A failed insert leaves the transaction unmarked, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageItem.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<MessageItem> messages) {
    __db.beginTransaction();
    try {
      // Runs the interface's default insertAll inside this one transaction, so its writes commit
      // together or, on an exception, are all rolled back.
      MessageDao.DefaultImpls.insertAll(this, messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // Acquired before the transaction and released in finally, so the statement is reusable even
    // if the delete throws; clearing also empties every observed list once the tracker reports the
    // change.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Acquires the shared statement, binds messageId to its single placeholder and executes it
  // inside a transaction. Release happens in finally, after endTransaction, so the next call can
  // reuse the statement even when this one fails.
  @Override
  public void markRead(final int messageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRead.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, messageId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkRead.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MessageItem>> observeMessages(final String senderName) {
    // One sender's messages in chronological order, oldest first.
    final String _sql = "SELECT * FROM messages WHERE sender_name = ? ORDER BY send_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderName);
    }
    return new ComputableLiveData<List<MessageItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MessageItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("messages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reruns the same bound statement on each recompute; the cursor is closed in finally
        // below.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
          final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("sender_name");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
          final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("send_date");
          final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageItem _item;
            _item = new MessageItem();
            final int _tmpMessageId;
            _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _item.setBody(_tmpBody);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp != 0;
            _item.setRead(_tmpIsRead);
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            _item.setSendTime(_tmpSendTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement with its bound sender goes back to Room's pool only when this LiveData is
        // collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
