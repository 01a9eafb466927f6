/*
 * Shows a form as a RecyclerView list driven by a FormsController. The controller is built in the
 * constructor from the static form fields, and onCreate rebuilds it from the arguments when the
 * fragment is restored. onCreate then gives it the debit-card and gift-registry flags as its
 * editable and read-only settings. onCreateView attaches the controller's adapter to the list.
 */
package util.form2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.forms.FormsController;

/**
 * Which form is shown at construction comes from the static fields. Each factory must set
 * them before calling the constructor. They are shared by every instance, so the latest factory
 * call wins. The factories also store the form in the arguments, and onCreate rebuilds the
 * adapter from them when the fragment is recreated.
 */
public class FormListFragment extends BaseFragment2 {

    public static FormParams.SupportedForm supportedForm;
    public static boolean giftRegistryMode;

    /**
     * Created in the constructor and possibly replaced in onCreate. onCreateView dereferences it,
     * so it must be non-null by then.
     */
    public FormsController adapter;
    private RecyclerView recyclerView;

    private boolean giftRegistryEnabled = false;
    private boolean addDebitCardEnabled = false;

    /**
     * A fresh fragment has no arguments during its constructor, because setArguments runs after
     * the constructor returns. The controller therefore starts with both flags false, and onCreate
     * applies the values from the arguments afterwards.
     */
    public FormListFragment() {
        if (getArguments() != null && getArguments().containsKey("keyAddDebitCard")) {
            this.addDebitCardEnabled = getArguments().getBoolean("keyAddDebitCard");
        }
        adapter = new FormsController(supportedForm, giftRegistryMode, this.giftRegistryEnabled, this.addDebitCardEnabled);
    }

    /**
     * Plain form: debit card, gift registry and gift registry mode are all false.
     */
    public static FormListFragment newInstance(@NonNull FormParams.SupportedForm supportedForm) {
        FormListFragment.supportedForm = supportedForm;
        FormListFragment.giftRegistryMode = false;
        FormListFragment fragment = new FormListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("keyAddDebitCard", false);
        bundle.putBoolean("keyGiftRegistry", false);
        bundle.putSerializable("keySupportedForm", supportedForm);
        bundle.putBoolean("keyGiftRegistryMode", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The caller's bundle becomes the arguments and is changed in place. Any keyAddDebitCard it
     * already holds is kept, keyGiftRegistry is forced to false and the mode to true.
     */
    public static FormListFragment newInstanceWithBundle(@NonNull FormParams.SupportedForm supportedForm, @NonNull Bundle bundle) {
        FormListFragment.supportedForm = supportedForm;
        FormListFragment.giftRegistryMode = true;
        FormListFragment fragment = new FormListFragment();
        if (bundle != null) {
            bundle.putBoolean("keyGiftRegistry", false);
            bundle.putSerializable("keySupportedForm", supportedForm);
            bundle.putBoolean("keyGiftRegistryMode", true);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Debit-card adding is on only when the tag equals "tagEnableAddDebitCard" ignoring case:
     * "TAGENABLEADDDEBITCARD" gives true, while null or any other tag gives false.
     */
    public static FormListFragment newInstanceWithTag(@NonNull FormParams.SupportedForm supportedForm, String tag) {
        FormListFragment.supportedForm = supportedForm;
        FormListFragment.giftRegistryMode = false;
        FormListFragment fragment = new FormListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("keyAddDebitCard", "tagEnableAddDebitCard".equalsIgnoreCase(tag));
        bundle.putSerializable("keySupportedForm", supportedForm);
        bundle.putBoolean("keyGiftRegistryMode", false);
        bundle.putBoolean("keyGiftRegistry", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The given flag is stored under keyGiftRegistry, which onCreate passes to setReadOnly.
     */
    public static FormListFragment newInstanceWithGiftRegistry(@NonNull FormParams.SupportedForm supportedForm, boolean giftRegistryEnabled) {
        FormListFragment.supportedForm = supportedForm;
        FormListFragment.giftRegistryMode = false;
        FormListFragment fragment = new FormListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("keyAddDebitCard", false);
        bundle.putBoolean("keyGiftRegistry", giftRegistryEnabled);
        bundle.putSerializable("keySupportedForm", supportedForm);
        bundle.putBoolean("keyGiftRegistryMode", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore, the static fields may have been changed by a later factory call or reset in
        // a new process, so the controller is rebuilt from the serialized form and mode in the
        // arguments. Both flags are still false at this point, which is why they are applied
        // through the setters below after being read.
        if (savedInstanceState != null && getArguments() != null && getArguments().containsKey("keySupportedForm")) {
            adapter = new FormsController((FormParams.SupportedForm) getArguments().getSerializable("keySupportedForm"),
                    getArguments().getBoolean("keyGiftRegistryMode"), this.giftRegistryEnabled, this.addDebitCardEnabled);
        }
        if (getArguments() != null) {
            if (getArguments().containsKey("keyGiftRegistry")) {
                this.giftRegistryEnabled = getArguments().getBoolean("keyGiftRegistry");
            }
            if (getArguments().containsKey("keyAddDebitCard")) {
                this.addDebitCardEnabled = getArguments().getBoolean("keyAddDebitCard");
            }
        }
        // addDebitCardEnabled drives setEditable and giftRegistryEnabled drives setReadOnly. These
        // calls run on every onCreate, not only on restore.
        if (adapter != null) {
            adapter.setEditable(this.addDebitCardEnabled);
            adapter.setReadOnly(this.giftRegistryEnabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forms, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that item changes never change its own size, so it can skip
        // relaying out the whole view.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // specify an adapter
        recyclerView.setNestedScrollingEnabled(false);

        // The list uses whichever controller is current after onCreate, so a rebuilt controller
        // replaces the one made in the constructor.
        recyclerView.setAdapter(adapter.getAdapter());

        fixFocusScroll(rootView, R.id.recycler_view, 0);
        return rootView;
    }
}
