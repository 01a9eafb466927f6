package util.forms;

/**
 * The event of the wallet (monedero) statement PDF form that EventHub passes to its change listeners; it carries no
 * data of its own.
 */
public class MonederoPdfForm {
}
