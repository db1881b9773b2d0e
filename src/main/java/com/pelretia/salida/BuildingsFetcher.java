/*
 * Wraps the repository's building stream for one zip code in an ObservableTask and turns each
 * stored BuildingModel into the app's Building. The enabled flag goes to the repository unchanged.
 */
package com.pelretia.salida;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The buildings of a zip code (stored or downloaded) as the app's Building objects.
 */
public class BuildingsFetcher extends ObservableTask {
    public final BuildingRepository repository;
    public final String zipCode;
    public final boolean enabled;

    public BuildingsFetcher(BuildingRepository repository, String zipCode, boolean enabled) {
        this.repository = repository;
        this.zipCode = zipCode;
        this.enabled = enabled;
    }

    @Override
    public Observable createObservable() {
        // The mapping runs once per emitted list and drops null entries, so a list of three models
        // with one null gives two buildings.
        return repository.getBuildings(zipCode, enabled).map(new Func1<List<BuildingModel>, List<Building>>() {
            @Override
            public List<Building> call(List<BuildingModel> models) {
                List<Building> buildings = new ArrayList<>();
                for (BuildingModel model : models) {
                    if (model != null) {
                        buildings.add(new Building(model));
                    }
                }
                return buildings;
            }
        });
    }
}
