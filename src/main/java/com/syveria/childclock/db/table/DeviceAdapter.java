/*
 * Maps Device objects to the SQLite table `Device` for DBFlow, in the same way as AlarmAdapter:
 * SQL texts, placeholder binding in column order and cursor loading, with id as the autoincrement
 * primary key. It also cascades to alarms. Each save, insert, update and delete override first
 * runs the inherited operation on the device row, then the matching bulk operation of Alarm's
 * adapter on the list from getAlarmList. That list is either the one the caller set or, if none,
 * the alarms stored for the device's mac. tempUnit and alarmList have no column.
 */
package com.syveria.childclock.db.table;

import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class DeviceAdapter extends ModelAdapter<Device> {
  /**
   * Column handles for building queries on Device. There is none for tempUnit or alarmList.
   */
  public static final Property<Integer> idColumn = new Property<Integer>(Device.class, "id");

  public static final Property<String> macColumn = new Property<String>(Device.class, "mac");

  public static final Property<String> nameColumn = new Property<String>(Device.class, "name");

  public static final Property<Boolean> statusColumn = new Property<Boolean>(Device.class, "status");

  public static final Property<Integer> lightColorColumn = new Property<Integer>(Device.class, "lightColor");

  public static final Property<Integer> hourSystemModeColumn = new Property<Integer>(Device.class, "hourSystemMode");

  public static final Property<Integer> volumeColumn = new Property<Integer>(Device.class, "volume");

  public static final Property<Integer> brightnessColumn = new Property<Integer>(Device.class, "brightness");

  public static final Property<Integer> rgbBrightnessColumn = new Property<Integer>(Device.class, "rgbBrightness");

  public static final Property<Integer> voiceOpColumn = new Property<Integer>(Device.class, "voiceOp");

  public static final Property<Boolean> hasVoiceOpColumn = new Property<Boolean>(Device.class, "hasVoiceOp");

  public DeviceAdapter(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final Number getAutoIncrementingId(Device model) {
    return model.id;
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Device model) {
    // The single placeholder of getDeleteStatementQuery's WHERE.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Device model, int start) {
    // Fills start+1 to start+10 in getInsertStatementQuery()'s order; bindToStatement puts mac at 2
    // and hasVoiceOp at 11.
    statement.bindStringOrNull(start + 1, model.mac);
    statement.bindStringOrNull(start + 2, model.name);
    statement.bindLong(start + 3, model.status ? 1L : 0L);
    statement.bindLong(start + 4, model.lightColor);
    statement.bindLong(start + 5, model.hourSystemMode);
    statement.bindLong(start + 6, model.volume);
    statement.bindLong(start + 7, model.brightness);
    statement.bindLong(start + 8, model.rgbBrightness);
    statement.bindLong(start + 9, model.voiceOp);
    statement.bindLong(start + 10, model.hasVoiceOp ? 1L : 0L);
  }

  @Override
  public final void loadFromCursor(FlowCursor wrapper, Device model) {
    // As in AlarmAdapter, missing or NULL int and text columns take the cursor's defaults, 0 and
    // null.
    model.id = wrapper.getIntOrDefault("id");
    model.mac = wrapper.getStringOrDefault("mac");
    model.name = wrapper.getStringOrDefault("name");
    // status and hasVoiceOp load as false when the column is absent from the result or NULL.
    int index_status = wrapper.getColumnIndex("status");
    if(index_status != -1 && !wrapper.isNull(index_status)) {
      model.status = wrapper.getBoolean(index_status);
    } else {
      model.status = false;
    }
    model.lightColor = wrapper.getIntOrDefault("lightColor");
    model.hourSystemMode = wrapper.getIntOrDefault("hourSystemMode");
    model.volume = wrapper.getIntOrDefault("volume");
    model.brightness = wrapper.getIntOrDefault("brightness");
    model.rgbBrightness = wrapper.getIntOrDefault("rgbBrightness");
    model.voiceOp = wrapper.getIntOrDefault("voiceOp");
    int index_hasVoiceOp = wrapper.getColumnIndex("hasVoiceOp");
    if(index_hasVoiceOp != -1 && !wrapper.isNull(index_hasVoiceOp)) {
      model.hasVoiceOp = wrapper.getBoolean(index_hasVoiceOp);
    } else {
      model.hasVoiceOp = false;
    }
    // Loads the alarms eagerly, so each device row read costs one more query on `Alarm`. It must
    // come after the mac assignment, since the query filters on mac.
    model.getAlarmList();
  }

  @Override
  public final void updateAutoIncrement(Device model, Number id) {
    // Stores the database-assigned id after an insert, narrowed to int.
    model.id = id.intValue();
  }

  @Override
  public final boolean exists(Device model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without a query. Otherwise it counts the rows with this id.
    return model.id > 0 && SQLite.selectCountOf().from(Device.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Device model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idColumn.eq(model.id));
    return clause;
  }

  @Override
  public final Class<Device> getModelClass() {
    return Device.class;
  }

  @Override
  public final String getCreationQuery() {
    // Column order matches the compiled insert and the update's SET list.
    return "CREATE TABLE IF NOT EXISTS `Device`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT, `name` TEXT, `status` INTEGER, `lightColor` INTEGER, `hourSystemMode` INTEGER, `volume` INTEGER, `brightness` INTEGER, `rgbBrightness` INTEGER, `voiceOp` INTEGER, `hasVoiceOp` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`Device`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Device`(`id`,`mac`,`name`,`status`,`lightColor`,`hourSystemMode`,`volume`,`brightness`,`rgbBrightness`,`voiceOp`,`hasVoiceOp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Device` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so the database assigns it, unlike getCompiledStatementQuery.
    return "INSERT INTO `Device`(`mac`,`name`,`status`,`lightColor`,`hourSystemMode`,`volume`,`brightness`,`rgbBrightness`,`voiceOp`,`hasVoiceOp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twelve placeholders: the SET list at 1 to 11, then the WHERE id at 12.
    return "UPDATE `Device` SET `id`=?,`mac`=?,`name`=?,`status`=?,`lightColor`=?,`hourSystemMode`=?,`volume`=?,`brightness`=?,`rgbBrightness`=?,`voiceOp`=?,`hasVoiceOp`=? WHERE `id`=?";
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Device model) {
    // model.id is bound at 1 and again at 12, so the row keeps its id.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.mac);
    statement.bindStringOrNull(3, model.name);
    statement.bindLong(4, model.status ? 1L : 0L);
    statement.bindLong(5, model.lightColor);
    statement.bindLong(6, model.hourSystemMode);
    statement.bindLong(7, model.volume);
    statement.bindLong(8, model.brightness);
    statement.bindLong(9, model.rgbBrightness);
    statement.bindLong(10, model.voiceOp);
    statement.bindLong(11, model.hasVoiceOp ? 1L : 0L);
    statement.bindLong(12, model.id);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Device model) {
    // id comes first, then the other ten at 2 to 11, in getCompiledStatementQuery()'s order.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean save(Device model) {
    // The device row is saved first. The returned flag reflects only that row, not the alarm
    // writes.
    boolean successful = super.save(model);
    // If no list was set, this reads the stored alarms by mac and saves them back unchanged.
    // saveAll writes each Alarm as it is, so the alarms' mac fields are not updated from the
    // device.
    if (model.getAlarmList() != null) {
      FlowManager.getModelAdapter(Alarm.class).saveAll(model.getAlarmList());
    }
    // Dropping the cache makes the next getAlarmList read the rows again. A list given through
    // setAlarmList is no longer held after a save.
    model.alarmList = null;
    return successful;
  }

  @Override
  public final boolean save(Device model, DatabaseWrapper wrapper) {
    // Same as save(Device) but with the given wrapper. The list is cleared afterwards here too.
    boolean successful = super.save(model, wrapper);
    if (model.getAlarmList() != null) {
      FlowManager.getModelAdapter(Alarm.class).saveAll(model.getAlarmList(), wrapper);
    }
    model.alarmList = null;
    return successful;
  }

  @Override
  public final long insert(Device model) {
    // In this and the following overrides the alarm list is kept after the call, unlike in the
    // two saves. The second getAlarmList call reuses the list the first call loaded.
    long id = super.insert(model);
    if (model.getAlarmList() != null) {
      FlowManager.getModelAdapter(Alarm.class).insertAll(model.getAlarmList());
    }
    return id;
  }

  @Override
  public final boolean delete(Device model, DatabaseWrapper wrapper) {
    // If the alarm list is not cached, it is read after the device row is gone. This still works
    // because alarms are found by mac in their own table.
    boolean deleted = super.delete(model, wrapper);
    if (model.getAlarmList() != null) {
      FlowManager.getModelAdapter(Alarm.class).deleteAll(model.getAlarmList(), wrapper);
    }
    return deleted;
  }

  @Override
  public final long insert(Device model, DatabaseWrapper wrapper) {
    // The returned id is the device row's. The ids of the inserted alarms are not part of it.
    long id = super.insert(model, wrapper);
    if (model.getAlarmList() != null) {
      FlowManager.getModelAdapter(Alarm.class).insertAll(model.getAlarmList(), wrapper);
    }
    return id;
  }

  @Override
  public final boolean update(Device model, DatabaseWrapper wrapper) {
    // Only the device row's result is returned. Alarm updates go through Alarm's adapter, each by
    // the alarm's own id.
    boolean updated = super.update(model, wrapper);
    if (model.getAlarmList() != null) {
      FlowManager.getModelAdapter(Alarm.class).updateAll(model.getAlarmList(), wrapper);
    }
    return updated;
  }

  @Override
  public final boolean update(Device model) {
    boolean updated = super.update(model);
    if (model.getAlarmList() != null) {
      FlowManager.getModelAdapter(Alarm.class).updateAll(model.getAlarmList());
    }
    return updated;
  }

  @Override
  public final boolean delete(Device model) {
    // The device row goes before its alarms, and a false result does not stop the alarm deletes.
    boolean deleted = super.delete(model);
    if (model.getAlarmList() != null) {
      FlowManager.getModelAdapter(Alarm.class).deleteAll(model.getAlarmList());
    }
    return deleted;
  }

  @Override
  public final Device newInstance() {
    // A blank Device with alarmList null, which loadFromCursor then fills.
    return new Device();
  }

  @Override
  public final ModelLoader<Device> createListModelLoader() {
    return new ListModelLoader<>();
  }
}
