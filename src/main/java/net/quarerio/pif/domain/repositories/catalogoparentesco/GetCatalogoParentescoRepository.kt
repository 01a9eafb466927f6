/*
 * A suspending contract with no inputs that yields a CatalogoParentescoResponse from whatever
 * implementation is bound.
 */
package net.quarerio.pif.domain.repositories.catalogoparentesco

import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse

interface GetCatalogoParentescoRepository {

    suspend fun getParentesco(): CatalogoParentescoResponse
}
