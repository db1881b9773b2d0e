/*
 * Stores the selected building in the machine's building store, then signals the current state. It
 * calls onInLocalNewBuilding when a different building was stored before, and onInLocal otherwise.
 */
package com.pelretia.salida;

public class BuildingSelectionAction extends StateTask {

	public final BuildingModel building;

	public BuildingSelectionAction(LocationStateMachine2 owner, BuildingModel building) {
		super(owner);
		this.building = building;
	}

	@Override public void run2() {
		LocationStateMachine2 con = owner;

		BuildingModel buildingSelection = building;
		BuildingStore buildingStore = con.buildingStore;
		boolean exit = true;

		BuildingModel currentBuilding = buildingStore.getBuilding();
		// A first selection, or one equal to the stored building, counts as the same building.
		// Only an unequal stored building clears exit.
		if (currentBuilding == null) {
			buildingStore.setBuilding(buildingSelection);
		} else if (!currentBuilding.equals(buildingSelection)) {
			buildingStore.setBuilding(buildingSelection);

			//Building changed
			exit = false;
		}

		if (exit) {
			con.state.onInLocal();
		} else {
			con.state.onInLocalNewBuilding();
		}
	}
}
