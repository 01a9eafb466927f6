package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

public class WarehouseInfo {
}
