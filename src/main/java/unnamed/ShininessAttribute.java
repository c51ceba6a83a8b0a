/*
 * Float attribute registered under the alias shininess, with alphaTest registered as a second
 * alias when the class initialises; ordering and hashing use both the flag and the value.
 */
package unnamed;

public class ShininessAttribute extends FlagType {
   public final static long SHININESS = register("shininess");
   public float value;

   static {
      // Static initializers run in text order, so this runs after SHININESS and alphaTest is
      // registered second.
      register("alphaTest");
   }

   public ShininessAttribute(long type, float value) {
      super(type);
      this.value = value;
   }

   /**
    * Orders by flag first, then by value; values that MathUtils.isEqual reports equal compare as 0.
    */
   @Override
   public int compareTo(FlagType o) {
      if (this.flag != o.flag) {
         return Long.compare(this.flag, o.flag);
      }
      // Equal flags are taken to mean o is also a ShininessAttribute; otherwise the cast throws
      // ClassCastException.
      float value = ((ShininessAttribute)o).value;
      return com.badlogic.gdx.math.MathUtils.isEqual(this.value, value) ? 0 : this.value < value ? -1 : 1;
   }

   @Override
   public int hashCode() {
      final int prime = 977;
      int result = super.hashCode();
      result = prime * result + com.badlogic.gdx.utils.NumberUtils.floatToRawIntBits(value);
      return result;
   }
}
