/*
 * Shows one credit card in a carousel. A factory stores the card model in the fragment arguments,
 * and onCreate reads it back along with lock-category labels that Gson parses from a
 * PropertiesManager property. onCreateView then inflates and binds the card view once. A CardModel
 * gets a masked number, a Glide-loaded image and overlays for lock state, lock category and a
 * virtual-card badge, while a CardApplication is drawn by bindSimpleCard. Clicks go to the
 * CarouselListener given through setCarouselListener and are ignored while none is set. The model
 * is written to saved state and read back in onViewStateRestored.
 */
package mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.carddata.CardApplication;
import util.carddata.CardModel;
import util.cardmodel.CreditOptions;
import util.navigation2.PropertiesManager;
import util.navigation2.PropertiesManager.PropertyKey;

public class CarouselCardFragment extends Fragment implements TabFragmentHost.TabFragmentListener {

    /**
     * Bundle key for the model in both the arguments and the saved state; onCreate reads the same
     * key as a literal "model", so the two must stay equal.
     */
    private static final String CARD_MODEL = "model";
    private CreditOptions model;
    /**
     * Read from the "id" argument and applied as the card view's id; getInt yields 0 when that
     * argument is absent.
     */
    private int cardId;
    /**
     * Root view, inflated on the first onCreateView and returned again by every later onCreateView
     * and by onSaveTabFragmentInstance.
     */
    private View cardView;
    private CreditCardCarousel.CarouselListener carouselListener;
    private CardSource host;
    /**
     * Lock-category label texts; null when the property is absent, which getLabel treats as having
     * no labels.
     */
    private LabelCreditDto labels;

