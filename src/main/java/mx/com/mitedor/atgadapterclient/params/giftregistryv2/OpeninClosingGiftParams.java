/*
 * Builds a request map with eventId and a type taken from the nested GiftType enum, whose
 * constants carry the lowercase text that is actually sent.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class OpeninClosingGiftParams extends BaseParams{
	
	private String eventId;	
	private GiftType type;
	
	public enum GiftType{
		OPENING("opening"),CLOSING("closing");
		private final String type;
		GiftType(String type) {
			this.type=type;
		}
		
		public String getType() {
			return type;
		}
	}

	public String getEventId() {
		return eventId;
	}

	@Override
	public Map<String, String> getParams() {
		paramsMap.clear();
		appendParameter("eventId", eventId);
		// type must be set before getParams is called, because a null type throws
		// NullPointerException here. OPENING is sent as "opening".
		appendParameter("type", type.getType());
		return super.getParams();
	}
	


	public GiftType getType() {
		return type;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setType(GiftType type) {
		this.type = type;
	}	

}
