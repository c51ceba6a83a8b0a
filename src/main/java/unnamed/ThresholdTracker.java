package unnamed;

public class ThresholdTracker implements ValueThreshold {
   private float lastValue;

   /**
    * True only when newValue is above lastValue by more than 2 * viewport.x; e.g. lastValue 10
    * with viewport.x 1 needs more than 12. A drop never counts.
    */
   public boolean exceedsThreshold(float newValue) {
      return newValue > lastValue && newValue - lastValue > 2 * AbstractRenderer.viewport.x;
   }

   public void setLastValue(float lastValue) {
      this.lastValue = lastValue;
   }
}
