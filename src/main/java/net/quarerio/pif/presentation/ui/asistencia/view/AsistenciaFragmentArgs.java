/*
 * Holds the fragment's two required navigation arguments, an Asistencia and a ListAsistencia, in
 * one map keyed by argument name. fromBundle reads and checks both values from an incoming Bundle,
 * and toBundle writes them back under the same keys. The nested Builder assembles an instance in
 * code and checks each input for null. equals, hashCode and toString all read through the getters,
 * so they see exactly what the map holds.
 */
package net.quarerio.pif.presentation.ui.asistencia.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import net.quarerio.pif.domain.entities.asistencias.Asistencia;
import net.quarerio.pif.domain.entities.asistencias.ListAsistencia;

public class AsistenciaFragmentArgs implements NavArgs {
  /**
   * Keys are "asistencia" and "listAsistencia", and values are the typed objects. Every method
   * repeats these exact strings, so renaming one key means changing it everywhere.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Only fromBundle uses this constructor, and it fills the map itself.
   */
  private AsistenciaFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AsistenciaFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so later setter calls on that Builder do not change this
    // instance. The value objects are shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AsistenciaFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AsistenciaFragmentArgs __result = new AsistenciaFragmentArgs();
    // Lets the Bundle recreate app classes such as Asistencia when it unparcels values.
    bundle.setClassLoader(AsistenciaFragmentArgs.class.getClassLoader());
    // A missing key throws instead of falling back to a default. asistencia is checked before
    // listAsistencia, so when both are absent the error names asistencia.
    if (bundle.containsKey("asistencia")) {
      // Runtime type check: if Asistencia implements neither Parcelable nor Serializable, reading
      // it throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(Asistencia.class) || Serializable.class.isAssignableFrom(Asistencia.class)) {
        Asistencia asistencia = (Asistencia) bundle.get("asistencia");
        // A key that is present but holds null is rejected too, so a successful result holds two
        // non-null values.
        if (asistencia == null) {
          throw new IllegalArgumentException("Argument \"asistencia\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("asistencia", asistencia);
      } else {
        throw new UnsupportedOperationException(Asistencia.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"asistencia\" is missing and does not have an android:defaultValue");
    }
    // Applies the same presence, type and null checks to listAsistencia.
    if (bundle.containsKey("listAsistencia")) {
      if (Parcelable.class.isAssignableFrom(ListAsistencia.class) || Serializable.class.isAssignableFrom(ListAsistencia.class)) {
        ListAsistencia listAsistencia = (ListAsistencia) bundle.get("listAsistencia");
        if (listAsistencia == null) {
          throw new IllegalArgumentException("Argument \"listAsistencia\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("listAsistencia", listAsistencia);
      } else {
        throw new UnsupportedOperationException(ListAsistencia.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"listAsistencia\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Asistencia getAsistencia() {
    return (Asistencia) arguments.get("asistencia");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ListAsistencia getListAsistencia() {
    return (ListAsistencia) arguments.get("listAsistencia");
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
    AsistenciaFragmentArgs that = (AsistenciaFragmentArgs) object;
    // Key presence is compared before values, so an instance missing a key is not equal to one
    // that holds that key with a null value.
    if (arguments.containsKey("asistencia") != that.arguments.containsKey("asistencia")) {
      return false;
    }
    // Null-safe comparison: two null values count as equal, and otherwise Asistencia.equals
    // decides.
    if (getAsistencia() != null ? !getAsistencia().equals(that.getAsistencia()) : that.getAsistencia() != null) {
      return false;
    }
    if (arguments.containsKey("listAsistencia") != that.arguments.containsKey("listAsistencia")) {
      return false;
    }
    if (getListAsistencia() != null ? !getListAsistencia().equals(that.getListAsistencia()) : that.getListAsistencia() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Combines the two hash codes with multiplier 31, counting null as 0. With hash codes 2 and 3:
    // 31*1+2 = 33, then 33*31+3 = 1026.
    int result = 1;
    result = 31 * result + (getAsistencia() != null ? getAsistencia().hashCode() : 0);
    result = 31 * result + (getListAsistencia() != null ? getListAsistencia().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes only the keys present in the map, under the names fromBundle reads back.
    if (arguments.containsKey("asistencia")) {
      Asistencia asistencia = (Asistencia) arguments.get("asistencia");
      // Parcelable is tried before Serializable, so a type implementing both is stored as a
      // Parcelable. A null value also takes this branch.
      if (Parcelable.class.isAssignableFrom(Asistencia.class) || asistencia == null) {
        __result.putParcelable("asistencia", Parcelable.class.cast(asistencia));
      } else if (Serializable.class.isAssignableFrom(Asistencia.class)) {
        __result.putSerializable("asistencia", Serializable.class.cast(asistencia));
      } else {
        throw new UnsupportedOperationException(Asistencia.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("listAsistencia")) {
      ListAsistencia listAsistencia = (ListAsistencia) arguments.get("listAsistencia");
      if (Parcelable.class.isAssignableFrom(ListAsistencia.class) || listAsistencia == null) {
        __result.putParcelable("listAsistencia", Parcelable.class.cast(listAsistencia));
      } else if (Serializable.class.isAssignableFrom(ListAsistencia.class)) {
        __result.putSerializable("listAsistencia", Serializable.class.cast(listAsistencia));
      } else {
        throw new UnsupportedOperationException(ListAsistencia.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public String toString() {
    return "AsistenciaFragmentArgs{"
        + "asistencia=" + getAsistencia()
        + ", listAsistencia=" + getListAsistencia()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(AsistenciaFragmentArgs original) {
      // Copies the original's map, so edits made through this builder leave the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Asistencia asistencia, @NonNull ListAsistencia listAsistencia) {
      if (asistencia == null) {
        throw new IllegalArgumentException("Argument \"asistencia\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("asistencia", asistencia);
      if (listAsistencia == null) {
        throw new IllegalArgumentException("Argument \"listAsistencia\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listAsistencia", listAsistencia);
    }

    @NonNull
    public AsistenciaFragmentArgs build() {
      // build can be called more than once, and each call copies the current map into a new
      // instance.
      AsistenciaFragmentArgs result = new AsistenciaFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setAsistencia(@NonNull Asistencia asistencia) {
      if (asistencia == null) {
        throw new IllegalArgumentException("Argument \"asistencia\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier value for the key and returns this builder for chaining.
      this.arguments.put("asistencia", asistencia);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setListAsistencia(@NonNull ListAsistencia listAsistencia) {
      if (listAsistencia == null) {
        throw new IllegalArgumentException("Argument \"listAsistencia\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("listAsistencia", listAsistencia);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public Asistencia getAsistencia() {
      return (Asistencia) arguments.get("asistencia");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public ListAsistencia getListAsistencia() {
      return (ListAsistencia) arguments.get("listAsistencia");
    }
  }
}
