/*
 * Response type that carries one Blp in the field targeter, on top of what AtgAdapterDto holds.
 * The no-argument constructor lets a reflective deserializer build it empty.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.blp;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class BlpDto extends AtgAdapterDto {

    private Blp targeter;

    public BlpDto() {
    }

    public BlpDto(Blp targeter) {
        this.targeter = targeter;
    }

    public Blp getTargeter() {
        return targeter;
    }

    public void setTargeter(Blp targeter) {
        this.targeter = targeter;
    }
}
