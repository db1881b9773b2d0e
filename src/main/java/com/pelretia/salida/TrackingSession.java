/*
 * Database model for one tracking session in a building, holding its time bounds, its latest
 * sample time and a lazily loaded sample list. countSamples asks the database each time.
 * loadSamples caches the list on the object and can skip the first sampleOffset samples.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;
import java.util.List;

public final class TrackingSession extends BaseModel {

  public long id;

  public Date startTime;
  public Date endTime;
  public long lastSamplesTimestamp;
  public String sessionKey;
  /**
   * -1 means no offset; loadSamples applies an offset only when this is zero or more.
   */
  public int sampleOffset = -1;

  public BuildingModel building;

  public List<TrackingSample> samples;

  public TrackingSession() {
  }

  /**
   * Copies only id, times and building; lastSamplesTimestamp, sessionKey, sampleOffset and samples
   * keep their defaults on the copy.
   */
  @Override
  public TrackingSession clone() {
    TrackingSession o = new TrackingSession();
    o.id = this.id;
    o.startTime = this.startTime;
    o.endTime = this.endTime;
    o.building = this.building;
    return o;
  }

  public long getBuildingId() {
    // -1 stands for no building.
    return building == null ? -1 : building.id;
  }

  @Override public String toString() {
    return "TrackingSession ["
        + id
        + "]["
        + (building != null ? getBuildingId() : "building null!!")
        + "]["
        + sessionKey
        + "]"
        + " <"
        + startTime
        + ", "
        + endTime
        + "> "
        + (lastSamplesTimestamp != 0 ? "(" + new Date(lastSamplesTimestamp) + ") " : "")
        + (samples != null ? samples.size() : "not loaded")
        + " samples";
  }

  public long countSamples(DatabaseWrapper db) {
    BaseQueriable q = SQLite.selectCountOf(TrackingSampleWifiModelAdapter.ID)
        .from(TrackingSample.class)
        .where(TrackingSampleWifiModelAdapter.TRACKING_SESSION_ID.eq(id));
    // A null db counts through the default database; otherwise the given wrapper runs the count.
    return db == null ? q.count() : q.count(db);
  }

  public List<TrackingSample> loadSamples() {
    // An empty cached list is queried again, so a session without samples hits the database on
    // every call.
    if (samples == null || samples.isEmpty()) {
      Where<TrackingSample> q = SQLite.select()
          .from(TrackingSample.class)
          .where(TrackingSampleWifiModelAdapter.TRACKING_SESSION_ID.eq(id))
          .orderBy(TrackingSampleWifiModelAdapter.DATE, true);

      // SQLite accepts OFFSET only with LIMIT, so the largest int stands in for no limit. Ordering
      // is ascending by date, so with sampleOffset 10 the ten oldest samples are skipped.
      if (sampleOffset >= 0) {
        q.limit(Integer.MAX_VALUE).offset(sampleOffset);
      }
      samples = q.queryList();
    }
    return samples;
  }
}
