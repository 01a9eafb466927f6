/*
 * Turns a WriteTurnToReviewRequest into a JSON object by hand, for the Gson instance that
 * TurnToAdapterClient registers it on. The output always has rating, title, text, catalogItems and
 * media, and has user only when a user is set. For a request with one item of sku "A", no user and
 * no media, the output is rating, title and text followed by "catalogItems":[{"sku":"A"}] and
 * "media":{"photo":[]}.
 */
package com.mitedor.turntoadapterclient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mitedor.turntoadapterclient.domain.entities.TurnToCatalogItem;
import com.mitedor.turntoadapterclient.domain.entities.TurnToMedia;
import com.mitedor.turntoadapterclient.domain.entities.TurnToUser;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.WriteTurnToReviewRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

class WriteTurnToReviewRequestSerializer implements JsonSerializer<WriteTurnToReviewRequest> {
    @Override
    public JsonElement serialize(WriteTurnToReviewRequest src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("rating", src.getRating());
        jsonObj.addProperty("title", src.getTitle());
        jsonObj.addProperty("text", src.getText());

        TurnToUser user = src.getUser();
        if (user != null) {
            JsonObject userJson = new JsonObject();
            userJson.addProperty("firstName", user.getFirstName());
            userJson.addProperty("lastName", user.getLastName());
            // The user's email is written under the key emailAddress, not email.
            userJson.addProperty("emailAddress", user.getEmail());
            userJson.addProperty("externalId", user.getExternalId());
            jsonObj.add("user", userJson);
        }

        JsonArray catalogArray = new JsonArray();
        // Only the sku of each catalog item is sent. The list is iterated without a null check, so
        // getCatalogItems must not return null.
        for (TurnToCatalogItem.Request item : src.getCatalogItems()) {
            JsonObject catalogJson = new JsonObject();
            catalogJson.addProperty("sku", item.getSku());
            catalogArray.add(catalogJson);
        }
        jsonObj.add("catalogItems", catalogArray);

        JsonArray photosArray = new JsonArray();

        // A null media object is replaced by an empty list, so the photo array is still written,
        // empty; the list from getPhoto is not null-checked.
        for (TurnToMedia.Resource.Request p : src.getMedia() != null ? src.getMedia().getPhoto()
                : new ArrayList<TurnToMedia.Resource.Request>()) {
            JsonObject photosJson = new JsonObject();
            photosJson.addProperty("caption", p.getCaption());
            // Each photo is sent as its caption plus its base64 data under the key b64data.
            photosJson.addProperty("b64data", p.b64Data());
            photosArray.add(photosJson);
        }

        JsonObject mediaObj = new JsonObject();
        mediaObj.add("photo", photosArray);

        jsonObj.add("media", mediaObj);

        return jsonObj;
    }
}
