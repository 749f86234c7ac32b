/*
 * Maps Alarm objects to the SQLite table `Alarm` for DBFlow: it supplies the SQL texts, binds
 * fields to each statement's placeholders in column order, and fills an Alarm from a cursor row.
 * id is the autoincrement primary key that picks the row for exists, update and delete. The plain
 * insert leaves id out, while the compiled insert sets it. A null alarmTime is written as "00:00"
 * and read back that way, and missing or NULL booleans load as false.
 */
package com.syveria.childclock.db.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.ModelLoader;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class AlarmAdapter extends ModelAdapter<Alarm> {
  /**
   * Column handles for building queries. Device.getAlarmList filters on macColumn and sorts on
   * indexColumn.
   */
  public static final Property<Integer> idColumn = new Property<Integer>(Alarm.class, "id");

  public static final Property<Integer> indexColumn = new Property<Integer>(Alarm.class, "index");

  public static final Property<Integer> typeColumn = new Property<Integer>(Alarm.class, "type");

  public static final Property<String> typeNameColumn = new Property<String>(Alarm.class, "typeName");

  public static final Property<String> macColumn = new Property<String>(Alarm.class, "mac");

  public static final Property<Boolean> statusColumn = new Property<Boolean>(Alarm.class, "status");

  public static final Property<String> alarmTimeColumn = new Property<String>(Alarm.class, "alarmTime");

  public static final Property<Boolean> weekendColumn = new Property<Boolean>(Alarm.class, "weekend");

  public AlarmAdapter(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Number getAutoIncrementingId(Alarm model) {
    // The int id boxed as a Number. It is 0 for an alarm that has not been inserted yet.
    return model.id;
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Alarm model) {
    // Binds only id at 1, the single placeholder of the DELETE in getDeleteStatementQuery().
    statement.bindLong(1, model.id);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Alarm model, int start) {
    // Fills start+1 to start+7 in getInsertStatementQuery()'s order. From bindToStatement, index
    // lands at 2 and weekend at 8, after id at 1.
    statement.bindLong(start + 1, model.index);
    statement.bindLong(start + 2, model.type);
    statement.bindStringOrNull(start + 3, model.typeName);
    statement.bindStringOrNull(start + 4, model.mac);
    statement.bindLong(start + 5, model.status ? 1L : 0L);
    // Keeps the column from getting NULL through this adapter. loadFromCursor applies the same
    // "00:00" default on read.
    if (model.alarmTime != null) {
      statement.bindString(start + 6, model.alarmTime);
    } else {
      statement.bindString(start + 6, "00:00");
    }
    statement.bindLong(start + 7, model.weekend ? 1L : 0L);
  }

  @Override
  public final void loadFromCursor(FlowCursor wrapper, Alarm model) {
    // Missing or NULL integer and text columns fall back to the cursor's defaults, 0 and null.
    model.id = wrapper.getIntOrDefault("id");
    model.index = wrapper.getIntOrDefault("index");
    model.type = wrapper.getIntOrDefault("type");
    model.typeName = wrapper.getStringOrDefault("typeName");
    model.mac = wrapper.getStringOrDefault("mac");
    // getColumnIndex gives -1 when the column is not in the result. So a query that omits status,
    // or a NULL value, leaves status false instead of failing, and a stored 1 reads as true.
    int index_status = wrapper.getColumnIndex("status");
    if(index_status != -1 && !wrapper.isNull(index_status)) {
      model.status = wrapper.getBoolean(index_status);
    } else {
      model.status = false;
    }
    model.alarmTime = wrapper.getStringOrDefault("alarmTime", "00:00");
    int index_weekend = wrapper.getColumnIndex("weekend");
    if(index_weekend != -1 && !wrapper.isNull(index_weekend)) {
      model.weekend = wrapper.getBoolean(index_weekend);
    } else {
      model.weekend = false;
    }
  }

  @Override
  public final void updateAutoIncrement(Alarm model, Number id) {
    // Writes the database-assigned id back after an insert. intValue narrows the long to int.
    model.id = id.intValue();
  }

  @Override
  public final boolean exists(Alarm model, DatabaseWrapper wrapper) {
    // A fresh alarm with id 0 returns false at once, without a query. Otherwise it counts the rows
    // whose id matches.
    return model.id > 0 && SQLite.selectCountOf().from(Alarm.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Alarm model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id alone identifies the row. index and mac play no part.
    clause.and(idColumn.eq(model.id));
    return clause;
  }

  @Override
  public final Class<Alarm> getModelClass() {
    return Alarm.class;
  }

  @Override
  public final String getCreationQuery() {
    // `index` is quoted because INDEX is an SQL keyword. The column order here matches the
    // compiled insert and the update's SET list.
    return "CREATE TABLE IF NOT EXISTS `Alarm`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `index` INTEGER, `type` INTEGER, `typeName` TEXT, `mac` TEXT, `status` INTEGER, `alarmTime` TEXT, `weekend` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`Alarm`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eight placeholders, which bindToStatement fills with id at 1.
    return "INSERT INTO `Alarm`(`id`,`index`,`type`,`typeName`,`mac`,`status`,`alarmTime`,`weekend`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Alarm` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so the database assigns it. getCompiledStatementQuery() includes it.
    return "INSERT INTO `Alarm`(`index`,`type`,`typeName`,`mac`,`status`,`alarmTime`,`weekend`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id is in SET and in WHERE. bindToUpdateStatement binds model.id at both 1 and 9, so an update
    // never moves a row to another id.
    return "UPDATE `Alarm` SET `id`=?,`index`=?,`type`=?,`typeName`=?,`mac`=?,`status`=?,`alarmTime`=?,`weekend`=? WHERE `id`=?";
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Alarm model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.index);
    statement.bindLong(3, model.type);
    statement.bindStringOrNull(4, model.typeName);
    statement.bindStringOrNull(5, model.mac);
    statement.bindLong(6, model.status ? 1L : 0L);
    if (model.alarmTime != null) {
      // Same null default as the insert binding, so an update never stores a NULL alarmTime
      // either.
      statement.bindString(7, model.alarmTime);
    } else {
      statement.bindString(7, "00:00");
    }
    statement.bindLong(8, model.weekend ? 1L : 0L);
    statement.bindLong(9, model.id);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Alarm model) {
    // id comes first, then the other seven at 2 to 8, in getCompiledStatementQuery()'s order.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final Alarm newInstance() {
    // A blank Alarm with the field defaults, such as alarmTime "00:00". loadFromCursor then
    // overwrites them.
    return new Alarm();
  }

  @Override
  public final ModelLoader<Alarm> createListModelLoader() {
    return new ListModelLoader<>();
  }
}
