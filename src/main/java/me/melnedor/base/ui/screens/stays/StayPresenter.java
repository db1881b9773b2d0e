package me.melnedor.base.ui.screens.stays;

public class StayPresenter {

    /**
     * The view must be a StayFragment, because updatePersonCount casts it to reach fields.
     */
    public StayView view;

    public StayPresenter(StayView view) {
        this.view = view;
    }

    //STAY
    public static final Integer INCREMENT = 1;
    public static final Integer DECREMENT = 0;

    public static String sourceFile;

    static {
        sourceFile = "StayPresenter.java";
    }

    /**
     * An action equal to DECREMENT (0) lowers the count by one only above 1, so 3 becomes 2 and 1
     * stays 1. Any other action adds one.
     */
    public void updatePersonCount(int action, int currentValue) {
        int updatedValue;
        if (action == DECREMENT) {
            updatedValue = currentValue > 1 ? currentValue - 1 : currentValue;
        } else {
            updatedValue = currentValue + 1;
        }
        ((StayFragment)this.view).personCount = updatedValue;
        ((StayFragment)this.view).personInput.setText(String.valueOf(updatedValue));
    }

    //END STAY
}
