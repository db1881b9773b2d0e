/*
 * Downloads the buildings for a cp through the store's API client and converts each network entity
 * and its zones into BuildingModel and BuildingZoneModel objects. It then replaces the stored
 * buildings with the new list. With scoped set, only rows stored for that cp are removed and a
 * BuildingDownloadRecord keeps the download time. Otherwise both tables are emptied and the time
 * goes into the last_buildings_download preference. The subscriber gets the list followed by
 * completion, or a single onError.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;
import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Observable that downloads the buildings from the network.
 *
 */
public class BuildingsDownloader implements Observable.OnSubscribe<List<BuildingModel>> {

	/**
	 * Location Cp
	 */
	public final String cp;

	/**
	 * Scoped flag
	 */
	public final boolean scoped;

	/**
	 * The external network store
	 */
	public final BuildingsNetworkStore store;

	/**
	 * Class constructor
	 *
	 * @param store Store containing the network external source
	 * @param cp Location Cp
	 * @param scoped Scoped flag
	 */
	public BuildingsDownloader(BuildingsNetworkStore store, String cp, boolean scoped) {
		super();

		this.store = store;
		this.cp = cp;
		this.scoped = scoped;
	}

	@Override
	public void call(Subscriber<? super List<BuildingModel>> subscriber) {
		Logger.debug("SLD-GglLocNet", "Getting network buildings");
		Logger.verbose("SLD", "Getting network buildings");

		// ret stays null only when the API returns null, the one case that skips all database work
		// and ends in onError below.
		List<BuildingModel> ret = null;

		List<BuildingNetEntity> buildings;
		try {
			// A LocationException returns before any stored row is touched, so the previous
			// buildings stay in the database.
			buildings = store.apiClient.getBuildings(cp);
		} catch (LocationException e) {
			Log.e("SLD", Logger.formatMessage("Error getting buildings: "), e);
			Logger.log(Logger.LogLevel.LogPriority.E, "SLD", "Error getting buildings: ", e);

			Logger.log(Logger.LogLevel.LogPriority.D, "SLD-GglLocNet", "Error getting buildings: ", e);

			subscriber.onError(e);

			return;
		}

		if (buildings != null) {
			ret = new ArrayList<>(buildings.size());

			for (BuildingNetEntity building : buildings) {
				BuildingModel model;
				// A null entry is kept as a null element, so ret has the same size and order as
				// the network list.
				if (building == null) {
					model = null;
				} else {
					model = new BuildingModel();
					model.id = building.id;
					model.centerId = building.centerId;
					model.mainBuildingId = building.mainBuildingId;
					model.type = building.type;
					model.name = building.name;
					model.calibrated = building.calibrated;
					model.latitude = building.latitude;
					model.longitude = building.longitude;
					model.radius = building.radius;
					model.cp = building.cp;

					// Each zone takes buildingId from its parent model, the key the scoped delete
					// below uses to find a building's zones.
					ArrayList<BuildingZoneModel> zones = new ArrayList<>(building.zones.size());
					for (BuildingZoneNetEntity zone : building.zones) {
						BuildingZoneModel zoneModel = new BuildingZoneModel();
						zoneModel.id = zone.id;
						zoneModel.code = zone.code;
						zoneModel.name = zone.name;
						zoneModel.type = zone.type;
						zoneModel.floor = zone.floor;
						zoneModel.buildingId = model.id;
						zones.add(zoneModel);
					}
					model.zones = zones;
				}
				ret.add(model);
			}
		}

		if (ret != null) {
			Logger.verbose("SLD", "Deleting old buildings...");
			Logger.debug("SLD-GglLocNet", "Deleting old buildings...");

			// Each stored building for this cp has its zones deleted before its own row; buildings
			// of other cps are left in place.
			if (scoped) {
				List<BuildingModel> results = SQLite.select()
								.from(BuildingModel.class)
								.where(BuildingModelProperties.cpProperty.eq(cp))
								.queryList();

				for (BuildingModel result: results) {
					SQLite.delete()
							.from(BuildingZoneModel.class)
							.where(BuildingZoneModelAdapter.buildingIdProperty.eq(result.id))
							.execute();

					SQLite.delete()
							.from(BuildingModel.class)
							.where(BuildingModelProperties.buildingIdProperty.eq(result.id))
							.execute();
				}
			} else {
				SQLite.delete().from(BuildingZoneModel.class).execute();
				SQLite.delete().from(BuildingModel.class).execute();
			}

			Logger.verbose("SLD", "Saving new buildings...");
			Logger.debug("SLD-GglLocNet", "Saving new buildings...");

			// All inserts run in one transaction, after the deletes have finished.
			FlowManager.getDatabase(BuildingMigrations.class)
					.executeTransaction(new BuildingsInsertTransaction(ret));

			if (scoped) {
				BuildingDownloadRecord record = new BuildingDownloadRecord();
				record.cp = cp;
				record.timestamp = System.currentTimeMillis();

				// The lookup matches on cp only; when a row exists, delete() runs on the new
				// record before save() writes it with the current time.
				if (SQLite.select()
						.from(BuildingDownloadRecord.class)
						.where(CpTimestampModelAdapter.CP_PROPERTY.eq(record.cp))
						.querySingle() != null) {
					record.delete();
				}

				record.save();
			} else {
				SharedPreferences.Editor prefs = SalidaPrefs.getPreferences(store.context)
						.edit();
				prefs.putLong("last_buildings_download", System.currentTimeMillis());
				prefs.commit();
			}


			Logger.verbose("SLD", "New buildings saved");
			Logger.debug("SLD-GglLocNet", "New buildings saved");

			subscriber.onNext(ret);
			subscriber.onCompleted();
		} else {
			Logger.verbose("SLD", "Network buildings are null");
			Logger.debug("SLD-GglLocNet", "Network buildings are null");

			// Reached only when the API returned null; nothing was deleted or saved in that case.
			subscriber.onError(new NullPointerException("Net result is null"));
		}
	}
}
