package mx.com.mitedor.atgadapterclient.dto.services;

import java.util.List;

public class Targeter {

    private List<Card> servicios;

    public List<Card> getServicios() {
        return servicios;
    }
}
