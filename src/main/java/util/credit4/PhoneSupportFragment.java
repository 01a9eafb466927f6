/*
 * Shows a support message whose phone number is a bold, colored, tappable link; a tap checks the
 * call permission and either requests it or starts a direct call. The view is inflated once and
 * kept in rootView, while onViewCreated rebuilds the spannable text each time and binds the click
 * to dialPhone. The header logo is hidden on every resume through the host listener, and the
 * tab-host callbacks do nothing.
 */
package util.credit4;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import mx.com.mitedor.shoppingapp.R;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

public class PhoneSupportFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener
{
    private static PhoneSupportFragment instance;

    private TextView phoneText;

    /**
     * Without CALL_PHONE granted, both branches only request the permission with request code 100
     * and return without dialing. With it granted, an ACTION_CALL intent for a tel: URI places the
     * call directly.
     */
    private void dialPhone(String numeroTelefonico)
    {
        if ( ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            if ( ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE) )
            {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 100);
            }
            else
            {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 100);
            }
        }
        else
        {
            startActivity( new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numeroTelefonico)) );
        }
    }

    public static PhoneSupportFragment getInstance() {
        if (instance == null) {
            return new PhoneSupportFragment();

        }
        return instance;

    }

    /**
     * Kept across onCreateView calls, so the same inflated view is returned when the fragment's
     * view is created again.
     */
    private View rootView;

    public PhoneSupportFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflate the layout for this fragment
        if (rootView == null)
        {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.activity_maintenance_credit, container, false);
        }

        return rootView;

    }

    @Override
    public void onResume()
    {
        super.onResume();

        interactionListener.showHeaderLogo( false );

    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);

        phoneText = view.findViewById(R.id.txt_numero);
        String telefono = "¿Necesitas asistencia?, con gusto podemos ayudarte; comunicate con nosotros al 5550123456";

        SpannableString spString = new SpannableString( telefono );
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick( @NonNull View widget )
            {
                dialPhone( "5550123456" );
            }

            @Override
            public void updateDrawState( @NonNull TextPaint ds )
            {
                super.updateDrawState(ds);

                // requireNonNull throws if the span is redrawn after the fragment is detached and
                // has no context.
                ds.setColor( ContextCompat.getColor( Objects.requireNonNull(getContext()), R.color.rosaLiverpool) );
                ds.setTypeface( Typeface.create( Typeface.DEFAULT, Typeface.BOLD ) );
                ds.setUnderlineText(false);
            }
        };

        // Offsets 79 to 89 cover exactly the ten digits at the end of the message, counted from
        // its first character. Any edit to the message text needs these offsets recounted, or the
        // link lands on the wrong characters.
        spString.setSpan(clickableSpan, 79, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches to the ClickableSpan; without it, taps on the number
        // do nothing.
        phoneText.setMovementMethod(LinkMovementMethod.getInstance());
        phoneText.setText(spString);

    }

    @Override
    public void onTabFragmentPresented( TabFragmentHost.TabPresentEvent event )
    {

    }

    @Override
    public void onTabFragmentDismissed( TabFragmentHost.TabDismissEvent event )
    {

    }

    @Override
    public View onSaveTabFragmentInstance( Bundle outState )
    {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance( Bundle savedInstance )
    {

    }
}
