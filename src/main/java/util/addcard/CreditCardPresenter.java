/*
 * Runs the add-card flow by handling network responses: it looks up card BIN data, turns postal
 * code lookups into addresses for the callback, and can make a newly added card the default.
 * AtgRepository delivers responses to onSuccessResponse or onErrorResponse, which act on each
 * endpoint. The responseReady flag decides whether notifyListener passes a success on to the
 * current ResultListener. Steps that end a flow set the flag, and intermediate steps leave it as
 * it is. After AddPaymentCard succeeds, the flow either ends at once or goes on through
 * GetPaymentCards and PostDefaultPayment, depending on hasDefaultCard from an earlier
 * GetPaymentMethods response.
 */
package util.addcard;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.AddCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.BinConfigurationsDTO;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodsDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.params.common.PostalCodeParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.AddPaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.GetCardsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.address2.PostalAddress;
import util.base2.BaseController;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.source.AppSource;

@Deprecated
public class CreditCardPresenter extends BaseController {

	private Context context;
	public ResultListener listener;
	/**
	 * Set by checkDefaultPayment from a GetPaymentMethods response. When true, a completed
	 * AddPaymentCard skips fetching cards and posting a default.
	 */
	private boolean hasDefaultCard = false;
	/**
	 * Gate for notifyListener. It is cleared when attach or requestPostalCode starts a request,
	 * and set by the responses that end a flow.
	 */
	private boolean responseReady = false;

	/**
	 * getDebitDigits reads the card number from here for the debit card log; while it is null, the
	 * logged digits are null.
	 */
	private AddPaymentCardParams pendingParams = null;
	/**
	 * Last BIN prefix sent to getBinInfo; asking again for the same prefix sends no new request.
	 */
	String lastBin = "";
	/**
	 * Prefix length for BIN lookups. Zero means it has not been fetched yet; after the first
	 * lookup it holds either the configured value or the fallback 6.
	 */
	int binLength = 0;
	PostalCodeDto postalCode = null;

	/**
	 * These four values are copied from the last postal code response.
	 */
	String stateId;
	String neighborhoodId;
	String settlementName;
	String settlementId;

	private final CreditCardCallback callback;

	public CreditCardPresenter(CreditCardCallback view) {
		this.responseReady = false;
		this.callback = view;
		initTracking();
	}

	public interface ResultListener {
		public void onResult(final AtgAdapterDto data, ApiClient.Endpoint endpoint);
	}

	/**
	 * Only a call made while binLength is still 0 fetches the configuration; later calls validate
	 * with the cached length. getBinInfo results go to the caller's listener, not to this
	 * presenter.
	 */
	public void lookupBin(String bin, AtgAdapterClient.ResponseListener response) {
		if (binLength == 0) {
			fetchBinLength(bin, response);
		} else {
			validateBin(bin, response);
		}
	}

	/**
	 * Nothing is logged when the response is null. Otherwise the status code text and error
	 * description are taken from the response status.
	 */
	private void logCardAdd(AtgAdapterDto response, String debitDigits) {
		if(response != null){
			AnalyticsManager.getInstance().logDebitCardAdd(
				        	getProfileId(),
				        	ShoppingAppUtils.currentTimestamp(),
				        	ShoppingAppUtils.getStatusCodeText(response.getStatus()),
				        	ShoppingAppUtils.getErrorDescription(response.getStatus()),
				        	debitDigits);
			}
	}

	public Context getAppContext() {
		return context;
	}

	/**
	 * Requests the payment methods; the response reaches onSuccessResponse and sets hasDefaultCard
	 * through checkDefaultPayment.
	 */
	public void unregister() {
		AtgRepository.getInstance().getPaymentMethods(this);
	}

	public void attach(ResultListener listener, Resources res) {
		this.listener = listener;
		this.responseReady = false;
		AtgRepository.getInstance().getItrStates(this);
	}
	
