/*
 * Hosts a stack of fragments in one container and routes back presses through them. onCreate
 * inflates the subclass layout, records the window's soft-input mode and listens for back-stack
 * changes. On a fresh start only, it also adds the subclass's initial fragment as the first
 * back-stack entry. Each back-stack change applies the top HostedComponent's soft-input mode,
 * falling back to the recorded default. A back press goes first to the top HostedComponent, then
 * pops the back stack, and otherwise shows an exit dialog whose listener calls onBeforeExit and
 * finishes. A lock-guarded string decoder supplies some back-stack names.
 */
package util.ui2

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.telrofen.welcome_sdk.commons.ui.HostedComponent
import com.telrofen.welcome_sdk.R
import util.CipherState.StringDecoder

abstract class FragmentHostActivity : BaseActivity2() {


    /**
     * This layout is set as the content view in onCreate. It must contain the fragmentContainer
     * view that addInitialFragment and showFragment place fragments into.
     */
    abstract fun getLayoutResId(): Int

    /**
     * Called by onExitConfirmed just before finish().
     */
    abstract fun onBeforeExit()

    /**
     * Called in onCreate after the content view and back-stack listener are in place, and before
     * the initial fragment is added.
     */
    abstract fun setupViews()

    /** Key of the screen's title, if the screen has one. */
    open fun getTitleKey(): String? = null

    /**
     * Must return non-null on a fresh start, because addInitialFragment unwraps the result with
     * !!. It is not called when the activity is recreated from saved state.
     */
    abstract fun createInitialFragment(): HostedComponent<*>?

    private var defaultSoftInputMode: Int = 0

    companion object {
        /**
         * decryptString reads this key on every decode. It is set by initKey in the companion's
         * init block.
         */
        private var decodeKey: Long = 0L
        private var tokenIndex: Int = 1
        private var tokenState: Int = 0

        /**
         * initKey must run before decryptString, which reads decodeKey.
         */
        init {

            initKey()

            decryptString("", ViewConfiguration.getKeyRepeatDelay() shr 16)
                .intern()

            tokenState = (tokenIndex + 5) % 128

        }

        private fun initKey() {
            decodeKey = -7733757864729466436L
        }

        /**
         * The dialog and button arguments are ignored. onBeforeExit runs before finish(), so the
         * subclass hook sees the activity before finishing is requested.
         */
        private fun onExitConfirmed(activity: FragmentHostActivity, di: DialogInterface?, i3: Int) {
            tokenState = (tokenIndex + 9) % 128

            activity.onBeforeExit()
            activity.finish()

            val step = tokenState + 11
            tokenIndex = step % 128

            if (step % 2 == 0) {
                1 / 0
            }
        }

        /**
         * Runs after each back-stack change. If the fragment now on top is a HostedComponent, its
         * soft-input mode is applied to the window.
         */
        private fun handleBackStackChanged(activity: FragmentHostActivity) {
            tokenIndex = (tokenState + 19) % 128

            val topFragment = activity.topFragment

            if (topFragment is HostedComponent<*>) {
                activity.applySoftInputMode(topFragment)
            }

            val step = tokenIndex + 85
            tokenState = step % 128

            if (step % 2 == 0) {
                return
            }

            throw NullPointerException()
        }

        // Decodes an encoded string with the class key, skipping the four leading chars
        private fun decryptString(
            encoded: String?,
            seed: Int
        ): String {

            val chars = encoded?.toCharArray()

            synchronized(StringDecoder.lock) {

                // The decode works in place on the array returned by prepare. Its first four chars
                // act as a repeating key.
                val decoded = StringDecoder.prepare(decodeKey, chars, seed)

                // Decoding starts at 4 because chars 0 to 3 are the key and are never rewritten.
                StringDecoder.index = 4

                while (StringDecoder.index < decoded.size) {

                    StringDecoder.offset = StringDecoder.index - 4

                    // Each char is XORed with key char index % 4 and with offset times decodeKey,
                    // then cut down to a 16-bit char. For example, index 5 uses key char 1 and
                    // offset 1.
                    decoded[StringDecoder.index] =
                        (decoded[StringDecoder.index].code.toLong() xor
                                decoded[StringDecoder.index % 4].code.toLong() xor
                                (StringDecoder.offset * decodeKey))
                            .toInt()
                            .toChar()

                    StringDecoder.index++
                }

                // The key chars are dropped, so a 6-char array yields 2 chars and a 4-char array
                // yields "". The array must hold at least four chars.
                return String(decoded, 4, decoded.size - 4)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        tokenState = (tokenIndex + 45) % 128

        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())

        // The mode is captured before any fragment can change it. applySoftInputMode restores it
        // for components that report 0.
        defaultSoftInputMode =
            window.attributes.softInputMode

        val activity: FragmentHostActivity = this

        // The listener's lambda captures this activity, so handleBackStackChanged can reach its
        // window and fragments.
        supportFragmentManager.addOnBackStackChangedListener {
            handleBackStackChanged(activity)
        }

        setupViews()

        // After recreation the fragment manager restores the fragments and back stack itself, so
        // adding the initial fragment again would duplicate it.
        if (savedInstanceState == null) {
            addInitialFragment()
        }

        tokenState = (tokenIndex + 31) % 128
    }

    /**
     * The initial fragment is added, not replaced, and put on the back stack. With it alone,
     * backStackEntryCount is 1, which onBackPressed relies on.
     */
    private fun addInitialFragment() {

        val next = tokenState + 51
        tokenIndex = next % 128

        val transaction: FragmentTransaction
        val packedPosition: Long

        if (next % 2 != 0) {
            transaction = supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragmentContainer,
                    createInitialFragment()!!,
                )
            packedPosition = 0L
        } else {
            transaction = supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragmentContainer,
                    createInitialFragment()!!,
                )
            packedPosition = 1L
        }

