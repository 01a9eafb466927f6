/*
 * Holds the three required navigation arguments for PifContratacionFragment in one map keyed by
 * argument name: a ListBeneficiario, a ProgramaElegible stored under "plan", and an InfoTarjeta.
 * fromBundle reads and validates all three from an incoming Bundle, and toBundle writes them back
 * under the same keys. The nested Builder assembles an instance in code. equals, hashCode and
 * toString go through the getters, so the getter names and key strings must stay in step.
 */
package net.quarerio.pif.presentation.ui.contratacion.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import net.quarerio.pif.domain.entities.beneficiario.ListBeneficiario;
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta;
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible;

public class PifContratacionFragmentArgs implements NavArgs {
  /**
   * Keys are "listBeneficiario", "plan" and "infotarjeta". The ProgramaElegible value lives under
   * "plan", not under its type name, and every method repeats these exact strings.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Only fromBundle calls this constructor, filling the map as it validates the Bundle.
   */
  private PifContratacionFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PifContratacionFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries into this instance's own map. The value objects are shared, not
    // copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PifContratacionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PifContratacionFragmentArgs __result = new PifContratacionFragmentArgs();
    // Lets the Bundle recreate app classes such as ListBeneficiario when it unparcels them.
    bundle.setClassLoader(PifContratacionFragmentArgs.class.getClassLoader());
    // Arguments are read in the order listBeneficiario, plan, infotarjeta, and the first one that
    // is missing or null throws. A Bundle lacking all three therefore reports listBeneficiario.
    if (bundle.containsKey("listBeneficiario")) {
      // If ListBeneficiario implements neither Parcelable nor Serializable, this throws
      // UnsupportedOperationException instead of reading the value.
      if (Parcelable.class.isAssignableFrom(ListBeneficiario.class) || Serializable.class.isAssignableFrom(ListBeneficiario.class)) {
        ListBeneficiario listBeneficiario = (ListBeneficiario) bundle.get("listBeneficiario");
        if (listBeneficiario == null) {
          throw new IllegalArgumentException("Argument \"listBeneficiario\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("listBeneficiario", listBeneficiario);
      } else {
        throw new UnsupportedOperationException(ListBeneficiario.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"listBeneficiario\" is missing and does not have an android:defaultValue");
    }
    // The Bundle key is "plan" even though the value is a ProgramaElegible, so a sender must use
    // that key.
    if (bundle.containsKey("plan")) {
      if (Parcelable.class.isAssignableFrom(ProgramaElegible.class) || Serializable.class.isAssignableFrom(ProgramaElegible.class)) {
        ProgramaElegible plan = (ProgramaElegible) bundle.get("plan");
        if (plan == null) {
          throw new IllegalArgumentException("Argument \"plan\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("plan", plan);
      } else {
        throw new UnsupportedOperationException(ProgramaElegible.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"plan\" is missing and does not have an android:defaultValue");
    }
    // The key is all lower case, "infotarjeta", unlike the class name InfoTarjeta. Bundle keys are
    // case-sensitive, so "infoTarjeta" would count as missing.
    if (bundle.containsKey("infotarjeta")) {
      if (Parcelable.class.isAssignableFrom(InfoTarjeta.class) || Serializable.class.isAssignableFrom(InfoTarjeta.class)) {
        InfoTarjeta infotarjeta = (InfoTarjeta) bundle.get("infotarjeta");
        if (infotarjeta == null) {
          throw new IllegalArgumentException("Argument \"infotarjeta\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("infotarjeta", infotarjeta);
      } else {
        throw new UnsupportedOperationException(InfoTarjeta.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"infotarjeta\" is missing and does not have an android:defaultValue");
    }
    // Reaching this point means all three keys were present and non-null.
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ListBeneficiario getListBeneficiario() {
    return (ListBeneficiario) arguments.get("listBeneficiario");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ProgramaElegible getPlan() {
    // The getter is named after the argument, not the type, so getPlan returns the
    // ProgramaElegible.
    return (ProgramaElegible) arguments.get("plan");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public InfoTarjeta getInfotarjeta() {
    return (InfoTarjeta) arguments.get("infotarjeta");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PifContratacionFragmentArgs that = (PifContratacionFragmentArgs) object;
    // Key presence is compared before each value, so an instance lacking a key never equals one
    // that has it.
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
    // Null-safe comparison: two null values match, and otherwise InfoTarjeta.equals decides.
    if (getInfotarjeta() != null ? !getInfotarjeta().equals(that.getInfotarjeta()) : that.getInfotarjeta() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Combines the three hash codes with multiplier 31, counting null as 0, which gives 29791 +
    // 961*h1 + 31*h2 + h3. For hash codes 1, 2 and 3: 31+1 = 32, then 32*31+2 = 994, then 994*31+3
    // = 30817.
    int result = 1;
    result = 31 * result + (getListBeneficiario() != null ? getListBeneficiario().hashCode() : 0);
    result = 31 * result + (getPlan() != null ? getPlan().hashCode() : 0);
    result = 31 * result + (getInfotarjeta() != null ? getInfotarjeta().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes only the keys present in the map, under the same names fromBundle reads.
    if (arguments.containsKey("listBeneficiario")) {
      ListBeneficiario listBeneficiario = (ListBeneficiario) arguments.get("listBeneficiario");
      // Parcelable wins over Serializable when a type implements both, and a null value also takes
      // the Parcelable branch.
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
  public String toString() {
    // Reads through the getters, so a key absent from the map prints as null.
    return "PifContratacionFragmentArgs{"
        + "listBeneficiario=" + getListBeneficiario()
        + ", plan=" + getPlan()
        + ", infotarjeta=" + getInfotarjeta()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(PifContratacionFragmentArgs original) {
      // Copies the original's map, so changes made through this builder do not alter the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ListBeneficiario listBeneficiario, @NonNull ProgramaElegible plan,
        @NonNull InfoTarjeta infotarjeta) {
      // Checks run in parameter order, and each value is stored only after it passes its check.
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

    @NonNull
    public PifContratacionFragmentArgs build() {
      // Each call copies the current map, so one builder can produce several independent
      // instances.
      PifContratacionFragmentArgs result = new PifContratacionFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setListBeneficiario(@NonNull ListBeneficiario listBeneficiario) {
      if (listBeneficiario == null) {
        throw new IllegalArgumentException("Argument \"listBeneficiario\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listBeneficiario", listBeneficiario);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setPlan(@NonNull ProgramaElegible plan) {
      if (plan == null) {
        throw new IllegalArgumentException("Argument \"plan\" is marked as non-null but was passed a null value.");
      }
      // Overwrites any earlier plan and returns this builder so setters can be chained.
      this.arguments.put("plan", plan);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setInfotarjeta(@NonNull InfoTarjeta infotarjeta) {
      if (infotarjeta == null) {
        throw new IllegalArgumentException("Argument \"infotarjeta\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("infotarjeta", infotarjeta);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public ListBeneficiario getListBeneficiario() {
      return (ListBeneficiario) arguments.get("listBeneficiario");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public ProgramaElegible getPlan() {
      return (ProgramaElegible) arguments.get("plan");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public InfoTarjeta getInfotarjeta() {
      // Returns whatever the constructor or the latest setInfotarjeta call stored.
      return (InfoTarjeta) arguments.get("infotarjeta");
    }
  }
}
