/*
 * Wraps a list of MinPiecesObject entries in the field minPieces; the list is stored and returned
 * as is and stays null until it is set.
 */
package mx.com.mitedor.atgadapterclient.dto.common;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class MinPiecesDto extends AtgAdapterDto {
    private List<MinPiecesObject> minPieces;

    public List<MinPiecesObject> getMinPieces() {
        return minPieces;
    }

    public void setMinPieces(List<MinPiecesObject> minPieces) {
        this.minPieces = minPieces;
    }
}
