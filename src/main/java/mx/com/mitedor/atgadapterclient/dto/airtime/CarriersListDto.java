package mx.com.mitedor.atgadapterclient.dto.airtime;

import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CarriersListDto extends AtgAdapterDto {

    private List<Carrier> carriers;

    public List<Carrier> getCarriers() {
        return carriers;
    }
}