    /**
     * Case-insensitive linear scan of the label list that returns the first matching value, which
     * may itself be null; an empty string comes back when the labels, their nested data or a
     * matching key is missing.
     */
    private String getLabel(String key) {
        if (labels != null && labels.getData() != null && labels.getData().getData() != null) {
            Label label;
            for(int i = 0; i < labels.getData().getData().size(); i++) {
                label = labels.getData().getData().get(i);
                if (label != null) {
                    if (label.getLabelKey() != null && label.getLabelKey().equalsIgnoreCase(key)) {
                        return label.getLabelValue();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Only the model goes into the arguments; with no "id" entry, onCreate leaves cardId at 0.
     */
    public static CarouselCardFragment newInstance(CreditOptions model) {
        CarouselCardFragment fragment = new CarouselCardFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable(CARD_MODEL, model);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Draws a CardApplication; the cast holds because onCreateView calls this only for that type.
     * The image is chosen from the terms URL string, used as card type, and from the apply color,
     * and the two text lines are filled or blanked according to stored preferences.
     */
    private void bindSimpleCard() {
        CardApply cardApply = ((CardApplication) this.model).getCardApply();

        String cardType = this.model.getTermsUrl();
        String cardColor = "";

        ImageView imgCard = this.cardView.findViewById(R.id.image);

        if (cardApply != null) {
            String appStatusCode = cardApply.getAppStatusCode();

            // Status code "2" dims the card image to 30% opacity; any other code, or no CardApply,
            // leaves it opaque.
            if (appStatusCode != null && appStatusCode.equalsIgnoreCase("2")) {
                imgCard.setAlpha(0.3f);
            }

            cardColor = cardApply.getColor();
        }

        // Four images: the matching card type with color "Rosa" gives the departmental image and
        // with any other or null color the gray one; every other type gives the pink or the black
        // image by the same color test. A null CardApply leaves the color empty, so the non-pink
        // image is used.
        if ("Liverpool".equalsIgnoreCase(cardType)) {
            if (cardColor != null && cardColor.equalsIgnoreCase("Rosa")) {
                imgCard.setBackground(getResources().getDrawable(R.drawable.ic_credit_departamental));
            } else {
                imgCard.setBackground(getResources().getDrawable(R.drawable.ic_credit_dilisa_gray));
            }
        } else {
            if (cardColor != null && cardColor.equalsIgnoreCase("Rosa")) {
                imgCard.setBackground(getResources().getDrawable(R.drawable.ic_credit_lpc_pink));
            } else {
                imgCard.setBackground(getResources().getDrawable(R.drawable.ic_credit_lpc_black));
            }
        }

        TextView tvBeneficiary = this.cardView.findViewById(R.id.card_numer_textview);

        TextView tvCardNumber = this.cardView.findViewById(R.id.card_owner_textview);

        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Text is blanked only when the switch flag is on and the stored version parses to 10 or
        // more. A missing version defaults to "10", so the flag alone decides: true with no stored
        // version gives blank text. A stored value that is not an integer makes parseInt throw.
        boolean switchSl = sharedPreferences.getBoolean("SWITCH_SL", false);
        String versionRelease = sharedPreferences.getString("VERSION_SWITCH_SL", "10");

        if (Integer.parseInt(versionRelease) >= 10 && switchSl) {
            tvBeneficiary.setText("");
            tvCardNumber.setText("");
        } else {
            tvBeneficiary.setText(this.model.getSubtitle() != null ? this.model.getSubtitle() : "");
            tvCardNumber.setText(this.model.getDescription() != null ? this.model.getDescription() : "");
        }
        
        // requireNonNull throws when the fragment has no activity; the second call relies on that
        // check having passed.
        tvBeneficiary.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.white));
        tvCardNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments stay with the fragment across recreation, so the model is reloaded here each
        // time the fragment is created.
        if (getArguments() != null) {
            model = getArguments().getParcelable("model");
            cardId = getArguments().getInt("id");
        }

        PropertiesManager propertiesManager = PropertiesManager.getInstance();

        // Labels are parsed once per creation; without the property, labels stay null and every
        // lock-category label resolves to an empty string.
        if (propertiesManager.hasProperty(PropertyKey.LabelsCardLockCat)) {
            labels = new Gson().fromJson(propertiesManager.getProperty(PropertyKey.LabelsCardLockCat),
                    LabelCreditDto.class);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call; later calls return the cached view unchanged,
        // so a model replaced afterwards is not redrawn.
        if (cardView == null) {
            cardView = inflater.inflate(R.layout.fragment_card, container, false);
            cardView.setId(cardId);
            // Text color stays white unless the terms code is one of the listed values.
            int colorId = R.color.white;

            if (model != null) {
                if (model instanceof CardModel) {
                    if (model.getTermsUrl() != null && (model.getTermsUrl().equals("DIL-FABRIC") || model.getTermsUrl().equals("DIL-LIVERT"))) {
                            colorId = R.color.text_gray;
                        } else if (model.getTermsUrl() != null && model.getTermsUrl().equals("MED")) {
                            colorId = R.color.black;
                        }

                        int color = ContextCompat.getColor(getActivity(), colorId);
                        String beneficiary;
                        TextView tvBeneficiary = cardView.findViewById(R.id.card_numer_textview);

                        // The "MED" type and a null subtitle are shown as they are. Otherwise the
                        // last four characters are kept behind a fixed mask, so "1234567890123456"
                        // becomes "XXXX XXXX XXXX 3456", while a subtitle of four characters or
                        // fewer, such as "12", is appended whole.
                        if ((model.getTermsUrl() != null && model.getTermsUrl().equals("MED")) || model.getSubtitle() == null) {
                            beneficiary = model.getSubtitle();
                        } else {
                            if (model.getSubtitle().length() > 4) {
                                beneficiary = "XXXX XXXX XXXX " + model.getSubtitle().substring(model.getSubtitle().length() - 4);
                            } else {
                                beneficiary = "XXXX XXXX XXXX " + model.getSubtitle();
                            }
                        }

                        tvBeneficiary.setText(beneficiary);
                        tvBeneficiary.setTextColor(color);

                        TextView tvCardNumber = cardView.findViewById(R.id.card_owner_textview);
                        tvCardNumber.setText(model.getDescription());
                        tvCardNumber.setTextColor(color);

                        ImageView imgCard = cardView.findViewById(R.id.image);

                        // When a title is present, Glide uses it as the image source; otherwise it
                        // loads the icon resource id.
                        if (model.getTitle() != null) {
                            Glide.with(getActivity()).load(model.getTitle()).into(imgCard);
                        } else {
                            Glide.with(getActivity()).load(model.getIconResId()).into(imgCard);
                        }

                        imgCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (carouselListener != null) {
                                    carouselListener.onAddCardRequested();
                                }
                            }
                        });

                        // The lock card starts hidden and is shown again only by the lock-status
                        // or lock-category checks below.
                        CardView card = cardView.findViewById(R.id.card_view_block);
                        card.setVisibility(View.GONE);

                        if (model.getPlanCode() != null) {
                            // A missing flex-payments object or risk type counts as 0; otherwise
                            // the risk type must be numeric text for parseInt. Plan "5", or plan
                            // "3" with risk 1, shows the turn-off overlay without the lock card.
                            int typeRisk = model.getFlexPayments() != null ? Integer.parseInt(model.getFlexPayments().getTypeRisk() != null ? model.getFlexPayments().getTypeRisk() : "0") : 0;

                            if (model.getPlanCode().equalsIgnoreCase("5") || (model.getPlanCode().equalsIgnoreCase("3") && typeRisk == 1)) {
                                cardView.findViewById(R.id.viewTurnOffCard).setVisibility(View.VISIBLE);
                            }
                        }

                        // Lock status "2" shows the lock card and overlay with the turned-off
                        // text. The category check below runs later and can replace that text or
                        // hide both views.
                        if (model.getLockButton() != null && model.getLockButton().getOnOff().getStatus().equals("2")) {
                            ConstraintLayout constraintLayout = cardView.findViewById(R.id.viewTurnOffCard);
                            TextView textTurnOffCard = cardView.findViewById(R.id.txt_card_description);
                            card.setVisibility(View.VISIBLE);
                            textTurnOffCard.setText(getString(R.string.tarjeta_apagada));
                            constraintLayout.setVisibility(View.VISIBLE);
                        }

                        if (model.getDetailsUrl() != null && !model.getDetailsUrl().trim().equals("")) {
                            ConstraintLayout constraintLayout = cardView.findViewById(R.id.viewTurnOffCard);
                            constraintLayout.setVisibility(View.VISIBLE);
                            TextView textTurnOffCard = cardView.findViewById(R.id.txt_card_description);
                            ImageView txtQuestion = cardView.findViewById(R.id.img_question);
                            card.setVisibility(View.VISIBLE);
                            // Clears any earlier click handler, so that only categories "5" and
                            // "9" make the lock card clickable.
                            card.setOnClickListener(null);

                            // Each listed category sets its label text. "5" and "9" also show the
                            // question icon and pass their code to onTextRequested when the card
                            // is clicked, and "6" hides overlay and card even if the lock status
                            // showed them. An unlisted value such as "7" keeps the overlay visible
                            // with whatever text was set earlier and hides the icon.
                            switch (model.getDetailsUrl()) {
                                case "1" :
                                    textTurnOffCard.setText(getLabel("CARD_LOCK_CAT_1_LBL"));
                                    txtQuestion.setVisibility(View.GONE);
                                    break;
                                case "2" :
                                    textTurnOffCard.setText(getLabel("CARD_LOCK_CAT_2_LBL"));
                                    txtQuestion.setVisibility(View.GONE);
                                    break;
                                case "3" :
                                    textTurnOffCard.setText(getLabel("CARD_LOCK_CAT_3_LBL"));
                                    txtQuestion.setVisibility(View.GONE);
                                    break;
                                case "4" :
                                    textTurnOffCard.setText(getLabel("CARD_LOCK_CAT_4_LBL"));
                                    txtQuestion.setVisibility(View.GONE);
                                    break;
                                case "5" :
                                    textTurnOffCard.setText(getLabel("CARD_LOCK_CAT_5_LBL"));
                                    txtQuestion.setVisibility(View.VISIBLE);
                                    card.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (carouselListener != null) {
                                                carouselListener.onTextRequested("5");
                                            }
                                        }
                                    });
                                    break;
                                case "6" :
                                    constraintLayout.setVisibility(View.GONE);
                                    card.setVisibility(View.GONE);
                                    break;
                                case "8" :
                                    textTurnOffCard.setText(getLabel("CARD_LOCK_CAT_8_LBL"));
                                    txtQuestion.setVisibility(View.GONE);
                                    break;
                                case "9" :
                                    textTurnOffCard.setText(getLabel("CARD_LOCK_CAT_9_LBL"));
                                    txtQuestion.setVisibility(View.VISIBLE);
                                    card.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (carouselListener != null) {
                                                carouselListener.onTextRequested("9");
                                            }
                                        }
                                    });
                                    break;
                                default:
                                    txtQuestion.setVisibility(View.GONE);
                            }
                        }

