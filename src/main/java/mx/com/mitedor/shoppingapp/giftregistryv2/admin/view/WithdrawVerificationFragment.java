/*
 * Runs the security check that comes before an early withdrawal. newInstance packs the transfer
 * data and two flags into the arguments, and onCreate unpacks them and creates the OTP request
 * helper with handleOtpResponse as its callback. The send-code button calls loadAll, and each
 * reply, routed by endpoint, either starts another request or opens the OTP code activity. An OK
 * result from that activity submits the transfer, and the transfer reply leads to the confirmation
 * screen or to an error alert. The token from the authentication reply is kept in a field and
 * reused by the later steps.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftOTP.GifRegistryOTPDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftOTP.ItemTokenList;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftOTP.TokenNameGiftDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PostSubmitTransferenceDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.tools.GiftregistryOtpCodeActivity;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.gift2.GiftTransferData;
import util.giftregistry3.GiftRegistryOtpRequest;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.withdrawal.ConfirmEarlyWithdrawalFragment;

public class WithdrawVerificationFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

  private View rootView;
  private GiftTransferData bankAccountModel;
  private GiftRegistryOtpRequest giftRegistryPresenter = null;
  /**
   * Empty until the authentication reply arrives. After that it is passed to the lookup and create
   * requests and to the OTP activity.
   */
  private String token = "";
  private boolean haveGift = false;
  /**
   * Stays true when the argument is absent.
   */
  private boolean cantWithdraw = true;
  /**
   * Forwards every helper reply to handleOtpResponse. As a field initializer, it is already set
   * when onCreate registers it.
   */
  GiftRegistryOtpRequest.OtpCallback presenterListener = (result, source) -> handleOtpResponse(result, source);

  public WithdrawVerificationFragment() {
  }

  public static WithdrawVerificationFragment newInstance(GiftTransferData bankAccountCollection, boolean isGift, boolean cantWithdraw) {
    Bundle args = new Bundle();
    args.putParcelable("keyBankAccountModel", bankAccountCollection);
    args.putBoolean("keyHaveGift", isGift);
    args.putBoolean("keyCantWithDraw", cantWithdraw);
    WithdrawVerificationFragment fragment = new WithdrawVerificationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    giftRegistryPresenter = new GiftRegistryOtpRequest(this);
    giftRegistryPresenter.setCallback(presenterListener);

    if (getArguments() != null) {
      // Each value is read only when its key is present, so the field defaults above hold for any
      // missing key.
      if (this.getArguments().containsKey("keyBankAccountModel")) {
        bankAccountModel = getArguments().getParcelable("keyBankAccountModel");
      }

      if (this.getArguments().containsKey("keyHaveGift")) {
        haveGift = this.getArguments().getBoolean("keyHaveGift");
      }

      if (this.getArguments().containsKey("keyCantWithDraw")) {
        cantWithdraw = this.getArguments().getBoolean("keyCantWithDraw");
      }

    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_verificate_security_check, container, false);
    }
    return rootView;
  }

  @Override
  public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    interactionListener.initCustomHeader(true, false, true, true,
        true, "", false, true, "Retiro anticipado");
    initViews(view);
    setHasOptionsMenu(true);
    showWarningAlertNotification("Si haces un retiro anticipado, la cantidad que retires ya no participará para bono ni como acumulado de regalo.");
  }

  private void initViews(View view) {
    ShoppingAppUtils.setText2((TextView) view.findViewById(R.id.text_verificate_title), "Verificación de seguridad");
    TextView textCodeSecurity = view.findViewById(R.id.text_cod);
    TextView textCodeChange = view.findViewById(R.id.text_change);
    textCodeSecurity.setText(Html.fromHtml(getString(R.string.gift_msg_codigo_seguridad)));
    textCodeChange.setText(Html.fromHtml(getString(R.string.gift_msg_codigo_not_change)));
    Button btnCreateOTP = view.findViewById(R.id.btnSendCode);
    // Either button may be absent from the layout, and the null checks skip it. The fragment
    // itself is the listener, and onClick handles both buttons.
    if (btnCreateOTP != null) {
      btnCreateOTP.setOnClickListener(this);
    }
    View btnCancel = view.findViewById(R.id.btn_cancel_verificate_withdrawal);
    if (btnCancel != null) {
      btnCancel.setOnClickListener(this);
    }
  }

  /**
   * A null reply shows the generic error. A reply marked unsuccessful shows its own status error
   * text. A successful reply opens ConfirmEarlyWithdrawalFragment with both flags, the transfer
   * data and the reply itself.
   */
  private void handleTransferenceResponse(PostSubmitTransferenceDto dto) {
    if (dto != null) {
      if (dto.isSuccessful()) {
        ConfirmEarlyWithdrawalFragment nextFragment = ConfirmEarlyWithdrawalFragment.newInstance(cantWithdraw, this.haveGift, getBankAccountModel(), dto);
        ScreenManager.getInstance().showFragment(nextFragment, "ConfirmWithdrawFragment");
      } else {
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", dto.getStatus().getErrorDescription());
      }
    } else {
      AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.generic_error));
    }
  }

  /**
   * A null source is ignored, and so is any endpoint not listed below. Each handled branch first
   * hides the loading indicator.
   */
  private void handleOtpResponse(AtgAdapterDto result, ApiClient.Endpoint source) {
    if (source != null) {
      if (source == ApiClient.Endpoint.PostAuthenticateGiftRegistry) {
        ScreenManager.getInstance().hideLoading();
        GifRegistryOTPDto resultDto = (GifRegistryOTPDto) result;
        // Stored for the later lookup, create and OTP steps before the OTP is sent.
        token = resultDto.getToken();
        giftRegistryPresenter.sendOtp(resultDto);
      } else if (source == ApiClient.Endpoint.PostSearchUserGifttable) {
        ScreenManager.getInstance().hideLoading();
        // A null error description counts as success.
        if (result.getStatus().getErrorDescription() == null) {
          TokenNameGiftDto dto = ((TokenNameGiftDto) result);
          List<ItemTokenList> profileIds = dto.getTokenName();
          // The token list must have at least one entry, or get(0) throws. Only the first entry is
          // checked: with no token there, the lookup uses the stored token as a code; otherwise it
          // uses the profile id and token pair.
          ItemTokenList tokenList = profileIds.get(0);
          if (tokenList.getToken() == null) {
            giftRegistryPresenter.fetchByCode(token);
          } else {
            giftRegistryPresenter.fetchByPair(dto.getProfileId(), token);
          }
        } else {
          // Only the exact text "User not found" leads to fetchById. Any other error ends the
          // chain here, with loading already hidden.
          if (result.getStatus().getErrorDescription().equals("User not found")) {
            giftRegistryPresenter.fetchById(token);
          }
        }
      } else if (source == ApiClient.Endpoint.PostCreateOtpGift) {
        ScreenManager.getInstance().hideLoading();
        Intent intent = new Intent(getActivity(), GiftregistryOtpCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TOKEN_GIFT", token);
        // The token travels in a nested bundle stored under "BUNDLE", not as a top-level extra.
        intent.putExtra("BUNDLE", bundle);
        // The request code is the OTP_GIFT_TABLE ordinal.
        AppSession.getInstance().getRemoteConfig()
            .startActivityForResult(intent, ScreenManager.Destination.OTP_GIFT_TABLE.ordinal());
      } else if (source == ApiClient.Endpoint.PostSubmitTransference) {
        ScreenManager.getInstance().hideLoading();
        handleTransferenceResponse((PostSubmitTransferenceDto) result);
      } else if (source == ApiClient.Endpoint.PostCreateUserGitftable) {
        ScreenManager.getInstance().hideLoading();
        giftRegistryPresenter.fetchByCode(token);
      } else if (source == ApiClient.Endpoint.PostCreateDevice) {
        ScreenManager.getInstance().hideLoading();
        // A newly created device restarts the flow from loadAll.
        giftRegistryPresenter.loadAll();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is not checked. Any OK result submits the stored transfer data with the
    // cantWithdraw flag, and any other result shows the re-authentication alert.
    if (resultCode == Activity.RESULT_OK) {
      giftRegistryPresenter.submitWithFlag(bankAccountModel, cantWithdraw);
    } else {
      AppSession.getInstance().getRemoteConfig().showAlert(
          false,
          getString(R.string.aviso),
          getString(R.string.msg_error_reauth));
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      // Send code starts the request chain handled in handleOtpResponse; cancel returns to the
      // home tab.
      case R.id.btnSendCode:
        giftRegistryPresenter.loadAll();
        break;
      case R.id.btn_cancel_verificate_withdrawal:
        ScreenManager.getInstance().goToHomeTab();
        break;
    }
  }

  public GiftTransferData getBankAccountModel() {
    return bankAccountModel;
  }

  @Override
  public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
  }

  @Override
  public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent type) {
  }

  @Override
  public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent type) {
  }

}
