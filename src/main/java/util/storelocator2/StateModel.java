/*
 * Converts store-locator State records into simple id and name models, ordered alphabetically by
 * state name.
 */
package util.storelocator2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.storelocator.State;

public class StateModel {

	private String id;
	private String name;

	public static List<StateModel> fromStates (List<State> states) {
		List<StateModel> stateModels = new ArrayList<>();
		// Sorts the caller's list in place before mapping, so the input order changes too; a null
		// state name throws during the sort.
		Collections.sort(states, new Comparator<State>() {
			@Override
			public int compare (State o1, State o2) {
				return o1.getStateName().compareTo(o2.getStateName());
			}
		});
		for (State state : states) {
			stateModels.add(fromState(state));
		}
		return stateModels;
	}

	/**
	 * Copies only the id and the name of the state.
	 */
	private static StateModel fromState (State currentDetail) {
		StateModel stateModel = new StateModel();
		stateModel.setId(currentDetail.getStateId());
		stateModel.setName(currentDetail.getStateName());
		return stateModel;
	}

	public String getId () {
		return id;
	}

	public String getName () {
		return name;
	}

	public void setId (String id) {
		this.id = id;
	}

	public void setName (String name) {
		this.name = name;
	}
}
