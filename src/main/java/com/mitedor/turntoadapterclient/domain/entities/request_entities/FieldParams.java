package com.mitedor.turntoadapterclient.domain.entities.request_entities;

import java.util.Map;

/**
 * This is the Interface for the request objects.
 * This will server to convert the needed params to fieldParams / json string.
 *
 */
public interface FieldParams {
    /**
     * Converts all the Fields needed to fieldParams.
     * @return The field params.
     */
    Map<String, String> asFieldParams();
}
