package util.creditapply;

/**
 * A card-application screen (no such screen is in this tree). MainActivity hands the results of the activities it
 * starts to the current screen when it is one of these.
 */
public interface CreditApplyFragment {
}
