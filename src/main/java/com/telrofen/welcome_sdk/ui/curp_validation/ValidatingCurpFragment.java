package com.telrofen.welcome_sdk.ui.curp_validation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.commons.ui.HostedComponent;

import java.util.Collections;
import java.util.Map;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** Shown while the registry checks the CURP; tells the host the verdict. */
public class ValidatingCurpFragment extends HostedComponent<ValidatingCurpFragment.ValidatingListener> {
    /** Told the registry's verdict on the CURP. */
    public interface ValidatingListener {
        void onCurpResult(String curp, boolean valid, Map<String, Object> data);
    }

    private static final String ARG_CURP = "curp";
    private static final String ARG_GENERATED = "generated";
    private final CompositeDisposable disposables = new CompositeDisposable();
    public ImageView ivIcon;
    public TextView tvTitle;

    public static ValidatingCurpFragment newInstance(String curp, boolean generated) {
        ValidatingCurpFragment fragment = new ValidatingCurpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CURP, curp);
        args.putBoolean(ARG_GENERATED, generated);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(LayoutIds.fragmentValidatingCurp, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        String curp = requireArguments().getString(ARG_CURP);
        disposables.add(IncodeWelcome.getInstance().getAppComponent().getTokenStore().addCurp(curp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> getAttachedHost().onCurpResult(curp, r.isSuccess(), Collections.emptyMap()),
                        e -> getAttachedHost().onCurpResult(curp, false, Collections.emptyMap())));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
