/*
 * Holds the navigation arguments of the selected-plan screen, which take exactly one required
 * value: a ProgramaElegible under the key "plan". fromBundle reads and validates it from an
 * incoming Bundle, and toBundle writes it back under the same key. The nested Builder assembles an
 * instance in code before build(). equals and hashCode depend only on the plan, so two instances
 * with equal plans compare equal.
 */
package net.quarerio.pif.presentation.ui.seleccion.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible;

public class PifSeleccionadoFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; only "plan" is ever stored, and every path that stores it rejects null
   * first.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private PifSeleccionadoFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PifSeleccionadoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PifSeleccionadoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PifSeleccionadoFragmentArgs __result = new PifSeleccionadoFragmentArgs();
    // Lets the bundle use this app's class loader when it unmarshals the ProgramaElegible value.
    bundle.setClassLoader(PifSeleccionadoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("plan")) {
      // The check is on the declared class, not on the stored object. If ProgramaElegible is
      // neither Parcelable nor Serializable, reading fails with UnsupportedOperationException even
      // when the key is present.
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
      // A missing key and a null value both throw, so any instance returned by fromBundle carries
      // a non-null plan.
      throw new IllegalArgumentException("Required argument \"plan\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PifSeleccionadoFragmentArgs that = (PifSeleccionadoFragmentArgs) object;
    if (arguments.containsKey("plan") != that.arguments.containsKey("plan")) {
      return false;
    }
    if (getPlan() != null ? !getPlan().equals(that.getPlan()) : that.getPlan() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ProgramaElegible getPlan() {
    return (ProgramaElegible) arguments.get("plan");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a single field the hash is 31 plus the plan's hash, for example 31 + 5 = 36; a missing
    // plan contributes 0.
    result = 31 * result + (getPlan() != null ? getPlan().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("plan")) {
      ProgramaElegible plan = (ProgramaElegible) arguments.get("plan");
      // Parcelable is preferred when the class supports both interfaces; a null value would also
      // take this branch.
      if (Parcelable.class.isAssignableFrom(ProgramaElegible.class) || plan == null) {
        __result.putParcelable("plan", Parcelable.class.cast(plan));
      } else if (Serializable.class.isAssignableFrom(ProgramaElegible.class)) {
        __result.putSerializable("plan", Serializable.class.cast(plan));
      } else {
        throw new UnsupportedOperationException(ProgramaElegible.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public String toString() {
    return "PifSeleccionadoFragmentArgs{"
        + "plan=" + getPlan()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(PifSeleccionadoFragmentArgs original) {
      // Copies the map so changes made through setPlan leave the original arguments untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProgramaElegible plan) {
      if (plan == null) {
        throw new IllegalArgumentException("Argument \"plan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("plan", plan);
    }

    @NonNull
    public PifSeleccionadoFragmentArgs build() {
      PifSeleccionadoFragmentArgs result = new PifSeleccionadoFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProgramaElegible getPlan() {
      return (ProgramaElegible) arguments.get("plan");
    }

    @NonNull
    public Builder setPlan(@NonNull ProgramaElegible plan) {
      if (plan == null) {
        throw new IllegalArgumentException("Argument \"plan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("plan", plan);
      return this;
    }
  }
}
