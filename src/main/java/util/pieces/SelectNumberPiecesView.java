/*
 * Marker view contract for the piece-count step, adding nothing to BaseView2.
 */
package util.pieces;

import util.base2.BaseView2;

public interface SelectNumberPiecesView extends BaseView2 {

}
