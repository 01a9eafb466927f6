/*
 * Wraps the single navigation action R.id.action_asistenciaFragment_to_pif_planes_Fragment in a
 * NavDirections. ActionOnlyNavDirections carries only that id and no arguments, and the class
 * itself cannot be instantiated.
 */
package net.quarerio.pif.presentation.ui.asistencia.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import net.quarerio.pif.R;

public class AsistenciaFragmentDirections {
  private AsistenciaFragmentDirections() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavDirections actionAsistenciaFragmentToPifPlanesFragment() {
    return new ActionOnlyNavDirections(R.id.action_asistenciaFragment_to_pif_planes_Fragment);
  }
}
