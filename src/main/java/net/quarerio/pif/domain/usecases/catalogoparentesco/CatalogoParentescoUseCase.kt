/*
 * Wraps GetCatalogoParentescoRepository in the UseCase shape, so the parentesco catalogue fetch
 * runs through execute like the other use cases.
 */
package net.quarerio.pif.domain.usecases.catalogoparentesco

import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.repositories.catalogoparentesco.GetCatalogoParentescoRepository
import net.quarerio.pif.domain.usecases.UseCase

class CatalogoParentescoUseCase(private val getCatalogoParentescoRepository: GetCatalogoParentescoRepository):
    UseCase<CatalogoParentescoResponse>(){
    /**
     * Ignores data entirely, so execute() with a null, empty or filled map makes the same
     * repository call.
     */
    override suspend fun create(data: Map<String, Any>?): CatalogoParentescoResponse {
        return getCatalogoParentescoRepository.getParentesco()
    }
}
