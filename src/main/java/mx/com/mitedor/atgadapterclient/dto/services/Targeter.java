package mx.com.mitedor.atgadapterclient.dto.services;

import java.util.List;

public class Targeter {

    private List<Servicio> servicios;

    public List<Servicio> getServicios() {
        return servicios;
    }
}
