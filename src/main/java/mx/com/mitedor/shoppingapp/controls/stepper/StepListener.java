/*
 * Callback told which step number a user tapped on the stepper.
 */
package mx.com.mitedor.shoppingapp.controls.stepper;

public interface StepListener {
    void onStepSelected(int step);
}
