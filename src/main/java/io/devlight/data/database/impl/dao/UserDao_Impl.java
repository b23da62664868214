/*
 * Stores and reads one user record in the SQLite `user` table through Room, mapping a UserDbModel
 * and its optional PushSettingDbModel to sixteen columns. Writes use an INSERT OR REPLACE adapter
 * or a shared DELETE statement, and each runs inside a database transaction through
 * CoroutinesRoom. Reads select the first row with LIMIT 1 and rebuild the model from fixed cursor
 * positions. getUser and getUserPhone suspend once and release their query when done, while
 * observe returns a Flow that re-runs the query whenever the `user` table changes. The insert
 * binder and the read mappers must agree on column order and on storing an absent push setting as
 * five NULLs.
 */
package io.devlight.data.database.impl.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.devlight.data.database.impl.typeconverter.DateConverter;
import io.devlight.data.database.model.user.PushSettingDbModel;
import io.devlight.data.database.model.user.UserDbModel;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * Database handle shared by every statement and query here; the transactions opened on it
   * bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance serves the insert binder and both read mappers, turning the birth date
   * into a nullable Long timestamp and back.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Binds a UserDbModel to the INSERT OR REPLACE statement, so a row that conflicts with an
   * existing one replaces it instead of raising a constraint error.
   */
  private final EntityInsertionAdapter<UserDbModel> __insertionAdapterOfUserDbModel;

  /**
   * Reusable DELETE statement; acquire and release let one compiled statement be handed out and
   * returned instead of being recompiled on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Builds both statement helpers once per DAO; their SQL comes from createQuery when a statement
   * is needed.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDbModel = new EntityInsertionAdapter<UserDbModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n here is bind index n below, so adding or reordering a column means
        // changing both lists together.
        return "INSERT OR REPLACE INTO `user` (`id`,`name`,`surname`,`patronymic`,`phone`,`email`,`sex`,`data_of_birth`,`city_id`,`region_id`,`tcpp_accepted`,`push_setting_is_enabled`,`push_setting_is_order_accepted_enabled`,`push_setting_is_order_confirmed_enabled`,`push_setting_is_appointment_enabled`,`push_setting_is_feedback_enabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDbModel value) {
        // id is a primitive long and is never bound as NULL; every nullable column below gets an
        // explicit bindNull instead of passing null to the typed binders.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSurname());
        }
        if (value.getPatronymic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPatronymic());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getSex() == null) {
          stmt.bindNull(7);
        } else {
          // sex is an Integer that is unboxed into bindLong only after the null check; without
          // that check unboxing a null would throw NullPointerException.
          stmt.bindLong(7, value.getSex());
        }
        // When the converter yields null, column 8 is stored as SQL NULL.
        final Long _tmp = __dateConverter.toTimestamp(value.getDateOfBirth());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getCityId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCityId());
        }
        if (value.getRegionId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRegionId());
        }
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false.
        final int _tmp_1 = value.isTacAndPpAccepted() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final PushSettingDbModel _tmpPushSetting = value.getPushSetting();
        // A missing push setting is written as NULL in all five push columns; the readers turn
        // five NULLs back into a null setting, so its absence survives the round trip.
        if (_tmpPushSetting != null) {
          final int _tmp_2 = _tmpPushSetting.isEnabled() ? 1 : 0;
          stmt.bindLong(12, _tmp_2);
          final int _tmp_3 = _tmpPushSetting.isOrderAcceptPushEnabled() ? 1 : 0;
          stmt.bindLong(13, _tmp_3);
          final int _tmp_4 = _tmpPushSetting.isOrderConfirmPushEnabled() ? 1 : 0;
          stmt.bindLong(14, _tmp_4);
          final int _tmp_5 = _tmpPushSetting.isAppointmentPushEnabled() ? 1 : 0;
          stmt.bindLong(15, _tmp_5);
          final int _tmp_6 = _tmpPushSetting.isFeedbackPushEnabled() ? 1 : 0;
          stmt.bindLong(16, _tmp_6);
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final UserDbModel user, final Continuation<? super Unit> continuation) {
    // The true flag marks this as a write run in a transaction; the explicit begin,
    // setTransactionSuccessful and end commit only if insert returns normally, and otherwise
    // endTransaction rolls back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserDbModel.insert(user);
          // Must run before endTransaction; without it the insert would be rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The whole list is inserted in one transaction, so on a failure none of its elements are kept;
   * an empty list commits without writing anything.
   */
  @Override
  public Object insert(final List<? extends UserDbModel> list,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserDbModel.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplaceUser(final UserDbModel user,
      final Continuation<? super Unit> continuation) {
    // Runs UserDao's default insertOrReplaceUser inside withTransaction, so every DAO call made
    // from that body joins one transaction and commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserDao.DefaultImpls.insertOrReplaceUser(UserDao_Impl.this, user, __cont), continuation);
  }

  @Override
  public Object deleteUser(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        __db.beginTransaction();
        try {
          // No WHERE clause: every row in `user` is removed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteUser.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getUser(final Continuation<? super UserDbModel> continuation) {
    // Push columns come first at indices 0–4 and user columns at 5–15; the mapper reads by these
    // fixed positions, so reordering the SELECT needs matching index changes. Without ORDER BY,
    // LIMIT 1 picks the first row SQLite returns.
    final String _sql = "SELECT `push_setting_is_enabled`, `push_setting_is_order_accepted_enabled`, `push_setting_is_order_confirmed_enabled`, `push_setting_is_appointment_enabled`, `push_setting_is_feedback_enabled`, `user`.`id` AS `id`, `user`.`name` AS `name`, `user`.`surname` AS `surname`, `user`.`patronymic` AS `patronymic`, `user`.`phone` AS `phone`, `user`.`email` AS `email`, `user`.`sex` AS `sex`, `user`.`data_of_birth` AS `data_of_birth`, `user`.`city_id` AS `city_id`, `user`.`region_id` AS `region_id`, `user`.`tcpp_accepted` AS `tcpp_accepted` FROM user LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserDbModel>() {
      @Override
      public UserDbModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserDbModel _result;
          // An empty table makes moveToFirst return false, and the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(5);
            final String _tmpName;
            if (_cursor.isNull(6)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(6);
            }
            final String _tmpSurname;
            if (_cursor.isNull(7)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(7);
            }
            final String _tmpPatronymic;
            if (_cursor.isNull(8)) {
              _tmpPatronymic = null;
            } else {
              _tmpPatronymic = _cursor.getString(8);
            }
            final String _tmpPhone;
            if (_cursor.isNull(9)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(9);
            }
            final String _tmpEmail;
            if (_cursor.isNull(10)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(10);
            }
            final Integer _tmpSex;
            if (_cursor.isNull(11)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getInt(11);
            }
            final Long _tmpDateOfBirth;
            if (_cursor.isNull(12)) {
              _tmpDateOfBirth = null;
            } else {
              _tmpDateOfBirth = _cursor.getLong(12);
            }
            final Date _tmpDateOfBirth_1;
            // A NULL column passes null to the converter.
            _tmpDateOfBirth_1 = __dateConverter.toDate(_tmpDateOfBirth);
            final Long _tmpCityId;
            if (_cursor.isNull(13)) {
              _tmpCityId = null;
            } else {
              _tmpCityId = _cursor.getLong(13);
            }
            final Long _tmpRegionId;
            if (_cursor.isNull(14)) {
              _tmpRegionId = null;
            } else {
              _tmpRegionId = _cursor.getLong(14);
            }
            final boolean _tmpTacAndPpAccepted;
            final int _tmp;
            // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false.
            _tmp = _cursor.getInt(15);
            _tmpTacAndPpAccepted = _tmp != 0;
            final PushSettingDbModel _tmpPushSetting;
            // A push setting is built only when at least one of the five push columns is non-NULL;
            // five NULLs, as written for a null setting, give null.
            if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4))) {
              final boolean _tmpIsEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(0);
              _tmpIsEnabled = _tmp_1 != 0;
              final boolean _tmpIsOrderAcceptPushEnabled;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(1);
              _tmpIsOrderAcceptPushEnabled = _tmp_2 != 0;
              final boolean _tmpIsOrderConfirmPushEnabled;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(2);
              _tmpIsOrderConfirmPushEnabled = _tmp_3 != 0;
              final boolean _tmpIsAppointmentPushEnabled;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(3);
              _tmpIsAppointmentPushEnabled = _tmp_4 != 0;
              final boolean _tmpIsFeedbackPushEnabled;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(4);
              _tmpIsFeedbackPushEnabled = _tmp_5 != 0;
              // Arguments follow cursor columns 0 to 4 in the SELECT order.
              _tmpPushSetting = new PushSettingDbModel(_tmpIsEnabled,_tmpIsOrderAcceptPushEnabled,_tmpIsOrderConfirmPushEnabled,_tmpIsAppointmentPushEnabled,_tmpIsFeedbackPushEnabled);
            } else {
              _tmpPushSetting = null;
            }
            _result = new UserDbModel(_tmpId,_tmpName,_tmpSurname,_tmpPatronymic,_tmpPhone,_tmpEmail,_tmpSex,_tmpDateOfBirth_1,_tmpCityId,_tmpRegionId,_tmpTacAndPpAccepted,_tmpPushSetting);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor is closed because this query runs only once; the pooled
          // RoomSQLiteQuery can then be reused.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<UserDbModel> observe() {
    final String _sql = "SELECT `push_setting_is_enabled`, `push_setting_is_order_accepted_enabled`, `push_setting_is_order_confirmed_enabled`, `push_setting_is_appointment_enabled`, `push_setting_is_feedback_enabled`, `user`.`id` AS `id`, `user`.`name` AS `name`, `user`.`surname` AS `surname`, `user`.`patronymic` AS `patronymic`, `user`.`phone` AS `phone`, `user`.`email` AS `email`, `user`.`sex` AS `sex`, `user`.`data_of_birth` AS `data_of_birth`, `user`.`city_id` AS `city_id`, `user`.`region_id` AS `region_id`, `user`.`tcpp_accepted` AS `tcpp_accepted` FROM user LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow re-runs this callable each time the `user` table is invalidated, so inserts,
    // replaces and deletes each emit a fresh value, including null once the table is empty.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user"}, new Callable<UserDbModel>() {
      @Override
      public UserDbModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserDbModel _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(5);
            final String _tmpName;
            if (_cursor.isNull(6)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(6);
            }
            final String _tmpSurname;
            if (_cursor.isNull(7)) {
              _tmpSurname = null;
            } else {
              _tmpSurname = _cursor.getString(7);
            }
            final String _tmpPatronymic;
            if (_cursor.isNull(8)) {
              _tmpPatronymic = null;
            } else {
              _tmpPatronymic = _cursor.getString(8);
            }
            final String _tmpPhone;
            if (_cursor.isNull(9)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(9);
            }
            final String _tmpEmail;
            if (_cursor.isNull(10)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(10);
            }
            final Integer _tmpSex;
            if (_cursor.isNull(11)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getInt(11);
            }
            final Long _tmpDateOfBirth;
            if (_cursor.isNull(12)) {
              _tmpDateOfBirth = null;
            } else {
              _tmpDateOfBirth = _cursor.getLong(12);
            }
            final Date _tmpDateOfBirth_1;
            _tmpDateOfBirth_1 = __dateConverter.toDate(_tmpDateOfBirth);
            final Long _tmpCityId;
            if (_cursor.isNull(13)) {
              _tmpCityId = null;
            } else {
              _tmpCityId = _cursor.getLong(13);
            }
            final Long _tmpRegionId;
            if (_cursor.isNull(14)) {
              _tmpRegionId = null;
            } else {
              _tmpRegionId = _cursor.getLong(14);
            }
            final boolean _tmpTacAndPpAccepted;
            final int _tmp;
            _tmp = _cursor.getInt(15);
            _tmpTacAndPpAccepted = _tmp != 0;
            final PushSettingDbModel _tmpPushSetting;
            if (! (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4))) {
              final boolean _tmpIsEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(0);
              _tmpIsEnabled = _tmp_1 != 0;
              final boolean _tmpIsOrderAcceptPushEnabled;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(1);
              _tmpIsOrderAcceptPushEnabled = _tmp_2 != 0;
              final boolean _tmpIsOrderConfirmPushEnabled;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(2);
              _tmpIsOrderConfirmPushEnabled = _tmp_3 != 0;
              final boolean _tmpIsAppointmentPushEnabled;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(3);
              _tmpIsAppointmentPushEnabled = _tmp_4 != 0;
              final boolean _tmpIsFeedbackPushEnabled;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(4);
              _tmpIsFeedbackPushEnabled = _tmp_5 != 0;
              _tmpPushSetting = new PushSettingDbModel(_tmpIsEnabled,_tmpIsOrderAcceptPushEnabled,_tmpIsOrderConfirmPushEnabled,_tmpIsAppointmentPushEnabled,_tmpIsFeedbackPushEnabled);
            } else {
              _tmpPushSetting = null;
            }
            _result = new UserDbModel(_tmpId,_tmpName,_tmpSurname,_tmpPatronymic,_tmpPhone,_tmpEmail,_tmpSex,_tmpDateOfBirth_1,_tmpCityId,_tmpRegionId,_tmpTacAndPpAccepted,_tmpPushSetting);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Unlike getUser, the statement stays acquired here because the Flow runs the callable
          // again after each change; it is released only in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getUserPhone(final Continuation<? super String> continuation) {
    // Reads just the phone of the first row, without building the whole model.
    final String _sql = "SELECT phone FROM user LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            // null comes back both for an empty table and for a NULL phone, so callers cannot tell
            // these two cases apart.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list: this DAO needs no converters supplied from outside, since DateConverter
   * is created directly in its field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
