/*
 * Alert banner view that inflates a card with an icon, title, message, optional action link and
 * close button, styled by an AlertType. Styling comes from applyType, which runs from the XML
 * attributes during init or from setType. A custom background or icon set afterwards overrides it
 * and marks the type OTHER. show adds the banner to a given parent and, when autoHide is on,
 * schedules its own removal after five seconds. Closing by the button or by the timer notifies the
 * HideCallback with the banner's id, then the FinishListener, before the view is removed.
 */
package mx.com.mitedor.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdvertisementView extends FrameLayout {

    /**
     * Inner layout that receives backgrounds and the notification click listener; null until init
     * inflates it.
     */
    private ConstraintLayout container = null;
    /**
     * Identifier passed to HideCallback: a random value from 1000 to 9000 unless setIdAlert
     * replaces it.
     */
    private int idAlert;
    private TextView titleText = null;
    private TextView messageText = null;
    private AppCompatImageView iconView = null;
    private AlertType type = AlertType.DONE;
    private FinishListener finishListener;
    private boolean autoHide = false;
    private List<AdvertisementView> notifications = new ArrayList<>();

    private ImageView closeButton;
    private CardView cardView;
    private HideCallback hideCallback;
    /**
     * Both are set only by show with autoHide on. The close button uses them to cancel a pending
     * timer.
     */
    private Handler autoHideHandler;
    private Runnable autoHideRunnable;

    /**
     * Every branch reads the card's current layout params, changes their margins and sets them
     * back so the new margins take effect. The first three types use cardMargin on all sides,
     * while the others sit flush with only bottomLineMargin below. ERROR_LEFT and OTHER have no
     * case and take the default styling.
     */
    private void applyType() {
        int setBottomLineMargin = getContext().getResources().getDimensionPixelSize(UiDimens.bottomLineMargin);
        int setMargin = getContext().getResources().getDimensionPixelSize(UiDimens.cardMargin);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();

        switch (type) {
            case DONE:
                setImageIcon(ContextCompat.getDrawable(getContext(), UiDrawables.iconDone));
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundDone));
                setTextColor(UiColors.textDone);
                layoutParams.setMargins(setMargin, setMargin, setMargin, setMargin);
                cardView.setLayoutParams(layoutParams);
                break;
            case ERROR:
                setImageIcon(ContextCompat.getDrawable(getContext(), UiDrawables.iconError));
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundError));
                setTextColor(UiColors.textError);
                layoutParams.setMargins(setMargin, setMargin, setMargin, setMargin);
                cardView.setLayoutParams(layoutParams);
                break;
            case WARNING:
                setImageIcon(ContextCompat.getDrawable(getContext(), UiDrawables.iconWarning));
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundWarning));
                setTextColor(UiColors.textWarning);
                layoutParams.setMargins(setMargin, setMargin, setMargin, setMargin);
                cardView.setLayoutParams(layoutParams);
                break;
            case DONE_BOTTOM_LINE:
                setImageIcon(ContextCompat.getDrawable(getContext(), UiDrawables.iconDone));
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundDoneBottomLine));
                setTextColor(UiColors.textDone);
                layoutParams.setMargins(0, 0, 0, setBottomLineMargin);
                cardView.setLayoutParams(layoutParams);
                break;
            case ERROR_BOTTOM_LINE:
                setImageIcon(ContextCompat.getDrawable(getContext(), UiDrawables.iconError));
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundErrorBottomLine));
                setTextColor(UiColors.textError);
                layoutParams.setMargins(0, 0, 0, setBottomLineMargin);
                cardView.setLayoutParams(layoutParams);
                break;
            case WARNING_BOTTOM_LINE:
                setImageIcon(ContextCompat.getDrawable(getContext(), UiDrawables.iconWarning));
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundWarningBottomLine));
                setTextColor(UiColors.textWarning);
                layoutParams.setMargins(0, 0, 0, setBottomLineMargin);
                // Only this case changes the close button's visibility.
                closeButton.setVisibility(GONE);
                cardView.setLayoutParams(layoutParams);
                break;
            case DONE_LEFT:
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundDoneLeft));
                // Left-styled types hide the icon. Moving to an icon type shows it again, because
                // setImageIcon sets it visible.
                iconView.setVisibility(GONE);
                setTextColor(UiColors.textDoneLeft);
                layoutParams.setMargins(0, 0, 0, setBottomLineMargin);
                cardView.setLayoutParams(layoutParams);
                break;
            case WARNING_LEFT:
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundWarningLeft));
                iconView.setVisibility(GONE);
                setTextColor(UiColors.textWarningLeft);
                layoutParams.setMargins(0, 0, 0, setBottomLineMargin);
                cardView.setLayoutParams(layoutParams);
                break;
            case DONE_CHECK:
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundDoneLeft));
                setImageIcon(ContextCompat.getDrawable(getContext(), UiDrawables.iconDone));
                // Only DONE_CHECK sets an icon background color and a tint.
                iconView.setBackgroundColor(ContextCompat.getColor(getContext(), UiColors.iconBackgroundDoneCheck));
                iconView.setColorFilter(ContextCompat.getColor(getContext(), UiColors.iconTintDoneCheck));
                setTextColor(UiColors.textDoneLeft);
                layoutParams.setMargins(0, 0, 0, setBottomLineMargin);
                cardView.setLayoutParams(layoutParams);
                break;
            default:
                setBackground(ContextCompat.getDrawable(getContext(), UiDrawables.backgroundOther));
                iconView.setVisibility(GONE);
                setTextColor(UiColors.textWarningLeft);
                layoutParams.setMargins(0, 0, 0, setBottomLineMargin);
                cardView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Example: randomInRange(1000, 9000) returns nextInt(8001) + 1000, so both ends are included.
     */
    private int randomAlertId() {
        int max = 9000;
        int min = 1000;
        return randomInRange(min, max);
    }

    /**
     * Equal or reversed bounds throw IllegalArgumentException. A new Random is created on each
     * call.
     */
    private static int randomInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    private void init(Context context, AttributeSet attrs) {
        // The id is picked before inflation, so every banner has one even if nothing else sets it.
        idAlert = randomAlertId();
        inflate(context, UiLayouts.advertisementView, this);
        iconView = findViewById(UiIds.iconView);
        messageText = findViewById(UiIds.messageText);
        titleText = findViewById(UiIds.titleText);
        container = findViewById(UiIds.container);
        cardView = findViewById(UiIds.cardView);
        closeButton = findViewById(UiIds.closeButton);

        // The pending auto-hide task is removed first, so the callbacks are not delivered a second
        // time when the timer would have fired.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoHideHandler != null) {
                    autoHideHandler.removeCallbacks(autoHideRunnable);
                }

                if (hideCallback != null) {
                    hideCallback.onHide(idAlert);
                }

                if (finishListener != null) {
                    finishListener.onFinish();
                }

                ((ViewGroup) getParent()).removeView(AdvertisementView.this);
            }
        });

        // Without attributes, as from the one-argument constructor, applyType does not run here,
        // so type styling appears only after setType.
        if (attrs != null) {
            TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, UiStyleables.advertisementView, 0, 0);
            Drawable customBackground = null;
            Drawable customIcon = null;
            try {
                setText(styledAttributes.getString(UiStyleables.advertisementViewText));
                setTitle(styledAttributes.getString(UiStyleables.advertisementViewTitle));
                // An absent type attribute reads as 0, which is DONE; an unknown code becomes
                // OTHER.
                this.type = AlertType.fromCode(styledAttributes.getInt(UiStyleables.advertisementViewType, 0));
                customBackground = styledAttributes.getDrawable(UiStyleables.advertisementViewBackground);
                customIcon = styledAttributes.getDrawable(UiStyleables.advertisementViewIcon);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block styles the view even if reading failed. It applies the custom
                // drawables after applyType so they override the type's defaults, then returns the
                // TypedArray to the framework.
                applyType();
                setCustomBackground(customBackground);
                setCustomIcon(customIcon);
                styledAttributes.recycle();
            }
        }
    }

    /**
     * Also makes the icon visible, undoing a hide by a left-styled type.
     */
    private void setImageIcon(Drawable drawable) {
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
            iconView.setVisibility(VISIBLE);
        }
    }

    /**
     * A null parent does nothing. Adding at index 0 and then calling bringToFront moves the banner
     * to the end of the parent's children, so it draws above its siblings.
     */
    public void show(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.addView(this, 0);
            bringToFront();
            requestLayout();

            // Hides itself after five seconds
            if (autoHide) {
                try {
                    // The no-argument Handler binds to the calling thread's Looper. On a thread
                    // without one its constructor throws, the exception is caught, and the banner
                    // stays until closed.
                    autoHideHandler = new Handler();
                    autoHideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (hideCallback != null) {
                                hideCallback.onHide(idAlert);
                            }

                            if (finishListener != null) {
                                finishListener.onFinish();
                            }

                            // dismiss removes the banner from whatever parent it has when the
                            // timer fires.
                            dismiss();
                        }
                    };
                    autoHideHandler.postDelayed(autoHideRunnable, 5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /**
     * Removes the banner from its parent. When it has none, the resulting exception is caught and
     * printed.
     */
    public void dismiss() {
        try {
            ((ViewGroup) getParent()).removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HideCallback getHideCallback() {
        return hideCallback;
    }

    public int getIdAlert() {
        return idAlert;
    }

    /**
     * The listener receives clicks on the link text only, separately from setListenerNotification,
     * which listens on the whole container.
     */
    public void setActionLink(SpannableString actionLink, OnClickListener listener) {
        TextView view = findViewById(UiIds.actionLink);
        view.setText(actionLink);
        view.setOnClickListener(listener);
        view.setVisibility(VISIBLE);
    }

    /**
     * Redirects backgrounds to the inner container instead of this FrameLayout. Calls made before
     * init inflates the layout, or with a null drawable, are ignored.
     */
    @Override
    public void setBackground(Drawable background) {
        if (container != null && background != null) {
            container.setBackground(background);
        }
    }

    /**
     * Records the type as OTHER without rerunning applyType, so the text colors and margins of the
     * previous type stay.
     */
    public void setCustomBackground(Drawable background) {
        if (container != null && background != null) {
            setBackground(background);
            type = AlertType.OTHER;
        }
    }

    /**
     * Replaces only the icon drawable and records the type as OTHER; the icon's visibility is left
     * as it was.
     */
    public void setCustomIcon(Drawable icon) {
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
            type = AlertType.OTHER;
        }
    }

    public void setHideCallback(HideCallback hideCallback) {
        this.hideCallback = hideCallback;
    }

    public void setIdAlert(int idAlert) {
        this.idAlert = idAlert;
    }

    public void setListenerNotification(View.OnClickListener listenerNotification) {
        container.setOnClickListener(listenerNotification);
    }

    public void setNotifications(List<AdvertisementView> notifications) {
        this.notifications = notifications;
    }

    public void setOnFinishAlertListener(FinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Null or empty text collapses the message view so it takes no space; setTitle follows the
     * same rule.
     */
    public void setText(@Nullable String text) {
        if (messageText != null) {
            messageText.setText(text);
            messageText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it separately for each text view.
     */
    public void setTextColor(@ColorRes int color) {
        if (messageText != null) {
            messageText.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        if (titleText != null) {
            titleText.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public void setTitle(@Nullable String title) {
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
    }

    /**
     * Codes follow AlertType; an unknown code becomes OTHER and gets the default branch of
     * applyType.
     */
    public void setType(int type) {
        this.type = AlertType.fromCode(type);
        applyType();
    }

    public void setType(AlertType type) {
        this.type = type;
        applyType();
    }

    public interface FinishListener {
        void onFinish();
    }

    public interface HideCallback {
        void onHide(int idAlert);
    }

    /**
     * Sets LinearLayout params so the banner spans its parent's width when created in code.
     */
    public AdvertisementView(@NonNull final Context context) {
        super(context);

        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        init(context, null);
    }

    public AdvertisementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Codes are the integers read from the type attribute in init and accepted by setType(int).
     */
    public enum AlertType {
        DONE(0), ERROR(1), WARNING(2), DONE_BOTTOM_LINE(3),
        ERROR_BOTTOM_LINE(4), WARNING_BOTTOM_LINE(5), OTHER(6),
        DONE_LEFT(7), ERROR_LEFT(8), WARNING_LEFT(9), DONE_CHECK(10);

        private int code;

        AlertType(int code) {
            this.code = code;
        }

        /**
         * Linear search over all values; any unmatched code yields OTHER rather than null.
         */
        public static AlertType fromCode(int code) {
            for (AlertType type : AlertType.values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return OTHER;
        }
    }
}
