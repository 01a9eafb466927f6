/*
 * User attached to a review: names, email and external id.
 */
package com.mitedor.turntoadapterclient.domain.entities;

public interface TurnToUser {
    String getFirstName();

    String getEmail();

    String getLastName();

    String getExternalId();
}