        transaction
            .addToBackStack(
                decryptString(
                    "",
                    ExpandableListView.getPackedPositionGroup(packedPosition)
                )
                    .intern()
            )
            .commit()
    }

    /**
     * Returns the last entry in the fragment manager's list. It throws IndexOutOfBoundsException
     * when no fragment has been added.
     */
    private val topFragment: Fragment
        get() {

            tokenState = (tokenIndex + 81) % 128

            val fragmentManager =
                supportFragmentManager

            val topFragment = fragmentManager.fragments[fragmentManager.fragments.size - 1]

            tokenIndex = (tokenState + 19) % 128

            return topFragment
        }

    /**
     * A back press tries three things in order: the top HostedComponent's own handling, then
     * popping one back-stack entry, and finally the exit dialog.
     */
    override fun onBackPressed() {

        val topFragment = topFragment

        if (topFragment is HostedComponent<*>) {

            val next = tokenIndex + 3
            tokenState = next % 128

            if (next % 2 != 0) {
                topFragment.onBackPressed()
                throw NullPointerException()
            }

            // A true result means the component consumed the press, so nothing is popped and no
            // dialog appears.
            if (topFragment.onBackPressed()) {
                return
            }
        }

        val fragmentManager =
            supportFragmentManager

        // The threshold is above 1 because the initial fragment's entry counts as one. With only
        // that entry left, popping would empty the container, so the exit dialog is shown instead.
        if (fragmentManager.backStackEntryCount > 1) {

            tokenIndex = (tokenState + 31) % 128

            fragmentManager.popBackStack()
            return
        }

        val activity: FragmentHostActivity = this

        // The listener given to showExitDialog forwards to onExitConfirmed, which calls
        // onBeforeExit and then finish().
        showExitDialog { dialog, which ->
            onExitConfirmed(activity, dialog, which)
        }

        val step = tokenState + 93
        tokenIndex = step % 128

        if (step % 2 != 0) {
            return
        }

        throw NullPointerException()
    }

    /**
     * A component mode of 0 means the activity's recorded default. For example, with default 32,
     * component 0 and current 16, the window is set to 32; with component 48 and current 48,
     * nothing is written.
     */
    private fun applySoftInputMode(component: HostedComponent<*>) {

        val next = tokenIndex + 43
        tokenState = next % 128

        if (next % 2 == 0) {

            val current = window.attributes.softInputMode

            var mode = component.getSoftInputMode()
            if (mode == 0) {
                mode = defaultSoftInputMode
            }

            // The window is written only when the mode differs from the current one.
            if (current != mode) {

                val step = tokenState + 93
                tokenIndex = step % 128

                if (step % 2 != 0) {
                    window.setSoftInputMode(mode)
                } else {
                    window.setSoftInputMode(mode)
                    78 / 0
                }

                tokenIndex = (tokenState + 89) % 128
            }
            return
        }

        window.attributes.softInputMode
        component.getSoftInputMode()
        throw NullPointerException()
    }

    /**
     * Replaces whatever is in fragmentContainer with component and records the change on the back
     * stack under tag, so a back press restores the previous fragment.
     */
    protected fun showFragment(
        component: HostedComponent<*>?,
        tag: String? = null
    ) {

        tokenState = (tokenIndex + 35) % 128

        // The arguments are enter, exit, popEnter and popExit. The new fragment slides in from the
        // left and the replaced one slides out to the right. When this entry is popped, fades are
        // used instead.
        val transaction = supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                R.anim.fade_in,
                R.anim.fade_out
            )

        // component must be non-null because of !!. tag becomes the back-stack entry name, and
        // null is allowed.
        transaction.replace(R.id.fragmentContainer, component!!)
            .addToBackStack(tag)
            .commit()

        val step = tokenState + 35
        tokenIndex = step % 128

        if (step % 2 == 0) {
            10 / 0
        }
    }

    /**
     * Pops the back stack down to the entry named tag. If no fragment carries that tag, a decoded
     * name is used instead.
     */
    protected fun popFragmentByTag(tag: String?) {

        var backStackTag = tag

        val fragmentManager =
            supportFragmentManager

        // findFragmentByTag looks up a fragment's tag, while popBackStack below matches back-stack
        // entry names.
        val fragment =
            fragmentManager.findFragmentByTag(backStackTag)

        if (fragment == null) {

            val next = tokenIndex + 123
            tokenState = next % 128

            if (next % 2 == 0) {

                backStackTag = decryptString(
                    "",
                    TextUtils.getTrimmedLength("")
                )
                    .intern()

            } else {

                backStackTag = decryptString(
                    "",
                    TextUtils.getTrimmedLength("")
                )
                    .intern()

                69 / 0
            }

            tokenIndex = (tokenState + 71) % 128
        }

        // With flags 0, entries above the named one are popped and that entry stays on top. A null
        // name pops only the top entry.
        supportFragmentManager.popBackStack(
            backStackTag,
            0
        )
    }
}
