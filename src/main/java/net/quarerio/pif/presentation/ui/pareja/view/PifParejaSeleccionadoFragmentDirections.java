/*
 * Describes the navigation actions that start from this fragment. One action leads to the
 * contratacion destination with three required arguments, and the other leads to the planes
 * destination with none. Each static factory returns a NavDirections object, whose action id and
 * argument Bundle the navigation library reads. The action that carries arguments keeps them in a
 * private map keyed by name and checks each one for null on entry. It turns them into Bundle
 * entries only when getArguments is called.
 */
package net.quarerio.pif.presentation.ui.pareja.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import net.quarerio.pif.R;
import net.quarerio.pif.domain.entities.beneficiario.ListBeneficiario;
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta;
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible;

public class PifParejaSeleccionadoFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private PifParejaSeleccionadoFragmentDirections() {
  }

  @NonNull
  public static ActionPifParejaSeleccionadoFragmentToPifContratacionFragment actionPifParejaSeleccionadoFragmentToPifContratacionFragment(
      @NonNull ListBeneficiario listBeneficiario, @NonNull ProgramaElegible plan,
      @NonNull InfoTarjeta infotarjeta) {
    // All three arguments are required. A null in any of them makes the constructor throw
    // IllegalArgumentException.
    return new ActionPifParejaSeleccionadoFragmentToPifContratacionFragment(listBeneficiario, plan, infotarjeta);
  }

  @NonNull
  public static NavDirections actionPifParejaSeleccionadoFragmentToPifPlanesFragment(
      ) {
    // ActionOnlyNavDirections carries only the action id and an empty argument Bundle, since this
    // action takes no arguments.
    return new ActionOnlyNavDirections(R.id.action_pif_pareja_seleccionado_Fragment_to_pif_planes_Fragment);
  }

  public static class ActionPifParejaSeleccionadoFragmentToPifContratacionFragment implements NavDirections {
    /**
     * Holds listBeneficiario, plan and infotarjeta under these exact strings. The same strings
     * become the Bundle keys, so they must match the argument names the destination reads.
     */
    private final HashMap arguments = new HashMap();

    private ActionPifParejaSeleccionadoFragmentToPifContratacionFragment(
        @NonNull ListBeneficiario listBeneficiario, @NonNull ProgramaElegible plan,
        @NonNull InfoTarjeta infotarjeta) {
      // Each argument is checked and then stored in turn, so a null plan throws after
      // listBeneficiario is already in the map. The half-built object is never returned.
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

    /**
     * Each setter replaces one argument after the same null check as the constructor. It returns
     * this, so calls can be chained before navigating.
     */
    @NonNull
    public ActionPifParejaSeleccionadoFragmentToPifContratacionFragment setListBeneficiario(
        @NonNull ListBeneficiario listBeneficiario) {
      if (listBeneficiario == null) {
        throw new IllegalArgumentException("Argument \"listBeneficiario\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listBeneficiario", listBeneficiario);
      return this;
    }

    @NonNull
    public ActionPifParejaSeleccionadoFragmentToPifContratacionFragment setPlan(
        @NonNull ProgramaElegible plan) {
      if (plan == null) {
        throw new IllegalArgumentException("Argument \"plan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("plan", plan);
      return this;
    }

    @NonNull
    public ActionPifParejaSeleccionadoFragmentToPifContratacionFragment setInfotarjeta(
        @NonNull InfoTarjeta infotarjeta) {
      if (infotarjeta == null) {
        throw new IllegalArgumentException("Argument \"infotarjeta\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("infotarjeta", infotarjeta);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // Each argument is written as a Parcelable if its declared class implements Parcelable,
      // otherwise as a Serializable, otherwise an UnsupportedOperationException is thrown. The
      // choice depends on the class, not the runtime object. For example, if InfoTarjeta
      // implemented only Serializable, a non-null value fails the first test and goes to
      // putSerializable.
      Bundle __result = new Bundle();
      if (arguments.containsKey("listBeneficiario")) {
        ListBeneficiario listBeneficiario = (ListBeneficiario) arguments.get("listBeneficiario");
        // The null case writes a null Parcelable so that the key still exists. It is not reached
        // through the constructor or the setters, since both reject null.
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
    public int getActionId() {
      // A fixed resource id from R that names this action in the navigation graph. equals and
      // hashCode both include it.
      return R.id.action_pif_pareja_seleccionado_Fragment_to_pif_contratacion_Fragment;
    }

    @NonNull
    public ListBeneficiario getListBeneficiario() {
      // The getters cast from the map without any check. The null guards on entry are what keep
      // the @NonNull contract true.
      return (ListBeneficiario) arguments.get("listBeneficiario");
    }

    @NonNull
    public ProgramaElegible getPlan() {
      return (ProgramaElegible) arguments.get("plan");
    }

    @NonNull
    public InfoTarjeta getInfotarjeta() {
      return (InfoTarjeta) arguments.get("infotarjeta");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPifParejaSeleccionadoFragmentToPifContratacionFragment that = (ActionPifParejaSeleccionadoFragmentToPifContratacionFragment) object;
      // Each argument is compared first by whether its key is present, then by equals, with two
      // nulls counting as equal. The action ids are compared last.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds listBeneficiario, plan, infotarjeta and the action id in that order with the
      // multiplier 31, using 0 for a null, and int overflow wraps. For example, hashes 1, 2 and 3
      // with id 4 give 32, then 994, then 30817, and finally 955331.
      int result = 1;
      result = 31 * result + (getListBeneficiario() != null ? getListBeneficiario().hashCode() : 0);
      result = 31 * result + (getPlan() != null ? getPlan().hashCode() : 0);
      result = 31 * result + (getInfotarjeta() != null ? getInfotarjeta().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and all three arguments, each through its own toString.
      return "ActionPifParejaSeleccionadoFragmentToPifContratacionFragment(actionId=" + getActionId() + "){"
          + "listBeneficiario=" + getListBeneficiario()
          + ", plan=" + getPlan()
          + ", infotarjeta=" + getInfotarjeta()
          + "}";
    }
  }
}