                        // Only the text "true", in any letter case, shows the virtual badge, whose
                        // click passes this model to onCardSelected.
                        if (model.getReference() != null && model.getReference().equalsIgnoreCase("true")) {
                            ConstraintLayout constraintLayoutVirtual = cardView.findViewById(R.id.viewCardVirtual);

                            CardView cardViewVirtual = cardView.findViewById(R.id.card_view_virtual);

                            cardViewVirtual.setBackgroundResource(R.drawable.cardview_round_topl_btmr);

                            constraintLayoutVirtual.setVisibility(View.VISIBLE);

                            cardViewVirtual.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (carouselListener != null) {
                                        carouselListener.onCardSelected(model);
                                    }
                                }
                            });
                        }
                } else if (model instanceof CardApplication) {
                        // Simple cards skip every overlay above; a model of any other type leaves
                        // the inflated layout unbound.
                        bindSimpleCard();
                }
            }
        }

        return cardView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the same key that onViewStateRestored reads back.
        outState.putParcelable(CARD_MODEL, model);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the cached root view to the tab host; it is null until onCreateView has run.
        return cardView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // This callback runs after onCreateView, so a restored model changes only later uses of
        // the field, not the already bound view; a missing entry keeps the model taken from the
        // arguments.
        if (savedInstanceState != null) {
            CreditOptions options = savedInstanceState.getParcelable(CARD_MODEL);

            if (options != null) {
                model = options;
            }
        }
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    /**
     * @param carouselListener notified when the card or one of its overlays is clicked
     */
    public void setCarouselListener(CreditCardCarousel.CarouselListener carouselListener) {
        this.carouselListener = carouselListener;
    }

    public interface CardSource {
    }
}
