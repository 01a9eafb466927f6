package com.welrotec.idp.mobile.ui.secureinput;

/**
 * The secure keypad: shows a keypad whose keys the app cannot read, and hands the entered PIN
 * to the listener as an authenticator.
 */
public interface b {

    /** Keypad colour scheme. */
    enum a { d, e }

    /** Text alignment. */
    enum b_2 { d, e, f }

    /** Icon shown on the delete key. */
    enum c { d, e, f }

    /** Typeface of the keys. */
    enum d { d, e_3, f, g, h }

    /** Key layout. */
    enum e { d, e }

    /** State of an input field. */
    enum f { d_3, e, f }

    /** Clears the entered digits. */
    void a();

    /** Shows an error message. */
    void d(String errorMessage);

    /** Hides the keypad. */
    void e();

    /** Asks for the PIN a second time. */
    void f();

    /** Sets the number of attempts left. */
    void g(int counter);

    /** Shows the progress of an operation. */
    void h(int progress, int maxProgress);

    /** Whether the input is cleared after it was handed to the listener. */
    void i(boolean clearOnFetch);

    /** Sets the PIN length. */
    void j(int pinLength);

    /** Sets the key colours. */
    void k(int prefix, int code, int suffix);

    /** Builds the dialog that shows the keypad. */
    com.welrotec.idp.mobile.ui.secureinput.e l(boolean enableBiometric, boolean forceUnlock, boolean shuffleKeys,
            com.welrotec.idp.mobile.ui.secureinput.f callback);

    /** Sets the title. */
    void m(String text);
}
