/*
 * Describes the two navigation actions that leave the plan-selection screen. The planes action
 * carries no arguments and is returned as an ActionOnlyNavDirections wrapping its action id. The
 * contratacion action carries three required values: a ListBeneficiario, a ProgramaElegible and an
 * InfoTarjeta. They are held in a map and turned into a Bundle by getArguments under the keys
 * "listBeneficiario", "plan" and "infotarjeta", and the receiving screen has to read those same
 * keys. Setters replace a value and return the same object for chaining. equals and hashCode cover
 * all three values plus the action id.
 */
package net.quarerio.pif.presentation.ui.seleccion.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import net.quarerio.pif.R;
import net.quarerio.pif.domain.entities.beneficiario.ListBeneficiario;
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta;
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible;

public class PifSeleccionadoFragmentDirections {
  /**
   * The private constructor means the class offers only its static factory methods.
   */
  private PifSeleccionadoFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPifSeleccionFragmentToPifPlanesFragment() {
    // No Bundle is needed, so the library's ActionOnlyNavDirections is enough; the action id alone
    // identifies the move.
    return new ActionOnlyNavDirections(R.id.action_pif_seleccion_Fragment_to_pif_planes_Fragment);
  }

  @NonNull
  public static ActionPifSeleccionFragmentToPifContratacionFragment actionPifSeleccionFragmentToPifContratacionFragment(
      @NonNull ListBeneficiario listBeneficiario, @NonNull ProgramaElegible plan,
      @NonNull InfoTarjeta infotarjeta) {
    // The null checks run in the constructor, so passing a null for any of the three values throws
    // IllegalArgumentException here rather than at navigation time.
    return new ActionPifSeleccionFragmentToPifContratacionFragment(listBeneficiario, plan, infotarjeta);
  }

