/*
 * Chat panel of the video conference. newInstance stores the interviewer name and the chat file
 * path in the arguments, and onCreate reads them back. onCreateView binds the views, builds a
 * ChatAdapter over the activity's participant list and enables the send button only while the
 * input holds non-blank text. Between onStart and onStop, each emission of the activity's muted
 * stream redraws the list and scrolls to the newest entry. Sending wraps the input text, the
 * current time and MessageSource.SELF in a Participant for the activity's presenter. Bundle keys
 * and log texts come from decode, which needs decodeKey set first.
 */
package com.telrofen.welcome_sdk.ui.video_conference;
import com.telrofen.welcome_sdk.ViewIds;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrofen.welcome_sdk.ColorResources;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ResourceIds;

import java.io.File;
import java.util.Date;
import java.util.List;

import util.CipherState.StringDecoder;
import util.logging.Logger2;
import io.reactivex.disposables.CompositeDisposable;

public class VideoConferenceChatFragment extends Fragment {
    // Counters whose parity selects the branches below.
    private static int flowIndex = 1;
    /**
     * Assigned only by initDecodeKey; decode reads it both to expand its input and as a mask
     * multiplier.
     */
    private static long decodeKey;
    private static int flowRemainder = 0;

    static {
        // Runs before the decode calls below, because decode reads decodeKey.
        initDecodeKey();
        // Decodes once at class load; intern makes later equal results share one String instance.
        decode("", -MotionEvent.axisFromString("")).intern();
        decode("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern();
        int next = flowIndex + 63;
        flowRemainder = next % 128;
        int parity = next % 2;
    }

    @BindView(ViewIds.etChat)
    EditText etChat;
    @BindView(ViewIds.btnSend)
    Button btnSend;
    @BindView(ViewIds.tvInterviewerName)
    TextView tvInterviewerName;
    @BindView(ViewIds.rvChat)
    RecyclerView rvChat;

    /**
     * Reused across start/stop cycles: clear in onStop disposes the current subscriptions but
     * keeps the container usable for the next onStart.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Same list object the adapter shows; refreshMessages takes its size to find the last index to
     * scroll to.
     */
    private List<Participant> messages;

    private String interviewerName;
    private ChatAdapter adapter;
    private File chatFile;

    /**
     * file must be non-null because its absolute path is read here; the arguments Bundle is
     * restored by the framework when the fragment is re-created, which is why values go there
     * rather than into fields.
     */
    public static VideoConferenceChatFragment newInstance(String interviewerName, File file) {
        VideoConferenceChatFragment fragment = new VideoConferenceChatFragment();
        Bundle args = new Bundle();
        long uptimeMillis = SystemClock.uptimeMillis();
        args.putString(decode("", uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1).intern(), interviewerName);
        args.putString(decode("", -MotionEvent.axisFromString("")).intern(), file.getAbsolutePath());

        fragment.setArguments(args);
        int next = flowRemainder + 41;
        flowIndex = next % 128;
        int parity = next % 2;
        return fragment;
    }

    /**
     * Called for each muted-stream emission. It needs messages and adapter set, which onStart and
     * onCreateView provide before the subscription exists.
     */
    private void refreshMessages(Boolean mute) throws Exception {
        int next = flowIndex + 17;
        flowRemainder = next % 128;
        if (next % 2 == 0) {
            Logger2.log(decode("", (ViewConfiguration.getPressedStateDuration() >> 16) + 1).intern());
        } else {
            Logger2.log(decode("", ViewConfiguration.getPressedStateDuration() % 109 + 0).intern(), new Object[1]);
        }
        // Redraws first so the row at the new last index exists when scrollToPosition runs; for
        // example 5 entries scroll to index 4.
        adapter.refresh();
        rvChat.scrollToPosition(messages.size() - 1);
    }

    /**
     * The hosting activity must be a VideoConferenceActivity, or the cast fails. The text is sent
     * untrimmed, although the send button's state depends on the trimmed text.
     */
    @OnClick
    public void onBtnSendClicked() {
        ((VideoConferenceActivity) getActivity()).presenter.sendMessage(
                new Participant(
                        etChat.getText().toString(),
                        new Date().getTime(),
                        MessageSource.SELF
                )
        );

        // Clearing the field fires onTextChanged with empty text, which disables the send button
        // until new text is typed.
        etChat.setText("");
        int next = flowIndex + 123;
        flowRemainder = next % 128;
        if (next % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * getArguments is non-null only when the fragment was made through newInstance or restored
     * from such an instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interviewerName = (String) getArguments().get(decode("", ExpandableListView.getPackedPositionGroup(0L) + 1).intern());
        chatFile = new File((String) getArguments().get(decode("", -MotionEvent.axisFromString("")).intern()));

        int next = flowIndex + 93;
        flowRemainder = next % 128;
        int parity = next % 2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.videoConferenceChat, container, false);

        // Must run before any bound field is used; the generated binding fills etChat, btnSend,
        // tvInterviewerName and rvChat and attaches SendClickListener to the send button.
        ButterKnife.bind(this, view);

        tvInterviewerName.setText(getString(ResourceIds.interviewerNameFormat, interviewerName));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvChat.setLayoutManager(manager);
        // The adapter shares the activity's participant list rather than a copy, so entries added
        // there show up after refresh.
        adapter = new ChatAdapter(((VideoConferenceActivity) getActivity()).getParticipants(), chatFile);
        rvChat.setAdapter(adapter);

        // Captured so the anonymous TextWatcher can reach the fragment's button and activity.
        VideoConferenceChatFragment chatFragment = this;
        etChat.addTextChangedListener(new TextWatcher() {
            private static int flowIndex = 1;
            private static int flowRemainder = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int next = flowRemainder + 29;
                flowIndex = next % 128;
                if (next % 2 != 0) {
                    return;
                }
                int failure = 15 / 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int next = flowIndex + 119;
                flowRemainder = next % 128;
                int parity = next % 2;
                // Blank input counts as empty: "  " trims to length 0, so the button is disabled
                // and gets the disabled colour; "a " enables it.
                if (!(s.toString().trim().length() == 0)) {
                    chatFragment.btnSend.setEnabled(true);
                    chatFragment.btnSend.setTextColor(ContextCompat.getColor(chatFragment.getActivity(), ColorResources.sendButtonEnabled));
                } else {
                    int disabledNext = flowRemainder + 11;
                    flowIndex = disabledNext % 128;
                    int disabledParity = disabledNext % 2;
                    chatFragment.btnSend.setEnabled(false);
                    chatFragment.btnSend.setTextColor(ContextCompat.getColor(chatFragment.getActivity(), ColorResources.sendButtonDisabled));
                    int afterNext = flowIndex + 117;
                    flowRemainder = afterNext % 128;
                    int afterParity = afterNext % 2;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int next = flowIndex + 63;
                flowRemainder = next % 128;
                if (next % 2 == 0) {
                    return;
                }
                throw null;
            }
        });

        int next = VideoConferenceChatFragment.flowIndex + 17;
        flowRemainder = next % 128;
        if (next % 2 == 0) {
            return view;
        }
        throw null;
    }

    /**
     * Both lifecycle paths re-read the participant list and subscribe refreshMessages to
     * observeMuted; the list is read first because refreshMessages uses it.
     */
    @Override
    public void onStart() {
        int next = flowIndex + 3;
        flowRemainder = next % 128;
        if (next % 2 == 0) {
            super.onStart();
            VideoConferenceActivity activity = (VideoConferenceActivity) getActivity();
            messages = activity.getParticipants();

            VideoConferenceChatFragment fragment = this;
            subscriptions.add(
                    activity.observeMuted()
                            .subscribe(e -> fragment.refreshMessages(e))
            );
            int check = flowRemainder + 31;
            flowIndex = check % 128;
            if (check % 2 != 0) {
                return;
            }
            int failure = 71 / 0;
        } else {
            super.onStart();
            VideoConferenceActivity activity = (VideoConferenceActivity) getActivity();
            messages = activity.getParticipants();

            VideoConferenceChatFragment fragment = this;
            subscriptions.add(
                    activity.observeMuted()
                            .subscribe(e -> fragment.refreshMessages(e))
            );
            throw null;
        }
    }

    /**
     * Clearing here stops refreshes while the fragment is stopped, and each onStart adds one new
     * subscription.
     */
    @Override
    public void onStop() {
        int next = flowIndex + 121;
        flowRemainder = next % 128;
        int parity = next % 2;
        super.onStop();
        subscriptions.clear();
        int after = flowIndex + 85;
        flowRemainder = after % 128;
        int afterParity = after % 2;
    }

    // Decodes an encoded string constant with the class key.
    private static String decode(String encoded, int seed) {
        // A null input becomes a null array and is handed to StringDecoder.expand unchanged.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // StringDecoder keeps position and step in shared static fields, so concurrent calls must
        // hold its lock.
        synchronized (StringDecoder.lock) {
            char[] output = StringDecoder.expand(decodeKey, chars, seed);
            // The first four expanded chars act only as a mask and are dropped from the result. At
            // position 4, step is 0, so the char is XORed only with output[0]; at position 5 it is
            // XORed with output[1] and with the low 16 bits of decodeKey.
            StringDecoder.position = 4;
            while (StringDecoder.position < output.length) {
                StringDecoder.step = StringDecoder.position - 4;
                int position = StringDecoder.position;
                output[position] = (char) (output[position] ^ output[position % 4] ^ StringDecoder.step * decodeKey);
                StringDecoder.position++;
            }
            return new String(output, 4, output.length - 4);
        }
    }

    /**
     * Called from the static initializer before any decode call.
     */
    static void initDecodeKey() {
        decodeKey = -9137425316584486119L;
    }
}
