package com.telrofen.welcome_sdk.modules.exceptions;

/** A flow was configured with modules that cannot run as given. */
public class ModuleConfigurationException extends Exception {
    public ModuleConfigurationException(String message) {
        super(message);
    }
}
