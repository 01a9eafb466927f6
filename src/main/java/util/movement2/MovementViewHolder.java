/*
 * Shows one DetailedCreditStatus per RecyclerView row in five labels and offers a popup menu whose
 * details item logs an analytics event and opens CreditMovDetailsFragment. The click listener is
 * installed once in the constructor and reads the movement field, so it always acts on the item
 * from the latest bind. bind must therefore run before the menu can be used.
 */
package util.movement2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.callback.CreditMovDetailsFragment;
import util.credit.model.DetailedCreditStatus;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;

public class MovementViewHolder extends RecyclerView.ViewHolder {
    private final View view;
    private TextView storeText;
    private TextView amountText;
    private TextView dateText;
    private TextView additionalText;
    private TextView typeText;
    private ImageView moreButton;
    /**
     * Compared without regard to case against getCardType in bind.
     */
    private String additionalType = "adicional";
    /**
     * Compared without regard to case against getStatusMessage in bind.
     */
    private String pendingStatus = "pendiente";
    /**
     * Set by bind and read by the details menu action when it is tapped.
     */
    private DetailedCreditStatus movement;

    public MovementViewHolder(View itemView) {
        super(itemView);

        view = itemView;

        storeText = view.findViewById(R.id.txtStore);
        amountText = view.findViewById(R.id.txtAmount);
        dateText = view.findViewById(R.id.txtDate);
        additionalText = view.findViewById(R.id.txtAditional);
        typeText = view.findViewById(R.id.txtMovementType);

        moreButton = view.findViewById(R.id.imgMore);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the menu with the application context from AppSession, anchored to the
                // tapped icon.
                PopupMenu popupMenu = new PopupMenu(AppSession.getInstance().getAppContext(), view);
                popupMenu.inflate(R.menu.credit_menu_details);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Only action_details is handled and returns true to mark the click
                        // consumed; any other item returns false.
                        switch (menuItem.getItemId()) {
                            case R.id.action_details:
                                //Analytics
                                Bundle analyticsBundle = new Bundle();
                                // The analytics keys come from string resources; the last three
                                // values are read from AppSession at tap time.
                                analyticsBundle.putString(CommonUtils.getStringSafe(R.string.screen_name), "CardMov");
                                analyticsBundle.putString(CommonUtils.getStringSafe(R.string.step), "Ver Detalles");
                                analyticsBundle.putString(CommonUtils.getStringSafe(R.string.card_lastDigits_tag), AppSession.getInstance().getBrand());
                                analyticsBundle.putString(CommonUtils.getStringSafe(R.string.tarjetaTitular), AppSession.getInstance().getFilterOption());
                                analyticsBundle.putString(CommonUtils.getStringSafe(R.string.type_card_tag), AppSession.getInstance().getSortOption());
                                AnalyticsManager.getInstance().trackMovementsView(analyticsBundle);
                                // End analytics

                                String movementValue = "Valor: " + movement.getClientName();
                                Fragment fragment = new CreditMovDetailsFragment();
                                Bundle data = new Bundle();
                                // Fills the details arguments with six strings from the bound
                                // movement, under the fragment's key constants.
                                data.putString(CreditMovDetailsFragment.storeKey, movement.getApplicationDate());
                                data.putString(CreditMovDetailsFragment.departmentKey, movement.getClientName());
                                data.putString(CreditMovDetailsFragment.planKey, movement.getApplicationStatus());
                                data.putString(CreditMovDetailsFragment.statusKey, movement.getStatusMessage());
                                data.putString(CreditMovDetailsFragment.dateKey, movement.getCardName());
                                data.putString(CreditMovDetailsFragment.quantityKey, movement.getFolioNumber());
                                fragment.setArguments(data);

                                // Uses the fragment's canonical class name as its tag.
                                ScreenManager.getInstance().showFragmentWithTag(fragment, CreditMovDetailsFragment.class.getCanonicalName(), true, null);
                                return true;
                            default:
                                return false;
                        }
                    }
                });

                popupMenu.show();
            }
        });
    }

    public void bind(final DetailedCreditStatus movement) {
        this.movement = movement;

        // Holders are reused, so each bind makes every label visible again.
        storeText.setVisibility(View.VISIBLE);
        amountText.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        additionalText.setVisibility(View.VISIBLE);
        typeText.setVisibility(View.VISIBLE);
        // INVISIBLE hides the menu icon for items that are not approved but keeps its space, so
        // the row layout stays the same.
        moreButton.setVisibility(movement.isApproved() == true ? View.VISIBLE : View.INVISIBLE);

        storeText.setText(movement.getApplicationDate());
        amountText.setText(movement.getFolioNumber());
        dateText.setText(movement.getCardName());

        // A matching type shows the card number after "Adicional *"; for example, "1234" shows
        // "Adicional *1234". Otherwise the label is cleared so a reused row does not keep the
        // previous text.
        if (movement.getCardType().toLowerCase().equalsIgnoreCase(additionalType)) {
            additionalText.setText("Adicional *" + movement.getCardNumber());
        } else {
            additionalText.setText("");
        }

        // A pending status shows "En proceso"; any other status clears the label for the same
        // reuse reason.
        if (movement.getStatusMessage().toLowerCase().equalsIgnoreCase(pendingStatus)) {
            typeText.setText("En proceso");
        } else {
            typeText.setText("");
        }
    }
}
