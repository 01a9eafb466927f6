/*
 * Binds one scheduled-payment row and wires its actions. bind() fills the image, title, date or
 * disabled notice, program and amount from a ScheduledItem, then applies the rejected styling last
 * so it overrides the earlier date and program text. The overflow button opens a popup menu whose
 * actions go through the shared ScheduledPaymentsPresenter: delete after a confirm dialog, edit by
 * opening the scheduling screen, and enable or disable by toggling the item's state and, on
 * success, logging analytics and reloading the list. Tapping the row opens the detail screen.
 */
package util.holder;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.squareup.picasso.Picasso;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.hub.ScheduledPaymentDetailsFragment;
import mx.com.mitedor.shoppingapp.credit.view.hub.ScheduledPaymentFragment;

import util.confirm.ConfirmDialogFragment;
import util.credit.CreditHelper;
import util.credithub.ScheduledPaymentsPresenter;
import util.model2.ScheduledItem;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class ScheduledPaymentHolder extends RecyclerView.ViewHolder {

    private ImageView storeImage;
    private TextView serviceTitle;

    private TextView programText;

    private TextView dateText;
    /**
     * Colors captured from the layout in the constructor, restored on non-rejected rows so the red
     * text of a rejected item does not persist after the row is recycled.
     */
    private final ColorStateList dateDefaultColors;
    private TextView mountText;
    private View disableView;
    private ImageView moreButton;
    private final View rootView;
    /**
     * Shared presenter that performs the delete, toggle and reload calls and supplies the card
     * used for editing and analytics.
     */
    private ScheduledPaymentsPresenter presenter;


    /**
     * Views are looked up once here, and the date colors must be read before any bind() changes
     * them.
     */
    public ScheduledPaymentHolder(View rootView1, ScheduledPaymentsPresenter presenter) {
        super(rootView1);
        this.presenter=presenter;
        rootView = rootView1;
        storeImage = rootView1.findViewById(R.id.imgStore);
        serviceTitle = rootView1.findViewById(R.id.txtServiceTitle);
        dateText = rootView1.findViewById(R.id.txtDate);
        dateDefaultColors = dateText.getTextColors();
        programText = rootView1.findViewById(R.id.txtProgram);
        mountText = rootView1.findViewById(R.id.txtMount);
        disableView = rootView1.findViewById(R.id.viewDisable);
        moreButton = rootView1.findViewById(R.id.imgMore);
    }

    public void bind(final ScheduledItem item) {

        // Every view is made visible first because bind() hides some of them for disabled or
        // rejected items, and recycled rows would otherwise stay hidden.
        storeImage.setVisibility(View.VISIBLE);
        serviceTitle.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        programText.setVisibility(View.VISIBLE);
        mountText.setVisibility(View.VISIBLE);

        // With an image URL, Picasso loads it and shows the placeholder while loading and on
        // error. Without one, any pending request for this view is cancelled so an earlier row's
        // image cannot arrive late, and the placeholder is shown.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.get()
                    .load(item.getImageUrl())
                    .error(R.drawable.ic_placeholder_not_available_image_plp)
                    .placeholder(R.drawable.ic_placeholder_not_available_image_plp)
                    .into(storeImage);
        } else {
            Picasso.get().cancelRequest(storeImage);
            storeImage.setImageResource(R.drawable.ic_placeholder_not_available_image_plp);
        }

        serviceTitle.setText(item.getServiceTitle());
        // Enabled items show a fixed heading with the next payment date on a second line, and
        // disabled ones show only a fixed notice.
        if(item.isEnabled())
            dateText.setText("Próximo pago\n"+item.getNextPaymentDate());
        else
            dateText.setText("Pago deshabilitado");

        programText.setText(item.getProgram());
        mountText.setText(item.getMount());
        // Disabled items get the overlay view and lose the amount, and enabled ones have the
        // overlay removed.
        disableView.setVisibility(item.isEnabled()?View.GONE:View.VISIBLE);
        if(!item.isEnabled())
            mountText.setVisibility(View.GONE);


        moreButton = rootView.findViewById(R.id.imgMore);

        // The listener is replaced on each bind, so the menu always acts on the item now bound to
        // this row.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built fresh on each tap from the session's app context, anchored to
                // the tapped button.
                final PopupMenu menu = new PopupMenu(AppSession.getInstance().getAppContext(), view);
                menu.inflate(R.menu.credit_menu_programados);

                // The menu resource's first entry is offered only for enabled items and its second
                // only for disabled ones, so each state shows exactly one of the two.
                if(item.isEnabled()){
                    menu.getMenu().getItem(0).setVisible(true);
                    menu.getMenu().getItem(1).setVisible(false);
                }else{
                    menu.getMenu().getItem(0).setVisible(false);
                    menu.getMenu().getItem(1).setVisible(true);
                }

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Handled entries return true, and any other id falls through to return
                        // false so the menu treats the click as unhandled.
                        switch (menuItem.getItemId()){
                            case R.id.action_delete:

                                // Nothing is sent until the user confirms. The confirm callback
                                // passes the service's biller id and service number to
                                // presenter.fetchScheduled().
                                ConfirmDialogFragment.showConfirmDialogSimple(AppSession.getInstance().getSession(), "QuantityMoreSelectorDialog",
                                        "Eliminar servicio", "¿Estas seguro que quieres eliminar tu servicio?", true, new ConfirmDialogFragment.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                presenter.fetchScheduled(item.getService().getBillerId(), item.getService().getServiceNumber());
                                            }
                                        });
                                return true;

                            case R.id.action_edit:
                                // vam a la pantalla programar pago
                                Bundle bundle = new Bundle();
                                // The scheduling screen is opened in edit mode with the item plus
                                // the presenter's card id and card in the bundle.
                                bundle.putBoolean("edit",true);
                                bundle.putParcelable("ITEM",item);
                                bundle.putString("CARD_ID",presenter.getCardId());
                                bundle.putParcelable("CARD",presenter.getCard());
                                AppSession.getInstance().getSession().goToOtherFragment(new ScheduledPaymentFragment(), bundle, "ProgramNextPaymentsFragment", true);
                                return true;

                            case R.id.action_enable:
                                // The new state is the negation of the item's current one, so this
                                // entry turns a disabled payment on. The callback reports errors
                                // with an alert, and reports success with analytics plus a reload.
                                presenter.updateScheduled(item.getService().getBillerId(), item.getService().getServiceNumber(),
                                        item.getServiceTitle(),!item.isEnabled(),(new AtgAdapterClient.ResponseListener() {


                                    @Override
                                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                                        AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification("Ocurrio un error al habilitar tu pago programado");
                                    }

                                    @Override
                                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

                                        String cardNumber = "";

                                        // Only the last four characters of the card number are
                                        // sent, e.g. 98765432 gives 5432. A number of four or
                                        // fewer characters sends an empty value.
                                        if(   presenter.getCard().getCardNumber().length()>4) {
                                            cardNumber = presenter.getCard().getCardNumber().substring(presenter.getCard().getCardNumber().length() - 4);
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putString("screenName", "ScheduledPaymentScreen");
                                        bundle.putString("step", "Pago programado");
                                        bundle.putString("status", "Habilitar servicio");
                                        bundle.putString("tarjetaTitular", presenter.getCard().getHolderName());
                                        bundle.putString("ult4Dig", cardNumber);
                                        bundle.putString("tarjetaTipo", presenter.getCard().getCardType());
                                        // The flag field is c while CreditHelper reports a pending
                                        // state and x otherwise.
                                        if(CreditHelper.getInstance().isPending())
                                            bundle.putString("flag", "c");
                                        else
                                            bundle.putString("flag", "x");

                                        LiverpoolAnalytics.publish("hub_de_pagos", bundle, ShoppingAppApplication.getAppContext());

                                        // A progress dialog is shown before reloadScheduled()
                                        // starts refreshing the list, and the success notice
                                        // follows.
                                        presenter.getView().showProgressDialog(null);
                                        presenter.reloadScheduled();
                                        AppSession.getInstance().getAnalyticsTracker().showDoneAlertNotification("Se habilito el pago programado",0);
                                    }
                                }));
                                return true;

                            case R.id.action_disable:
                                // This is the same toggle call as the enable entry: negating the
                                // current state turns an enabled payment off, and only the status
                                // and notification texts differ.
                                presenter.updateScheduled(item.getService().getBillerId(), item.getService().getServiceNumber(),
                                        item.getServiceTitle(),!item.isEnabled(),(new AtgAdapterClient.ResponseListener() {


                                    @Override
                                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                                        AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification("Ocurrio un error al deshabilitar tu pago programado");
                                    }

                                    @Override
                                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {


                                        String cardNumber = "";

                                        if(   presenter.getCard().getCardNumber().length()>4) {
                                            cardNumber = presenter.getCard().getCardNumber().substring(presenter.getCard().getCardNumber().length() - 4);
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putString("screenName", "ScheduledPaymentScreen");
                                        bundle.putString("step", "Pago programado");
                                        bundle.putString("status", "Deshabilitar servicio");
                                        bundle.putString("tarjetaTitular", presenter.getCard().getHolderName());
                                        bundle.putString("ult4Dig", cardNumber);
                                        bundle.putString("tarjetaTipo", presenter.getCard().getCardType());
                                        if(CreditHelper.getInstance().isPending())
                                            bundle.putString("flag", "c");
                                        else
                                            bundle.putString("flag", "x");

                                        LiverpoolAnalytics.publish("hub_de_pagos", bundle, ShoppingAppApplication.getAppContext());

                                        presenter.getView().showProgressDialog(null);
                                        presenter.reloadScheduled();
                                        AppSession.getInstance().getAnalyticsTracker().showDoneAlertNotification("Se deshabilito el pago programado",0);
                                    }
                                }));
                                return true;
                        }
                        return false;
                    }
                });

                menu.show();
            }
        });


        // The rejected styling runs after the enabled and disabled setup so it takes precedence:
        // the alternative program text replaces the program, the amount is hidden, and the date
        // view shows a red notice even when the item is disabled.
        if(item.isRejected()){
            programText.setText(item.getAltProgram());
            mountText.setVisibility(View.GONE);
            dateText.setVisibility(View.VISIBLE);
            dateText.setText("Pago rechazado");
            dateText.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.red_liverpool));
        } else {
            dateText.setTextColor(dateDefaultColors);
        }
        // Tapping the row opens the scheduled detail screen with the item under "data" and
        // "historial" false.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putParcelable("data", item);
                args.putBoolean("historial",false);
                ScreenManager.getInstance()
                        .showFragmentInMain(new ScheduledPaymentDetailsFragment(), "HubDetailsServiceFragment", true, args);
            }
        });


    }

}
