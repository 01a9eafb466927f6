package mx.com.mitedor.atgadapterclient.dto.checkout.shipping;

import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CnCStoresDto extends AtgAdapterDto {

    private List<Store> stores;

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }
}