  public static class ActionPifSeleccionFragmentToPifContratacionFragment implements NavDirections {
    /**
     * Maps each argument name to its value. The constructor fills all three keys and the setters
     * only overwrite them, so every key stays present with a non-null value.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPifSeleccionFragmentToPifContratacionFragment(
        @NonNull ListBeneficiario listBeneficiario, @NonNull ProgramaElegible plan,
        @NonNull InfoTarjeta infotarjeta) {
      // Checks run in parameter order, so when several values are null the message names
      // listBeneficiario first.
      if (listBeneficiario == null) {
        throw new IllegalArgumentException("Argument \"listBeneficiario\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listBeneficiario", listBeneficiario);
      if (plan == null) {
        throw new IllegalArgumentException("Argument \"plan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("plan", plan);
      if (infotarjeta == null) {
        throw new IllegalArgumentException("Argument \"infotarjeta\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("infotarjeta", infotarjeta);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPifSeleccionFragmentToPifContratacionFragment that = (ActionPifSeleccionFragmentToPifContratacionFragment) object;
      // For each argument, presence in the map is compared first and then the values with equals,
      // with two nulls counted as equal.
      if (arguments.containsKey("listBeneficiario") != that.arguments.containsKey("listBeneficiario")) {
        return false;
      }
      if (getListBeneficiario() != null ? !getListBeneficiario().equals(that.getListBeneficiario()) : that.getListBeneficiario() != null) {
        return false;
      }
      if (arguments.containsKey("plan") != that.arguments.containsKey("plan")) {
        return false;
      }
      if (getPlan() != null ? !getPlan().equals(that.getPlan()) : that.getPlan() != null) {
        return false;
      }
      if (arguments.containsKey("infotarjeta") != that.arguments.containsKey("infotarjeta")) {
        return false;
      }
      if (getInfotarjeta() != null ? !getInfotarjeta().equals(that.getInfotarjeta()) : that.getInfotarjeta() != null) {
        return false;
      }
      // getActionId returns a constant, so for two objects of this class this test always passes;
      // it mirrors hashCode, which also includes the id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Each value goes into the Bundle through putParcelable when its declared class implements
      // Parcelable, otherwise through putSerializable when it implements Serializable. A class
      // with neither makes this method throw UnsupportedOperationException.
      Bundle __result = new Bundle();
      if (arguments.containsKey("listBeneficiario")) {
        ListBeneficiario listBeneficiario = (ListBeneficiario) arguments.get("listBeneficiario");
        if (Parcelable.class.isAssignableFrom(ListBeneficiario.class) || listBeneficiario == null) {
          __result.putParcelable("listBeneficiario", Parcelable.class.cast(listBeneficiario));
        } else if (Serializable.class.isAssignableFrom(ListBeneficiario.class)) {
          __result.putSerializable("listBeneficiario", Serializable.class.cast(listBeneficiario));
        } else {
          throw new UnsupportedOperationException(ListBeneficiario.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("plan")) {
        ProgramaElegible plan = (ProgramaElegible) arguments.get("plan");
        if (Parcelable.class.isAssignableFrom(ProgramaElegible.class) || plan == null) {
          __result.putParcelable("plan", Parcelable.class.cast(plan));
        } else if (Serializable.class.isAssignableFrom(ProgramaElegible.class)) {
          __result.putSerializable("plan", Serializable.class.cast(plan));
        } else {
          throw new UnsupportedOperationException(ProgramaElegible.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("infotarjeta")) {
        InfoTarjeta infotarjeta = (InfoTarjeta) arguments.get("infotarjeta");
        if (Parcelable.class.isAssignableFrom(InfoTarjeta.class) || infotarjeta == null) {
          __result.putParcelable("infotarjeta", Parcelable.class.cast(infotarjeta));
        } else if (Serializable.class.isAssignableFrom(InfoTarjeta.class)) {
          __result.putSerializable("infotarjeta", Serializable.class.cast(infotarjeta));
        } else {
          throw new UnsupportedOperationException(InfoTarjeta.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Navigation looks up this id in the navigation graph resource to reach the contratacion
      // destination.
      return R.id.action_pif_seleccion_Fragment_to_pif_contratacion_Fragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public InfoTarjeta getInfotarjeta() {
      // The @NonNull holds because the constructor and the setter both refuse null for this key.
      return (InfoTarjeta) arguments.get("infotarjeta");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ListBeneficiario getListBeneficiario() {
      return (ListBeneficiario) arguments.get("listBeneficiario");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProgramaElegible getPlan() {
      return (ProgramaElegible) arguments.get("plan");
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the three value hashes and the action id with the multiply-by-31 pattern. With
      // hashes 1, 2 and 3 the running value goes 32, 994, 30817, and the result is 955327 plus the
      // action id, wrapping on int overflow.
      result = 31 * result + (getListBeneficiario() != null ? getListBeneficiario().hashCode() : 0);
      result = 31 * result + (getPlan() != null ? getPlan().hashCode() : 0);
      result = 31 * result + (getInfotarjeta() != null ? getInfotarjeta().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @NonNull
    public ActionPifSeleccionFragmentToPifContratacionFragment setInfotarjeta(
        @NonNull InfoTarjeta infotarjeta) {
      // Applies the same null rule as the constructor, so a chained call cannot clear a required
      // value.
      if (infotarjeta == null) {
        throw new IllegalArgumentException("Argument \"infotarjeta\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("infotarjeta", infotarjeta);
      return this;
    }

    @NonNull
    public ActionPifSeleccionFragmentToPifContratacionFragment setListBeneficiario(
        @NonNull ListBeneficiario listBeneficiario) {
      if (listBeneficiario == null) {
        throw new IllegalArgumentException("Argument \"listBeneficiario\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listBeneficiario", listBeneficiario);
      return this;
    }

    @NonNull
    public ActionPifSeleccionFragmentToPifContratacionFragment setPlan(
        @NonNull ProgramaElegible plan) {
      if (plan == null) {
        throw new IllegalArgumentException("Argument \"plan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("plan", plan);
      return this;
    }

    @Override
    public String toString() {
      // Includes the action id and all three values, each rendered by its own toString.
      return "ActionPifSeleccionFragmentToPifContratacionFragment(actionId=" + getActionId() + "){"
          + "listBeneficiario=" + getListBeneficiario()
          + ", plan=" + getPlan()
          + ", infotarjeta=" + getInfotarjeta()
          + "}";
    }
  }
}
