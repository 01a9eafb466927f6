/*
 * A suspending lookup that maps a cp string to a ColoniasResponse.
 */
package net.quarerio.pif.domain.repositories.colonias

import net.quarerio.pif.domain.entities.colonias.ColoniasResponse

interface GetColoniasRepository {
    suspend fun getColonias(
        cp: String
    ): ColoniasResponse
}
