package util.order3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A repair or installation request walks the same five steps, in order, and each kind of service carries
 * its own key for the ticket.
 */
public class ServiceRequestTest {

    @Test
    public void everyRequestWalksInfoPiecesContactAddressAndCalendar() {
        ServiceRequest defect = ServiceRequest.createDefectReport();
        assertEquals(5, defect.getTotalSteps());
        assertEquals(FormSection.Info, defect.getSteps().get(0).getStepType());
        assertEquals(FormSection.Pieces, defect.getSteps().get(1).getStepType());
        assertEquals(FormSection.Calendar, defect.getSteps().get(4).getStepType());
    }

    @Test
    public void eachServiceHasItsTicketKeyAndCategory() {
        assertEquals("instalacion", ServiceRequest.createInstallRequest().getCode());
        assertEquals("armado", ServiceRequest.createArmedRequest().getCode());
        assertEquals("Conexión/Demostración CS", ServiceRequest.createConnectionRequest().getSubcategory());
        assertEquals("Garantias", ServiceRequest.createDefectReport().getSubcategory());
    }
}
