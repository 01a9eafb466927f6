/*
 * An Android screen that runs a video call with an interviewer. On each start it checks one
 * runtime permission and starts the injected presenter once that permission is granted. It places
 * the remote and local video views into their containers, and it passes resume, pause, release,
 * mute and hang-up on to the presenter. Chat opens as a fragment on the back stack, which takes
 * the local video out of its container until Back restores it. Results go to the SDK result
 * callback before the activity finishes, and string constants come from decodeString under a
 * shared lock.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrofen.welcome_sdk.AnimRes;
import com.telrofen.welcome_sdk.DialogRes;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ResourceIds;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.utils.EventUtils;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.results.VideoConferenceResult;

import java.util.List;

import util.dialog2.InfoDialogFragment;
import util.CipherState.BlockCipher;
import io.reactivex.Observable;
import util.ui2.BaseActivity2;

public class VideoConferenceActivity extends BaseActivity2 implements VideoConferenceView {

    /**
     * Request code for the permission prompt; the result handler re-checks the permission itself
     * rather than comparing this code.
     */
    private static final int REQUEST_VIDEO_CONFERENCE_PERMISSION = 1003;

    /**
     * Base key schedule; decodeString clones it on every call, so changes made during one decoding
     * never reach the shared copy.
     */
    private static int[] keyTable;

    static {
        // Must run before any decodeString call, since decodeString clones keyTable and would fail
        // on a null array.
        initKeyTable();
        decodeString(new int[]{}, 24).intern();
    }

    /**
     * Kept so the local video can be removed while chat is open and re-added when the chat is
     * popped.
     */
    private View myVideoView;

    @BindView(ViewIds.interviewerContainer)
    ViewGroup mInterviewerContainer;

    @BindView(ViewIds.myContainer)
    ViewGroup mMyContainer;

    @BindView(ViewIds.chatBtn)
    ImageButton chatBtn;

    @BindView(ViewIds.txtUnreadChatMessagesNumber)
    TextView txtUnreadChatMessagesNumber;

    @BindView(ViewIds.btnMute)
    ImageButton btnMute;

    @BindView(ViewIds.loadingLayout)
    ViewGroup loadingLayout;

    @BindView(ViewIds.loaderView)
    ImageView loaderView;

    @BindView(ViewIds.txtInterviewName)
    TextView txtInterviewName;

    VideoConferencePresenter presenter;

    private AudioManager audioManager;
    private boolean startedByIntent;

    /**
     * Set when the permission dialog cannot be shown yet; consumed and cleared in
     * onResumeFragments.
     */
    private boolean pendingDialog;
    /**
     * Set after onSaveInstanceState; showing a DialogFragment after that point would make
     * FragmentManager throw IllegalStateException.
     */
    private boolean stateSaved;
    private String interviewName;
    private int unreadCount;
    /**
     * Created lazily on the first chat open and reused for later opens.
     */
    private VideoConferenceChatFragment chatFragment;

    public VideoConferenceActivity() {
        super();
        decodeString(new int[]{}, 31).intern();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.videoConferenceActivity);

        ButterKnife.bind(this);

        EventUtils.sendEvent(IncodeWelcome.getInstance().getAppComponent().getTokenStore(), Event.START_VIDEO_CONFERENCE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The presenter is injected here, so every later lifecycle callback that uses presenter
        // depends on onCreate having reached this point.
        InjectorFactory.builder()
                .appComponent(IncodeWelcome.getInstance().getAppComponent())
                .chatHolder(new ChatHolder(this))
                .build()
                .inject(this);

        startedByIntent = getIntent()
                .getBooleanExtra(decodeString(new int[]{}, 24).intern(),
                        false);

        showLoader();

        // Used by onResume and onPause to switch the audio mode for the call.
        audioManager = (AudioManager) getSystemService(decodeString(new int[]{}, 5).intern());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the settings screen re-checks the permission
        // and can start the presenter.
        ensurePermissions();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();

        // Paired with onPause, which puts the mode back to MODE_NORMAL while the screen is not in
        // front.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();

        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Fragment commits are allowed again here, so a dialog deferred by showDialogOrDefer is
        // shown once and the flag is cleared.
        if (pendingDialog) {
            showEndCallDialog();
            pendingDialog = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The result arrays are ignored; the current permission state decides between the dialog
        // and starting the call.
        if (isPermissionMissing()) {
            showDialogOrDefer();
        } else {
            presenter.start();
        }
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{decodeString(new int[]{}, 31).intern()},
                REQUEST_VIDEO_CONFERENCE_PERMISSION);
    }

    @Override
    public void startLoaderAnimation() {
        // setFillAfter keeps the last frame, and the linear interpolator keeps the loader turning
        // at a steady speed.
        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.loader);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        loaderView.startAnimation(animation);
    }

    @Override
    public void openAppSettings() {
        // Builds an intent whose data is a URI made from a fixed scheme and this app's package
        // name; NEW_TASK is added before starting it.
        Intent intent = new Intent(decodeString(new int[]{}, 45).intern());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts(decodeString(new int[]{}, 7).intern(),
                getPackageName(),
                null));
        startActivity(intent);
    }

    public void showInterviewerVideo(View view) {
        // addView throws if the view still has a parent, so it is first removed from this
        // container when it has one.
        detachFromParent(mInterviewerContainer, view);
        mInterviewerContainer.addView(view);
    }

    public void showMyVideo(View view) {
        myVideoView = view;
        detachFromParent(mMyContainer, view);
        mMyContainer.addView(myVideoView);
    }

    @Override
    public void onInterviewInfo(VideoConferencePresenter.InterviewInfo info) {
        interviewName = info.getName();
        txtInterviewName.setText(info.getName());
        // The name is stored and shown before the presenter binds the interview.
        presenter.bindInterview(this, info);
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(this, ResourceIds.errorMessage, Toast.LENGTH_LONG).show();
        // The error is shown as a long toast, then reported as an ERROR result that carries the
        // throwable.
        finishWithResult(new VideoConferenceResult(ResultCode.ERROR, e));
    }

    @Override
    public void finishWithResult(VideoConferenceResult result) {
        // Keep-screen-on is cleared and the callback gets the result before finish() runs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        IncodeWelcome.getInstance().getResultCallback().onResult(result);
        finish();
    }

    protected void ensurePermissions() {
        if (isPermissionMissing()) {
            requestPermissions();
        } else {
            presenter.start();
        }
    }

    @OnClick
    public void onBtnHangUp() {
        presenter.hangUp();
    }

    @OnClick
    public void onBtnMute(ImageButton ib) {
        toggleMute(ib);
    }

    private void toggleMute(ImageButton ib) {
        presenter.toggleMute(ib);
    }

    @OnClick
    public void onChatPressed() {
        // Disabling the button stops a second tap from adding the fragment twice; onBackPressed
        // enables it again.
        chatBtn.setEnabled(false);
        mMyContainer.removeView(myVideoView);

        if (chatFragment == null) {
            chatFragment = VideoConferenceChatFragment.newInstance(interviewName, presenter.chatFile());
        }

        // Adding to the back stack makes Back pop the chat instead of showing the exit dialog.
        getSupportFragmentManager().beginTransaction()
                .add(ViewIds.chatContainer, chatFragment)
                .addToBackStack(null)
                .commit();
        // Opening the chat counts as reading every message, so the counter is reset and hidden.
        unreadCount = 0;
        txtUnreadChatMessagesNumber.setVisibility(View.INVISIBLE);
    }

    public Observable<Participant> observeParticipants() {
        return presenter.participantsStream();
    }

    public List<Participant> getParticipants() {
        return presenter.participants();
    }

    public Observable<Boolean> observeMuted() {
        return presenter.muted();
    }

    @Override
    public String getScreenName() {
        return decodeString(new int[]{}, 15).intern();
    }

    @Override
    public void handleBackNavigation() {
        // With chat open this goes through onBackPressed so the local video is restored; otherwise
        // it finishes without the exit dialog.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A back-stack entry means chat is open: pop it, re-add the local video and enable the
        // chat button. Otherwise the exit dialog's click handler hangs up.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            detachFromParent(mMyContainer, myVideoView);
            mMyContainer.addView(myVideoView);
            chatBtn.setEnabled(true);
        } else {
            showExitDialog((di, i) -> presenter.hangUp());
        }
    }

    // Decodes an encrypted string constant block by block with the key table.
    private static String decodeString(int[] data, int length) {
        // The lock is held because left, right and position are static fields of BlockCipher
        // shared by every caller.
        synchronized (BlockCipher.LOCK) {
            char[] block = new char[4];
            // Each pair of ints holds one 64-bit block of four 16-bit chars, so the output has
            // twice as many chars as data has ints; for example 4 ints give 8 chars, and length 5
            // returns the first 5.
            char[] result = new char[data.length << 1];
            int[] keys = (int[]) keyTable.clone();
            BlockCipher.position = 0;
            while (true) {
                // position moves forward by 2 after each block, so data must hold an even number
                // of ints or data[pos + 1] goes out of bounds.
                int pos = BlockCipher.position;
                if (pos >= data.length) {
                    return new String(result, 0, length);
                }
                block[0] = (char) (data[pos] >> 16);
                block[1] = (char) data[pos];
                block[2] = (char) (data[pos + 1] >> 16);
                pos++;
                block[3] = (char) data[pos];
                // The four chars are packed back into two 32-bit halves for the rounds.
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.permute(keys);
                // Sixteen rounds, each XORing left with keys[round], feeding it through
                // roundFunction into right, then swapping the halves.
                for (int round = 0; round < 16; round++) {
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left ^= keys[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // The last swap is undone, and the halves are XORed with keys[16] and keys[17]
                // before output.
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap ^ keys[16];
                BlockCipher.left ^= keys[17];
                int outLeft = BlockCipher.left;
                block[0] = (char) (outLeft >>> 16);
                block[1] = (char) outLeft;
                int outRight = BlockCipher.right;
                block[2] = (char) (outRight >>> 16);
                block[3] = (char) outRight;
                BlockCipher.permute(keys);
                int outPos = BlockCipher.position;
                // The block's four chars go to result starting at index 2 × outPos, which matches
                // the int index in data.
                result[outPos << 1] = block[0];
                result[(outPos << 1) + 1] = block[1];
                result[(outPos << 1) + 2] = block[2];
                result[(outPos << 1) + 3] = block[3];
                BlockCipher.position = outPos + 2;
            }
        }
    }

    private void showDialogOrDefer() {
        // While the activity is finishing or its state is saved, showing the dialog is deferred to
        // onResumeFragments.
        if (isFinishing()) {
            pendingDialog = true;
        } else if (stateSaved) {
            pendingDialog = true;
        } else {
            showEndCallDialog();
        }
    }

    private void showEndCallDialog() {
        InfoDialogFragment.newInstance(
                DialogRes.icon,
                ResourceIds.dialogTitle,
                ResourceIds.dialogMessage)
                .show(getSupportFragmentManager(),
                        decodeString(new int[]{}, 20).intern());
    }

    private void showLoader() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the same permission that requestPermissions asks for.
     */
    private boolean isPermissionMissing() {
        return ContextCompat.checkSelfPermission(this,
                decodeString(new int[]{}, 31).intern()) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Removes the view only from the given container, on the assumption that any existing parent
     * is that container.
     */
    private static void detachFromParent(ViewGroup mContainer, View view) {
        if (view.getParent() != null) {
            mContainer.removeView(view);
        }
    }

    /**
     * Called from the static initializer, so keyTable is set before the first decodeString call.
     */
    static void initKeyTable() {
        keyTable = new int[]{};
    }

}
