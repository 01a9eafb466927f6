/*
 * Adds a Targeter object and its name string to AtgAdapterDto's fields, with plain getters and
 * setters and no serialization annotations.
 */
package mx.com.mitedor.atgadapterclient.dto.services;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class ServicesDto extends AtgAdapterDto {
    private Targeter targeter;
    private String targeterName;

    public Targeter getTargeter() {
        return targeter;
    }

    public String getTargeterName() {
        return targeterName;
    }

    public void setTargeter(Targeter targeter) {
        this.targeter = targeter;
    }

    public void setTargeterName(String targeterName) {
        this.targeterName = targeterName;
    }
}
