/*
 * Bottom sheet that either creates a new wishlist or renames an existing one, chosen by the
 * boolean "from" argument read in onCreate. onCreateView labels the sheet for that mode, sends the
 * typed name to the view model, and relays the model's LiveData results to the create or rename
 * listener. Both listeners are lateinit, so each must be set through its setter before the
 * matching result arrives, or the observer throws.
 */
package util.wishlist3

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.com.mitedor.shoppingapp.R
import util.binding.WishlistBottomSheetBinding
import kotlin.text.Regex as RegexMatcher
import util.wishlist6.CreateOrRenameListViewModel as WishlistViewModel

class CreateOrRenameFragment : BottomSheetDialogFragment() {

    //region Private Variables
    private lateinit var model : WishlistViewModel
    private lateinit var createWishlistListener: CreateWishlistListener
    private lateinit var renameWishlistListener: RenameWishlistListener
    /**
     * Null when no arguments bundle was given; then the layout keeps its default texts, and a
     * button click takes the rename branch because null is not equal to false.
     */
    private var isRename: Boolean? = null
    private var binding: WishlistBottomSheetBinding? = null
    /**
     * Starts as "", but becomes null if the bundle lacks the key; a null id makes the rename click
     * do nothing.
     */
    private var wishlistId: String? = ""
    private var wishlistName: String? = ""
    //endregion

    //region OVERRIDES
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // getBoolean returns false for a missing key, so a bundle without "from" selects
            // create mode.
            isRename = args.getBoolean("from")
            wishlistId = args.getString("wishlistId")
            wishlistName = args.getString("wishlistName")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so the same model is returned across view re-creations of the
        // sheet.
        model = ViewModelProvider(this).get(WishlistViewModel::class.java)

        binding = WishlistBottomSheetBinding.inflate(inflater, container, false)
        // Create mode changes only the button and title; rename mode also swaps the hint and
        // prefills the field through the binding's listName variable.
        if (isRename != null) {
            if (!isRename!!) {
                binding!!.newWishlistButton.text = getString(R.string.crear)
                binding!!.createOrRenameListTextView.text = getString(R.string.new_list)
            } else {
                binding!!.createOrRenameListTextView.text = getString(R.string.Renombrar)
                binding!!.newWishlistButton.text = getString(R.string.action_save)
                binding!!.textLayoutNewList.hint = getString(R.string.name_list_hint_renme)
                binding!!.listName = wishlistName
            }
        }

        // A non-empty name goes to onRename; an empty or null name falls back to model.message as
        // the name to keep, and nothing is called if that is null too.
        model.nameData.observe(viewLifecycleOwner) { name ->
            val empty = name == null || name.isEmpty()
            if (!empty) {
                renameWishlistListener.onRename(name)
            } else {
                val oldName = model.message.value
                if (oldName != null) {
                    renameWishlistListener.onKeepName(oldName)
                }
            }
        }
        // True reports success; false passes model.message as the error, or calls nothing when
        // that message is null.
        model.created.observe(viewLifecycleOwner) { created ->
            if (created)
                createWishlistListener.onSuccess()
            else {
                val msg: String? = model.message.value
                if (msg != null) {
                    createWishlistListener.onError(msg)
                }
            }
        }

        binding!!.modalCloseNewListImageView.setOnClickListener { v: View -> dismiss() }
        // Create mode needs a full match of letters, digits, dot, question mark and space, and at
        // most 64 characters. For example, "Gifts 2" reaches createWishlist, while "Café" shows
        // the alphanumeric error. A matching text of 65 characters sends nothing here, because the
        // text watcher shows the length error instead. Rename mode sends the text without these
        // checks.
        binding!!.newWishlistButton.setOnClickListener { v: View ->
            if (isRename == false) {
                val regex = RegexMatcher("[a-zA-Z0-9.? ]*")
                val newListText = binding!!.textEditNewList.text.toString()

                if (!regex.matches(newListText)) {
                    binding!!.textLayoutNewList.boxStrokeColor = ContextCompat.getColor(requireActivity(), net.quarerio.pif.R.color.red)
                    binding!!.textLayoutNewList.helperText = getString(R.string.error_alphanumeric)
                    binding!!.textLayoutNewList.setHintTextColor(ColorStateList.valueOf(Color.RED))

                } else if (newListText.length <= 64) {
                    model.createWishlist(newListText)
                }
            } else {
                wishlistId?.let { wishId ->
                    model.renameWishlist(binding!!.textEditNewList.text.toString(), wishId)
                }
            }
        }
        // Runs on every edit. Above 64 characters the box and hint turn red with the long-name
        // message; otherwise the helper text is cleared and the accent colour restored.
        binding!!.textEditNewList.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 64) {
                    binding!!.textLayoutNewList.defaultHintTextColor
                    binding!!.textLayoutNewList.boxStrokeColor = ContextCompat.getColor(requireActivity(), net.quarerio.pif.R.color.red)
                    binding!!.textLayoutNewList.helperText = getString(R.string.error_long_name)
                    binding!!.textLayoutNewList.setHintTextColor(ColorStateList.valueOf(Color.RED))
                } else {
                    binding!!.textLayoutNewList.helperText = null
                    binding!!.textLayoutNewList.boxStrokeColor = ContextCompat.getColor(requireActivity(), R.color.rosaLiverpool)
                    val color = ContextCompat.getColor(requireActivity(), R.color.rosaLiverpool)
                    binding!!.textLayoutNewList.setHintTextColor(ColorStateList.valueOf(color))
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding!! use throws until onCreateView runs again.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume empties the field and removes any helper message.
        val text = binding!!.textEditNewList.text
        text?.clear()
        binding!!.textLayoutNewList.helperText = null
    }
    //endregion

    //region Interfaces
    interface CreateWishlistListener {
        /**
         * Called when model.created emits true.
         */
        fun onSuccess()
        /**
         * Receives model.message after model.created emits false.
         */
        fun onError(errorMsg: String)
    }
    interface RenameWishlistListener {
        fun onRename(name: String)
        fun onKeepName(name: String)
    }
    //endregion

    //region Getters/Setters
    fun setCreateListener(listener: CreateWishlistListener) {
        // Must run before model.created emits, because the observer reads this lateinit field.
        this.createWishlistListener = listener
    }

    fun setRenameListener(listener: RenameWishlistListener) {
        // Must run before model.nameData emits, because the observer reads this lateinit field.
        this.renameWishlistListener = listener
    }
    //endregion
}
