package net.quarerio.pif.presentation.ui.contratacion.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/** Arguments of the PDF viewer (visorPdf): file name, URL and title. */
public class ViewPdfFragmentArgs implements NavArgs {
  private final Bundle bundle;

  private ViewPdfFragmentArgs(Bundle bundle) {
    this.bundle = bundle;
  }

  @NonNull
  public static ViewPdfFragmentArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(ViewPdfFragmentArgs.class.getClassLoader());
    for (String key : new String[] {"fileName", "url", "name"}) {
      if (bundle.getString(key) == null) {
        throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
      }
    }
    return new ViewPdfFragmentArgs(bundle);
  }

  @NonNull
  public String getFileName() {
    return bundle.getString("fileName");
  }

  @NonNull
  public String getUrl() {
    return bundle.getString("url");
  }

  @NonNull
  public String getName() {
    return bundle.getString("name");
  }
}
