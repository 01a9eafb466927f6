/*
 * Starts the PIF library's flow for a credit session and receives its callbacks for a
 * CreditCardFragment. setSession must be called before startPif, which takes the session id from
 * the session footer, points the library at the service base URL plus "pif/", registers this
 * object as listener and starts. When the flow asks for the credit screen or is cancelled, the
 * same session is handed back to the host through setCard. A request for the insurance portal
 * opens a fixed URL through ACTION_VIEW.
 */
package util.pif;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import net.quarerio.pif.presentation.utils.EndPoints;
import net.quarerio.pif.presentation.utils.PIFViewControllerDelegate;
import net.quarerio.pif.presentation.utils.PIFViewControllerDelegateImpl;

import util.cardmodel.CreditOptions;
import util.credit4.CreditCardFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;

public class PifFlow implements PIFViewControllerDelegate {

    private Context context;
    private CreditOptions session;
    private PIFViewControllerDelegate delegate;
    private String sessionId = "";
    private String portalUrl = "https://insurance-portal.example/";
    private CreditCardFragment host;

    public PifFlow(CreditCardFragment host, Context context) {
        this.host = host;
        this.context = context;
        this.delegate = this;
    }

    public void setSession(CreditOptions creditOptions) {
        this.session = creditOptions;
    }

    /**
     * init, listener and start run in that order, so the library has its session and endpoints
     * before it can call back. A null session throws NullPointerException at getFooter.
     */
    public void startPif() {
        EndPoints endpoints = new EndPoints();
        sessionId = session.getFooter();
        String baseUrl = AtgRepository.getInstance().getServiceConfig().getBaseUrl() + "pif/";
        endpoints.setCustomUrl(baseUrl);

        PIFViewControllerDelegateImpl.Companion.init(sessionId, endpoints, context.getPackageName());
        PIFViewControllerDelegateImpl.Companion.listener(delegate);
        PIFViewControllerDelegateImpl.Companion.start(host.getActivityContext());

    }

    @Override
    public void logEventToAnalytics(@NonNull String eventName, @NonNull Bundle bundle) {
        // Forwards library events unchanged to AnalyticsManager.
        AnalyticsManager.getInstance().trackBundleParameters(eventName, bundle);
    }

    @Override
    public void pifPresentMiCredito() {
        Log.e("CREDITO", "CREDITO");
        host.setCard(session);
    }

    @Override
    public void pifPresentPortalSeguros() {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(portalUrl));
        host.startActivity(myIntent);
    }

    @Override
    public void pifProcessDidCancel() {
        Log.e("DSIMISS", "DISMISS");
        host.setCard(session);
    }
}
