/*
 * Holds the one required navigation argument, plan, a ProgramaElegible, and converts it to and
 * from an Android Bundle. fromBundle reads and checks the key "plan". toBundle writes it back as a
 * Parcelable or a Serializable, depending on what ProgramaElegible implements. The nested Builder
 * creates or edits instances.
 */
package net.quarerio.pif.presentation.ui.pareja.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible;

public class PifParejaSeleccionadoFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, and "plan" is the only key used. An instance from fromBundle or the
   * Builder always holds a non-null plan here, because every path either stores one or throws.
   */
  private final HashMap arguments = new HashMap();

  private PifParejaSeleccionadoFragmentArgs() {
  }

  private PifParejaSeleccionadoFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  public static PifParejaSeleccionadoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PifParejaSeleccionadoFragmentArgs __result = new PifParejaSeleccionadoFragmentArgs();
    // The class loader is set before reading, so the stored ProgramaElegible object can be
    // restored with this app's classes.
    bundle.setClassLoader(PifParejaSeleccionadoFragmentArgs.class.getClassLoader());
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
      // The argument has no default value, so a bundle without "plan" is rejected instead of
      // yielding args with no plan.
      throw new IllegalArgumentException("Required argument \"plan\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public ProgramaElegible getPlan() {
    return (ProgramaElegible) arguments.get("plan");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("plan")) {
      ProgramaElegible plan = (ProgramaElegible) arguments.get("plan");
      // The Parcelable branch wins when ProgramaElegible implements both interfaces. It also
      // writes a null plan, which keeps the key present.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PifParejaSeleccionadoFragmentArgs that = (PifParejaSeleccionadoFragmentArgs) object;
    if (arguments.containsKey("plan") != that.arguments.containsKey("plan")) {
      return false;
    }
    if (getPlan() != null ? !getPlan().equals(that.getPlan()) : that.getPlan() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1 and folds in the plan's hash with the multiplier 31, so equal args give equal
    // hashes. For example, a plan hash of 5 gives 31 + 5 = 36.
    result = 31 * result + (getPlan() != null ? getPlan().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PifParejaSeleccionadoFragmentArgs{"
        + "plan=" + getPlan()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so later setPlan calls on this builder leave the original args
     * unchanged.
     */
    public Builder(PifParejaSeleccionadoFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ProgramaElegible plan) {
      if (plan == null) {
        throw new IllegalArgumentException("Argument \"plan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("plan", plan);
    }

    @NonNull
    public PifParejaSeleccionadoFragmentArgs build() {
      // The constructor copies the builder's map, so reusing the builder after build() does not
      // alter the returned args.
      PifParejaSeleccionadoFragmentArgs result = new PifParejaSeleccionadoFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPlan(@NonNull ProgramaElegible plan) {
      if (plan == null) {
        throw new IllegalArgumentException("Argument \"plan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("plan", plan);
      return this;
    }

    @NonNull
    public ProgramaElegible getPlan() {
      return (ProgramaElegible) arguments.get("plan");
    }
  }
}
