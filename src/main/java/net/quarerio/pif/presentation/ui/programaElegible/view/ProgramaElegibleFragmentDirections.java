package net.quarerio.pif.presentation.ui.programaElegible.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import net.quarerio.pif.R;
import net.quarerio.pif.domain.entities.asistencias.Asistencia;
import net.quarerio.pif.domain.entities.asistencias.ListAsistencia;
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible;

/** Navigation actions that start from the plans screen (pif_planes_Fragment). */
public class ProgramaElegibleFragmentDirections {
  private ProgramaElegibleFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPifPlanesFragmentToPifParejaSeleccionadoFragment(@NonNull ProgramaElegible plan) {
    Bundle args = new Bundle();
    args.putParcelable("plan", plan);
    return new Action(R.id.action_pif_planes_Fragment_to_pif_pareja_seleccionado_Fragment, args);
  }

  @NonNull
  public static NavDirections actionPifPlanesFragmentToPifSeleccionFragment(@NonNull ProgramaElegible plan) {
    Bundle args = new Bundle();
    args.putParcelable("plan", plan);
    return new Action(R.id.action_pif_planes_Fragment_to_pif_seleccion_Fragment, args);
  }

  @NonNull
  public static NavDirections actionPifPlanesFragmentToAsistenciaFragment(@NonNull Asistencia asistencia,
      @NonNull ListAsistencia listAsistencia) {
    Bundle args = new Bundle();
    args.putParcelable("asistencia", asistencia);
    args.putParcelable("listAsistencia", listAsistencia);
    return new Action(R.id.action_pif_planes_Fragment_to_asistenciaFragment, args);
  }

  /** An action id with its arguments. */
  static final class Action implements NavDirections {
    private final int actionId;
    private final Bundle arguments;

    Action(int actionId, Bundle arguments) {
      this.actionId = actionId;
      this.arguments = arguments;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      return arguments;
    }
  }
}
