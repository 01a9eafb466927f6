package util.storelocator2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.storelocator.State;
import org.junit.Test;

import com.google.gson.Gson;

/** The store locator lists the states of the locator answer by name. */
public class StateModelTest {

    @Test
    public void statesAreListedByName() {
        List<State> states = new ArrayList<>();
        Gson gson = new Gson();
        for (String s : new String[]{"{stateId:'14',stateName:'JALISCO'}", "{stateId:'9',stateName:'CIUDAD DE MEXICO'}",
                "{stateId:'19',stateName:'NUEVO LEON'}"}) {
            states.add(gson.fromJson(s, State.class));
        }

        List<StateModel> models = StateModel.fromStates(states);

        assertEquals(3, models.size());
        assertEquals("CIUDAD DE MEXICO", models.get(0).getName());
        assertEquals("9", models.get(0).getId());
        assertEquals("NUEVO LEON", models.get(2).getName());
    }
}
