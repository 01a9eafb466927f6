/*
 * Shows AlertDialogs that back presses and outside taps can't cancel, built from a title, a
 * message and one or two button labels. Each text argument may be an Integer string resource id or
 * a String. Anything else, null included, leaves that part out, and a button is added only when
 * its label resolves. A themeStyle of 0 means the default dialog theme, and the simple and alias
 * methods always pass 0. Non-zero themes go through createDialog, which gives the window a
 * transparent background below Lollipop.
 */
package mx.com.mitedor.shoppingapp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    /**
     * A themeStyle of 0 uses the one-argument builder and thus the context's default alert dialog
     * theme.
     */
    private static AlertDialog.Builder createBuilder(Context context, int themeStyle) {
        AlertDialog.Builder builder;
        if (themeStyle != 0) {
            builder = new AlertDialog.Builder(context, themeStyle);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        return builder;
    }

    private static AlertDialog createDialog(AlertDialog.Builder builder) {
        final AlertDialog dialog = builder.create();
        // Applies only below API 21; on newer versions the window keeps the background from its
        // theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Themed dialogs get the pre-Lollipop background change, while themeStyle 0 creates and shows
     * the dialog straight from the builder.
     */
    private static void showDialog(AlertDialog.Builder builder, int themeStyle) {
        if (themeStyle != 0) {
            createDialog(builder).show();
        } else {
            builder.create().show();
        }
    }

    /**
     * Muestra un modal con titulo, mensaje y un unico boton.
     *
     * @param context       Contexto de la aplicacion.
     * @param title         Titulo del modal. Puede ser: Integer, String o null para indicar que no tenga titulo.
     * @param message       Mensaje que desplegara el modal. Puede ser: Integer, String o null para indicar que no tenga mensaje.
     * @param positiveLabel Etiqueta del boton. Puede ser: Integer, String o null para indicar que no tenga etiqueta.
     * @param listener      Listener que se ejecuta cuando se presiona el boton.
     */
    public static void showSimpleAlert(Context context, Object title, Object message, Object positiveLabel, DialogInterface.OnClickListener listener) {
        showAlertWithPositiveButton(context, 0, title, message, positiveLabel, listener);
    }

    public static void showAlertWithPositiveButton(Context context, int themeStyle, Object title, Object message, Object positiveLabel, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context, themeStyle);

        String stringValue = null;
        // An Integer is unboxed and looked up as a string resource. Any other type, such as a
        // CharSequence that is not a String, leaves the title out.
        if (title instanceof Integer) {
            stringValue = context.getString((int) title);
        } else if (title instanceof String) {
            stringValue = (String) title;
        }
        if (stringValue != null) {
            builder.setTitle(stringValue);
        }

        // The else branch resets stringValue. Without it, the title text would be reused as the
        // message when the message is null or of another type.
        if (message instanceof Integer) {
            stringValue = context.getString((int) message);
        } else if (message instanceof String) {
            stringValue = (String) message;
        } else {
            stringValue = null;
        }
        if (stringValue != null) {
            builder.setMessage(stringValue);
        }

        // Cleared again for the same reason, so a label that does not resolve can't pick up the
        // message text.
        if (positiveLabel != null) {
            stringValue = null;
            if (positiveLabel instanceof Integer) {
                stringValue = context.getString((int) positiveLabel);
            } else if (positiveLabel instanceof String) {
                stringValue = (String) positiveLabel;
            }
            if (stringValue != null) {
                // The listener is attached only together with a resolved label; with no label, the
                // listener is dropped.
                builder.setPositiveButton(stringValue, listener);
            }
        }

        // Because back presses and outside taps are ignored, only a button press dismisses the
        // dialog.
        builder.setCancelable(false);
        showDialog(builder, themeStyle);
    }

    public static void showSimpleAlertWithButtons(Context context, Object title, Object message, Object positiveLabel, DialogInterface.OnClickListener positiveListener, Object negativeLabel, DialogInterface.OnClickListener negativeListener) {
        showAlertWithButtons(context, 0, title, message, positiveLabel, positiveListener, negativeLabel, negativeListener);
    }

    /**
     * Follows the same resolution rules as showAlertWithPositiveButton, plus a negative button
     * resolved the same way. Either button may be absent.
     */
    public static void showAlertWithButtons(Context context, int themeStyle, Object title, Object message, Object positiveLabel, DialogInterface.OnClickListener positiveListener, Object negativeLabel, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = createBuilder(context, themeStyle);

        String stringValue = null;
        if (title instanceof Integer) {
            stringValue = context.getString((int) title);
        } else if (title instanceof String) {
            stringValue = (String) title;
        }
        if (stringValue != null) {
            builder.setTitle(stringValue);
        }

        if (message instanceof Integer) {
            stringValue = context.getString((int) message);
        } else if (message instanceof String) {
            stringValue = (String) message;
        } else {
            stringValue = null;
        }
        if (stringValue != null) {
            builder.setMessage(stringValue);
        }

        if (positiveLabel != null) {
            stringValue = null;
            if (positiveLabel instanceof Integer) {
                stringValue = context.getString((int) positiveLabel);
            } else if (positiveLabel instanceof String) {
                stringValue = (String) positiveLabel;
            }
            if (stringValue != null) {
                builder.setPositiveButton(stringValue, positiveListener);
            }
        }

        if (negativeLabel != null) {
            // Cleared so a negative label that is neither an Integer nor a String can't reuse the
            // positive label's text.
            stringValue = null;
            if (negativeLabel instanceof Integer) {
                stringValue = context.getString((int) negativeLabel);
            } else if (negativeLabel instanceof String) {
                stringValue = (String) negativeLabel;
            }
            if (stringValue != null) {
                builder.setNegativeButton(stringValue, negativeListener);
            }
        }

        // As in the single-button form, the dialog can't be cancelled.
        builder.setCancelable(false);
        showDialog(builder, themeStyle);
    }


    /**
     * Alias of showSimpleAlert with identical behaviour.
     */
    public static void showAlert(Context context, Object title, Object message, Object positiveLabel, DialogInterface.OnClickListener listener) {
        showSimpleAlert(context, title, message, positiveLabel, listener);
    }

    /**
     * Also forwards unchanged to showSimpleAlert.
     */
    public static void showMessage(Context context, Object title, Object message, Object positiveLabel, DialogInterface.OnClickListener listener) {
        showSimpleAlert(context, title, message, positiveLabel, listener);
    }

    /**
     * Alias of showSimpleAlertWithButtons, using the default theme.
     */
    public static void showOptionDialog(Context context, Object title, Object message, Object positiveLabel, DialogInterface.OnClickListener positiveListener, Object negativeLabel, DialogInterface.OnClickListener negativeListener) {
        showSimpleAlertWithButtons(context, title, message, positiveLabel, positiveListener, negativeLabel, negativeListener);
    }

    /**
     * Forwards exactly as showOptionDialog does, so the two behave identically.
     */
    public static void showConfirmDialog(Context context, Object title, Object message, Object positiveLabel, DialogInterface.OnClickListener positiveListener, Object negativeLabel, DialogInterface.OnClickListener negativeListener) {
        showSimpleAlertWithButtons(context, title, message, positiveLabel, positiveListener, negativeLabel, negativeListener);
    }
}
