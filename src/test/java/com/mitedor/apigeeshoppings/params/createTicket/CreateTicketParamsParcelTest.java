package com.mitedor.apigeeshoppings.params.createTicket;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Service ticket params handed between the request, cancel and edit screens as a Parcelable argument. */
@RunWith(RobolectricTestRunner.class)
public class CreateTicketParamsParcelTest {

    private static CreateTicketParams roundTrip(CreateTicketParams params) {
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CreateTicketParams restored = CreateTicketParams.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return restored;
    }

    @Test
    public void aCancelKeepsItsServiceIdSolutionAndReasonCodeThroughAParcel() {
        // as CancelServicePresenter fills them, plus the reason code set on the pieces step
        CreateTicketParams params = new CreateTicketParams();
        params.setStrIdSS("SS-700001");
        params.setStrEdoSS("Solucionado");
        params.setStrSubEdo("");
        params.setStrMotivoSolucion("Cancelacion");
        params.setStrSubMotivoSolucion("Ya no lo necesito");
        params.setStrSolucion("NO_NEED");
        params.setDetalle2("R01");

        CreateTicketParams restored = roundTrip(params);

        assertEquals(params.toStringCancel(), restored.toStringCancel());
        assertEquals(params.toStringEditService(), restored.toStringEditService());
        assertEquals("R01", restored.getDetalle2());
    }
}
