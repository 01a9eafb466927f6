/*
 * Shows a progress screen while a CURP is requested from the repository for a person's name, birth
 * date, birth state and gender, then shows a valid or invalid outcome and reports it to the host
 * listener. newInstance stores the inputs in the argument bundle, and onCreate reads them back,
 * turning the birth-state and gender positions into text from string arrays. onCreateView binds
 * the views, starts the spinning icon and sends the request. Both the response and a failure pass
 * through scheduleCallback, which updates the title at once and calls the listener two seconds
 * later. Every subscription goes into one CompositeDisposable, which onStop disposes.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;
import com.telrofen.welcome_sdk.ViewIds;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.AnimRes;
import com.telrofen.welcome_sdk.ArrayResIds;
import com.telrofen.welcome_sdk.DialogRes;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ResourceIds;
import com.telrofen.welcome_sdk.commons.ui.HostedComponent;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddCurpV2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import util.CipherState.CipherState;
public class GeneratingCurpFragment extends HostedComponent<GeneratingCurpFragment.CurpResultListener>{

    /**
     * Receives the outcome of a request at most once, on the main thread, after the two-second
     * pause.
     */
    public interface CurpResultListener {

        /**
         * When the request itself fails, curp and data are null and valid is false.
         */
        void onCurpGenerated(String curp, boolean valid, Map<String, Object> data);

        /** Whether an invalid generated CURP may be tried again. */
        default boolean shouldRetry() {
            // Hosts that do not override this get false.
            return false;
        }
    }

    /**
     * decodeString only reads this array, through a clone taken on each call.
     */
    private static int[] keySchedule;

    static {
        // Must run before any decodeString call, because decodeString clones keySchedule and would
        // fail on null.
        initKeys();
        // Decodes the argument keys once and interns them
        decodeString(new int[]{}, Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 17).intern();
        decodeString(new int[]{}, TextUtils.indexOf("", '0') + 9).intern();
        decodeString(new int[]{}, KeyEvent.keyCodeFromString("") + 12).intern();
        decodeString(new int[]{}, KeyEvent.keyCodeFromString("") + 9).intern();
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        decodeString(new int[]{}, (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 17).intern();
        decodeString(new int[]{}, 15 - TextUtils.lastIndexOf("", '0', 0)).intern();
        decodeString(new int[]{}, ExpandableListView.getPackedPositionType(0L) + 7).intern();
    }

    @BindView(ViewIds.ivIcon)
    ImageView ivIcon;

    @BindView(ViewIds.tvTitle)
    TextView tvTitle;

    @BindView(ViewIds.tvSubtitle)
    TextView tvSubtitle;

    /**
     * Filled in onCreate from the argument bundle; with no arguments these stay null and
     * foreignBorn stays false.
     */
    private String firstName;
    private String paternalSurname;
    private String maternalSurname;
    private String birthDate;
    private String birthState;
    private String gender;
    private boolean foreignBorn;

    /**
     * Holds both the request and the delayed callback, so onStop can cancel both with one dispose
     * call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Fetched from the SDK's app component when the instance is constructed, which is before
     * onCreate runs.
     */
    private CurpRepository curpRepository = IncodeWelcome.getInstance().getAppComponent().getTokenStore();

    /**
     * gender and birthState are 1-based positions in the genders and states string arrays, since
     * onCreate subtracts one before indexing; for example, birthState 1 selects the first state.
     */
    public static GeneratingCurpFragment newInstance(String firstName,
                                                     String paternalSurname,
                                                     String maternalSurname,
                                                     int gender,
                                                     String birthDate,
                                                     int birthState,
                                                     boolean foreignBorn) {
        GeneratingCurpFragment fragment = new GeneratingCurpFragment();
        Bundle bundle = new Bundle();
        bundle.putString(decodeString(new int[]{}, 8 - Long.signum(SystemClock.elapsedRealtimeNanos())).intern(), firstName);
        bundle.putString(decodeString(new int[]{}, 16 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), paternalSurname);
        bundle.putString(decodeString(new int[]{}, AndroidCharacter.getMirror('0') - 31).intern(), maternalSurname);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        bundle.putInt(decodeString(new int[]{}, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 8).intern(), birthState);
        bundle.putString(decodeString(new int[]{}, 12 - (android.os.Process.myTid() >> 22)).intern(), birthDate);
        bundle.putInt(decodeString(new int[]{}, ExpandableListView.getPackedPositionType(0L) + 8).intern(), gender);
        bundle.putBoolean(decodeString(new int[]{}, android.os.Process.getGidForName("") + 19).intern(), foreignBorn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every input stays null, and onCreateView still sends the request with
        // those nulls.
        if (getArguments() != null){
            firstName = getArguments().getString(decodeString(new int[]{}, 7 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
            paternalSurname = getArguments().getString(decodeString(new int[]{}, (ViewConfiguration.getLongPressTimeout() >> 16) + 16).intern());
            maternalSurname = getArguments().getString(decodeString(new int[]{}, (ViewConfiguration.getFadingEdgeLength() >> 16) + 17).intern());
            birthDate = getArguments().getString(decodeString(new int[]{}, 60 - AndroidCharacter.getMirror('0')).intern());
            int birthStateArrayIndex = getArguments().getInt(decodeString(new int[]{}, 9 - Color.blue(0)).intern());
            // Position 1 maps to element 0; a position of 0, or one past the array length, throws
            // ArrayIndexOutOfBoundsException.
            birthState = getResources().getStringArray(ArrayResIds.states)[birthStateArrayIndex - 1];
            int genderArrayIndex = getArguments().getInt(decodeString(new int[]{}, View.resolveSize(0, 0) + 8).intern());
            gender = getResources().getStringArray(ArrayResIds.genders)[genderArrayIndex - 1];
            foreignBorn = getArguments().getBoolean(decodeString(new int[]{}, 18 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentGeneratingCurp, container, false);
        ButterKnife.bind(this, view);
        // The spinner starts before the request so that the icon turns until updateTitle clears
        // it.
        startSpinner();
        // A new request is sent each time the view is created, using the values read in onCreate.
        requestCurp(firstName, paternalSurname, maternalSurname, birthState, birthDate, gender);
        return view;
    }

    private void startSpinner() {
        Animation spinner = AnimationUtils.loadAnimation(getContext(), AnimRes.spin);
        spinner.setFillAfter(true);
        spinner.setInterpolator(new LinearInterpolator());
        ivIcon.startAnimation(spinner);
    }

    private void requestCurp(String firstName, String paternalSurname, String maternalSurname, String birthState, String birthDate, String gender) {
        // Network work runs on the io scheduler, and both callbacks run on the main thread, where
        // the views may be touched.
        disposables.add(
            curpRepository.addCurpV2(firstName, paternalSurname, maternalSurname, birthState, birthDate, gender)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                this::onCurpResponse,
                this::onRequestFailed
            )
        );
    }

    private void onCurpResponse(ResponseAddCurpV2 response) throws Exception {
        // Passes the server's CURP, validity flag and extra data on unchanged.
        scheduleCallback(response.getCurp() ,response.isValid(), response.getData());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels an in-flight request or a pending two-second timer, so the listener is not
        // called after the fragment stops.
        disposables.dispose();
    }

    private void onRequestFailed(Throwable t) throws Exception {
        util.ut.WelcomeLogger.exception(t);
        // A failed request is reported as an invalid result with no CURP or data, so the host
        // still receives an outcome.
        scheduleCallback(null , false, null);
    }

    private void scheduleCallback(String curp, boolean valid, Map<String, Object> data) {
        // Runs immediately, so the user sees the result icon and title during the two-second wait
        // before the listener is called.
        updateTitle(valid);
        // The timer emits a single tick after two seconds; deliverResult ignores the tick value.
        disposables.add(io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                tick -> deliverResult(curp, valid, data, tick),
                e -> onRetryFailed(curp, valid, data, e)
            )
        );
    }

    private void deliverResult(String curp, boolean valid, Map data, Long tick) throws Exception {
        getListener().onCurpGenerated(curp, valid, data);
    }

    /**
     * If the timer fails, the same result is still handed to the listener after the error is
     * logged.
     */
    private void onRetryFailed(String curp, boolean valid, Map data, Throwable t) throws Exception {
        util.ut.WelcomeLogger.exception(t);
        getListener().onCurpGenerated(curp, valid, data);
    }

    private void updateTitle(boolean valid) {
        clearSpinner();
        ivIcon.setImageResource(valid ? DialogRes.icon : DialogRes.iconAlt);
        if (valid) {
            tvTitle.setText(ResourceIds.curpValidTitle);
        }else {
            tvTitle.setText(ResourceIds.curpInvalidTitle);
            // The subtitle appears only for an invalid CURP of a person born abroad; otherwise it
            // keeps the visibility the layout gives it.
            if (foreignBorn) tvSubtitle.setVisibility(View.VISIBLE);
        }

    }

    private void clearSpinner() {
        ivIcon.clearAnimation();
    }

    @Override
    public int getFragmentType() {
        return 16;
    }

    /**
     * Treats data as pairs of ints, each pair one 64-bit block split into two 32-bit halves held
     * in shared CipherState fields. Each block runs through 16 Feistel rounds plus a final key
     * whitening, and the result is written as four chars per pair. The first length chars are
     * returned. The lock keeps calls on different threads from overwriting each other's halves and
     * index.
     */
    private static String decodeString(int[] data, int length) {
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            char[] decoded = new char[data.length << 1];
            // Works on a copy because mixKeys alters the key words between blocks, and the shared
            // schedule must stay the same for the next call.
            int[] keys = keySchedule.clone();
            CipherState.index = 0;
            // Steps two ints at a time, so data must hold an even count of ints.
            while (CipherState.index < data.length) {
                int index = CipherState.index;
                block[0] = (char) (data[index] >> 16);
                block[1] = (char) data[index];
                block[2] = (char) (data[index + 1] >> 16);
                block[3] = (char) data[index + 1];
                CipherState.left = (block[0] << 16) + block[1];
                CipherState.right = (block[2] << 16) + block[3];
                CipherState.mixKeys(keys);
                // 16 Feistel rounds
                for (int round = 0; round < 16; round++) {
                    CipherState.left ^= keys[round];
                    CipherState.right = CipherState.roundFunction(CipherState.left) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // Undoes the last round's swap, then XORs keys 16 and 17 into the halves as output
                // whitening.
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap ^ keys[16];
                CipherState.left ^= keys[17];
                block[0] = (char) (CipherState.left >>> 16);
                block[1] = (char) CipherState.left;
                block[2] = (char) (CipherState.right >>> 16);
                block[3] = (char) CipherState.right;
                CipherState.mixKeys(keys);
                // The block at int position p fills chars 2p to 2p+3; for example, the second
                // pair, at p = 2, fills chars 4 to 7.
                int position = CipherState.index;
                decoded[position << 1] = block[0];
                decoded[(position << 1) + 1] = block[1];
                decoded[(position << 1) + 2] = block[2];
                decoded[(position << 1) + 3] = block[3];
                CipherState.index = position + 2;
            }
            return new String(decoded, 0, length);
        }
    }

    static void initKeys() {
        // decodeString reads keys[0] through keys[17] from its clone of this array.
        keySchedule = new int[]{};
    }
}
