package net.quarerio.pif.presentation.ui.contratacion.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import net.quarerio.pif.R;

/** Navigation actions that start from the confirmation screen (pif_contratacion_Fragment). */
public class PifContratacionFragmentDirections {
  private PifContratacionFragmentDirections() {
  }

  /** Opens the PDF viewer on url, saved as fileName, under the title name. */
  @NonNull
  public static NavDirections actionPifContratacionFragmentToVisorPdf(@NonNull String fileName,
      @NonNull String url, @NonNull String name) {
    final Bundle args = new Bundle();
    args.putString("fileName", fileName);
    args.putString("url", url);
    args.putString("name", name);
    return new NavDirections() {
      @Override
      public int getActionId() {
        return R.id.action_pif_contratacion_Fragment_to_visorPdf;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return args;
      }
    };
  }
}
