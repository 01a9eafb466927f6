package com.welrotec.idp.mobile.otp.provisioning;

import java.net.URL;

import util.connection.ClientConfig;
import util.provisioning.ProvisioningRequest;
import util.secure.Buffer2;

/**
 * Builds the configuration of a token provisioning: the registration code, the server, the
 * protocol version and the server's RSA key.
 */
public class a {

    private final Buffer2 registrationCode;
    private final URL url;
    private final b protocol;
    private final String keyId;
    private final byte[] exponent;
    private final byte[] modulus;
    private ClientConfig config;

    public a(Buffer2 registrationCode, URL url, b protocol, String keyId, byte[] exponent, byte[] modulus) {
        this.registrationCode = registrationCode;
        this.url = url;
        this.protocol = protocol;
        this.keyId = keyId;
        this.exponent = exponent;
        this.modulus = modulus;
    }

    /** Sets the connection settings. */
    public a b(ClientConfig config) {
        this.config = config;
        return this;
    }

    /** Builds the configuration; the server URL is its endpoint. */
    public c a() {
        ProvisioningRequest request = new ProvisioningRequest(registrationCode, url, keyId, protocol.a(),
                url.toExternalForm(), exponent, modulus);
        if (config != null) {
            request.setConfig(config);
        }
        return request;
    }
}
