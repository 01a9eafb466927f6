/*
 * Shows a countdown from the server's current time to a campaign end date, updated once per
 * second. The constructor checks that the content has start and end dates, inflates the timer
 * layout and asks the repository for the server time. The callback parses that time and the
 * campaign dates, and checkAndStart binds the views and starts the ticker only when the start time
 * has been reached. A parse failure, a null model or a start in the future hides the timer. The
 * ticker advances its own clock by one second per tick instead of re-reading the server time, and
 * onStop removes the pending tick.
 */
package util.banner3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.TimerContent;
import mx.com.mitedor.atgadapterclient.dto.common.DateTimeDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.BannerItemListener;
import mx.com.mitedor.shoppingapp.home.model.DateTimeDtoMapper;
import mx.com.mitedor.shoppingapp.home.model.DateTimeModel;

import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class CountdownBanner extends LinearLayout implements BannerTimer {

    private ConstraintLayout timerContainer;
    private TextView pointsHoursView, pointsMinutesView, pointsDaysView;
    private int backgroundColor, textColor;
    private TextView titleText;
    private TextView daysText, hoursText, minutesText, secondsText;
    private TextView labelDays, labelMinutes, labelHours, labelSeconds;
    /**
     * Set only at the end of bindViews, after colors are applied. checkAndStart shows the timer
     * only when it is true.
     */
    private boolean viewsBound;
    private Context context;
    private TimerContent content;
    /**
     * Holds the most recently constructed valid banner. hide() stops only the instance it is
     * called on.
     */
    public static BannerTimer current;

    /**
     * endMillis and startMillis come from the campaign dates. elapsedMillis starts at the server
     * time and grows by 1000 on each tick. remainingMillis is scratch space for splitting the
     * difference into days, hours, minutes and seconds.
     */
    private long endMillis;
    private long remainingMillis;
    private long startMillis;
    private long elapsedMillis;
    /**
     * Both are created in startTicker. onStop removes the pending callback through them.
     */
    public Handler tickHandler;
    public Runnable tickRunnable;

    /**
     * For invalid input, hide() runs before any layout is inflated into this view, so it finds no
     * timer_id and does nothing.
     */
    public CountdownBanner(TimerContent timerContent, Context context, BannerItemListener bannerItemListener) {
        super(context);
        if (isValid(timerContent, context)) {
            this.context = context;
            this.content = timerContent;
            current = this;
            LinearLayout.inflate(getContext(), R.layout.timer_banner, this);
            this.requestDate();
        } else {
            hide();
        }
    }

    //region User Interface Methods
    private void startTicker() {
        // A Handler built with no argument uses the calling thread's Looper, so ticks run on the
        // thread that called startTicker.
        tickHandler = new Handler();
        tickRunnable = new Runnable() {
            public void run() {
                long diff = endMillis - elapsedMillis;
                // While diff is not negative, each tick posts the next one before updating the
                // text, so ticks repeat every second. Once diff goes negative, the else branch
                // writes zeros and posts nothing more.
                if (diff >= 0) {
                    tickHandler.postDelayed(tickRunnable, 1000);
                    long days, hours, minutes, seconds;
                    remainingMillis = endMillis - elapsedMillis;

                    // Example: 90,061,000 ms left gives 1 day. The 3,661,000 ms that remain give 1
                    // hour, then 61,000 ms give 1 minute, then 1,000 ms give 1 second, shown as 01
                    // 01 01 01.
                    days = remainingMillis / (1000 * 60 * 60 * 24);
                    remainingMillis = remainingMillis - (days * (1000 * 60 * 60 * 24));

                    hours = remainingMillis / (1000 * 60 * 60);
                    remainingMillis = remainingMillis - (hours * (1000 * 60 * 60));

                    minutes = remainingMillis / (1000 * 60);
                    remainingMillis = remainingMillis - (minutes * (1000 * 60));

                    seconds = remainingMillis / 1000;

                    // The null checks let a tick run even when a view id is absent from the
                    // layout.
                    if (daysText != null) {
                        daysText.setText(String.format("%02d", days));
                    }

                    if (hoursText != null) {
                        hoursText.setText(String.format("%02d", hours));
                    }

                    if (minutesText != null) {
                        minutesText.setText(String.format("%02d", minutes));
                    }

                    if (secondsText != null) {
                        secondsText.setText(String.format("%02d", seconds));
                    }

                    // The clock moves forward locally by exactly one second per tick, even if a
                    // tick runs late.
                    elapsedMillis += 1000;
                } else {
                    if (daysText != null) {
                        daysText.setText(String.format("%02d", 0));
                    }

                    if (hoursText != null) {
                        hoursText.setText(String.format("%02d", 0));
                    }

                    if (minutesText != null) {
                        minutesText.setText(String.format("%02d", 0));
                    }

                    if (secondsText != null) {
                        secondsText.setText(String.format("%02d", 0));
                    }
                }
            }
        };
        tickHandler.postDelayed(tickRunnable, 1000);
    }

    /**
     * Lookups start at this banner's own inflated layout, so several banners under one root each
     * bind their own views.
     */
    private void bindViews() {

        timerContainer = findViewById(R.id.timer_id);
        titleText = (TextView) findViewById(R.id.title_timer);
        daysText = (TextView) findViewById(R.id.days_text);
        pointsDaysView = (TextView) findViewById(R.id.pointsDays);
        hoursText = (TextView) findViewById(R.id.hours_text);
        pointsHoursView = (TextView) findViewById(R.id.pointsHours);
        minutesText = (TextView) findViewById(R.id.minutes_text);
        pointsMinutesView = (TextView) findViewById(R.id.points_minutes);
        secondsText = (TextView) findViewById(R.id.seconds_text);
        labelDays = (TextView)findViewById(R.id.label_days);
        labelHours = (TextView)findViewById(R.id.label_hours);
        labelMinutes = (TextView)findViewById(R.id.label_minutes);
        labelSeconds = (TextView)findViewById(R.id.label_seconds);

        // A null or empty campaign name falls back to the timer_campaign string resource.
        if (this.content.getCampaign() != null && !this.content.getCampaign().isEmpty()) {
            titleText.setText(this.content.getCampaign());
        } else {
            titleText.setText(this.getResources().getString(R.string.timer_campaign));
        }

        this.applyColors();

        viewsBound = true;

    }

    private void applyColors() {
        // If any color fails to parse, none are applied and the layout's own colors remain.
        if (this.parseColors()) {
            timerContainer.setBackgroundColor(this.backgroundColor);
            titleText.setTextColor(this.textColor);

            daysText.setTextColor(this.textColor);
            pointsDaysView.setTextColor(this.textColor);

            hoursText.setTextColor(this.textColor);
            pointsHoursView.setTextColor(this.textColor);

            minutesText.setTextColor(this.textColor);
            pointsMinutesView.setTextColor(this.textColor);

            secondsText.setTextColor(this.textColor);

            labelDays.setTextColor(this.textColor);
            labelHours.setTextColor(this.textColor);
            labelMinutes.setTextColor(this.textColor);
            labelSeconds.setTextColor(this.textColor);
        }

    }

    /**
     * A missing color falls back to a fixed default. A provided color that Color.parseColor
     * rejects throws, which is caught here as false, so one bad text color also discards a valid
     * background color.
     */
    private boolean parseColors() {
        try {
            if (this.content.getBackgroundColor() != null && !this.content.getBackgroundColor().isEmpty()) {
                this.backgroundColor = Color.parseColor(this.content.getBackgroundColor());
            } else {
                this.backgroundColor = Color.parseColor("#e3827e");
            }

            if (this.content.getTextColor() != null && !this.content.getTextColor().isEmpty()) {
                this.textColor = Color.parseColor(this.content.getTextColor());
            } else {
                this.textColor = Color.parseColor("#FFFFFF");
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }
    //endregion

    //region ATG data

    public void requestDate() {
        // The reply arrives through createDateCallback, and nothing starts until it does.
        AtgRepository.getInstance().getServerDateTime(createDateCallback());
    }

    private AtgAdapterClient.ResponseListener createDateCallback() {
        return new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

                // Only status code 0 is handled. Any other code is ignored and leaves the banner
                // as inflated. The response is cast to DateTimeDto before mapping.
                if (response.getStatus().getStatusCode() == 0) {

                    DateTimeDto dateTimeDto = (DateTimeDto) response;
                    DateTimeModel domainModel = DateTimeDtoMapper.mapToDomainModel(dateTimeDto);

                    if (domainModel == null) {
                        hide();
                        return;
                    }

                    onDateReceived(domainModel.getDateTime());
                }
            }

            // Error responses are ignored as well, leaving the banner as inflated.
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            }
        };
    }

    private void hide() {

        // This stops this instance's ticker and hides this banner's own timer_id.
        if (current != null && findViewById(R.id.timer_id) != null) {
            onStop();
            findViewById(R.id.timer_id).setVisibility(View.GONE);
        }

    }

    /**
     * Only the presence of the dates is checked here. The strings are parsed later in
     * onDateReceived.
     */
    private boolean isValid(TimerContent timerContent, Context context) {
        boolean isValid;

        if (context == null || timerContent == null ||
                timerContent.getInitDate() == null ||
                timerContent.getEndDate() == null) {
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;

    }

    private void checkAndStart() {

        // All three timestamps must be nonzero, and the server time must not be before the start,
        // so a campaign starting tomorrow hides the timer. An end date already past still starts
        // the ticker; its first tick, one second later, writes zeros and posts no more.
        if (this.startMillis != 0 && this.endMillis != 0 &&
                this.elapsedMillis != 0 && this.startMillis <= this.elapsedMillis) {
            bindViews();
            if (viewsBound) {
                findViewById(R.id.timer_id).setVisibility(View.VISIBLE);
                this.startTicker();
            }
        } else {
            hide();
        }

    }

    public void onDateReceived(String dateString) {

        // The campaign dates carry no zone and are read as Mexico City time. The server time
        // carries a numeric offset (pattern Z, such as -0600), so that parsed offset applies to
        // it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        TimeZone tz = TimeZone.getTimeZone("America/Mexico_City");
        dateFormat.setTimeZone(tz);
        currentDateFormat.setTimeZone(tz);

        if (dateString != null && this.content.getInitDate() != null && this.content.getEndDate() != null) {

            try {
                Date startDate = dateFormat.parse(this.content.getInitDate());
                Date endDate = dateFormat.parse(this.content.getEndDate());
                Date currentDate = currentDateFormat.parse(dateString);

                if (currentDate != null && endDate != null && startDate != null) {

                    elapsedMillis = currentDate.getTime();
                    startMillis = startDate.getTime();
                    endMillis = endDate.getTime();

                    this.checkAndStart();
                } else {
                    hide();
                }

            } catch (Exception e) {
                hide();
            }

        } else {
            hide();
        }
    }

    @Override
    public void onStop() {

        // Does nothing before startTicker has run, since both fields are still null then.
        if (tickHandler != null && tickRunnable != null) {
            tickHandler.removeCallbacks(tickRunnable);
        }
    }
    //endregion

}
