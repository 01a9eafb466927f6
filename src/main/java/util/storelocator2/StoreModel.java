/*
 * Turns store-locator StoreDetails into parcelable display models. fromStoreDetails sorts by name,
 * drops stores whose type is blank or one of five excluded codes, and copies each remaining
 * record. The setters clean the HTML fields on the way in, and setGeneralDetails also splits the
 * opening hours and the phone number out of the details text. The parcel methods write and read
 * all eleven fields in one fixed order.
 */
package util.storelocator2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.storelocator.StoreDetails;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class StoreModel  implements Parcelable {
	private String name;
	private String city;
	private String latitude;
	private String longitude;
	private String state;
	private String photoUrl;
	private String additionalServices;
	private String generalDetails;
	private String storeType;

	private String hours;
	private String phone;

	public StoreModel () {
	}

	/**
	 * Sorts the caller's list in place by name (a null name throws), then filters and maps it.
	 */
	public static List<StoreModel> fromStoreDetails (List<StoreDetails> storeDetails) {

		// Se ordena alfabeticamente por nombre
		Collections.sort(storeDetails, (o1, o2) -> o1.getName().compareTo(o2.getName()));

		List<StoreModel> stateModels = new ArrayList<>();
		for (StoreDetails storeDetail : storeDetails) {

			// FILTRAR OPERACIÓN
			String msg ="mapFrom: storeDetails=[" + storeDetail + "]";

			// Stores with a blank type are left out, as are those whose type is ws, elm, pbk, pbt
			// or pb, compared ignoring case.
			if (!CommonUtils.isBlank(storeDetail.getStoreType())) {

				if (storeDetail.getStoreType().equalsIgnoreCase("ws") == false &&
					storeDetail.getStoreType().equalsIgnoreCase("elm") == false &&
					storeDetail.getStoreType().equalsIgnoreCase("pbk") == false &&
					storeDetail.getStoreType().equalsIgnoreCase("pbt") == false &&
					storeDetail.getStoreType().equalsIgnoreCase("pb")  == false ) {
					stateModels.add(fromStoreDetail(storeDetail));
				}
			}

		}
		return stateModels;
	}

	/**
	 * hours and phone are not copied directly; setGeneralDetails fills them from the details text.
	 */
	private static StoreModel fromStoreDetail (StoreDetails currentDetail) {
		StoreModel storeModel = new StoreModel();
		storeModel.setName(currentDetail.getName());
		storeModel.setCity(currentDetail.getCity());
		storeModel.setLatitude(currentDetail.getLatitude());
		storeModel.setLongitude(currentDetail.getLongitude());
		storeModel.setState(currentDetail.getState());
	    storeModel.setPhotoUrl(currentDetail.getPhotoDetails());
		storeModel.setAdditionalServices(currentDetail.getAdditionalServices());
		storeModel.setGeneralDetails(currentDetail.getGeneralDetails());
		storeModel.setStoreType(currentDetail.getStoreType());
		return storeModel;
	}

	public String getAdditionalServices () {
		return additionalServices;
	}

	public String getGeneralDetails () {
		return generalDetails;
	}

	public String getHours () {
		return hours;
	}

	public String getLatitude () {
		return latitude;
	}

	public String getLongitude () {
		return longitude;
	}

	public String getName () {
		return name;
	}

	public String getPhone () {
		return phone;
	}

	public String getPhotoUrl () {
		return photoUrl;
	}

	public String getStoreType () {
		return storeType;
	}

	/**
	 * Strips paragraph and list tags and turns each <li> into a bullet, so
	 * "<ul><li>Wifi</li></ul>" becomes "• Wifi"; null is stored as is.
	 */
	public void setAdditionalServices (String additionalServices) {
		if (additionalServices != null) {
			additionalServices = additionalServices.replace("<p>", "");
			additionalServices = additionalServices.replace("</p>", "");
			additionalServices = additionalServices.replace("<li>", "\u2022 ");
			additionalServices = additionalServices.replace("</li>", "");
			additionalServices = additionalServices.replace("<ul>", "");
			additionalServices = additionalServices.replace("</ul>", "");
		}
		this.additionalServices = additionalServices;
	}

	public void setCity (String city) {
		this.city = city;
	}

	/**
	 * Blank input leaves generalDetails, hours and phone untouched. Otherwise the text from
	 * "Horario:" onward becomes hours and the part before it the details, and the phone starts
	 * after the last "Tel:" or, failing that, the last "Teléfono tienda".
	 */
	public void setGeneralDetails (String html) {
		if (!CommonUtils.isBlank(html)) {
			html = html.replace("<p>","");
			html = html.replace("</p>","");

			String phoneToken = "Tel:";
			int indexPhone = html.lastIndexOf(phoneToken);
			if (indexPhone != -1) {
				// Skips the 4 characters of "Tel:".
				indexPhone += 4;
			} else {
				phoneToken = "Teléfono tienda";
				indexPhone = html.lastIndexOf(phoneToken);
				if (indexPhone != -1) {
					// Skips the 15 characters of "Teléfono tienda".
					indexPhone += 15;
				}
			}

			// Only the first "Fax" counts; if it comes before the phone token, the phone is cut at
			// "Horario:" instead.
			int indexFax = html.indexOf("Fax");

			int indexHour = html.indexOf("Horario:");
			if (indexHour != -1) {
				// Example: "Centro Tel: 55 1234 Fax 55 9 Horario: 9-18" gives hours "Horario:
				// 9-18", details "Centro Tel: 55 1234 Fax 55 9 " and phone "55 1234".
				hours = html.substring(indexHour);
				generalDetails = html.substring(0, indexHour);
			} else {
				generalDetails = html;
			}

			if (indexPhone != -1) {
				// The phone ends at a later "Fax" if present, else at a later "Horario:", else at
				// the end of the text.
				if (indexFax >= indexPhone) {
					// Take text between phone token and 'Fax'
					phone = html.substring(indexPhone, indexFax).trim();
				} else if (indexHour >= indexPhone) {
					phone = html.substring(indexPhone, indexHour).trim();
				} else {
					phone = html.substring(indexPhone).trim();
				}
			}

		}
	}

	public void setLatitude (String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude (String longitude) {
		this.longitude = longitude;
	}

	public void setName (String name) {
		this.name = name;
	}

	/**
	 * A path starting with "/" is prefixed with the assets host; absolute URLs, empty strings and
	 * null are kept as they are.
	 */
	public void setPhotoUrl (String photoUrl) {
		// Relative paths are resolved against the assets host
        if(photoUrl!=null && !photoUrl.isEmpty() && photoUrl.charAt(0)=='/'){
            photoUrl= "https://assets.store.example"+photoUrl;
        }
        this.photoUrl = photoUrl;
	}

	public void setStoreType (String storeType) {
		this.storeType = storeType;
	}


	public void setState (String state) {
		this.state = state;
	}


	@Override
	public String toString () {
		return "ConvenienceStoreModel{" +"name='" + name + '\'' +", city='" + city + '\'' +", latitude='" + latitude +
		       '\'' +", longitude='" + longitude + '\'' +", state='" + state + '\'' +", photoUrl='" + photoUrl + '\''
		       +", additionalServices='" + additionalServices + '\'' +", generalDetails='" + generalDetails + '\'' +
		       ", storeType='" + storeType + '\'' +", hours='" + hours + '\'' +", phone='" + phone + '\'' +'}';
	}

	/**
	 * The write order must match the Parcel constructor exactly, since the strings are read back
	 * by position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(city);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(state);
		dest.writeString(photoUrl);
		dest.writeString(additionalServices);
		dest.writeString(generalDetails);
		dest.writeString(storeType);
		dest.writeString(hours);
		dest.writeString(phone);
	}

	public static final Parcelable.Creator<StoreModel> CREATOR = new Parcelable.Creator<StoreModel>() {
		public StoreModel createFromParcel(Parcel in) {
			return new StoreModel(in);
		}

		public StoreModel[] newArray(int size) {
			return new StoreModel[size];
		}
	};

	protected StoreModel(Parcel in) {
		name = in.readString();
		city = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		state = in.readString();
		photoUrl = in.readString();
		additionalServices = in.readString();
		generalDetails = in.readString();
		storeType = in.readString();
		hours = in.readString();
		phone = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
