/*
 * Shows, finds and dismisses dialog fragments by tag for a host that is either an
 * AppCompatActivity or a FragmentManager. Each entry point resolves the host through
 * getFragmentManager, and for any other host type it does nothing or returns null. showDialog
 * closes any dialog under the same tag before adding the new one. The allowStateLoss flag picks
 * between the plain and the state-loss-tolerant commit or dismiss. isUnavailable lets callers
 * check first whether the host can still take a dialog.
 */
package util.dialog4;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SkuInfo;

import util.account3.AccountRecord;
import util.atg.BarcodeResultDialog;
import util.base2.BaseActivity2;
import util.dialog5.DialogCallback;
import util.basicdialog.BasicDialog;

public class DialogHelper {

    /**
     * Does nothing when the host resolves to no FragmentManager or when no fragment has the tag.
     * With allowStateLoss true it calls dismissAllowingStateLoss, which still works when the host
     * has already saved its state.
     */
    public static void dismissDialog(@NonNull Object activityOrFragmentManager, @NonNull String dialogTag, boolean allowStateLoss) {
        //Validar parametro de tipo
        FragmentManager fragmentManager = DialogHelper.getFragmentManager(activityOrFragmentManager);
        if (fragmentManager == null) return;

        //Localizar error de dialogo
        DialogFragment errorDialog = (DialogFragment) fragmentManager.findFragmentByTag(dialogTag);
        if(errorDialog != null) {
            //Cerrar dialogo
            if(allowStateLoss)
                errorDialog.dismissAllowingStateLoss();
            else
                errorDialog.dismiss();
        }
    }

    public static DialogFragment findDialog(Object activityOrFragmentManager, String dialogTag) {
        //Validar parametros
        if(DialogHelper.isUnavailable(activityOrFragmentManager, true, dialogTag)) return null;
        FragmentManager fragmentManager = DialogHelper.getFragmentManager(activityOrFragmentManager);
        if (fragmentManager == null) return null;

        //Localizar error de dialogo
        return (DialogFragment) fragmentManager.findFragmentByTag(dialogTag);
    }

    /**
     * Any host that is neither type gives null, and each caller treats that as nothing to do.
     */
    private static FragmentManager getFragmentManager(@NonNull Object activityOrFragmentManager) {
        FragmentManager fragmentManager = null;

        if (activityOrFragmentManager instanceof AppCompatActivity) {
            fragmentManager = ((AppCompatActivity)activityOrFragmentManager).getSupportFragmentManager();
        }
        else if (activityOrFragmentManager instanceof FragmentManager) {
            fragmentManager = (FragmentManager)activityOrFragmentManager;
        }

        return fragmentManager;
    }

    /**
     * The earlier BasicDialog fragment is removed in the same transaction that show commits, so
     * the removal and the new display happen together. A null activity is ignored.
     */
    public static void showBasicDialog(BaseActivity2 activity, boolean cancelable, AccountRecord accountRecord, DialogCallback listener) {
        if(activity!=null) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            //Previous dialog
            Fragment frag = activity.getSupportFragmentManager().findFragmentByTag("BasicDialog");
            if (frag != null) {
                ft.remove(frag);
            }

            BasicDialog dialogFragment = BasicDialog.newInstance(accountRecord);
            dialogFragment.setDismissCallback(listener);
            dialogFragment.setCancelable(cancelable);
            //Show dialog
            dialogFragment.show(ft, "BasicDialog");
        }
    }

    /**
     * Closes any dialog under the tag through dismissDialog, then adds the new one in a separate
     * transaction. A host of another type makes it return without showing anything.
     */
    public static void showDialog(@NonNull Object activityOrFragmentManager, @NonNull DialogFragment errorDialog, @NonNull String dialogTag, boolean allowStateLoss) {
        //Validar parametro de tipo
        FragmentManager fragmentManager = DialogHelper.getFragmentManager(activityOrFragmentManager);
        if (fragmentManager == null) return;

        //Limpiar previos
        DialogHelper.dismissDialog(fragmentManager, dialogTag, allowStateLoss);

        //Agregar y mostrar nuevo
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(errorDialog, dialogTag);
        // The state-loss commit lets the add run even after the host has saved its state.
        if (allowStateLoss)
            transaction.commitAllowingStateLoss();
        else
            transaction.commit();
    }

    /**
     * Follows the same pattern as showBasicDialog under the tag ResultScannerDialog, and the
     * result dialog is always cancelable.
     */
    public static void showScannerResult(BaseActivity2 activity, SkuInfo zipCode, DialogCallback listener) {
        if(activity!=null) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            //Previous dialog
            Fragment frag = activity.getSupportFragmentManager().findFragmentByTag("ResultScannerDialog");
            if (frag != null) {
                ft.remove(frag);
            }

            BarcodeResultDialog dialogFragment =  BarcodeResultDialog.newInstance(zipCode);
            dialogFragment.setCancelable(true);
            dialogFragment.setDismissCallback(listener);
            //Show dialog
            dialogFragment.show(ft, "ResultScannerDialog");
        }
    }

    /**
     * A null list shows nothing. Otherwise each string becomes one row, and onClickListener
     * receives the index of the tapped row.
     */
    public static void showListDialog(String title, List<String> list, Context baseActivity, DialogInterface.OnClickListener onClickListener) {
        if(list==null) return;

        //Build list
        CharSequence[] items = list.toArray(new CharSequence[]{});

        //Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setTitle(title)
                .setCancelable(true)
                .setItems(items, onClickListener).create().show();

    }

    /**
     * True means no dialog should be opened. That covers a null host or parameter, a finishing
     * activity, a null support FragmentManager, another host type, or saved state when
     * allowStateLoss is false. For example, an activity whose state is saved gives true with
     * allowStateLoss false and false with it true.
     */
    public static boolean isUnavailable(Object activityOrFragmentManager, boolean allowStateLoss, String... parameters) {
        //si es nulo por default indicar que no puede abrirse
        if (activityOrFragmentManager == null) return true;

        //Validar todos los parametros
        for (String parameter : parameters)
            if (parameter == null) return true;

        //ACTIVITY
        if (activityOrFragmentManager instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) activityOrFragmentManager;
            //si esta bloqueada/cerrada indicar que no puede abrirse
            if (activity.isFinishing()) return true;
            //FragmentManager
            if (activity.getSupportFragmentManager() == null) return true;
            //preferir parametro como prioridad
            if (allowStateLoss) return false;
            //si tiene flag parcial indicar que no puede abrirse
            return activity.getSupportFragmentManager().isStateSaved();
        }

        //FRAGMENTMANAGER
        if (activityOrFragmentManager instanceof FragmentManager) {
            //preferir parametro como prioridad
            if (allowStateLoss) return false;
            //si tiene flag parcial indicar que no puede abrirse
            return ((FragmentManager) activityOrFragmentManager).isStateSaved();
        }

        //cualquier otro tipo de objeto no puede abrirse
        return true;
    }
}