	/**
	 * The loading dialog shown here is hidden by onSuccessResponse or onErrorResponse when the
	 * postal code response arrives.
	 */
	public void requestPostalCode(ResultListener listener, String postalCode, Resources res) {
		this.listener = listener;
		
		this.responseReady = false;
		ScreenManager.getInstance().showMessageDialog(res.getString(R.string.dialog_msg_load), R.id.fragment_container);
		PostalCodeParams params = new PostalCodeParams();
		params.setPostalCode(postalCode);
		AtgRepository.getInstance().getPostalCodeData(this, params);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Each failure path falls back to binLength 6 and then still validates the BIN, so the
	 * caller's lookup goes ahead. Failure paths are an error response, a non-zero status, a
	 * missing or disabled config, a non-numeric length, or an exception such as a failed cast.
	 */
	private void fetchBinLength(String bin, AtgAdapterClient.ResponseListener response) {
		AtgRepository.getInstance().getBinConfigurations(new AtgAdapterClient.ResponseListener() {
			@Override
			public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
				binLength = 6;
				validateBin(bin, response);
			}

			@Override
			public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
				if (data != null && data.getStatus() != null && data.getStatus().getStatusCode() == 0) {
					try {
						BinConfigurationsDTO binConfig = (BinConfigurationsDTO) data;
						if (binConfig.getBinConfigurations() != null
								&& !TextUtils.isEmpty(binConfig.getBinConfigurations().getCardBinLength())) {
							if (!TextUtils.isEmpty(binConfig.getBinConfigurations().getEnableBinLength())
									&& binConfig.getBinConfigurations().getEnableBinLength()
											.equalsIgnoreCase("true")) {
								// Only digits can reach parseInt, so "8" gives binLength 8. A
								// digit string too long for an int throws in parseInt, and the
								// catch below turns that into 6.
								if (binConfig.getBinConfigurations().getCardBinLength().matches("[0-9]+")) {
									binLength = Integer.parseInt(binConfig.getBinConfigurations().getCardBinLength());
									validateBin(bin, response);
								} else {
									binLength = 6;
									validateBin(bin, response);
								}
							} else {
								binLength = 6;
								validateBin(bin, response);
							}
						} else {
							binLength = 6;
							validateBin(bin, response);
						}
					} catch (Exception ex) {
						binLength = 6;
						validateBin(bin, response);
					}
				} else {
					binLength = 6;
					validateBin(bin, response);
				}
			}
		});
	}

	/**
	 * Null, empty or too-short input is ignored, and longer input is cut to binLength. With 6,
	 * "4152313" becomes "415231"; typing another digit gives the same prefix, so no second request
	 * is sent.
	 */
	private void validateBin(String bin, AtgAdapterClient.ResponseListener response) {
		if (!TextUtils.isEmpty(bin) && bin.length() >= binLength) {
			if (bin.length() != binLength) {
				bin = bin.substring(0, binLength);
			}
			if (!bin.equalsIgnoreCase(lastBin)) {
				lastBin = bin;
				AtgRepository.getInstance().getBinInfo(bin, response);
			}
		}
	}

	/**
	 * For postal code errors, the status description is replaced with a localized message before
	 * the listener sees it. Unlike the success path, this calls the listener whatever
	 * responseReady holds.
	 */
	@Override
	public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
		if (endpoint == ApiClient.Endpoint.CreditAddDebitCard) {
			logCardAdd(data, getDebitDigits());
		}
		if (endpoint.toString().equals(ApiClient.Endpoint.GetPostalCodeData.toString())) {
				data.getStatus().setErrorDescription(getAppContext().getResources().getString(R.string.manage_cards_error_cp));
		}
		listener.onResult(data, endpoint);
		responseReady = true;
		ScreenManager.getInstance().hideLoading();
	}

	@Override
	public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
		// The base class handles the response first. Each endpoint block below may then set
		// responseReady before the single notifyListener call at the end.
		super.onSuccessResponse(endpoint, data);
		if (endpoint == ApiClient.Endpoint.CreditAddDebitCard) {
			logCardAdd(data, getDebitDigits());
			responseReady = true;
		}
		if (endpoint == ApiClient.Endpoint.GetPaymentMethods) {
			checkDefaultPayment((PaymentMethodsDto) data);
		}
		if (endpoint == ApiClient.Endpoint.AddPaymentCard) {
			if (data instanceof AddCreditCardDto) {
				AddCreditCardDto response = (AddCreditCardDto) data;
				// A card that can be linked ends the flow at once: it is forwarded, and the
				// default-card steps and the hideLoading call at the end are skipped.
				if (response.getEligibletoLink() != null && response.getEligibletoLink() == true) {
					responseReady = true;
					notifyListener(data, endpoint);
					return;
				}
			}
			// If a default is already known, the flow ends here. Otherwise the cards are fetched
			// to decide whether the new card becomes the default.
			if (hasDefaultCard) {
				responseReady = true;
			} else {
				fetchCards();
			}
		}
		if (endpoint == ApiClient.Endpoint.GetPaymentCards) {
			PaymentCardsDto response = (PaymentCardsDto) data;
			// The card is posted as default only when there is exactly one card and a default id
			// is present. The PostDefaultPayment response then ends the flow.
			if (response != null && response.getDefaultCardId() != null && response.getCardsList() != null
					&& response.getCardsList().size() == 1) {
				postDefaultCard(response);
			} else {
				responseReady = true;
				}
		}
		if (endpoint == ApiClient.Endpoint.PostDefaultPayment) {
			responseReady = true;
		}
		if (endpoint == ApiClient.Endpoint.GetPostalCodeData) {
			responseReady = true;
			// The fields are cached and turned into a PostalAddress for the callback before the
			// shared notification below.
			postalCode = ((PostalCodeDto) data);
			
			stateId = postalCode.stateId;
			neighborhoodId = postalCode.neighborhoodId;
			settlementName = postalCode.settlementName;
			settlementId = postalCode.settlementId;

			PostalAddress postalAddress = new PostalAddress();
			postalAddress.applyPostalCode(postalCode);

			callback.onPostalCodeLoaded(postalAddress);
		}
		if (endpoint == ApiClient.Endpoint.GetItrStates) {
			responseReady = true;
		}

		notifyListener(data, endpoint);
		ScreenManager.getInstance().hideLoading();
	}

	private void fetchCards() {
		GetCardsParams params = new GetCardsParams(AppSource.Shapp.getValue(), CommonUtils.getDeviceTrackingId());
		AtgRepository.getInstance().getPaymentCards(params, this);
	}

	/**
	 * A default exists if the first entry is marked default or, failing that, if any item in the
	 * second entry's submenu is. For example, a first entry that is not default plus a submenu of
	 * [no, yes] gives true. A null or empty response gives false.
	 */
	private void checkDefaultPayment(PaymentMethodsDto response) {
		if (response != null && response.getPaymentMethodDto() != null
				&& !response.getPaymentMethodDto().isEmpty()) {
			hasDefaultCard = response.getPaymentMethodDto().get(0).isDefault();
			if (!hasDefaultCard && response.getPaymentMethodDto().size() > 1
					&& response.getPaymentMethodDto().get(1) != null) {
				for (PaymentMethodDto item : response.getPaymentMethodDto().get(1).getSubMenu()) {
					if (item.isDefault()) {
						hasDefaultCard = true;
					}
				}
			}
		} else {
			hasDefaultCard = false;
		}
	}

	private void initTracking() {
		AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
	}

	/**
	 * Forwards only when a listener is attached and the current flow has reached a ready step.
	 */
	private void notifyListener(AtgAdapterDto data, ApiClient.Endpoint endpoint) {
		if (listener != null && responseReady) {
			listener.onResult(data, endpoint);
		}
	}

	/**
	 * Uses the nickname of the only card in the list, with payment type "creditCard".
	 */
	private void postDefaultCard(PaymentCardsDto response) {
		AtgRepository.getInstance().postDefaultPayment(this, response.getCardsList().get(0).getCardNickname(),
				"creditCard");
	}

	/**
	 * Keeps the last four characters, so "4152313412345678" gives "5678". Strings of four
	 * characters or fewer come back whole, and null stays null.
	 */
	private String getLastCardNumber(final String debitCardNumber) {
		if (debitCardNumber == null) {
			return null;
		} else {
			String result = debitCardNumber;
			if (debitCardNumber.length() > 4) {
				int newStart = debitCardNumber.length() - 4;
				result = debitCardNumber.substring(newStart);
			}
			return result;
		}
	}

	private String getDebitDigits() {
		String result = null;
		if (pendingParams != null) {
			result = getLastCardNumber(pendingParams.getCreditCardNumber());
		}
		return result;
	}
}
