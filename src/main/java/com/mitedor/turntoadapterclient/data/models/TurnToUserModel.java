/*
 * Immutable user record that reports first name, last name, email and external id through the
 * TurnToUser interface. Gson maps its fields to the JSON keys firstName, lastName, emailAddress
 * and externalId.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToUser;

import com.google.gson.annotations.SerializedName;

public class TurnToUserModel implements TurnToUser {

    /**
     * The field is called name but serializes as firstName, and getFirstName returns it.
     */
    @SerializedName("firstName")
    private final String name;

    @SerializedName("lastName")
    private final String lastName;

    @SerializedName("emailAddress")
    private final String email;

    @SerializedName("externalId")
    private final String externalId;

    public TurnToUserModel(String name, String lastName, String email, String externalId) {
        this.name = name;
        this.lastName = lastName;
        this.email = email;
        this.externalId = externalId;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String getFirstName() {
        return name;
    }

    @Override
    public String getLastName() {
        return lastName;
    }
}
