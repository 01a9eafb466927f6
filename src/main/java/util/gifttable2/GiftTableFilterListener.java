package util.gifttable2;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GrDepartment;

/**
 * Listener utilizado en la celda de filtros de gift table
 */
public interface GiftTableFilterListener {

    /**
     * Se selecciona una opcion de ordenacion
     * @param option posición de la opción seleccionada
     *               1->Mayor a menor precio
     *               2->Menor a mayor precio
     */
    void onSortSelected(int option);

    /**
     * Click sobre el boton de filtro
     */
    void onFilterButtonClick();

    /**
     * Se selecciona un departamento
     * @param department departamento seleccionado
     */
    void onDepartmentSelected(GrDepartment department);

}
