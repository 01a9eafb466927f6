/*
 * Callbacks a screen uses to report accepting or declining a credit option.
 */
package util.credit4;

import util.cardmodel.CreditOptions;

public interface PifActionListener
{
    void onCancel2(CreditOptions opcionCredito, boolean applyFlag );

    void onAccept(CreditOptions opcionCredito );
}
